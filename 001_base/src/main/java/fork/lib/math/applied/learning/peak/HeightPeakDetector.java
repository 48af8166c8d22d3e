package fork.lib.math.applied.learning.peak;

import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.algebra.elementary.set.continuous.RegionsOp;
import fork.lib.math.analgeo.euclidean.d2.Landscape2D;

import java.util.ArrayList;

//----------------------------------------------------------------------------------------------

/**
 * Finds peaks as islands of positive regions separated by more than maxGap positions.
 */
public class HeightPeakDetector
{
	protected Landscape2D ls;
	protected HeightPeakDetectorParam par;
	
	
	
	/**
	 * A null p means the default parameters; a null ls has no peaks.
	 */
	public HeightPeakDetector(Landscape2D ls, HeightPeakDetectorParam p) throws Exception{
		this.ls  = ls;
		this.par = (p == null)? new HeightPeakDetectorParam() : p;
	}
	
	
	
	/**
	 * Peaks ascending by low, each with the island's largest height as a Double attr.
	 */
	public ArrayList<Region> getAllPeaks() throws Exception{
		ArrayList<Region> ret = new ArrayList<Region>();
		if( ls == null ) return ret;
		ArrayList<Region> rs = RegionsOp.sortByLow(ls.getRegions());
		ArrayList<Region> isl = new ArrayList<Region>();
		for( Region r : rs ){
			if( height(r) <= 0 ) continue;
			if( !isl.isEmpty() && r.low() - isl.get(isl.size()-1).high() - 1 > par.maxGap ){
				addPeak(isl, ret);
				isl.clear();
			}
			isl.add(r);
		}
		addPeak(isl, ret);
		return ret;
	}
	
	private void addPeak(ArrayList<Region> isl, ArrayList<Region> ret) throws Exception{
		if( isl.isEmpty() ) return;
		double hmax = 0;
		for( Region r : isl ) hmax = Math.max(hmax, height(r));
		double thr = par.thrLowFrac * hmax;
		Region first = null, last = null;
		for( Region r : isl ){
			if( height(r) < thr ) continue;
			if( first == null ) first = r;
			last = r;
		}
		if( last.high() - first.low() + 1 < par.minLen ) return;
		Region p = new Region(first.low(), last.high());
		p.setAttribute(hmax);
		ret.add(p);
	}
	
	private static double height(Region r){
		return Double.parseDouble(r.attr().toString());
	}
	
}
