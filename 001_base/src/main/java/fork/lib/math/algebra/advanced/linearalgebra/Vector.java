/*
 * Holds a growable list of doubles that can be summed, iterated, sliced and reversed. subset and
 * invert both build new vectors, so they never change this one.
 */
package fork.lib.math.algebra.advanced.linearalgebra;

import java.util.ArrayList;
import java.util.Iterator;

//----------------------------------------------------------------------------------------------

public class Vector implements Iterable<Double>
{
	protected ArrayList<Double> vs = new ArrayList<Double>();
	
	
	
	public Vector(){}
	
	public Vector(double[] a){
		for( double v : a ) vs.add(v);
	}
	
	
	
	public int size(){
		return vs.size();
	}
	
	public void add(double v){
		vs.add(v);
	}
	
	public double sum(){
		double ret = 0;
		for( double v : vs ) ret += v;
		return ret;
	}
	
	/**
	 * Elements l..h, both inclusive.
	 */
	public Vector subset(int l, int h){
		Vector ret = new Vector();
		// h + 1 makes h inclusive: subset(1, 2) on [5, 6, 7, 8] gives [6, 7].
		ret.vs.addAll(vs.subList(l, h+1));
		return ret;
	}
	
	/**
	 * The elements in reversed order.
	 */
	public Vector invert(){
		Vector ret = new Vector();
		for( int i = vs.size()-1; i >= 0; i-- ) ret.vs.add(vs.get(i));
		return ret;
	}
	
	@Override
	public Iterator<Double> iterator(){
		return vs.iterator();
	}
	
}
