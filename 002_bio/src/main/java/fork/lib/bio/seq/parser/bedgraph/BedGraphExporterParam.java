/*
 * Holds the track title, empty by default so the exporter uses the file name, and a value format
 * with at most four decimals.
 */
package fork.lib.bio.seq.parser.bedgraph;

import java.text.DecimalFormat;

public class BedGraphExporterParam {

	public String tit;
	public DecimalFormat df;

	public BedGraphExporterParam() {
		init();
	}

	protected void init() {
		df = new DecimalFormat("#.####");
		tit = "";
		return;
	}
}
