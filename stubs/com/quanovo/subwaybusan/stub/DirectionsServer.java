/*
 * DirectionsServer: a stand-in for the transit directions web service that RouteActivity asks
 * (GET .../v5/api/transit/directions/subway?start=<id>&goal=<id>). The real service cannot be
 * reached here, so this small server computes its answers from the app's own station data
 * (the stations table of busan.db) and writes JSON in the shape model/RouteSearch reads.
 *
 * Ids are stations.code2. Rows with the same name on different lines form one interchange where
 * either row's transfer column names the other's line, or through a third such row (동래's lines 1,
 * 4 and 동해선), and a route may start or end on any line of the start or goal interchange.
 * Changing lines within one interchange is one walk. Consecutive seq values on one line are
 * adjacent stops.
 *
 * Rules (simple, not the real timetable or tariff):
 *  - Route: least total minutes (rides plus walks, as below); among those, fewest transfers.
 *    Lines may be changed any number of times. (Counting stops alone would pick routes that
 *    change lines twice to save one stop, e.g. 서면 to 부산대 through 동해선.)
 *  - Each stop takes 2 minutes of riding.
 *  - Each transfer is a WALKING step of 4 minutes.
 *  - Fare (card): 1,550 won for up to 10 stops in total, 1,750 won beyond.
 *  - The first ride departs at the request time (server's local clock); each ride arrives after
 *    its ride minutes, and the next ride departs after the 4-minute walk.
 * Unknown or missing id, start == goal, or no route: HTTP 404 with {"code":404,"msg":"..."}.
 */
