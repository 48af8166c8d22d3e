/*
 * Static helpers that each return a new builder derived from an input builder: strand filters and
 * flips, 5' and 3' end windows, extensions, genic regions and intergenic gaps, length filters,
 * joins of nearby regions, and a GTF filter. Most of them clone or rebuild each region rather than
 * changing the input, but the convergent and divergent gap finders sort the input in place.
 * Several cast every region to DirectionalGenomicRegion, and the gap finders read the builder's
 * per-chromosome map directly, pairing each region with the one stored before it.
 */
package fork.lib.bio.seq.region.builder;

import fork.lib.bio.seq.parser.gtfgff.GtfFilter;
import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.util.ArrayList;
import java.util.Iterator;

public class GenomicRegionsModifier{

	/**
	 * Each region is cloned and only its bounds are replaced by the 5' window, so the clone's
	 * other fields are kept; the result is sorted.
	 */
	public static GenomicRegionsBuilder getFivePrimeEnds(GenomicRegionsBuilder gb, int up, int down) throws Exception{
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		for( Iterator<GenomicRegion> it = gb.iterator() ; it.hasNext() ; ){
			DirectionalGenomicRegion dr = (DirectionalGenomicRegion) it.next().clone();
			DirectionalGenomicRegion fp = dr.getFivePrimeEnd(up, down);
			dr.setLowHigh(fp.low(), fp.high());
			ret.add(dr);
		}

		ret.sortAll();

		return ret;
	}

	public static GenomicRegionsBuilder getThreePrimeEnds(GenomicRegionsBuilder gb, int up, int down) throws Exception{
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		for( Iterator<GenomicRegion> it = gb.iterator() ; it.hasNext() ; ){
			DirectionalGenomicRegion dr = (DirectionalGenomicRegion) it.next().clone();
			// As in getFivePrimeEnds, the clone keeps its other fields and takes only the bounds
			// of the 3' window.
			DirectionalGenomicRegion tp = dr.getThreePrimeEnd(up, down);
			dr.setLowHigh(tp.low(), tp.high());
			ret.add(dr);
		}

		ret.sortAll();
		return ret;
	}

	public static GenomicRegionsBuilder getExtendedRegions(GenomicRegionsBuilder gb, int up, int down) throws Exception{
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		for( Iterator<GenomicRegion> it = gb.iterator() ; it.hasNext() ; ){
			GenomicRegion gr = it.next();
			GenomicRegion nr = null;
			// The directional variant is used when the region has a strand; null results are
			// dropped.
			if( gr instanceof DirectionalGenomicRegion ){
				DirectionalGenomicRegion dr = (DirectionalGenomicRegion) gr;
				nr = dr.getExtendedRegion(up, down);
			}else{
				nr = gr.getExtendedRegion(up, down);
			}
			if( nr != null ){
				ret.add(nr);
			}
		}

		ret.sortAll();
		return ret;
	}

	/**
	 * Regions whose genic region cannot be built are dropped; the others keep their ID and
	 * attribute, and the result is left unsorted.
	 */
	public static GenomicRegionsBuilder getGenicRegions(GenomicRegionsBuilder gb, int fpd, int tpu){
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		for( Iterator<GenomicRegion> it = gb.iterator() ; it.hasNext() ; ){
			DirectionalGenomicRegion dr = (DirectionalGenomicRegion) it.next();
			try{
				DirectionalGenomicRegion newr = new DirectionalGenomicRegion(dr.chr(), dr.strand(), dr.getGenicRegion(fpd, tpu));
				newr.setAttribute(dr.attr());
				newr.setID(dr.getID());
				ret.add(newr);
			}catch( Exception e ){
				continue;
			}
		}

		return ret;
	}

	public static GenomicRegionsBuilder getAllIntergenicRegions(GenomicRegionsBuilder gb) throws Exception{
		return getIntergenicRegions(gb, 0);
	}

	/**
	 * Each gap runs from one past the previous region's high to one before the next region's low,
	 * narrowed by side on both ends, so a previous high of 100, a next low of 200 and side 10 give
	 * [111,189]. Gaps are given strand '+', and pairs whose construction throws are skipped.
	 */
	public static GenomicRegionsBuilder getIntergenicRegions(GenomicRegionsBuilder gb, int side) throws Exception{
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		// regions are taken in their stored order, without re-sorting
		for( String chr : gb.chromosomeList() ){
			ArrayList<Region> regs = gb.map.get(chr);
			for( int i = 1 ; i < regs.size() ; i++ ){
				Region r = regs.get(i);
				Region pr = regs.get(i - 1);
				int low = (int)pr.high() + 1 + side;
				int high = (int)r.low() - 1 - side;

				try{
					ret.add(new DirectionalGenomicRegion(chr, '+', low, high));
				}catch( Exception e ){
					continue;
				}
			}
		}
		ret.sortAll();
		return ret;

	}

