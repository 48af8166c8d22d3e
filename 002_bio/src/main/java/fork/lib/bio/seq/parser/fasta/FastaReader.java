/*
 * Reads FASTA records one at a time: a ChunkReader, given '>' as its mark, yields each record's
 * lines, and these become a FastaEntry. Callers call nextEntry until it returns null, then close.
 */
package fork.lib.bio.seq.parser.fasta;

import fork.lib.base.file.io.txt.ChunkEntry;
import fork.lib.base.file.io.txt.ChunkReader;
import fork.lib.base.file.io.txt.DefaultChunkReaderParam;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FastaReader implements Closeable {
	public final static String IND =">";
	protected ChunkReader mr;
	public FastaReader( String path ) throws Exception 	{ this( path, false ); }
	public FastaReader( File file ) throws Exception 	{ this( file.getAbsolutePath() ); }
	public FastaReader( String path, boolean ifgz ) throws Exception {
		DefaultChunkReaderParam par = new DefaultChunkReaderParam();
		par.marks.add('>');
		mr = new ChunkReader( path, ifgz, par );
	}
	public FastaEntry nextEntry() throws Exception {
		ChunkEntry en = mr.nextEntry();
		// Null from the chunk reader means the input is exhausted.
		if( en == null )	return null;
		return new FastaEntry( en.getChunk() );
	}
	public static boolean isTitleLine( String l ) {
		// Null also counts as a title line, and a '>' anywhere in the line makes it one, not only
		// in first position.
		if( l == null ) return true;
		if( l.contains(IND) ) return true;
		return false;
	}
	public static String getTitle(String l) {
		// Returns the text after the first '>', e.g. "x>chr1" gives "chr1"; with no '>' the index
		// is -1 plus one, so the whole line comes back.
		return l.substring( l.indexOf(IND)+IND.length() );
	}
	public void close() throws IOException
	{
		mr.close();
	}
	public ArrayList<String> getAllSequences() throws Exception
	{
		ArrayList<String> ret = new ArrayList<String>();
		FastaEntry en;
		// Drains only the entries not yet read and discards their titles.
		while( (en = nextEntry()) != null )
			ret.add( en.sequence() );
		return ret;
	}
}
