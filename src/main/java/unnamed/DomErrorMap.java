package unnamed;

import java.util.LinkedHashMap;

/**
 * Maps each DomErrorType to the factory that builds its error. LinkedHashMap keeps the twelve
 * entries in insertion order.
 */
public abstract class DomErrorMap {
    public static final LinkedHashMap errorMap;

    static {
        // Each pair links one error type to a factory created with its own selector. Adding a type
        // means growing this array, the capacity argument and the loop bound together.
        ValuePair[] pairs = new ValuePair[12];
        DomErrorFactory unknownFactory = new DomErrorFactory(26);
        DomErrorType unknownErr = DomErrorType.UNKNOWN_ERR;
        pairs[0] = new ValuePair(unknownErr, unknownFactory);
        DomErrorFactory abortFactory = new DomErrorFactory(0);
        DomErrorType abortErr = DomErrorType.ABORT_ERR;
        pairs[1] = new ValuePair(abortErr, abortFactory);
        DomErrorFactory attestationFactory = new DomErrorFactory(16);
        DomErrorType attestationErr = DomErrorType.ATTESTATION_NOT_PRIVATE_ERR;
        pairs[2] = new ValuePair(attestationErr, attestationFactory);
        DomErrorFactory constraintFactory = new DomErrorFactory(1);
        DomErrorType constraintErr = DomErrorType.CONSTRAINT_ERR;
        pairs[3] = new ValuePair(constraintErr, constraintFactory);
        DomErrorFactory dataFactory = new DomErrorFactory(3);
        DomErrorType dataErr = DomErrorType.DATA_ERR;
        pairs[4] = new ValuePair(dataErr, dataFactory);
        DomErrorFactory invalidStateFactory = new DomErrorFactory(10);
        DomErrorType invalidStateErr = DomErrorType.INVALID_STATE_ERR;
        pairs[5] = new ValuePair(invalidStateErr, invalidStateFactory);
        DomErrorFactory encodingFactory = new DomErrorFactory(4);
        DomErrorType encodingErr = DomErrorType.ENCODING_ERR;
        pairs[6] = new ValuePair(encodingErr, encodingFactory);
        DomErrorFactory networkFactory = new DomErrorFactory(12);
        DomErrorType networkErr = DomErrorType.NETWORK_ERR;
        pairs[7] = new ValuePair(networkErr, networkFactory);
        DomErrorFactory notAllowedFactory = new DomErrorFactory(14);
        DomErrorType notAllowedErr = DomErrorType.NOT_ALLOWED_ERR;
        pairs[8] = new ValuePair(notAllowedErr, notAllowedFactory);
        DomErrorFactory notSupportedFactory = new DomErrorFactory(17);
        DomErrorType notSupportedErr = DomErrorType.NOT_SUPPORTED_ERR;
        pairs[9] = new ValuePair(notSupportedErr, notSupportedFactory);
        DomErrorFactory securityFactory = new DomErrorFactory(22);
        DomErrorType securityErr = DomErrorType.SECURITY_ERR;
        pairs[10] = new ValuePair(securityErr, securityFactory);
        DomErrorFactory timeoutFactory = new DomErrorFactory(24);
        DomErrorType timeoutErr = DomErrorType.TIMEOUT_ERR;
        pairs[11] = new ValuePair(timeoutErr, timeoutFactory);
        // The capacity is sized for the twelve entries. The loop bound must equal the array
        // length, or a pair is skipped or the loop throws.
        LinkedHashMap linkedHashMap = new LinkedHashMap(CollectionsHelper.mapCapacity(12));
        for (int i = 0; i < 12; i++) {
            ValuePair pair = pairs[i];
            linkedHashMap.put(pair.first, pair.second);
        }
        errorMap = linkedHashMap;
    }
}
