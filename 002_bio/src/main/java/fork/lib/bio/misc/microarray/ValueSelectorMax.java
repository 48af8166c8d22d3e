/*
 * Reduces a probe's values to the largest one.
 */
package fork.lib.bio.misc.microarray;

import fork.lib.math.algebra.Algebra1D;

public class ValueSelectorMax extends ArrayValueSelector {

	@Override
	public double selectValue(double[] vs) {
		return Algebra1D.maxOf(vs);
	}

}
