// Stand-in for the product's API server (none can be had): serves every ApiService endpoint from memory.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * HTTP server on 127.0.0.1 (JDK HttpServer + Gson). Paths are the ones in api.ApiService; the seed
 * data (products, themes, ticker symbols, pictures, default device config, firmware versions) comes
 * from seed.json. Replies are JSON; errors are 4xx with {"detail": "..."}. A missing or unknown token
 * answers 403, which the app's AuthInterceptor takes as "renew the token".
 * Test helpers: lastCode, addAccount, expireAllTokens, deviceOnline, setOnline, deviceConfig.
 */
public final class ApiServer {

    public static final String SEED_RESOURCE = "/stubs/server/seed.json";
    private static final String SEED_FILE = "stubs/java/stubs/server/seed.json";
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    /** The most money-display entries (themes) an L1 shows. */
    private static final int MAX_MONEY_DISPLAY = 10;
    private static final Gson GSON = new Gson();

    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    private volatile boolean verbose;

    // ---- state (guarded by this) ----
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();        // "purpose:key" -> code
    private final Map<String, String> lastCodes = new HashMap<>();  // key -> last code sent to it
    private final Map<Integer, DeviceRec> devices = new LinkedHashMap<>();
    private final Map<Integer, StoredFile> files = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int nextAccountId = 1, nextDeviceId = 1, nextFileId = 1;

    private static final class Account {
        int id; String mobile, email, password, phoneUuid, nickname, avatar, fullName, name;
        /** The password of the phone's anonymous credentials (phoneUuid): they sign in to this account too. */
        String phonePassword;
    }

    private static final class Code {
        final String value; final long expiresAt;
        Code(String value, long expiresAt) { this.value = value; this.expiresAt = expiresAt; }
    }

    private static final class DeviceRec {
        int id, ownerId; String productId, deviceName, name, description = "", firmware; boolean online;
        JsonObject product, config;
    }

    private static final class StoredFile {
        int id; String contentType, filename, rawName; byte[] data;
    }

    /** A reply that is not JSON (pictures, uploaded files). */
    private static final class Raw {
        final String contentType; final byte[] data;
        Raw(String contentType, byte[] data) { this.contentType = contentType; this.data = data; }
    }

