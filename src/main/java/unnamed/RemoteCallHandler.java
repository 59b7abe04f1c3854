/*
 * Both arguments are untyped, so each implementation casts the client and the completer itself.
 */
package unnamed;

/**
 * A Play services remote call: runs against the connected client and completes the task.
 */
public interface RemoteCallHandler {
    void accept(Object client, Object completer);
}
