/** Stand-in for the game's online score server and bug-report server (the real ones can't be had): a small HTTP server
 *  on this machine that takes HighScoreRequest's form POSTs (checked with the hash key it was started with), keeps the
 *  submitted scores per difficulty in memory and answers in the binary block format HighScoreRequest.onResponse reads;
 *  on /bug_report it keeps each report that BugReport posts (the form fields, then the report text).
 *  Run: java -cp <classes> com.raltavel.scoreserver.ScoreServer [port] [hashKey] */
package com.raltavel.scoreserver;

import com.raltavel.fastFoodMayhemLite.GameAssets;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer implements HttpHandler {
	public static final int DIFFICULTIES = 4;

	private static class Entry {
		final int value; final String nickname; final String subscriberId;
		Entry(int value, String nickname, String subscriberId) { this.value = value; this.nickname = nickname; this.subscriberId = subscriberId; }
	}

	private final String hashKey;
	/** tables[difficulty][0] = scores, tables[difficulty][1] = best combos; each sorted best first */
	private final List<List<List<Entry>>> tables = new ArrayList<>();
	private HttpServer server;
	/** the bug reports received, each as its raw request body */
	public final List<String> reports = new ArrayList<>();

	public ScoreServer(String hashKey) {
		this.hashKey = hashKey;
		for (int d = 0; d < DIFFICULTIES; d++) {
			List<List<Entry>> pair = new ArrayList<>();
			pair.add(new ArrayList<Entry>());
			pair.add(new ArrayList<Entry>());
			tables.add(pair);
		}
	}

	/** Starts listening on the loopback address; port 0 = any free port. Returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.createContext("/bug_report", exchange -> {
			synchronized (reports) {
				reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
				reports.notifyAll();
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	public static void main(String[] args) throws IOException {
		int port = new ScoreServer(args.length > 1 ? args[1] : "YOUR_HASH_KEY").start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Score server stand-in on http://127.0.0.1:" + port + "/fastfoodmayhem_highscores");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] answer = new byte[0];
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				status = 405;
			} else {
				Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
				if (!checksumOk(form.get("timestamp"), form.get("checksum"))) status = 403;
				else answer = answer(form);
			}
		} catch (IllegalArgumentException e) {		// bad number or difficulty
			status = 400;
		}
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		if (answer.length > 0) exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.ISO_8859_1);
			form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
		}
		return form;
	}

	/** checksum = lowercase hex md5 of "timestamp=" + timestamp + "&" + key (ServerRequest.send/signRequest) */
	private boolean checksumOk(String timestamp, String checksum) {
		if (timestamp == null || checksum == null) return false;
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(("timestamp=" + timestamp + "&" + hashKey).getBytes());
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) hex.append(String.format("%02x", b));
			return hex.toString().equals(checksum);
		} catch (java.security.NoSuchAlgorithmException e) {
			return false;
		}
	}

	/** A POST with score/difficulty is a submit (2 blocks), one without is a fetch of all tables (8 blocks). */
	private synchronized byte[] answer(Map<String, String> form) throws IOException {
		String id = form.get("subscriberId");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		if (form.containsKey("score")) {
			int diff = Integer.parseInt(form.get("difficulty"));
			if (diff < 0 || diff >= DIFFICULTIES) throw new IllegalArgumentException("difficulty " + diff);
			String nick = form.containsKey("nickname") ? form.get("nickname") : "";
			int score = Integer.parseInt(form.get("score")), combos = Integer.parseInt(form.get("combos"));
			for (int index = 0; index < 2; index++) {
				writeBlock(out, diff, index, id, insert(tables.get(diff).get(index), new Entry(index == 0 ? score : combos, nick, id)));
			}
		} else {
			for (int diff = 0; diff < DIFFICULTIES; diff++)
				for (int index = 0; index < 2; index++)
					writeBlock(out, diff, index, id, null);
		}
		return bytes.toByteArray();
	}

	/** Adds the entry after all entries at least as good; returns its 0-based position. */
	private static int insert(List<Entry> table, Entry entry) {
		int at = 0;
		while (at < table.size() && table.get(at).value >= entry.value) at++;
		table.add(at, entry);
		return at;
	}

	/** BLOCK := byte diff, byte index, byte count, count x (int value, UTF nickname), int rank, int total [, int submittedIndex] */
	private void writeBlock(DataOutputStream out, int diff, int index, String id, Integer submittedIndex) throws IOException {
		List<Entry> table = tables.get(diff).get(index);
		int count = Math.min(table.size(), GameAssets.TOP_SCORE_COUNT);
		out.writeByte(diff);
		out.writeByte(index);
		out.writeByte(count);
		for (int i = 0; i < count; i++) {
			out.writeInt(table.get(i).value);
			out.writeUTF(table.get(i).nickname);
		}
		int rank = -1;		// the caller's best place in this table, -1 = not ranked
		for (int i = 0; i < table.size() && rank < 0; i++)
			if (String.valueOf(table.get(i).subscriberId).equals(String.valueOf(id))) rank = i;
		out.writeInt(rank);
		out.writeInt(table.size());
		if (submittedIndex != null) out.writeInt(submittedIndex);
	}
}
