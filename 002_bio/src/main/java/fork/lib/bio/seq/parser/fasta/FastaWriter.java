/*
 * Writes FASTA records to a given writer or to a new plain or gzip file, wrapping each sequence at
 * a width set by FastaWriterParam. A null param becomes the defaults, and close must be called so
 * the output is flushed.
 */
package fork.lib.bio.seq.parser.fasta;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;

public class FastaWriter implements Closeable {
	protected Writer bw;
	protected FastaWriterParam par;
	public FastaWriter( BufferedWriter bw ) { this( bw, null ); }
	public FastaWriter( BufferedWriter bw, FastaWriterParam par ) { 
		this.bw = bw; 
		this.par = par;
		if( this.par==null )	this.par = new FastaWriterParam();
	}
	public FastaWriter( String path, boolean ifgz, FastaWriterParam par ) throws IOException {
		// Creates missing parent directories; the gzip branch writes UTF-8 and the plain branch
		// the platform default charset.
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		if( ifgz ) bw = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(path)),"UTF-8");
		else	   bw = new BufferedWriter( new FileWriter( path ) );
		this.par = par;
		if( this.par==null )	this.par = new FastaWriterParam();
	}
	public FastaWriter( File out ) throws IOException { this( out.getAbsolutePath(), false ); }
	public FastaWriter( File out, boolean ifgz ) throws IOException { this( out.getAbsolutePath(), ifgz ); }
	public FastaWriter( String path ) throws IOException { this( path, false ); }
	public FastaWriter( String path, boolean ifgz ) throws IOException { this( path, ifgz, null ); }
	public FastaWriterParam param() { return par; }
	public void write( FastaEntry e ) throws Exception {
		// A zero or negative width turns wrapping off, and this changes the caller's param object.
		if( par.charPerLine <= 0 )	par.charPerLine = Integer.MAX_VALUE;
		bw.write( ">"+e.tit+"\n" );
		String s = e.seq;
		// ind counts characters on the current line from 1, and nl records whether the last
		// character ended a line. With width 3, "ABCDEFG" becomes "ABC", "DEF", "G", and "ABCDEF"
		// gets no extra blank line.
		int j, ind=1; boolean nl=false;
		for( j=0; j < s.length(); j++ )	{
			bw.write( s.charAt(j) );
			nl=false;
			if( par.ifNewLine && ind>=par.charPerLine )	{
				ind=0;
				bw.write("\n");
				nl=true;
			}
			ind++;
		}
		if( !nl )	bw.write("\n");
	}
	public void close() throws IOException {
		bw.close();
	}
}
