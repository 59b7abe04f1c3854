/*
 * One callback turning a credential response into a result, both untyped Objects.
 */
package unnamed;

public interface CredentialCallback {
    Object onCredentialResult(Object response);
}
