/*
 * Holds the features that begin gene and transcript chunks for GtfReader and the chromosome names
 * it keeps or drops.
 */
package fork.lib.bio.seq.parser.gtfgff;

import java.util.HashSet;

public class GtfReaderParam {

	public String geneDelimiterFeature;
	public String transcriptDelimiterFeature;
	
	public boolean chrFilterIncludeMode; 			// true
	public HashSet<String> chrFilter; 				// 1..22, chr1..chr22, X, chrX, Y, chrY, M, chrM, MT, chrMT
	
	public GtfReaderParam() {
		geneDelimiterFeature = GtfLine.FEATURE_GENE;
		transcriptDelimiterFeature = GtfLine.FEATURE_TRANSCRIPT;
		
		chrFilterIncludeMode = true;
		chrFilter = new HashSet<String>();
		
		init();
	}
	
	/**
	 * Called by the constructor after chrFilter is created, so an override can change the default
	 * set.
	 */
	protected void init() {
		for(int i=1; i<=22; i++) {
            chrFilter.add(Integer.toString(i));
            chrFilter.add("chr" + Integer.toString(i));
		}
		chrFilter.add("X");
		chrFilter.add("chrX");
		chrFilter.add("Y");
		chrFilter.add("chrY");
		chrFilter.add("M");
		chrFilter.add("chrM");
		chrFilter.add("MT");
		chrFilter.add("chrMT");
	}
}
