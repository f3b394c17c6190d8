// Stand-in for the app's web service (not part of the app): serves books, covers, PDFs, stories,
// videos, quotes, sponsors, current-affairs questions and the blog from the files in dataDir,
// read again on every request. Run: java stubs/contentserver/ContentServer.java [port] [dataDir]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {
	static Path data;
	// path -> list file and the keys it serves
	static final String[][] LISTS = {
			{ "/books", "books.json", "bookid", "bkname", "bkcover", "pdfname" },
			{ "/stories", "stories.json", "storyid", "storytitle" },
			{ "/videos", "videos.json", "videoid", "videotitle", "videolink" },
			{ "/quotes", "quotes.json", "quoteid", "quotename" },
			{ "/sponsers", "sponsers.json", "sponserid", "sponsername" },
			{ "/currentaffair", "currentaffair.json", "question", "optiona", "optionb", "optionc",
					"optiond", "rightans" } };

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		data = Paths.get(args.length > 1 ? args[1] : "stubs/contentserver/data");
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", ContentServer::handle);
		server.start();
		System.out.println("Content server on port " + port + ", data " + data.toAbsolutePath());
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getQuery();
			if (path.startsWith("/covers/"))
				file(ex, data.resolve("covers").resolve(path.substring(8)), "image/png");
			else if (path.startsWith("/pdfs/"))
				file(ex, data.resolve("pdfs").resolve(path.substring(6)), "application/pdf");
			else if (path.equals("/blog"))
				file(ex, data.resolve("blog.html"), "text/html; charset=utf-8");
			else if (path.equals("/story")) {
				String id = query != null && query.startsWith("id=") ? query.substring(3) : "";
				List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> m : read("stories.json"))
					if (String.valueOf(m.get("storyid")).equals(id))
						found.add(m);
				json(ex, found, "storyid", "storytitle", "storydesc");
			} else {
				for (String[] l : LISTS) {
					if (path.equals(l[0])) {
						json(ex, read(l[1]), Arrays.copyOfRange(l, 2, l.length));
						return;
					}
					if (path.equals(l[0] + "/size")) {
						send(ex, 200, "application/json; charset=utf-8", ("[{\"size\":" + read(l[1]).size() + "}]").getBytes());
						return;
					}
				}
				send(ex, 404, "text/plain", "not found".getBytes());
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes());
		}
	}

	static void file(HttpExchange ex, Path p, String type) throws IOException {
		if (Files.isRegularFile(p))
			send(ex, 200, type, Files.readAllBytes(p));
		else
			send(ex, 404, "text/plain", "not found".getBytes());
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static void json(HttpExchange ex, List<Map<String, Object>> list, String... keys) throws IOException {
		StringBuilder sb = new StringBuilder("[");
		for (Map<String, Object> m : list) {
			sb.append(sb.length() > 1 ? ",\n{" : "{");
			for (int i = 0; i < keys.length; i++) {
				Object v = m.get(keys[i]);
				sb.append(i > 0 ? "," : "").append(quote(keys[i])).append(':');
				sb.append(v instanceof String ? quote((String) v) : String.valueOf(v));
			}
			sb.append('}');
		}
		send(ex, 200, "application/json; charset=utf-8", sb.append("]\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	// Reads a JSON array of flat objects whose values are strings or integers.
	static List<Map<String, Object>> read(String name) throws IOException {
		String s = new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		int[] pos = { s.indexOf('[') + 1 };
		while (next(s, pos) == '{') {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			pos[0]++;
			while (next(s, pos) == '"') {
				String key = string(s, pos);
				next(s, pos);
				pos[0]++; // ':'
				if (next(s, pos) == '"')
					m.put(key, string(s, pos));
				else {
					int start = pos[0];
					while (Character.isDigit(s.charAt(pos[0])) || s.charAt(pos[0]) == '-')
						pos[0]++;
					m.put(key, Long.parseLong(s.substring(start, pos[0])));
				}
				if (next(s, pos) == ',')
					pos[0]++;
			}
			pos[0]++; // '}'
			list.add(m);
			if (next(s, pos) == ',')
				pos[0]++;
		}
		return list;
	}

	static char next(String s, int[] pos) {
		while (Character.isWhitespace(s.charAt(pos[0])))
			pos[0]++;
		return s.charAt(pos[0]);
	}

	static String string(String s, int[] pos) {
		StringBuilder sb = new StringBuilder();
		for (int i = pos[0] + 1;; i++) {
			char c = s.charAt(i);
			if (c == '"') {
				pos[0] = i + 1;
				return sb.toString();
			}
			if (c == '\\') {
				c = s.charAt(++i);
				if (c == 'u') {
					c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
					i += 4;
				} else if (c == 'n')
					c = '\n';
				else if (c == 't')
					c = '\t';
			}
			sb.append(c);
		}
	}
}
