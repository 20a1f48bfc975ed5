/*
 * Stand-in for the station's own server (its programme panel and its streaming server), which
 * can't be had here. Run it from the project's folder:
 *
 *     java stubs/StationServer.java [schedule file] [port]
 *
 * (defaults stubs/station/programacao.txt and 8351, where res/raw/radio.json points). It answers
 * /info from the schedule, read again at each request, and the clock: a programme on air gives
 * display "programacao", else a site name gives "site", else "Sem conexão" with the song on the
 * stream. Any other path is a file of stubs/station: a .wav file is streamed as a live radio
 * stream, its samples played over and over; the rest is sent as it is.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StationServer {

    static final Path FOLDER = Path.of("stubs", "station");

    public static void main(String[] args) throws IOException {
        Path schedule = Path.of(args.length > 0 ? args[0] : "stubs/station/programacao.txt");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8351;
        start(schedule, port);
        System.out.println("Station server on http://localhost:" + port + " with " + schedule);
    }

    public static HttpServer start(Path schedule, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/info", exchange -> send(exchange, "application/json",
                info(Files.readAllLines(schedule), LocalDateTime.now(),
                        "http://" + exchange.getRequestHeaders().getFirst("Host") + "/")
                        .getBytes(StandardCharsets.UTF_8)));
        server.createContext("/", StationServer::file);
        // A radio stream never ends, so each request gets a thread of its own.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /**
     * Schedule lines: "site=", "slogan=" and "musica=" settings, and programmes as
     * "name;announcer;photo file;week days (1 Monday .. 7 Sunday);start HH:MM;end HH:MM".
     */
    static String info(List<String> schedule, LocalDateTime now, String address) {
        Map<String, String> settings = new HashMap<>();
        String[] onAir = null;
        int minute = now.getHour() * 60 + now.getMinute();
        for (String line : schedule) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split(";", -1);
            if (fields.length == 1) {
                String[] setting = line.split("=", 2);
                settings.put(setting[0].strip(), setting.length > 1 ? setting[1].strip() : "");
            } else if (onAir == null
                    && fields[3].contains(String.valueOf(now.getDayOfWeek().getValue()))
                    && minutes(fields[4]) <= minute && minute < minutes(fields[5])) {
                onAir = fields;
            }
        }
        String site = settings.getOrDefault("site", "");
        String display = onAir != null ? "programacao" : site.isEmpty() ? "Sem conexão" : "site";
        return "{" + pair("display", display)
                + "," + pair("nomePrograma", onAir != null ? onAir[0].strip() : "")
                + "," + pair("nomeLocutor", onAir != null ? onAir[1].strip() : "")
                + "," + pair("fotoLocutor", onAir != null && !onAir[2].isBlank() ? address + onAir[2].strip() : "")
                + "," + pair("nomeSite", site)
                + "," + pair("sloganSite", settings.getOrDefault("slogan", ""))
                + "," + pair("musicaAtual", settings.getOrDefault("musica", "")) + "}";
    }

    static int minutes(String time) {
        String[] parts = time.strip().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    static String pair(String name, String value) {
        return "\"" + name + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void file(HttpExchange exchange) throws IOException {
        Path file = FOLDER.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(FOLDER) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = file.getFileName().toString();
        if (!name.endsWith(".wav")) {
            send(exchange, name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                    : name.endsWith(".ts") ? "video/mp2t" : name.endsWith(".png") ? "image/png"
                    : "application/octet-stream", Files.readAllBytes(file));
            return;
        }
        // The header keeps the file's format with the longest data size it can hold; then the
        // samples follow again and again, at the pace they play, until the listener goes away.
        byte[] wav = Files.readAllBytes(file);
        ByteBuffer buffer = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int data = 12;
        int byteRate = 0;
        while (!new String(wav, data, 4, StandardCharsets.US_ASCII).equals("data")) {
            if (new String(wav, data, 4, StandardCharsets.US_ASCII).equals("fmt ")) {
                byteRate = buffer.getInt(data + 16);
            }
            data += 8 + buffer.getInt(data + 4);
        }
        byte[] header = Arrays.copyOf(wav, data + 8);
        ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).putInt(4, -1).putInt(data + 4, -1);
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, 0);
        long start = System.currentTimeMillis();
        long sent = 0;
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(header);
            while (true) {
                out.write(wav, data + 8, buffer.getInt(data + 4));
                sent += buffer.getInt(data + 4);
                // Like a streaming server, the first seconds go at once so that play starts.
                Thread.sleep(Math.max(0, start + (sent - 3L * byteRate) * 1000 / byteRate - System.currentTimeMillis()));
            }
        } catch (IOException | InterruptedException gone) {
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
