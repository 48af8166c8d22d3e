/*
 * Base for line-up tables: subclasses fill vecs with one labelled vector per region, and
 * writeToFile writes them out as tab-separated rows.
 */
package fork.lib.bio.seq.region.lineup;

import fork.lib.base.collection.Pair;
import fork.lib.math.algebra.advanced.linearalgebra.Vector;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Lineup {

	protected ArrayList<Pair<String, Vector>> vecs;
	protected DecimalFormat df = new DecimalFormat("#.#");
	
	public Lineup() {
		vecs = new ArrayList<>();
	}
	
	/**
	 * Makes any missing parent folders first. Each row is the label followed by each value rounded
	 * to one decimal place.
	 */
	public void writeToFile(String path) throws Exception{
		(new File(path)).getAbsoluteFile().getParentFile().mkdirs();
		BufferedWriter bw = new BufferedWriter(new FileWriter(path));
		for (Pair<String, Vector> p : vecs) {
			bw.write(p.a());
			for (double v : p.b()) 
				bw.write("\t"+df.format(v));
			bw.write("\n");
		}
		bw.close();
	}
	
}
