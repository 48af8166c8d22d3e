/*
 * Parses a GFF line, reading its attribute column as ';'-separated key=value pairs into the field
 * map and key list kept by GtfGffLine.
 */
package fork.lib.bio.seq.parser.gtfgff;

import fork.lib.bio.seq.region.DirectionalGenomicRegion;

import java.io.File;

public class GffLine extends GtfGffLine
{
	public static String SEP_DELIM = "=";
	public GffLine( String line ) { super(line); }
	public GffLine( String line, boolean iffields ) { super( line, iffields ); }
	public GffLine( String[] ss, boolean iffields ) { super( ss, iffields ); }
	public GffLine( DirectionalGenomicRegion dr, String feat, String source ) { super( dr, feat, source ); }
	protected void initFields() {
		// fds[6] holds the attribute column.
		String[] ss = fds[6].split( SEP_FIELD );

		for( int i = 0; i < ss.length; i++ ) {
			String fd = ss[i];
			// Remove space in front of field.
			int ind; for( ind = 0; ind < fd.length() && fd.charAt(ind) == ' '; ind++ ) {}
			fd = fd.substring(ind);
			// Each piece must contain '='; the value is the text between the first '=' and any
			// second one. E.g. " Name=abc" gives key "Name" and value "abc".
			String schk[] = fd.split( SEP_DELIM );
			String key = schk[0], val = schk[1];
			fieldKeys.add(key);
			// A repeated key is listed twice in fieldKeys, while the map keeps its last value.
			fieldMap.put(key, val );
		}
	}
	public static void main( String args[] ) throws Exception {
		File f = new File( "C:\\Users\\user\\Desktop/xx.txt" );
	}
}
