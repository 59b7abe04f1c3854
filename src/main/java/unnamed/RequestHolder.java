/*
 * Holds one BaseRequest reference, set once at construction.
 */
package unnamed;

public final class RequestHolder {
    public final BaseRequest request;

    public RequestHolder(BaseRequest baseRequest) {
        request = baseRequest;
    }
}
