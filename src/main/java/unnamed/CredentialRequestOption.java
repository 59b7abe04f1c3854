package unnamed;

import android.os.Bundle;

import java.util.Objects;

import org.json.JSONObject;

/** Validates the request type, or its JSON, depending on {@code kind}. */
public class CredentialRequestOption extends BaseRequest {

  /**
   * For kind 1 or 2, type is JSON text. Otherwise it is a plain type name. candidateQueryData is
   * checked for null before type is examined.
   */
  public CredentialRequestOption(String type, Bundle candidateQueryData, int kind) {
    super();
    Objects.requireNonNull(candidateQueryData);
    switch (kind) {
      case 1: {
        // Empty text and text that does not parse as a JSON object fail with the same message. A
        // JSON array fails too.
        if (!type.isEmpty()) {
          try {
            new JSONObject(type);
          } catch (Exception e) {
            InsetsHelper.throwIllegalArgument(
                    "credentialJson must not be empty, and must be a valid JSON");
            // Reached only if the helper returns without throwing.
            throw null;
          }
        } else {
          InsetsHelper.throwIllegalArgument(
                  "credentialJson must not be empty, and must be a valid JSON");
          throw null;
        }
        break;
      }
      case 2: {
        if (!type.isEmpty()) {
          try {
            new JSONObject(type);
          } catch (Exception e) {
            InsetsHelper.throwIllegalArgument(
                    "authenticationResponseJson must not be empty, and must be a valid JSON");
            throw null;
          }
        } else {
          InsetsHelper.throwIllegalArgument("authenticationResponseJson must not be empty,"
                          + " and must be a valid JSON");
          throw null;
        }
        break;
      }
      // Every other kind only requires a non-empty type. Whitespace alone passes.
      case 0:
      default: {
        if (type.length() <= 0) {
          InsetsHelper.throwIllegalArgument("type should not be empty");
          throw null;
        }
      }
    }
  }

  /**
   * Performs none of the validation done by the other constructor.
   */
  public CredentialRequestOption() {

  }
}
