package fork.lib.math.applied.learning.peak;

//----------------------------------------------------------------------------------------------

public class HeightPeakDetectorParam
{
	/** shortest peak kept, in positions */
	public int minLen = 150;
	/** a peak's ends are its outermost regions at least this fraction of the island's maximum */
	public double thrLowFrac = 0.2;
	/** largest gap, in positions, that still joins two regions into one island */
	public int maxGap = 10;
	
	public HeightPeakDetectorParam(){}
}
