// Replacement for the karaoke song site (not the real site), which can't be reached here. It searches
// the catalogue file (songs.tsv: number, title, singer, composer, lyricist, tab-separated) and answers
// GET /search/?s_page=P&category=C&keyword=K with a page in the shape SearchKumyoung parses.
// Run on its own: java stubs/site/kysing/KySingServer.java [port] [catalogue]
package kysing;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KySingServer {

    private static final int PAGE_SIZE = 10;

    // Category codes, as the app sends them, and the catalogue columns each searches.
    private static final Map<String, int[]> FIELDS = Map.of(
            "2", new int[]{0, 1, 2, 3, 4},  // 통합검색
            "7", new int[]{1},              // 제목
            "1", new int[]{2},              // 가수
            "5", new int[]{0},              // 곡번호
            "6", new int[]{3},              // 작곡가
            "4", new int[]{4});             // 작사가

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8380;
        Path catalogue = Path.of(args.length > 1 ? args[1] : "stubs/site/songs.tsv");
        start(port, catalogue);
        System.out.println("song site replacement: http://localhost:" + port + "/search/");
    }

    public static HttpServer start(int port, Path catalogue) throws IOException {
        List<String[]> songs = new ArrayList<>();
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                songs.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search/", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = page(songs, query).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String page(List<String[]> songs, Map<String, String> query) {
        String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        int[] fields = FIELDS.getOrDefault(query.get("category"), new int[0]);
        List<String[]> found = new ArrayList<>();
        for (String[] song : songs) {
            for (int field : fields) {
                if (song[field].toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(song);
                    break;
                }
            }
        }
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("s_page", "1")));
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());

        StringBuilder html = new StringBuilder("<html><body>\n<p class=\"search_tit\">검색 결과 <span>")
                .append(String.format(Locale.ROOT, "%,d", found.size())).append("</span></p>\n<div class=\"search_daily_chart_wrap\">\n");
        row(html, new String[]{"곡번호", "곡명", "가수", "작곡가", "작사가"});
        for (String[] song : found.subList(from, to)) {
            row(html, song);
        }
        return html.append("</div>\n</body></html>\n").toString();
    }

    private static void row(StringBuilder html, String[] song) {
        html.append("<ul class=\"search_chart_list clear\">")
                .append("<li class=\"search_chart_num\">").append(escape(song[0])).append("</li>")
                .append("<li class=\"search_chart_tit clear\"><span>").append(escape(song[1])).append("</span></li>")
                .append("<li class=\"search_chart_sng\">").append(escape(song[2])).append("</li>")
                .append("<li class=\"search_chart_cmp\">").append(escape(song[3])).append("</li>")
                .append("<li class=\"search_chart_wrt\">").append(escape(song[4])).append("</li>")
                .append("</ul>\n");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
