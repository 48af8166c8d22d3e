/*
 * Options read by FastaWriter.write: whether to wrap sequences and how many characters go on each
 * line.
 */
package fork.lib.bio.seq.parser.fasta;

public class FastaWriterParam {
	public boolean ifNewLine = true;
	public int charPerLine = 100;
}
