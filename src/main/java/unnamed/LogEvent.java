/*
 * Adds nothing to MethodInvocation: the constructor forwards all nine values unchanged and in the
 * same order. latencyMillis is passed in on its own rather than computed from the start and end
 * times.
 */
package unnamed;

import com.google.android.gms.common.internal.MethodInvocation;

/**
 * One reported method invocation of a Google Play services API.
 */
public final class LogEvent extends MethodInvocation {
    public LogEvent(int methodKey, int statusCode, int connectionCode, long startTimeMillis, long endTimeMillis,
                    String callingModuleId, String callingEntryPoint, int serviceId, int latencyMillis) {
        super(methodKey, statusCode, connectionCode, startTimeMillis, endTimeMillis, callingModuleId,
                callingEntryPoint, serviceId, latencyMillis);
    }
}
