package fork.lib.math.algebra;

import java.util.Arrays;

//----------------------------------------------------------------------------------------------

public class Algebra1D
{
	
	/**
	 * NaN for an empty array.
	 */
	public static double mean(double[] v){
		double s = 0;
		for( double x : v ) s += x;
		return s / v.length;
	}
	
	public static double maxOf(double[] v){
		double ret = Double.NEGATIVE_INFINITY;
		for( double x : v ) ret = Math.max(ret, x);
		return ret;
	}
	
	/**
	 * Indices of v by descending value; equal values keep their original order.
	 */
	public static int[] getReversedIndexForOrigin(double[] v){
		Integer[] ind = new Integer[v.length];
		for( int i = 0; i < ind.length; i++ ) ind[i] = i;
		Arrays.sort(ind, (a, b) -> Double.compare(v[b], v[a]));
		int[] ret = new int[ind.length];
		for( int i = 0; i < ret.length; i++ ) ret[i] = ind[i];
		return ret;
	}
	
}
