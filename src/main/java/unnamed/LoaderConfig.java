/*
 * lock is final and created once per instance, so it can guard executor, which starts as null.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The lock of a font metadata loader and the executor it loads on, set under that lock.
 */
public abstract class LoaderConfig {
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;
}
