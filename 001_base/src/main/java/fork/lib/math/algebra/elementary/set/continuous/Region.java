package fork.lib.math.algebra.elementary.set.continuous;

import java.io.Serializable;

//----------------------------------------------------------------------------------------------

/**
 * A closed interval [low, high], both ends inclusive, with a free attribute.
 */
public class Region implements Serializable, Cloneable
{
	protected double low, high;
	protected Object attr;
	
	
	
	public Region(){}
	
	public Region(double low, double high) throws Exception{
		if( low > high ) throw new Exception("low "+low+" > high "+high);
		this.low  = low;
		this.high = high;
	}
	
	
	
	public double low(){
		return low;
	}
	
	public double high(){
		return high;
	}
	
	public Object attr(){
		return attr;
	}
	
	public void setAttribute(Object o){
		attr = o;
	}
	
	public void setLowHigh(double l, double h) throws Exception{
		if( l > h ) throw new Exception("low "+l+" > high "+h);
		low  = l;
		high = h;
	}
	
	public double getRange(){
		return high - low;
	}
	
	public boolean overlapsWith(Region r){
		return low <= r.high && r.low <= high;
	}
	
	/**
	 * Throws when the regions are disjoint.
	 */
	public Region overlap(Region r) throws Exception{
		return new Region(Math.max(low, r.low), Math.min(high, r.high));
	}
	
	public Region union(Region r){
		Region ret = new Region();
		ret.low  = Math.min(low, r.low);
		ret.high = Math.max(high, r.high);
		return ret;
	}
	
	/**
	 * True when this region lies entirely above r.
	 */
	public boolean higherThan(Region r){
		return low > r.high;
	}
	
	/**
	 * True when this region lies entirely below r.
	 */
	public boolean lowerThan(Region r){
		return high < r.low;
	}
	
	public boolean lowerThan(double x){
		return high < x;
	}
	
	public boolean contains(double x){
		return low <= x && x <= high;
	}
	
	/**
	 * Number of positions strictly between the two regions: [100,200] and [205,300] give 4;
	 * overlapping or touching regions give 0.
	 */
	public double distanceFrom(Region r){
		return Math.max(0, Math.max(r.low - high, low - r.high) - 1);
	}
	
	public void printIntAfter(String s){
		System.out.println(s+(int)low+"  "+(int)high);
	}
	
	@Override
	public Region clone(){
		try{
			return (Region) super.clone();
		}catch(CloneNotSupportedException e){
			throw new AssertionError(e);
		}
	}
	
	/**
	 * Same class, low and high; the attribute is ignored.
	 */
	@Override
	public boolean equals(Object o){
		if( o == null || o.getClass() != getClass() ) return false;
		Region r = (Region) o;
		return low == r.low && high == r.high;
	}
	
	@Override
	public int hashCode(){
		return 31 * Double.hashCode(low) + Double.hashCode(high);
	}
	
	@Override
	public String toString(){
		return (int)low+"-"+(int)high;
	}
	
}
