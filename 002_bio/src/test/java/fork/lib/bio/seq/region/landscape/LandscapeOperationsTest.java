/*
 * Tests landscape operations, meaning per-base signal held by chromosome, on the bedGraph fixture
 * SIG. Each use reads a fresh LandscapeBuilder through lb because several operations change the
 * builder in place. The tests cover statistics, transforms, ratios against a reference, extraction
 * and scoring over query regions, strand-aware scoring, lineup tables and peak calling, including
 * edge cases of touching intervals, gaps, query order and missing chromosomes. Regions print as
 * inclusive low-high, so the bedGraph row 10 20 appears as 10-19.
 */
package fork.lib.bio.seq.region.landscape;

import static org.junit.jupiter.api.Assertions.*;

import fork.lib.bio.seq.parser.bedgraph.BedGraphReader;
import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.bio.seq.region.lineup.LineupPercent;
import fork.lib.bio.seq.region.lineup.LineupSide;
import fork.lib.bio.seq.region.peak.PeakIdentifier;
import fork.lib.bio.seq.region.peak.PeakIdentifierIsland;
import fork.lib.bio.seq.region.peak.PeakIdentifierIslandParam;
import fork.lib.math.applied.stat.Distribution;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Landscape operations on a small bedGraph: chr1 10..19=2, 20..24=4 (touching), 30..39=1 (after a gap); chr2 0..4=3. */
class LandscapeOperationsTest {

	static final String SIG = "track type=bedGraph name=\"s\"\nchr1\t10\t20\t2\nchr1\t20\t25\t4\nchr1\t30\t40\t1\nchr2\t0\t5\t3\n";

	@TempDir
	File dir;

	File write(String name, String text) throws IOException {
		File f = new File(dir, name);
		Files.writeString(f.toPath(), text);
		return f;
	}

	LandscapeBuilder lb(String text) throws Exception {
		// Each call overwrites in.bedGraph before reading it.
		return new BedGraphReader(write("in.bedGraph", text)).getLandscapeBuilder();
	}

	List<String> read(String name) throws IOException {
		return Files.readAllLines(new File(dir, name).toPath());
	}

	static GenomicRegionsBuilder gb(GenomicRegion... rs) {
		GenomicRegionsBuilder gb = new GenomicRegionsBuilder();
		for (GenomicRegion r : rs) gb.add(r);
		return gb;
	}

	static GenomicRegion gr(String chr, int l, int h) throws Exception {
		return new GenomicRegion(chr, l, h);
	}

	static DirectionalGenomicRegion dr(String id, char s, int l, int h) throws Exception {
		DirectionalGenomicRegion r = new DirectionalGenomicRegion("chr1", s, l, h);
		r.setID(id);
		return r;
	}

	static String regions(LandscapeBuffer lb, String chr) {
		return lb.getLandscape2DForChromosome(chr).getRegions().toString();
	}

	static List<Double> scores(ArrayList<LandscapeScoringResultEntry> res) {
		List<Double> l = new ArrayList<>();
		// Only the first score column of each entry is collected.
		for (LandscapeScoringResultEntry e : res) l.add(e.scores[0]);
		return l;
	}

	@Test
	void statistics() throws Exception {
		LandscapeBuilder lb = lb(SIG);
		// Area is 2*10 + 4*5 + 1*10 + 3*5 = 65; 30 valued bases, plus the 5-base gap, give a total
		// length of 35.
		assertEquals(65, lb.totalArea(), 1e-9);
		assertEquals(30, lb.valuedLength());
		assertEquals(35, lb.totalLength());
		Distribution nz = lb.getDistributionNonZero(), all = lb.getDistribution();
		assertEquals(30, nz.size());
		assertEquals(65 / 30.0, nz.mean(), 1e-9);
		// the gap 25..29 adds five zeros, the touching 19|20 none
		assertEquals(35, all.size());
		assertEquals(65 / 35.0, all.mean(), 1e-9);
	}

