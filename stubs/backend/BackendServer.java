/*
 * Stands in for the app's REST backend: accounts with devise-style sessions, the news feed, watch
 * faces, weather, the synced activity records (Records) and firmware updates, as JSON over HTTP
 * on 127.0.0.1. State is in memory; data files are read from the class path under /backend/data/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Paths (all relative to url()): POST auth (sign up), POST auth/sign_in, POST auth/password,
 * GET auth/validate_token, PUT auth, GET feeds, GET feeds/{n} (article page), POST sports/synchronize,
 * GET sports/home, POST|GET heart_rates, POST|GET sleeps, POST|GET steps, GET watch_faces,
 * POST|GET watch_faces/transfers, GET weather?latitude=&longitude=, GET fota/check?..., and the
 * files GET|HEAD files/{name} and GET|HEAD fota/files/{name}. Every call but sign-up, sign-in,
 * password reset, weather, firmware and files needs the session headers access-token, client and
 * uid. It also stands in for S3 with path-style requests: PUT {bucket}/{key} keeps the bytes in
 * memory, GET|HEAD {bucket}/{key} serves them, in the app's bucket technos-fit alone.
 */
public class BackendServer implements HttpHandler {
    private static final long SESSION_MILLIS = 14L * 24 * 60 * 60 * 1000;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern FILE = Pattern.compile("(fota/)?files/[A-Za-z0-9_-][A-Za-z0-9._-]*");
    private static final String BLANK = "não pode ficar em branco";
    private static final String[] PROFILE = {"name", "nickname", "gender", "birthday", "height", "weight", "image_url", "portals"};
    private static final Set<String> SIGNED_IN = new HashSet<>(Arrays.asList("GET auth/validate_token", "PUT auth",
            "GET feeds", "POST sports/synchronize", "GET sports/home", "POST heart_rates", "GET heart_rates",
            "POST sleeps", "GET sleeps", "POST steps", "GET steps", "GET watch_faces",
            "POST watch_faces/transfers", "GET watch_faces/transfers"));

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** Accounts by uid, the e-mail in lower case. */
    private final Map<String, Account> accounts = new HashMap<>();
    private int lastUserId;
    /** The S3 objects by key, by bucket. */
    private final Map<String, Map<String, byte[]>> buckets = new HashMap<>();

