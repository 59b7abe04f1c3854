package unnamed;

/**
 * Concrete subclass with no members of its own; all behaviour comes from FragmentBase.
 */
public final class EmptyFragmentBase extends FragmentBase {
}
