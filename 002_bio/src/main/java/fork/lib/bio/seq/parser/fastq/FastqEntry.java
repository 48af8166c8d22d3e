/*
 * Holds one FASTQ record's four lines: the identifier, the sequence, the separator line and the
 * quality string.
 */
package fork.lib.bio.seq.parser.fastq;

import fork.lib.base.format.StringOp;

public class FastqEntry {
	protected String id, seq, comm, qual;
	public FastqEntry( String id, String seq, String comm, String qual ) {
		this.id = id;
		this.seq = seq;
		this.comm = comm;
		this.qual = qual;
	}
	public FastqEntry( String id, String seq ) {
		// Fills the quality with one 'K' per base, so its length matches the sequence.
		this( id, seq, "+", StringOp.repeat("K", seq.length()) );
	}
	public FastqEntry( String strs[] ) {
		this( strs[0], strs[1], strs[2], strs[3] );
	}
	public String ID() {
		return id;
	}
	public String sequence() {
		return seq;
	}
	public String comment() {
		return comm;
	}
	public String quality() {
		return qual;
	}
	public String toString() {
		// The id is printed as stored, with no '@' added.
		return id+"\n"+seq+"\n"+comm+"\n"+qual+"\n";
	}
}
