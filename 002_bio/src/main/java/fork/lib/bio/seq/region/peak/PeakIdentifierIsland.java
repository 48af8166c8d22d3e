/*
 * Calls peaks chromosome by chromosome by running a HeightPeakDetector over each chromosome's
 * landscape. Every detected region goes into one builder, which getPeaks then sorts. The
 * constructor fills in default parameters when none are given.
 */
package fork.lib.bio.seq.region.peak;

import fork.lib.base.file.FileName;
import fork.lib.bio.seq.parser.bedgraph.BedGraphReader;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.bio.seq.region.landscape.LandscapeBuffer;
import fork.lib.bio.seq.region.landscape.LandscapeBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.analgeo.euclidean.d2.Landscape2D;
import fork.lib.math.applied.learning.peak.HeightPeakDetector;
import fork.lib.math.applied.learning.peak.HeightPeakDetectorParam;

import java.io.File;
import java.util.ArrayList;

public class PeakIdentifierIsland {
	protected LandscapeBuffer lb = null;
	protected PeakIdentifierIslandParam par = null;
	public PeakIdentifierIsland(LandscapeBuffer lb, PeakIdentifierIslandParam par) throws Exception {
		this.lb = lb;
		this.par = par;
		init();
	}
	/**
	 * A null par falls back to minLen 150, thrLowFrac 0.2 and maxGap 10.
	 */
	protected void init() throws Exception {
		if (par == null) {
			par = new PeakIdentifierIslandParam();
		}
	}

	public PeakIdentifierIslandParam param() {
		return par;
	}

	/**
	 * Peaks are found per chromosome by HeightPeakDetector with par's length, fraction and gap. The
	 * result is sorted before returning.
	 */
	public GenomicRegionsBuilder getPeaks() throws Exception {
		GenomicRegionsBuilder gb = new GenomicRegionsBuilder();
		HeightPeakDetectorParam hp = new HeightPeakDetectorParam();
		// Only these three settings are passed on; other detector settings keep
		// HeightPeakDetectorParam's defaults.
		hp.minLen = par.minLen; hp.thrLowFrac = par.thrLowFrac; hp.maxGap = par.maxGap;
		String[] chrs = lb.getChromosomeList();
		for (int i = 0; i < chrs.length; i++) {
			String chr = chrs[i];
			// Prints each chromosome name to standard output as progress.
			System.out.println(chr);
			Landscape2D ls = lb.getLandscape2DForChromosome(chr);
			HeightPeakDetector dd = new HeightPeakDetector(ls, hp);
			ArrayList<Region> ps = dd.getAllPeaks();
			for(int j = 0; j < ps.size(); j++){
				gb.add(new GenomicRegion(chr, ps.get(j)));
			}
		}
		gb.sortAll();
		return gb;
	}
	/**
	 * Demo run that reads a local wig track, calls peaks with default settings and writes them as
	 * a BED file named peak_ plus the input's base name in the output folder.
	 */
	public static void main(String[] args) throws Exception {
		File dir = new File("E:\\jdoe\\mystudy\\phd\\files");
		File f = new File(dir + "/data/chip-seq/norm/norm_wig_chip_htz1-anti660_772-wt_sd_20131104-r1_pe1_sacCer1.wig");
		File od = new File(dir + "/data/chip-seq/norm/peak3");
		LandscapeBuilder lb = (new BedGraphReader(f)).getLandscapeBuilder();
		PeakIdentifierIsland pi = new PeakIdentifierIsland(lb, null);
		pi.getPeaks().writeToFileBed(new File(od + "/peak_" + FileName.baseName(f) + ".bed"));
	}

}
