/*
 * The constructor creates the folder temp_ plus the base name next to the input. start streams the
 * input once, opening a writer the first time each chromosome appears and closing them all at the
 * end. The chromosome-to-file map then serves lookups, and removeAll deletes those files and the
 * folder. ifskip stays false after the first pass, so a second call to start would not skip the
 * header again.
 */
package fork.lib.bio.seq.parser.bedgraph;

import fork.lib.base.file.FileName;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;

/**
 *<p>Splits a bedgraph file into one file per chromosome in a temporary directory.</p>
 */
public class BedGraphSplitter {
	private boolean ifskip = true;
	private String file;
	private String tag;
	private File tempdir;
	private HashMap<String, File> chrf = new HashMap<String, File>();
	private HashMap<String, BufferedWriter> chrbw = new HashMap<String, BufferedWriter>();
	public BedGraphSplitter(String file) {
		this.file = file;
		tag = FileName.baseName(file);
		this.tempdir = new File(new File(file).getAbsoluteFile().getParentFile() + "/temp_" + tag);
		this.tempdir.mkdirs();
	}
	public void start() throws Exception {
		BufferedReader br = new BufferedReader(new FileReader(file));
		String l, chr;
		File f;
		while ((l = br.readLine()) != null) {
			//skips leading comment lines and the title line
			if(ifskip) {if(l.charAt(0) == '#') continue;else {ifskip = false; continue;}}
			chr = l.split("\t")[0];
			if (!chrbw.containsKey(chr)) {
				// Each chromosome gets one file named after the chromosome and tag. Lines keep
				// their input order, so a chromosome split across the input still lands in one
				// file.
				f = new File(tempdir + "/" + chr + "_" + tag + ".bedgraph");
				chrf.put(chr, f);
				chrbw.put(chr, new BufferedWriter(new FileWriter(f)));
			}
			chrbw.get(chr).write(l + "\n");
		}
		br.close();
		// Writers are closed only after the whole input is read, because any chromosome may
		// reappear later.
		for (String ch : chrbw.keySet()) chrbw.get(ch).close();
	}
	public void removeAll() {
		for (String chr : chrf.keySet()) {
			chrf.get(chr).delete();
		}
		// File.delete removes a folder only when it is empty, so the chromosome files go first.
		tempdir.delete();
		return;
	}
	public HashMap<String, File> chromosomeFiles() {
		return chrf;
	}
	public File getFileForChromosome(String chr) {
		return chrf.get(chr);
	}
	/**
	 * Runs the splitter on a fixed local file.
	 */
	public static void main(String[] args) throws Exception {
		String f = "C:\\user\\data\\inhouse\\project\\20180301_kat7\\other_histmods\\bedgraph/"+"Gilan_DMSO_BRD4_grch38.bedgraph";
		BedGraphSplitter ss = new BedGraphSplitter(f);
			ss.start();
	}
}
