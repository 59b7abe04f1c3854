package unnamed;

/**
 * A Play services remote call.
 */
public interface ClientCall extends RemoteCallHandler {
}
