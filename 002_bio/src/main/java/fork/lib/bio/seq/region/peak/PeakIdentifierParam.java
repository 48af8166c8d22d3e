/*
 * Defaults for PeakIdentifier: the merge gap and the height peaks must exceed.
 */
package fork.lib.bio.seq.region.peak;

public class PeakIdentifierParam {
	public int joinGap = 50;
	public int minHeight = 1;
}
