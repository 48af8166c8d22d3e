/*
 * Base for one tab-separated GTF or GFF line. Seven of its columns are kept as strings in fds, and
 * the attribute column is parsed into fieldMap plus fieldKeys, which keeps the key order.
 * Subclasses supply initFields to read their attribute syntax, and the parsing constructor calls
 * it. Coordinate and strand accessors convert the stored strings on every call.
 */
package fork.lib.bio.seq.parser.gtfgff;

import fork.lib.bio.seq.region.DirectionalGenomicRegion;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class GtfGffLine
{
	/**
	 * Indices into the input columns. fds has its own order (chr, source, feature, low, high,
	 * strand, attributes) and drops score and frame.
	 */
	public static int 
		col_chr = 0, col_source = 1, col_feature = 2, col_low = 3, col_high = 4,
		col_score = 5, col_std = 6, col_frame = 7, col_fields = 8;
	public static String SEP = "\t";
	public static String SEP_FIELD = ";";
	public static String SEP_QUOTE = "\"";
	protected String fds[];
	protected HashMap<String, String> fieldMap = new HashMap<String, String>();
	protected ArrayList<String> fieldKeys = new ArrayList<String>();

	public GtfGffLine( String line ) {
		this( line, true );
	}
	public GtfGffLine( String line, boolean iffields ) {
		this( line.split( SEP ), iffields );
	}
	public GtfGffLine( String[] ss, boolean iffields )	{
		// Needs at least seven columns; with fewer than nine the attribute string is left empty.
		fds = new String[] {
			ss[col_chr], ss[col_source], ss[col_feature], ss[col_low], ss[col_high], ss[col_std],
			(ss.length-1 >= col_fields ? ss[ col_fields ] : "")
		};
		// Runs only when iffields is set, before subclass instance fields are initialized.
		if( iffields ) initFields();
	}
	public GtfGffLine( DirectionalGenomicRegion dr, String feat, String source ) {
		// Same slot layout as the parsing constructor: chr, source, feature, low, high, strand, fields
		fds = new String[] {
			dr.chr(), source, feat, Integer.toString((int)dr.low()), Integer.toString((int)dr.high()),
			Character.toString( dr.strand() ), ""
		};
	}
	public String chr() 	{ return fds[0]; }
	public String source() 	{ return fds[1]; }
	public String feature() { return fds[2]; }
	/**
	 * Parsed on each call; a non-numeric column throws NumberFormatException.
	 */
	public int low() 		{ return Integer.parseInt( fds[3] ); }
	public int high() 		{ return Integer.parseInt( fds[4] ); }
	public char strand() 	{ return fds[5].charAt(0); }
	public String fields() 	{ return fds[6]; }
	public void setChr( String chr ) { fds[0] = chr; }
	public void setSource( String source ) { fds[1] = source; }
	public void setFeature( String feature ) { fds[2] = feature; }
	public void setLow( int low ) { fds[3] = Integer.toString( low ); }
	public void setHigh( int high ) { fds[4] = Integer.toString( high ); }
	public void setStrand( char std ) { fds[5] = Character.toString( std ); }
	/**
	 * Returns the live list and map, so changes made through them affect this line.
	 */
	public ArrayList<String> fieldKeys() { return fieldKeys; }
	public HashMap<String, String> fieldMap() { return fieldMap; }
	public String getField( String tag ) { return fieldMap.get( tag ); }
	public void setField( String key, String val ) 
	{
		fieldMap.put( key,  val );
		// A new key goes to the end of the order, and an existing key keeps its place.
		if( !fieldKeys.contains(key) ) fieldKeys.add(key);
	}
	public void removeField( String f )
	{
		// Removes the key from both the map and the order list.
		if( fieldMap.containsKey(f) ) { fieldMap.remove(f); fieldKeys.remove(f); }
	}
	public void removeAllFields() 
	{
		// Replaces both collections, so lists or maps returned earlier keep the old contents.
		fieldMap = new HashMap<String, String>(); fieldKeys = new ArrayList<String>();
	}
	protected abstract void initFields();
	
}
