/*
 * Output switches for BedWriter, the value format with at most four decimals, and header lines
 * written before the regions.
 */
package fork.lib.bio.seq.parser.bed;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BedWriterParam {

	public boolean ifDirectional = true;
	public boolean ifExpanded = false;
	public DecimalFormat df = new DecimalFormat("#.####");
	public ArrayList<String> head = new ArrayList<String>();
}