    private static class Account {
        /** The user as answered under "data"; Records reads its id, height and weight. */
        JsonObject data;
        byte[] salt;
        byte[] hash;
        /** Session tokens and their expiry times by client. */
        final Map<String, String> tokens = new HashMap<>();
        final Map<String, Long> expiries = new HashMap<>();
        Records records;
        /** Watch face id by watch slot. */
        final TreeMap<Integer, Integer> transfers = new TreeMap<>();
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        buckets.put("technos-fit", new HashMap<String, byte[]>());
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on the port (0: any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 3000);
        System.out.println("Backend running at " + backend.url());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            synchronized (this) {
                route(ex, ex.getRequestMethod() + " " + path, path);
            }
        } catch (RuntimeException e) {
            json(ex, 400, failure("Requisição inválida: " + e.getMessage()));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String route, String path) throws IOException {
        int slash = path.indexOf('/');
        // Only technos-fit is a bucket in this stub. A path-style request to any other bucket name
        // falls through to the app routes and gets the JSON 404, where S3 answers NoSuchBucket.
        Map<String, byte[]> bucket = slash > 0 ? buckets.get(path.substring(0, slash)) : null;
        if (bucket != null) {
            s3(ex, bucket, path.substring(slash + 1));
            return;
        }
        if ((route.startsWith("GET ") || route.startsWith("HEAD ")) && FILE.matcher(path).matches()) {
            byte[] bytes = resource("files/" + path.substring(path.lastIndexOf('/') + 1));
            if (bytes == null) {
                json(ex, 404, failure("Arquivo não encontrado"));
            } else {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
            }
            return;
        }
        if (route.matches("GET feeds/\\d+")) {
            article(ex, Integer.parseInt(path.substring(6)));
            return;
        }
        switch (route) {
            case "POST auth": signUp(ex); return;
            case "POST auth/sign_in": signIn(ex); return;
            case "POST auth/password": resetPassword(ex); return;
            case "GET weather": weather(ex); return;
            case "GET fota/check": firmware(ex); return;
            default:
        }
        if (!SIGNED_IN.contains(route)) {
            json(ex, 404, failure("Não encontrado"));
            return;
        }
        Account account = authenticate(ex);
        if (account == null) {
            json(ex, 401, failure("Você precisa fazer login ou se registrar antes de continuar."));
            return;
        }
        Records records = account.records;
        switch (route) {
            case "GET auth/validate_token":
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                answer.add("data", account.data);
                json(ex, 200, answer);
                return;
            case "PUT auth": update(ex, account); return;
            case "GET feeds": feeds(ex); return;
            case "POST sports/synchronize":
                JsonObject body = body(ex);
                records.addSteps(array(body, "steps"));
                records.addSleeps(array(body, "sleeps"));
                records.addHeartRates(array(body, "heart_rates"));
                json(ex, 200, records.brief());
                return;
            case "GET sports/home": json(ex, 200, records.brief()); return;
            case "POST heart_rates": json(ex, 200, records.addHeartRates(array(body(ex), "heart_rates"))); return;
            case "GET heart_rates": json(ex, 200, records.heartRates()); return;
            case "POST sleeps": json(ex, 200, records.addSleeps(array(body(ex), "sleeps"))); return;
            case "GET sleeps": json(ex, 200, records.sleeps()); return;
            case "POST steps": json(ex, 200, records.addSteps(array(body(ex), "steps"))); return;
            case "GET steps": json(ex, 200, records.steps()); return;
            case "GET watch_faces": watchFaces(ex); return;
            case "POST watch_faces/transfers": saveTransfer(ex, account); return;
            default: // GET watch_faces/transfers
                JsonArray transfers = new JsonArray();
                for (Map.Entry<Integer, Integer> slot : account.transfers.entrySet()) {
                    JsonObject transfer = new JsonObject();
                    transfer.addProperty("slot", slot.getKey());
                    transfer.addProperty("watch_face_id", slot.getValue());
                    transfers.add(transfer);
                }
                JsonObject list = new JsonObject();
                list.add("data", transfers);
                json(ex, 200, list);
        }
    }

