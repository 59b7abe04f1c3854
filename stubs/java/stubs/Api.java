/*
 * Part of the stand-in for the app's JSON API server (see StubServer): what each endpoint does.
 * Sign-in and accounts, the caller's profile, vehicles with moderation and photos, delivery
 * distance, price quotes, bookings and their rules, the agent's booking and vehicle actions, owner
 * earnings, the agent dashboard and revenue, and user management.
 */
package stubs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.StubServer.ApiError;
import stubs.StubServer.Call;

final class Api {

    static final BigDecimal DISCOUNT_RATE = new BigDecimal("0.02");
    static final BigDecimal COMBO_DISCOUNT_RATE = new BigDecimal("0.04");
    static final BigDecimal PLATFORM_FEE = new BigDecimal("30.00");
    static final BigDecimal COMMISSION_PERCENT = new BigDecimal("10");
    static final BigDecimal DELIVERY_BASE_FEE = new BigDecimal("20.00");
    static final BigDecimal DELIVERY_RATE_PER_KM = new BigDecimal("14.00");
    static final BigDecimal PLATFORM_CANCELLATION_SHARE = new BigDecimal("0.08");
    static final BigDecimal HUNDRED = new BigDecimal("100");
    static final double DELIVERY_RADIUS_KM = 40;
    static final double ROAD_SPEED_KMH = 30;
    static final LocalTime OPENS = LocalTime.of(10, 0);
    static final LocalTime CLOSES = LocalTime.of(22, 0);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final String[] VEHICLE_FORM = {"name", "type", "pricePerDay", "location", "locationUrl", "locationLatitude",
            "locationLongitude", "fuelType", "fuelTankCapacityLitres", "transmission", "seatingCapacity", "mileageKmPerUnit"};
    static final String[] QUOTE_AMOUNTS = {"billableHours", "numberOfDays", "rentalFee", "discount", "specialDeliveryDiscount",
            "platformFee", "fuelCharge", "deliveryDistanceKm", "deliveryCharge", "collectionCharge"};

    /** A rental's dates and its pick-up and return times. */
    record Schedule(LocalDate from, LocalDate to, LocalTime pickup, LocalTime ret) {
        LocalDateTime start() {
            return from.atTime(pickup);
        }

        LocalDateTime end() {
            return to.atTime(ret);
        }
    }

    private final Store store;

    Api(Store store) throws JSONException {
        this.store = store;
        for (int i = 0; i < store.seedBookings.length(); i++) seedBooking(store.seedBookings.getJSONObject(i));
    }

    static String text(JSONObject in, String key) {
        return in.isNull(key) ? "" : in.optString(key, "").trim();
    }

    static double money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static BigDecimal amount(JSONObject row, String key) {
        return BigDecimal.valueOf(row.optDouble(key, 0));
    }

    static boolean banned(JSONObject user) {
        return "BANNED".equalsIgnoreCase(user.optString("accountStatus"));
    }

    static String bannedText(JSONObject user) {
        String reason = user.optString("accountStatusReason").trim();
        return "This account has been banned." + (reason.isEmpty() ? "" : " Reason: " + reason)
                + " Contact WheelHub Support at owner@ridedock.example for help.";
    }

    private static boolean is(JSONObject row, String key, String... values) {
        for (String value : values) {
            if (value.equalsIgnoreCase(row.optString(key))) return true;
        }
        return false;
    }

    private List<JSONObject> newestBookings() {
        return new ArrayList<>(store.bookings.descendingMap().values());
    }

    // ── sign-in and accounts ──

    Object login(Call call) throws JSONException {
        return login(call.text("email"), call.body.optString("password", ""));
    }

    Object login(String email, String password) throws JSONException {
        if (email.isBlank() || password.isEmpty()) throw new ApiError(400, "Enter your email and password.");
        JSONObject user = store.userByEmail(email.trim());
        if (user == null || !store.passwordMatches(user, password)) {
            throw new ApiError(401, "The email or password is incorrect.");
        }
        if (banned(user)) throw new ApiError(403, bannedText(user));
        return session(user);
    }

    private JSONObject session(JSONObject user) throws JSONException {
        return new JSONObject().put("token", store.newToken(user)).put("user", Store.sessionUser(user));
    }

    Object register(Call call) throws JSONException {
        String email = call.text("email").toLowerCase(Locale.ROOT);
        String phone = call.text("phone");
        String password = call.body.optString("password", "");
        checkAccount(call.text("name"), email, null);
        if (!phone.matches("\\+91[6-9][0-9]{9}")) throw new ApiError(422, "Enter a 10-digit mobile number after +91.");
        if (password.length() < 8 || !password.matches(".*[0-9].*") || !password.matches(".*[A-Z].*")
                || !password.matches(".*[^A-Za-z0-9].*")) {
            throw new ApiError(422, "Use at least 8 characters, including a number, an uppercase letter and a special character.");
        }
        JSONObject user = new JSONObject().put("name", call.text("name")).put("email", email).put("phone", phone)
                .put("role", "USER").put("accountStatus", "ACTIVE").put("createdAt", Store.today().toString());
        store.setPassword(user, password);
        return session(store.users.add(user));
    }

    /** A name and a well-formed email that no other account uses. */
    private void checkAccount(String name, String email, JSONObject self) {
        if (name.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(422, "Enter a name and a valid email address.");
        }
        JSONObject other = store.userByEmail(email);
        if (other != null && other != self) {
            throw new ApiError(409, "This email is already registered.", "EMAIL_EXISTS");
        }
    }

    Object me(Call call) throws JSONException {
        return Store.profile(call.user);
    }

    Object updateMe(Call call) throws JSONException {
        String email = call.text("email").toLowerCase(Locale.ROOT);
        checkAccount(call.text("name"), email, call.user);
        if (call.text("phone").isEmpty()) throw new ApiError(422, "Enter a phone number.");
        Double latitude = coordinate(call.body, "locationLatitude", 90);
        Double longitude = coordinate(call.body, "locationLongitude", 180);
        boolean located = latitude != null && longitude != null;
        call.user.put("name", call.text("name")).put("email", email).put("phone", call.text("phone"))
                .put("locationName", call.text("locationName"))
                .put("locationUrl", call.text("locationUrl").isEmpty() ? null : call.text("locationUrl"))
                .put("locationLatitude", located ? latitude : null).put("locationLongitude", located ? longitude : null);
        return Store.profile(call.user);
    }