	@Test
	void transforms() throws Exception {
		LandscapeBuilder lb = lb(SIG);
		// The buffer transformer writes the scaled signal under a new track name into a folder it
		// creates, and leaves lb unchanged for the steps below.
		new LandscapeBufferTransformer(lb).divideBy(4, new File(dir, "out/q.bedGraph"), "q");
		List<String> out = read("out/q.bedGraph");
		assertEquals("track type=bedGraph name=\"q\"", out.get(0));
		assertTrue(out.containsAll(List.of("chr1\t10\t20\t0.5", "chr1\t20\t25\t1", "chr1\t30\t40\t0.25", "chr2\t0\t5\t0.75")));
		LandscapeTransformer t = new LandscapeTransformer(lb);
		t.subtract(1);
		// Subtracting 1 leaves heights 1, 3, 0 and 2, and the region that reaches 0 (30-39) is
		// removed.
		assertEquals("[10-19, 20-24]", regions(lb, "chr1"));
		t.unlog(2);
		t.log(2);
		t.divideBy(2);
		// unlog(2) then log(2) restores the heights, and halving gives 0.5, 1.5 and, on chr2, 1.
		assertEquals(0.5 * 10 + 1.5 * 5 + 1 * 5, lb.totalArea(), 1e-9);
		t.selectHeight(0.5, 2);
		// The region at height 0.5 is dropped; 1.5 and chr2's 1 are kept.
		assertEquals("[20-24]", regions(lb, "chr1"));
		assertEquals("[0-4]", regions(lb, "chr2"));
	}

	@Test
	void ratio() throws Exception {
		LandscapeBuilder ref = lb("chr1\t10\t15\t2\n");
		LandscapeComparatorBuffer c = new LandscapeComparatorBuffer(lb(SIG), ref);
		c.start();
		LandscapeBuilder out = c.landscapeBuilderOutput();
		var rs = out.getLandscape2DForChromosome("chr1").getRegions();
		// The output has one region per base: 15 bases at 10..24 plus 10 at 30..39.
		assertEquals(25, rs.size());
		// Base 14 is 2 / 2 = 1, while base 15 is beyond the reference and keeps its 2.
		assertEquals(List.of("14-14", 1.0, "15-15", 2.0), List.of(rs.get(4).toString(), rs.get(4).attr(), rs.get(5).toString(), rs.get(5).attr()));
		// positions missing in the reference, chr2 included, count as 1
		assertEquals(5 * 1 + 5 * 2 + 5 * 4 + 10 * 1 + 5 * 3, out.totalArea(), 1e-9);
	}

	@Test
	void extract() throws Exception {
		LandscapeBuilder out = new LandscapeExtractor(lb(SIG), gb(gr("chr1", 12, 21))).toLandscapeBuilder();
		// Landscape regions touching 12..21 are returned whole, not trimmed to the query.
		assertEquals("[10-19, 20-24]", regions(out, "chr1"));
		assertFalse(out.containsChromosome("chr2"));
	}

	@Test
	void scoring() throws Exception {
		LandscapeScoring ls = new LandscapeScoring(lb(SIG), gb(gr("chr1", 15, 24), gr("chr1", 25, 34)));
		ls.writeToBedFile(new File(dir, "s.bed"));
		// Scores are means per base: (2*5 + 4*5) / 10 = 3, and 25..29 is empty, so 1*5 / 10 = 0.5.
		// Their mean is 1.75.
		assertEquals(List.of("chr1\t15\t25\tchr1:15-24\t3\t.", "chr1\t25\t35\tchr1:25-34\t0.5\t."), read("s.bed"));
		assertEquals(1.75, LandscapeScoringResultEntry.toDistribution(ls.getResultEntries(), 0).mean(), 1e-9);
		LandscapeScoringStrand st = new LandscapeScoringStrand(lb(SIG), lb("chr1\t15\t25\t5\n"), gb(dr("r", '-', 15, 24), dr("f", '+', 15, 24)));
		st.writeToBedFile(new File(dir, "st.bed"));
		// '+' regions are scored on the first landscape (3) and '-' ones on the second (5). f is
		// listed before r although r was added first.
		assertEquals(List.of("chr1\t15\t25\tf\t3\t+", "chr1\t15\t25\tr\t5\t-"), read("st.bed"));
	}

	@Test
	void lineups() throws Exception {
		// win 5 over 15..24 gives 2, 4; '-' is reversed; c fills one window only and gives no row
		new LineupSide(gb(dr("a", '+', 15, 24), dr("b", '-', 15, 24), dr("c", '+', 30, 34)), lb(SIG), 5).writeToFile(dir + "/side.tsv");
		assertEquals(List.of("a\tchr1:15-24\t2\t4", "b\tchr1:15-24\t4\t2"), read("side.tsv"));
		// 10 bases cut at the 5' end leave 20..39 on both strands: windows 2, 1 stretched to 2 bins
		String bg = write("sig.bedGraph", SIG).getPath();
		new LineupPercent(gb(dr("p", '+', 10, 39), dr("m", '-', 20, 49)), bg, 10, 0, 2).writeToFile(dir + "/pct.tsv");
		assertEquals(List.of("p\tchr1:20-39\t2\t1.5", "m\tchr1:20-39\t1\t1.5"), read("pct.tsv"));
	}

