/*
 * Iterates over a ViewGroup's children by index, checking the parent's current child count on
 * every call so that removals are reflected.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class ChildViewIterator implements Iterator {

  @Override public boolean hasNext() {
    return index < parent.getChildCount();
  }

  @Override public Object next() {
    View child = parent.getChildAt(index++);
    if (child != null) {
      return child;
    }
    throw new IndexOutOfBoundsException();
  }

  @Override public void remove() {
    // The index is decremented before removal, so the next call to next() returns the child that
    // shifted into the removed slot.
    parent.removeViewAt(--index);
  }

  public int index;

  public final ViewGroup parent;

  public ChildViewIterator(ViewGroup parent) {
    this.parent = parent;
  }
}
