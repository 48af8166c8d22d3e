/*
 * Writes small files in each reader's real format into a temporary folder and checks what each
 * reader builds: GO ontology and GAF maps, PhosphoSitePlus sites, SGD GTF CDS regions, id cross
 * maps, Affymetrix probe annotation and per-gene values, probe landscapes and RNAfold entries.
 * Each test makes its own files with write, so the tests share no state.
 */
package fork.lib.bio.misc;

import static org.junit.jupiter.api.Assertions.*;

import fork.lib.bio.misc.go.GoEntry;
import fork.lib.bio.misc.go.GoOboParser;
import fork.lib.bio.misc.go.MouseGoMap;
import fork.lib.bio.misc.go.SGDGoMap;
import fork.lib.bio.misc.id.CrossAnno;
import fork.lib.bio.misc.microarray.ArrayProbeMapping;
import fork.lib.bio.misc.microarray.IDMapperAffy;
import fork.lib.bio.misc.microarray.ProbeToLocationMapper;
import fork.lib.bio.misc.microarray.ValueSelectorAve;
import fork.lib.bio.misc.rnafold.RNAFoldEntry;
import fork.lib.bio.misc.rnafold.RNAFoldReader;
import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Annotation readers on small files in their real formats. */
class AnnotationFilesTest {

	/**
	 * JUnit gives each test a fresh folder here.
	 */
	@TempDir
	File dir;

	/**
	 * Files.write puts each given string on its own line, each ended by the line separator.
	 */
	File write(String name, String... lines) throws IOException {
		File f = new File(dir, name);
		Files.write(f.toPath(), List.of(lines));
		return f;
	}

	static Set<String> ids(Set<GoEntry> es) {
		Set<String> ret = new HashSet<>();
		for (GoEntry e : es) ret.add(e.id);
		return ret;
	}

	/** GAF line: DB, object id, symbol, qualifier, GO id, reference, evidence, with, aspect, name, synonyms, type, taxon, date, source. */
	static String gaf(String db, String id, String go, String syn) {
		// Only db, object id, GO id and synonyms vary; aspect P, evidence IEA and the rest are
		// fixed.
		return String.join("\t", db, id, "sym", "", go, "REF:1", "IEA", "", "P", "name", syn, "gene", "taxon:1", "20100101", db);
	}

	@Test
	void goOntology() throws Exception {
		// The four biological_process terms form a diamond: GO:0044237 is_a both GO:0008152 and
		// GO:0009987, which are both is_a the root GO:0008150. There is also an obsolete
		// molecular_function term and a Typedef stanza with no namespace.
		File obo = write("go.obo", "format-version: 1.2", "",
				"[Term]", "id: GO:0008150", "name: biological_process", "namespace: biological_process", "",
				"[Term]", "id: GO:0009987", "name: cellular process", "namespace: biological_process", "is_a: GO:0008150 ! biological_process", "",
				"[Term]", "id: GO:0008152", "name: metabolic process", "namespace: biological_process", "is_a: GO:0008150 ! biological_process", "",
				"[Term]", "id: GO:0044237", "name: cellular metabolic process", "namespace: biological_process",
				"is_a: GO:0008152 ! metabolic process", "is_a: GO:0009987 ! cellular process", "",
				"[Term]", "id: GO:0003674", "name: molecular_function", "namespace: molecular_function", "",
				"[Term]", "id: GO:0000005", "name: obsolete", "namespace: molecular_function", "is_obsolete: true", "",
				"[Typedef]", "id: part_of", "name: part of");
		GoOboParser p = new GoOboParser(obo);
		// Entries are grouped by namespace, and the Typedef, lacking a namespace line, falls under
		// "".
		assertEquals(Set.of("biological_process", "molecular_function", ""), p.getAllEntries().keySet());
		assertEquals(4, p.getEntriesForNamespace(GoOboParser.BIOLOGICAL_PROCESS).size());
		GoEntry root = p.getRootForNamespace(GoOboParser.BIOLOGICAL_PROCESS);
		assertEquals("biological_process", root.name);
		assertEquals(Set.of("GO:0009987", "GO:0008152"), ids(root.children));
		// Descendants are counted once each: GO:0044237 is reached by two paths, but the total is
		// 3.
		assertEquals(3, root.getAllChildren().size());
		// A leaf is a term with no children, here only the bottom of the diamond.
		assertEquals(Set.of("GO:0044237"), ids(p.getLeafEntries(GoOboParser.BIOLOGICAL_PROCESS)));
		assertEquals(2, p.getEntriesForNamespace(GoOboParser.BIOLOGICAL_PROCESS).get("GO:0044237").parents.size());
		// The obsolete GO:0000005 has no children yet is not returned as a leaf.
		assertEquals(Set.of("GO:0003674"), ids(p.getMolecularFunctionLeafEntries()));
		// The Typedef's id is returned as the root of the "" group.
		assertEquals("part_of", p.getRootForNamespace("").id);
	}

