package fork.lib.bio.seq.region.landscape;

import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.analgeo.euclidean.d2.Landscape2DBuffer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Base class for scoring landscapes according to some region set.
 */
public class LandscapeScoring {
	public static DecimalFormat df=new DecimalFormat("#.###");
	
	protected LandscapeBuffer lb;
	protected GenomicRegionsBuilder gb;
	
	protected ArrayList<LandscapeScoringResultEntry> res;
	
	/**
	 * Scores regions in gb with signal in lb.
	 * @param lb Genome with signals.
	 * @param gb Regions of interest on the genome. No need to be sorted.
	 * @throws Exception 
	 */
	public LandscapeScoring(LandscapeBuffer lb,GenomicRegionsBuilder gb)throws Exception{
		this.lb=lb;
		this.gb=gb;
		init();
	}
	
	/**
	 * The first pass scores gb regions on chromosomes that also have signal. The second pass adds
	 * regions on chromosomes without signal. Results follow lb's unsorted chromosome order, then
	 * gb's sorted order.
	 */
	protected void init()throws Exception{
		
		res=new ArrayList<LandscapeScoringResultEntry>();
		String[] chrs=lb.getUnsortedChromosomeList();
		for(int i=0;i<chrs.length;++i){
			String chr=chrs[i];
			if(!gb.containsChromosome(chr))continue;
			Landscape2DBuffer ts=new Landscape2DBuffer(lb.getLandscape2DForChromosome(chr));
			ArrayList<Region> regs=gb.getRegionsForChromosome(chr);
			for(int j=0;j<regs.size();++j){
				// Regions in gb must be GenomicRegion instances.
				GenomicRegion gr=(GenomicRegion)regs.get(j);
				ArrayList<Region> bufs=ts.reloadAndGetList(gr);
				// Stores a clone, so the entry does not share the region object with gb.
				res.add(new LandscapeScoringResultEntry(gr.clone(),score(bufs,gr)));
			}
		}
		// regions on chromosomes without signal score 0
		String[] chrsg=gb.getChromosomeList();
		for(int i=0;i<chrsg.length;++i){
			String chr=chrsg[i];
			if(lb.containsChromosome(chr))continue;
			ArrayList<Region> regs=gb.getRegionsForChromosome(chr);
			for(int j=0;j<regs.size();++j){
				// A single 0 matches the one-element array of the default score.
				res.add(new LandscapeScoringResultEntry((GenomicRegion)regs.get(j).clone(),new double[]{0}));
			}
		}
		
	}
	
	/**
	 * Scoring Method specifying the score of region gr on landscape represented as regions bufs. 
	 * @param bufs regions representing the landscape.
	 * @param gr region to be scored.
	 * @return score array.
	 */
	protected double[] score(ArrayList<Region> bufs,GenomicRegion gr)throws Exception{
		// The default score is area divided by getRange. A range of 0 gives Infinity or NaN.
		return new double[]{Landscape2DBuffer.getArea(bufs,gr)/gr.getRange()};
	}
	
	/**
	 * Gets result entries for each region in the current landscape.
	 * @return array of result entries. Not sorted.
	 */
	public ArrayList<LandscapeScoringResultEntry> getResultEntries(){
		return res;
	}
	
	public void writeToBedFile(File out)throws Exception{
		LandscapeScoringResultEntry.writeToBedFile(res, out);
	}
	
	public void writeToBedFile(String out)throws Exception{
		writeToBedFile(new File(out));
	}
	
}
