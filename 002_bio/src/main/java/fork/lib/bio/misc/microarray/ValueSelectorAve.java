/*
 * Reduces a probe's values to their arithmetic mean.
 */
package fork.lib.bio.misc.microarray;

import fork.lib.math.algebra.Algebra1D;

public class ValueSelectorAve extends ArrayValueSelector {

	@Override
	public double selectValue(double[] vs) {
		return Algebra1D.mean(vs);
	}

}
