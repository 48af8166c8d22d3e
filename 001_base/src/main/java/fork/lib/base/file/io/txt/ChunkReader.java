package fork.lib.base.file.io.txt;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Reads a text file as chunks, each starting at a line whose first character is a mark. Lines
 * before the first mark line are dropped.
 */
public class ChunkReader implements Closeable
{
	protected BufferedReader br;
	protected DefaultChunkReaderParam par;
	private String next; // the mark line starting the next chunk, null at the end

	public ChunkReader(String path, boolean ifgz, DefaultChunkReaderParam par) throws IOException{
		this.par = par;
		InputStream in = new FileInputStream(path);
		if( ifgz ) in = new GZIPInputStream(in);
		br = new BufferedReader( new InputStreamReader(in, StandardCharsets.UTF_8) );
		do {
			next = br.readLine();
		} while( next != null && !isMark(next) );
	}

	/**
	 * The next chunk, or null at the end.
	 */
	public ChunkEntry nextEntry() throws IOException{
		if( next == null ) return null;
		ArrayList<String> ls = new ArrayList<String>();
		ls.add(next);
		String l;
		while( (l = br.readLine()) != null && !isMark(l) ){
			ls.add(l);
		}
		next = l;
		return new ChunkEntry(ls);
	}

	private boolean isMark(String l){
		return !l.isEmpty() && par.marks.contains( l.charAt(0) );
	}

	public void close() throws IOException{
		br.close();
	}
}
