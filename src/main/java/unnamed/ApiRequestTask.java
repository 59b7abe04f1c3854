/*
 * Performs one blocking HTTP request against the API and hands the outcome to the main thread
 * through ApiHelper.mainHandler, so it must run off the main thread. It builds the URL from a
 * server base plus "/api/" and the path, attaches a bearer token unless the endpoint is on the
 * auth-optional list, and writes the JSON body if there is one. A 2xx reply is parsed as JSON and
 * posted as a DeferredTask; any other status, or any exception, is turned into a message and
 * posted as a RequestErrorRunnable. The connection is disconnected on every path.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class ApiRequestTask implements Runnable {

    public final ResponseListener callback;
    public final String path;
    public final String method;
    public final Context context;
    public final JSONObject body;

    public ApiRequestTask(ResponseListener callback, Context context, String path, String method, JSONObject body) {
        this.path = path;
        this.method = method;
        this.context = context;
        this.body = body;
        this.callback = callback;
    }

    @Override public final void run() {
        HttpURLConnection conn = null;
        try {
            // The base comes from a system property and falls back to a built-in default when that
            // property is unset.
            URL url = new URL(System.getProperty("wheelhub.server", "https://api.autorent.example") + "/api/".concat(path));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(12000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            // matches() must cover the whole path, so "vehicles/a1/booked-ranges" needs no token
            // but "vehicles/a1/booked-ranges?from=x" does; the quote endpoint only needs its
            // prefix followed by "?".
            boolean authOptional = ("GET".equalsIgnoreCase(method) && path.startsWith("bookings/quote?"))
                    || ("GET".equalsIgnoreCase(method) && path.matches("vehicles/[^/]+/distance\\?.*"))
                    || ("GET".equalsIgnoreCase(method) && path.matches("vehicles/[^/]+/booked-ranges"))
                    || path.equals("auth/login") || path.equals("auth/register");
            String token = authOptional
                    ? null : ApiHelper.sessionPrefs(context).getString("token", null);
            // An empty stored token is treated like no token, and no Authorization header is sent.
            if (token != null && !token.isEmpty()) {
                conn.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }

            int code = conn.getResponseCode();
            // A non-2xx response body is read from the error stream, which can be null; in that
            // case the text stays empty.
            java.io.InputStream stream = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
            StringBuilder text = new StringBuilder();
            if (stream != null) {
                try (BufferedReader br = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = br.readLine()) != null) text.append(line);
                }
            }
            if (code >= 200 && code < 300) {
                // An empty 2xx body becomes JSONObject.NULL; otherwise nextValue may yield an
                // object, an array or a plain value.
                Object parsed = text.length() == 0 ? JSONObject.NULL : new JSONTokener(text.toString()).nextValue();
                ApiHelper.mainHandler.post(new DeferredTask(callback, 2, parsed));
                return;
            }

            String message = "Request failed (" + code + ")";
            String errorCode = "";
            try {
                JSONObject error = new JSONObject(text.toString());
                // The "detail" field is preferred, then "message", then the generic "Request
                // failed (code)" text; a body that is not a JSON object keeps that default.
                message = error.optString("detail", error.optString("message", message));
                errorCode = error.optString("code", "");
            } catch (Exception ignored) {
            }
            String safeCode = ApiHelper.toErrorCode(method, path, code, message, errorCode);
            int queryStart = path.indexOf('?');
            // The query string is cut from the logged path, so "agent/vehicles?status=ALL&q=x" is
            // logged as "agent/vehicles".
            Log.w("AutoRentApi", method + " " + (queryStart < 0 ? path : path.substring(0, queryStart)) + " failed HTTP " + code + " (" + safeCode + ")");
            String safeMessage = ScreenHelpers.sanitize(ApiHelper.toErrorMessage(method, path, code, message, errorCode)) + "\nError code: " + safeCode;
            ApiHelper.mainHandler.post(new RequestErrorRunnable(callback, safeMessage, 0));
        } catch (Exception ex) {
            String safeMessage = ScreenHelpers.sanitize(ex.getMessage());
            // Kind 1 marks a transport or parse failure, as opposed to kind 0 for an HTTP error
            // status.
            ApiHelper.mainHandler.post(new RequestErrorRunnable(callback, safeMessage, 1));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
