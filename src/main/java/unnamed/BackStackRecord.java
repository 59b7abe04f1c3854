/*
 * A plain record of one transaction: its list of fragment operations plus its name, transition,
 * titles, breadcrumb, shared-element name pairs, and flags for commit and back stack membership.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A fragment transaction as kept on the back stack: its operations and how it is labelled.
 */
public final class BackStackRecord {
    public final ArrayList<FragmentOp> ops = new ArrayList<>();
    public boolean committed;
    public int transition;
    public String name;
    public int titleResId;
    public int shortTitleResId;
    public CharSequence title;
    public int breadCrumbId;
    public CharSequence shortTitle;
    public ArrayList<String> sharedElementSourceNames;
    public ArrayList<String> sharedElementTargetNames;
    public boolean addToBackStack;
}
