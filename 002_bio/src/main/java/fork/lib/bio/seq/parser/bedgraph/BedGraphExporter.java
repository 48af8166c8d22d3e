/*
 * Writes the landscapes of a LandscapeBuffer as a bedGraph file: a track header line, then one
 * line per non-zero region, chromosome by chromosome in the buffer's sorted order. appendToFile
 * writes the region lines to any Writer. writeToFile adds directory creation and the header around
 * it.
 */
package fork.lib.bio.seq.parser.bedgraph;

import fork.lib.base.file.FileName;
import fork.lib.bio.seq.region.landscape.LandscapeBuffer;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

public class BedGraphExporter {

	protected LandscapeBuffer lb;
	protected BedGraphExporterParam par;

	public BedGraphExporter(LandscapeBuffer lb) throws Exception {
		this(lb, new BedGraphExporterParam());
	}

	public BedGraphExporter(LandscapeBuffer lb, BedGraphExporterParam par) throws Exception {
		this.lb = lb;
		this.par = par;
	}

	public BedGraphExporter(LandscapeBuffer lb, String tit) throws Exception {
		this.lb = lb;
		this.par = new BedGraphExporterParam();
		this.par.tit = tit;
		// This constructor alone runs init; the others keep the param exactly as given.
		init();
	}

	protected void init() throws Exception {
		if (par == null) par = new BedGraphExporterParam();
		return;
	}

	protected String format(double v) {
		return par.df.format(v);
	}

	public BedGraphExporterParam param() {return par;}

	public void appendToFile(Writer bw) throws IOException {
		ArrayList<Region> rs;
		double v;
		String chr;
		String[] chrs = lb.getChromosomeList();
		Region r;
		for (int j = 0; j < chrs.length; j ++) {
			chr = chrs[j];
			rs = lb.getLandscape2DForChromosome(chr).getRegions();
			// A chromosome with no regions writes nothing.
			if (rs == null || rs.size() < 1) continue;
			for (int i = 0; i < rs.size(); i ++) {
				r = rs.get(i);
				v = (double) r.attr();
				// Regions whose value is exactly zero are left out; each attribute must unbox to a
				// double for the cast.
				if (v == 0.0) continue;
				// A closed region 10 to 19 with value 2.5 is written as the chromosome, 10, 20 and
				// 2.5, separated by tabs.
				bw.write(
				chr + "\t" +
				(int) r.low() + "\t" +
				(int) (r.high() + 1) + "\t" +//bed end is exclusive, region is closed
				format(v) + "\n");
			}
		}
		return;
	}

	public static void writeTitle(BufferedWriter bw, String tit) throws IOException {
		bw.write("track type=bedGraph name=\"" + tit + "\"\n");
	}

	public void writeToFile(File out) throws IOException {
		out.getAbsoluteFile().getParentFile().mkdirs();
		BufferedWriter bw = new BufferedWriter(new FileWriter(out));
		// An empty title falls back to the output file's base name.
		String tit = par.tit.equals("") ? FileName.baseName(out) : par.tit;
		writeTitle(bw, tit);
		appendToFile(bw);
		bw.close();
	}

	public void writeToFile(String out) throws IOException {
		writeToFile(new File(out));
	}
}
