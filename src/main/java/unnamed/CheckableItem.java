/*
 * Checkable contract that also exposes an id and accepts a MaterialCheckable checked-change
 * listener.
 */
package unnamed;

import android.widget.Checkable;

import com.google.android.material.internal.MaterialCheckable;

public interface CheckableItem extends Checkable {

	int getId();

	void setInternalOnCheckedChangeListener(MaterialCheckable.OnCheckedChangeListener onCheckedChangeListener);
}
