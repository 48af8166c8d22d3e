/*
 * Covers the region classes: gene structure built from transcripts, single-region arithmetic and
 * equality, and strand-dependent ends. Transcripts are given exons in any order. Genes and
 * transcripts derive merged exons, introns, codons, UTRs, CDS pieces and spliced sequences, and
 * exons, introns and CDS pieces are numbered along the strand. Coordinates are inclusive at both
 * ends, and sequence(s) reads base n from s.charAt(n - 1).
 */
package fork.lib.bio.seq.region;

import static org.junit.jupiter.api.Assertions.*;

import fork.lib.bio.seq.Nucleotide;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GeneRegionTest {

	static DirectionalGenomicRegion dr(char s, int l, int h) throws Exception {
		return new DirectionalGenomicRegion("chr1", s, l, h);
	}

	static String lh(Region r) {
		return (int)r.low() + "-" + (int)r.high();
	}

	static String ids(Iterable<? extends GenomicRegion> rs) {
		StringBuilder sb = new StringBuilder();
		for (GenomicRegion r : rs) sb.append(r.getID()).append(' ');
		return sb.toString().trim();
	}

	@Test
	void geneStructureOnBothStrands() throws Exception {
		String cs = "ACGGTCATTGCA".repeat(100);
		// T1 has coding bounds 151..750 and is given exons out of order.
		Transcript t1 = new Transcript("chr1", '+', 151, 750, new ArrayList<>(List.of(dr('+', 701, 800), dr('+', 101, 200), dr('+', 401, 500))));
		t1.setID("T1");
		// T2 is given no coding bounds.
		Transcript t2 = new Transcript("chr1", '+', new ArrayList<>(List.of(dr('+', 151, 250), dr('+', 701, 900), dr('+', 1002, 1100), dr('+', 1201, 1250))));
		Gene g = new Gene("chr1", '+', new ArrayList<>(List.of(t2, t1)));
		g.setID("G");
		// The gene spans from the lowest exon of any transcript (101) to the highest (1250).
		assertEquals("chr1:101-1250_+", g.toString());
		// Overlapping exons of the two transcripts merge: 101-200 with 151-250 gives 101-250, and
		// 701-800 with 701-900 gives 701-900.
		assertEquals("[chr1:101-250_+, chr1:401-500_+, chr1:701-900_+, chr1:1002-1100_+, chr1:1201-1250_+]", g.getAllExons().getAllGenomicRegions().toString());
		assertEquals("G_E1 G_E2 G_E3 G_E4 G_E5", ids(g.getAllExons()));
		// gaps of 101 bases (901-1001) are introns, of 100 (1101-1200) not
		assertEquals("[chr1:251-400_+, chr1:501-700_+, chr1:901-1001_+]", g.getAllIntrons().getAllGenomicRegions().toString());
		assertEquals("G_I1 G_I2 G_I3", ids(g.getAllIntrons()));
		// The merged exons add up to 150 + 100 + 200 + 99 + 50 = 599.
		assertEquals(599, g.exonLength());
		// On '+' the start codon is the first three coding bases, and the stop codon is the three
		// bases just after the coding end 750.
		assertEquals("151-153 751-753", lh(t1.startCodon()) + " " + lh(t1.stopCodon()));
		assertEquals("[chr1:101-150_+] [chr1:751-800_+]", t1.fivePrimeUTR() + " " + t1.threePrimeUTR());
		assertEquals("[chr1:151-200_+, chr1:401-500_+, chr1:701-750_+]", t1.CDS().toString());
		assertEquals("T1_cds-1 T1_cds-2 T1_cds-3", ids(t1.CDS()));
		// The CDS pieces are 151-200, 401-500 and 701-750, giving 50 + 100 + 50 = 200 bases.
		assertEquals(200, t1.cdsLength());
		assertEquals(cs.substring(150, 200) + cs.substring(400, 500) + cs.substring(700, 750), t1.sequenceCDS(cs));
		assertEquals(cs.substring(100, 200) + cs.substring(400, 500) + cs.substring(700, 800), t1.sequence(cs));

		Transcript t3 = new Transcript("chr1", '-', 151, 450, new ArrayList<>(List.of(dr('-', 101, 200), dr('-', 401, 500))));
		t3.setID("T3");
		Gene g3 = new Gene("chr1", '-', new ArrayList<>(List.of(t3, new Transcript("chr1", '-', new ArrayList<>(List.of(dr('-', 601, 650), dr('-', 752, 800)))))));
		g3.setID("M");
		// On '-' numbering starts from the highest exon, so E1 is the rightmost of 101-200,
		// 401-500, 601-650 and 752-800.
		assertEquals("M_E4 M_E3 M_E2 M_E1", ids(g3.getAllExons()));
		// The 100-base gap 501-600 is not an intron here either, while 651-751 has 101 bases and
		// is one.
		assertEquals("[chr1:201-400_-, chr1:651-751_-] M_I2 M_I1", g3.getAllIntrons().getAllGenomicRegions() + " " + ids(g3.getAllIntrons()));
		// On '-' the start codon is the top three coding bases, 448-450, and the stop codon is the
		// three bases below the coding low 151.
		assertEquals("448-450 148-150", lh(t3.startCodon()) + " " + lh(t3.stopCodon()));
		assertEquals("[chr1:451-500_-] [chr1:101-150_-]", t3.fivePrimeUTR() + " " + t3.threePrimeUTR());
		assertEquals("[chr1:151-200_-, chr1:401-450_-] T3_cds-2 T3_cds-1", t3.CDS() + " " + ids(t3.CDS()));
		// The minus-strand sequence is the reverse complement of the ascending concatenation.
		assertEquals(Nucleotide.reverseComplement(cs.substring(150, 200) + cs.substring(400, 450)), t3.sequenceCDS(cs));
		assertEquals(Nucleotide.reverseComplement(cs.substring(100, 200) + cs.substring(400, 500)), t3.sequence(cs));
		// exons in transcript order on '-' (descending) give the same coding bounds
		Transcript t4 = new Transcript("chr1", '-', new ArrayList<>(List.of(dr('-', 752, 800), dr('-', 601, 650))));
		assertEquals("601-800", t4.lowPoint() + "-" + t4.highPoint());
	}

	@Test
	void singleRegion() throws Exception {
		GenomicRegion g = GenomicRegion.parseGenomicRegionUCSC("chr1:100-200");
		// toBedFormat keeps the start and adds one to the end.
		assertEquals("chr1:100-200 chr1\t100\t201", g + " " + g.toBedFormat());
		// 200 - 100 + 1 = 101 bases.
		assertEquals(101, g.getRange());
		assertEquals("chr1:90-205", g.getExtendedRegion(10, 5).toString());
		// The distance counts the bases strictly between point and region: 205 - 200 - 1 = 4, 201
		// is adjacent (0), and 100 - 90 - 1 = 9.
		assertEquals(4, g.distanceFrom(205));
		assertEquals(0, g.distanceFrom(201));
		assertEquals(9, g.distanceFrom(90));
		assertEquals(4, g.distanceFrom(new GenomicRegion("chr1", 205, 300)));
		DirectionalGenomicRegion d = DirectionalGenomicRegion.parseDirectionalGenomicUCSC("chr1:100-200_-");
		// On '-' the 5' end is 200, so promoter(50) spans 50 bases on each side of it: 150-250.
		assertEquals("chr1:100-200_- chr1:150-250_-", d + " " + d.promoter(50));
		assertEquals(d, dr('-', 100, 200));
		assertEquals(d.hashCode(), dr('-', 100, 200).hashCode());
		assertNotEquals(d, dr('+', 100, 200));
		assertNotEquals(g, new GenomicRegion("chr2", 100, 200));
		// A stranded region never equals a plain one with the same coordinates.
		assertNotEquals(d, g);
		// a child whose chr went to its parent formats, compares and hashes with the parent's chr
		GenomicRegion c = new GenomicRegion("chr1", 100, 200);
		new GenomicRegion(50, 300).addChild(c);
		assertEquals("chr1:100-200 chr1\t100\t201", c + " " + c.toBedFormat());
		assertEquals(g, c);
		assertEquals(g.hashCode(), c.hashCode());
		d.setID("x");
		d.setAttribute("a");
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// Java serialization round trip; the read-back copy keeps the ID, attribute and strand.
		try (ObjectOutputStream o = new ObjectOutputStream(bo)) {
			o.writeObject(d);
		}
		DirectionalGenomicRegion back = (DirectionalGenomicRegion)new ObjectInputStream(new ByteArrayInputStream(bo.toByteArray())).readObject();
		assertEquals(d, back);
		assertEquals("x a -", back.getID() + " " + back.attr() + " " + back.strand());
	}

	@Test
	void strandDecidesEndsExtensionAndSequence() throws Exception {
		// 5' end, 3' end, getFivePrimeEnd(100,50), getThreePrimeEnd(10,20), getExtendedRegion(10,5),
		// getGenicRegion(100,50), sequence: '.' is placed like '-' but read like '+'
		String[] exp = { "+ 1000 2000 900-1049 1990-2019 990-2005 1100-1950 CGTT",
			"- 2000 1000 1951-2100 981-1010 995-2010 1050-1900 AACG",
			". 2000 2000 1951-2100 981-1010 995-2010 1050-1900 CGTT" };
		for (String e : exp) {
			// For '+' over 1000-2000: getFivePrimeEnd(100, 50) spans 100 bases before 1000 and 50
			// from it (900-1049), and getGenicRegion(100, 50) trims 100 from the 5' side and 50
			// from the 3' side (1100-1950). Positions 3-6 of AACGTTTG are CGTT, and AACG is its
			// reverse complement.
			DirectionalGenomicRegion r = dr(e.charAt(0), 1000, 2000);
			assertEquals(e, r.strand() + " " + r.fivePrimeEnd() + " " + r.threePrimeEnd() + " " + lh(r.getFivePrimeEnd(100, 50)) + " "
				+ lh(r.getThreePrimeEnd(10, 20)) + " " + lh(r.getExtendedRegion(10, 5)) + " " + lh(r.getGenicRegion(100, 50)) + " "
				+ dr(r.strand(), 3, 6).sequence("AACGTTTG"));
		}
		// The constructor rejects a strand character other than '+', '-' or '.', but setStrand
		// accepts 'x' and marks the region as unknown.
		assertThrows(Exception.class, () -> dr('x', 1, 2));
		DirectionalGenomicRegion r = dr('+', 1, 2);
		r.setStrand('x');
		assertTrue(r.isOnUnknownStrand());
		// A '.' transcript has no defined start codon, so asking for one throws.
		assertThrows(Exception.class, () -> new Transcript("chr1", '.', new ArrayList<>(List.of(dr('.', 1, 9)))).startCodon());
	}
}
