/*
 * Holds one shared HelperInstance created when the class is initialized.
 */
package unnamed;

public abstract class SharedHelpers {

    public static final HelperInstance helper = new HelperInstance();

}
