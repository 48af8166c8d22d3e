/*
 * Parses a tab-separated BED file into genomic regions held in a GenomicRegionsBuilder. All
 * parsing happens in the constructor through init, so the getters only return the built and sorted
 * result. Column positions come from the static index constants. BedReaderParam chooses whether
 * strand, id and value are read, and whether columns past the sixth are kept as an attribute
 * string.
 */
package fork.lib.bio.seq.parser.bed;

import fork.lib.base.collection.Table;
import fork.lib.base.file.io.txt.ReadTable;
import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BedReader {

	public static final int chrInd = 0;
	public static final int lowInd = 1;
	public static final int highInd = 2;
	public static final int idInd = 3;
	public static final int valInd = 4;
	public static final int strandInd = 5;

	protected File bed;
	protected GenomicRegionsBuilder gb = new GenomicRegionsBuilder();
	protected BedReaderParam par;

	public BedReader(File bed, BedReaderParam par) throws Exception {
		this.bed = bed;
		this.par = par;
		init();
	}

	public BedReader(File bed) throws Exception {
		this(bed, null);
	}

	public BedReader(String path) throws Exception {
		this(new File(path));
	}

	public BedReader(String path, BedReaderParam par) throws Exception {
		this(new File(path), par);
	}

	protected void init() throws Exception {
		// A null param is replaced by defaults here, so every later step can read par without a
		// null check.
		if (par == null) par = new BedReaderParam();
		ReadTable rt = new ReadTable(bed);
		rt.setParam(par.tablePar);
		Table<String> t = rt.getTable();
	    String std, id, val;
	    GenomicRegion gr;
	    ArrayList<String> r;
	    String chr;
	    int low, high;
	    for (int i = 0; i < t.rowNumber(); i ++) {
	    	r = t.getRow(i);
	    	chr = r.get(BedReader.chrInd);
	    	low = Integer.parseInt(r.get(BedReader.lowInd));
	    	// BED ends are exclusive while regions here are closed, so a line with 100 and 200
	    	// becomes low 100 and high 199.
	    	high = Integer.parseInt(r.get(BedReader.highInd)) - 1;
	    	try {std = r.get(BedReader.strandInd);} catch (Exception e) {std = ".";}//strand column may be missing
	    	// Only the first character of the strand field becomes the region's strand; without
	    	// directional mode the strand is ignored.
	    	gr = par.ifDirectional ? new DirectionalGenomicRegion(chr, std.charAt(0), low, high):
	    		new GenomicRegion(chr, low, high);
	    	if (par.ifDirectional) {
	    		try {id = r.get(BedReader.idInd);} catch (Exception e) {id = "";}
	    		try {val = r.get(BedReader.valInd);} catch (Exception e) {val = "0";}//id and value columns may be missing
	    		gr.setID(id);
	    		// A value that does not parse as a double is swallowed, and setValue is then never
	    		// called for that region.
	    		try {
	    			gr.setValue(Double.parseDouble(val));
	    		} catch (Exception e) {};
	    	}
		    if (par.ifReadExtension) {
		    	String s = "";
		    	// Columns from index 6 on are joined with tabs into one attribute string; a row
		    	// with six or fewer columns gives the empty string.
		    	for (int j = 6; j < r.size(); j ++) {
		    		s += r.get(j);
		    		if (j < r.size() - 1) s += "\t";
		    	}
		    	gr.setAttribute(s);
		    }
		    gb.add(gr);
	    }
	    // Sorting runs once, after every row is added, so iteration over the builder follows its
	    // sorted order.
	    gb.sortAll();
		return ;
	}

	public GenomicRegionsBuilder getGenomicRegionsBuilder() {
		return gb;
	}

	public HashMap<String, GenomicRegion> getIDToRegionMap() {
		HashMap<String, GenomicRegion> ret = new HashMap<String, GenomicRegion>();
		Iterator<GenomicRegion> it = gb.iterator();
		GenomicRegion gr;
		while (it.hasNext()) {
			gr = it.next();
			// Regions that share an ID overwrite each other, so only the last one in iteration
			// order stays in the map.
			ret.put(gr.getID(), gr);
		}
		return ret;
	}
}
