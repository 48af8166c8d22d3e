/*
 * Parses single GTF and GFF lines into typed column accessors and an ordered attribute list, then
 * edits the attributes in place. Rewriting the GTF line shows that score and frame are written
 * back as '.', and that every attribute is quoted and followed by "; ".
 */
package fork.lib.bio.seq.parser.gtfgff;

import static fork.lib.bio.seq.parser.gtfgff.GtfReaderTest.tabs;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

public class GtfLineTest {

	@Test
	void parseAndRewriteAttributes() {
		GtfLine gl = new GtfLine(tabs("chr1 ens exon 100 300 7 + 0 gene_id \"G1\"; transcript_id \"T1\"; exon_number \"1\";"));
		// low and high are ints and strand is a char, so the expected list holds boxed 100, 300
		// and '+'.
		assertEquals(List.of("chr1", "ens", "exon", 100, 300, '+'), List.of(gl.chr(), gl.source(), gl.feature(), gl.low(), gl.high(), gl.strand()));
		assertEquals(List.of("gene_id", "transcript_id", "exon_number"), gl.fieldKeys());
		assertEquals("T1", gl.getField("transcript_id"));
		gl.setField("gene_id", "G9");
		gl.removeField("exon_number");
		// A new key goes after the surviving keys, which keep their original order.
		gl.setField("exon_id", "E1");
		assertEquals(tabs("chr1 ens exon 100 300 . + . gene_id \"G9\"; transcript_id \"T1\"; exon_id \"E1\"; "), gl.toString());

		// GFF attributes are key=value pairs split at ';', with or without a space after it.
		GffLine ff = new GffLine(tabs("chr1 ens mRNA 100 300 . - . ID=T1; Parent=G1;Name=a"));
		assertEquals(List.of("mRNA", 100, '-', "G1"), List.of(ff.feature(), ff.low(), ff.strand(), ff.getField("Parent")));
		ff.setField("Name", "b");
		ff.removeField("ID");
		assertEquals(List.of("Parent", "Name"), ff.fieldKeys());
		assertEquals("b", ff.getField("Name"));
	}
}
