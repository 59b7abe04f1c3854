/*
 * Part of the stand-in for the app's JSON API server (see StubServer): the in-memory data (users
 * with password hashes, sign-in tokens, vehicles, bookings, booking events, images), loaded from
 * stubs/seed.json and stubs/photos/, and the JSON views of it that the app reads.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {

    /** The app counts dates and times in India's time zone. */
    static final ZoneId ZONE = ZoneId.of("Asia/Kolkata");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Rows by id; new rows get the next id after the highest one ever given. */
    static final class Table extends TreeMap<Long, JSONObject> {
        private long last;

        JSONObject add(JSONObject row) throws JSONException {
            long id = row.optLong("id", last + 1);
            last = Math.max(last, id);
            put(id, row.put("id", id));
            return row;
        }

        JSONObject find(long id, String what) {
            JSONObject row = get(id);
            if (row == null) throw new StubServer.ApiError(404, what + " not found.");
            return row;
        }
    }

    final Table users = new Table();
    final Table vehicles = new Table();
    final Table bookings = new Table();
    final Table events = new Table();
    final Map<String, Long> tokens = new HashMap<>();
    final JSONObject fuelPrices;
    final JSONArray seedBookings;
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long imageCount;

    Store(Path dir) throws IOException, JSONException {
        JSONObject seed = new JSONObject(Files.readString(dir.resolve("seed.json")));
        fuelPrices = seed.getJSONObject("fuelPrices");
        seedBookings = seed.getJSONArray("bookings");
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            JSONObject user = seedUsers.getJSONObject(i);
            setPassword(user, (String) user.remove("password"));
            users.add(user.put("accountStatus", "ACTIVE").put("createdAt", today().toString()));
        }
        JSONArray seedVehicles = seed.getJSONArray("vehicles");
        for (int i = 0; i < seedVehicles.length(); i++) {
            JSONObject vehicle = seedVehicles.getJSONObject(i);
            JSONArray photos = (JSONArray) vehicle.remove("photos");
            JSONArray urls = new JSONArray();
            for (int p = 0; p < photos.length(); p++) {
                String name = photos.getString(p);
                images.put(name, Files.readAllBytes(dir.resolve("photos").resolve(name)));
                urls.put("/images/" + name);
            }
            vehicles.add(vehicle.put("imageUrls", urls).put("available", true).put("createdAt", stamp()));
        }
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static LocalDateTime now() {
        return LocalDateTime.now(ZONE).withNano(0);
    }

    static String stamp() {
        return now().format(STAMP);
    }

    static boolean isAgent(JSONObject user) {
        String role = user.optString("role", "USER");
        return role.equalsIgnoreCase("AGENT") || role.equalsIgnoreCase("OWNER");
    }

    static JSONObject copy(JSONObject row) throws JSONException {
        return new JSONObject(row.toString());
    }

    synchronized List<JSONObject> snapshot(Table table) {
        List<JSONObject> rows = new ArrayList<>();
        try {
            for (JSONObject row : table.values()) rows.add(copy(row));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    // ── accounts ──

    void setPassword(JSONObject user, String password) throws JSONException {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        String saltHex = HexFormat.of().formatHex(salt);
        user.put("passwordSalt", saltHex).put("passwordHash", hash(saltHex, password));
    }

    boolean passwordMatches(JSONObject user, String password) {
        return MessageDigest.isEqual(hash(user.optString("passwordSalt"), password).getBytes(StandardCharsets.UTF_8),
                user.optString("passwordHash").getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String newToken(JSONObject user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, user.optLong("id"));
        return token;
    }

    JSONObject userByToken(String token) {
        Long id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    JSONObject userByEmail(String email) {
        for (JSONObject user : users.values()) {
            if (user.optString("email").equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    void deleteUser(long id) {
        users.remove(id);
        tokens.values().removeIf(owner -> owner == id);
    }

    /** {id, name, email, phone, role}: the user object of a sign-in. */
    static JSONObject sessionUser(JSONObject user) throws JSONException {
        return new JSONObject().put("id", user.optLong("id")).put("name", user.optString("name"))
                .put("email", user.optString("email")).put("phone", user.optString("phone"))
                .put("role", user.optString("role", "USER"));
    }

    /** The sign-in fields plus the saved location (GET me). */
    static JSONObject profile(JSONObject user) throws JSONException {
        JSONObject profile = sessionUser(user).put("locationName", user.optString("locationName"));
        for (String key : new String[] {"locationUrl", "locationLatitude", "locationLongitude"}) {
            profile.put(key, user.opt(key));
        }
        return profile;
    }

    /** A user as the agent screens show it, without the password fields. */
    static JSONObject account(JSONObject user) throws JSONException {
        JSONObject account = copy(user);
        account.remove("passwordSalt");
        account.remove("passwordHash");
        return account;
    }

    // ── images ──

    synchronized byte[] image(String name) {
        return images.get(name);
    }

    /** Stores an uploaded photo and gives the path it is served at. */
    String addImage(long vehicleId, int number, byte[] bytes) {
        boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String name = "v" + vehicleId + "-" + number + "-" + (++imageCount) + (png ? ".png" : ".jpg");
        images.put(name, bytes);
        return "/images/" + name;
    }

    // ── views ──

    /** PENDING and CONFIRMED bookings of a vehicle that end today or later, by start date. */
    List<JSONObject> upcomingBookings(long vehicleId) {
        List<JSONObject> list = new ArrayList<>();
        String today = today().toString();
        for (JSONObject booking : bookings.values()) {
            String status = booking.optString("status");
            if (booking.optLong("vehicleId") == vehicleId && (status.equals("PENDING") || status.equals("CONFIRMED"))
                    && booking.optString("endDate").compareTo(today) >= 0) {
                list.add(booking);
            }
        }
        list.sort(Comparator.comparing(booking -> booking.optString("startDate")));
        return list;
    }

    static String coverUrl(JSONObject vehicle) {
        JSONArray urls = vehicle.optJSONArray("imageUrls");
        return urls == null || urls.length() == 0 ? null : urls.optString(0);
    }

    String ownerName(JSONObject vehicle) {
        JSONObject owner = users.get(vehicle.optLong("ownerId"));
        return vehicle.optBoolean("platformOwnedVehicle") || owner == null ? "WheelHub" : owner.optString("name");
    }

    /** A vehicle with its lister, cover photo and booked periods (the keys ApiHelper.parseVehicle reads). */
    JSONObject vehicleView(JSONObject vehicle) throws JSONException {
        JSONObject view = copy(vehicle).put("addedBy", ownerName(vehicle)).put("imageUrl", coverUrl(vehicle));
        List<JSONObject> upcoming = upcomingBookings(vehicle.optLong("id"));
        StringBuilder ranges = new StringBuilder();
        String today = today().toString();
        for (JSONObject booking : upcoming) {
            String start = booking.optString("startDate");
            String end = booking.optString("endDate");
            if (ranges.length() > 0) ranges.append(',');
            ranges.append(start).append('|').append(end);
            if (start.compareTo(today) <= 0) {
                view.put("availableFrom", LocalDate.parse(end).plusDays(1).toString());
            }
        }
        if (!upcoming.isEmpty()) {
            view.put("nextBookedStartDate", upcoming.get(0).optString("startDate"))
                    .put("nextBookedEndDate", upcoming.get(0).optString("endDate"));
        }
        return view.put("upcomingBookedRanges", ranges.toString());
    }

    JSONArray vehicleViews(List<JSONObject> list) throws JSONException {
        JSONArray views = new JSONArray();
        for (JSONObject vehicle : list) views.put(vehicleView(vehicle));
        return views;
    }

    /** A booking with its vehicle's name, type, photo, details and owner (the keys ApiHelper.parseBookingDetails reads). */
    JSONObject bookingView(JSONObject booking) throws JSONException {
        JSONObject view = copy(booking);
        JSONObject vehicle = vehicles.get(booking.optLong("vehicleId"));
        if (vehicle == null) return view;
        return view.put("vehicleName", vehicle.optString("name")).put("vehicleType", vehicle.optString("type"))
                .put("imageUrl", coverUrl(vehicle)).put("transmission", vehicle.opt("transmission"))
                .put("fuelType", vehicle.opt("fuelType")).put("seatingCapacity", vehicle.opt("seatingCapacity"))
                .put("vehicleLocation", vehicle.optString("location")).put("ownerId", vehicle.optLong("ownerId"))
                .put("ownerName", ownerName(vehicle)).put("platformOwnedVehicle", vehicle.optBoolean("platformOwnedVehicle"));
    }

    JSONArray bookingViews(List<JSONObject> list) throws JSONException {
        JSONArray views = new JSONArray();
        for (JSONObject booking : list) views.put(bookingView(booking));
        return views;
    }

    /** Case-insensitive match of a search text against some fields of a row; a blank search matches. */
    static boolean matches(JSONObject row, String search, String... keys) {
        if (search == null || search.isBlank()) return true;
        String needle = search.trim().toLowerCase(Locale.ROOT);
        for (String key : keys) {
            if (row.optString(key).toLowerCase(Locale.ROOT).contains(needle)) return true;
        }
        return false;
    }
}