	/*
	 * 기존에 5UTR, 3UTR, 50bp upstream 등이 지정되어있으면 이를 제외한 candidate를 찾는다는 것에 주의.
	 */
	public static GenomicRegionsBuilder getConvergentIntergenicRegions(GenomicRegionsBuilder gb){

		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		// This sorts the caller's builder in place, so that neighbours in the map are adjacent on
		// the chromosome.
		gb.sortAll();

		for( Iterator<String> it = gb.map.keySet().iterator() ; it.hasNext() ; ){
			String chr = it.next();
			ArrayList<Region> regs = gb.map.get(chr);
			for( int i = 1 ; i < regs.size() ; i++ ){
				DirectionalGenomicRegion r = (DirectionalGenomicRegion) regs.get(i);
				DirectionalGenomicRegion pr = (DirectionalGenomicRegion) regs.get(i - 1);

				// Overlapping neighbours leave no gap; a '+' region followed by a '-' region gives
				// an unstranded gap between them.
				if( r.overlapsWith(pr) ) continue;
				if( pr.strand() == '+' && r.strand() == '-' ){
					try{
						ret.add(new GenomicRegion(chr, (int)pr.high() + 1, (int)r.low() - 1));
					}catch( Exception e ){
						continue;
					}
				}
			} // for r, pr
		} // for chr

		ret.sortAll();
		return ret;
	}

	public static GenomicRegionsBuilder getDivergentIntergenicRegions(GenomicRegionsBuilder gb) throws Exception{

		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		// This also sorts the input in place; here the pair must be '-' followed by '+'.
		gb.sortAll();

		for( Iterator<String> it = gb.map.keySet().iterator() ; it.hasNext() ; ){
			String chr = it.next();
			ArrayList<Region> regs = gb.map.get(chr);
			for( int i = 1 ; i < regs.size() ; i++ ){
				DirectionalGenomicRegion r = (DirectionalGenomicRegion) regs.get(i);
				DirectionalGenomicRegion pr = (DirectionalGenomicRegion) regs.get(i - 1);

				if( r.overlapsWith(pr) ) continue;
				if( pr.strand() == '-' && r.strand() == '+' ){

					try{
						ret.add(new GenomicRegion(chr, (int)pr.high() + 1, (int)r.low() - 1));
					}catch( Exception e ){
						continue;
					}
				}
			} // for r, pr
		} // for chr

		ret.sortAll();
		return ret;
	}

	public static GenomicRegionsBuilder getSameDirectionIntergenicRegions(GenomicRegionsBuilder gb) throws Exception{

		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		// Unlike the two methods above, the input is not sorted first, so stored order decides
		// which regions are neighbours; any pair on the same strand counts.
		for( Iterator<String> it = gb.map.keySet().iterator() ; it.hasNext() ; ){
			String chr = it.next();
			ArrayList<Region> regs = gb.map.get(chr);
			for( int i = 1 ; i < regs.size() ; i++ ){
				DirectionalGenomicRegion r = (DirectionalGenomicRegion) regs.get(i);
				DirectionalGenomicRegion pr = (DirectionalGenomicRegion) regs.get(i - 1);

				if( r.overlapsWith(pr) ) continue;
				if( pr.strand() == r.strand() ){

					try{
						ret.add(new GenomicRegion(chr, (int)pr.high() + 1, (int)r.low() - 1));
					}catch( Exception e ){
						continue;
					}
				}
			} // for r, pr
		} // for chr

		ret.sortAll();
		return ret;
	}

	/**
	 * Clones the forward-strand regions; a region on neither strand lands in neither this result
	 * nor that of getReverseStrand.
	 */
	public static GenomicRegionsBuilder getForwardStrand(GenomicRegionsBuilder gb){
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		for( Iterator<GenomicRegion> it = gb.iterator() ; it.hasNext() ; ){
			DirectionalGenomicRegion dr = (DirectionalGenomicRegion) it.next().clone();
			if( dr.isOnForwardStrand() ) ret.add(dr);
		}

		return ret;
	}

	public static GenomicRegionsBuilder getReverseStrand(GenomicRegionsBuilder gb){
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		for( Iterator<GenomicRegion> it = gb.iterator() ; it.hasNext() ; ){
			DirectionalGenomicRegion dr = (DirectionalGenomicRegion) it.next().clone();
			if( dr.isOnReverseStrand() ) ret.add(dr);
		}

		return ret;
	}

