/*
 * Holds one FASTA record as a title and a sequence, given directly or assembled from the raw lines
 * of a record.
 */
package fork.lib.bio.seq.parser.fasta;

import java.util.ArrayList;

public class FastaEntry 
{
	protected String tit, seq;
	public FastaEntry( )	{}
	public FastaEntry( String tit, String seq ) {
		this.tit = tit; this.seq = seq;
	}
	/**
	 * Drops the first character of the header line as the '>' and joins the remaining lines with
	 * no separator; an empty list throws IndexOutOfBoundsException.
	 */
	public FastaEntry( ArrayList<String> chunk ) {
		tit = chunk.get(0).substring(">".length() );
		StringBuilder sb = new StringBuilder();
		for( int i = 1; i < chunk.size(); i++ )	sb.append(chunk.get(i));
		seq = sb.toString();
	}
	public String title() { return tit; }
	public String sequence() { return seq; }
	public void setTitle( String tit ) { this.tit = tit; }
	public void setSequence( String seq ) { this.seq = seq; }
}