    private static final class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String detail) { super(detail); this.status = status; }
    }

    private interface Handler { Object handle(Call call) throws IOException; }

    private static final class Route {
        final String method; final Pattern pattern; final boolean auth; final Handler handler;
        Route(String method, Pattern pattern, boolean auth, Handler handler) {
            this.method = method; this.pattern = pattern; this.auth = auth; this.handler = handler;
        }
    }

    /** One request: path parameters, query, body and the signed-in account (routes with auth only). */
    private static final class Call {
        final HttpExchange exchange; final List<String> params = new ArrayList<>();
        final Map<String, String> query = new HashMap<>(); final byte[] body; Account user;
        Call(HttpExchange exchange, byte[] body) { this.exchange = exchange; this.body = body; }

        int intParam(int i) {
            try { return Integer.parseInt(params.get(i)); } catch (NumberFormatException e) { throw new ApiError(404, "Not Found"); }
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) { }
            throw new ApiError(400, "the body must be a JSON object");
        }
    }

    // ------------------------------------------------------------------ life cycle

    private ApiServer(JsonObject seed) {
        this.seed = seed;
        // sign-in and sign-up
        route("POST", "/api/v1/login/email", false, this::loginByEmail);
        route("POST", "/api/v1/login/mobile", false, this::loginByMobile);
        route("POST", "/api/v1/login/anonymous", false, this::loginAnonymous);
        route("POST", "/api/v1/login/mobile/code", false, c -> sendSmsCode(c, "login"));
        route("POST", "/api/v1/signup/mobile/code", false, c -> sendSmsCode(c, "signup"));
        route("POST", "/api/v1/signup/email/code", false, this::sendEmailCode);
        route("POST", "/api/v1/signup/email", false, this::signupByEmail);
        route("POST", "/api/v1/signup/mobile", false, this::signupByMobile);
        route("POST", "/api/v1/signup/anonymous", false, this::signupAnonymous);
        // the signed-in user
        route("GET", "/api/v1/users/me", true, c -> userJson(c.user));
        route("PATCH", "/api/v1/users/me", true, this::updateMe);
        route("PUT", "/api/v1/users/me/password", true, this::changePassword);
        route("DELETE", "/api/v1/users/me", true, this::deleteMe);
        route("POST", "/api/v1/files", true, this::upload);
        route("GET", "/api/v1/files/{id}", false, this::download);
        // devices
        route("GET", "/api/v1/devices", true, this::deviceList);
        route("POST", "/api/v1/devices/bind", true, this::bind);
        route("GET", "/api/v1/devices/status", true, this::deviceStatus);
        route("GET", "/api/v1/devices/{id}", true, c -> deviceJson(ownDevice(c), c.user));
        route("PATCH", "/api/v1/devices/{id}/config", true, this::updateConfig);
        route("GET", "/api/v1/devices/{id}/firmware", true, this::firmware);
        route("POST", "/api/v1/devices/{id}/ota", true, this::ota);
        route("POST", "/api/v1/devices/{id}/unbind", true, this::unbind);
        // catalogue and pictures
        route("GET", "/api/v1/products", false, c -> seed.get("products"));
        route("GET", "/api/v1/themes", false, c -> seed.get("themes"));
        route("GET", "/api/v1/themes/{id}/assets", false, this::themeAssets);
        route("GET", "/api/v1/ticker-symbols", false, c -> seed.get("ticker_symbols"));
        route("GET", "/static/{name}.png", false, c -> new Raw("image/png", picture(c.params.get(0))));
        // for the BLE device stand-in
        route("POST", "/stub/device/online", false, this::stubDeviceOnline);
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with the seed from the classpath or the source tree. */
    public static ApiServer start(int port) throws IOException {
        return start(port, null);
    }

    /** As start(port), with the seed read from seedPath when it is not null. */
    public static ApiServer start(int port, String seedPath) throws IOException {
        ApiServer server = new ApiServer(loadSeed(seedPath));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Logs every request to stdout when on (main turns it on). */
    public ApiServer verbose(boolean on) { verbose = on; return this; }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port, args.length > 1 ? args[1] : null).verbose(true);
        System.out.println("API server stand-in listening on " + server.baseUrl());
    }

    private static JsonObject loadSeed(String path) throws IOException {
        if (path == null) path = System.getProperty("stubs.server.seed");
        if (path == null) {
            InputStream in = ApiServer.class.getResourceAsStream(SEED_RESOURCE);
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            path = SEED_FILE;
        }
        Path file = Paths.get(path);
        if (!Files.exists(file)) throw new IOException("seed data not found: " + SEED_RESOURCE + " on the classpath or " + file.toAbsolutePath());
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ------------------------------------------------------------------ test helpers

    /** The last code sent to this phone number (as "+86138…" or "138…") or e-mail address, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        String code = lastCodes.get(phoneOrEmail);
        return code != null ? code : lastCodes.get(phoneOrEmail.toLowerCase(Locale.ROOT));
    }

    /** Adds an account directly (mobile or email may be null); returns its id. */
    public synchronized int addAccount(String mobile, String email, String password) {
        Account a = newAccount();
        a.mobile = mobile;
        a.email = email == null ? null : email.toLowerCase(Locale.ROOT);
        a.password = password;
        return a.id;
    }

    /** How many files have been uploaded so far. */
    public synchronized int fileCount() { return files.size(); }

    /** Every token issued so far stops working (the next call with one answers 403). */
    public synchronized void expireAllTokens() { tokens.clear(); }

    /** The ticker symbols it serves, as the live list (a symbol removed here is no longer served). */
    public JsonArray tickerSymbols() { return seed.getAsJsonArray("ticker_symbols"); }

    /** A device reports in (creating it on first sight); productId is a product id ("1") or model ("L1"). Returns its id. */
    public synchronized int deviceOnline(String productId, String deviceName) {
        JsonObject product = product(productId);
        if (product == null) throw new IllegalArgumentException("unknown product " + productId);
        DeviceRec d = findDevice(product, deviceName);
        if (d == null) {
            d = new DeviceRec();
            d.id = nextDeviceId++;
            d.productId = productId;
            d.deviceName = deviceName;
            d.product = product;
            d.name = product.get("name").getAsString();
            d.firmware = firmwareOf(product, "initial");
            d.config = defaultConfig();
            devices.put(d.id, d);
        }
        d.online = true;
        return d.id;
    }

    public synchronized void setOnline(int deviceId, boolean online) {
        DeviceRec d = devices.get(deviceId);
        if (d == null) throw new IllegalArgumentException("no device " + deviceId);
        d.online = online;
    }

    /** A copy of the config the server holds for a device. */
    public synchronized JsonObject deviceConfig(int deviceId) {
        DeviceRec d = devices.get(deviceId);
        if (d == null) throw new IllegalArgumentException("no device " + deviceId);
        return d.config.deepCopy();
    }

    // ------------------------------------------------------------------ dispatch

    private void route(String method, String path, boolean auth, Handler handler) {
        String regex = Pattern.quote(path).replaceAll("\\{[a-z]+\\}", "\\\\E([^/]+)\\\\Q");
        routes.add(new Route(method, Pattern.compile(regex), auth, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        // from the raw target: URI.getPath() reads "//static/a.png" (base URL ending in "/" + "/static/…") as a host
        URI uri = ex.getRequestURI();
        String target = uri.isAbsolute() ? uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) : uri.toString();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        try {
            Call call = new Call(ex, readAll(ex.getRequestBody()));
            parseQuery(q < 0 ? null : target.substring(q + 1), call.query);
            Object reply;
            synchronized (this) { reply = dispatch(ex.getRequestMethod(), path, call); }
            if (reply instanceof Raw) {
                type = ((Raw) reply).contentType;
                out = ((Raw) reply).data;
            } else {
                out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = detail(e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = detail(e.toString());
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Object dispatch(String method, String path, Call call) throws IOException {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) call.params.add(m.group(i));
            if (r.auth) call.user = authenticate(call.exchange.getRequestHeaders().getFirst("Authorization"));
            return r.handler.handle(call);
        }
        throw pathKnown ? new ApiError(405, "Method Not Allowed") : new ApiError(404, "Not Found");
    }

    private Account authenticate(String header) {
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) throw new ApiError(403, "Not authenticated");
        Integer id = tokens.get(header.substring(7).trim());
        Account a = id == null ? null : accounts.get(id);
        if (a == null) throw new ApiError(403, "Could not validate credentials");
        return a;
    }

    // ------------------------------------------------------------------ sign-in and sign-up

    private Object sendSmsCode(Call c, String purpose) {
        JsonObject b = c.json();
        String mobile = required(b, "mobile");
        String cc = optional(b, "country_code");
        cc = cc == null ? "" : cc.replace("+", "").trim();
        // the code request sends mobile and country code apart, login and sign-up send them joined
        List<String> keys = new ArrayList<>();
        if (!cc.isEmpty() && !mobile.startsWith("+")) keys.add("+" + cc + mobile);
        keys.add(mobile);
        if (!cc.isEmpty() && !mobile.startsWith("+")) keys.add(cc + mobile);
        Account a = byPhone(keys.get(0));
        if ("login".equals(purpose) && a == null) throw new ApiError(404, "no account with this phone number");
        if ("signup".equals(purpose) && a != null) throw new ApiError(400, "an account with this phone number exists already");
        return issueCode(purpose, keys);
    }

    private Object sendEmailCode(Call c) {
        String email = email(c.json());
        if (byEmail(email) != null) throw new ApiError(400, "an account with this e-mail exists already");
        return issueCode("signup", Arrays.asList(email));
    }

    private Object loginByMobile(Call c) {
        JsonObject b = c.json();
        String mobile = required(b, "mobile");
        Account a = byPhone(mobile);
        if (a == null) throw new ApiError(400, "no account with this phone number");
        useCode("login", mobile, required(b, "password"));
        return issueToken(a);
    }

    private Object loginByEmail(Call c) {
        JsonObject b = c.json();
        String account = required(b, "email");
        String password = required(b, "password");
        Account a = account.contains("@") ? byEmail(account.toLowerCase(Locale.ROOT)) : byPhone(account);
        if (a == null || a.password == null || !a.password.equals(password)) throw new ApiError(400, "incorrect account or password");
        return issueToken(a);
    }

    private Object signupByEmail(Call c) {
        JsonObject b = c.json();
        String email = email(b);
        String password = required(b, "password");
        if (byEmail(email) != null) throw new ApiError(400, "an account with this e-mail exists already");
        useCode("signup", email, required(b, "code"));
        Account a = newAccount();
        a.email = email;
        a.password = password;
        return issueToken(a);
    }

    private Object signupByMobile(Call c) {
        JsonObject b = c.json();
        String mobile = required(b, "mobile");
        if (byPhone(mobile) != null) throw new ApiError(400, "an account with this phone number exists already");
        useCode("signup", mobile, required(b, "code"));
        Account a = newAccount();
        a.mobile = mobile;
        return issueToken(a);
    }

    private Object signupAnonymous(Call c) {
        JsonObject b = c.json();
        String uuid = required(b, "phone_uuid");
        String password = required(b, "password");
        Account a = byPhoneUuid(uuid);
        if (a != null && !password.equals(a.phonePassword)) throw new ApiError(400, "this phone_uuid is taken");
        if (a == null) {
            // A phone whose user is signed in joins that account (its credentials renew that user's
            // token later); with no one signed in, the phone gets an account of its own.
            a = signedIn(c);
            if (a == null) {
                a = newAccount();
                a.password = password;
            }
            a.phoneUuid = uuid;
            a.phonePassword = password;
        }
        return issueToken(a);
    }

    /** The account the request's token names, or null when it names none (routes without auth). */
    private Account signedIn(Call c) {
        String header = c.exchange.getRequestHeaders().getFirst("Authorization");
        try {
            return header == null ? null : authenticate(header);
        } catch (ApiError e) {
            return null;
        }
    }

    private Object loginAnonymous(Call c) {
        JsonObject b = c.json();
        Account a = byPhoneUuid(required(b, "phone_uuid"));
        if (a == null || !required(b, "password").equals(a.phonePassword)) throw new ApiError(400, "incorrect anonymous credentials");
        return issueToken(a);
    }

    private Map<String, String> issueCode(String purpose, List<String> keys) {
        String value = String.format("%06d", random.nextInt(1_000_000));
        Code code = new Code(value, System.currentTimeMillis() + CODE_LIFETIME_MS);
        for (String k : keys) {
            codes.put(purpose + ":" + k, code);
            lastCodes.put(k, value);
        }
        System.out.println("code for " + keys.get(0) + ": " + value);
        return message("code sent");
    }

    private void useCode(String purpose, String key, String value) {
        Code code = codes.get(purpose + ":" + key);
        if (code == null || code.expiresAt < System.currentTimeMillis() || !code.value.equals(value.trim())) {
            throw new ApiError(400, "invalid or expired verification code");
        }
        codes.values().removeIf(v -> v == code);
    }

    private Map<String, String> issueToken(Account a) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte x : bytes) token.append(String.format("%02x", x));
        tokens.put(token.toString(), a.id);
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("access_token", token.toString());
        reply.put("token_type", "Bearer");
        return reply;
    }

    private Account newAccount() {
        Account a = new Account();
        a.id = nextAccountId++;
        accounts.put(a.id, a);
        return a;
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) if (email.equals(a.email)) return a;
        return null;
    }

    private Account byPhoneUuid(String uuid) {
        for (Account a : accounts.values()) if (uuid.equals(a.phoneUuid)) return a;
        return null;
    }

    /** "+8613800000000" and "13800000000" name the same phone (a country code of up to 4 digits in front). */
    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.mobile == null) continue;
            if (a.mobile.equals(phone)) return a;
            boolean storedLonger = a.mobile.length() > phone.length();
            String longer = storedLonger ? a.mobile : phone, shorter = storedLonger ? phone : a.mobile;
            if (longer.startsWith("+") && !shorter.startsWith("+") && shorter.length() >= 5
                    && longer.endsWith(shorter) && longer.length() - shorter.length() <= 5) return a;
        }
        return null;
    }

    // ------------------------------------------------------------------ the signed-in user

    private static Map<String, Object> userJson(Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", a.id);
        u.put("nickname", a.nickname);
        u.put("mobile", a.mobile);
        u.put("email", a.email);
        u.put("avatar", a.avatar);
        u.put("fullName", a.fullName);
        u.put("name", a.name);
        return u;
    }

    private Object updateMe(Call c) {
        JsonObject b = c.json();
        Account a = c.user;
        if (optional(b, "nickname") != null) a.nickname = optional(b, "nickname");
        if (optional(b, "avatar") != null) a.avatar = optional(b, "avatar");
        if (optional(b, "fullName") != null) a.fullName = optional(b, "fullName");
        if (optional(b, "name") != null) a.name = optional(b, "name");
        return userJson(a);
    }

    private Object changePassword(Call c) {
        c.user.password = required(c.json(), "new_password");
        return message("password changed");
    }

    private Object deleteMe(Call c) {
        int id = c.user.id;
        accounts.remove(id);
        tokens.values().removeIf(v -> v == id);
        for (DeviceRec d : devices.values()) if (d.ownerId == id) d.ownerId = 0;
        return message("account deleted");
    }

    private Object upload(Call c) {
        String contentType = c.exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (bm == null || !contentType.startsWith("multipart/form-data") || !bm.find()) {
            throw new ApiError(400, "expected a multipart/form-data body");
        }
        StoredFile f = multipartFile(c.body, bm.group(1));
        f.id = nextFileId++;
        String ext = f.rawName.lastIndexOf('.') >= 0 ? f.rawName.substring(f.rawName.lastIndexOf('.')) : "";
        f.filename = f.id + ext;
        files.put(f.id, f);
        String host = c.exchange.getRequestHeaders().getFirst("Host");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", f.id);
        reply.put("content_type", f.contentType);
        reply.put("filename", f.filename);
        reply.put("raw_name", f.rawName);
        reply.put("url", (host != null ? "http://" + host : baseUrl()) + "/api/v1/files/" + f.id);
        reply.put("description", "");
        return reply;
    }

    private Object download(Call c) {
        StoredFile f = files.get(c.intParam(0));
        if (f == null) throw new ApiError(404, "file not found");
        return new Raw(f.contentType, f.data);
    }

    /** Reads the part named "file": --boundary CRLF headers CRLF CRLF data CRLF --boundary ... --boundary-- */
    private static StoredFile multipartFile(byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            pos += delimiter.length - 2;
            if (pos + 2 > body.length || (body[pos] == '-' && body[pos + 1] == '-')) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) break;
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?i)content-disposition:[^\r\n]*?;\\s*name=\"([^\"]*)\"").matcher(headers);
            if (name.find() && name.group(1).equals("file")) {
                StoredFile f = new StoredFile();
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(headers);
                f.rawName = fn.find() ? fn.group(1) : "file";
                f.contentType = ct.find() ? ct.group(1).trim() : "application/octet-stream";
                f.data = Arrays.copyOfRange(body, headersEnd + 4, next);
                return f;
            }
            pos = next + 2;
        }
        throw new ApiError(400, "a multipart part named \"file\" is required");
    }

    // ------------------------------------------------------------------ devices

    private JsonObject deviceJson(DeviceRec d, Account viewer) {
        JsonObject j = new JsonObject();
        j.addProperty("id", d.id);
        j.addProperty("name", d.name);
        j.addProperty("device_name", d.deviceName);
        j.addProperty("description", d.description);
        j.addProperty("owner_id", d.ownerId);
        j.addProperty("product_id", d.productId);
        j.add("config", d.config);
        j.add("x_product", d.product);
        j.addProperty("bind_status", bindStatus(d, viewer));
        return j;
    }

    private static int bindStatus(DeviceRec d, Account viewer) {
        if (d == null || d.ownerId == 0) return 0;
        return viewer != null && d.ownerId == viewer.id ? 1 : 2;
    }

    private Object deviceList(Call c) {
        JsonArray list = new JsonArray();
        for (DeviceRec d : devices.values()) if (d.ownerId == c.user.id) list.add(deviceJson(d, c.user));
        return list;
    }

    private Object bind(Call c) {
        JsonObject b = c.json();
        String productId = required(b, "product_id");
        JsonObject product = product(productId);
        DeviceRec d = product == null ? null : findDevice(product, required(b, "device_name"));
        if (d == null) throw new ApiError(404, "device not found (it has not come online)");
        boolean keepConfig = "true".equals(optional(b, "keep_config"));
        d.ownerId = c.user.id;
        if (!keepConfig) d.config = defaultConfig();
        return deviceJson(d, c.user);
    }

    private Object deviceStatus(Call c) {
        String productId = c.query.get("product_id"), deviceName = c.query.get("device_name");
        if (productId == null || deviceName == null) throw new ApiError(400, "product_id and device_name are required");
        JsonObject product = product(productId);
        DeviceRec d = product == null ? null : findDevice(product, deviceName);
        Map<String, Integer> reply = new LinkedHashMap<>();
        reply.put("bind_status", bindStatus(d, c.user));
        reply.put("online_status", d != null && d.online ? 1 : 0);
        return reply;
    }

    private DeviceRec ownDevice(Call c) {
        DeviceRec d = devices.get(c.intParam(0));
        if (d == null || d.ownerId != c.user.id) throw new ApiError(404, "device not found");
        return d;
    }

    /** Config keys sent change (objects such as auto_switch merge key by key); the others stay. */
    private Object updateConfig(Call c) {
        DeviceRec d = ownDevice(c);
        JsonObject changes = c.json();
        JsonElement entries = changes.get("money_display_type");
        if (entries != null && entries.isJsonArray() && entries.getAsJsonArray().size() > MAX_MONEY_DISPLAY) {
            throw new ApiError(400, "a device shows at most " + MAX_MONEY_DISPLAY + " money-display entries");
        }
        merge(d.config, changes);
        return deviceJson(d, c.user);
    }

    private static void merge(JsonObject target, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            JsonElement old = target.get(e.getKey());
            if (old == null || e.getValue().isJsonNull()) continue;
            if (old.isJsonObject() && e.getValue().isJsonObject()) merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            else target.add(e.getKey(), e.getValue());
        }
    }

    /** latest_version is "" when the device runs the latest firmware already (the app shows a badge otherwise). */
    private Object firmware(Call c) {
        DeviceRec d = ownDevice(c);
        String latest = firmwareOf(d.product, "latest");
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("current_version", d.firmware);
        reply.put("latest_version", latest.equals(d.firmware) ? "" : latest);
        return reply;
    }

    private Object ota(Call c) {
        DeviceRec d = ownDevice(c);
        if (!d.online) throw new ApiError(409, "the device is offline");
        // The update is only recorded: the device's version jumps to the latest one at once, with
        // no transfer to any device and no wait for it to finish.
        d.firmware = firmwareOf(d.product, "latest");
        return message("the device now runs firmware " + d.firmware);
    }

    private Object unbind(Call c) {
        DeviceRec d = ownDevice(c);
        d.ownerId = 0;
        return deviceJson(d, c.user);
    }

    private Object stubDeviceOnline(Call c) {
        JsonObject b = c.json();
        try {
            return deviceJson(devices.get(deviceOnline(required(b, "product_id"), required(b, "device_name"))), null);
        } catch (IllegalArgumentException e) {
            throw new ApiError(404, e.getMessage());
        }
    }

    private DeviceRec findDevice(JsonObject product, String deviceName) {
        for (DeviceRec d : devices.values()) if (d.product == product && d.deviceName.equals(deviceName)) return d;
        return null;
    }

    /** A product by id ("1") or by model ("L1"). */
    private JsonObject product(String idOrModel) {
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(idOrModel) || p.get("model").getAsString().equals(idOrModel)) return p;
        }
        return null;
    }

    private String firmwareOf(JsonObject product, String which) {
        JsonObject fw = seed.getAsJsonObject("firmware").getAsJsonObject(product.get("model").getAsString());
        return fw == null ? "1.0.0" : fw.get(which).getAsString();
    }

    private JsonObject defaultConfig() { return seed.getAsJsonObject("default_config").deepCopy(); }

    // ------------------------------------------------------------------ catalogue pictures

    /** A theme's assets: its large picture. */
    private Object themeAssets(Call c) {
        for (JsonElement e : seed.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsInt() == c.intParam(0)) {
                String url = t.get("picture_large").getAsString();
                return new Raw("image/png", picture(url.substring(url.lastIndexOf('/') + 1).replace(".png", "")));
            }
        }
        throw new ApiError(404, "theme not found");
    }

    private byte[] picture(String name) {
        byte[] png = pictures.get(name);
        JsonObject spec = seed.getAsJsonObject("pictures").getAsJsonObject(name);
        if (png == null && spec != null) {
            png = solidPng(spec.get("width").getAsInt(), spec.get("height").getAsInt(),
                    Integer.parseInt(spec.get("color").getAsString().substring(1), 16));
            pictures.put(name, png);
        }
        if (png == null) throw new ApiError(404, "picture not found");
        return png;
    }

    /** A width x height PNG of one RGB colour, encoded by hand (no AWT). */
    static byte[] solidPng(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + width * 3];  // filter byte 0, then R G B per pixel
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) z.write(row);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(new byte[] {8, 2, 0, 0, 0});  // 8 bits, truecolour, deflate, no filter, no interlace
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ------------------------------------------------------------------ small helpers

    private static String required(JsonObject b, String key) {
        String v = optional(b, key);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, key + " is required");
        return v;
    }

    private static String optional(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw new ApiError(400, key + " must be a plain value");
        return e.getAsString();
    }

    private static String email(JsonObject b) {
        String email = required(b, "email").trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "invalid e-mail address");
        return email;
    }

    private static Map<String, String> message(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("message", text);
        return m;
    }

    private static byte[] detail(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", text);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) { return is.readAllBytes(); }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
