/*
 * Tests GenomicRegionsBuilder as a sortable collection of stranded regions, and the static
 * operations built on it. These cover sorting, deduplication, file output, merging and joining, a
 * union table across sets, stranded and unstranded overlap, and derived ends and intergenic gaps.
 * They also cover length and strand filters, a GTF biotype filter, and conversion into landscapes.
 * Each test builds small sets with gb and compares printed lists of chr:low-high_strand with both
 * ends inclusive.
 */
package fork.lib.bio.seq.region.builder;

import static fork.lib.bio.seq.region.builder.GenomicRegionsModifier.*;
import static org.junit.jupiter.api.Assertions.*;

import fork.lib.bio.seq.parser.bed.BedReader;
import fork.lib.bio.seq.parser.gtfgff.GtfReader;
import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.landscape.LandscapeBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegionSetsTest {

	static DirectionalGenomicRegion r(String chr, char s, int l, int h) throws Exception {
		return new DirectionalGenomicRegion(chr, s, l, h);
	}

	/**
	 * Regions are added in argument order, with no sorting or merging.
	 */
	static GenomicRegionsBuilder gb(DirectionalGenomicRegion... rs) {
		GenomicRegionsBuilder g = new GenomicRegionsBuilder();
		for (DirectionalGenomicRegion x : rs) g.add(x);
		return g;
	}

	static String str(GenomicRegionsBuilder g) {
		return g.getAllGenomicRegions().toString();
	}

	static String land(LandscapeBuilder lb) {
		StringBuilder sb = new StringBuilder();
		for (Region x : lb.getLandscape2DForChromosome("chr1").getRegions()) sb.append(x).append(':').append(x.attr()).append(' ');
		return sb.toString().trim();
	}

	@Test
	void regionSet(@TempDir Path dir) throws Exception {
		GenomicRegionsBuilder g = gb(r("chr2", '-', 50, 80), r("chr1", '+', 300, 400), r("chr1", '+', 100, 200), r("chr1", '+', 300, 400));
		g.sortAll();
		// After sorting by chromosome and position, removeRedundant drops the repeated 300-400,
		// leaving three regions.
		g.removeRedundant();
		assertEquals("[chr1:100-200_+, chr1:300-400_+, chr2:50-80_-]", str(g));
		assertEquals(3, g.size());
		// The lengths are inclusive: 101 + 101 + 31.
		assertEquals(101 + 101 + 31, g.totalLength());
		assertEquals(2, g.lengthDistribution().getCount(101));
		assertArrayEquals(new String[] { "chr1", "chr2" }, g.getChromosomeList());
		assertEquals("[chr2:50-80_-]", str(g.getGenomicRegionsBuilderForChromosome("chr2")));
		File u = dir.resolve("a.txt").toFile(), b = dir.resolve("a.bed").toFile();
		// UCSC output has one chr:low-high per line, without strand.
		g.writeToFile(u, GenomicRegionsBuilder.UCSC);
		g.writeToFile(b, GenomicRegionsBuilder.BED);
		assertEquals(Set.of("chr1:100-200", "chr1:300-400", "chr2:50-80"), new HashSet<>(Files.readAllLines(u.toPath())));
		// A BED row has an exclusive end, the UCSC string as its name, score 0, and the strand.
		assertEquals("chr1\t100\t201\tchr1:100-200\t0\t+", Files.readAllLines(b.toPath()).get(0));
		assertEquals(str(g), str(new BedReader(b).getGenomicRegionsBuilder()));
		// The clone is independent: adding chr3 to c and removing chr2 from it leaves g unchanged.
		GenomicRegionsBuilder c = g.clone();
		c.add(r("chr3", '+', 1, 2));
		c.removeChromosome("chr2");
		assertEquals("[chr1:100-200_+, chr1:300-400_+, chr2:50-80_-]", str(g));
	}

	@Test
	void mergeJoinAndUnionTable(@TempDir Path dir) throws Exception {
		GenomicRegionsBuilder g = gb(r("chr1", '+', 100, 200), r("chr1", '+', 150, 300), r("chr1", '-', 400, 500), r("chr2", '+', 450, 600));
		// The overlapping + regions 100-200 and 150-300 merge into 100-300; the others stay as
		// they are.
		assertEquals("[chr1:100-300_+, chr1:400-500_-, chr2:450-600_+]", str(GenomicRegionsMerger.merge(g)));
		GenomicRegionsBuilder j = gb(r("chr1", '+', 100, 200), r("chr1", '+', 205, 300), r("chr1", '-', 210, 260), r("chr1", '+', 400, 500));
		// 200 and 205 are joined at distance 5 but not at 4. The '-' region 210-260 inside them
		// stays separate, and 400-500 is too far away.
		assertEquals("[chr1:100-300_+, chr1:210-260_-, chr1:400-500_+]", str(join(j, 5)));
		assertEquals(4, join(j, 4).size());
		DirectionalGenomicRegion x = r("chr1", '+', 100, 200), y = r("chr1", '-', 150, 250), z = r("chr2", '+', 10, 20);
		x.setValue(2);
		y.setValue(3.25);
		z.setValue(1);
		GenomicRegionsMerger m = new GenomicRegionsMerger(new GenomicRegionsBuilder[] { gb(x), gb(z, y) }, new String[] { "A", "B" });
		m.start();
		File out = dir.resolve("u.tsv").toFile();
		m.writeToFile(out);
		// x and y overlap despite opposite strands, so they form one union row chr1:100-250
		// holding each set's value. z appears only in set B, so A gets 0, and whole values print
		// without a decimal part.
		assertEquals(List.of("row\tA\tB", "chr1:100-250\t2\t3.25", "chr2:10-20\t0\t1"), Files.readAllLines(out.toPath()));
		// Nonzero counts per column: A has one (2), B has two (3.25 and 1); unionPeaks counts the
		// two rows.
		assertEquals(List.of(1, 2), m.nonZeros());
		assertEquals(2, m.unionPeaks());
	}

	@Test
	void insideOutsideStranded() throws Exception {
		GenomicRegionsBuilder g = gb(r("chr1", '+', 100, 200), r("chr1", '-', 300, 400), r("chr1", '.', 320, 330), r("chr1", '+', 500, 600), r("chr2", '+', 10, 20));
		GenomicRegionsBuilder ref = gb(r("chr1", '+', 150, 350), r("chr1", '-', 590, 700));
		GenomicRegionsComparator c = new GenomicRegionsComparator(g, ref);
		// With strands, only the + region 100-200 overlaps the + reference 150-350; the '-'
		// 300-400 does not.
		assertEquals("[chr1:100-200_+]", str(c.intersection()));
		// The attribute of an intersected region holds the reference regions it overlapped.
		assertEquals("[chr1:150-350_+]", c.intersection().getAllGenomicRegions().get(0).attr().toString());
		assertEquals("[chr1:300-400_-, chr1:500-600_+, chr2:10-20_+]", str(c.outside()));
		// without strands every overlap counts, '.' included
		GenomicRegionsComparator u = new GenomicRegionsComparator(g, ref, false);
		assertEquals("[chr1:100-200_+, chr1:300-400_-, chr1:320-330_., chr1:500-600_+]", str(u.intersection()));
		assertEquals("[chr2:10-20_+]", str(u.outside()));
	}

	@Test
	void derivedSets(@TempDir Path dir) throws Exception {
		GenomicRegionsBuilder g = gb(r("chr1", '+', 1000, 1999), r("chr1", '-', 3000, 3999), r("chr1", '+', 5000, 5099), r("chr1", '-', 6000, 6999));
		// On '-' the 5' end is the high end: 3999 + 100 = 4099 and 3999 - 50 + 1 = 3950.
		assertEquals("[chr1:900-1049_+, chr1:3950-4099_-, chr1:4900-5049_+, chr1:6950-7099_-]", str(getFivePrimeEnds(g, 100, 50)));
		// With (0, 1) each 3' end is a single base: the high end on '+', the low end on '-'.
		assertEquals("[chr1:1999-1999_+, chr1:3000-3000_-, chr1:5099-5099_+, chr1:6000-6000_-]", str(getThreePrimeEnds(g, 0, 1)));
		// Extension by 10 applies only at the 5' end: the low end on '+', the high end on '-'.
		assertEquals("[chr1:990-1999_+, chr1:3000-4009_-, chr1:4990-5099_+, chr1:6000-7009_-]", str(getExtendedRegions(g, 10, 0)));
		assertEquals("[chr1:1010-1999_+, chr1:3000-3989_-, chr1:5010-5099_+, chr1:6000-6989_-]", str(getGenicRegions(g, 10, 0)));
		// The gaps between consecutive regions are returned on '+'.
		assertEquals("[chr1:2000-2999_+, chr1:4000-4999_+, chr1:5100-5999_+]", str(getAllIntergenicRegions(g)));
		assertEquals("[chr1:3000-3999_-, chr1:6000-6999_-]", str(getReverseStrand(g)));
		assertEquals(2, getForwardStrand(g).size());
		assertEquals("chr1:1000-1999_-", getComplementaryStrand(g).getAllGenomicRegions().get(0).toString());
		assertEquals("chr1:1000-1999_.", setStrand(g, '.').getAllGenomicRegions().get(0).toString());
		// [5000,5099] has length 100
		assertEquals("[chr1:5000-5099_+]", str(lengthLessThan(g, 100)));
		assertEquals(3, lengthGreaterThan(g, 1000).size());
		assertEquals(0, lengthThreshold(g, 101, 999).size());
		StringBuilder gtf = new StringBuilder();
		// Each gene gets gene, transcript and exon lines with the same bounds and biotype.
		for (String[] s : new String[][] { { "G1", "protein_coding", "1000", "1999" }, { "G2", "lncRNA", "3000", "3999" } })
			for (String f : new String[] { "gene", "transcript", "exon" })
				gtf.append("chr1\tt\t" + f + "\t" + s[2] + "\t" + s[3] + "\t.\t+\t.\tgene_id \"" + s[0] + "\"; transcript_id \"" + s[0]
					+ "t\"; gene_biotype \"" + s[1] + "\"; transcript_biotype \"" + s[1] + "\";\n");
		Path p = Files.writeString(dir.resolve("g.gtf"), gtf);
		GenomicRegionsBuilder genes = new GtfReader(p.toFile()).genomicRegionsBuilder();
		assertEquals(2, genes.size());
		// With a null filter argument, only the protein_coding gene G1 is kept.
		assertEquals("[chr1:1000-1999_+]", str(applyGtfFilter(genes, null)));
	}

	@Test
	void intergenicGapsSkipTouchingOrOverlappingNeighbours() throws Exception {
		GenomicRegionsBuilder g = gb(r("chr1", '+', 100, 200), r("chr1", '-', 201, 300), r("chr1", '-', 250, 400), r("chr1", '+', 402, 500), r("chr1", '-', 600, 700));
		// 200|201 touch and 201-300 overlaps 250-400, so they leave no gap. 400 and 402 leave 401,
		// and 500 and 600 leave 501-599.
		assertEquals("[chr1:401-401_+, chr1:501-599_+]", str(getAllIntergenicRegions(g)));
		// Trimming 10 from each side leaves 511-589, and the single base 401 disappears.
		assertEquals("[chr1:511-589_+]", str(getIntergenicRegions(g, 10)));
		// Convergent means a + region followed by a '-' one (402-500 then 600-700), and divergent
		// the reverse (250-400 then 402-500); these come back unstranded.
		assertEquals("[chr1:501-599]", str(getConvergentIntergenicRegions(g)));
		assertEquals("[chr1:401-401]", str(getDivergentIntergenicRegions(g)));
		assertEquals(0, getSameDirectionIntergenicRegions(g).size());
	}

	@Test
	void regionsToLandscapes() throws Exception {
		DirectionalGenomicRegion a = r("chr1", '+', 10, 12), b = r("chr1", '+', 11, 14);
		a.setAttribute("2.5");
		b.setAttribute(4);
		GenomicRegionsBuilder g = gb(a, b);
		// Both count overlaps per base: 10 once, 11-12 twice, 13-14 once.
		assertEquals("10-10:1.0 11-12:2.0 13-14:1.0", land(g.toLandscapeBuilder()));
		assertEquals("10-10:1.0 11-12:2.0 13-14:1.0", land(g.toCoverage()));
		// toLandscape keeps each region whole and uses its attribute as the height, so the string
		// "2.5" becomes 2.5 and the integer 4 becomes 4.0.
		assertEquals("10-12:2.5 11-14:4.0", land(g.toLandscape()));
	}
}
