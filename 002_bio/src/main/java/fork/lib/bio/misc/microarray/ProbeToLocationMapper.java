package fork.lib.bio.misc.microarray;

import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.landscape.LandscapeBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ids and vs are parallel lists; vs needs at least ids.size() entries. Ids with no region are
 * skipped. Each region carries its probe's value as its attribute.
 */
public abstract class ProbeToLocationMapper {
	
	/**
	 * Obtain mapping from probeID to related {@code GenomicRegion}.
	 * 
	 * @return
	 */
	public abstract HashMap<String,GenomicRegion> probeToRegion();
	
	/**
	 * Build {@code LandscapeBuilder} instance which contains single-region-loaded landscapes, each representing a 
	 * probe element.
	 * 
	 * @param ids
	 * @param vs
	 * @return
	 * @throws Exception 
	 */
	public LandscapeBuilder toLandscapeBuilder(
			ArrayList<String> ids,
			ArrayList<Double> vs
			) throws Exception{
		LandscapeBuilder lb=new LandscapeBuilder();
		HashMap<String, GenomicRegion> ptr = probeToRegion();
		for(int i=0;i<ids.size();i++){
			GenomicRegion gr = ptr.get(ids.get(i));
			if(gr==null)continue;
			Region r=new Region(gr.low(), gr.high());
			r.setAttribute(vs.get(i));
			lb.add(gr.chr(), r);
		}
		return lb;
	}

}
