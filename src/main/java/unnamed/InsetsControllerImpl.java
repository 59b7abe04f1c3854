package unnamed;

public final class InsetsControllerImpl extends InsetsControllerBase {
    public InsetsControllerImpl(WindowInsetsCompat insets) {
        super(insets);
    }

    @Override
    public void setInsets(int types, Insets2 insets) {
        // The compat type mask is converted to the platform mask before the platform builder gets
        // it.
        platformBuilder.setInsets(InsetsTypes.toPlatformType(types), insets.getInsets());
    }

    public InsetsControllerImpl() {
        super();
    }
}
