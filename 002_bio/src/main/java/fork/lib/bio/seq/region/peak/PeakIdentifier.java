/*
 * Calls peaks from a coverage landscape by merging nearby regions per chromosome and keeping
 * merged runs whose tallest region exceeds a height threshold. getPeaks walks chromosomes in the
 * buffer's unsorted order. It hands each chromosome's region list to addPeaks, which appends to
 * one shared builder.
 */
package fork.lib.bio.seq.region.peak;

import fork.lib.base.file.io.txt.ReadTable;
import fork.lib.base.format.collection.FormatOp1D;
import fork.lib.bio.seq.parser.bedgraph.BedGraphReader;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.bio.seq.region.landscape.LandscapeBuffer;
import fork.lib.bio.seq.region.landscape.LandscapeBuilder;
import fork.lib.bio.seq.region.landscape.LandscapeScoring;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.applied.stat.Distribution;

import java.io.File;
import java.util.ArrayList;

public class PeakIdentifier {
	protected LandscapeBuffer lb = null;
	protected PeakIdentifierParam par = null;
	public PeakIdentifier(LandscapeBuffer lb) throws Exception {
		this(lb, null);
	}
	public PeakIdentifier(LandscapeBuffer lb, PeakIdentifierParam par) throws Exception {
		this.lb = lb;
		this.par = par;
		init();
	}

	/**
	 * A null parameter object is replaced with defaults: joinGap 50 and minHeight 1.
	 */
	protected void init() throws Exception {
		if (par == null) {
			par = new PeakIdentifierParam();
		}
	}

	public PeakIdentifierParam param() {
		return par;
	}

	public GenomicRegionsBuilder getPeaks() throws Exception {
		GenomicRegionsBuilder gb = new GenomicRegionsBuilder();
		String[] chrs = lb.getUnsortedChromosomeList();
		for (int i = 0; i < chrs.length; i++) {
			String chr = chrs[i];
			ArrayList<Region> rs = lb.getLandscape2DForChromosome(chr).getRegions();
			// join rs if gap is less than param.joinGap
			addPeaks(gb, chr, rs);
		}
		return gb;
	}
	/**
	 * Scans regions in list order, growing the current peak from its low end to each joining
	 * region's high end, so the list must run in ascending position. Each region's attr must be a
	 * Double height. For example, with defaults, heights 0.5, 3 and 0.8 at gaps of 30 then 100
	 * merge the first two (max 3, kept since 3 > 1) and leave the third alone (0.8, dropped). An
	 * empty list adds nothing.
	 */
	protected void addPeaks(GenomicRegionsBuilder gb, String chr, ArrayList<Region> rs) throws Exception {
		Region peak = null;
		double maxHeight = 0;
		for (int j = 0; j < rs.size(); j++) {
			Region r = rs.get(j);
			if (peak == null) {
				peak = r;
				maxHeight = ((Double)(r.attr())).doubleValue();
			} else {
				if (peak.distanceFrom(r) < par.joinGap) {
					peak = new Region(peak.low(), r.high());
					maxHeight = Math.max(maxHeight, ((Double)(r.attr())).doubleValue());
				} else {
					// The test is strictly greater, so a peak whose maximum equals minHeight is
					// dropped.
					if (maxHeight > par.minHeight) {
						gb.add(new GenomicRegion(chr, peak));
					}
					peak = r;
					maxHeight = ((Double)(r.attr())).doubleValue();
				}
			}
		}
		if (peak != null && maxHeight > par.minHeight) {
			gb.add(new GenomicRegion(chr, peak));
		}
	}
	public static void main(String[] args) throws Exception {
		File dir = new File("G:/mystudy/phd/files");
		File f = new File(dir + "/data\\human_rroe\\rna2\\fc1\\mcf7_rna2_nt_time-0_r1_fc1\\tophat/mcf7_rna2_nt_time-0_r1_fc1_rev.wig");
		File out = new File(dir + "/peaks.bed");
		LandscapeBuilder lb = (new BedGraphReader(f)).getLandscapeBuilder();
		PeakIdentifier pi = new PeakIdentifier(lb, null);
		GenomicRegionsBuilder gb = pi.getPeaks();
		LandscapeScoring ls = new LandscapeScoring(lb, gb) {};
		ls.writeToBedFile(out);
		
		Distribution dis = new Distribution(FormatOp1D.objToDouble((new ReadTable(out)).getColumn(4)));
		ArrayList<Distribution> qs = dis.quantileSubsets(100);
		for(int i = 0; i < qs.size(); i++){
			Distribution q = qs.get(i);
			System.out.println(i + "  " + q.mean() + "   " + q.size());
		}
		// Ratio of the highest to the lowest percentile subset mean; a zero lowest mean yields
		// Infinity or NaN.
		double r = qs.get(qs.size() - 1).mean() / qs.get(0).mean();
		System.out.println(r);
	}

}
