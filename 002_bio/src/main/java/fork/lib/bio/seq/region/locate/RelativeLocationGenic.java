/*
 * Labels a target that overlaps a gene. It is Promoter if any transcript's promoter window of
 * PROMOTER_LEN overlaps it, otherwise Exon when the gene's exons contain it, otherwise Intron.
 */
package fork.lib.bio.seq.region.locate;

import fork.lib.bio.seq.region.Gene;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.Transcript;

public class RelativeLocationGenic extends RelativeLocation {
	protected Gene gene = null;     // target gene
	protected String type = "";     // intron, exon, promoter
	/**
	 * Static and mutable; GeneLocator also uses it to widen gene spans, so changing it affects
	 * both matching and labelling.
	 */
	public static int PROMOTER_LEN = 2000;
	public RelativeLocationGenic(GenomicRegion tar, Gene gene) throws Exception{
		super(tar);
		this.gene = gene;
		init();
	}
	protected void init() throws Exception{
		for(Transcript tr: gene.children()){
			if(tar.overlapsWith(tr.promoter(PROMOTER_LEN))){
				type = "Promoter";
				return;
			}
		}
		if(gene.exonContains(tar)){
			type = "Exon";
		}else{
			type = "Intron";
		}
	}
	public String type(){
		return type;
	}
	public Gene gene(){
		return gene;
	}
}
