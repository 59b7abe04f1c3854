/*
 * Abstract subtype of ActivityBase that adds no members of its own.
 */
package unnamed;

public abstract class BaseLayer extends ActivityBase {
}
