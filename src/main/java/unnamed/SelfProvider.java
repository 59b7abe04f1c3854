/*
 * Single-method interface that returns an object from getSelf.
 */
package unnamed;

public interface SelfProvider {
    Object getSelf();
}