    /** PutObject answers the bytes' MD5 as ETag, which the SDK checks; GetObject serves them. */
    private static void s3(HttpExchange ex, Map<String, byte[]> bucket, String key) throws IOException {
        // The Authorization and signature headers are never read, so any request is accepted,
        // where S3 rejects unsigned or wrongly signed ones with 403. Every method but PUT is
        // served as a read, DELETE included, where S3 removes the object and answers 204.
        if (ex.getRequestMethod().equals("PUT")) {
            byte[] bytes = read(ex.getRequestBody());
            // Only the bytes are kept: the upload's Content-Type and metadata are dropped, where
            // S3 stores them and returns them on later reads.
            bucket.put(key, bytes);
            ex.getResponseHeaders().set("ETag", "\"" + md5(bytes) + "\"");
            send(ex, 200, "application/xml", new byte[0]);
        } else if (bucket.containsKey(key)) {
            // Always answers 200 with the whole object as application/octet-stream, with no ETag
            // or Last-Modified. S3 returns the stored Content-Type and those headers, and answers
            // a Range header with 206 and only the requested bytes.
            send(ex, 200, "application/octet-stream", bucket.get(key));
        } else {
            // The error body holds only the code, where S3 also sends Message, Key and RequestId
            // elements.
            send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ----- accounts -----

    private void signUp(HttpExchange ex) throws IOException {
        JsonObject body = body(ex);
        String email = text(body, "email").trim().toLowerCase(Locale.ROOT);
        String password = text(body, "password");
        JsonObject errors = new JsonObject();
        checkProfile(body, errors, true);
        if (email.isEmpty()) {
            addError(errors, "email", BLANK);
        } else if (!EMAIL.matcher(email).matches()) {
            addError(errors, "email", "não é válido");
        } else if (accounts.containsKey(email)) {
            addError(errors, "email", "já está em uso");
        }
        if (password.isEmpty()) {
            addError(errors, "password", BLANK);
        } else if (password.length() < 6) {
            addError(errors, "password", "é muito curto (mínimo: 6 caracteres)");
        }
        if (!password.equals(text(body, "password_confirmation"))) {
            addError(errors, "password_confirmation", "não é igual a Senha");
        }
        if (errors.size() > 0) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "error");
            answer.add("errors", errors);
            json(ex, 422, answer);
            return;
        }
        Account account = new Account();
        account.data = new JsonObject();
        account.data.addProperty("id", ++lastUserId);
        account.data.addProperty("provider", "email");
        account.data.addProperty("uid", email);
        account.data.addProperty("email", email);
        account.data.addProperty("name", "");
        account.data.addProperty("nickname", "");
        account.data.addProperty("gender", "");
        account.data.addProperty("birthday", "");
        account.data.addProperty("height", 0);
        account.data.addProperty("weight", 0f);
        account.data.addProperty("image_url", "");
        account.data.add("portals", new JsonArray());
        account.data.addProperty("allow_password_change", false);
        copyProfile(body, account.data);
        account.salt = new byte[16];
        random.nextBytes(account.salt);
        account.hash = hash(password, account.salt);
        account.records = new Records(account.data);
        accounts.put(email, account);
        newSession(ex, account);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", account.data);
        json(ex, 200, answer);
    }

    private void signIn(HttpExchange ex) throws IOException {
        JsonObject body = body(ex);
        Account account = accounts.get(text(body, "email").trim().toLowerCase(Locale.ROOT));
        if (account == null || !MessageDigest.isEqual(account.hash, hash(text(body, "password"), account.salt))) {
            json(ex, 401, failure("Credenciais de login inválidas. Por favor, tente novamente."));
            return;
        }
        newSession(ex, account);
        JsonObject answer = new JsonObject();
        answer.add("data", account.data);
        json(ex, 200, answer);
    }

    /** No mail goes out from this stand-in; it answers as the real service does. */
    private void resetPassword(HttpExchange ex) throws IOException {
        String email = text(body(ex), "email").trim().toLowerCase(Locale.ROOT);
        if (!accounts.containsKey(email)) {
            json(ex, 404, failure("Não foi possível encontrar o usuário com o e-mail '" + email + "'."));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "Você receberá um e-mail com instruções sobre como redefinir sua senha em alguns minutos.");
        json(ex, 200, answer);
    }

