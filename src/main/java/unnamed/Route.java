/*
 * Annotation retained at runtime that carries a single RouteTarget value.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    RouteTarget value();
}
