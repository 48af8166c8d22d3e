package fork.lib.math.analgeo.euclidean.d2;

import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

//----------------------------------------------------------------------------------------------

/**
 * A signal along one axis: regions ordered by low, each holding its height as attr.
 */
public class Landscape2D
{
	protected ArrayList<Region> regs = new ArrayList<Region>();
	
	
	
	public Landscape2D(){}
	
	
	
	/**
	 * The live list.
	 */
	public ArrayList<Region> getRegions(){
		return regs;
	}
	
	/**
	 * Inserts r after the last region whose low is not above r's, so added regions stay in order.
	 */
	public void add(Region r){
		int i = regs.size();
		while( i > 0 && regs.get(i-1).low() > r.low() ) i--;
		regs.add(i, r);
	}
	
	public void addNoCheckOrder(Region r){
		regs.add(r);
	}
	
	public void addAll(Landscape2D l){
		for( Region r : l.getRegions() ) add(r);
	}
	
	public void sortByX(){
		regs.sort(Comparator.comparingDouble(Region::low).thenComparingDouble(Region::high));
	}
	
	/**
	 * Keeps the first of the regions sharing low and high; the list need not be sorted.
	 */
	public void removeDuplicate(){
		HashSet<Object> seen = new HashSet<Object>();
		regs.removeIf(r -> !seen.add(Arrays.asList(r.low(), r.high())));
	}
	
}
