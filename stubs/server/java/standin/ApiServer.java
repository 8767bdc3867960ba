/*
 * A small working stand-in for the app's web API (the /Api/*.php endpoints), its SMS gateway
 * (SMS.php) and the geocoder (/maps/api/geocode/json), built on the JDK's HTTP server.
 * Everything is kept in memory, starting from stubs/server/seed.json; uploaded images are kept
 * in memory too and served under /images/. It is not the real server.
 */

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    // The 87 keys of a property record, in the order the app reads them. w_id is computed per asker.
    static final String[] KEYS = ("property_id user_id owner_name owner_number other_contact_no owner_email property_for"
            + " property_type willing_rent_to agreement_type property_option multiple_property no_of_property"
            + " property_address property_lat_lang city hotspot super_built_area super_built_area_unit built_area"
            + " built_area_unit carpet_area carpet_area_unit bedrooms bathrooms balconies addtional_room"
            + " furnishing_type wardrobe beds fans light kitchen fridge ac geyser tv stove washing_machine"
            + " water_purifier microwave curtains chimney exhaust_fan sofa dinning_table other_furnishing"
            + " available_from total_floor on_floor reserved_parking expected_price sq_price maintainance rent_type"
            + " expected_rent booking_amt annual_payable membership_charge availability possession_by ownership"
            + " amenities power_backup water_source overlooking facing facing_road_width facing_width_unit"
            + " flooring_type gated_society corner_property property_status sold_out_by approved_date approved_by"
            + " request_date property_image property_desc deposit_type deposit_amount property_title property_no"
            + " w_id project_name property_other_detail price_negotiable").split(" ");

    // Kept as they are on an update (the status has its own Action, images come only as files).
    private static final String KEEP_ON_UPDATE = " property_id user_id property_status sold_out_by approved_date"
            + " approved_by request_date property_image w_id price_negotiable ";

    private static final String[] STATUSES = {"Active", "Deactive", "Pending", "Sold"};

    private final HttpServer http;
    private final Object store = new Object();
    private String version;
    private final List<JSONObject> admins = new ArrayList<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> cities = new ArrayList<>();
    private final List<JSONObject> hotspots = new ArrayList<>();
    private final List<JSONObject> properties = new ArrayList<>();
    private final List<JSONObject> wishlist = new ArrayList<>();
    private final List<JSONObject> enquiries = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String> sms = new ArrayList<>();
    private int nextPersonId, nextCityId, nextHotspotId, nextPropertyId, nextWishId, nextImageId = 1;

    private ApiServer(int port) throws IOException {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
            version = seed.getString("version");
            addAll(admins, seed.getJSONArray("admins"));
            addAll(users, seed.getJSONArray("users"));
            addAll(cities, seed.getJSONArray("cities"));
            addAll(hotspots, seed.getJSONArray("hotspots"));
            JSONArray seedProperties = seed.getJSONArray("properties");
            for (int i = 0; i < seedProperties.length(); i++) {
                JSONObject s = seedProperties.getJSONObject(i);
                JSONObject p = new JSONObject();
                for (String k : KEYS) {
                    if (!k.equals("w_id")) {
                        p.put(k, s.optString(k));
                    }
                }
                properties.add(p);
            }
        } catch (JSONException e) {
            throw new IOException("Bad seed.json: " + e, e);
        }
        nextPersonId = Math.max(maxId(admins, "admin_id"), maxId(users, "u_id")) + 1;
        nextCityId = maxId(cities, "city_id") + 1;
        nextHotspotId = maxId(hotspots, "hotspot_id") + 1;
        nextPropertyId = maxId(properties, "property_id") + 1;
        nextWishId = 1;

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        for (JSONObject a : server.admins) {
            System.out.println("Admin log-in: contact " + a.optString("admin_username") + ", password " + a.optString("admin_password"));
        }
        for (JSONObject u : server.users) {
            System.out.println("User log-in: contact " + u.optString("user_contact") + ", password " + u.optString("user_password"));
        }
        System.out.println("Stand-in API server at " + server.apiUrl());
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/Api/";
    }

    public String imageUrl() {
        return "http://127.0.0.1:" + port() + "/images/";
    }

    public String geocodeUrl() {
        return "http://127.0.0.1:" + port() + "/maps/api/geocode/json?sensor=false&address=";
    }

    public List<String> sms() {
        synchronized (store) {
            return new ArrayList<>(sms);
        }
    }

    /** Every enquiry recorded by Enquiry.php, as JSON text. */
    public List<String> enquiries() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (JSONObject e : enquiries) {
                out.add(e.toString());
            }
            return out;
        }
    }

    public void setVersion(String v) {
        synchronized (store) {
            version = v;
        }
    }

    // ---- HTTP plumbing ----

    /** The fields of one request (query and body) and its uploaded image[] files. */
    private static class Request {
        final Map<String, String> fields = new HashMap<>();
        final List<String> fileNames = new ArrayList<>();
        final List<byte[]> files = new ArrayList<>();

        String f(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                byte[] data;
                synchronized (store) {
                    data = images.get(path.substring("/images/".length()));
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, data);
                }
                return;
            }
            Request req = parse(ex);
            String reply;
            int code = 200;
            synchronized (store) {
                JSONObject json;
                if (path.equals("/maps/api/geocode/json")) {
                    json = geocode(req);
                } else if (path.startsWith("/Api/") && path.endsWith(".php")) {
                    json = api(path.substring(5, path.length() - 4), req);
                } else {
                    json = null;
                }
                if (json == null) {
                    code = 404;
                    json = fail("Unknown endpoint " + path);
                }
                reply = json.toString();
            }
            send(ex, code, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.fields);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, param(type, "boundary"), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), req.fields);
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Reads a header parameter such as boundary="x" or name="y"; null when absent. */
    private static String param(String header, String name) {
        for (String part : header.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith(name + "=")) {
                String v = part.substring(name.length() + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static void parseMultipart(byte[] body, String boundary, Request req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd >= 0 && headEnd < end) {
                String name = null, fileName = null;
                Charset charset = StandardCharsets.UTF_8;
                for (String line : new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = param(line, "name");
                        fileName = param(line, "filename");
                    } else if (lower.startsWith("content-type:") && param(line, "charset") != null) {
                        charset = Charset.forName(param(line, "charset"));
                    }
                }
                int from = headEnd + 4;
                if (fileName != null) {
                    if (name != null && name.startsWith("image") && end > from) {
                        req.fileNames.add(fileName);
                        req.files.add(Arrays.copyOfRange(body, from, end));
                    }
                } else if (name != null) {
                    req.fields.put(name, new String(body, from, Math.max(0, end - from), charset));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- envelope and store helpers ----

    private static JSONObject envelope(String status, String message) throws Exception {
        JSONObject o = new JSONObject();
        o.put("Error", new JSONArray().put(new JSONObject().put("Status", status).put("Message", message)));
        return o;
    }

    private static JSONObject ok(String message) throws Exception {
        return envelope("1", message);
    }

    private static JSONObject fail(String message) throws Exception {
        return envelope("0", message);
    }

    private static void addAll(List<JSONObject> list, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
    }

    private static int maxId(List<JSONObject> list, String key) {
        int max = 0;
        for (JSONObject o : list) {
            max = Math.max(max, Integer.parseInt(o.optString(key, "0")));
        }
        return max;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private boolean isAdmin(String id) {
        return find(admins, "admin_id", id) != null;
    }

    private JSONArray cityList() throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject c : cities) {
            a.put(new JSONObject().put("city_id", c.optString("city_id")).put("city_name", c.optString("city_name")));
        }
        return a;
    }

    private JSONArray hotspotList() throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject h : hotspots) {
            JSONObject c = find(cities, "city_id", h.optString("city"));
            a.put(new JSONObject().put("hotspot_id", h.optString("hotspot_id")).put("city", h.optString("city"))
                    .put("hotspot_name", h.optString("hotspot_name")).put("city_name", c == null ? "" : c.optString("city_name")));
        }
        return a;
    }

    /** A property record as sent: all 87 keys, w_id = the asker's wishlist row for it or "". */
    private JSONObject record(JSONObject p, String userId) throws Exception {
        JSONObject r = new JSONObject();
        for (String k : KEYS) {
            if (k.equals("w_id")) {
                String wid = "";
                for (JSONObject w : wishlist) {
                    if (w.optString("user_id").equals(userId) && w.optString("property_id").equals(p.optString("property_id"))) {
                        wid = w.optString("w_id");
                    }
                }
                r.put(k, wid);
            } else {
                r.put(k, p.optString(k));
            }
        }
        return r;
    }

    /*
     * The list SelectProperty and Property.php answer with. WS_Select_Property (and
     * WS_Property_delete_approve_sold) clear and refill the sale, rent, pending, sold and "my"
     * lists from one reply, and each list screen asks again when it opens. SelectProperty keeps
     * the records of the property_for and property_status sent (either may be empty: any);
     * "active" asks for the listed ones, Active and Sold, since the sale and rent lists draw sold
     * rows with their overlay. Property.php's status reply sends the new status, not a filter,
     * so it answers with every record. Deactive records (deleted or not approved) are left out:
     * the app drops them from every list but "my property", where a deleted record would stay.
     */
    private JSONArray propertyList(String userId, String propertyFor, String status) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject p : properties) {
            String s = p.optString("property_status");
            boolean statusFits = status.isEmpty() || s.equalsIgnoreCase(status)
                    || (status.equalsIgnoreCase("active") && s.equalsIgnoreCase("Sold"));
            if (!s.equalsIgnoreCase("Deactive") && statusFits
                    && (propertyFor.isEmpty() || propertyFor.equalsIgnoreCase(p.optString("property_for")))) {
                a.put(record(p, userId));
            }
        }
        return a;
    }

    // ---- endpoints ----

    private JSONObject api(String name, Request r) throws Exception {
        switch (name) {
            case "Login": return login(r);
            case "SignUp": return signUp(r);
            case "ForgotPassword": return forgotPassword(r);
            case "CheckVersion": return ok("Version").put("Version", new JSONArray().put(new JSONObject().put("Version", version)));
            case "CityHotspot": return ok("City and hotspot list").put("City", cityList()).put("Hotspot", hotspotList());
            case "City": return city(r);
            case "HotSpot": return hotspot(r);
            case "SelectProperty": return ok("Property list").put("Property", propertyList(r.f("user_id"), r.f("property_for"), r.f("property_status")));
            case "Property": return property(r);
            case "DashBoard": return dashboard(r);
            case "Wishlist": return wishlist(r);
            case "Enquiry": return enquiry(r);
            case "Profile": return profile(r);
            case "ProfileUser": return profileUser(r);
            case "ChangePassword": return changePassword(r, admins, "admin_id", "admin_password");
            case "ChangePasswordUser": return changePassword(r, users, "u_id", "user_password");
            case "SMS": return sms(r);
            default: return null;
        }
    }

    private JSONObject login(Request r) throws Exception {
        String contact = r.f("UserName"), password = r.f("Password");
        JSONObject a = find(admins, "admin_username", contact);
        if (a != null && a.optString("admin_password").equals(password)) {
            return ok("Login successfully").put("Login", new JSONArray().put(a));
        }
        JSONObject u = find(users, "user_contact", contact);
        if (u != null && u.optString("user_password").equals(password)) {
            return ok("Login successfully").put("Login", new JSONArray().put(u));
        }
        return fail("Invalid contact number or password");
    }

    private JSONObject signUp(Request r) throws Exception {
        String contact = r.f("user_contact");
        if (find(users, "user_contact", contact) != null || find(admins, "admin_username", contact) != null) {
            return fail("Contact number already registered");
        }
        JSONObject u = new JSONObject();
        u.put("u_id", String.valueOf(nextPersonId++));
        for (String k : new String[]{"user_full_name", "user_email", "user_contact", "additional_contact", "user_password", "oauth_provider", "oauth_uid"}) {
            u.put(k, r.f(k));
        }
        u.put("role", "user");
        users.add(u);
        return ok("Sign up successfully").put("SignUp", new JSONArray().put(u));
    }

    private JSONObject forgotPassword(Request r) throws Exception {
        JSONObject u = find(users, "user_contact", r.f("user_contact"));
        if (u == null) {
            return fail("Contact number not registered");
        }
        return ok("Password found").put("ForgotPassword", new JSONArray().put(new JSONObject().put("user_password", u.optString("user_password"))));
    }

    private JSONObject city(Request r) throws Exception {
        String action = r.f("Action"), name = r.f("CityName").trim();
        String message;
        if (action.equals("insert") || action.equals("update")) {
            if (name.isEmpty()) {
                return fail("Please enter city name");
            }
            if (action.equals("insert")) {
                cities.add(new JSONObject().put("city_id", String.valueOf(nextCityId++)).put("city_name", name));
                message = "City added successfully";
            } else {
                JSONObject c = find(cities, "city_id", r.f("Id"));
                if (c == null) {
                    return fail("City not found");
                }
                c.put("city_name", name);
                message = "City updated successfully";
            }
        } else if (action.equals("delete")) {
            JSONObject c = find(cities, "city_id", r.f("Id"));
            if (c == null) {
                return fail("City not found");
            }
            cities.remove(c);
            hotspots.removeIf(h -> h.optString("city").equals(r.f("Id")));
            message = "City deleted successfully";
        } else {
            return fail("Unknown action");
        }
        return ok(message).put("City", cityList());
    }

    private JSONObject hotspot(Request r) throws Exception {
        String action = r.f("Action"), name = r.f("HotSpotName").trim(), cityId = r.f("CityId");
        String message;
        if (action.equals("insert") || action.equals("update")) {
            if (name.isEmpty()) {
                return fail("Please enter hotspot name");
            }
            if (find(cities, "city_id", cityId) == null) {
                return fail("Please select city");
            }
            if (action.equals("insert")) {
                hotspots.add(new JSONObject().put("hotspot_id", String.valueOf(nextHotspotId++)).put("city", cityId).put("hotspot_name", name));
                message = "Hotspot added successfully";
            } else {
                JSONObject h = find(hotspots, "hotspot_id", r.f("Id"));
                if (h == null) {
                    return fail("Hotspot not found");
                }
                h.put("city", cityId).put("hotspot_name", name);
                message = "Hotspot updated successfully";
            }
        } else if (action.equals("delete")) {
            JSONObject h = find(hotspots, "hotspot_id", r.f("Id"));
            if (h == null) {
                return fail("Hotspot not found");
            }
            hotspots.remove(h);
            message = "Hotspot deleted successfully";
        } else {
            return fail("Unknown action");
        }
        return ok(message).put("Hotspot", hotspotList());
    }

    private JSONObject property(Request r) throws Exception {
        String action = r.f("Action"), userId = r.f("user_id");
        String message;
        if (action.equalsIgnoreCase("Status")) {
            String status = null;
            for (String s : STATUSES) {
                if (s.equalsIgnoreCase(r.f("property_status"))) {
                    status = s;
                }
            }
            JSONObject p = find(properties, "property_id", r.f("property_id"));
            if (status == null || p == null) {
                return fail(p == null ? "Property not found" : "Unknown property status");
            }
            p.put("property_status", status);
            if (status.equals("Sold")) {
                p.put("sold_out_by", userId);
            } else if (status.equals("Active")) {
                p.put("approved_by", userId).put("approved_date", today());
            }
            message = status.equals("Deactive") ? "Property removed successfully" : "Property is now " + status;
        } else if (action.equalsIgnoreCase("insert")) {
            JSONObject p = new JSONObject();
            for (String k : KEYS) {
                if (!k.equals("w_id")) {
                    p.put(k, r.f(k));
                }
            }
            boolean admin = isAdmin(userId);
            p.put("property_id", String.valueOf(nextPropertyId++));
            if (p.optString("property_no").isEmpty()) {
                p.put("property_no", "NS" + (1000 + Integer.parseInt(p.optString("property_id"))));
            }
            p.put("price_negotiable", r.f("Price_negotiable"));
            p.put("property_status", admin ? "Active" : "Pending");
            p.put("request_date", today());
            p.put("sold_out_by", "");
            p.put("approved_by", admin ? userId : "").put("approved_date", admin ? today() : "");
            if (!r.files.isEmpty()) {
                p.put("property_image", saveImages(r));
            }
            properties.add(p);
            message = admin ? "Property added successfully" : "Property sent for approval";
        } else if (action.equalsIgnoreCase("update")) {
            JSONObject p = find(properties, "property_id", r.f("property_id"));
            if (p == null) {
                return fail("Property not found");
            }
            for (String k : KEYS) {
                if (!KEEP_ON_UPDATE.contains(" " + k + " ") && r.fields.containsKey(k)) {
                    p.put(k, r.f(k));
                }
            }
            if (r.fields.containsKey("Price_negotiable")) {
                p.put("price_negotiable", r.f("Price_negotiable"));
            }
            if (!r.files.isEmpty()) {
                p.put("property_image", saveImages(r));
            }
            message = "Property updated successfully";
        } else {
            return fail("Unknown action");
        }
        return ok(message).put("Property", propertyList(userId, "", ""));
    }

    /** Keeps the uploaded image[] files and returns their new names joined by "@#". */
    private String saveImages(Request r) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < r.files.size(); i++) {
            String original = r.fileNames.get(i).toLowerCase();
            int dot = original.lastIndexOf('.');
            String ext = dot >= 0 && original.substring(dot).matches("\\.[a-z0-9]{1,5}") ? original.substring(dot) : ".jpg";
            String name = "img" + (nextImageId++) + ext;
            images.put(name, r.files.get(i));
            names.append(names.length() > 0 ? "@#" : "").append(name);
        }
        return names.toString();
    }

    private JSONObject dashboard(Request r) throws Exception {
        int saleActive = 0, saleDeactive = 0, rentActive = 0, rentDeactive = 0, pending = 0, sold = 0;
        JSONArray sale = new JSONArray(), rent = new JSONArray();
        for (JSONObject p : properties) {
            String pFor = p.optString("property_for"), status = p.optString("property_status");
            boolean isSale = pFor.equalsIgnoreCase("Sale"), isRent = pFor.equalsIgnoreCase("Rent");
            if (status.equalsIgnoreCase("Active")) {
                if (isSale) {
                    saleActive++;
                    if (sale.length() == 0) {
                        sale.put(record(p, r.f("user_id")));
                    }
                } else if (isRent) {
                    rentActive++;
                    if (rent.length() == 0) {
                        rent.put(record(p, r.f("user_id")));
                    }
                }
            } else if (status.equalsIgnoreCase("Deactive")) {
                if (isSale) {
                    saleDeactive++;
                } else if (isRent) {
                    rentDeactive++;
                }
            } else if (status.equalsIgnoreCase("Pending")) {
                pending++;
            } else if (status.equalsIgnoreCase("Sold")) {
                sold++;
            }
        }
        JSONObject counts = new JSONObject()
                .put("TotalProperty", String.valueOf(properties.size()))
                .put("TotalSaleActiveProperty", String.valueOf(saleActive))
                .put("TotalSaleDeActiveProperty", String.valueOf(saleDeactive))
                .put("TotalRentActiveProperty", String.valueOf(rentActive))
                .put("TotalRentDeActiveProperty", String.valueOf(rentDeactive))
                .put("TotalPendingProperty", String.valueOf(pending))
                .put("TotalSoldProperty", String.valueOf(sold));
        return ok("DashBoard").put("DashBoard", counts).put("Sale", sale).put("Rent", rent);
    }

    private JSONObject wishlist(Request r) throws Exception {
        String action = r.f("Action"), userId = r.f("user_id"), propertyId = r.f("property_id");
        String message;
        if (action.equals("select")) {
            message = "Wishlist";
        } else if (action.equals("insert")) {
            if (find(properties, "property_id", propertyId) == null) {
                return fail("Property not found");
            }
            boolean present = false;
            for (JSONObject w : wishlist) {
                present |= w.optString("user_id").equals(userId) && w.optString("property_id").equals(propertyId);
            }
            if (!present) {
                wishlist.add(new JSONObject().put("w_id", String.valueOf(nextWishId++)).put("user_id", userId).put("property_id", propertyId));
            }
            message = "Added to wishlist";
        } else if (action.equals("delete")) {
            wishlist.removeIf(w -> w.optString("user_id").equals(userId) && w.optString("property_id").equals(propertyId));
            message = "Removed from wishlist";
        } else {
            return fail("Unknown action");
        }
        JSONArray list = new JSONArray();
        for (JSONObject w : wishlist) {
            JSONObject p = find(properties, "property_id", w.optString("property_id"));
            if (w.optString("user_id").equals(userId) && p != null && !p.optString("property_status").equalsIgnoreCase("Deactive")) {
                list.put(record(p, userId));
            }
        }
        return ok(message).put("Wishlist", list);
    }

    private JSONObject enquiry(Request r) throws Exception {
        if (!r.f("Action").equals("insert")) {
            return fail("Unknown action");
        }
        JSONObject e = new JSONObject().put("enquiry_id", String.valueOf(enquiries.size() + 1));
        for (String k : new String[]{"name", "email", "phn", "property_no", "msg"}) {
            e.put(k, r.f(k));
        }
        enquiries.add(e);
        System.out.println("Enquiry: " + e);
        return ok("Enquiry sent successfully").put("Enquiry", new JSONArray().put(e));
    }

    private JSONObject profile(Request r) throws Exception {
        JSONObject a = find(admins, "admin_id", r.f("admin_id"));
        if (a == null) {
            return fail("Admin not found");
        }
        a.put("admin_username", r.f("admin_username")).put("name", r.f("name"));
        return ok("Profile updated successfully");
    }

    private JSONObject profileUser(Request r) throws Exception {
        JSONObject u = find(users, "u_id", r.f("u_id"));
        if (u == null) {
            return fail("User not found");
        }
        u.put("additional_contact", r.f("additional_contact")).put("user_full_name", r.f("user_full_name"));
        return ok("Profile updated successfully");
    }

    /** ChangePassword (admins: admin_id, admin_password) and ChangePasswordUser (users: u_id, user_password). */
    private JSONObject changePassword(Request r, List<JSONObject> people, String idKey, String passwordKey) throws Exception {
        JSONObject who = find(people, idKey, r.f(idKey));
        if (who == null) {
            return fail("Account not found");
        }
        if (!who.optString(passwordKey).equals(r.f(passwordKey))) {
            return fail("Current password is wrong");
        }
        who.put(passwordKey, r.f("NewPassword"));
        return ok("Password changed successfully");
    }

    private JSONObject sms(Request r) throws Exception {
        String line = r.f("number") + ": " + r.f("message");
        sms.add(line);
        System.out.println("SMS " + line);
        return ok("SMS sent");
    }

    /** The geocoder: a city of the seed (with lat/lng) named in the address gives its coordinates. */
    private JSONObject geocode(Request r) throws Exception {
        // Unlike the Google Geocoding API, which resolves arbitrary addresses, this stub only
        // matches an address containing the name of a seeded city that has lat and lng, taking the
        // first such city. Its single result carries only geometry.location, without the other
        // result fields the real service sends.
        String address = r.f("address").toLowerCase();
        for (JSONObject c : cities) {
            if (c.has("lat") && !c.optString("city_name").isEmpty() && address.contains(c.optString("city_name").toLowerCase())) {
                JSONObject location = new JSONObject().put("lat", c.getDouble("lat")).put("lng", c.getDouble("lng"));
                JSONObject result = new JSONObject().put("geometry", new JSONObject().put("location", location));
                return new JSONObject().put("status", "OK").put("results", new JSONArray().put(result));
            }
        }
        return new JSONObject().put("status", "ZERO_RESULTS").put("results", new JSONArray());
    }
}
