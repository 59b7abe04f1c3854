package unnamed;

/**
 * A Play services remote call that also takes the call's result.
 */
public interface ClientCall extends RemoteCallHandler, ResultHandler {
}
