/*
 * Round-trips sequence files through the library's writers and readers in a JUnit temp directory.
 * The formats covered are FASTA with line wrapping and a compressed variant, FASTQ with default
 * and explicit quality strings, and BED with strand and extra columns. It also calls the bigWig
 * reader's private byte helpers through reflection. Each test writes a file, reads it back, and
 * compares either the exact text lines or the parsed fields.
 */
package fork.lib.bio.seq.parser;

import static org.junit.jupiter.api.Assertions.*;

import fork.lib.bio.seq.parser.bed.*;
import fork.lib.bio.seq.parser.bedgraph.BigWigReader;
import fork.lib.bio.seq.parser.fasta.*;
import fork.lib.bio.seq.parser.fastq.*;
import fork.lib.bio.seq.region.DirectionalGenomicRegion;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SeqFileTest
{
	@Test
	void fastaWriteWrappedAndRead(@TempDir File d) throws Exception{
		File fa = new File(d, "s.fa");
		FastaWriter w = new FastaWriter(fa);
		// With three characters per line, the 7-base ACGTACG is wrapped as ACG, TAC, G, while the
		// 3-base second entry fits on one line.
		w.param().charPerLine = 3;
		w.write(new FastaEntry("s1 x", "ACGTACG"));
		w.write(new FastaEntry("s2", "ACG"));
		w.close();
		assertEquals(List.of(">s1 x", "ACG", "TAC", "G", ">s2", "ACG"), Files.readAllLines(fa.toPath()));
		FastaReader r = new FastaReader(fa);
		FastaEntry e = r.nextEntry();
		assertEquals("s1 x", e.title());
		assertEquals("ACGTACG", e.sequence());
		// The reader keeps its position between calls: nextEntry already consumed s1, so
		// getAllSequences returns only the remaining s2, unwrapped.
		assertEquals(List.of("ACG"), r.getAllSequences());
		r.close();
		String gz = d + "/s.fa.gz";
		// The same true flag is passed to the writer here and to the reader on the last line, and
		// the reader returns the sequence as one unbroken string.
		w = new FastaWriter(gz, true);
		w.write(new FastaEntry("s", "ACGTACG"));
		w.close();
		assertEquals(List.of("ACGTACG"), new FastaReader(gz, true).getAllSequences());
	}

	@Test
	void fastqWriteReadAndPhred33(@TempDir File d) throws Exception{
		String p = d + "/r.fq.gz";
		FastqWriter w = new FastqWriter(p, true);
		w.write(new FastqEntry("r1", "ACGT"));
		w.write(new FastqEntry("r2", "GG", "+", "+5"));
		w.close();
		FastqReader r = new FastqReader(p);
		FastqEntry e = r.nextEntry();
		// A two-argument entry is written with comment "+" and one 'K' per base, so ACGT gets the
		// quality KKKK.
		assertEquals("r1 ACGT + KKKK", e.ID() + " " + e.sequence() + " " + e.comment() + " " + e.quality());
		// The second entry is kept so that its explicit quality "+5" can be decoded below.
		e = r.nextEntry();
		assertNull(r.nextEntry());
		r.close();
		// PHRED33 subtracts 33 from the character code: '+' is 43, giving Q10 and an error of
		// 10^-1. '5' is 53, giving Q20 and 10^-2.
		assertEquals(0.1, Phred.PHRED33.get(e.quality().charAt(0)));
		assertEquals(0.01, Phred.PHRED33.get(e.quality().charAt(1)));
	}

	@Test
	void bedReadDirectionalWithExtraColumnsAndWrite(@TempDir File d) throws Exception{
		File bed = new File(d, "a.bed");
		// Three rows in unsorted order: chr2 with six columns plus two extra ones, a six-column
		// chr1 row, and a four-column chr1 row with no score or strand.
		Files.writeString(bed.toPath(), "chr2\t5\t10\tb\t1.5\t-\tx\ty\nchr1\t100\t200\ta\t3\t+\nchr1\t700\t900\tlonely\n");
		BedReaderParam par = new BedReaderParam();
		// Columns past the sixth are kept only with this flag, and they come back tab-joined as
		// the region's attribute.
		par.ifReadExtension = true;
		BedReader br = new BedReader(bed, par);
		DirectionalGenomicRegion b = (DirectionalGenomicRegion) br.getIDToRegionMap().get("b");
		// The BED end 10 is exclusive, so the region prints with the inclusive high 9, followed by
		// its strand.
		assertEquals("chr2:5-9_-", b.toString());
		assertEquals(1.5, b.getValue());
		assertEquals("x\ty", b.attr());
		// A row without a strand column gets '.', and its end 900 becomes the inclusive 899.
		assertEquals("chr1:700-899_.", br.getIDToRegionMap().get("lonely").toString());
		BedWriter bw = new BedWriter(br.getGenomicRegionsBuilder());
		// Expanded output writes all six columns plus the extras: the four-column row gains score
		// 0 and strand '.', ends go back to exclusive, and rows come out sorted by chromosome and
		// position.
		bw.param().ifExpanded = true;
		File out = new File(d, "o/b.bed");
		// The folder o does not exist beforehand; the passing assertion shows that writeToFile
		// creates it.
		bw.writeToFile(out);
		assertEquals(List.of("chr1\t100\t200\ta\t3\t+", "chr1\t700\t900\tlonely\t0\t.", "chr2\t5\t10\tb\t1.5\t-\tx\ty"), Files.readAllLines(out.toPath()));
	}

	@Test
	void bigWigByteHelpers() throws Exception{
		Field bin = BigWigReader.class.getDeclaredField("bin");
		Method read = BigWigReader.class.getDeclaredMethod("read", int.class);
		Method intv = BigWigReader.class.getDeclaredMethod("intv", byte[].class);
		bin.setAccessible(true);
		read.setAccessible(true);
		intv.setAccessible(true);
		// bin is a static field, so it is set with a null receiver, and every later read call
		// consumes bytes from this one stream in order.
		bin.set(null, new BufferedInputStream(new ByteArrayInputStream(new byte[]{0x26, (byte)0xFC, (byte)0x8F, (byte)0x88, 4, 0, 10, 1})));
		// read(n) returns the next n bytes unchanged.
		assertEquals("26FC8F88", DatatypeConverter.printHexBinary((byte[])read.invoke(null, 4)));
		// intv takes the low byte first: {4, 0} gives 4, and the next pair {10, 1} gives 10 + 1 *
		// 256 = 266.
		assertEquals((short)4, intv.invoke(null, read.invoke(null, 2)));
		assertEquals((short)266, intv.invoke(null, read.invoke(null, 2)));
	}
}
