/*
 * Stand-in for the app's servers (not part of the app): one small HTTP/1.1 server on this machine
 * that answers the app's calls with the JSON fields the callers read.
 *   POST /ai/auscultation        (getAi)        -> data.aiAuscultationModel / data.aiAuscultationMmvd
 *   POST /ai/auscultation/multi  (getAiMulti)   -> data.aiAuscultationMmvd.aiResult
 *        scores computed from the uploaded WAV by StandInAnalysis (a stand-in for the real model)
 *   POST /report/export          (exportReport)           -> data.petReportUrl
 *   POST /report/export/heart    (exportReportOnlyHeart)  -> data.petReportUrl
 *   POST /auscultation/upload    (uploadFile)   -> data.auscultationLink.{zhcn,kr,ja,en}LinkUrl
 *        the files and the JSON are kept; the links serve them (GET /report/<id>/, /share/<id>/)
 *   GET  /portal/firmware/versionDown?deviceModelCode=&firmwareVersion=   the package, from a folder
 *   GET  /portal/firmware/latestVersion?deviceModelCode=[&hardwareVersion=] -> data.firmwareVersion
 * resultCode 200 on success, 1000 when the request is incomplete (a missing file or data part).
 * Settings (system properties): withapet.server.dir (where uploads are kept; a temporary folder
 * if unset), withapet.firmware.dir (packages named <model>-pkg-v<version>.zip, e.g.
 * wp-100-pkg-v102005.zip; default stubs/host/firmware).
 * It is written on a plain socket rather than com.sun.net.httpserver because the firmware request
 * puts the device name, which holds a space, into the query unencoded, and the JDK server cuts the
 * request line at that space.
 */
package stubs.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.device.Wav;

public final class StandInServer {
    private static final Pattern SAFE = Pattern.compile("[A-Za-z0-9][A-Za-z0-9._-]*");
    private final ServerSocket socket;
    private final File dataDir, firmwareDir;
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;