	@Test
	void goAnnotations() throws Exception {
		// The line starting with "!" is a header, and the repeated GO:0005634 line for A0A4X8
		// collapses into one set element.
		MouseGoMap m = new MouseGoMap(write("gene_association.goa_mouse", "!gaf-version: 1.0",
				gaf("UniProtKB", "A0A4X8", "GO:0005634", ""), gaf("UniProtKB", "A0A4X8", "GO:0005737", ""),
				gaf("UniProtKB", "A0A4X8", "GO:0005634", ""), gaf("UniProtKB", "Q9CQV8", "GO:0003674", "")));
		assertEquals(Set.of("GO:0005634", "GO:0005737"), m.getGoFor("A0A4X8"));
		// An id with no lines gives null, not an empty set.
		assertNull(m.getGoFor("P00000"));
		// SGD rows are looked up by the first synonym, the systematic name, and the map also runs
		// from GO id back to those names.
		SGDGoMap s = new SGDGoMap(write("gene_association.sgd", "!gaf-version: 2.0", "!Date: 01/01/2011",
				gaf("SGD", "S000000001", "GO:0001002", "YAL001C|TFC3|FUN24"), gaf("SGD", "S000000001", "GO:0005634", "YAL001C|TFC3"),
				gaf("SGD", "S000000002", "GO:0005634", "YAL002W|VPS8"), gaf("SGD", "S000007288", "GO:0005634", "snR10")));
		assertEquals(Set.of("GO:0001002", "GO:0005634"), s.getGoFor("YAL001C"));
		assertEquals(Set.of("YAL001C", "YAL002W"), s.getGenesFor("GO:0005634"));
		// The row whose only synonym is snR10 gives no mapping for that name.
		assertNull(s.getGoFor("snR10"));
	}

	@Test
	void phosphoSitePlus() throws Exception {
		// Template slots are accession, modified residue and organism; three preamble lines and a
		// header come before the data.
		String row = "14-3-3 beta\t%s\t20q13.12\t28.1\t%s\t15718\t%s\tPHOSPHORYLATION\tYKSMMAsPEKssYKR\t0\t1\t1\t0\t0\t1\t\t14-3-3\tNP_1\t\t\t";
		PhosphoSitePlusReader r = new PhosphoSitePlusReader(write("Phosphorylation_site_dataset",
				"PhosphoSitePlus(R) (PSP) was created by Cell Signaling Technology Inc.", "Terms of use apply.", "",
				"PROTEIN\tACC_ID\tHU_CHR_LOC\tMW_kD\tMOD_RSD\tSITE_GRP_ID\tORGANISM\tMOD_TYPE\tSITE_+/-7_AA\tPUBMED_CAL",
				String.format(row, "Q9CQV8", "S186", "mouse"), String.format(row, "Q9CQV8", "T2", "mouse"),
				String.format(row, "P31946", "S186", "human")));
		// Each residue text splits into position and letter, so "S186" becomes 186→'S' and "T2"
		// becomes 2→'T'. Lookups are per organism, so P31946, listed only for human, is null for
		// mouse.
		assertEquals(Map.of(186, 'S', 2, 'T'), r.getPhosForProtein(PhosphoSitePlusReader.MOUSE, "Q9CQV8").phos);
		assertEquals(Map.of(186, 'S'), r.getPhosForProtein(PhosphoSitePlusReader.HUMAN, "P31946").phos);
		assertNull(r.getPhosForProtein(PhosphoSitePlusReader.MOUSE, "P31946"));
	}

