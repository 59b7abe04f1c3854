package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

public final class TaskCompleter {
    public final TaskImpl task = new TaskImpl();

    /** Completes with result when status is a success, otherwise with the status as ApiException. */
    public static void completeWithStatus(Status status, Object result, TaskCompleter completer) {
        if (status.isSuccess()) {
            completer.setResult(result);
        } else {
            completer.setApiException(new StatusApiException(status));
        }
    }

    /**
     * setApiException and setResult require an incomplete task, while setException quietly
     * ignores a task that is already complete. Listeners are flushed after the lock is released.
     */
    public final void setApiException(ApiException apiException) {
        TaskImpl taskImpl = this.task;
        synchronized (taskImpl.lock) {
            taskImpl.checkNotComplete();
            taskImpl.complete = true;
            taskImpl.exception = apiException;
        }
        taskImpl.listenerQueue.flush(taskImpl);
    }

    public final void setResult(Object result) {
        TaskImpl taskImpl = this.task;
        synchronized (taskImpl.lock) {
            taskImpl.checkNotComplete();
            taskImpl.complete = true;
            taskImpl.result = result;
        }
        taskImpl.listenerQueue.flush(taskImpl);
    }

    public final void setException(Exception exception) {
        TaskImpl taskImpl = this.task;
        // A null exception is rejected before the lock is taken.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (taskImpl.lock) {
            if (taskImpl.complete) {
                return;
            }
            taskImpl.complete = true;
            taskImpl.exception = exception;
        }
        taskImpl.listenerQueue.flush(taskImpl);
    }
}
