/*
 * Abstract subclass of ActivityBase that declares no members of its own.
 */
package unnamed;

public abstract class BaseHolder extends ActivityBase {}
