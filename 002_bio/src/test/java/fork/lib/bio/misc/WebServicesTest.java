/*
 * Starts the stub HTTP server on a free port with a UniProt mapping table and a STRING interaction
 * table, points the clients' static endpoint fields at it before all tests, and puts the original
 * values back afterwards. Tests run against this shared server, so the fields are global state
 * while it runs.
 */
package fork.lib.bio.misc;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import fork.lib.bio.misc.id.UniprotIDMapper;
import fork.lib.bio.misc.id.UniprotIDMapperParam;
import fork.lib.bio.misc.stringdb.StringDB;
import fork.lib.bio.misc.stringdb.StringDBParam;
import fork.lib.stubs.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The UniProt mapping and STRING clients against the replacement server of stubs/, started on a free loopback port. */
class WebServicesTest {

	@TempDir
	static File dir;
	static HttpServer server;
	static String uniprot, protocol, database;

	@BeforeAll
	static void start() throws Exception {
		File map = new File(dir, "map.tsv"), inter = new File(dir, "inter.tsv");
		// Rows are source code, id, target code, target. P00001 has only an ACC to P_REFSEQ_AC
		// row, so an ACC to ID request finds nothing for it.
		Files.write(map.toPath(), List.of("ACC\tP00000\tID\tAAA_HUMAN", "ACC\tP00299\tID\tZZZ_HUMAN", "ACC\tP00001\tP_REFSEQ_AC\tNP_1"));
		// Ids carry a taxon prefix. The last pair is under 9606, not the budding yeast taxon 4932.
		Files.write(inter.toPath(), List.of("4932.YML115C\t4932.YOL012C", "4932.YBL002W\t4932.YJL115W", "4932.YGL241W\t4932.YNL107W", "9606.YNL107W\t9606.P1"));
		// Port 0 lets the system pick a free port, read back through getAddress.
		server = StubServer.start(0, map, inter);
		// Originals are saved so stop can restore them for any other test in the same run.
		uniprot = UniprotIDMapper.UNIPROT_SERVER;
		protocol = StringDBParam.PROTOCOL;
		database = StringDBParam.DATABASE;
		UniprotIDMapper.UNIPROT_SERVER = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		StringDBParam.PROTOCOL = "http://";
		StringDBParam.DATABASE = "127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
		UniprotIDMapper.UNIPROT_SERVER = uniprot;
		StringDBParam.PROTOCOL = protocol;
		StringDBParam.DATABASE = database;
	}

	@Test
	void uniprotIdMapping() throws Exception {
		// 300 six-letter ids: a batch closes past MAX_URL_LEN (1600) characters, so two requests
		ArrayList<String> ids = new ArrayList<>();
		for (int i = 0; i < 300; i++) ids.add(String.format("P%05d", i));
		UniprotIDMapper m = new UniprotIDMapper(ids, new UniprotIDMapperParam(UniprotIDMapperParam.UNIPROTKB_AC, UniprotIDMapperParam.UNIPROTKB_ID));
		assertEquals("AAA_HUMAN", m.map("P00000"));
		assertEquals("ZZZ_HUMAN", m.map("P00299"));
		assertNull(m.map("P00001"));
		assertNull(m.map("P00150"));
		// Of the 300 ids, only the two with ACC to ID rows are mapped.
		assertEquals(2, m.getMap().size());
		// a reply line without a target, such as an empty one, is skipped
		UniprotIDMapper e = new UniprotIDMapper(new String[0], null) {{ toHashMap("From\tTo\n\nP1\nP2\tB_HUMAN\n"); }};
		assertEquals("{P2=B_HUMAN}", e.getMap().toString());
	}

	@Test
	void stringInteractors() throws Exception {
		// StringDB.buffLen (8) ids a request: the 9th id goes in a second one; YUNKNOWN has no interactor
		ArrayList<String> ids = new ArrayList<>(List.of("YML115C", "YUNKNOWN", "YJL115W", "YAL001C", "YAL002W", "YAL003W", "YAL004W", "YAL005C", "YNL107W"));
		StringDB s = new StringDB(ids, new StringDBParam(StringDBParam.SPECIES_CEREVISIAE, "limit=5"));
		// Partners appear whether the query id is in the first or second column, in request order,
		// and the 9606 pair adds nothing for species 4932; YNL107W, the ninth id, comes through
		// the second request.
		assertEquals(List.of("YOL012C", "YBL002W", "YGL241W"), new ArrayList<>(s.getResultSets().getIDs()));
		// Each identifier gets the taxon prefix, ids are joined by an encoded carriage return,
		// %0D, and the extra parameter is appended.
		assertTrue(s.param().toURL(new ArrayList<>(List.of("A", "B"))).endsWith("/api/tsv-no-header/interactorsList?identifiers=4932.A%0D4932.B&limit=5"));
	}
}
