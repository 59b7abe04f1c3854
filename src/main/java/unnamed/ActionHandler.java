/*
 * Adds nothing to RemoteCallHandler; it only narrows the type.
 */
package unnamed;

public interface ActionHandler extends RemoteCallHandler {
}
