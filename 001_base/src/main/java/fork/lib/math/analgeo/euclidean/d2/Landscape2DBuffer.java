package fork.lib.math.analgeo.euclidean.d2;

import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.applied.buffer.RegionBuffer;

import java.util.ArrayList;

//----------------------------------------------------------------------------------------------

/**
 * A RegionBuffer over the regions of a landscape; a null landscape is empty.
 */
public class Landscape2DBuffer extends RegionBuffer
{
	
	public Landscape2DBuffer(Landscape2D l){
		super(l == null? new ArrayList<Region>() : l.getRegions());
	}
	
	
	
	/**
	 * Sum of height times overlapping positions (inclusive) of the regions in bufs over gr.
	 */
	public static double getArea(ArrayList<Region> bufs, Region gr){
		double ret = 0;
		for( Region r : bufs ){
			if( !r.overlapsWith(gr) ) continue;
			ret += Double.parseDouble(r.attr().toString()) * (Math.min(r.high(), gr.high()) - Math.max(r.low(), gr.low()) + 1);
		}
		return ret;
	}
	
}
