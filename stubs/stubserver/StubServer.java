package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welroto.game2048.i2048endless.util.comm.AESCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the servers the app calls at start, which can't be had here: the app's backend at
 * DataApi.BASE_URL and the IP lookup at http://ip-api.com/json. Runs on a free loopback port.
 * <ul>
 * <li>POST /uc/sys/sysconfig2/YOUR_APP_ID: answers the config (sysconfig.json beside this class,
 * or the text given to setConfig) as {"code":200,"msg":"ok","data": AES(config)}.</li>
 * <li>POST /uc/ti/trace/YOUR_APP_ID: keeps the decrypted record (see traces()).</li>
 * <li>GET /img/&lt;name&gt;: the image files beside this class in img/.</li>
 * <li>GET /json: the caller's address as "query", with the country and region fields of its row
 * in iptable.json (or the "default" row).</li>
 * </ul>
 * Requests carry {"data": AES(JSON of the model)}, encrypted with the project's AESCode. In the
 * config, STUB_BASE_URL stands for this server's own address.
 * Point the app at it with the system properties dataapi.base_url = baseUrl() and
 * ipapi.url = ipApiUrl().
 */
public class StubServer {

    public static final String HOST_PLACEHOLDER = "STUB_BASE_URL";
    private static final String SYSCONFIG = "/uc/sys/sysconfig2/YOUR_APP_ID";
    private static final String TRACE = "/uc/ti/trace/YOUR_APP_ID";

    private final HttpServer server;
    private final List<String> traces = new ArrayList<>();
    private final AtomicInteger ipLookups = new AtomicInteger();
    private volatile String config;

    private StubServer() throws IOException {
        config = resource("sysconfig.json");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(SYSCONFIG, this::sysconfig);
        server.createContext(TRACE, this::trace);
        server.createContext("/img/", this::image);
        server.createContext("/json", this::ipLookup);
        server.start();
    }

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String ipApiUrl() {
        return baseUrl() + "/json";
    }

    /** Replaces the config answered from now on (same shape as sysconfig.json). */
    public void setConfig(String json) {
        config = json;
    }

    /** Each decrypted trace record received so far, oldest first. */
    public List<String> traces() {
        synchronized (traces) {
            return new ArrayList<>(traces);
        }
    }

    /** How many IP lookups (GET /json) were answered so far. */
    public int ipLookups() {
        return ipLookups.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void sysconfig(HttpExchange ex) throws IOException {
        try {
            System.out.println("StubServer sysconfig request: " + decryptBody(ex));
            JSONObject conf = JSON.parseObject(config.replace(HOST_PLACEHOLDER, baseUrl()));
            conf.remove("_comment");
            answer(ex, conf.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void trace(HttpExchange ex) throws IOException {
        try {
            String record = decryptBody(ex);
            System.out.println("StubServer trace: " + record);
            synchronized (traces) {
                traces.add(record);
            }
            answer(ex, "{}");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        InputStream in = StubServer.class.getResourceAsStream("img/" + name);
        if (in == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/png", readAll(in));
    }

    private void ipLookup(HttpExchange ex) throws IOException {
        ipLookups.incrementAndGet();
        // Always a loopback address here, where ip-api.com would report the caller's public
        // address.
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        JSONObject table = JSON.parseObject(resource("iptable.json"));
        JSONObject row = table.containsKey(ip) ? table.getJSONObject(ip) : table.getJSONObject("default");
        // Only these six fields; ip-api.com also returns city, coordinates, time zone and network
        // fields.
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("query", ip);
        out.put("country", row.getString("country"));
        out.put("countryCode", row.getString("countryCode"));
        out.put("region", row.getString("region"));
        out.put("regionName", row.getString("regionName"));
        send(ex, 200, "application/json", out.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The body is {"data": AES(JSON)}; returns the decrypted JSON. */
    private static String decryptBody(HttpExchange ex) throws Exception {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        return AESCode.UserPostDecrypt(JSON.parseObject(body).getString("data"));
    }

    private static void answer(HttpExchange ex, String json) throws Exception {
        JSONObject out = new JSONObject(true);
        out.put("code", 200);
        out.put("msg", "ok");
        out.put("data", AESCode.UserPostEncrypt(json));
        send(ex, 200, "application/json", out.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String resource(String name) throws IOException {
        return new String(readAll(StubServer.class.getResourceAsStream(name)), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }

    /** Runs the server on its own until the process is stopped. */
    public static void main(String[] args) throws IOException {
        StubServer s = start();
        System.out.println("dataapi.base_url=" + s.baseUrl());
        System.out.println("ipapi.url=" + s.ipApiUrl());
    }
}
