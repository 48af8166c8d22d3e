/*
 * Decides which GTF lines GtfWriter writes and which attribute fields they keep. feats selects
 * lines by feature in include or exclude mode, and fields maps a feature, or the FIELD_UNIVERSAL
 * key for features without an entry, to the field names kept or removed.
 */
package fork.lib.bio.seq.parser.gtfgff;

import java.util.HashMap;
import java.util.HashSet;

public class GtfWriterParam {

	/**
	 * Key in fields for the set used by features with no set of their own.
	 */
	public static String FIELD_UNIVERSAL = "univ";
	
	public boolean featureIncludeMode = true;
	public boolean fieldIncludeMode = true;
	
	private HashSet<String> feats = new HashSet<String>();
	private HashMap<String, HashSet<String>> fields = new HashMap<String, HashSet<String>>();
	
	public GtfWriterParam() {}
	
	public GtfWriterParam(boolean includeFeatureMode, boolean includeFieldMode,
			HashSet<String> feats, HashMap<String, HashSet<String>> fields) {
		this.featureIncludeMode = includeFeatureMode;
		this.fieldIncludeMode = includeFieldMode;
		// The given sets are stored, not copied, so later addFeature or addField calls change the
		// caller's sets.
		this.feats = feats;
		this.fields = fields;
	}
	
	public void setFeatureIncludeMode(boolean boo) {
		this.featureIncludeMode = boo;
	}
	
	public void setFieldIncludeMode(boolean boo) {
		this.fieldIncludeMode = boo;
	}
	
	public void addFeature(String feat) {
		feats.add(feat);
	}
	
	public void addFields(String feat, String ... fields) {
		for(int i=0; i<fields.length; i++) {
			addField(feat, fields[i]);
		}
	}
	
	public void addField(String feat, String field) {
		if(!fields.containsKey(feat)) {
			fields.put(feat, new HashSet<String>());
		}
		fields.get(feat).add(field);
	}
	
	public GtfLine filter(GtfLine gl) {
		if(gl == null) {return null;}
		if(featureIncludeMode) {
			if(!feats.contains(gl.feature())) {return null;}
		} else {
			if(feats.contains(gl.feature())) {return null;}
		}
		GtfLine ret = null;
		try {
			// Works on a clone with all fields removed, then copies back the allowed fields read
			// from the original line.
			ret = (GtfLine)gl.clone();
		} catch(Exception e) {e.printStackTrace();}
		ret.removeAllFields();
		HashSet<String> fset = fields.get(gl.feature());
		if(fset == null) {fset = fields.get(FIELD_UNIVERSAL);}
		for(String fk : gl.fieldKeys()) {
			// Include mode keeps only the listed fields, none if no set applies; exclude mode
			// keeps all but the listed ones.
			if(fieldIncludeMode) {
				if(fset != null && fset.contains(fk)) {
					ret.setField(fk, gl.getField(fk));
				}
			} else {
				if(fset != null && fset.contains(fk)) {
					continue;
				} else {
					ret.setField(fk, gl.getField(fk));
				}
			}
		}
		return ret;
	}
	
	public static GtfWriterParam defaultParam() {
		GtfWriterParam par = new GtfWriterParam();
		// Writes every feature except CDS; exon and codon lines fall back to the univ set, while
		// gene and transcript lines keep their listed ids and biotypes.
		par.setFeatureIncludeMode(false);
		par.addFeature(GtfLine.FEATURE_CDS);
		par.addFields(GtfWriterParam.FIELD_UNIVERSAL, "");
		par.addFields(GtfLine.FEATURE_GENE, GtfLine.FIELD_GENE_ID, GtfLine.FIELD_TRANSCRIPT_ID, GtfLine.FIELD_GENE_BIOTYPE, GtfLine.FIELD_GENE_NAME);
		par.addFields(GtfLine.FEATURE_TRANSCRIPT, GtfLine.FIELD_TRANSCRIPT_ID, GtfLine.FIELD_TRANSCRIPT_BIOTYPE);
		return par;
	}
	
	public static GtfWriterParam fullSimplified() {
		GtfWriterParam par = new GtfWriterParam();
		par.setFeatureIncludeMode(false);
		par.addFeature(GtfLine.FEATURE_CDS);
		// Unlike defaultParam, lines without their own set, such as exon and codon lines, keep
		// gene id and transcript id.
		par.addFields(GtfWriterParam.FIELD_UNIVERSAL, GtfLine.FIELD_GENE_ID, GtfLine.FIELD_TRANSCRIPT_ID);
		par.addFields(GtfLine.FEATURE_GENE, GtfLine.FIELD_GENE_ID, GtfLine.FIELD_TRANSCRIPT_ID, GtfLine.FIELD_GENE_BIOTYPE, GtfLine.FIELD_GENE_NAME);
		par.addFields(GtfLine.FEATURE_TRANSCRIPT, GtfLine.FIELD_GENE_ID, GtfLine.FIELD_TRANSCRIPT_ID, GtfLine.FIELD_TRANSCRIPT_BIOTYPE, "transcript_name");
		return par;
	}
	
}
