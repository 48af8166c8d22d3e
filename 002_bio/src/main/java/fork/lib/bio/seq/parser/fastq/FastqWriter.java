/*
 * Writes FastqEntry records as four newline-terminated lines to a given writer or to a new plain
 * or gzip file. close must be called so the output is flushed.
 */
package fork.lib.bio.seq.parser.fastq;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;

public class FastqWriter implements Closeable {
	protected Writer bw;
	public FastqWriter( BufferedWriter bw ) { this.bw = bw; }
	public FastqWriter( String path, boolean ifgzip ) throws IOException {
		// Creates missing parent directories before opening the file.
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		if( ifgzip ) bw = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(path)),"UTF-8");
		else	   bw = new BufferedWriter( new FileWriter( path ) );
	}
	public FastqWriter( String path ) throws IOException {
		this( path, false );
	}
	public void write( FastqEntry e ) throws Exception {
		// Restores the '@' that FastqReader strips, so a record that is read and written back
		// keeps its header.
		bw.write( '@'+e.ID()+"\n" );
		bw.write( e.sequence()+"\n" );
		bw.write( e.comment()+"\n" );
		bw.write( e.quality()+"\n" );
	}
	public void close() throws IOException {
		bw.close();
	}
}
