/*
 * Runs Main's SimplifyGtf command on the GTF from GtfReaderTest.writeGtf and compares the output
 * with rows built by GtfReaderTest.row. It also captures standard output to check that a missing
 * argument and an unknown command both print the usage line.
 */
package fork.lib.bio.bin;

import static fork.lib.bio.seq.parser.gtfgff.GtfReaderTest.row;
import static org.junit.jupiter.api.Assertions.assertEquals;

import fork.lib.bio.seq.parser.gtfgff.GtfReaderTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MainTest {

	@Test
	void simplifyGtf(@TempDir Path d) throws Exception {
		String in = GtfReaderTest.writeGtf(d).getPath(), out = d.resolve("out.gtf").toString();
		Main.main(new String[] {"SimplifyGtf", in, out});
		// Shared attribute prefixes. Gene rows keep gene name and biotype and transcript rows keep
		// transcript name and biotype, while exon and codon rows keep only gene_id and
		// transcript_id, each pair ending in "; ".
		String t1 = "gene_id \"G1\"; transcript_id \"T1\"; ", t2 = "gene_id \"G1\"; transcript_id \"T2\"; ", t3 = "gene_id \"G2\"; transcript_id \"T3\"; ";
		// Expected order is each gene, then each of its transcripts followed by its exons and
		// codons. On the minus strand, start_codon still comes before stop_codon although it lies
		// at higher coordinates.
		List<String> exp = List.of(
			row("1", "gene", 100, 1000, '+', "gene_id \"G1\"; gene_name \"A\"; gene_biotype \"protein_coding\"; "),
			row("1", "transcript", 100, 1000, '+', t1+"transcript_name \"A-1\"; transcript_biotype \"protein_coding\"; "),
			row("1", "exon", 100, 300, '+', t1), row("1", "exon", 500, 1000, '+', t1),
			row("1", "start_codon", 200, 202, '+', t1), row("1", "stop_codon", 797, 799, '+', t1),
			row("1", "transcript", 600, 900, '+', t2+"transcript_biotype \"nonsense_mediated_decay\"; "),
			row("1", "exon", 600, 900, '+', t2), row("1", "start_codon", 610, 612, '+', t2), row("1", "stop_codon", 880, 882, '+', t2),
			row("2", "gene", 2000, 2500, '-', "gene_id \"G2\"; gene_biotype \"tmRNA\"; "),
			row("2", "transcript", 2000, 2500, '-', t3+"transcript_biotype \"tmRNA\"; "),
			row("2", "exon", 2000, 2500, '-', t3), row("2", "start_codon", 2400, 2402, '-', t3), row("2", "stop_codon", 2100, 2102, '-', t3));
		assertEquals(exp, Files.readAllLines(Path.of(out)));
	}

	@Test
	void otherArgumentsPrintUsage() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		List<String> got = new ArrayList<>();
		try {
			// Autoflush makes everything printed reach bo before it is read.
			System.setOut(new PrintStream(bo, true));
			// Two arguments instead of three print the usage line.
			Main.main(new String[] {"SimplifyGtf", "in.gtf"});
			got.add(bo.toString().trim());
			// Clearing the buffer makes the second capture hold only the second call's output.
			bo.reset();
			Main.main(new String[] {"Other", "a", "b"});
			got.add(bo.toString().trim());
		} finally {
			// Restored in finally so later tests print to the console even if Main throws.
			System.setOut(old);
		}
		assertEquals(List.of("Usage: Main SimplifyGtf <in.gtf> <out.gtf>", "Usage: Main SimplifyGtf <in.gtf> <out.gtf>"), got);
	}
}
