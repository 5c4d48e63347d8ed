// Stand-in for the app's server (not rebuilt here): serves one data folder's app and artist on loopback.
// Run alone: java -cp <classpath> server.ApiServer [data folder, default stubs/data] [port, default 8080]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Loads api.json from the data folder once and serves it over the JDK HttpServer, on the loopback
 * address only. Every request must carry an X-Application-Id header equal to the application id,
 * or it gets a 401 with an empty JSON object. Other requests go to an image file, the application
 * record, a random file token, or an artist resource when the id in the path matches. Emails
 * posted to mailing_list are kept in memory and read back through getMailingList.
 */
public class ApiServer {

	private static final Pattern ARTIST_PATH = Pattern.compile("/v1/artists/([^/]+)(/[a-z_]+)?\\.json");

	private final ObjectMapper mapper = new ObjectMapper();
	private final File dataDir;
	private final JsonNode app;
	private final JsonNode artist;
	private final HttpServer http;
	private final List<String> mailingList = new CopyOnWriteArrayList<>();

	private ApiServer(File dataDir, int port) throws IOException {
		this.dataDir = dataDir;
		JsonNode data = mapper.readTree(new File(dataDir, "api.json"));
		app = data.get("application");
		artist = data.get("artist");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Serves dataDir on a loopback port; port 0 takes a free one. */
	public static ApiServer start(File dataDir, int port) throws IOException {
		return new ApiServer(dataDir, port);
	}

	public static void main(String[] args) throws IOException {
		ApiServer server = start(new File(args.length > 0 ? args[0] : "stubs/data"),
				args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Serving on " + server.getBaseUrl());
	}

	public String getBaseUrl() {
		InetSocketAddress address = http.getAddress();
		return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
	}

	/** The emails joined so far. */
	public List<String> getMailingList() {
		return mailingList;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getQuery();
			if (!app.get("id").asText().equals(exchange.getRequestHeaders().getFirst("X-Application-Id"))) {
				send(exchange, 401, "application/json", "{}".getBytes());
			} else if (path.matches("/images/[\\w.-]+") && new File(dataDir, path).isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, path).toPath()));
			} else if (path.equals("/mobile_application_platform/" + app.get("id").asText() + ".json")) {
				sendJson(exchange, 200, app);
			} else if (path.equals("/v1/songs/file_tokens.json")) {
				sendJson(exchange, 200, object("token", UUID.randomUUID().toString()));
			} else {
				Matcher m = ARTIST_PATH.matcher(path);
				if (m.matches() && m.group(1).equals(artist.get("id").asText()))
					artistResource(exchange, m.group(2) == null ? "" : m.group(2).substring(1), query);
				else
					sendJson(exchange, 404, object("error", "not found"));
			}
		} finally {
			exchange.close();
		}
	}

	private void artistResource(HttpExchange exchange, String resource, String query) throws IOException {
		ObjectNode body = mapper.createObjectNode();
		int status = 200;
		switch (resource) {
		case "" -> {
			body.put("id", artist.get("id"));
			body.put("name", artist.get("name"));
			if (query != null && query.contains("include=bio"))
				body.put("bio", artist.get("bio"));
		}
		case "links", "videos" -> body.put(resource, artist.get(resource));
		case "blogs" -> body.put("entries", artist.get("entries"));
		case "photos" -> body.put("photos", absolute(artist.get("photos"), "imageUrl", "thumbnailUrl"));
		case "songs" -> body.put("songs", absolute(artist.get("songs"), "url"));
		case "shows" -> {
			// A query without mode= is left whole, fails both checks and gives 400, while
			// mode=past&page=2 gives past.
			String mode = query == null ? "" : query.replaceFirst(".*\\bmode=([a-z]*).*", "$1");
			if (mode.equals("upcoming") || mode.equals("past"))
				body.put("shows", shows(mode.equals("upcoming")));
			else
				status = 400;
		}
		case "mailing_list" -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String email = URLDecoder.decode(form.replaceFirst(".*\\bemail=([^&]*).*", "$1"), StandardCharsets.UTF_8);
			if (!exchange.getRequestMethod().equals("POST") || !form.contains("email=")) {
				status = 400;
			} else if (!email.contains("@")) {
				status = 422;
			} else {
				mailingList.add(email);
				body.put("email", email);
				status = 201;
			}
		}
		default -> status = 404;
		}
		sendJson(exchange, status, body);
	}

	/** Upcoming: dated today or later, soonest first; past: before today, latest first. */
	private ArrayNode shows(boolean upcoming) {
		String today = LocalDate.now().toString();
		List<JsonNode> picked = new ArrayList<>();
		for (JsonNode show : artist.get("shows")) {
			// Dates are compared as text, which orders correctly only for yyyy-MM-dd values like
			// today's.
			if ((show.get("date").asText().compareTo(today) >= 0) == upcoming)
				picked.add(show);
		}
		Comparator<JsonNode> byDate = Comparator.comparing(show -> show.get("date").asText());
		picked.sort(upcoming ? byDate : byDate.reversed());
		ArrayNode list = mapper.createArrayNode();
		list.addAll(picked);
		return list;
	}

	/** A copy of list with the given fields made absolute on this server's address. */
	private ArrayNode absolute(JsonNode list, String... fields) {
		ArrayNode copy = mapper.createArrayNode();
		for (JsonNode item : list) {
			ObjectNode made = mapper.createObjectNode();
			made.putAll((ObjectNode) item);
			for (String field : fields)
				made.put(field, getBaseUrl() + item.get(field).asText());
			copy.add(made);
		}
		return copy;
	}

	private ObjectNode object(String name, String value) {
		ObjectNode node = mapper.createObjectNode();
		node.put(name, value);
		return node;
	}

	private void sendJson(HttpExchange exchange, int status, JsonNode body) throws IOException {
		send(exchange, status, "application/json", mapper.writeValueAsBytes(body));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
