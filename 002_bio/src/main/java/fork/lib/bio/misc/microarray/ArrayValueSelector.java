package fork.lib.bio.misc.microarray;

import java.util.ArrayList;

/**
 * Picks one value to represent all probe values of an id.
 */
public abstract class ArrayValueSelector {

	public abstract double selectValue(double[] vs);
	
	public double selectValue(ArrayList<Double> vs){
		double[] a = new double[vs.size()];
		for(int i = 0; i < a.length; i++) a[i] = vs.get(i);
		return selectValue(a);
	}

}
