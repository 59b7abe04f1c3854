/*
 * Stand-in for the app's JSON API server, which cannot be had here. It is built with the tests and
 * is never part of the app: a plain JDK HTTP server on 127.0.0.1 and a free port, in memory, loaded
 * from stubs/seed.json and the photos in stubs/photos/. start() points the app at it through the
 * system property wheelhub.server, which ApiRequestTask, ImageTask and VehicleImageLoader read.
 * This class holds the HTTP side and the route table; Api holds what each endpoint does and Store
 * the data and the JSON the app reads.
 */
package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {

    /**
     * One request as the server received it. path is the API path as the app writes it, with its
     * query (for example "bookings/quote?vehicleId=1&..."), or "/images/<file>" for an image.
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final String authorization;
        public final String body;

        Request(String method, String path, String authorization, String body) {
            this.method = method;
            this.path = path;
            this.authorization = authorization;
            this.body = body;
        }

        @Override public String toString() {
            return method + " " + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** PUBLIC reads a token when one is sent; USER needs a signed-in account; AGENT an AGENT or OWNER. */
    enum Access { PUBLIC, USER, AGENT }

    interface Handler {
        Object handle(Call call) throws JSONException;
    }

    static final class Route {
        final String method;
        final Pattern path;
        final Access access;
        final Handler handler;

        Route(String method, String path, Access access, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)"));
            this.access = access;
            this.handler = handler;
        }
    }

    /** An error reply: {"detail": message, "code": code} with the given status. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String message) {
            this(status, message, null);
        }

        ApiError(int status, String message, String code) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One API call: the path's {placeholders}, the query, the JSON body or the raw multipart body, and the caller. */
    static final class Call {
        final List<String> params = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        final JSONObject body;
        final byte[] raw;
        final String contentType;
        JSONObject user;

        Call(Matcher path, String rawQuery, String contentType, byte[] raw) {
            for (int i = 1; i <= path.groupCount(); i++) params.add(path.group(i));
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            this.contentType = contentType == null ? "" : contentType;
            this.raw = raw;
            try {
                body = raw.length == 0 || this.contentType.startsWith("multipart/")
                        ? new JSONObject() : new JSONObject(new String(raw, StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new ApiError(400, "The request body is not a JSON object.");
            }
        }

        long id(int index) {
            try {
                return Long.parseLong(params.get(index));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "Not found.");
            }
        }

        long userId() {
            return user.optLong("id");
        }

        /** The trimmed text of a body field, "" when absent. */
        String text(String key) {
            return Api.text(body, key);
        }

        String query(String key, String fallback) {
            String value = query.get(key);
            return value == null ? fallback : value.trim();
        }

        int queryInt(String key, int fallback) {
            try {
                return Integer.parseInt(query(key, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                throw new ApiError(400, key + " must be a whole number.");
            }
        }

        /** The bytes of the multipart part with this name, or null. */
        byte[] part(String name) {
            int b = contentType.indexOf("boundary=");
            if (b < 0) return null;
            byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(raw, delimiter, 0);
            while (start >= 0) {
                int headersEnd = indexOf(raw, blank, start);
                int next = indexOf(raw, delimiter, start + delimiter.length);
                if (headersEnd < 0 || next < 0) return null;
                String headers = new String(raw, start, headersEnd - start, StandardCharsets.ISO_8859_1);
                if (headers.contains("name=\"" + name + "\"")) {
                    return Arrays.copyOfRange(raw, headersEnd + blank.length, Math.max(headersEnd + blank.length, next - 2));
                }
                start = next;
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    private final Store store;
    private final Api api;
    private final List<Route> routes = new ArrayList<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private final HttpServer http;

    private StubServer() throws IOException, JSONException {
        store = new Store(Paths.get("stubs"));
        api = new Api(store);
        route("POST", "auth/login", Access.PUBLIC, api::login);
        route("POST", "auth/register", Access.PUBLIC, api::register);
        route("GET", "me", Access.USER, api::me);
        route("PUT", "me", Access.USER, api::updateMe);
        route("GET", "vehicles", Access.PUBLIC, api::publicVehicles);
        route("POST", "vehicles", Access.USER, api::addVehicle);
        route("GET", "vehicles/mine", Access.USER, api::myVehicles);
        route("PUT", "vehicles/{id}", Access.USER, api::editVehicle);
        route("POST", "vehicles/{id}/photos/{n}", Access.USER, api::uploadPhoto);
        route("GET", "vehicles/{id}/booked-ranges", Access.PUBLIC, api::bookedRanges);
        route("GET", "vehicles/{id}/distance", Access.PUBLIC, api::distance);
        route("GET", "bookings/quote", Access.PUBLIC, api::quote);
        route("POST", "bookings", Access.USER, api::book);
        route("GET", "bookings/mine", Access.USER, api::myBookings);
        route("POST", "bookings/{id}/cancel", Access.USER, api::cancel);
        route("POST", "bookings/{id}/early-return", Access.USER, api::requestEarlyReturn);
        route("PATCH", "bookings/events/{id}/read", Access.USER, api::readEvent);
        route("GET", "owner/earnings", Access.USER, api::ownerEarnings);
        route("GET", "agent/dashboard", Access.AGENT, api::dashboard);
        route("GET", "agent/revenue", Access.AGENT, api::revenue);
        route("GET", "agent/bookings/{list}", Access.AGENT, api::agentBookings);
        route("PATCH", "agent/bookings/{id}/status", Access.AGENT, api::bookingStatus);
        route("PATCH", "agent/bookings/{id}/complete", Access.AGENT, api::complete);
        route("PATCH", "agent/bookings/{id}/early-return-complete", Access.AGENT, api::completeEarlyReturn);
        route("PATCH", "agent/bookings/{id}/payout", Access.AGENT, api::payout);
        route("PATCH", "agent/bookings/{id}/delivery-complete", Access.AGENT, call -> api.handover(call, false));
        route("PATCH", "agent/bookings/{id}/collection-complete", Access.AGENT, call -> api.handover(call, true));
        route("PATCH", "agent/bookings/{id}/cancellation-refund", Access.AGENT, call -> api.cancellationPayment(call, false));
        route("PATCH", "agent/bookings/{id}/cancellation-owner-transfer", Access.AGENT, call -> api.cancellationPayment(call, true));
        route("GET", "agent/vehicles", Access.AGENT, api::agentVehicles);
        route("PATCH", "agent/vehicles/{id}/status", Access.AGENT, api::vehicleStatus);
        route("GET", "agent/users", Access.AGENT, api::users);
        route("GET", "agent/users/{id}", Access.AGENT, api::user);
        route("PUT", "agent/users/{id}", Access.AGENT, api::editUser);
        route("DELETE", "agent/users/{id}", Access.AGENT, api::deleteUser);
        route("PATCH", "agent/users/{id}/status", Access.AGENT, api::userStatus);
        route("PATCH", "agent/users/{id}/role", Access.AGENT, api::userRole);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(threads);
    }

    private void route(String method, String path, Access access, Handler handler) {
        routes.add(new Route(method, path, access, handler));
    }

    /** Starts a server with the seed data and points the app's setting wheelhub.server at it. */
    public static StubServer start() {
        try {
            allowPatch();
            StubServer server = new StubServer();
            server.http.start();
            System.setProperty("wheelhub.server", server.baseUrl());
            return server;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Stub server did not start (is the working directory the project root?)", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
        System.clearProperty("wheelhub.server");
    }

    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public List<JSONObject> users() {
        return store.snapshot(store.users);
    }

    public List<JSONObject> vehicles() {
        return store.snapshot(store.vehicles);
    }

    public List<JSONObject> bookings() {
        return store.snapshot(store.bookings);
    }

    /** Adds a booking given as seed.json gives them (days from today, times, status, ...), for a test; returns it as the app reads it. */
    public JSONObject addBooking(JSONObject row) {
        synchronized (store) {
            try {
                return store.bookingView(api.seedBooking(row));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The reply of POST auth/login ({token, user}), for a test that starts signed in. */
    public JSONObject login(String email, String password) {
        synchronized (store) {
            try {
                return (JSONObject) api.login(email, password);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The app's requests go through the JDK's HttpURLConnection when it runs under Robolectric, and
     * that one refuses PATCH, which Android's accepts. This puts PATCH in the place of TRACE, which
     * nothing here sends, in the JDK's list of methods.
     */
    private static void allowPatch() {
        try {
            Class<?> unsafeType = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeType.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            Field methods = Class.forName(HttpURLConnection.class.getName()).getDeclaredField("methods");
            Object base = unsafeType.getMethod("staticFieldBase", Field.class).invoke(unsafe, methods);
            long offset = (long) unsafeType.getMethod("staticFieldOffset", Field.class).invoke(unsafe, methods);
            String[] names = (String[]) unsafeType.getMethod("getObject", Object.class, long.class).invoke(unsafe, base, offset);
            int trace = Arrays.asList(names).indexOf("TRACE");
            if (trace >= 0) names[trace] = "PATCH";
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot let HttpURLConnection send PATCH", e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            Headers headers = exchange.getRequestHeaders();
            boolean api = path.startsWith("/api/");
            String logged = api ? path.substring(5) : path;
            requests.add(new Request(method, rawQuery == null ? logged : logged + "?" + rawQuery,
                    headers.getFirst("Authorization"), new String(raw, StandardCharsets.UTF_8)));
            int status = 200;
            byte[] reply;
            String type = "application/json; charset=utf-8";
            try {
                if (api) {
                    reply = String.valueOf(dispatch(method, path.substring(5), rawQuery, headers, raw)).getBytes(StandardCharsets.UTF_8);
                } else {
                    byte[] image = path.startsWith("/images/") && method.equals("GET") ? store.image(path.substring(8)) : null;
                    if (image == null) throw new ApiError(404, "Not found.");
                    reply = image;
                    type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                }
            } catch (ApiError e) {
                status = e.status;
                reply = error(e.getMessage(), e.code);
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = error(e.toString(), null);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(String method, String path, String rawQuery, Headers headers, byte[] raw) throws JSONException {
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!route.method.equals(method) || !matcher.matches()) continue;
            Call call = new Call(matcher, rawQuery, headers.getFirst("Content-Type"), raw);
            synchronized (store) {
                api.expirePendingBookings();
                call.user = caller(headers.getFirst("Authorization"), route.access);
                return route.handler.handle(call);
            }
        }
        throw new ApiError(404, "No such endpoint: " + method + " " + path);
    }

    private JSONObject caller(String authorization, Access access) {
        JSONObject user = authorization != null && authorization.startsWith("Bearer ")
                ? store.userByToken(authorization.substring(7).trim()) : null;
        if (access == Access.PUBLIC) return user;
        if (authorization == null) throw new ApiError(401, "Sign in to continue.");
        if (user == null) throw new ApiError(401, "This sign-in is no longer valid.", "AUTH_TOKEN_INVALID");
        if (Api.banned(user)) throw new ApiError(403, Api.bannedText(user), "AUTH_ACCOUNT_UNAVAILABLE");
        if (access == Access.AGENT && !Store.isAgent(user)) {
            throw new ApiError(403, "This action is for rental agents.", "AGENT_ROLE_REQUIRED");
        }
        return user;
    }

    private static byte[] error(String message, String code) {
        JSONObject body = new JSONObject();
        try {
            body.put("detail", message).put("code", code);
        } catch (JSONException ignored) {
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }
}
