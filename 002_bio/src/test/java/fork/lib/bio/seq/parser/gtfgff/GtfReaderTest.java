/*
 * Writes a small GTF fixture and checks the reader, filter, writer and splitter against it.
 * writeGtf and the line helpers tabs and row are shared with other tests. The reader returns Gene
 * regions with Transcript children, and each transcript's coding bounds come either from CDS lines
 * or from start and stop codons. The protein-coding subset is written out and read back to confirm
 * the bounds survive, the original file is split by biotype, and a second test covers chromosome
 * include and exclude modes.
 */
package fork.lib.bio.seq.parser.gtfgff;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fork.lib.bio.seq.region.Gene;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.Transcript;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class GtfReaderTest {

	/** The first 8 space-separated columns become tab-separated. */
	public static String tabs(String s) {
		// The limit of 9 stops splitting after eight separators, so spaces inside the attribute
		// column survive. For example, "1 ens exon 100 300 . + . gene_id \"G1\";" yields nine
		// fields, the last being gene_id "G1";.
		return String.join("\t", s.split(" ", 9));
	}

	public static String row(String chr, String feat, int lo, int hi, char std, String attrs) {
		// Source is always "ens", and score and frame are always '.'.
		return tabs(chr+" ens "+feat+" "+lo+" "+hi+" . "+std+" . "+attrs);
	}

	static String ex(String chr, String feat, int lo, int hi, char std, String g, String t) {
		return row(chr, feat, lo, hi, std, "gene_id \""+g+"\"; transcript_id \""+t+"\";");
	}

	/**
	 * G1 (1, +, protein_coding): T1 coding from CDS lines, T2 (nonsense_mediated_decay) from codons;
	 * G2 (2, -, tmRNA): T3 coding from codons; G3 on a scaffold that the default filter drops.
	 * Empty lines and a comment after the data are skipped.
	 */
	public static File writeGtf(Path d) throws Exception {
		File f = d.resolve("in.gtf").toFile();
		Files.write(f.toPath(), List.of("#!genome-build t", "",
			row("1", "gene", 100, 1000, '+', "gene_id \"G1\"; gene_name \"A\"; gene_biotype \"protein_coding\"; gene_source \"ens\";"),
			row("1", "transcript", 100, 1000, '+', "gene_id \"G1\"; transcript_id \"T1\"; transcript_name \"A-1\"; transcript_biotype \"protein_coding\"; tag \"basic\";"),
			ex("1", "exon", 100, 300, '+', "G1", "T1"), ex("1", "CDS", 200, 300, '+', "G1", "T1"),
			ex("1", "start_codon", 200, 202, '+', "G1", "T1"), ex("1", "exon", 500, 1000, '+', "G1", "T1"),
			ex("1", "CDS", 500, 796, '+', "G1", "T1"), ex("1", "stop_codon", 797, 799, '+', "G1", "T1"),
			row("1", "transcript", 600, 900, '+', "gene_id \"G1\"; transcript_id \"T2\"; transcript_biotype \"nonsense_mediated_decay\";"),
			ex("1", "exon", 600, 900, '+', "G1", "T2"), ex("1", "start_codon", 610, 612, '+', "G1", "T2"),
			ex("1", "stop_codon", 880, 882, '+', "G1", "T2"),
			row("2", "gene", 2000, 2500, '-', "gene_id \"G2\"; gene_biotype \"tmRNA\";"),
			row("2", "transcript", 2000, 2500, '-', "gene_id \"G2\"; transcript_id \"T3\"; transcript_biotype \"tmRNA\";"),
			ex("2", "exon", 2000, 2500, '-', "G2", "T3"), ex("2", "start_codon", 2400, 2402, '-', "G2", "T3"),
			ex("2", "stop_codon", 2100, 2102, '-', "G2", "T3"),
			row("GL000192.1", "gene", 10, 50, '+', "gene_id \"G3\"; gene_biotype \"lincRNA\";"),
			row("GL000192.1", "transcript", 10, 50, '+', "gene_id \"G3\"; transcript_id \"T4\";"),
			ex("GL000192.1", "exon", 10, 50, '+', "G3", "T4"), "#c", ""));
		return f;
	}

	static List<String> ids(GenomicRegionsBuilder gb) {
		List<String> ret = new ArrayList<>();
		for(GenomicRegion gr : gb) {ret.add(gr.getID());}
		return ret;
	}

	static String coding(Transcript t) {
		// Prints ID, coding low and high, and the number of exons, e.g. T1:200-796/2.
		return t.getID()+":"+t.lowPoint()+"-"+t.highPoint()+"/"+t.children().size();
	}

	@Test
	void readFilterWriteSplit(@TempDir Path d) throws Exception {
		File f = writeGtf(d);
		GenomicRegionsBuilder gb = new GtfReader(f).genomicRegionsBuilder();
		assertEquals(List.of("G1", "G2"), ids(gb));
		List<Gene> genes = new ArrayList<>();
		for(GenomicRegion gr : gb) {genes.add((Gene) gr);}
		List<Transcript> trs = new ArrayList<>(genes.get(0).children());
		trs.addAll(genes.get(1).children());
		// T1 from its CDS lines, T2 ('+') and T3 ('-') from their start and stop codons
		assertEquals("[T1:200-796/2, T2:610-879/1, T3:2103-2402/1]", trs.stream().map(GtfReaderTest::coding).toList().toString());
		// Exon children are held in ascending order, so T1's second exon starts at 500.
		assertEquals(500, trs.get(0).children().get(1).low());

		// The filter drops G2 (tmRNA) and, within G1, the nonsense_mediated_decay transcript T2.
		GenomicRegionsBuilder pc = GtfFilter.proteinCoding().apply(gb);
		assertEquals(List.of("G1"), ids(pc));
		Gene g1 = (Gene) pc.iterator().next();
		assertEquals(List.of("T1"), g1.children().stream().map(Transcript::getID).toList());

		File out = d.resolve("pc/out.gtf").toFile();
		new GtfWriter(pc).writeToFile(out);
		List<String> lines = Files.readAllLines(out.toPath());
		// T1's two CDS lines are not written back; its coding bounds are carried by the start and
		// stop codon lines instead.
		assertEquals(List.of("gene", "transcript", "exon", "exon", "start_codon", "stop_codon"),
			lines.stream().map(l -> l.split("\t")[2]).toList());
		// gene_source from the input is not written, and each kept attribute ends with "; ".
		assertEquals(row("1", "gene", 100, 1000, '+', "gene_id \"G1\"; gene_name \"A\"; gene_biotype \"protein_coding\"; "), lines.get(0));
		// Codon lines are written with an empty attribute column.
		assertEquals(row("1", "stop_codon", 797, 799, '+', ""), lines.get(5));
		Gene back = (Gene) new GtfReader(out).genomicRegionsBuilder().iterator().next();
		// Read back without CDS lines, T1 takes its bounds from the codons and still gives 200-796
		// with two exons.
		assertEquals("T1:200-796/2", coding(back.children().get(0)));

		File od = d.resolve("split").toFile();
		new GtfSplitter(f).writeToOutdir(od);
		// Output names are the input file's stem plus a biotype group.
		assertEquals(Set.of("in_protein-coding.gtf", "in_short-nc.gtf", "in_long-nc.gtf"), Set.of(od.list()));
		List<String> sn = Files.readAllLines(new File(od, "in_short-nc.gtf").toPath());
		// Each output starts with the input's header line, then a line naming its group.
		assertEquals(List.of("#!genome-build t", "#!biotype:short-nc"), sn.subList(0, 2));
		assertEquals(List.of("G2"), sn.stream().skip(2).map(l -> new GtfLine(l).getField("gene_id")).distinct().toList());
		// G2 contributes five data lines: gene, transcript, exon, start and stop codon.
		assertEquals(5, sn.size() - 2);
		// The 12 G1 data lines, T2's included, plus the two header lines give 14, so the split
		// keeps whole genes together.
		assertEquals(14, Files.readAllLines(new File(od, "in_protein-coding.gtf").toPath()).size());
	}

	@Test
	void chromosomeFilter(@TempDir Path d) throws Exception {
		File f = writeGtf(d);
		GtfReaderParam inc = new GtfReaderParam();
		// The include mode is left at its default, so only genes on the listed chromosomes are
		// kept, G3's scaffold included.
		inc.chrFilter = new HashSet<>(Set.of("2", "GL000192.1"));
		assertEquals(List.of("G2", "G3"), ids(new GtfReader(f, inc).genomicRegionsBuilder()));
		GtfReaderParam exc = new GtfReaderParam();
		// With the default chromosome set used for exclusion, the result is the reverse of the
		// default run: only G3 remains.
		exc.chrFilterIncludeMode = false;
		assertEquals(List.of("G3"), ids(new GtfReader(f, exc).genomicRegionsBuilder()));
	}
}