    /** A latitude or longitude from a body, null when absent. */
    static Double coordinate(JSONObject in, String key, double limit) {
        if (!in.has(key) || in.isNull(key)) return null;
        double value = in.optDouble(key);
        if (Double.isNaN(value) || Math.abs(value) > limit) throw new ApiError(422, key + " is out of range.");
        return value;
    }

    private static Double queryCoordinate(Call call, String key, double limit) {
        if (!call.query.containsKey(key)) return null;
        try {
            double value = Double.parseDouble(call.query(key, ""));
            if (Math.abs(value) <= limit) return value;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(400, key + " is not a valid coordinate.");
    }

    // ── vehicles ──

    Object publicVehicles(Call call) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject vehicle : store.vehicles.descendingMap().values()) {
            if (is(vehicle, "status", "APPROVED") && vehicle.optBoolean("available", true)) list.add(vehicle);
        }
        return store.vehicleViews(list);
    }

    Object myVehicles(Call call) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject vehicle : store.vehicles.descendingMap().values()) {
            if (vehicle.optLong("ownerId") == call.userId()) list.add(vehicle);
        }
        return store.vehicleViews(list);
    }

    /** A user's listing goes to review; an agent's is a WheelHub vehicle, listed at once. */
    Object addVehicle(Call call) throws JSONException {
        boolean agent = Store.isAgent(call.user);
        JSONObject vehicle = readVehicle(call.body).put("ownerId", call.userId()).put("platformOwnedVehicle", agent)
                .put("status", agent ? "APPROVED" : "PENDING").put("available", true)
                .put("imageUrls", new JSONArray()).put("createdAt", Store.stamp());
        return store.vehicleView(store.vehicles.add(vehicle));
    }

    /** Not while a booking is pending or confirmed; an owner's edit goes back to review. */
    Object editVehicle(Call call) throws JSONException {
        JSONObject vehicle = managedVehicle(call);
        for (JSONObject booking : store.bookings.values()) {
            if (booking.optLong("vehicleId") == vehicle.optLong("id") && is(booking, "status", "PENDING", "CONFIRMED")) {
                throw new ApiError(409, "This vehicle has a pending booking or confirmed rental.");
            }
        }
        JSONObject form = readVehicle(call.body);
        for (String key : VEHICLE_FORM) vehicle.remove(key);
        for (Iterator<String> keys = form.keys(); keys.hasNext(); ) {
            String key = keys.next();
            vehicle.put(key, form.get(key));
        }
        if (!Store.isAgent(call.user)) {
            vehicle.put("status", "PENDING").remove("moderationReason");
        }
        return store.vehicleView(vehicle);
    }

    private JSONObject managedVehicle(Call call) {
        JSONObject vehicle = store.vehicles.find(call.id(0), "Vehicle");
        if (vehicle.optLong("ownerId") != call.userId() && !Store.isAgent(call.user)) {
            throw new ApiError(403, "Only the vehicle owner can make this change.", "VEHICLE_OWNER_REQUIRED");
        }
        return vehicle;
    }

    /** The listing form's fields, checked and stored the way the app reads them back. */
    private static JSONObject readVehicle(JSONObject in) throws JSONException {
        String name = text(in, "name");
        String location = text(in, "location");
        String type = switch (text(in, "type").toLowerCase(Locale.ROOT)) {
            case "car" -> "Car";
            case "bike" -> "Bike";
            case "scooter" -> "Scooter";
            default -> null;
        };
        String fuel = switch (text(in, "fuelType").toUpperCase(Locale.ROOT)) {
            case "PETROL" -> "PETROL";
            case "DIESEL" -> "DIESEL";
            case "EV", "ELECTRIC" -> "ELECTRIC";
            default -> null;
        };
        double price = in.optDouble("pricePerDay", 0);
        double mileage = in.optDouble("mileageKmPerUnit", 0);
        int seats = in.optInt("seatingCapacity", 2);
        if (name.isEmpty() || location.isEmpty() || type == null || fuel == null || !(price > 0)) {
            throw new ApiError(422, "Name, type, price per day, location and fuel type are needed.");
        }
        if (!(mileage >= 0.01 && mileage <= 999.99)) throw new ApiError(422, "Mileage must be between 0.01 and 999.99.");
        if (type.equals("Car") ? seats < 2 || seats > 8 : seats < 1 || seats > 2) {
            throw new ApiError(422, "Seating capacity is out of range.");
        }
        JSONObject vehicle = new JSONObject().put("name", name).put("type", type).put("pricePerDay", price)
                .put("location", location).put("fuelType", fuel).put("seatingCapacity", seats).put("mileageKmPerUnit", mileage);
        if (!text(in, "locationUrl").isEmpty()) vehicle.put("locationUrl", text(in, "locationUrl"));
        Double latitude = coordinate(in, "locationLatitude", 90);
        Double longitude = coordinate(in, "locationLongitude", 180);
        if (latitude != null && longitude != null) vehicle.put("locationLatitude", latitude).put("locationLongitude", longitude);
        if (!fuel.equals("ELECTRIC") && !text(in, "fuelTankCapacityLitres").isEmpty()) {
            double tank = in.optDouble("fuelTankCapacityLitres", 0);
            if (!(tank >= 0.1 && tank <= 300)) throw new ApiError(422, "Tank capacity must be between 0.1 and 300 litres.");
            vehicle.put("fuelTankCapacityLitres", tank);
        }
        String transmission = text(in, "transmission").toLowerCase(Locale.ROOT);
        if (type.equals("Car") && !transmission.isEmpty()) {
            vehicle.put("transmission", transmission.contains("auto") ? "AUTOMATIC" : "MANUAL");
        }
        return vehicle;
    }

    /** Photo n of 1..3; photo 1 starts a new set, each later one replaces the set from its place on. */
    Object uploadPhoto(Call call) throws JSONException {
        JSONObject vehicle = managedVehicle(call);
        int number = (int) call.id(1);
        if (number < 1 || number > 3) throw new ApiError(400, "Photo number must be 1, 2 or 3.");
        byte[] photo = call.part("photo");
        if (photo == null || photo.length == 0) throw new ApiError(400, "The request has no photo.");
        JSONArray old = vehicle.optJSONArray("imageUrls");
        JSONArray urls = new JSONArray();
        for (int i = 0; old != null && i < old.length() && i < number - 1; i++) urls.put(old.get(i));
        urls.put(store.addImage(vehicle.optLong("id"), number, photo));
        vehicle.put("imageUrls", urls);
        return store.vehicleView(vehicle);
    }

    Object bookedRanges(Call call) throws JSONException {
        JSONObject vehicle = store.vehicles.find(call.id(0), "Vehicle");
        JSONArray ranges = new JSONArray();
        for (JSONObject booking : store.upcomingBookings(vehicle.optLong("id"))) {
            ranges.put(new JSONObject().put("startDate", booking.optString("startDate")).put("endDate", booking.optString("endDate")));
        }
        return ranges;
    }

    Object distance(Call call) throws JSONException {
        JSONObject vehicle = store.vehicles.find(call.id(0), "Vehicle");
        Double latitude = queryCoordinate(call, "latitude", 90);
        Double longitude = queryCoordinate(call, "longitude", 180);
        if (latitude == null || longitude == null) throw new ApiError(400, "latitude and longitude are needed.");
        return delivery(vehicle, latitude, longitude);
    }

    /** Straight-line distance from the vehicle, the travel time at town speed and the trip fee's terms. */
    static JSONObject delivery(JSONObject vehicle, double latitude, double longitude) throws JSONException {
        JSONObject route = new JSONObject();
        if (!vehicle.has("locationLatitude") || !vehicle.has("locationLongitude")) {
            return route.put("available", false).put("message", "This vehicle has no map location, so it can't be delivered or collected.");
        }
        double km = kilometres(latitude, longitude, vehicle.optDouble("locationLatitude"), vehicle.optDouble("locationLongitude"));
        if (km > DELIVERY_RADIUS_KM) {
            return route.put("available", false).put("message", String.format(Locale.US,
                    "Delivery and collection reach %.0f km from the vehicle; your saved location is %.1f km away.", DELIVERY_RADIUS_KM, km));
        }
        return route.put("available", true).put("distanceKm", money(BigDecimal.valueOf(km)))
                .put("travelMinutes", (int) Math.ceil(km / ROAD_SPEED_KMH * 60))
                .put("deliveryBaseFee", money(DELIVERY_BASE_FEE)).put("deliveryRatePerKm", money(DELIVERY_RATE_PER_KM))
                .put("source", "STRAIGHT_LINE");
    }

    static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ── quotes and bookings ──

    private JSONObject bookable(long vehicleId) {
        JSONObject vehicle = store.vehicles.get(vehicleId);
        if (vehicle == null || !is(vehicle, "status", "APPROVED") || !vehicle.optBoolean("available", true)) {
            throw new ApiError(404, "This vehicle is not available for booking.");
        }
        return vehicle;
    }

    private static Schedule schedule(String from, String to, String pickup, String ret) {
        Schedule schedule;
        try {
            schedule = new Schedule(LocalDate.parse(from), LocalDate.parse(to), LocalTime.parse(pickup), LocalTime.parse(ret));
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "Dates must be yyyy-MM-dd and times HH:mm.");
        }
        if (schedule.from().isBefore(Store.today())) throw new ApiError(422, "The start date has passed.");
        if (!schedule.to().isAfter(schedule.from())) throw new ApiError(422, "The return date must be after the start date.");
        for (LocalTime time : new LocalTime[] {schedule.pickup(), schedule.ret()}) {
            if (time.isBefore(OPENS) || time.isAfter(CLOSES)) {
                throw new ApiError(422, "Pick-up and return are available between 10:00 and 22:00.");
            }
        }
        return schedule;
    }

    /** Booked ranges count both end days, as the app's calendar does. */
    private void checkFree(JSONObject vehicle, Schedule schedule) {
        for (JSONObject booking : store.upcomingBookings(vehicle.optLong("id"))) {
            if (schedule.from().toString().compareTo(booking.optString("endDate")) <= 0
                    && schedule.to().toString().compareTo(booking.optString("startDate")) >= 0) {
                throw new ApiError(409, "This vehicle is booked from " + booking.optString("startDate") + " to "
                        + booking.optString("endDate") + ". Choose dates outside the booked period.");
            }
        }
    }

    Object quote(Call call) throws JSONException {
        long vehicleId;
        try {
            vehicleId = Long.parseLong(call.query("vehicleId", ""));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "vehicleId is needed.");
        }
        JSONObject vehicle = bookable(vehicleId);
        Schedule schedule = schedule(call.query("startDate", ""), call.query("endDate", ""),
                call.query("pickupTime", ""), call.query("returnTime", ""));
        checkFree(vehicle, schedule);
        return price(vehicle, schedule, "true".equals(call.query("fullTankSelected", "")),
                "true".equals(call.query("deliveryRequested", "")), "true".equals(call.query("collectionRequested", "")),
                queryCoordinate(call, "renterLatitude", 90), queryCoordinate(call, "renterLongitude", 180));
    }

    /**
     * Rental by the started hour (at least a day) at the day price, less 2 % and, with both delivery
     * and collection, 4 % more, plus the platform fee and the full tank when chosen. totalPrice leaves
     * out the delivery and collection charges, which the app adds itself.
     */
    private JSONObject price(JSONObject vehicle, Schedule schedule, boolean fullTank, boolean delivery, boolean collection,
                             Double latitude, Double longitude) throws JSONException {
        long hours = Math.max(24, (Duration.between(schedule.start(), schedule.end()).toMinutes() + 59) / 60);
        BigDecimal rental = BigDecimal.valueOf(vehicle.optDouble("pricePerDay")).multiply(BigDecimal.valueOf(hours))
                .divide(BigDecimal.valueOf(24), 2, RoundingMode.HALF_UP);
        BigDecimal discount = rental.multiply(DISCOUNT_RATE).setScale(2, RoundingMode.HALF_UP);
        BigDecimal special = delivery && collection
                ? rental.multiply(COMBO_DISCOUNT_RATE).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        String fuelType = vehicle.optString("fuelType");
        double tank = vehicle.optDouble("fuelTankCapacityLitres", 0);
        double litre = store.fuelPrices.optDouble(fuelType, 0);
        boolean eligible = !fuelType.equals("ELECTRIC") && tank > 0 && litre > 0;
        BigDecimal fuel = fullTank && eligible
                ? BigDecimal.valueOf(tank).multiply(BigDecimal.valueOf(litre)).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        JSONObject quote = new JSONObject().put("billableHours", hours).put("numberOfDays", (hours + 23) / 24)
                .put("rentalFee", money(rental)).put("discount", money(discount)).put("specialDeliveryDiscount", money(special))
                .put("platformFee", money(PLATFORM_FEE)).put("fuelCharge", money(fuel))
                .put("totalPrice", money(rental.subtract(discount).subtract(special).add(PLATFORM_FEE).add(fuel)))
                .put("fuelType", fuelType).put("fuelPriceCity", store.fuelPrices.optString("city"))
                .put("fuelPricePerLitre", litre > 0 ? (Object) litre : null)
                .put("fuelPriceUpdatedAtEpochMs", store.fuelPrices.optLong("updatedAtEpochMs"))
                .put("fuelTankCapacityLitres", vehicle.opt("fuelTankCapacityLitres")).put("fullTankEligible", eligible);
        if (!eligible) {
            quote.put("fuelUnavailableReason", fuelType.equals("ELECTRIC") ? "Electric vehicle — no fuel charge applies."
                    : tank > 0 ? "Today's fuel price isn't available, so a full-tank option can't be offered."
                    : "Tank capacity isn't available for this vehicle, so a full-tank option can't be offered.");
        }
        BigDecimal trip = BigDecimal.ZERO;
        if (delivery || collection) {
            if (latitude == null || longitude == null) throw new ApiError(422, "A saved location is needed for delivery or collection.");
            JSONObject route = delivery(vehicle, latitude, longitude);
            if (!route.optBoolean("available")) throw new ApiError(422, route.optString("message"));
            BigDecimal km = amount(route, "distanceKm");
            trip = DELIVERY_BASE_FEE.add(km.multiply(DELIVERY_RATE_PER_KM)).setScale(2, RoundingMode.HALF_UP);
            quote.put("deliveryDistanceKm", km.doubleValue()).put("travelMinutes", route.getInt("travelMinutes"));
        }
        return quote.put("deliveryCharge", money(delivery ? trip : BigDecimal.ZERO))
                .put("collectionCharge", money(collection ? trip : BigDecimal.ZERO));
    }

    /** A new booking waits for an agent: dates free, times in opening hours with notice, a UPI reference not used before. */
    Object book(Call call) throws JSONException {
        JSONObject in = call.body;
        JSONObject vehicle = bookable(in.optLong("vehicleId"));
        if (vehicle.optLong("ownerId") == call.userId()) throw new ApiError(422, "You can't book your own vehicle.");
        if (call.text("renterName").isEmpty() || call.text("renterPhone").isEmpty()) {
            throw new ApiError(422, "Enter the renter's name and phone number.");
        }
        String trxId = call.text("trxId");
        if (!trxId.matches("[0-9]{12}")) throw new ApiError(422, "Enter the 12-digit UPI transaction ID.");
        for (JSONObject booking : store.bookings.values()) {
            if (booking.optString("trxId").equals(trxId)) {
                throw new ApiError(409, "Duplicate transaction ID: this UPI reference was already used for a booking.",
                        "BOOKING_TRANSACTION_ID_DUPLICATE");
            }
        }
        Schedule schedule = schedule(call.text("startDate"), call.text("endDate"), call.text("pickupTime"), call.text("returnTime"));
        boolean delivery = in.optBoolean("deliveryRequested");
        JSONObject quote = price(vehicle, schedule, in.optBoolean("fullTankSelected"), delivery, in.optBoolean("collectionRequested"),
                coordinate(in, "renterLatitude", 90), coordinate(in, "renterLongitude", 180));
        long notice = 45 + (delivery ? 30 + quote.optInt("travelMinutes") : 0);
        if (schedule.start().isBefore(Store.now().plusMinutes(notice))) {
            throw new ApiError(422, delivery
                    ? "Delivery must allow the 45 minute booking notice, the route travel time and a 30-minute delivery buffer."
                    : "Pick-up must be at least 45 minutes from now.");
        }
        checkFree(vehicle, schedule);
        return store.bookingView(addBooking(call.user, vehicle, schedule, quote, in, trxId));
    }

    /**
     * Stores a PENDING booking at the quoted amounts. The renter pays the quote plus the trip
     * charges; the owner of a listed vehicle earns it less the 10 % commission on the discounted
     * rental, the platform fee and the trip charges; a WheelHub vehicle earns WheelHub all of it.
     */
    private JSONObject addBooking(JSONObject renter, JSONObject vehicle, Schedule schedule, JSONObject quote, JSONObject in,
                                  String trxId) throws JSONException {
        boolean platform = vehicle.optBoolean("platformOwnedVehicle");
        BigDecimal trips = amount(quote, "deliveryCharge").add(amount(quote, "collectionCharge"));
        BigDecimal total = amount(quote, "totalPrice").add(trips);
        BigDecimal percent = platform ? BigDecimal.ZERO : COMMISSION_PERCENT;
        BigDecimal commission = amount(quote, "rentalFee").subtract(amount(quote, "discount"))
                .subtract(amount(quote, "specialDeliveryDiscount")).multiply(percent).divide(HUNDRED, 2, RoundingMode.HALF_UP);
        BigDecimal ownerEarning = platform ? BigDecimal.ZERO : total.subtract(commission).subtract(PLATFORM_FEE).subtract(trips);
        JSONObject booking = new JSONObject();
        for (String key : QUOTE_AMOUNTS) booking.put(key, quote.opt(key));
        booking.put("userId", renter.optLong("id")).put("vehicleId", vehicle.optLong("id"))
                .put("startDate", schedule.from().toString()).put("endDate", schedule.to().toString())
                .put("pickupTime", schedule.pickup().format(TIME)).put("returnTime", schedule.ret().format(TIME))
                .put("renterName", in.optString("renterName", renter.optString("name")).trim())
                .put("renterPhone", in.optString("renterPhone", renter.optString("phone")).trim())
                .put("renterLocation", in.optString("renterLocation", renter.optString("locationName")).trim())
                .put("renterLatitude", coordinate(in, "renterLatitude", 90)).put("renterLongitude", coordinate(in, "renterLongitude", 180))
                .put("trxId", trxId).put("fullTankSelected", in.optBoolean("fullTankSelected"))
                .put("deliveryRequested", in.optBoolean("deliveryRequested")).put("collectionRequested", in.optBoolean("collectionRequested"))
                .put("deliveryCompleted", false).put("collectionCompleted", false)
                .put("totalPrice", money(total)).put("brokerFeePercent", percent.doubleValue())
                .put("brokerFeeAmount", money(commission)).put("ownerEarning", money(ownerEarning))
                .put("payoutStatus", platform ? "NOT_REQUIRED" : "PENDING_PAYOUT")
                .put("status", "PENDING").put("createdAt", Store.stamp());
        return store.bookings.add(booking);
    }

    /** Seed bookings give their dates as days from today, were made two days before the start, and may set a later status. */
    JSONObject seedBooking(JSONObject in) throws JSONException {
        JSONObject vehicle = store.vehicles.find(in.getLong("vehicleId"), "Vehicle");
        LocalDate today = Store.today();
        Schedule schedule = new Schedule(today.plusDays(in.getInt("startInDays")), today.plusDays(in.getInt("endInDays")),
                LocalTime.parse(in.optString("pickupTime", "10:00")), LocalTime.parse(in.optString("returnTime", "10:00")));
        JSONObject booking = addBooking(store.users.find(in.getLong("userId"), "User"), vehicle, schedule,
                price(vehicle, schedule, false, false, false, null, null), in, in.getString("trxId"));
        LocalDateTime made = schedule.start().minusDays(2);
        if (made.isBefore(Store.now())) booking.put("createdAt", made.format(Store.STAMP));
        booking.put("status", in.optString("status", "PENDING"));
        if (in.has("payoutStatus")) booking.put("payoutStatus", in.getString("payoutStatus"));
        return booking;
    }

    /** An agent confirms a booking within 30 minutes, or it expires. */
    void expirePendingBookings() throws JSONException {
        LocalDateTime limit = Store.now().minusMinutes(30);
        for (JSONObject booking : store.bookings.values()) {
            if (is(booking, "status", "PENDING") && LocalDateTime.parse(booking.optString("createdAt"), Store.STAMP).isBefore(limit)) {
                booking.put("status", "EXPIRED");
                event(booking, "EXPIRED");
            }
        }
    }

    /** A change the renter is told about; PATCH bookings/events/{id}/read marks it read. */
    private void event(JSONObject booking, String type) throws JSONException {
        store.events.add(new JSONObject().put("bookingId", booking.optLong("id")).put("userId", booking.optLong("userId"))
                .put("type", type).put("createdAt", Store.stamp()).put("read", false));
    }

    Object myBookings(Call call) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject booking : newestBookings()) {
            if (booking.optLong("userId") == call.userId()) list.add(booking);
        }
        return store.bookingViews(list);
    }

    private JSONObject ownBooking(Call call) {
        JSONObject booking = store.bookings.find(call.id(0), "Booking");
        if (booking.optLong("userId") != call.userId()) throw new ApiError(404, "Booking not found.");
        return booking;
    }

    /**
     * Before a confirmed rental starts. The fee is 40 % of the discounted rental when the start is
     * more than an hour away, else all of it; WheelHub keeps 8 % of that rental (all of the fee for
     * its own vehicles), the owner gets the rest of the fee and the renter the rest of the payment.
     */
    Object cancel(Call call) throws JSONException {
        JSONObject booking = ownBooking(call);
        if (!is(booking, "status", "PENDING", "CONFIRMED")) throw new ApiError(409, "Only pending or confirmed bookings can be cancelled.");
        LocalDateTime start = LocalDate.parse(booking.optString("startDate")).atTime(LocalTime.parse(booking.optString("pickupTime")));
        LocalDateTime now = Store.now();
        LocalDateTime end = LocalDate.parse(booking.optString("endDate")).atTime(LocalTime.parse(booking.optString("returnTime")));
        // As the app offers it: a rental under way (once delivered, when delivery was asked for)
        // ends with an early return; before delivery it can still be cancelled at the full fee.
        boolean underWay = !now.isBefore(start) && now.isBefore(end)
                && (!booking.optBoolean("deliveryRequested") || booking.optBoolean("deliveryCompleted"));
        if (is(booking, "status", "CONFIRMED") && underWay) {
            throw new ApiError(409, "This rental has started. Request an early return instead.");
        }
        int percent = start.isAfter(now.plusHours(1)) ? 40 : 100;
        BigDecimal basis = amount(booking, "rentalFee").subtract(amount(booking, "discount")).max(BigDecimal.ZERO);
        BigDecimal fee = basis.multiply(BigDecimal.valueOf(percent)).divide(HUNDRED, 2, RoundingMode.HALF_UP);
        BigDecimal refund = amount(booking, "totalPrice").subtract(fee).max(BigDecimal.ZERO);
        BigDecimal platformShare = store.vehicles.find(booking.optLong("vehicleId"), "Vehicle").optBoolean("platformOwnedVehicle")
                ? fee : basis.multiply(PLATFORM_CANCELLATION_SHARE).setScale(2, RoundingMode.HALF_UP).min(fee);
        BigDecimal transfer = fee.subtract(platformShare);
        booking.put("status", "CANCELLED").put("cancelledAt", Store.stamp())
                .put("cancellationFeePercent", percent).put("cancellationBasisAmount", money(basis))
                .put("cancellationFeeAmount", money(fee)).put("cancellationRefundAmount", money(refund))
                .put("cancellationPlatformAmount", money(platformShare)).put("cancellationOwnerTransferAmount", money(transfer))
                .put("cancellationPaymentStatus", refund.signum() > 0 ? "PENDING" : "NOT_REQUIRED")
                .put("cancellationOwnerPaymentStatus", transfer.signum() > 0 ? "PENDING" : "NOT_REQUIRED")
                .put("brokerFeeAmount", money(platformShare))
                .put("ownerEarning", money(transfer)).put("payoutStatus", transfer.signum() > 0 ? "PENDING_PAYOUT" : "NOT_REQUIRED");
        return store.bookingView(booking);
    }

    /** During a confirmed rental (after delivery, when it was delivered), once. */
    Object requestEarlyReturn(Call call) throws JSONException {
        JSONObject booking = ownBooking(call);
        LocalDateTime now = Store.now();
        LocalDateTime start = LocalDate.parse(booking.optString("startDate")).atTime(LocalTime.parse(booking.optString("pickupTime")));
        LocalDateTime end = LocalDate.parse(booking.optString("endDate")).atTime(LocalTime.parse(booking.optString("returnTime")));
        if (!is(booking, "status", "CONFIRMED") || now.isBefore(start) || !now.isBefore(end)
                || !booking.optString("earlyReturnRequestedAt").isEmpty()
                || booking.optBoolean("deliveryRequested") && !booking.optBoolean("deliveryCompleted")) {
            throw new ApiError(409, "An early return can be requested once, during a confirmed rental that has been handed over.");
        }
        if (call.text("returnLocation").isEmpty()) throw new ApiError(422, "Say where the vehicle will be returned.");
        booking.put("earlyReturnRequestedAt", Store.stamp()).put("earlyReturnLocation", call.text("returnLocation"));
        return store.bookingView(booking);
    }

    Object readEvent(Call call) throws JSONException {
        JSONObject event = store.events.find(call.id(0), "Event");
        if (event.optLong("userId") != call.userId()) throw new ApiError(404, "Event not found.");
        return event.put("read", true);
    }

    /** Confirmed and completed rentals of the caller's vehicles, and cancellations that pay the owner. */
    Object ownerEarnings(Call call) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject booking : newestBookings()) {
            JSONObject vehicle = store.vehicles.get(booking.optLong("vehicleId"));
            if (vehicle != null && vehicle.optLong("ownerId") == call.userId()
                    && (is(booking, "status", "CONFIRMED", "COMPLETED") || earnsOwner(booking))) {
                list.add(booking);
            }
        }
        return store.bookingViews(list);
    }

    private static boolean earnsOwner(JSONObject booking) {
        return is(booking, "status", "COMPLETED") || is(booking, "status", "CANCELLED") && booking.optDouble("ownerEarning", 0) > 0;
    }

    // ── agent: bookings ──

    Object dashboard(Call call) throws JSONException {
        int pendingVehicles = 0;
        int pendingBookings = 0;
        int confirmed = 0;
        for (JSONObject vehicle : store.vehicles.values()) {
            if (is(vehicle, "status", "PENDING")) pendingVehicles++;
        }
        for (JSONObject booking : store.bookings.values()) {
            if (is(booking, "status", "PENDING")) pendingBookings++;
            if (is(booking, "status", "CONFIRMED")) confirmed++;
        }
        return new JSONObject().put("totalVehicles", store.vehicles.size()).put("pendingVehicles", pendingVehicles)
                .put("pendingBookings", pendingBookings).put("pendingApprovals", pendingVehicles + pendingBookings)
                .put("confirmedBookings", confirmed).put("registeredUsers", store.users.size());
    }

    /** pending, confirmed (by start date), completed or cancellations, searched by vehicle, renter, phone, reference or id. */
    Object agentBookings(Call call) throws JSONException {
        String status = switch (call.params.get(0)) {
            case "pending" -> "PENDING";
            case "confirmed" -> "CONFIRMED";
            case "completed" -> "COMPLETED";
            case "cancellations" -> "CANCELLED";
            default -> throw new ApiError(404, "No such booking list.");
        };
        JSONArray list = new JSONArray();
        List<JSONObject> bookings = newestBookings();
        if (status.equals("CONFIRMED")) bookings.sort(Comparator.comparing(booking -> booking.optString("startDate")));
        for (JSONObject booking : bookings) {
            JSONObject view = store.bookingView(booking);
            if (is(booking, "status", status)
                    && Store.matches(view, call.query("q", ""), "vehicleName", "renterName", "renterPhone", "trxId", "id")) {
                list.put(view);
            }
        }
        return list;
    }

    Object bookingStatus(Call call) throws JSONException {
        JSONObject booking = store.bookings.find(call.id(0), "Booking");
        String status = call.text("status").toUpperCase(Locale.ROOT);
        if (!is(booking, "status", "PENDING")) throw new ApiError(409, "Only a pending booking can be confirmed or rejected.");
        if (status.equals("CONFIRMED")) {
            booking.put("status", status).put("confirmedAt", Store.stamp());
        } else if (status.equals("REJECTED")) {
            if (call.text("reason").isEmpty()) throw new ApiError(422, "Give the renter a reason.");
            booking.put("status", status).put("rejectionReason", call.text("reason"));
        } else {
            throw new ApiError(422, "status must be CONFIRMED or REJECTED.");
        }
        event(booking, status);
        return store.bookingView(booking);
    }

    Object complete(Call call) throws JSONException {
        JSONObject booking = store.bookings.find(call.id(0), "Booking");
        if (!is(booking, "status", "CONFIRMED")) throw new ApiError(409, "Only a confirmed rental can be completed.");
        booking.put("status", "COMPLETED").put("completedAt", Store.stamp());
        event(booking, "COMPLETED");
        return store.bookingView(booking);
    }

    Object completeEarlyReturn(Call call) throws JSONException {
        JSONObject booking = store.bookings.find(call.id(0), "Booking");
        if (!is(booking, "status", "CONFIRMED") || booking.optString("earlyReturnRequestedAt").isEmpty()
                || !booking.optString("earlyReturnCompletedAt").isEmpty()) {
            throw new ApiError(409, "This booking has no open early-return request.");
        }
        String now = Store.stamp();
        // Receiving the vehicle ends the rental, so it moves on to the completed ones.
        booking.put("earlyReturnCompletedAt", now).put("actualReturnAt", now).put("status", "COMPLETED").put("completedAt", now);
        event(booking, "EARLY_RETURN_COMPLETED");
        return store.bookingView(booking);
    }

    Object payout(Call call) throws JSONException {
        JSONObject booking = store.bookings.find(call.id(0), "Booking");
        if (!is(booking, "status", "COMPLETED") || !is(booking, "payoutStatus", "PENDING_PAYOUT")) {
            throw new ApiError(409, "No owner payout is due for this booking.");
        }
        booking.put("payoutStatus", "PAID").put("payoutReference", call.text("reference")).put("payoutPaidAt", Store.stamp());
        return store.bookingView(booking);
    }

    /** The agent handed the vehicle to the renter, or took it back after delivery, once that time has come. */
    Object handover(Call call, boolean collection) throws JSONException {
        JSONObject booking = store.bookings.find(call.id(0), "Booking");
        String step = collection ? "collection" : "delivery";
        if (!is(booking, "status", "CONFIRMED") || !booking.optBoolean(step + "Requested") || booking.optBoolean(step + "Completed")
                || collection && booking.optBoolean("deliveryRequested") && !booking.optBoolean("deliveryCompleted")) {
            throw new ApiError(409, "No " + step + " is due for this booking.");
        }
        LocalDateTime due = LocalDate.parse(booking.optString(collection ? "endDate" : "startDate"))
                .atTime(LocalTime.parse(booking.optString(collection ? "returnTime" : "pickupTime")));
        if (Store.now().isBefore(due)) throw new ApiError(409, "The " + step + " is not due yet.");
        booking.put(step + "Completed", true).put(step + "CompletedAt", Store.stamp());
        event(booking, collection ? "COLLECTED" : "DELIVERED");
        return store.bookingView(booking);
    }

    /**
     * The agent sent a cancelled booking's refund to the renter, or the owner's share to the owner,
     * for the amount due; the payment gets a reference and a 12-digit RRN.
     */
    Object cancellationPayment(Call call, boolean owner) throws JSONException {
        JSONObject booking = store.bookings.find(call.id(0), "Booking");
        String prefix = owner ? "cancellationOwner" : "cancellation";
        String what = owner ? "owner transfer" : "refund";
        if (!is(booking, "status", "CANCELLED") || !is(booking, prefix + "PaymentStatus", "PENDING")) {
            throw new ApiError(409, "No " + what + " is due for this booking.");
        }
        double due = booking.optDouble(owner ? "cancellationOwnerTransferAmount" : "cancellationRefundAmount", 0);
        if (Math.abs(call.body.optDouble("amount", -1) - due) > 0.005) throw new ApiError(422, "The " + what + " due is " + due + ".");
        booking.put(prefix + "PaymentStatus", "SENT").put(prefix + "PaymentSentAt", Store.stamp())
                .put(prefix + "PaymentReference", (owner ? "TRANSFER-" : "REFUND-") + booking.optLong("id"))
                .put(prefix + "PaymentRrn", String.valueOf(ThreadLocalRandom.current().nextLong(100_000_000_000L, 1_000_000_000_000L)));
        if (owner) booking.put("payoutStatus", "PAID").put("payoutReference", booking.optString(prefix + "PaymentReference"));
        return store.bookingView(booking);
    }

    /**
     * Bookings made in the range (ALL, or the last TODAY / WEEK / MONTH / YEAR): what they were
     * worth, WheelHub's part of it, owner payouts, and the transactions newest first (searched by
     * vehicle, booking number or renter), a page at a time.
     */
    Object revenue(Call call) throws JSONException {
        LocalDate today = Store.today();
        String range = call.query("range", "ALL").toUpperCase(Locale.ROOT);
        LocalDate from = switch (range) {
            case "ALL" -> LocalDate.MIN;
            case "TODAY" -> today;
            case "WEEK" -> today.minusDays(6);
            case "MONTH" -> today.minusMonths(1).plusDays(1);
            case "YEAR" -> today.minusYears(1).plusDays(1);
            default -> throw new ApiError(400, "Unknown range " + range + ".");
        };
        int page = call.queryInt("page", 0);
        int size = call.queryInt("size", 20);
        if (page < 0 || size < 1) throw new ApiError(400, "page and size are out of range.");
        BigDecimal gross = BigDecimal.ZERO, owners = BigDecimal.ZERO, commission = BigDecimal.ZERO, fixedFees = BigDecimal.ZERO;
        BigDecimal cancellationFees = BigDecimal.ZERO, cancellationShare = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        int completed = 0, cancelled = 0, pending = 0;
        List<JSONObject> transactions = new ArrayList<>();
        for (JSONObject booking : newestBookings()) {
            if (LocalDate.parse(booking.optString("createdAt").substring(0, 10)).isBefore(from)) continue;
            if (is(booking, "status", "PENDING")) pending++;
            if (is(booking, "status", "CONFIRMED", "COMPLETED")) {
                gross = gross.add(amount(booking, "totalPrice"));
                owners = owners.add(amount(booking, "ownerEarning"));
                commission = commission.add(amount(booking, "brokerFeeAmount"));
                fixedFees = fixedFees.add(amount(booking, "platformFee"));
            }
            if (is(booking, "status", "CANCELLED")) {
                cancelled++;
                cancellationFees = cancellationFees.add(amount(booking, "cancellationFeeAmount"));
                cancellationShare = cancellationShare.add(amount(booking, "cancellationPlatformAmount"));
            }
            if (is(booking, "status", "COMPLETED")) completed++;
            if (is(booking, "payoutStatus", "PAID")) paid = paid.add(amount(booking, "ownerEarning"));
            if (is(booking, "status", "CONFIRMED", "COMPLETED", "CANCELLED")
                    && Store.matches(store.bookingView(booking), call.query("q", ""), "vehicleName", "id", "renterName")) {
                transactions.add(booking);
            }
        }
        JSONObject summary = new JSONObject().put("grossBookingValue", money(gross))
                .put("wheelHubIncome", money(gross.subtract(owners).add(cancellationShare)))
                .put("bookingCommission", money(commission)).put("fixedPlatformFees", money(fixedFees))
                .put("cancellationWheelHubShare", money(cancellationShare)).put("cancellationFees", money(cancellationFees))
                .put("ownerPayoutsPaid", money(paid)).put("completedBookingCount", completed)
                .put("cancelledBookingCount", cancelled).put("pendingApprovalCount", pending);
        JSONArray rows = new JSONArray();
        for (int i = page * size; i < transactions.size() && i < (page + 1) * size; i++) rows.put(transaction(transactions.get(i)));
        return new JSONObject().put("summary", summary).put("transactions", rows).put("totalTransactions", transactions.size());
    }

    private JSONObject transaction(JSONObject booking) throws JSONException {
        JSONObject view = store.bookingView(booking);
        return new JSONObject().put("bookingId", booking.optLong("id")).put("vehicleName", view.optString("vehicleName"))
                .put("imageUrl", view.opt("imageUrl")).put("status", booking.optString("status"))
                .put("startDate", booking.optString("startDate")).put("bookingValue", booking.optDouble("totalPrice", 0))
                .put("cancellationFee", booking.optDouble("cancellationFeeAmount", 0))
                .put("cancellationWheelHubShare", booking.optDouble("cancellationPlatformAmount", 0))
                .put("ownerTransfer", booking.optDouble("cancellationOwnerTransferAmount", 0))
                .put("ownerTransferStatus", booking.optString("cancellationOwnerPaymentStatus"))
                .put("renterRefund", booking.optDouble("cancellationRefundAmount", 0))
                .put("refundStatus", booking.optString("cancellationPaymentStatus"))
                .put("platformOwnedVehicle", view.optBoolean("platformOwnedVehicle"))
                .put("bookingCommission", booking.optDouble("brokerFeeAmount", 0))
                .put("fixedPlatformFee", booking.optDouble("platformFee", 0))
                .put("ownerEarning", booking.optDouble("ownerEarning", 0)).put("payoutStatus", booking.optString("payoutStatus"));
    }

    // ── agent: vehicles ──

    Object agentVehicles(Call call) throws JSONException {
        String status = call.query("status", "ALL").toUpperCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        for (JSONObject vehicle : store.vehicles.descendingMap().values()) {
            JSONObject view = store.vehicleView(vehicle);
            if ((status.equals("ALL") || is(vehicle, "status", status))
                    && Store.matches(view, call.query("q", ""), "name", "type", "location", "addedBy")) {
                list.put(view);
            }
        }
        return list;
    }

    /** APPROVED lists a vehicle; REJECTED and REMOVED take it off with a reason the owner reads. */
    Object vehicleStatus(Call call) throws JSONException {
        JSONObject vehicle = store.vehicles.find(call.id(0), "Vehicle");
        String status = call.text("status").toUpperCase(Locale.ROOT);
        if (status.equals("APPROVED")) {
            vehicle.put("status", status).remove("moderationReason");
        } else if (status.equals("REJECTED") || status.equals("REMOVED")) {
            if (call.text("reason").isEmpty()) throw new ApiError(422, "Give the owner a reason.");
            vehicle.put("status", status).put("moderationReason", call.text("reason"));
        } else {
            throw new ApiError(422, "status must be APPROVED, REJECTED or REMOVED.");
        }
        return store.vehicleView(vehicle);
    }

    // ── agent: users ──

    Object users(Call call) throws JSONException {
        String status = call.query("status", "ALL").toUpperCase(Locale.ROOT);
        int page = call.queryInt("page", 0);
        int size = call.queryInt("size", 50);
        if (page < 0 || size < 1) throw new ApiError(400, "page and size are out of range.");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : store.users.values()) {
            if ((status.equals("ALL") || is(user, "accountStatus", status))
                    && Store.matches(user, call.query("q", ""), "name", "email", "phone")) {
                found.add(user);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) {
            JSONObject row = Store.account(found.get(i));
            JSONObject summary = summary(found.get(i));
            for (String key : new String[] {"rentalCount", "ownedVehicleCount", "ownerEarnings", "ownerPaid", "ownerDue"}) {
                row.put(key, summary.get(key));
            }
            list.put(row);
        }
        return list;
    }

    /** Rentals and spend as a renter; listings, earnings, payouts and what is still due as an owner. */
    private JSONObject summary(JSONObject user) throws JSONException {
        long id = user.optLong("id");
        int rentals = 0, cars = 0, bikes = 0, scooters = 0, owned = 0;
        BigDecimal spend = BigDecimal.ZERO, earned = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        for (JSONObject booking : store.bookings.values()) {
            JSONObject vehicle = store.vehicles.get(booking.optLong("vehicleId"));
            if (booking.optLong("userId") == id) {
                rentals++;
                String type = vehicle == null ? "" : vehicle.optString("type");
                if (type.equals("Car")) cars++;
                if (type.equals("Bike")) bikes++;
                if (type.equals("Scooter")) scooters++;
                if (is(booking, "status", "CONFIRMED", "COMPLETED")) spend = spend.add(amount(booking, "totalPrice"));
            }
            if (vehicle != null && vehicle.optLong("ownerId") == id && earnsOwner(booking)) {
                earned = earned.add(amount(booking, "ownerEarning"));
                if (is(booking, "payoutStatus", "PAID")) paid = paid.add(amount(booking, "ownerEarning"));
            }
        }
        for (JSONObject vehicle : store.vehicles.values()) {
            if (vehicle.optLong("ownerId") == id) owned++;
        }
        return new JSONObject().put("rentalCount", rentals).put("carBookings", cars).put("bikeBookings", bikes)
                .put("scooterBookings", scooters).put("rentalSpend", money(spend)).put("ownedVehicleCount", owned)
                .put("ownerEarnings", money(earned)).put("ownerPaid", money(paid)).put("ownerDue", money(earned.subtract(paid)));
    }

    /** Agents manage the roles of everyone but themselves and the platform owner. */
    private static boolean canManageRoles(JSONObject caller, JSONObject target) {
        return caller.optLong("id") != target.optLong("id") && !is(target, "role", "OWNER");
    }

    Object user(Call call) throws JSONException {
        JSONObject target = store.users.find(call.id(0), "User");
        long id = target.optLong("id");
        JSONObject summary = summary(target);
        JSONArray bookings = new JSONArray();
        JSONArray earnings = new JSONArray();
        for (JSONObject booking : newestBookings()) {
            JSONObject vehicle = store.vehicles.get(booking.optLong("vehicleId"));
            if (booking.optLong("userId") == id) bookings.put(store.bookingView(booking));
            if (vehicle != null && vehicle.optLong("ownerId") == id && earnsOwner(booking)) earnings.put(store.bookingView(booking));
        }
        List<JSONObject> vehicles = new ArrayList<>();
        for (JSONObject vehicle : store.vehicles.values()) {
            if (vehicle.optLong("ownerId") == id) vehicles.add(vehicle);
        }
        JSONObject account = Store.account(target).put("canManageRoles", canManageRoles(call.user, target))
                .put("canDelete", canDelete(call.user, target, summary));
        return new JSONObject().put("user", account).put("summary", summary).put("bookings", bookings)
                .put("vehicles", store.vehicleViews(vehicles)).put("ownerEarnings", earnings);
    }

    private static boolean canDelete(JSONObject caller, JSONObject target, JSONObject summary) {
        return canManageRoles(caller, target) && !Store.isAgent(target)
                && summary.optInt("rentalCount") == 0 && summary.optInt("ownedVehicleCount") == 0;
    }

    Object editUser(Call call) throws JSONException {
        JSONObject target = store.users.find(call.id(0), "User");
        String email = call.text("email").toLowerCase(Locale.ROOT);
        checkAccount(call.text("name"), email, target);
        target.put("name", call.text("name")).put("email", email);
        return Store.account(target);
    }

    Object deleteUser(Call call) throws JSONException {
        JSONObject target = store.users.find(call.id(0), "User");
        if (!canDelete(call.user, target, summary(target))) {
            throw new ApiError(409, "Only a user account with no rentals or listed vehicles can be deleted.");
        }
        store.deleteUser(target.optLong("id"));
        return Store.account(target);
    }

    /** BANNED (with the reason the user is shown at sign-in) or ACTIVE; never for agents or oneself. */
    Object userStatus(Call call) throws JSONException {
        JSONObject target = store.users.find(call.id(0), "User");
        String status = call.text("status").toUpperCase(Locale.ROOT);
        if (Store.isAgent(target) || target.optLong("id") == call.userId()) {
            throw new ApiError(403, "Agent accounts can't be banned here.", "ACCESS_DENIED_ROLE");
        }
        if (status.equals("BANNED")) {
            target.put("accountStatus", status).put("accountStatusReason", call.text("reason"));
        } else if (status.equals("ACTIVE")) {
            target.put("accountStatus", status).remove("accountStatusReason");
        } else {
            throw new ApiError(422, "status must be BANNED or ACTIVE.");
        }
        return Store.account(target);
    }

    Object userRole(Call call) throws JSONException {
        JSONObject target = store.users.find(call.id(0), "User");
        String role = call.text("role").toUpperCase(Locale.ROOT);
        if (!canManageRoles(call.user, target)) throw new ApiError(403, "This account's role can't be changed here.", "ACCESS_DENIED_ROLE");
        if (!role.equals("AGENT") && !role.equals("USER")) throw new ApiError(422, "role must be AGENT or USER.");
        return Store.account(target.put("role", role));
    }
}
