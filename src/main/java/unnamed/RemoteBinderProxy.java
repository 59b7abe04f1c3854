/*
 * BinderProxy subclass passing binder, tag and length straight to its parent.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends BinderProxy {
  public RemoteBinderProxy(IBinder binder, String tag, int length) {
    super(binder, tag, length);
  }
}
