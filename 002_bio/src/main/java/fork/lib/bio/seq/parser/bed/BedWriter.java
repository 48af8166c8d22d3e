/*
 * Writes the regions of a GenomicRegionsBuilder as BED lines, one per region, in the builder's
 * iteration order. Header lines from BedWriterParam go first. Each line starts with the region's
 * own BED text. In directional mode the id, value and strand columns follow. In expanded mode the
 * attribute's contents are appended as well. init replaces a null param with defaults.
 */
package fork.lib.bio.seq.parser.bed;

import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.math.algebra.elementary.number.RealNumber;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.List;

public class BedWriter {

	protected GenomicRegionsBuilder gb;
	protected BedWriterParam par;

	public BedWriter(GenomicRegionsBuilder gb, BedWriterParam par) {
		this.gb = gb;
		this.par = par;
		init();
	}

	public BedWriter(GenomicRegionsBuilder gb) {
		this(gb, null);
	}

	protected void init() {
		if (par == null) par = new BedWriterParam();
	}

	public BedWriterParam param() {return par;}

	public void writeToFile(String out) throws Exception {
		writeToFile(new File(out));
	}

	public void writeToFile(File out) throws Exception {
		// Missing parent folders are created so the output can go into a new directory.
		out.getAbsoluteFile().getParentFile().mkdirs();
		BufferedWriter bw = new BufferedWriter(new FileWriter(out));
		if (!par.head.isEmpty()) for (String h : par.head) bw.write(h + "\n");
		Iterator<GenomicRegion> it = gb.iterator();
		GenomicRegion gr;
		String exp;
		while (it.hasNext()) {
			gr = it.next();
			bw.write(gr.toBedFormat());
			if (par.ifDirectional) {
				bw.write("\t" + column3(gr));
				bw.write("\t" + column4(gr));
				bw.write("\t" + column5(gr));
				if (par.ifExpanded) {
					exp = column6On(gr);
					// An empty or null expansion adds no trailing tab, so the line ends after the
					// strand column.
					if (exp != null && !exp.equals("")) bw.write("\t" + exp);	
				}
			}
			bw.write("\n");
		}
		bw.close();
		return;
	}

	protected String column3(GenomicRegion gr) throws Exception {
		// A non-empty ID is written as is. Otherwise the region's UCSC-format text is used. The
		// exception is a region with an empty ID and a BedAttribute, which writes that empty ID.
		if (gr.getID() != null && !gr.getID().equals("")) return gr.getID();
		String ret;
		if (gr.attr() == null || !(gr.attr() instanceof BedAttribute)) return gr.toUCSCFormat();
		ret = gr.getID();
		if (ret == null) return gr.toUCSCFormat();
		return ret;
	}

	protected String column4(GenomicRegion gr) throws Exception {
		Double val;
		// Without a BedAttribute the value is formatted directly with the param's DecimalFormat.
		// With one, a null value becomes "0".
		if (gr.attr() == null || !(gr.attr() instanceof BedAttribute)) return RealNumber.intOrDoubleToString(gr.getValue(), par.df);
		try {
			val = gr.getValue();
			if (val == null) return "0";
			try {return RealNumber.intOrDoubleToString(val, par.df);} catch (NumberFormatException ne2) {}
			return "0";
		} catch (NumberFormatException ne) {return null;}
	}

	protected String column5(GenomicRegion gr) throws Exception {
		// Only directional regions carry a strand; every other region writes ".".
		if (gr instanceof DirectionalGenomicRegion) return Character.toString(((DirectionalGenomicRegion) gr).strand());
		return ".";
	}

	protected String column6On(GenomicRegion gr) throws Exception {
		Object o = gr.attr();
		// A String attribute is returned unchanged. A List is joined with tabs, so [a, b] gives a,
		// a tab, then b. Any other attribute gives an empty string, which writeToFile skips.
		if (o instanceof String) return o.toString();
		if (o instanceof List) {
			StringBuilder sb = new StringBuilder();
			List ol = (List) o;
			for (int i = 0; i < ol.size(); i ++) {
				sb.append(ol.get(i).toString());
				if (i != ol.size() - 1) sb.append("\t");
			}
			return sb.toString();
		}
		return "";
	}
}
