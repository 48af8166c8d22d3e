/*
 * Reads and writes GTF lines, whose attribute column holds ';'-separated pairs of a key and a
 * quoted value, and names common features and attributes as constants. Parsed attributes are
 * written back in their original order.
 */
package fork.lib.bio.seq.parser.gtfgff;

import fork.lib.bio.seq.region.DirectionalGenomicRegion;

import java.util.ArrayList;
import java.util.HashMap;

public class GtfLine extends GtfGffLine implements Cloneable
{
	public static String FEATURE_GENE = "gene";
	public static String FEATURE_TRANSCRIPT = "transcript";
	public static String FEATURE_EXON = "exon";
	public static String FEATURE_CDS = "CDS";
	public static String FEATURE_START_CODON = "start_codon";
	public static String FEATURE_STOP_CODON = "stop_codon";
	public static String FIELD_GENE_ID = "gene_id";
	public static String FIELD_GENE_NAME = "gene_name";
	public static String FIELD_GENE_BIOTYPE = "gene_biotype";
	public static String FIELD_TRANSCRIPT_ID = "transcript_id";
	public static String FIELD_TRANSCRIPT_BIOTYPE = "transcript_biotype";
	public static String FIELD_EXON_ID = "exon_id";
	
	public GtfLine( String line ) {
		super(line);
	}
	public GtfLine( String line, boolean iffields ) {
		super(line, iffields);
	}
	public GtfLine( String[] ss, boolean iffields )	{
		super( ss, iffields );
	}
	public GtfLine( DirectionalGenomicRegion dr, String feat, String source ) {
		super( dr, feat, source );
	}

	protected void initFields() {
		String[] ss = fds[6].split( SEP_FIELD );

		for( int i = 0; i < ss.length; i++ ) {
			String fd = ss[i];
			// Skips blank pieces, such as the one after a trailing ';'.
			if( fd.replace(" ","").equals("") )	continue;
			// Remove space in front of field.
			int ind; for( ind = 0; ind < fd.length() && fd.charAt(ind) == ' '; ind++ ) {}
			fd = fd.substring(ind);
			// The key and value are the first two space-separated words with quotes removed: '
			// gene_id "G1"' gives key gene_id and value G1.
			String schk[] = fd.split( " " );
			String key = schk[0].replace(" ","").replace(SEP_QUOTE,""), val = schk[1].replace(" ","").replace(SEP_QUOTE,"");
			fieldKeys.add(key);
			fieldMap.put(key, val );
		}
	}
	/**
	 * Writes '.' for score and frame because fds does not keep them, and parses low and high
	 * again, so non-numeric coordinates throw here.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(chr()).append(SEP);
		sb.append(source()).append(SEP);
		sb.append(feature()).append(SEP);
		sb.append(Integer.toString(low())).append(SEP);
		sb.append(Integer.toString(high())).append(SEP);
		sb.append('.').append(SEP);
		sb.append(strand()).append(SEP);
		sb.append('.').append(SEP);
		for( String k : fieldKeys ) {
			// Each attribute ends in "; ", so the text ends with a space and has no newline.
			sb.append(k).append(' ').append(SEP_QUOTE).append(fieldMap.get(k)).append(SEP_QUOTE).append(SEP_FIELD).append(' ');
		}
		return sb.toString();
	}
	/**
	 * fds, fieldMap and fieldKeys are copied, so setters on the clone leave the original as it was.
	 */
	public GtfLine clone() throws CloneNotSupportedException {
		GtfLine ret = (GtfLine) super.clone();
		ret.fds = fds.clone(); ret.fieldMap = new HashMap<String, String>(fieldMap); ret.fieldKeys = new ArrayList<String>(fieldKeys);
		return ret;
	}
}