	@Test
	void sgdGtfCds() throws Exception {
		// Only CDS rows become regions; the gene row is ignored.
		SGDGTFReader r = new SGDGTFReader(write("sgd.gtf",
				"chrI\tSGD\tgene\t335\t649\t.\t+\t.\tgene_id \"YAL069W\"; transcript_id \"YAL069W\";",
				"chrI\tSGD\tCDS\t1807\t2169\t.\t-\t0\tgene_id \"YAL068C\"; transcript_id \"YAL068C\";",
				"chrI\tSGD\tCDS\t335\t646\t.\t+\t0\tgene_id \"YAL069W\"; transcript_id \"YAL069W\";",
				"chrII\tSGD\tCDS\t9000\t9100\t.\t+\t0\tgene_id \"YBL001C\"; transcript_id \"YBL001C\";"));
		ArrayList<Region> rs = r.gb.getRegionsForChromosome("chrI");
		assertEquals(2, rs.size());
		DirectionalGenomicRegion a = (DirectionalGenomicRegion) rs.get(0), b = (DirectionalGenomicRegion) rs.get(1);
		// The chrI regions come back sorted by start although the file lists 1807 first.
		// Coordinates stay as in the file, and each keeps its strand.
		assertEquals(List.of(335.0, 646.0, '+', 1807.0, 2169.0, '-'), List.of(a.low(), a.high(), a.strand(), b.low(), b.high(), b.strand()));
		// getID takes the gene id out of the stored attribute text.
		assertEquals("YAL069W", SGDGTFReader.getID(a.attr().toString()));
		assertEquals(1, r.gb.getRegionsForChromosome("chrII").size());
	}

