/*
 * Task-completion listener that turns a finished API call into a telemetry event and posts it to
 * the ApiManager's handler as message 18. onResult checks the manager's shouldReport, the global
 * config from MultiTaskHandler and the per-client FeatureConfig filter in findFeatureConfig. It
 * then builds a LogEvent with the status codes, optional timing and the service id, wrapped in a
 * ReportMessage with batching limits.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.ApiKey;

public final class StatusReportTask implements ResultListener {

    public final ApiManager manager;
    public final int methodKey;
    public final ApiKey apiKey;
    /**
     * A positive startTimeMillis turns timing on, and latency is SystemClock.elapsedRealtime()
     * minus startElapsedMillis.
     */
    public final long startTimeMillis;
    public final long startElapsedMillis;

    public StatusReportTask(ApiManager manager, int methodKey, ApiKey apiKey, long startTimeMillis, long startElapsedMillis) {
        this.manager = manager;
        this.methodKey = methodKey;
        this.apiKey = apiKey;
        this.startTimeMillis = startTimeMillis;
        this.startElapsedMillis = startElapsedMillis;
    }

    /**
     * Returns the config only when invocations are enabled, this method key passes the filter and the
     * invocation count is below the maximum. An included list takes precedence, and the excluded
     * list is then ignored.
     */
    public static FeatureConfig findFeatureConfig(ClientState state, ClientRequest request, int methodKey) {
        ClientConfig config = request.config;
        FeatureConfig featureConfig;
        if (config == null) {
            featureConfig = null;
        } else {
            featureConfig = config.featureConfig;
        }
        // An absent or disabled feature config yields null, so no event is reported.
        if (featureConfig != null && featureConfig.invocationsEnabled) {
            int[] included = featureConfig.includedMethods;
            int index = 0;
            if (included != null) {
                // Only listed ids are reported
                while (true) {
                    if (index >= included.length) {
                        return null;
                    }
                    if (included[index] == methodKey) {
                        break;
                    }
                    index++;
                }
            } else {
                int[] excluded = featureConfig.excludedMethods;
                if (excluded != null) {
                    // Without an included list, any id in the excluded list is rejected.
                    for (int id : excluded) {
                        if (id == methodKey) {
                            return null;
                        }
                    }
                }
            }
            // The count limit applies only after the id passes the filter; with maxInvocations
            // 100, a count of 100 already returns null.
            if (state.invocationCount < featureConfig.maxInvocations) {
                return featureConfig;
            }
        }
        return null;
    }

    @Override
    public final void onResult(TaskImpl task) {
        long startTime = this.startTimeMillis;
        ApiManager manager = this.manager;
        // Nothing is reported unless shouldReport is true, and a global config with invocations
        // disabled also stops here.
        if (manager.shouldReport()) {
            ConfigResponse config = (ConfigResponse) MultiTaskHandler.getInstance().config;
            if (config != null && !config.invocationsEnabled) {
                return;
            }
            ClientState state = (ClientState) manager.clients.get(this.apiKey);
            if (state != null) {
                Api.Client client = state.client;
                // Only clients that are ClientRequest instances produce an event.
                if (client instanceof ClientRequest) {
                    ClientRequest request = (ClientRequest) client;
                    int statusCode = 0;
                    boolean timingEnabled;
                    // Timing is reported only when a positive start time was recorded.
                    if (startTime > 0) {
                        timingEnabled = true;
                    } else {
                        timingEnabled = false;
                    }
                    int serviceId = request.serviceId;
                    // A 5000 ms batch period and a maximum of 100 apply only when no global config
                    // exists. Otherwise the global values replace them, and a per-client feature
                    // config can then replace timing and the maximum.
                    int batchPeriodMillis = 5000;
                    int maxInvocations = 100;
                    int version = 0;
                    if (config != null) {
                        timingEnabled = timingEnabled & config.timingEnabled;
                        batchPeriodMillis = config.batchPeriodMillis;
                        maxInvocations = config.maxInvocations;
                        version = config.version;
                        // The feature filter is consulted only when the client has its own config
                        // and is not connecting, and a null result drops the event.
                        if (request.config != null && !request.isConnecting()) {
                            FeatureConfig featureConfig = findFeatureConfig(state, request, this.methodKey);
                            if (featureConfig == null) {
                                return;
                            }
                            // Here the global timing flag is ignored: only the feature's flag and
                            // a positive start time decide.
                            timingEnabled = featureConfig.timingEnabled && startTime > 0;
                            maxInvocations = featureConfig.maxInvocations;
                        }
                    }
                    int latencyMillis = -1;
                    int connectionCode;
                    // Success leaves statusCode 0 and connectionCode 0. An ApiException supplies
                    // its status code and its connection result's error code, or -1 when there is
                    // none. Any other failure records 101 and -1.
                    if (task.isSuccessful()) {
                        connectionCode = 0;
                    } else {
                        Exception exception;
                        // The exception is read under task.lock.
                        synchronized (task.lock) {
                            exception = task.exception;
                        }
                        if (exception instanceof ApiException) {
                            Status status = ((ApiException) exception).getStatus();
                            statusCode = status.getStatusCode();
                            ConnectionResult connectionResult = status.getConnectionResult();
                            if (connectionResult != null) {
                                connectionCode = connectionResult.getErrorCode();
                            } else {
                                connectionCode = -1;
                            }
                        } else {
                            statusCode = 101;
                            connectionCode = -1;
                        }
                    }
                    long endTime;
                    // With timing, endTime is the current wall-clock time and latency is truncated
                    // to int, so an elapsed start of 10000 read at 10250 gives 250. Without
                    // timing, both times become 0 and latency stays -1.
                    if (timingEnabled) {
                        long startElapsed = this.startElapsedMillis;
                        endTime = System.currentTimeMillis();
                        latencyMillis = (int) (SystemClock.elapsedRealtime() - startElapsed);
                    } else {
                        startTime = 0;
                        endTime = 0;
                    }
                    LogEvent event = new LogEvent(this.methodKey, statusCode, connectionCode, startTime, endTime, null, null, serviceId, latencyMillis);
                    ReportMessage message = new ReportMessage(event, version, batchPeriodMillis, maxInvocations);
                    Handler handler = manager.handler;
                    // The report is posted to the manager's handler as what 18 rather than handled
                    // in this call.
                    handler.sendMessage(handler.obtainMessage(18, message));
                    return;
                }
            }
        }
    }
}
