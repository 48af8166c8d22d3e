/*
 * Runs HeightPeakDetector on a hand-built landscape with a low-edge fraction of 0.5 and a minimum
 * length of 100, and checks that null inputs give no peaks.
 */
package fork.lib.math.applied.learning.peak;

import static org.junit.jupiter.api.Assertions.*;

import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.analgeo.euclidean.d2.Landscape2D;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class HeightPeakDetectorTest
{
	@Test
	void islandsJoinGapsCutLowEdgesAndDropShortPeaks() throws Exception{
		Landscape2D l = new Landscape2D();
		double[][] rs = {{100, 109, 1}, {110, 159, 10}, {170, 199, 4}, {200, 209, 6}, {210, 220, 0},
				{221, 319, 20}, {400, 499, 3}};
		for( double[] r : rs ){
			Region g = new Region(r[0], r[1]);
			g.setAttribute(r[2]);
			l.add(g);
		}
		HeightPeakDetectorParam p = new HeightPeakDetectorParam();
		p.thrLowFrac = 0.5;
		p.minLen = 100;
		ArrayList<Region> ps = new HeightPeakDetector(l, p).getAllPeaks();
		// In the expected result, 100-109 (height 1) is cut off as a low edge, the 160-169 gap is
		// bridged, the height-0 region 210-220 splits the islands, 221-319 is dropped as only 99
		// positions long, and the first peak carries the island's top height, 10.
		assertEquals("[110-209, 400-499]", ps.toString());
		assertEquals(10.0, ps.get(0).attr());
		assertTrue(new HeightPeakDetector(null, null).getAllPeaks().isEmpty());
	}
}
