/*
 * Builds Handlers whose messages are posted as asynchronous on a given Looper. From API 28 it uses
 * the public createAsync factory. Below that it reflects on the three-argument constructor, and
 * any reflection failure, including one thrown inside the constructor, yields an ordinary
 * synchronous Handler on the same Looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

public final class AsyncInitializer {
    public volatile Handler mainHandler;
    public final Object lock = new Object();

    /** Creates an async Handler, falling back to a plain one if the hidden constructor can't be used. */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(looper);
        }
        try {
            Constructor<Handler> c = Handler.class.getDeclaredConstructor(Looper.class,
                    Handler.Callback.class, boolean.class);
            // The null is the Handler.Callback, and true is the async flag, so messages skip
            // synchronization barriers.
            return c.newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }

    public AsyncInitializer() {
        Executors.newFixedThreadPool(4, new InitializerThreadFactory());
    }
}
