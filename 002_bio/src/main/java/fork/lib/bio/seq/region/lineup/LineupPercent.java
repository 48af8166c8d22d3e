/*
 * Builds fixed-width profiles by scoring each region's body, which is the region shrunk by left
 * and right, in 10-base bins. Each result is flipped on the minus strand so it reads in strand
 * order, then resampled to m points. Chromosome files come from splitting the bedGraph, are read
 * one at a time, and are removed when done.
 */
package fork.lib.bio.seq.region.lineup;

import fork.lib.base.collection.Pair;
import fork.lib.bio.seq.parser.bedgraph.BedGraphReader;
import fork.lib.bio.seq.parser.bedgraph.BedGraphSplitter;
import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.bio.seq.region.landscape.LandscapeBuffer;
import fork.lib.bio.seq.region.landscape.LandscapeScoring;
import fork.lib.bio.seq.region.landscape.LandscapeScoringResultEntry;
import fork.lib.math.algebra.advanced.linearalgebra.Vector;

import java.io.File;
import java.util.ArrayList;

public class LineupPercent extends Lineup{

	public LineupPercent(GenomicRegionsBuilder gb, String bedgraph, int left, int right, int m) throws Exception{

		BedGraphSplitter sp = new BedGraphSplitter(bedgraph);
		sp.start();
		for (String chr : gb.chromosomeList()) {
			File lbf = sp.getFileForChromosome(chr);
			// Chromosomes with no bedGraph data are skipped.
			if (lbf == null)
				continue;
			scoreGBLB(vecs, gb.getGenomicRegionsBuilderForChromosome(chr), (new BedGraphReader(lbf).getLandscapeBuilder()), left, right, m);
		}
		
		sp.removeAll();

	}

	/**
	 * Output point i averages the input elements from l to h, where l and h are the scaled
	 * positions of i and i+1 over size-1. Neighbouring bins share an end element. With 11 inputs
	 * and len 5, point 0 uses elements 0 to 2, point 1 uses elements 2 to 4, and the last uses 8
	 * to 10.
	 */
	protected static Vector stretch(Vector vs, int len) {
		Vector ret = new Vector();
		for (int i=0; i<len; i++) {
			int l = (int) Math.floor((double)(vs.size()-1)*i/len);
			int h = (int) Math.floor((double)(vs.size()-1)*(i+1)/len);
			double v = vs.subset(l, h).sum() / (h-l+1);
			ret.add(v);
		}
		return ret;
	}

	protected static void scoreGBLB(ArrayList<Pair<String, Vector>> vecs, GenomicRegionsBuilder gb, LandscapeBuffer lb, int left, int right, int m) throws Exception {
		GenomicRegionsBuilder cdss = new GenomicRegionsBuilder();
	
		for (GenomicRegion gr : gb) {
			DirectionalGenomicRegion dr = (DirectionalGenomicRegion)gr;
			try {
			// Negative extensions move both ends inward. Regions for which this throws are left
			// out of the result.
			DirectionalGenomicRegion cd = dr.getExtendedRegion(-left, -right);
			cdss.add(cd);
			} catch (Exception ex) {/*ignore it*/}
		}
		
		LandscapeScoring ls = LineupSide.landscapeScoring(cdss, lb, 10);
		ArrayList<LandscapeScoringResultEntry> res = ls.getResultEntries();
		for (LandscapeScoringResultEntry en : res) {
			
			// Entries holding just one bin are not added.
			if (en.scores.length == 1) continue;
		
			Vector vec = new Vector(en.scores);
			if (((DirectionalGenomicRegion)en.gr).strand() == '-')
				vec = vec.invert();
					
			vec = stretch(vec, m);
						
			// The label is the region ID, a tab, then the region in UCSC form.
			vecs.add(new Pair<String, Vector>(en.gr.getID()+"\t"+en.gr.toUCSCFormat(), vec));
		}
	}
	

}