    /** Starts the server on 127.0.0.1:port (0 picks a free port; see port()). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    private StandInServer(int port) throws IOException {
        String dir = System.getProperty("withapet.server.dir");
        dataDir = dir != null ? new File(dir) : Files.createTempDirectory("withapet-server").toFile();
        firmwareDir = new File(System.getProperty("withapet.firmware.dir", "stubs/host/firmware"));
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::acceptLoop, "stand-in-server:" + port());
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The address to give the app's settings (withapet.server, withapet.server2, withapet.firmwareUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public File dataDir() {
        return dataDir;
    }

    public void stop() {
        running = false;
        try { socket.close(); } catch (IOException ignored) { }
        for (Socket s : connections) try { s.close(); } catch (IOException ignored) { }
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server on " + s.baseUrl() + ", uploads in " + s.dataDir());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "stand-in-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Socket s) {
        connections.add(s);
        try (Socket c = s) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(c.getOutputStream());
            String line;
            while (running && (line = readLine(in)) != null) {
                if (line.isEmpty()) continue;
                Map<String, String> headers = new HashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                // Method first, version last; the target is everything between (it may hold spaces).
                int a = line.indexOf(' '), b = line.lastIndexOf(' ');
                String method = a > 0 ? line.substring(0, a) : "";
                Reply r;
                try {
                    r = b > a ? handle(method, line.substring(a + 1, b), headers, body) : Reply.text(400, "bad request line");
                } catch (IllegalArgumentException | IOException e) {
                    r = Reply.text(400, "bad request: " + e.getMessage());
                }
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || line.endsWith("HTTP/1.0");
                String head = "HTTP/1.1 " + r.status + " " + reason(r.status) + "\r\nContent-Type: " + r.type
                        + "\r\nContent-Length: " + r.body.length + "\r\n" + (close ? "Connection: close\r\n" : "") + "\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (!method.equals("HEAD")) out.write(r.body);
                out.flush();
                if (close) break;
            }
        } catch (IOException ignored) {
            // the connection ends
        } finally {
            connections.remove(s);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (line.size() > 65536) throw new IOException("line too long");
            line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        String s = line.toString(StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String te = headers.getOrDefault("transfer-encoding", "");
        if (te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) throw new IOException("truncated chunk");
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) break;
                body.write(readExactly(in, n));
                readLine(in);
            }
            for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) { /* trailers */ }
            return body.toByteArray();
        }
        String len = headers.get("content-length");
        return len == null ? new byte[0] : readExactly(in, Integer.parseInt(len.trim()));
    }

    private static byte[] readExactly(InputStream in, int n) throws IOException {
        byte[] b = in.readNBytes(n);
        if (b.length != n) throw new IOException("truncated body");
        return b;
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            default: return "Method Not Allowed";
        }
    }

    // ---- routes ----

    private Reply handle(String method, String target, Map<String, String> headers, byte[] body) throws IOException {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
        String base = "http://" + headers.getOrDefault("host", "127.0.0.1:" + port()) + "/";
        if (method.equals("POST")) {
            List<Part> parts = Part.parse(body, headers.getOrDefault("content-type", ""));
            switch (path) {
                case "/ai/auscultation": return analysis(parts, 2, true);
                case "/ai/auscultation/multi": return analysis(parts, 1, false);
                case "/report/export": return keep("report", parts, "file", 2, base);
                case "/report/export/heart": return keep("report", parts, "file", 1, base);
                case "/auscultation/upload": return keep("share", parts, "multipartFile", 1, base);
                default: return Reply.text(404, "no such call: " + path);
            }
        }
        if (!method.equals("GET") && !method.equals("HEAD")) return Reply.text(405, "method not allowed");
        if (path.equals("/portal/firmware/versionDown")) return firmwarePackage(query);
        if (path.equals("/portal/firmware/latestVersion")) return latestFirmware(query);
        if (path.startsWith("/report/") || path.startsWith("/share/")) return stored(path, query);
        return Reply.text(404, "not found: " + path);
    }

    private Reply analysis(List<Part> parts, int files, boolean withModel) {
        List<Part> wavs = Part.files(parts, "multipartFileList");
        if (wavs.size() < files || Part.field(parts, "data") == null) {
            return fail("incomplete request: needs " + files + " multipartFileList file(s) and data");
        }
        Wav wav;
        try {
            wav = Wav.parse(wavs.get(wavs.size() - 1).data); // the last file is the PCM recording
        } catch (IOException e) {
            return fail("unreadable WAV: " + e.getMessage());
        }
        if (wav.samples.length == 0) return fail("empty recording");
        StandInAnalysis a = new StandInAnalysis(wav);
        return ok("{\"aiAuscultationMmvd\":{\"aiResult\":\"" + a.mmvdResult() + "\"}"
                + (withModel ? ",\"aiAuscultationModel\":{\"aiResult\":\"" + a.modelResult() + "\"}" : "") + "}");
    }

    private Reply keep(String kind, List<Part> parts, String fileField, int files, String base) throws IOException {
        List<Part> uploads = Part.files(parts, fileField);
        Part data = Part.field(parts, "data");
        if (uploads.size() < files || data == null) {
            return fail("incomplete request: needs " + files + " " + fileField + " file(s) and data");
        }
        File root = new File(dataDir, kind);
        root.mkdirs();
        File dir;
        synchronized (this) {
            int id = 1;
            while (new File(root, String.valueOf(id)).exists()) id++;
            dir = new File(root, String.valueOf(id));
            dir.mkdirs();
        }
        for (int i = 0; i < uploads.size(); i++) {
            String name = uploads.get(i).filename.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
            if (!SAFE.matcher(name).matches() || name.equals("data.json") || new File(dir, name).exists()) name = (i + 1) + "_" + name;
            Files.write(new File(dir, name).toPath(), uploads.get(i).data);
        }
        Files.write(new File(dir, "data.json").toPath(), data.data);
        String link = base + kind + "/" + dir.getName() + "/";
        if (kind.equals("report")) return ok("{\"petReportUrl\":\"" + esc(link) + "\"}");
        StringBuilder links = new StringBuilder();
        for (String lang : new String[] {"zhcn", "kr", "ja", "en"}) {
            links.append(links.length() == 0 ? "" : ",").append('"').append(lang).append("LinkUrl\":\"").append(esc(link + "?lang=" + lang)).append('"');
        }
        return ok("{\"auscultationLink\":{" + links + "}}");
    }

    // GET /report/<id>/ (or /share/<id>/) lists what was sent; /report/<id>/<name> serves one file.
    private Reply stored(String path, Map<String, String> query) throws IOException {
        String[] p = path.substring(1).split("/", -1);
        if (p.length < 2 || p.length > 3 || !SAFE.matcher(p[1]).matches()) return Reply.text(404, "not found");
        File dir = new File(new File(dataDir, p[0]), p[1]);
        if (!dir.isDirectory()) return Reply.text(404, "not found");
        if (p.length == 3 && !p[2].isEmpty()) {
            File f = new File(dir, p[2]);
            if (!SAFE.matcher(p[2]).matches() || !f.isFile()) return Reply.text(404, "not found");
            String type = p[2].endsWith(".wav") ? "audio/wav" : p[2].endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream";
            return new Reply(200, type, Files.readAllBytes(f.toPath()));
        }
        String lang = query.getOrDefault("lang", "en");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html lang=\"" + html(lang) + "\"><head><meta charset=\"utf-8\"><title>"
                + p[0] + " " + p[1] + "</title></head><body><h1>" + p[0] + " " + p[1] + "</h1><ul>");
        String[] names = dir.list();
        Arrays.sort(names);
        for (String n : names) {
            html.append("<li><a href=\"").append(html(n)).append("\">").append(html(n)).append("</a></li>");
        }
        html.append("</ul><pre>").append(html(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)))
                .append("</pre></body></html>");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Reply firmwarePackage(Map<String, String> query) throws IOException {
        String model = model(query.get("deviceModelCode")), version = query.get("firmwareVersion");
        if (model == null || version == null || !SAFE.matcher(version).matches()) {
            return Reply.text(404, "deviceModelCode and firmwareVersion are needed");
        }
        File f = new File(firmwareDir, model + "-pkg-v" + version + ".zip");
        if (!f.isFile()) return Reply.text(404, "no package " + f.getName() + " in " + firmwareDir);
        return new Reply(200, "application/zip", Files.readAllBytes(f.toPath()));
    }

    private Reply latestFirmware(Map<String, String> query) {
        String code = query.get("deviceModelCode"), model = model(code);
        if (model == null) return fail("deviceModelCode is needed");
        String prefix = model + "-pkg-v", latest = null;
        String[] names = firmwareDir.list();
        for (String n : names == null ? new String[0] : names) {
            if (!n.startsWith(prefix) || !n.endsWith(".zip")) continue;
            String v = n.substring(prefix.length(), n.length() - 4);
            if (latest == null || compareVersions(v, latest) > 0) latest = v;
        }
        if (latest == null) return fail("no package for " + model + " in " + firmwareDir);
        return ok("{\"deviceModelCode\":\"" + esc(code) + "\",\"hardwareVersion\":\"" + esc(query.getOrDefault("hardwareVersion", ""))
                + "\",\"firmwareVersion\":\"" + esc(latest) + "\"}");
    }

    // "WP-100 1A2B" (a device name) or "wp-100" -> "wp-100"
    private static String model(String deviceModelCode) {
        if (deviceModelCode == null || deviceModelCode.trim().isEmpty()) return null;
        return deviceModelCode.trim().split("\\s+")[0].toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]", "_");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) return Long.compare(u, v);
        }
        return a.compareTo(b);
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new HashMap<>();
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8),
                    e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static Reply ok(String data) {
        return Reply.json("{\"resultCode\":200,\"resultMessage\":\"OK\",\"data\":" + data + "}");
    }

    private static Reply fail(String message) {
        return Reply.json("{\"resultCode\":1000,\"resultMessage\":\"" + esc(message) + "\"}");
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(String s) {
            return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String s) {
            return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        private static final Pattern PARAM = Pattern.compile(";\\s*([A-Za-z*]+)=(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^;\\s]*))");
        String name, filename;
        byte[] data;

        static List<Part> files(List<Part> parts, String name) {
            List<Part> out = new ArrayList<>();
            for (Part p : parts) if (name.equals(p.name) && p.filename != null) out.add(p);
            return out;
        }

        static Part field(List<Part> parts, String name) {
            for (Part p : parts) if (name.equals(p.name) && p.filename == null) return p;
            return null;
        }

        static List<Part> parse(byte[] body, String contentType) {
            List<Part> parts = new ArrayList<>();
            String boundary = param(contentType, "boundary");
            if (!contentType.toLowerCase(Locale.ROOT).startsWith("multipart/") || boundary == null) return parts;
            byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf = {'\r', '\n'};
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = startsWith(body, 0, dash) ? dash.length : indexOf(body, delim, 0);
            if (pos < 0) return parts;
            if (pos != dash.length) pos += delim.length;
            // pos is just after a delimiter: "--" closes, else the rest of the line, headers, CRLF CRLF.
            while (pos < body.length && !startsWith(body, pos, new byte[] {'-', '-'})) {
                int headStart = indexOf(body, crlf, pos) + 2;
                if (headStart < 2) break;
                int headEnd = startsWith(body, headStart, crlf) ? headStart - 2 : indexOf(body, new byte[] {'\r', '\n', '\r', '\n'}, headStart);
                if (headEnd < 0) break;
                int next = indexOf(body, delim, headEnd + 4);
                if (next < 0) break;
                Part p = new Part();
                for (String h : new String(body, headStart, Math.max(0, headEnd - headStart), StandardCharsets.UTF_8).split("\r\n")) {
                    if (h.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                        p.name = param(h, "name");
                        p.filename = param(h, "filename");
                    }
                }
                p.data = Arrays.copyOfRange(body, headEnd + 4, next);
                parts.add(p);
                pos = next + delim.length;
            }
            return parts;
        }

        private static String param(String header, String key) {
            Matcher m = PARAM.matcher(header);
            while (m.find()) {
                if (m.group(1).equalsIgnoreCase(key)) return m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3);
            }
            return null;
        }

        private static boolean startsWith(byte[] a, int from, byte[] b) {
            if (from + b.length > a.length) return false;
            for (int i = 0; i < b.length; i++) if (a[from + i] != b[i]) return false;
            return true;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            for (int i = Math.max(0, from); i + b.length <= a.length; i++) if (startsWith(a, i, b)) return i;
            return -1;
        }
    }
}
