/*
 * Request body carrying a single token string.
 */
package unnamed;

public final class TokenRequest {
    public final String token;

    public TokenRequest(String token) {
        this.token = token;
    }
}
