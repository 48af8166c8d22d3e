/*
 * Checks that GeneLocator labels a 100-base window on chr1 as promoter, exon, intron or intergenic
 * relative to three single-transcript genes, and that it returns null for a chromosome with no
 * genes. One helper builds each gene from two exons. The other flattens the locate result into
 * space-separated "type:ID" or "Intergenic:left-right" tokens.
 */
package fork.lib.bio.seq.region.locate;

import static org.junit.jupiter.api.Assertions.*;

import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.Gene;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.Transcript;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GeneLocatorTest {

	/** One transcript with exons [l, l+500] and [h-1000, h]. */
	static Gene gene(String id, char s, int l, int h) throws Exception {
		// For G1 (10000, 20000) the exons are [10000, 10500] and [19000, 20000], so 15000 falls
		// between them (intron) and 19500 falls in the second exon.
		ArrayList<DirectionalGenomicRegion> ex = new ArrayList<>(List.of(new DirectionalGenomicRegion("chr1", s, l, l + 500),
			new DirectionalGenomicRegion("chr1", s, h - 1000, h)));
		Gene g = new Gene("chr1", s, new ArrayList<>(List.of(new Transcript("chr1", s, ex))));
		g.setID(id);
		return g;
	}

	static String where(GeneLocator gl, int l) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (RelativeLocation r : gl.locate(new GenomicRegion("chr1", l, l + 100))) {
			if (r instanceof RelativeLocationGenic) {
				sb.append(((RelativeLocationGenic)r).type()).append(':').append(((RelativeLocationGenic)r).gene().getID()).append(' ');
			} else {
				Gene a = ((RelativeLocationIntergenic)r).left(), b = ((RelativeLocationIntergenic)r).right();
				// A missing neighbour is appended as the text "null", which gives tokens such as
				// "Intergenic:null-G1" before the first gene.
				sb.append("Intergenic:").append(a == null ? null : a.getID()).append('-').append(b == null ? null : b.getID()).append(' ');
			}
		}
		// trim drops the space left after the last token.
		return sb.toString().trim();
	}

	@Test
	void locateAmongGenes() throws Exception {
		GenomicRegionsBuilder genes = new GenomicRegionsBuilder();
		genes.add(gene("G1", '+', 10000, 20000));
		genes.add(gene("G2", '+', 30000, 40000));
		genes.add(gene("G3", '-', 50000, 60000));
		GeneLocator gl = new GeneLocator(genes);
		// windows reach PROMOTER_LEN (2000) beyond each gene; the promoter lies at the 5' end
		assertEquals("Intergenic:null-G1", where(gl, 1000));
		// G1 is on '+', so its 5' end is its low coordinate; the window 9000-9100 ends 900 bases
		// below its start at 10000.
		assertEquals("Promoter:G1", where(gl, 9000));
		assertEquals("Intron:G1", where(gl, 15000));
		assertEquals("Exon:G1", where(gl, 19500));
		assertEquals("Intergenic:G1-G2", where(gl, 25000));
		// 50200-50300 lies inside G3's first exon [50000, 50500], whatever the strand.
		assertEquals("Exon:G3", where(gl, 50200));
		// G3 is on '-', so its promoter lies above its high end at 60000, where the window
		// 61000-61100 sits.
		assertEquals("Promoter:G3", where(gl, 61000));
		assertEquals("Intergenic:G3-null", where(gl, 70000));
		assertNull(gl.locate(new GenomicRegion("chr2", 1, 2)));
	}
}
