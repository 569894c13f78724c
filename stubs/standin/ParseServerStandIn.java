/*
 * Stand-in for the game's Parse server, which cannot be had here. A plain local HTTP server that
 * answers the two cloud functions the app calls, in the form the Parse client speaks: a POST to
 * <server>/functions/<name> with the parameters as a JSON object, a JSON object with "result" back.
 * rateWord keeps a word's rates and returns them as its new rates; getUpdates returns the words
 * rated after the given date. Start: java -cp target/classes:<android-all jar> standin.ParseServerStandIn [port]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public class ParseServerStandIn {
    /**
     * The port of the server URL that the app's manifest names.
     */
    public static final int DEFAULT_PORT = 1337;
    private static final int SCRIPT_ERROR = 141;

    private final HttpServer server;
    private final Map<String, JSONObject> ratedWords = new LinkedHashMap<>();
    private final Map<String, Long> ratedAt = new HashMap<>();

    public ParseServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/parse/functions/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * No header is read, so a request without the Parse application id is answered too, where
     * Parse Server refuses it as unauthorized.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String function = path.substring(path.lastIndexOf('/') + 1);
        JSONObject response = new JSONObject();
        int status = 200;
        try {
            JSONObject params = new JSONObject(read(exchange.getRequestBody()));
            if (function.equals("rateWord"))
                response.put("result", rateWord(params));
            else if (function.equals("getUpdates"))
                response.put("result", getUpdates(params));
            else
                throw new JSONException("no function " + function);
        } catch (JSONException | ParseException e) {
            status = 400;
            response = new JSONObject();
            try {
                response.put("code", SCRIPT_ERROR).put("error", e.getMessage());
            } catch (JSONException ignored) {
            }
        }
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject rateWord(JSONObject params) throws JSONException {
        String value = params.getString("value");
        JSONObject word = new JSONObject()
                .put("value", value)
                .put("speakRate", params.getInt("speakRate"))
                .put("drawRate", params.getInt("drawRate"))
                .put("showRate", params.getInt("showRate"));
        ratedWords.put(value, word);
        ratedAt.put(value, System.currentTimeMillis());
        return word;
    }

    private synchronized JSONArray getUpdates(JSONObject params) throws JSONException, ParseException {
        long since = 0;
        // Parse encodes a date as an object with __type Date and iso; only iso is read here and
        // __type is not checked.
        if (params.has("date")) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            since = iso.parse(params.getJSONObject("date").getString("iso")).getTime();
        }
        JSONArray updates = new JSONArray();
        for (Map.Entry<String, JSONObject> word : ratedWords.entrySet()) {
            if (ratedAt.get(word.getKey()) > since)
                updates.put(word.getValue());
        }
        return updates;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new ParseServerStandIn(port).start();
        System.out.println("Parse server stand-in on http://127.0.0.1:" + port + "/parse/");
    }
}
