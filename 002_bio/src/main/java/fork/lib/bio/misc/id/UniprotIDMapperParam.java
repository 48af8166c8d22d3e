/*
 * Holds the source and target database codes for a UniProt mapping request and turns them, with a
 * fixed tab output format, into URL-encoded name/value pairs.
 */
package fork.lib.bio.misc.id;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Source and target database codes for the mapping service. The default maps accession to entry
 * name.
 */
public class UniprotIDMapperParam {

	/**
	 * Codes a caller passes as from or to. Some contain '+', which the encoding below turns into
	 * %2B.
	 */
	public static final String UNIPROTKB_AC_ID="ACC+ID";
	public static final String UNIPROTKB_AC="ACC";
	public static final String UNIPROTKB_ID="ID";
	public static final String REFSEQ_PROTEIN="P_REFSEQ_AC";
	public static final String PDB="PDB_ID";
	public static final String ENSEMBL="ENSEMBL_ID";
	public static final String ENSEMBL_PROTEIN="ENSEMBL_PRO_ID";
	public static final String ENSEMBL_GENOMES="ENSEMBLGENOME_ID";
	public static final String UCSC="UCSC_ID";
	public static final String MGI="MGI_ID";
	public static final String SGD="SGD_ID";
	/**
	 * Kept raw; encoding happens only in getParameters, so an already encoded code would be
	 * encoded twice.
	 */
	public final String from;
	public final String to;

	public UniprotIDMapperParam(String from, String to) {
		this.from = from;
		this.to = to;
	}

	public UniprotIDMapperParam() {
		this(UNIPROTKB_AC,UNIPROTKB_ID);
	}

	/**
	 * Returns three pairs in the order from, to, format. The declared exception comes from
	 * URLEncoder.encode with a charset name.
	 */
	public ArrayList<ParameterNameValue> getParameters() throws UnsupportedEncodingException {
		ArrayList<ParameterNameValue> ret=new ArrayList<ParameterNameValue>();
		ret.add(new ParameterNameValue("from",from));
		ret.add(new ParameterNameValue("to",to));
		// The output format is always tab, whatever codes are chosen.
		ret.add(new ParameterNameValue("format","tab"));
		return ret;
	}

	/**
	 * An immutable name/value pair that stores both parts already encoded.
	 */
	protected static class ParameterNameValue

	{

		public final String name;
		public final String value;

		/**
		 * Both parts are encoded once here in UTF-8. For example, "ACC+ID" becomes "ACC%2BID".
		 */
		public ParameterNameValue(String name, String value) throws UnsupportedEncodingException {
			this.name = URLEncoder.encode(name,"UTF-8");
			this.value = URLEncoder.encode(value,"UTF-8");
		}
	}

}