package com.quanovo.subwaybusan.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DirectionsServer {
    static final String PATH = "/v5/api/transit/directions/subway";
    static final int MIN_PER_STOP = 2, WALK_MIN = 4, FARE_BASE = 1550, FARE_LONG = 1750, BASE_STOPS = 10;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final String[][] LINES = { // subwayid, Naver line type id, line name
            {"1", "71", "1호선"}, {"2", "72", "2호선"}, {"3", "73", "3호선"}, {"4", "74", "4호선"},
            {"K6", "78", "동해선"}, {"B1", "79", "부산김해경전철"}};

    /** One row of the stations table: one station on one line. */
    static class Stop { String line, name, id, transfer; int seq, group; }

    private final List<Stop> stops = new ArrayList<>();
    private final Map<Long, Stop> byId = new HashMap<>();
    private final Map<String, List<Integer>> byName = new HashMap<>();   // name -> row indexes
    private final Map<String, Integer> byLineSeq = new HashMap<>();      // "line/seq" -> row index
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    public static DirectionsServer start(int port, String dbPath) throws Exception {
        DirectionsServer s = new DirectionsServer();
        s.load(dbPath);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File db = args.length > 1 ? new File(args[1]) : unzipDb(new File("src/main/assets/busan.db.zip"));
        DirectionsServer s = start(port, db.getPath());
        if (args.length <= 1) db.delete();   // stations are read once, the temp copy is no longer needed
        System.out.println("DirectionsServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    static File unzipDb(File zip) throws Exception {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().equals("busan.db")) {
                    File tmp = File.createTempFile("busan", ".db");
                    tmp.deleteOnExit();
                    Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    return tmp;
                }
            }
        }
        throw new FileNotFoundException("busan.db not found in " + zip);
    }

    private void load(String dbPath) throws Exception {
        if (!new File(dbPath).isFile()) throw new FileNotFoundException(dbPath);
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dbPath);
             ResultSet rs = c.createStatement().executeQuery("SELECT subwayid, name, seq, code2, transfer FROM stations")) {
            while (rs.next()) {
                if (rs.getString(1) == null || rs.getString(2) == null) continue;
                Stop s = new Stop();
                s.line = rs.getString(1);
                s.name = rs.getString(2).trim();
                s.seq = rs.getInt(3);
                s.transfer = rs.getString(5);
                Object code2 = rs.getObject(4);
                s.id = code2 == null ? null : String.valueOf(rs.getLong(4));
                int i = stops.size();
                stops.add(s);
                if (s.id != null) byId.put(rs.getLong(4), s);
                byName.computeIfAbsent(s.name, k -> new ArrayList<>()).add(i);
                byLineSeq.put(s.line + "/" + s.seq, i);
            }
        }
        for (int i = 0; i < stops.size(); i++) stops.get(i).group = i;
        for (boolean changed = true; changed; ) {   // each row takes the lowest group of its interchange
            changed = false;
            for (Stop a : stops) for (int j : byName.get(a.name)) {
                Stop b = stops.get(j);
                boolean names = b.line.equals(a.transfer) || a.line.equals(b.transfer);
                if (names && b.group > a.group) { b.group = a.group; changed = true; }
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8").trim());
        }
        Object body;
        int status = 404;
        Stop from = station(q.get("start")), to = station(q.get("goal"));
        if (!"GET".equals(ex.getRequestMethod())) { status = 405; body = error(405, "only GET is served"); }
        else if (!PATH.equals(ex.getRequestURI().getPath())) body = error(404, "no such path");
        else if (from == null || to == null) body = error(404, "unknown or missing start/goal id");
        else if (linked(from, to)) body = error(404, "start and goal are the same station");
        else {
            List<Integer> route = route(from, to);
            if (route == null) body = error(404, "no route");
            else { status = 200; body = answer(route, LocalDateTime.now().withNano(0)); }
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private Stop station(String id) {
        try { return id == null ? null : byId.get(Long.parseLong(id)); } catch (NumberFormatException e) { return null; }
    }

    private static Map<String, Object> error(int code, String msg) { return obj("code", code, "msg", msg); }

    /** A JSON object from key, value pairs, keeping their order. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Dijkstra over station rows, cost = minutes * 1000 + transfers. Returns rows in travel order. */
    private List<Integer> route(Stop from, Stop to) {
        int n = stops.size();
        int[] cost = new int[n], prev = new int[n];
        Arrays.fill(cost, Integer.MAX_VALUE);
        Arrays.fill(prev, -1);
        PriorityQueue<int[]> pq = new PriorityQueue<>(Comparator.comparingInt((int[] a) -> a[0]));
        for (int i : byName.get(from.name)) if (linked(from, stops.get(i))) { cost[i] = 0; pq.add(new int[]{0, i}); }
        while (!pq.isEmpty()) {
            int[] top = pq.poll();
            int u = top[1];
            if (top[0] > cost[u]) continue;
            Stop s = stops.get(u);
            if (linked(s, to)) {
                LinkedList<Integer> path = new LinkedList<>();
                for (int v = u; v != -1; v = prev[v]) path.addFirst(v);
                return path;
            }
            List<int[]> edges = new ArrayList<>();   // {row, cost}
            for (int d = -1; d <= 1; d += 2) {
                Integer v = byLineSeq.get(s.line + "/" + (s.seq + d));
                if (v != null) edges.add(new int[]{v, MIN_PER_STOP * 1000});
            }
            for (int v : byName.get(s.name)) if (v != u && linked(s, stops.get(v))) edges.add(new int[]{v, WALK_MIN * 1000 + 1});
            for (int[] e : edges) {
                if (cost[u] + e[1] < cost[e[0]]) {
                    cost[e[0]] = cost[u] + e[1];
                    prev[e[0]] = u;
                    pq.add(new int[]{cost[e[0]], e[0]});
                }
            }
        }
        return null;
    }

    /** The same row, or two rows of one interchange. */
    private static boolean linked(Stop a, Stop b) {
        return a.group == b.group;
    }

    /** Splits the row path into rides joined by walks and builds the response object. */
    private Map<String, Object> answer(List<Integer> path, LocalDateTime now) {
        List<List<Stop>> rides = new ArrayList<>();
        List<Stop> ride = new ArrayList<>();
        for (int i : path) {
            Stop s = stops.get(i);
            if (!ride.isEmpty() && !ride.get(0).line.equals(s.line)) { rides.add(ride); ride = new ArrayList<>(); }
            ride.add(s);
        }
        rides.add(ride);

        List<Object> steps = new ArrayList<>();
        LocalDateTime t = now;
        int minutes = 0, totalStops = 0;
        for (int r = 0; r < rides.size(); r++) {
            List<Stop> rd = rides.get(r);
            if (r > 0) {
                String instruction = rd.get(0).name + " " + lineInfo(rides.get(r - 1).get(0).line)[2]
                        + " → " + lineInfo(rd.get(0).line)[2] + " 환승";
                steps.add(obj("type", "WALKING", "duration", WALK_MIN, "instruction", instruction));
                t = t.plusMinutes(WALK_MIN);
                minutes += WALK_MIN;
            }
            int rideStops = rd.size() - 1, rideMin = rideStops * MIN_PER_STOP;
            List<Object> stations = new ArrayList<>();
            for (Stop s : rd) stations.add(obj("id", s.id, "name", s.name, "displayName", s.name));
            Object line = obj("type", obj("id", Integer.parseInt(lineInfo(rd.get(0).line)[1])),
                    "operationType", "일반", "platform", null);
            String departure = TIME.format(t);
            t = t.plusMinutes(rideMin);
            steps.add(obj("type", "SUBWAY", "headsign", terminal(rd.get(0).line, rd.get(1).seq > rd.get(0).seq),
                    "departureTime", departure, "arrivalTime", TIME.format(t), "duration", rideMin,
                    "stations", stations, "routes", Collections.singletonList(line)));
            minutes += rideMin;
            totalStops += rideStops;
        }
        Object path1 = obj("duration", minutes, "fare", totalStops <= BASE_STOPS ? FARE_BASE : FARE_LONG,
                "transferCount", rides.size() - 1, "legs", Collections.singletonList(obj("steps", steps)));
        return obj("paths", Collections.singletonList(path1));
    }

    /** Name of the end station of a line: the highest seq when travelling up, the lowest when down. */
    private String terminal(String line, boolean up) {
        Stop end = null;
        for (Stop s : stops) {
            if (s.line.equals(line) && (end == null || (up ? s.seq > end.seq : s.seq < end.seq))) end = s;
        }
        return end.name;
    }

    private static String[] lineInfo(String subwayId) {
        for (String[] l : LINES) if (l[0].equals(subwayId)) return l;
        return new String[]{subwayId, "0", subwayId};
    }
}
