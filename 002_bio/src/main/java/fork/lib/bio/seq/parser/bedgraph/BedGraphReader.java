/*
 * Loads a bedGraph file into a LandscapeBuilder of per-chromosome regions, all within the
 * constructor. The file is read through gzip when its extension is gz. Lines starting with # are
 * skipped. Until the first line with a numeric fourth column, each line is taken as the title.
 * Zero-valued lines are dropped, and the builder is sorted at the end.
 */
package fork.lib.bio.seq.parser.bedgraph;

import fork.lib.base.file.FileName;
import fork.lib.bio.seq.region.landscape.LandscapeBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class BedGraphReader {

	protected boolean iftit = true;
	protected File file;
	protected LandscapeBuilder lb = new LandscapeBuilder();
	protected String tit;

	public BedGraphReader(File file) throws Exception {
		this.file = file;
		init();
	}

	public BedGraphReader(String path) throws Exception {
		this(new File(path));
	}

	private void init() throws Exception {
		BufferedReader br = FileName.extension(file).equals("gz") ?
				new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(file)),"UTF-8")) :
					new BufferedReader(new FileReader(file));
		String l;
		String[] ss;
		Double v;
		while ((l = br.readLine() )!= null) {
			if (l.indexOf("#") == 0) continue;
			// Once a numeric data line is seen, iftit turns off, and a later malformed line throws
			// instead of becoming the title.
			if (iftit) {try {
				ss = l.split("\t");
				v = Double.parseDouble(ss[3]);iftit = false;
			} catch (Exception e) {tit = l; continue;}}
			ss = l.split("\t");
			v = Double.parseDouble(ss[3]);
			if (v != 0) {
				// Ends are exclusive in the file, so start 10 and end 20 become the closed region
				// 10 to 19.
				Region r = new Region(Double.parseDouble(ss[1]), 
					Double.parseDouble(ss[2]) - 1);
				r.setAttribute(v);
				lb.add(ss[0], r);
			}
		}
		br.close();
		lb.sortAll();
	}

	public String getTitle() {
		return tit;
	}

	public LandscapeBuilder getLandscapeBuilder() {
		return lb;
	}
}
