/*
 * Reads, writes and converts bedGraph, gzip, BAR, FASTQ and SAM files through LandscapeBuilder,
 * checking that half-open file intervals become closed in memory and come back unchanged, that
 * zero values are skipped, and how merging and splitting work. Each test works in its own
 * temporary folder.
 */
package fork.lib.bio.seq.parser;

import static org.junit.jupiter.api.Assertions.*;

import fork.lib.bio.seq.parser.bar.*;
import fork.lib.bio.seq.parser.bedgraph.*;
import fork.lib.bio.seq.parser.fastq.*;
import fork.lib.bio.seq.parser.sam.SamReader;
import fork.lib.bio.seq.region.landscape.LandscapeBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class LandscapeFileTest
{
	/**
	 * Half-open text: 5-8 and 8-12 touch on chr1, and chr2 has one interval.
	 */
	static final String BG = "track type=bedGraph name=\"s\"\nchr1\t5\t8\t2\nchr1\t8\t12\t0.5\nchr1\t20\t30\t1.5\nchr2\t0\t10\t3\n";

	static File write(File d, String name, String s) throws Exception{
		File f = new File(d, name);
		Files.writeString(f.toPath(), s);
		return f;
	}

	static List<String> lines(File f) throws Exception{
		return Files.readAllLines(f.toPath());
	}

	@Test
	void bedGraphReadBufferAndExport(@TempDir File d) throws Exception{
		File f = write(d, "s.bedGraph", BG);
		BedGraphReader r = new BedGraphReader(f);
		// The title is the file's first line.
		assertEquals("track type=bedGraph name=\"s\"", r.getTitle());
		File out = new File(d, "o.bedGraph");
		new BedGraphExporter(r.getLandscapeBuilder(), "s").writeToFile(out);
		// Writing back with the same name gives the original text byte for byte.
		assertEquals(BG, Files.readString(out.toPath()));
		BedGraphBuffer b = new BedGraphBuffer(f);
		// In memory the end becomes inclusive: 0-10 is stored as 0-9.
		assertEquals("[0-9]", b.getLandscape2DForChromosome("chr2").getRegions().toString());
		assertEquals("[5-7, 8-11, 20-29]", b.getLandscape2DForChromosome("chr1").getRegions().toString());
		// The buffer keeps the file open until closed.
		b.close();
	}

	@Test
	void halfOpenInFileClosedInMemoryZerosSkippedGzipByExtension(@TempDir File d) throws Exception{
		// Gzip is chosen from the ".gz" ending.
		File gz = new File(d, "s.bedGraph.gz");
		try (Writer w = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(gz)))) {
			// The "#c" line and the bare "track" line are skipped, and the zero-valued 10-15 row
			// is dropped.
			w.write("#c\ntrack\nchr1\t0\t10\t3\nchr1\t10\t15\t0\n");
		}
		LandscapeBuilder lb = new BedGraphReader(gz).getLandscapeBuilder();
		ArrayList<Region> rs = lb.getLandscape2DForChromosome("chr1").getRegions();
		assertEquals("[0-9]", rs.toString());
		assertEquals(3.0, rs.get(0).attr());
		Region z = new Region(20, 29);
		z.setAttribute(0.0);
		// A zero-valued region added in memory is also left out on export.
		lb.add("chr1", z);
		File out = new File(d, "o.bedGraph");
		new BedGraphExporter(lb, "t").writeToFile(out);
		// The stored high end 9 is written back as 10.
		assertEquals(List.of("track type=bedGraph name=\"t\"", "chr1\t0\t10\t3"), lines(out));
		String fq = d + "/r.fq";
		// A FASTQ entry written and read again keeps its sequence.
		FastqWriter w = new FastqWriter(fq);
		w.write(new FastqEntry("r", "A"));
		w.close();
		assertEquals("A", new FastqReader(fq).nextEntry().sequence());
	}

	@Test
	void mergeSumsFilesAndSplitPerChromosome(@TempDir File d) throws Exception{
		File a = write(d, "a.bedGraph", "track\nchr1\t100\t200\t1\n");
		File b = write(d, "b.bedGraph", "track\nchr1\t150\t250\t2\nchr2\t0\t5\t1\n");
		BedGraphMerger m = new BedGraphMerger();
		m.appendFile(a);
		m.appendFile(b);
		File out = new File(d, "m.bedGraph");
		m.writeToFile(out);
		// Overlapping values add up: 1 on 100-200 and 2 on 150-250 give 1, 3 and 2 on the three
		// pieces.
		assertEquals(List.of("track type=bedGraph name=\"m\"", "chr1\t100\t150\t1", "chr1\t150\t200\t3",
				"chr1\t200\t250\t2", "chr2\t0\t5\t1"), lines(out));
		// a fractional sum is written with a point whatever the default locale
		Locale loc = Locale.getDefault();
		try {
			// The German locale writes a comma as its decimal mark; the old locale comes back in
			// finally.
			Locale.setDefault(Locale.GERMANY);
			// The merger keeps what it has read, so 0.5 is added to chr2's earlier 1, and writing
			// again replaces the whole file.
			m.appendFile(write(d, "c.bedGraph", "track\nchr2\t0\t5\t0.5\n"));
			m.writeToFile(out);
		} finally {
			Locale.setDefault(loc);
		}
		assertEquals("chr2\t0\t5\t1.5", lines(out).get(4));
		// start writes one file per chromosome, holding only data lines, and removeAll deletes
		// them with their folder.
		BedGraphSplitter s = new BedGraphSplitter(b.getPath());
		s.start();
		File c2 = s.getFileForChromosome("chr2");
		assertEquals(List.of("chr2\t0\t5\t1"), lines(c2));
		s.removeAll();
		assertFalse(c2.getParentFile().exists());
	}

	@Test
	void barRoundTripGivesBackTheBedGraph(@TempDir File d) throws Exception{
		File bar = new File(d, "s.bar");
		new BarExporter(new BedGraphReader(write(d, "s.bedGraph", BG)).getLandscapeBuilder()).writeToFile(bar);
		File out = new File(d, "o.bedGraph");
		BarReader r = new BarReader(bar);
		new BedGraphExporter(r.getLandscapeBuilder(), "s").writeToFile(out);
		// bedGraph to BAR and back gives the original text unchanged.
		assertEquals(BG, Files.readString(out.toPath()));
		assertEquals("[0-9]", r.getLandscape2DForChromosome("chr2").getRegions().toString());
	}

	@Test
	@Timeout(value = 5, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void barChromosomeNotInFileIsNull(@TempDir File d) throws Exception{
		File bar = new File(d, "s.bar");
		new BarExporter(new BedGraphReader(write(d, "s.bedGraph", BG)).getLandscapeBuilder()).writeToFile(bar);
		BarReader r = new BarReader(bar);
		assertNull(r.getLandscape2DForChromosome("chrX"));
		// After the missing lookup, an existing chromosome still reads correctly.
		assertEquals("[5-7, 8-11, 20-29]", r.getLandscape2DForChromosome("chr1").getRegions().toString());
	}

	@Test
	void samCoverageExportedAsBedGraph(@TempDir File d) throws Exception{
		// The r2 record has flag 4 and maps nowhere, so it adds nothing. r3 covers 100..109 and r4
		// 105..114, so 105..109 has depth 2; r1's 4M at chr2:100 gives 100..103, exported as
		// 100-104.
		File sam = write(d, "r.sam", "@HD\tVN:1.6\nr1\t0\tchr2\t100\t60\t4M\t*\t0\t0\tACGT\tIIII\n"
				+ "r2\t4\t*\t0\t0\t*\t*\t0\t0\tACGT\tIIII\n"
				+ "r3\t0\tchr1\t100\t60\t10M\t*\t0\t0\tACGTACGTAC\tIIIIIIIIII\n"
				+ "r4\t0\tchr1\t105\t60\t10M\t*\t0\t0\tACGTACGTAC\tIIIIIIIIII\n");
		File out = new File(d, "c.bedGraph");
		new BedGraphExporter(new SamReader(sam).getLandscapeBuilder(), "c").writeToFile(out);
		assertEquals(List.of("track type=bedGraph name=\"c\"", "chr1\t100\t105\t1", "chr1\t105\t110\t2",
				"chr1\t110\t115\t1", "chr2\t100\t104\t1"), lines(out));
	}
}
