/*
 * Default settings PeakIdentifierIsland copies into its height peak detector.
 */
package fork.lib.bio.seq.region.peak;

public class PeakIdentifierIslandParam {
	public int minLen = 150;
	public double thrLowFrac = 0.2;
	public int maxGap = 10;
}
