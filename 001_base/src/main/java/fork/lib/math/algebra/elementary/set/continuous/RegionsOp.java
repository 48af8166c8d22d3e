package fork.lib.math.algebra.elementary.set.continuous;

import java.util.ArrayList;
import java.util.Comparator;

//----------------------------------------------------------------------------------------------

public class RegionsOp
{
	
	/**
	 * A new list, stably sorted by low; rs is left untouched.
	 */
	public static <T extends Region> ArrayList<T> sortByLow(ArrayList<T> rs){
		ArrayList<T> ret = new ArrayList<T>(rs);
		ret.sort(Comparator.comparingDouble(Region::low));
		return ret;
	}
	
	/**
	 * A new list, stably sorted by high; rs is left untouched.
	 */
	public static <T extends Region> ArrayList<T> sortByHigh(ArrayList<T> rs){
		ArrayList<T> ret = new ArrayList<T>(rs);
		ret.sort(Comparator.comparingDouble(Region::high));
		return ret;
	}
	
	/**
	 * The region from the smallest low to the largest high; throws on an empty list.
	 */
	public static Region range(ArrayList<? extends Region> rs) throws Exception{
		if( rs.isEmpty() ) throw new Exception("no region");
		double l = Double.POSITIVE_INFINITY, h = Double.NEGATIVE_INFINITY;
		for( Region r : rs ){
			l = Math.min(l, r.low);
			h = Math.max(h, r.high);
		}
		return new Region(l, h);
	}
	
	/**
	 * New regions fusing the overlapping ones, ascending by low; abutting regions stay apart.
	 */
	public static ArrayList<Region> merge(ArrayList<? extends Region> rs){
		ArrayList<Region> ret = new ArrayList<Region>();
		Region cur = null;
		for( Region r : sortByLow(rs) ){
			if( cur != null && r.low <= cur.high ){
				cur.high = Math.max(cur.high, r.high);
			}else{
				cur = new Region();
				cur.low  = r.low;
				cur.high = r.high;
				ret.add(cur);
			}
		}
		return ret;
	}
	
}