	@Test
	void idMappingAndProbes() throws Exception {
		// Columns 0 and 1 are used. The line holding only P20806 is skipped, and a later line for
		// a key replaces an earlier one, so P13368 ends as TRK1_HUMAN.
		CrossAnno ca = new CrossAnno(write("ids.txt", "P13368\tTRKA_HUMAN", "P20806", "P20806\tCDC2_SCHPO", "P13368\tTRK1_HUMAN"), 0, 1);
		assertEquals("TRK1_HUMAN", ca.map("P13368"));
		assertEquals("CDC2_SCHPO", ca.map("P20806"));
		assertNull(ca.map("Q9UM73"));

		// Annotation CSV: "#%" lines come before the header, and every field is quoted, one of
		// them holding a comma.
		String hd = "\"Probe Set ID\",\"GeneChip Array\",\"Species Scientific Name\",\"Annotation Date\",\"Sequence Type\",\"Sequence Source\",\"Transcript ID(Array Design)\",\"Target Description\"";
		String row = "\"%s\",\"Yeast_2\",\"Saccharomyces cerevisiae\",\"Jul 12, 2011\",\"Consensus sequence\",\"Affymetrix\",\"%s\",\"desc, with comma\"";
		IDMapperAffy affy = new IDMapperAffy(write("Yeast_2.na32.annot.csv", "#%create_date=Jul 12 2011", "#%genome-version=sacCer2", hd,
				String.format(row, "1769308_at", "YAL001C"), String.format(row, "1769309_at", "YAL002W /// YAL003W"),
				String.format(row, "1769310_at", "YAL001C")));
		// " /// " separates several targets of one probe. The header row itself is not taken as a
		// probe.
		assertEquals(List.of("YAL002W", "YAL003W"), affy.map("1769309_at"));
		assertNull(affy.map("Probe Set ID"));
		// AFFX-r2 has no annotation row, so it appears in no output.
		HashMap<String, Double> vals = new HashMap<>(Map.of("1769308_at", 2.0, "1769309_at", 5.0, "1769310_at", 4.0, "AFFX-r2", 9.0));
		ArrayProbeMapping apm = new ArrayProbeMapping(affy, vals);
		// max.txt goes into a subfolder that does not exist yet.
		File max = new File(dir, "out/max.txt"), ave = new File(dir, "ave.txt");
		apm.writeToFile(max);
		apm.setValueSelector(new ValueSelectorAve());
		apm.writeToFile(ave);
		// YAL001C has probes valued 2.0 and 4.0. The default selector writes 4.0, the larger, and
		// ValueSelectorAve writes their mean, 3.0; lines are in gene-id order.
		assertEquals(List.of("YAL001C\t4.0", "YAL002W\t5.0", "YAL003W\t5.0"), Files.readAllLines(max.toPath()));
		assertEquals("YAL001C\t3.0", Files.readAllLines(ave.toPath()).get(0));

		// The GenomicRegion constructor declares a checked exception, so the anonymous mapper
		// wraps it.
		ProbeToLocationMapper ptl = new ProbeToLocationMapper() {
			@Override
			public HashMap<String, GenomicRegion> probeToRegion() {
				HashMap<String, GenomicRegion> m = new HashMap<>();
				try {
					m.put("1769308_at", new GenomicRegion("chrI", 500, 600));
					m.put("1769309_at", new GenomicRegion("chrI", 100, 200));
					m.put("1769310_at", new GenomicRegion("chrII", 10, 20));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				return m;
			}
		};
		// Probe ids and values are parallel lists. AFFX-r2 has no region and is left out, and each
		// region carries its probe's value, chrI sorted by start.
		var lb = ptl.toLandscapeBuilder(new ArrayList<>(List.of("1769308_at", "AFFX-r2", "1769309_at", "1769310_at")), new ArrayList<>(List.of(2.0, 9.0, 5.0, 4.0)));
		List<Region> c1 = lb.getLandscape2DForChromosome("chrI").getRegions();
		assertEquals(List.of(100.0, 200.0, 5.0, 500.0, 600.0, 2.0), List.of(c1.get(0).low(), c1.get(0).high(), c1.get(0).attr(), c1.get(1).low(), c1.get(1).high(), c1.get(1).attr()));
		assertEquals(1, lb.getLandscape2DForChromosome("chrII").getRegions().size());
	}

	@Test
	void rnaFold() throws Exception {
		// Each RNAfold entry is a ">" title, the sequence, then the structure with its energy in
		// parentheses, written as "( -3.40)" or "(-12.30)".
		RNAFoldReader r = new RNAFoldReader(write("fold.txt", ">srsf3_1", "GGAAAACCA", "((....)). ( -3.40)", ">srsf3_2 utr", "GCGCAAAAGCGCAAAAGCGC", "((((....))))........ (-12.30)"));
		RNAFoldEntry e = r.nextEntry();
		// Unpaired bases are the dots: "((....))." has 5.
		assertEquals(List.of("srsf3_1", "GGAAAACCA", "((....)).", -3.4, 5), List.of(e.getTitle(), e.getSequence(), e.getStructure(), e.getEnergy(), e.getUnpairedBases()));
		e = r.nextEntry();
		// The title keeps the text after ">", space included, and "((((....))))........" has 4 + 8
		// = 12 dots.
		assertEquals(List.of("srsf3_2 utr", -12.3, 12), List.of(e.getTitle(), e.getEnergy(), e.getUnpairedBases()));
		// null marks the end of the file.
		assertNull(r.nextEntry());
		r.close();
	}
}
