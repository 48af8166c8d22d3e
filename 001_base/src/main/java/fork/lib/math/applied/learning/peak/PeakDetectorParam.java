/*
 * Carries no settings; PeakDetector accepts it but never reads it.
 */
package fork.lib.math.applied.learning.peak;

//----------------------------------------------------------------------------------------------

public class PeakDetectorParam
{
	public PeakDetectorParam(){}
}
