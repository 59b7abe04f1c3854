package unnamed;

import java.util.concurrent.Executor;

/** Runs tasks directly in the calling thread. */
public final class DirectExecutor implements Executor {

  @Override
  public void execute(Runnable runnable) {
    // Runs synchronously, and anything the task throws reaches the caller.
    runnable.run();
  }
}
