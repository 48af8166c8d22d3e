package fork.lib.bio.seq.region.landscape;

import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.util.HashMap;

/**
 * Map of chromosome -> (position -> value change).
 * toLandscapeBuilder turns the running sums of the changes into Regions
 * from each position to the base before the next one, leaving out sums that are (nearly) zero.
 */
public class LandscapeHashMap extends HashMap<String,HashMap<Integer,Double>> {
	/**
	 * Running sums strictly between negZero and posZero count as zero. This absorbs rounding left
	 * after matching additions and removals.
	 */
	public static double negZero=-Math.pow(10, -9);
	public static double posZero=Math.pow(10, -9);
	
	public LandscapeBuilder toLandscapeBuilder()throws Exception{
		LandscapeBuilder lb=new LandscapeBuilder();
		if(keySet().isEmpty())return lb;
		String[] chrs=new String[keySet().size()];
		keySet().toArray(chrs);
		java.util.Arrays.sort(chrs);
		for(int i=0;i<chrs.length;++i){
			String chr=chrs[i];
			HashMap<Integer,Double> pv=get(chr);
			Integer[] ps=new Integer[pv.keySet().size()];
			pv.keySet().toArray(ps);
			java.util.Arrays.sort(ps);
			// Needs at least one position, so a chromosome with an empty inner map throws here.
			Integer psp=ps[0];
			Double v=0d;
			// Example: changes {10:+2, 15:-2, 20:0} give region 10..14 with value 2. The sum from
			// 15 to 19 is 0, so no region is made there.
			for(int j=1;j<ps.length;++j){		//old position
				v+=pv.get(psp);
				int l=psp;		//a pos influences the height of next pos
				int h=ps[j]-1;
				boolean nearZero=(v>negZero)&(v<posZero);
				if(!nearZero){
					Region r=new Region(l,h);
					r.setAttribute(v);
					lb.add(chr, r);
				}
				psp=ps[j];
			}
		}
		return lb;
	}

	public void add(String chr,Integer pos,Double v){
		if(!containsKey(chr))put(chr,new HashMap<Integer,Double>());
		HashMap<Integer,Double> pv=get(chr);
		// Changes at the same position add up.
		if(!pv.containsKey(pos))pv.put(pos, v);
		else{
			pv.put(pos, pv.get(pos)+v);
		}
	}
}
