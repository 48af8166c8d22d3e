package fork.lib.bio.misc.microarray;

import fork.lib.base.format.collection.FormatOp1D;

import java.util.ArrayList;

/**
 * Picks one value to represent all probe values of an id.
 */
public abstract class ArrayValueSelector {

	public abstract double selectValue(double[] vs);
	
	public double selectValue(ArrayList<Double> vs){
		return selectValue(FormatOp1D.objToDouble(vs.toArray()));
	}

}
