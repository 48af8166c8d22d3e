/*
 * Records a target lying between genes, with its lower (left) and higher (right) neighbour; either
 * is null at a chromosome end.
 */
package fork.lib.bio.seq.region.locate;

import fork.lib.bio.seq.region.Gene;
import fork.lib.bio.seq.region.GenomicRegion;

public class RelativeLocationIntergenic extends RelativeLocation {
	protected Gene left = null;
	protected Gene right = null;
	public RelativeLocationIntergenic(GenomicRegion tar, Gene left, Gene right){
		super(tar);
		this.left = left;
		this.right = right;
	}
	public Gene left(){
		return left;
	}
	public Gene right(){
		return right;
	}
}
