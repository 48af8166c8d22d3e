/*
 * Builds per-region signal profiles averaged in fixed windows, reversed for minus-strand regions,
 * and stores them in vecs for writing. The profiles come either from one landscape, or from a
 * bedGraph that is split into one file per chromosome, read one at a time, and removed afterwards.
 * LineupPercent reuses landscapeScoring with a window of 10.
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
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.File;
import java.util.ArrayList;

public class LineupSide extends Lineup{

	private int win;

	public LineupSide() {}
	
	public LineupSide(GenomicRegionsBuilder gb, LandscapeBuffer lb, int win) throws Exception {
		this.win = win;
		scoreGBLB(vecs, gb, lb, win);
	}
	
	public LineupSide(GenomicRegionsBuilder gb, String bedgraph, int win) throws Exception {
		BedGraphSplitter sp = new BedGraphSplitter(bedgraph);
		sp.start();
		for (String chr : gb.getChromosomeList()) {
			File lbf = sp.getFileForChromosome(chr);
			if (lbf == null)
				continue;
			scoreGBLB(vecs, gb.getGenomicRegionsBuilderForChromosome(chr), (new BedGraphReader(lbf).getLandscapeBuilder()), win);
		}
		
		sp.removeAll();
	}


	/**
	 * Regions must be DirectionalGenomicRegion, because each one is cast to read its strand.
	 */
	protected static void scoreGBLB(ArrayList<Pair<String, Vector>> vecs, GenomicRegionsBuilder gb, LandscapeBuffer lb, int win) throws Exception {
		
		LandscapeScoring ls = landscapeScoring(gb, lb, win);
		ArrayList<LandscapeScoringResultEntry> res = ls.getResultEntries();
		for (LandscapeScoringResultEntry en : res) {
			
			if (en.scores.length == 1) continue;
				
			Vector vec = new Vector(en.scores);
			if (((DirectionalGenomicRegion)en.gr).strand() == '-')
				vec = vec.invert();
						
			vecs.add(new Pair<String, Vector>(en.gr.getID()+"\t"+en.gr.toUCSCFormat(), vec));
		}
	}

	/**
	 * Builds a scorer that reads the signal at each base of the region, or 0 where no buffer
	 * region covers that base. It then averages these values over consecutive blocks of win bases.
	 */
	protected static LandscapeScoring landscapeScoring(GenomicRegionsBuilder gb, LandscapeBuffer lb, final int win) throws Exception {
		return new LandscapeScoring(lb, gb) {
			
			@Override
			protected double[] score(ArrayList<Region> bufs, GenomicRegion gr) throws Exception {
				
				//Stretch into a double array
				double [] vs = new double[(int) gr.getRange()];
				// ind only moves forward, so this walk relies on bufs being in ascending order.
				int ind = 0, ir;
				for (int i=(int) gr.low(); i<=(int) gr.high(); i++) {
					ir = i - (int) gr.low();
					if (ind < bufs.size()) {
						// Buffer regions for which lowerThan(i) holds are skipped. Once all of
						// them are passed, every remaining base gets 0.
						while (bufs.get(ind).lowerThan(i)) {
							ind ++;
							if (ind >= bufs.size())
								break;
						}
						if (ind >= bufs.size()) {
							vs[ir] = 0;
							continue;
						}
						if (bufs.get(ind).contains(i))
							vs[ir] = (double) bufs.get(ind).attr();
						else
							vs[ir] = 0;
					} else {
						vs[ir] = 0;
					}
				}
				
				//Average vs double array by win
				double [] ret = new double [(int) Math.ceil((double) vs.length/win)];
				int rind = 0, count = 0;
				double sum = 0;
				for (double v : vs) {
					count ++;
					sum += v;
					if (count == win) {
						ret[rind] = sum / count;
						sum = 0;
						count = 0;
						rind ++;
					}
				}
				// A final partial block is averaged over its own count, which is 5 in the example
				// above. When the length divides evenly, rind already equals ret.length and this
				// step is skipped.
				if (rind < ret.length) {
					ret[ret.length-1] = sum / count;
				}
				
				return ret;
			}
		};
	}


}
