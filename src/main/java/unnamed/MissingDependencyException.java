/*
 * An unchecked exception that carries a NamedVersion; its message is "Missing " plus that value's
 * string form, or "null" when there is none.
 */
package unnamed;

public final class MissingDependencyException extends UnsupportedOperationException {

    public final NamedVersion module;

    public MissingDependencyException(NamedVersion module) {
        super();
        this.module = module;
    }

    @Override
    public final String getMessage() {
        return "Missing ".concat(String.valueOf(this.module));
    }
}
