package fork.lib.math.applied.learning.peak;

import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.analgeo.euclidean.d2.Landscape2D;

import java.util.ArrayList;

//----------------------------------------------------------------------------------------------

/**
 * Peaks of a landscape found by a HeightPeakDetector; p and ep are accepted but unused.
 */
public class PeakDetector
{
	public ArrayList<Region> regs;
	
	
	
	public PeakDetector(Landscape2D ls, PeakDetectorParam p, EMPeakDetectorParam ep, HeightPeakDetectorParam hp) throws Exception{
		regs = new HeightPeakDetector(ls, hp).getAllPeaks();
	}
	
}
