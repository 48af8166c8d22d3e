/*
 * Checks Region's closed-interval rules. Shared or touching endpoints count as overlap, distance
 * counts the positions strictly between two regions, and a low above high is rejected both at
 * construction and by setLowHigh.
 */
package fork.lib.math.algebra.elementary.set.continuous;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RegionTest
{
	@Test
	void closedIntervalRules() throws Exception{
		Region a = new Region(1, 10), b = new Region(10, 20), c = new Region(11, 20);
		assertTrue(a.overlapsWith(b));
		assertFalse(a.overlapsWith(c));
		// Sharing only position 10 still overlaps, giving [10, 10].
		assertEquals(new Region(10, 10), a.overlap(b));
		assertThrows(Exception.class, () -> a.overlap(c));
		assertEquals(new Region(1, 20), a.union(c));
		// Positions 201 to 204 lie between the regions, which gives 4 in either order.
		assertEquals(4, new Region(100, 200).distanceFrom(new Region(205, 300)));
		assertEquals(4, new Region(205, 300).distanceFrom(new Region(100, 200)));
		// Ending at 10 and starting at 11 do not overlap but are adjacent, so the distance is 0.
		assertEquals(0, a.distanceFrom(c));
		assertEquals(0, a.distanceFrom(b));
		assertTrue(c.higherThan(a) && a.lowerThan(c));
		assertFalse(b.higherThan(a) || a.lowerThan(b));
	}
	
	@Test
	void lowAboveHighThrows() throws Exception{
		assertThrows(Exception.class, () -> new Region(5, 4));
		Region r = new Region(5, 5);
		assertThrows(Exception.class, () -> r.setLowHigh(6, 5));
		// The rejected setLowHigh call leaves r at [5, 5].
		assertEquals(new Region(5, 5), r);
	}
}
