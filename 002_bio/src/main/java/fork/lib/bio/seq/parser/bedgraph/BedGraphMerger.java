/*
 * Sums several bedGraph files into one track with a difference sweep. appendFile adds each
 * interval's value at its start and subtracts it at its end, in a per-chromosome map of positions.
 * writeToFile walks each chromosome's positions in ascending order with a running total and writes
 * each stretch between neighbouring positions whose rounded total is non-zero. Every file must be
 * appended before writing.
 */
package fork.lib.bio.seq.parser.bedgraph;

import fork.lib.base.file.FileName;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class BedGraphMerger {

	/**
	 * For each chromosome, maps a position to the net change in summed value that takes effect
	 * there.
	 */
	protected HashMap<String, HashMap<Integer, Double>> map = new HashMap<String, HashMap<Integer, Double>>();

	public BedGraphMerger() throws Exception {
		init();
	}

	protected void init() throws Exception {
		return;
	}

	public void appendFile(File f) throws Exception {
		System.out.println(f);
		BufferedReader br = new BufferedReader(new FileReader(f));
		// The first line of each file is skipped as its track header.
		br.readLine();
		String l;
		String[] ss;
		String chr;
		int low, high;
		double freq;
		while((l = br.readLine()) != null) {
			ss = l.split("\t");
			chr = ss[0]; low = Integer.parseInt(ss[1]); high = Integer.parseInt(ss[2]); freq = Double.parseDouble(ss[3]);
			if (!map.containsKey(chr)) map.put(chr, new HashMap<Integer, Double>());
			HashMap<Integer, Double> mt = map.get(chr);
			// The end is exclusive, so the value stops counting at high. For example, 0 to 10 with
			// 2 and 5 to 15 with 3 give +2 at 0, +3 at 5, -2 at 10 and -3 at 15.
			if (!mt.containsKey(low)) mt.put(low, 0.0); mt.put(low, mt.get(low).doubleValue() + freq);
			if (!mt.containsKey(high)) mt.put(high, 0.0); mt.put(high, mt.get(high).doubleValue() - freq);
		}
		br.close();
	}

	public void writeToFile(File out) throws Exception {
		// The title defaults to the file name. The format uses two decimals and the root locale,
		// so the decimal separator is a dot that parseDouble can read back.
		writeToFile(out, FileName.baseName(out), new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)));
	}

	public void writeToFile(File out, String tag, DecimalFormat df) throws Exception {
		out.getAbsoluteFile().getParentFile().mkdirs();
		BufferedWriter bw = new BufferedWriter(new FileWriter(out));
		BedGraphExporter.writeTitle(bw, tag);
		String[] chrs = new String[map.keySet().size()];
		map.keySet().toArray(chrs);
		Arrays.sort(chrs);
		String chr;
		HashMap<Integer, Double> mt;
		Integer[] ks;
		int k;
		int prev;
		double v,testv,cval;
		for (int i = 0; i < chrs.length; i ++) {
			chr = chrs[i];
			mt = map.get(chr);
			ks = new Integer[mt.keySet().size()];
			mt.keySet().toArray(ks);
			Arrays.sort(ks);
			// A prev of -1 means no position has been seen yet, so the first key only opens a
			// stretch.
			cval = 0; prev = -1;
			for (int j = 0; j < ks.length; j ++) {
				k = ks[j];
				v = mt.get(k);
				if (prev != -1) {
					// In the example above the sweep writes 0 to 5 at 2, 5 to 10 at 5, and 10 to
					// 15 at 3. A total that rounds to zero under the format, such as leftover
					// floating error, is not written.
					testv = Double.parseDouble(df.format(cval));
					if (testv != 0.0)
					bw.write(
							chr + "\t" +
							Integer.toString(prev) + "\t" +
							Integer.toString(k) + "\t" +
							df.format(cval) + "\n"
					);
				}
				cval += v; prev = k;
			}
		}
		bw.close();
		return;
	}
}
