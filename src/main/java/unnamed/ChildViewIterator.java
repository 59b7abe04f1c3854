package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

/**
 * Walks the parent's children by index, reading the live child count.
 */
public final class ChildViewIterator implements Iterator {

  @Override public boolean hasNext() {
    return index < parent.getChildCount();
  }

  @Override public Object next() {
    ViewGroup viewGroup = parent;
    int i = index++;
    View child = viewGroup.getChildAt(i);
    if (child != null) {
      return child;
    }
    throw new IndexOutOfBoundsException();
  }

  @Override public void remove() {
    ViewGroup viewGroup = parent;
    // Steps the index back so the child that shifts into this slot is not skipped.
    int i = --index;
    viewGroup.removeViewAt(i);
  }

  public int index;

  public final ViewGroup parent;

  public ChildViewIterator(ViewGroup viewGroup) {
    this.parent = viewGroup;
  }
}
