/*
 * Checks that Landscape2D keeps its regions ordered by start, that RegionBuffer and
 * Landscape2DBuffer return the regions overlapping a query, and that getArea sums attribute times
 * inclusive length; reg builds an attributed Region, and str prints a list as Region's "low-high"
 * texts.
 */
package fork.lib.math.analgeo.euclidean.d2;

import static org.junit.jupiter.api.Assertions.*;

import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.applied.buffer.RegionBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class LandscapeTest
{
	static Region reg(double l, double h, Object a) throws Exception{
		Region r = new Region(l, h);
		r.setAttribute(a);
		return r;
	}
	
	static String str(List<Region> rs){
		return rs.toString();
	}
	
	@Test
	void addKeepsOrderWhenAddedOutOfOrder() throws Exception{
		Landscape2D l = new Landscape2D();
		l.add(reg(30, 35, 1.0));
		l.add(reg(10, 15, 1.0));
		l.add(reg(20, 25, 1.0));
		l.add(reg(10, 12, 2.0));
		l.add(reg(40, 45, 1.0));
		// The list is sorted by low end, and the two regions starting at 10 keep the order they
		// were added in, so the later 10-12 with attribute 2.0 sits at index 1.
		assertEquals("[10-15, 10-12, 20-25, 30-35, 40-45]", str(l.getRegions()));
		assertEquals(2.0, l.getRegions().get(1).attr());
	}
	
	@Test
	void buffersReturnExactlyTheOverlappingRegions() throws Exception{
		ArrayList<Region> rs = new ArrayList<Region>();
		for( int[] p : new int[][]{{50, 60}, {10, 20}, {200, 210}, {1, 100}, {30, 40}} ) rs.add(reg(p[0], p[1], null));
		RegionBuffer b = new RegionBuffer(rs);
		assertEquals("[1-100, 30-40, 50-60]", str(b.reloadAndGetList(new Region(35, 55))));
		assertEquals("[1-100, 10-20]", str(b.reloadAndGetList(new Region(5, 15))));
		assertEquals("[]", str(b.reloadAndGetList(new Region(150, 199))));
		// Touching at one point counts as overlap: query 210-300 meets 200-210 at 210.
		assertEquals("[200-210]", str(b.reloadAndGetList(new Region(210, 300))));
		assertEquals("[1-100, 10-20]", str(b.reloadAndGetList(new Region(20, 29))));
		// A buffer built on null gives an empty list, not an exception.
		assertTrue(new Landscape2DBuffer(null).reloadAndGetList(new Region(0, 1000)).isEmpty());
	}
	
	@Test
	void areaCountsInclusivePositions() throws Exception{
		ArrayList<Region> bufs = new ArrayList<Region>(List.of(reg(1, 10, 2.0), reg(20, 29, "0.5"), reg(30, 40, 7.0)));
		// Positions count inclusively: 1-10 meets 5-24 on 5..10, so 6 × 2.0 = 12, and 20-29 meets
		// it on 20..24, so 5 × 0.5 = 2.5, with the String attribute "0.5" taken as 0.5; 30-40 lies
		// outside.
		assertEquals(12 + 2.5, Landscape2DBuffer.getArea(bufs, new Region(5, 24)));
	}
}
