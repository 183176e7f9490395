// Stand-in, not the real services: a small local HTTP server for Tools' two web lookups.
// /location/ip?ip=X answers in the shape of Baidu's location API, the province taken from stubs/ip-ranges.txt;
// any other path is an IP-echo page with the requester's address.
// Run: java stubs/standin/LookupServer.java PORT (from the project's root)
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class LookupServer {

	public static HttpServer start(int port) throws IOException {
		List<String> ranges = Files.readAllLines(Paths.get("stubs/ip-ranges.txt"), StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String body;
			if ("/location/ip".equals(uri.getPath())) {
				String province = province(ranges, uri.getQuery());
				body = province == null ? "{\"status\":1,\"message\":\"ip not found\"}"
						: "{\"status\":0,\"content\":{\"address_detail\":{\"province\":\"" + province + "\"}}}";
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			} else {
				body = "<html><body>Your IP: " + exchange.getRemoteAddress().getAddress().getHostAddress() + "</body></html>";
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	// Each line of the table: first address, last address, province.
	static String province(List<String> ranges, String query) {
		long ip = -1;
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("ip=")) {
				ip = toNumber(pair.substring(3));
			}
		}
		if (ip < 0) {
			return null;
		}
		for (String line : ranges) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 3 && toNumber(f[0]) <= ip && ip <= toNumber(f[1])) {
				return f[2];
			}
		}
		return null;
	}

	static long toNumber(String ip) {
		String[] parts = ip.split("\\.");
		long n = 0;
		for (String part : parts) {
			if (parts.length != 4 || !part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
				return -1;
			}
			n = n * 256 + Integer.parseInt(part);
		}
		return n;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("stand-in lookup server on http://localhost:" + args[0]);
	}
}