	/**
	 * Swaps '+' and '-' on clones; a region on neither strand is copied unchanged.
	 */
	public static GenomicRegionsBuilder getComplementaryStrand(GenomicRegionsBuilder gb){
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		for( Iterator<GenomicRegion> it = gb.iterator() ; it.hasNext() ; ){
			DirectionalGenomicRegion dr = (DirectionalGenomicRegion) it.next().clone();
			if( dr.isOnReverseStrand() ){
				dr.setStrand('+');
			}
			else if( dr.isOnForwardStrand() ){
				dr.setStrand('-');
			}
			ret.add(dr);
		}

		return ret;
	}


	public static GenomicRegionsBuilder setStrand(GenomicRegionsBuilder gb, final char strand) throws Exception{
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		for( Iterator<GenomicRegion> it = gb.iterator() ; it.hasNext() ; ){
			// Every region is rewrapped with the given strand, and the result is not sorted.
			ret.add(new DirectionalGenomicRegion(strand, it.next()));
		}

		return ret;
	}

	/**
	 * Both bounds are inclusive and are compared with the range cast to int, so lengthGreaterThan
	 * and lengthLessThan also keep regions of length exactly l.
	 */
	public static GenomicRegionsBuilder lengthThreshold(GenomicRegionsBuilder gb, final int min, final int max){
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

		for( Iterator<GenomicRegion> it = gb.iterator() ; it.hasNext() ; ){
			GenomicRegion gr = it.next().clone();
			int l = (int)gr.getRange();
			if( l >= min && l <= max ) ret.add(gr);
		}

		return ret;
	}

	public static GenomicRegionsBuilder lengthGreaterThan(GenomicRegionsBuilder gb, int l){
		return lengthThreshold(gb, l, Integer.MAX_VALUE);
	}

	public static GenomicRegionsBuilder lengthLessThan(GenomicRegionsBuilder gb, int l){
		return lengthThreshold(gb, Integer.MIN_VALUE, l);
	}

	/**
	 * Each strand is joined separately, so regions on opposite strands never merge; regions on
	 * neither strand are left out.
	 */
	public static GenomicRegionsBuilder join(GenomicRegionsBuilder gb, int gap /* if less */)
	throws Exception{
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();
		GenomicRegionsBuilder jfor = joinSameStrand(GenomicRegionsModifier.getForwardStrand(gb), gap);
		GenomicRegionsBuilder jrev = joinSameStrand(GenomicRegionsModifier.getReverseStrand(gb), gap);
		ret.addAll(jfor);
		ret.addAll(jrev);

		ret.sortAll();
		return ret;
	}

	/**
	 * Walks the regions in iteration order without sorting, so only neighbours in that order can
	 * join. A region whose distance from the running one is strictly below gap is absorbed into a
	 * span from the lower low to the higher high, so [100,200] and [205,300] become [100,300] when
	 * their distance is under gap. Every emitted region gets the ID "".
	 */
	protected static GenomicRegionsBuilder joinSameStrand(GenomicRegionsBuilder gbtar, int gap)
	throws Exception{
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();
		Iterator<GenomicRegion> it = gbtar.iterator();
		GenomicRegion prev = null;
		while( it.hasNext() ){
			GenomicRegion gr = it.next().clone();

			// The first region, or a change of chromosome, closes the running region and starts a
			// new one.
			if( prev == null || !gr.chr().equals(prev.chr()) ){
				if( prev != null ){
					prev.setID("");
					ret.add(prev);
				}
				prev = gr;
				continue;
			}

			else{ // next
				if( gr.distanceFrom(prev) < gap ){
					DirectionalGenomicRegion dr = (DirectionalGenomicRegion) gr;
					prev = new DirectionalGenomicRegion(dr.chr(), dr.strand(), (int)Math.min(dr.low(), prev.low()), (int)Math.max(
					    dr.high(), prev.high()));
				}else{
					prev.setID("");
					ret.add(prev);
					prev = gr;
				}
			}
		}

		// The last running region is emitted here, since the loop only emits on a break.
		if( prev != null ){
			prev.setID("");
			ret.add(prev);
		}

		return ret;
	}

	
	/**
	 * A null filter defaults to the protein-coding filter.
	 */
	public static GenomicRegionsBuilder applyGtfFilter(GenomicRegionsBuilder gb, GtfFilter filt) throws Exception{
		if( filt == null ) filt = GtfFilter.proteinCoding();
		return filt.apply(gb);
	}
	
}
