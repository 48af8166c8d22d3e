/*
 * Holds a promoter length setting for GeneLocator, defaulting to 1000.
 */
package fork.lib.bio.seq.region.locate;

public class GeneLocatorParam {
	public int promoterLength = 1000;
}
