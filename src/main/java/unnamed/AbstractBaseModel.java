/*
 * Abstract subclass of ActivityBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseModel extends ActivityBase {
}
