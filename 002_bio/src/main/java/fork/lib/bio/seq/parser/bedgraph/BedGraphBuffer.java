/*
 * Serves per-chromosome landscapes from a bedGraph file by rereading it rather than keeping every
 * region in memory. The constructor scans the file once to record the chromosome set and order,
 * then restart opens a reader past the first line. Each request reads from the current position to
 * the end of the file and keeps the lines of the requested chromosome. Every chromosome passed is
 * marked in checkedChrSet, so asking for one already passed makes restart reread from the top.
 */
package fork.lib.bio.seq.parser.bedgraph;

import fork.lib.bio.seq.region.landscape.LandscapeBuffer;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.analgeo.euclidean.d2.Landscape2D;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
*<p>P.S. the bedgraph file here is expected to be sorted by chromosome,
*</br>with the lines of each chromosome kept together.</p>
*/
public class BedGraphBuffer extends LandscapeBuffer {

	protected File file;
	protected String tit;
	protected ArrayList<String> chrs = new ArrayList<String>();
	protected HashSet<String> chrSet = new HashSet<String>();
	protected BufferedReader br;
	/**
	 * Chromosomes the streaming reader has already passed since the last restart.
	 */
	protected HashSet<String> checkedChrSet = new HashSet<String>();
	/**
	 * The last line read by br; after a full pass it is null and curChr holds the final chromosome
	 * seen.
	 */
	protected String buffLine;
	protected String curChr;

	public BedGraphBuffer(File file) throws Exception {
		this.file = file;
		init();
	}

	private void init() throws Exception {
		String l, chr;
		BufferedReader _br = new BufferedReader(new FileReader(file));
		// The first line is taken as the title, and restart skips it too.
		tit = _br.readLine();
		System.out.print("loading....  ");
		while ((l = _br.readLine()) != null) {
			chr = getChr(l);
			if (!chrSet.contains(chr)) {chrSet.add(chr);chrs.add(chr);}
		}
		_br.close();
		restart();
		System.out.println("loaded!");
	}

	/**
	 * The chromosome is the text before the first tab; a line without a tab makes substring throw.
	 */
	protected String getChr(String l) {return l.substring(0, l.indexOf("\t"));}

	protected void restart() throws IOException {
		if (br != null) br.close();
		br = new BufferedReader(new FileReader(file));
		br.readLine();
		checkedChrSet = new HashSet<String>();
		buffLine = null;
		curChr = null;
	}

	public void close() throws IOException {
		br.close();
	}

	public String getTitle() {
		return tit;
	}

	@Override
	public String[] getChromosomeList() {
		String[] cs = getUnsortedChromosomeList();
		// The sort is lexicographic on strings, so chr10 comes before chr2.
		Arrays.sort(cs);
		return cs;
	}

	@Override
	public String[] getUnsortedChromosomeList() {
		String[] ret = new String[chrs.size()];
		return chrs.toArray(ret);
	}

	@Override
	public boolean containsChromosome(String chr) {
		return chrSet.contains(chr);
	}

	@Override
	public Landscape2D getLandscape2DForChromosome(String chrTar) {
		// A null chromosome gives an empty landscape. An I/O or parse failure prints the trace and
		// returns null.
		if (chrTar == null) return new Landscape2D();
		try {
			String chr;
			Landscape2D ld = new Landscape2D();
			// A chromosome already passed can no longer be reached by reading forward, so the file
			// is reopened from the start.
			if (checkedChrSet.contains(chrTar)) restart();
			if (chrTar.equals(curChr)) add(ld, buffLine);
			while((buffLine = br.readLine()) != null) {
				chr = getChr(buffLine);
				curChr = chr;
				if (!checkedChrSet.contains(chr)) checkedChrSet.add(chr);
				if (chrTar.equals(chr)) add(ld, buffLine);
			}return ld;
		} catch (Exception ex) {ex.printStackTrace();}
		return null;
	}

	protected void add(Landscape2D ld, String l) throws Exception {
        String[] ss = l.split("\t");
        // The file's end is exclusive, so start 10 and end 20 become the closed region 10 to 19,
        // with the fourth column as its value.
        Region r = new Region(Integer.parseInt(ss[1]), 
	        Integer.parseInt(ss[2]) - 1);
		r.setAttribute(Double.parseDouble(ss[3]));
	    ld.add(r);
	}
}
