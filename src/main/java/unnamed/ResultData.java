/*
 * Holds one result value in a final field for passing on.
 */
package unnamed;

/**
 * The value a credential request produced.
 */
public final class ResultData {
    public final Object value;

    public ResultData(Object value) {
        this.value = value;
    }
}