	@Test
	void peaks() throws Exception {
		LandscapeBuilder lb = lb("chr1\t100\t200\t1\nchr1\t200\t300\t10\nchr1\t305\t400\t5\nchr1\t600\t650\t8\nchr1\t1000\t1010\t1\n");
		// joined while closer than 50; 1000..1009 is dropped, its height 1 not above minHeight
		assertEquals("[chr1:100-399, chr1:600-649]", new PeakIdentifier(lb).getPeaks().getAllGenomicRegions().toString());
		// islands (gap <= 10) cut to heights >= 0.2 * max and kept from 150 bases
		assertEquals("[chr1:200-399]", new PeakIdentifierIsland(lb, null).getPeaks().getAllGenomicRegions().toString());
		// With maxGap 0, the 5-base gap keeps 200-299 and 305-399 apart, and minLen 50 now admits
		// the 50-base 600-649.
		PeakIdentifierIslandParam ip = new PeakIdentifierIslandParam();
		ip.maxGap = 0;
		ip.minLen = 50;
		assertEquals("[chr1:200-299, chr1:305-399, chr1:600-649]", new PeakIdentifierIsland(lb, ip).getPeaks().getAllGenomicRegions().toString());
		// With null arguments the detector returns the same peak as the default island search.
		assertEquals("[chr1:200-399]", new LandscapePeakDetector(lb, null, null, null).gb.getAllGenomicRegions().toString());
	}

	@Test
	void touchingVersusGap() throws Exception {
		LandscapeBuilder lb = lb(SIG);
		// touching regions make one run of 15 bases, the gap starts a new one
		new LandscapeTransformer(lb).selectLength(15, 100);
		// chr1's 30-39 (10 bases) and chr2's 0-4 (5 bases) are shorter than 15 and are removed.
		assertEquals("[10-19, 20-24]", regions(lb, "chr1"));
		assertEquals("[]", regions(lb, "chr2"));
		// touching intervals (not merged) both hit 10..19, kept once; an interval in the gap hits nothing
		LandscapeBuilder out = new LandscapeExtractor(lb(SIG), gb(gr("chr1", 12, 15), gr("chr1", 16, 18), gr("chr1", 26, 28))).toLandscapeBuilder();
		assertEquals("[10-19]", regions(out, "chr1"));
		// closed ends: 24..30 covers 24 (4) and 30 (1) over 7 bases; 25..29 lies in the gap
		assertEquals(List.of(5 / 7.0, 0.0), scores(new LandscapeScoring(lb(SIG), gb(gr("chr1", 24, 30), gr("chr1", 25, 29))).getResultEntries()));
	}

	@Test
	void queriesInAnyOrder() throws Exception {
		GenomicRegionsBuilder gb = gb(gr("chr1", 25, 34), gr("chr1", 15, 24), gr("chr1", 10, 12), gr("chr1", 31, 32));
		// Scores follow the query order: 25-34 gives 0.5, 15-24 gives 3, 10-12 gives 2, and 31-32
		// gives 1.
		assertEquals(List.of(0.5, 3.0, 2.0, 1.0), scores(new LandscapeScoring(lb(SIG), gb).getResultEntries()));
		// Extracted regions come back once each, in position order, whatever the query order.
		assertEquals("[10-19, 20-24, 30-39]", regions(new LandscapeExtractor(lb(SIG), gb).toLandscapeBuilder(), "chr1"));
	}

	@Test
	void chromosomeMissingFromReference() throws Exception {
		// chr3 has no signal: scored 0, not extracted; chr2 has no region: no entry
		GenomicRegionsBuilder gb = gb(gr("chr3", 1, 10), gr("chr1", 15, 24));
		assertEquals(List.of(3.0, 0.0), scores(new LandscapeScoring(lb(SIG), gb).getResultEntries()));
		assertFalse(new LandscapeExtractor(lb(SIG), gb).toLandscapeBuilder().containsChromosome("chr3"));
		// the reverse landscape lacks chr1
		LandscapeScoringStrand st = new LandscapeScoringStrand(lb(SIG), new LandscapeBuilder(), gb(dr("f", '+', 15, 24), dr("r", '-', 15, 24)));
		assertEquals(List.of(3.0, 0.0), scores(st.getResultEntries()));
	}
}
