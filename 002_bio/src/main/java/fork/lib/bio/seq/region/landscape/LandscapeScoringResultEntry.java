/*
 * Holds the scores computed for one genomic region and turns lists of these entries into other
 * forms: a Distribution of one score column, a sorted GenomicRegionsBuilder, a BED file, or a
 * region-to-score map. The BED writer and the map both read the public gr and scores fields
 * straight from each entry.
 */
package fork.lib.bio.seq.region.landscape;

import fork.lib.bio.seq.parser.bed.BedAttribute;
import fork.lib.bio.seq.parser.bed.BedWriter;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.math.applied.stat.Distribution;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LandscapeScoringResultEntry {

	public GenomicRegion gr;
	public double [] scores;
	public Object attr;
	
	/**
	 * Keeps the given region and array as they are, so later changes to either show through this
	 * entry.
	 */
	public LandscapeScoringResultEntry(GenomicRegion gr, double [] scores) {
		this.gr = gr;
		this.scores = scores;
	}
	
	/**
	 * Entries with fewer than ind+1 scores are skipped. With ind 2, an entry holding two scores
	 * adds nothing.
	 */
	public static Distribution toDistribution(ArrayList<LandscapeScoringResultEntry> res, int ind) {
		Distribution dis = new Distribution();
		for (int i=0; i<res.size(); i++) {
			if (res.get(i).scores.length > ind) 
				dis.add(res.get(i).scores[ind]);
		}
		return dis;
	}
	
	/**
	 * The BED output comes from toGenomicRegionsBuilder, so regions are written sorted, with the
	 * first score as the value.
	 */
	public static void writeToBedFile(ArrayList<LandscapeScoringResultEntry> res, File out) throws Exception {
		BedWriter be = new BedWriter(toGenomicRegionsBuilder(res, 0));
		be.writeToFile(out);
	}
	
	/**
	 * The first score becomes the region value, the remaining scores are stored as extra bed fields.
	 * @param res
	 * @param ind
	 * @return
	 * @throws Exception
	 */
	public static GenomicRegionsBuilder toGenomicRegionsBuilder(ArrayList<LandscapeScoringResultEntry> res, int ind) throws Exception {
		// Each entry's own GenomicRegion object gets its value and attribute set here, so the
		// regions in res change as well. The ind argument is not read.
		GenomicRegionsBuilder gb = new GenomicRegionsBuilder();
		for (int i=0; i<res.size(); i++) {
			LandscapeScoringResultEntry ent = res.get(i);
			GenomicRegion gr = ent.gr;
			double [] vs = ent.scores;
			// Every region gets a fresh attribute, even when it has no scores, which replaces any
			// attribute it had before.
			BedAttribute ba = new BedAttribute();
			if (vs.length >= 1) {
				gr.setValue(vs[0]);
				if (vs.length > 1) {
					ArrayList<String> other = new ArrayList<>();
					for (int k=1; k<vs.length; k++) {
						other.add(Double.toString(vs[k]));
					}
					ba.setOtherFields(other);
				}
			}
			gr.setAttribute(ba);
			gb.add(gr);
		}
		// Sorting happens once, after all regions are added.
		gb.sortAll();
		return gb;
	}
	
	/**
	 * Regions act as keys, so if two entries hold equal regions, the later entry's score is kept.
	 */
	public static HashMap<GenomicRegion, Double> toHashMap(ArrayList<LandscapeScoringResultEntry> res, int ind) throws Exception {
		HashMap<GenomicRegion, Double>ret = new HashMap<>();
		for (int i=0; i<res.size(); i++) {
			LandscapeScoringResultEntry r = res.get(i);
			ret.put(r.gr, r.scores[ind]);
		}
		return ret;
	}
	
}
