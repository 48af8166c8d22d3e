package fork.lib.math.applied.stat;

import java.util.ArrayList;
import java.util.Comparator;

//----------------------------------------------------------------------------------------------

/**
 * A weighted sample of doubles kept as (value, weight) pairs.
 */
public class Distribution
{
	protected ArrayList<double[]> ents = new ArrayList<double[]>();
	protected long total = 0;
	
	
	
	public Distribution(){}
	
	public Distribution(double[] vs){
		for( double v : vs ) add(v);
	}
	
	
	
	public void add(double v){
		add(v, 1);
	}
	
	/**
	 * A weight of 0 or less adds nothing.
	 */
	public void add(double v, int w){
		if( w <= 0 ) return;
		ents.add(new double[]{v, w});
		total += w;
	}
	
	/**
	 * NaN when empty.
	 */
	public double mean(){
		double s = 0;
		for( double[] e : ents ) s += e[0] * e[1];
		return s / total;
	}
	
	/**
	 * Total weight.
	 */
	public int size(){
		return (int) total;
	}
	
	/**
	 * n groups from lowest to highest: the weight unit of rank k goes to group k*n/total, so an
	 * entry crossing a boundary is split between groups.
	 */
	public ArrayList<Distribution> quantileSubsets(int n){
		ArrayList<Distribution> ret = new ArrayList<Distribution>();
		for( int i = 0; i < n; i++ ) ret.add(new Distribution());
		ArrayList<double[]> es = new ArrayList<double[]>(ents);
		es.sort(Comparator.comparingDouble(e -> e[0]));
		long k = 0;
		for( double[] e : es ){
			long rem = (long) e[1];
			while( rem > 0 ){
				int g = (int) (k * n / total);
				// first rank of group g+1
				long next = ((g + 1) * total + n - 1) / n;
				long take = Math.min(rem, next - k);
				ret.get(g).add(e[0], (int) take);
				k += take;
				rem -= take;
			}
		}
		return ret;
	}
	
}
