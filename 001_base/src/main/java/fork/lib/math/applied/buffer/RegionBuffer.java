package fork.lib.math.applied.buffer;

import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.util.ArrayList;
import java.util.Comparator;

//----------------------------------------------------------------------------------------------

/**
 * Answers overlap queries in any order against a fixed set of regions.
 */
public class RegionBuffer
{
	protected ArrayList<Region> rs;
	/** maxHigh[i] is the largest high among rs[0..i], so it never decreases. */
	protected double[] maxHigh;
	
	
	
	public RegionBuffer(ArrayList<? extends Region> rs){
		this.rs = new ArrayList<Region>(rs);
		this.rs.sort(Comparator.comparingDouble(Region::low));
		maxHigh = new double[this.rs.size()];
		for( int i = 0; i < maxHigh.length; i++ ){
			double h = this.rs.get(i).high();
			maxHigh[i] = (i == 0)? h : Math.max(maxHigh[i-1], h);
		}
	}
	
	
	
	/**
	 * A new list of exactly the stored regions overlapping q, ascending by low.
	 */
	public ArrayList<Region> reloadAndGetList(Region q){
		ArrayList<Region> ret = new ArrayList<Region>();
		// nothing before the first index whose running maximum of high reaches q.low() can overlap
		int lo = 0, hi = maxHigh.length;
		while( lo < hi ){
			int m = (lo + hi) >>> 1;
			if( maxHigh[m] < q.low() ) lo = m + 1; else hi = m;
		}
		for( int i = lo; i < rs.size() && rs.get(i).low() <= q.high(); i++ ){
			if( rs.get(i).high() >= q.low() ) ret.add(rs.get(i));
		}
		return ret;
	}
	
}
