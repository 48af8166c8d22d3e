/*
 * Finds peak regions in each chromosome's landscape as soon as it is constructed. A PeakDetector
 * runs on each chromosome's Landscape2D with three parameter objects, and its regions are
 * collected into gb, which is sorted at the end. Any parameter passed as null is replaced by a
 * default instance before detection.
 */
package fork.lib.bio.seq.region.landscape;

import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.math.applied.learning.peak.EMPeakDetectorParam;
import fork.lib.math.applied.learning.peak.HeightPeakDetectorParam;
import fork.lib.math.applied.learning.peak.PeakDetector;
import fork.lib.math.applied.learning.peak.PeakDetectorParam;

import java.util.Iterator;

/**
 * Detects regions covered by peaks in Landscape2D.
 */
public class LandscapePeakDetector {
	
	protected LandscapeBuilder lb;
	/**
	 * The result is ready once the constructor returns, because init runs inside it.
	 */
	public GenomicRegionsBuilder gb;
	
	protected PeakDetectorParam par;
	protected EMPeakDetectorParam emPar;
	protected HeightPeakDetectorParam hPar;
	
	public LandscapePeakDetector(LandscapeBuilder lb,PeakDetectorParam p,EMPeakDetectorParam emPar,
			HeightPeakDetectorParam hPar)throws Exception{
		this.lb=lb;
		this.par=p;
		this.emPar=emPar;
		this.hPar=hPar;
		init();
	}
	
	/**
	 * Runs detection with default parameters for all three objects.
	 */
	protected LandscapePeakDetector(LandscapeBuilder lb)throws Exception{
		this(lb,null,null,null);
	}

	protected void init()throws Exception{
		gb=new GenomicRegionsBuilder();
		if(par==null)par=new PeakDetectorParam();
		if(emPar==null)emPar=new EMPeakDetectorParam();
		if(hPar==null)hPar=new HeightPeakDetectorParam();
		Iterator<String> it=lb.lands.keySet().iterator();
		while(it.hasNext()){
			String chr=it.next();
			System.out.print(chr+"  ");
			PeakDetector pd=new PeakDetector(lb.lands.get(chr),par,emPar,hPar);
			// Peaks are added under the chromosome whose landscape produced them.
			gb.addAll(chr, pd.regs);
		}
		System.out.println();
		// Sorting comes after all chromosomes are added, because the map's iteration order is
		// arbitrary.
		gb.sortAll();
	}
	
}
