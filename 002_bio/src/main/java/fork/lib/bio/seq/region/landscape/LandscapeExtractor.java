package fork.lib.bio.seq.region.landscape;

import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.algebra.elementary.set.continuous.RegionsOp;
import fork.lib.math.analgeo.euclidean.d2.Landscape2D;
import fork.lib.math.analgeo.euclidean.d2.Landscape2DBuffer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extracts the Regions of a LandscapeBuilder l that overlap the (merged) intervals
 * defined in a GenomicRegionsBuilder b.
 */
public class LandscapeExtractor {
	public static DecimalFormat df=new DecimalFormat("#.##");
	protected LandscapeBuilder lb;
	protected GenomicRegionsBuilder gb;
	
	//the extracted landscape
	public LandscapeBuilder lbout;
	
	/**
	 * @param lb LandscapeBuilder containing the numeric information.
	 * @param gb List of intervals in which landscapes need to be extracted.
	 * @param sortlb If set to true, lb is sorted first.
	 * @param sortgb If set to true, gb is sorted first.
	 * @throws Exception 
	 */
	public LandscapeExtractor(LandscapeBuilder lb,GenomicRegionsBuilder gb,boolean sortlb,boolean sortgb)throws Exception{
		// With sortlb set, the caller's builder itself is sorted, not a copy.
		this.lb=lb;
		if(sortlb)this.lb.sortAll();
		this.gb=gb;
		if(sortgb)this.gb.sortAll();
		init();
	}
	
	public LandscapeExtractor(LandscapeBuilder lb,GenomicRegionsBuilder gb)throws Exception{
		this(lb,gb,false,false);
	}
	
	/**
	 * Only chromosomes present in both gb and lb are used. Intervals are merged first, so
	 * overlapping intervals are scanned as one.
	 */
	protected void init()throws Exception{
		lbout=new LandscapeBuilder();
		HashMap<String,Landscape2D> ents=lb.lands;
		String[] chrs=gb.getChromosomeList();
		for(int i=0;i<chrs.length;++i){
			String chr=chrs[i];
			if(chr==null || !ents.containsKey(chr))continue;
			// Merging keeps the intervals of one chromosome from being scanned twice over the same
			// stretch.
			ArrayList<Region> regs=RegionsOp.merge(gb.getRegionsForChromosome(chr));
			Landscape2DBuffer tss=new Landscape2DBuffer(ents.get(chr));
			for(int j=0;j<regs.size();++j){
				Region reg=regs.get(j);
				ArrayList<Region> bufs=tss.reloadAndGetList(reg);
				for(int k=0;k<bufs.size();++k){
					Region br=bufs.get(k);
					if(br.overlapsWith(reg)){
						// The first overlapping region of a chromosome is always added.
						if(!lbout.lands.containsKey(chr)){
							lbout.add(chr, br);
						}else{
							ArrayList<Region> lbrs=lbout.lands.get(chr).getRegions();
							if(!lbrs.isEmpty()){
								// skip regions already added for a previous interval
								if( br.higherThan(lbrs.get(lbrs.size()-1))){
									lbout.add(chr,br);
								}
							}
						}
					}
				}
			}
		}
	}
	
	public LandscapeBuilder toLandscapeBuilder()throws Exception{
		return lbout;
	}
}
