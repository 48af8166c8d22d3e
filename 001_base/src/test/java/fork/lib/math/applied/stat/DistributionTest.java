/*
 * Checks Distribution's weighted mean and its split into equal-count quantile subsets, including
 * the case with fewer values than subsets.
 */
package fork.lib.math.applied.stat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class DistributionTest
{
	@Test
	void weightedMeanAndQuantileSubsets(){
		Distribution d = new Distribution();
		d.add(4, 1);
		d.add(1, 3);
		d.add(2, 2);
		d.add(9, 0);
		assertEquals(6, d.size());
		// add takes a value and a count: 4×1 + 1×3 + 2×2 + 9×0 = 11 over 6 values, and the count-0
		// value adds nothing.
		assertEquals(11.0 / 6, d.mean(), 1e-12);
		ArrayList<Distribution> q = d.quantileSubsets(3);
		assertEquals(3, q.size());
		// Sorted, the values are 1,1,1,2,2,4, and thirds of them give {1,1}, {1,2} and {2,4}, with
		// means 1, 1.5 and 3.
		double[][] want = {{1, 2}, {1.5, 2}, {3, 2}};
		for( int i = 0; i < 3; i++ ){
			assertEquals(want[i][0], q.get(i).mean(), 1e-12);
			assertEquals(want[i][1], q.get(i).size());
		}
		ArrayList<Distribution> few = new Distribution(new double[]{7}).quantileSubsets(3);
		assertEquals(1, few.get(0).size());
		// A single value fills the first subset and leaves the last one empty, whose mean is NaN.
		assertTrue(Double.isNaN(few.get(2).mean()));
	}
}
