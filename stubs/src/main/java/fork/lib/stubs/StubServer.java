// Replacement of the UniProt id-mapping and STRING web services for local use and tests: an HTTP
// server on the loopback address answering the requests of UniprotIDMapper and StringDB from two
// small files (a mapping table and a list of interacting pairs).
package fork.lib.stubs;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class StubServer {

	/**
	 * Starts the server on the loopback address (port 0 takes a free port; read it from getAddress()).
	 * mapping: lines "from-database id to-database id"; interactions: lines "species.id species.id".
	 * Blank lines and lines starting with '#' are ignored.
	 */
	public static HttpServer start(int port, File mapping, File interactions) throws IOException {
		List<String[]> maps = rows(mapping);
		List<String[]> pairs = rows(interactions);
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// UniProt: /mapping/?from=F&to=T&format=tab&query=id1%09id2 -> "From\tTo", then "from\tto" per mapping found
		s.createContext("/mapping/", ex -> {
			HashMap<String, String> q = query(ex);
			StringBuilder sb = new StringBuilder("From\tTo\n");
			for (String id : q.get("query").split("\t")) {
				for (String[] r : maps) {
					if (r[0].equals(q.get("from")) && r[1].equals(id) && r[2].equals(q.get("to"))) sb.append(id + "\t" + r[3] + "\n");
				}
			}
			reply(ex, sb.toString());
		});
		// STRING: /api/tsv-no-header/interactorsList?identifiers=sp.id1%0Dsp.id2 -> one "sp.id" line per interactor
		s.createContext("/api/tsv-no-header/interactorsList", ex -> {
			LinkedHashSet<String> out = new LinkedHashSet<String>();
			for (String id : query(ex).get("identifiers").split("\r")) {
				for (String[] p : pairs) {
					if (p[0].equals(id)) out.add(p[1]);
					if (p[1].equals(id)) out.add(p[0]);
				}
			}
			StringBuilder sb = new StringBuilder();
			for (String id : out) sb.append(id + "\n");
			reply(ex, sb.toString());
		});
		s.start();
		return s;
	}

	private static List<String[]> rows(File f) throws IOException {
		ArrayList<String[]> ret = new ArrayList<String[]>();
		for (String l : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (!l.isBlank() && !l.startsWith("#")) ret.add(l.trim().split("\\s+"));
		}
		return ret;
	}

	private static HashMap<String, String> query(HttpExchange ex) {
		HashMap<String, String> ret = new HashMap<String, String>();
		for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
			String[] p = Arrays.copyOf(kv.split("=", 2), 2);
			ret.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p[1] == null ? "" : URLDecoder.decode(p[1], StandardCharsets.UTF_8));
		}
		return ret;
	}

	private static void reply(HttpExchange ex, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	/**
	 * Arguments: [port [mapping-file [interactions-file]]]; defaults 8089, stubs/data/uniprot_mapping.tsv,
	 * stubs/data/string_interactions.tsv (paths from the repository root).
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File map = new File(args.length > 1 ? args[1] : "stubs/data/uniprot_mapping.tsv");
		File inter = new File(args.length > 2 ? args[2] : "stubs/data/string_interactions.tsv");
		HttpServer s = start(port, map, inter);
		int p = s.getAddress().getPort();
		System.out.println("UniProt mapping: UniprotIDMapper.UNIPROT_SERVER = \"http://127.0.0.1:" + p + "/\"");
		System.out.println("STRING: StringDBParam.PROTOCOL = \"http://\", StringDBParam.DATABASE = \"127.0.0.1:" + p + "\"");
	}

}
