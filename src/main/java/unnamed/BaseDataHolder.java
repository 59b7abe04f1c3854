package unnamed;

/**
 * Declares nothing of its own. All behaviour comes from AbstractSafeParcelable.
 */
public abstract class BaseDataHolder extends AbstractSafeParcelable {
}
