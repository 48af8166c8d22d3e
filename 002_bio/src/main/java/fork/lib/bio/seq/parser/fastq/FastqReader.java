/*
 * Reads FASTQ records four lines at a time from a plain or gzip file. nextEntry returns null at
 * end of input and rethrows read errors as UncheckedIOException.
 */
package fork.lib.bio.seq.parser.fastq;

import fork.lib.base.file.FileName;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;

public class FastqReader {
	protected BufferedReader br;
	public FastqReader( String f, boolean ifgz ) throws Exception {
		if( ifgz ) {
			Reader decoder = new InputStreamReader( new GZIPInputStream(new FileInputStream(f)), "UTF-8" );
            br = new BufferedReader(decoder);
		} else {
			br = new BufferedReader( new FileReader(f) );
		}
	}
	public FastqReader( String path ) throws Exception {
		// A "gz" or "gzip" extension selects gzip decoding.
		this( path, FileName.extension( path ).equals("gz") || FileName.extension( path ).equals("gzip") );
	}
	public FastqEntry nextEntry() {
		try {
			String line = br.readLine();
			if( line == null )	return null;
			// The header's first character, the '@', is dropped; a cut-off last record gets null
			// for its missing lines.
			return new FastqEntry(line.substring(1), br.readLine(), br.readLine(), br.readLine());
		} catch( IOException ex ) {throw new UncheckedIOException(ex);}
	}
	public void close() throws IOException {
		br.close();
	}
}
