/*
 * Records one back-stack operation: a command and its fragment, its four transition animations,
 * and the lifecycle states before and after.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

/**
 * One operation of a back stack record: the command, its fragment, its animations and the
 * lifecycle states before and after.
 */
public final class FragmentOp {
    public final int cmd;
    public final Fragment fragment;
    public boolean removed;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    /**
     * Both states start at RESUMED until an operation sets a cap.
     */
    public Lifecycle.State oldState = Lifecycle.State.RESUMED;
    public Lifecycle.State newState = Lifecycle.State.RESUMED;

    public FragmentOp(int cmd, Fragment fragment) {
        this.cmd = cmd;
        this.fragment = fragment;
    }
}