    /** Changes the profile fields the body holds; e-mail and password stay. */
    private void update(HttpExchange ex, Account account) throws IOException {
        JsonObject body = body(ex);
        JsonObject errors = new JsonObject();
        checkProfile(body, errors, false);
        if (errors.size() > 0) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "error");
            answer.add("errors", errors);
            json(ex, 422, answer);
            return;
        }
        copyProfile(body, account.data);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", account.data);
        json(ex, 200, answer);
    }

    private void checkProfile(JsonObject body, JsonObject errors, boolean signUp) {
        if ((signUp || has(body, "name")) && text(body, "name").trim().isEmpty()) {
            addError(errors, "name", BLANK);
        }
        String gender = text(body, "gender");
        if (!gender.isEmpty() && !gender.equals("m") && !gender.equals("f")) {
            addError(errors, "gender", "não está incluído na lista");
        }
        String birthday = text(body, "birthday");
        if (!birthday.isEmpty()) {
            try {
                if (LocalDate.parse(birthday.substring(0, Math.min(10, birthday.length()))).isAfter(LocalDate.now())) {
                    addError(errors, "birthday", "não pode ser no futuro");
                }
            } catch (RuntimeException e) {
                addError(errors, "birthday", "não é válido");
            }
        }
    }

    private static void copyProfile(JsonObject body, JsonObject data) {
        for (String key : PROFILE) {
            if (has(body, key)) {
                data.add(key, body.get(key));
            }
        }
    }

    private static void addError(JsonObject errors, String field, String message) {
        if (!errors.has(field)) {
            errors.add(field, new JsonArray());
        }
        errors.getAsJsonArray(field).add(message);
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void newSession(HttpExchange ex, Account account) {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String client = Base64.getUrlEncoder().withoutPadding().encodeToString(Arrays.copyOf(bytes, 16));
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(Arrays.copyOfRange(bytes, 16, 32));
        account.tokens.put(client, token);
        account.expiries.put(client, System.currentTimeMillis() + SESSION_MILLIS);
        sessionHeaders(ex, account, client);
    }

    /** The account of the request's session headers, or null when the session is unknown or expired. */
    private Account authenticate(HttpExchange ex) {
        Headers headers = ex.getRequestHeaders();
        String uid = headers.getFirst("uid");
        String client = headers.getFirst("client");
        Account account = uid == null ? null : accounts.get(uid);
        if (account == null || client == null || !account.tokens.containsKey(client)
                || !account.tokens.get(client).equals(headers.getFirst("access-token"))) {
            return null;
        }
        if (account.expiries.get(client) < System.currentTimeMillis()) {
            account.tokens.remove(client);
            account.expiries.remove(client);
            return null;
        }
        sessionHeaders(ex, account, client);
        return account;
    }

    private static void sessionHeaders(HttpExchange ex, Account account, String client) {
        Headers headers = ex.getResponseHeaders();
        headers.set("access-token", account.tokens.get(client));
        headers.set("client", client);
        headers.set("uid", account.data.get("uid").getAsString());
        headers.set("expiry", String.valueOf(account.expiries.get(client) / 1000));
    }

    // ----- feeds, watch faces, weather, firmware -----

    private void feeds(HttpExchange ex) throws IOException {
        JsonArray feeds = new JsonArray();
        JsonArray items = items("feeds.json");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject feed = new JsonObject();
            feed.add("title", item.get("title"));
            feed.add("publish_date", item.get("publish_date"));
            feed.add("body", item.get("body"));
            feed.addProperty("image_url", base(ex) + "files/" + item.get("image").getAsString());
            feed.addProperty("article_url", base(ex) + "feeds/" + i);
            feeds.add(feed);
        }
        json(ex, 200, feeds);
    }

    private void article(HttpExchange ex, int index) throws IOException {
        JsonArray items = items("feeds.json");
        if (index >= items.size()) {
            json(ex, 404, failure("Não encontrado"));
            return;
        }
        JsonObject item = items.get(index).getAsJsonObject();
        String title = html(item.get("title").getAsString());
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + html(item.get("body").getAsString()) + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The image is an absolute URL; the binary is relative to the base URL, which the app prepends. */
    private void watchFaces(HttpExchange ex) throws IOException {
        JsonArray faces = new JsonArray();
        for (JsonElement element : items("watch_faces.json")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject face = new JsonObject();
            face.add("id", item.get("id"));
            face.add("name", item.get("name"));
            face.addProperty("image", base(ex) + "files/" + item.get("image").getAsString());
            face.addProperty("binary", "files/" + item.get("binary").getAsString());
            faces.add(face);
        }
        json(ex, 200, faces);
    }

    private void saveTransfer(HttpExchange ex, Account account) throws IOException {
        JsonObject body = body(ex);
        int face = body.get("watch_face_id").getAsInt();
        boolean known = false;
        for (JsonElement element : items("watch_faces.json")) {
            known |= element.getAsJsonObject().get("id").getAsInt() == face;
        }
        if (!known) {
            json(ex, 422, failure("Mostrador não encontrado"));
            return;
        }
        account.transfers.put(body.get("slot").getAsInt(), face);
        json(ex, 200, new JsonPrimitive("saved"));
    }

    /** The nearest place of the table, with "dia" from 6 to 18 h and "noite" otherwise. */
    private void weather(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex);
        if (!query.containsKey("latitude") || !query.containsKey("longitude")) {
            json(ex, 400, failure("Informe latitude e longitude"));
            return;
        }
        double latitude = Double.parseDouble(query.get("latitude"));
        double longitude = Double.parseDouble(query.get("longitude"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : items("weather.json")) {
            JsonObject place = element.getAsJsonObject();
            double north = latitude - place.get("latitude").getAsDouble();
            double east = (longitude - place.get("longitude").getAsDouble()) * Math.cos(Math.toRadians(latitude));
            if (north * north + east * east < best) {
                best = north * north + east * east;
                nearest = place;
            }
        }
        JsonObject weather = new JsonObject();
        for (String key : new String[]{"condition", "condition_abbr", "img", "max", "min"}) {
            weather.add(key, nearest.get(key));
        }
        int hour = LocalTime.now().getHour();
        weather.addProperty("period", hour >= 6 && hour < 18 ? "dia" : "noite");
        JsonObject answer = new JsonObject();
        answer.add("city", nearest.get("city"));
        answer.add("weather", weather);
        json(ex, 200, answer);
    }

    /** The newest firmware for the device that is newer than the version it runs. */
    private void firmware(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex);
        JsonObject newest = null;
        for (JsonElement element : items("firmware.json")) {
            JsonObject entry = element.getAsJsonObject();
            if (!same(entry, query, "mid") || !same(entry, query, "models") || !same(entry, query, "oem")
                    || !same(entry, query, "platform") || !same(entry, query, "device_type")) {
                continue;
            }
            if (!same(entry, query, "product_id") || !same(entry, query, "product_secret")) {
                json(ex, 401, failure("Produto não autorizado"));
                return;
            }
            String version = entry.get("version").getAsString();
            if (compareVersions(version, text(query, "version")) > 0
                    && (newest == null || compareVersions(version, newest.get("version").getAsString()) > 0)) {
                newest = entry;
            }
        }
        if (newest == null) {
            json(ex, 404, failure("Nenhuma atualização disponível"));
            return;
        }
        String file = newest.get("file").getAsString();
        byte[] bytes = resource("files/" + file);
        JsonObject answer = new JsonObject();
        answer.add("version_name", newest.get("version"));
        answer.addProperty("file_size", bytes.length);
        answer.addProperty("md5", md5(bytes));
        answer.addProperty("download_url", base(ex) + "fota/files/" + file);
        answer.add("release_notes", newest.get("release_notes"));
        json(ex, 200, answer);
    }

    private static boolean same(JsonObject entry, Map<String, String> query, String key) {
        return entry.get(key).getAsString().equals(text(query, key));
    }

    /** Compares dotted version numbers part by part, e.g. 1.10.0 after 1.9.2. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int difference = Integer.compare(number(x, i), number(y, i));
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ----- helpers -----

    private static String md5(byte[] bytes) {
        StringBuilder md5 = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                md5.append(String.format("%02x", b));
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return md5.toString();
    }

    private static boolean has(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull();
    }

    private static String text(JsonObject object, String key) {
        return has(object, key) ? object.get(key).getAsString() : "";
    }

    private static String text(Map<String, String> query, String key) {
        return query.containsKey(key) ? query.get(key) : "";
    }

    private static JsonArray array(JsonObject object, String key) {
        return has(object, key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        JsonArray errors = new JsonArray();
        errors.add(message);
        answer.add("errors", errors);
        return answer;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The base URL as the client reached it, for absolute links in answers. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null ? url() : "http://" + host + "/";
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        JsonElement body = new JsonParser().parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** The list under "items" of a data file. */
    private static JsonArray items(String name) throws IOException {
        return new JsonParser().parse(new String(resource(name), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("items");
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/data/" + name);
        if (in == null) {
            return null;
        }
        try {
            return read(in);
        } finally {
            in.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void json(HttpExchange ex, int status, JsonElement answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            // The headers of the GET answer, its length among them, and no body.
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
