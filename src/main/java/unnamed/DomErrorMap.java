/*
 * Builds a fixed lookup table from DOM error types to factory objects once, when the class loads.
 * Each factory is created with its own integer code. The twelve pairs are first staged in an array
 * and then copied into an insertion-ordered map, so iteration follows the array order, starting
 * with UNKNOWN_ERR.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class DomErrorMap {
    public static final LinkedHashMap errorMap;

    static {
        ValuePair[] pairs = new ValuePair[12];
        pairs[0] = new ValuePair(DomErrorType.UNKNOWN_ERR, new DomErrorFactory(26));
        pairs[1] = new ValuePair(DomErrorType.ABORT_ERR, new DomErrorFactory(0));
        pairs[2] = new ValuePair(DomErrorType.ATTESTATION_NOT_PRIVATE_ERR, new DomErrorFactory(16));
        pairs[3] = new ValuePair(DomErrorType.CONSTRAINT_ERR, new DomErrorFactory(1));
        pairs[4] = new ValuePair(DomErrorType.DATA_ERR, new DomErrorFactory(3));
        pairs[5] = new ValuePair(DomErrorType.INVALID_STATE_ERR, new DomErrorFactory(10));
        pairs[6] = new ValuePair(DomErrorType.ENCODING_ERR, new DomErrorFactory(4));
        pairs[7] = new ValuePair(DomErrorType.NETWORK_ERR, new DomErrorFactory(12));
        pairs[8] = new ValuePair(DomErrorType.NOT_ALLOWED_ERR, new DomErrorFactory(14));
        pairs[9] = new ValuePair(DomErrorType.NOT_SUPPORTED_ERR, new DomErrorFactory(17));
        pairs[10] = new ValuePair(DomErrorType.SECURITY_ERR, new DomErrorFactory(22));
        pairs[11] = new ValuePair(DomErrorType.TIMEOUT_ERR, new DomErrorFactory(24));
        // A helper derives the initial capacity from the entry count 12, which matches the twelve
        // pairs put below.
        errorMap = new LinkedHashMap(CollectionsHelper.mapCapacity(12));
        for (int i = 0; i < 12; i++) {
            ValuePair pair = pairs[i];
            // If a key repeated, its later value would replace the earlier one but keep the first
            // position in iteration order.
            errorMap.put(pair.first, pair.second);
        }
    }
}
