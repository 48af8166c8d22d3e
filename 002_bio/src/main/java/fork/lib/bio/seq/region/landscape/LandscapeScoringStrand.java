/*
 * Scores regions against a signal that is split by strand. Forward-strand regions are measured on
 * the forward landscape and reverse-strand regions on the reverse one. The constructor runs both
 * passes right away, so results are ready as soon as it returns. They are listed forward first,
 * then reverse. Subclasses can override scoreStrand to change the per-region score while keeping
 * the strand routing.
 */
package fork.lib.bio.seq.region.landscape;

import fork.lib.bio.seq.parser.bed.BedReader;
import fork.lib.bio.seq.parser.bedgraph.BedGraphReader;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.bio.seq.region.builder.GenomicRegionsModifier;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.analgeo.euclidean.d2.Landscape2DBuffer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class LandscapeScoringStrand {

	public static DecimalFormat df = new DecimalFormat("#.###");
	protected LandscapeBuffer lbf;
	protected LandscapeBuffer lbr;
	protected GenomicRegionsBuilder gb;
	
	protected ArrayList<LandscapeScoringResultEntry> res;
	
	public LandscapeScoringStrand(LandscapeBuffer lbf, LandscapeBuffer lbr, GenomicRegionsBuilder gb) throws Exception {
		this.lbf = lbf;
		this.lbr = lbr;
		this.gb = gb;
		init();
	}
	
	/**
	 * Reads the forward and reverse signals from two bedGraph files and the regions from a BED
	 * file.
	 */
	public LandscapeScoringStrand(File lbff, File lbrf, File gbf) throws Exception {
		this(new BedGraphReader(lbff).getLandscapeBuilder(), new BedGraphReader(lbrf).getLandscapeBuilder(), new BedReader(gbf).getGenomicRegionsBuilder());
	}
	
	private void init() throws Exception {
		// The list is made new here, so each constructor call starts with an empty result.
		res = new ArrayList<>();
		startStrand(GenomicRegionsModifier.getForwardStrand(gb), lbf);
		startStrand(GenomicRegionsModifier.getReverseStrand(gb), lbr);
	}
	
	public ArrayList<LandscapeScoringResultEntry> getResultEntries() {
		return res;
	}

	protected void startStrand(GenomicRegionsBuilder gbt, LandscapeBuffer lb) throws Exception {
		// An anonymous LandscapeScoring sends each region to scoreStrand, and its res field is
		// copied over once scoring is done.
		res.addAll((new LandscapeScoring(lb, gbt) {
			@Override
			protected double [] score(ArrayList<Region> bufs, GenomicRegion gr) throws Exception {
				return scoreStrand(bufs, gr);
			}
		}).res);
	}
	
	protected double [] scoreStrand(ArrayList<Region> bufs, GenomicRegion gr) throws Exception {
		// Divides the area under the landscape within the region by the region's range, which
		// gives its mean height. An area of 50 over a range of 10 gives 5.
		return new double [] {Landscape2DBuffer.getArea(bufs, gr)/gr.getRange()};
	}

	public void writeToBedFile(File out) throws Exception {
		LandscapeScoringResultEntry.writeToBedFile(res, out);
	}
}
