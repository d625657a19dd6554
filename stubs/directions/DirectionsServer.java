/*
 * Stand-in for the Directions web service: a small HTTP server on 127.0.0.1 that answers
 * GET .../directions/json?origin=&destination=&mode=&units=[&waypoints=optimize:true|lat,lng|...]
 * with one route whose legs join the points in visiting order, each a straight line.
 */
package directions;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DirectionsServer implements Runnable {
    /**
     * Durations come only from these fixed speeds over straight-line distance, so transit runs
     * like a slow car, with no schedules or stops.
     */
    private static final Map<String, Double> SPEEDS = Map.of("driving", 50 / 3.6, "transit", 30 / 3.6, "bicycling", 15 / 3.6, "walking", 5 / 3.6);
    private static final String INVALID = "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
    private final ServerSocket socket;

    /** Starts on a free port; it reads each request line itself, since the app's URLs carry raw '|'. */
    public DirectionsServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "directions");
        thread.setDaemon(true);
        thread.start();
    }

    public String url() { return "http://127.0.0.1:" + socket.getLocalPort() + "/maps/api/directions/json"; }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String[] request = in.readLine().split(" ");
                while (!in.readLine().isEmpty()) { }
                byte[] body = answer(request[1]).getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // a dropped or unreadable connection: wait for the next one
            }
        }
    }

    /** The service's answer to a request target (path and query). */
    static String answer(String target) {
        int q = target.indexOf('?');
        if (q < 0 || !target.substring(0, q).endsWith("/directions/json")) return INVALID;
        Map<String, String> params = new HashMap<>();
        for (String pair : target.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String mode = params.getOrDefault("mode", "driving");
        boolean imperial = "imperial".equals(params.get("units"));
        if (!SPEEDS.containsKey(mode)) return INVALID;
        List<LatLng> stops = new ArrayList<>();
        List<LatLng> between = new ArrayList<>();
        boolean optimize = false;
        try {
            stops.add(point(params.get("origin")));
            String waypoints = params.get("waypoints");
            if (waypoints != null) {
                for (String w : waypoints.split("\\|")) {
                    if (w.equals("optimize:true")) optimize = true; else between.add(point(w));
                }
            }
            LatLng destination = point(params.get("destination"));
            List<Integer> order = new ArrayList<>();
            List<Integer> left = new ArrayList<>();
            for (int n = 0; n < between.size(); n++) left.add(n);
            while (!left.isEmpty()) {
                int next = 0;
                // Waypoints are picked nearest-first from the last stop, one at a time, unlike the
                // service, which reorders them for the whole route; without optimize they keep
                // request order.
                for (int n = 1; optimize && n < left.size(); n++) {
                    LatLng from = stops.get(stops.size() - 1);
                    if (distance(from, between.get(left.get(n))) < distance(from, between.get(left.get(next)))) next = n;
                }
                order.add(left.get(next));
                stops.add(between.get(left.remove(next)));
            }
            stops.add(destination);
            return route(stops, order, mode, imperial);
        } catch (RuntimeException e) {
            // Any point that is not "lat,lng", a place name included, ends here as
            // INVALID_REQUEST, where the service geocodes addresses and answers NOT_FOUND only for
            // those it cannot find.
            return INVALID;
        }
    }

    private static String route(List<LatLng> stops, List<Integer> order, String mode, boolean imperial) {
        StringBuilder legs = new StringBuilder();
        for (int n = 1; n < stops.size(); n++) {
            long metres = Math.round(distance(stops.get(n - 1), stops.get(n)));
            long seconds = Math.round(metres / SPEEDS.get(mode));
            String line = encode(stops.subList(n - 1, n + 1));
            legs.append(n > 1 ? "," : "").append(String.format(Locale.US,
                    "{\"distance\":{\"value\":%d,\"text\":\"%s\"},\"duration\":{\"value\":%d,\"text\":\"%s\"},"
                            + "\"steps\":[{\"travel_mode\":\"%s\",\"polyline\":{\"points\":\"%s\"}}]}",
                    metres, distanceText(metres, imperial), seconds, durationText(seconds), mode.toUpperCase(Locale.US), escape(line)));
        }
        return "{\"status\":\"OK\",\"routes\":[{\"summary\":\"Straight lines\",\"legs\":[" + legs
                + "],\"overview_polyline\":{\"points\":\"" + escape(encode(stops)) + "\"},\"waypoint_order\":" + order.toString().replace(" ", "") + "}]}";
    }

    private static LatLng point(String text) {
        String[] parts = text.split(",");
        return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }

    private static double distance(LatLng a, LatLng b) { return com.google.maps.android.SphericalUtil.computeDistanceBetween(a, b); }

    static String distanceText(long metres, boolean imperial) {
        if (imperial) return String.format(Locale.US, "%.1f mi", metres / 1609.344);
        return metres < 1000 ? metres + " m" : String.format(Locale.US, "%.1f km", metres / 1000.0);
    }

    static String durationText(long seconds) {
        // A leg under a minute still reads "1 mins", where the service writes "1 min".
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        return minutes < 60 ? minutes + " mins" : minutes / 60 + (minutes < 120 ? " hour " : " hours ") + minutes % 60 + " mins";
    }

    /** The encoded polyline format: each coordinate's delta in 1e-5 degrees as a zig-zag varint of 5-bit groups. */
    static String encode(List<LatLng> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (LatLng p : points) {
            long lat = Math.round(p.latitude * 1e5), lng = Math.round(p.longitude * 1e5);
            for (long delta : new long[] {lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static String escape(String text) { return text.replace("\\", "\\\\"); }
}
