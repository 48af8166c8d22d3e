/*
 * Base type for locator results, keeping the target region being classified.
 */
package fork.lib.bio.seq.region.locate;

import fork.lib.bio.seq.region.GenomicRegion;

public class RelativeLocation {
	protected GenomicRegion tar = null;
	public RelativeLocation(GenomicRegion tar){
		this.tar = tar;
	}
}
