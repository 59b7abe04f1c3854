package unnamed;

public abstract class BaseComponent extends BaseFragmentCore implements LifecycleCallbacks {

    /**
     * Every subclass passes null for both base-class arguments.
     */
    protected BaseComponent() {
        super(null, null);
    }
}
