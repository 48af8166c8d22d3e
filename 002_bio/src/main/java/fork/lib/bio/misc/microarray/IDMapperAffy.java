/*
 * Reads an annotation CSV into a table from the probe id in the first column to the list of ids in
 * the seventh column, all in the constructor. map() looks up a probe and returns null if it is
 * absent.
 */
package fork.lib.bio.misc.microarray;

import fork.lib.base.file.io.txt.ReadTable;
import fork.lib.bio.misc.id.IDMapperMultiple;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class IDMapperAffy implements IDMapperMultiple {

	protected File f;
	protected HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();

	public IDMapperAffy(File f) throws Exception {
		this.f=f;
		init();
	}

	protected void init() throws Exception {

		ReadTable rt = new ReadTable(f);
		rt.param().setSkipSyntax(new String[]{"#"});
		rt.param().setSkipRows(new int[]{0});
		// Splitting on the quote-comma-quote sequence leaves a stray quote on the first and last
		// fields, which the replace calls below strip.
		rt.param().sep="\",\"";

		String[][] arr = rt.getTableAsArray();
		for(int i=0;i<arr.length;i++){
			String[] r=arr[i];
			String pr = r[0].replace("\"", "");
			String idc=r[6].replace("\"", "");
			// Several ids in one cell are joined by " /// ", so "a /// b" gives [a, b]. A probe
			// that appears again keeps the ids from its last row.
			String[] ids=idc.split(" /// ");

			ArrayList<String> idsa=new ArrayList<String>();
			for(int j=0;j<ids.length;j++){
				idsa.add(ids[j]);
			}
			map.put(pr, idsa);
		}
	}



	@Override
	public ArrayList<String> map(String id) throws Exception {
		return map.get(id);
	}

	public static void main(String[] args) throws Exception {
		File f=new File("E:\\someuser\\mystudy\\phd\\files\\anno\\microarray\\affymetrix/Yeast_2.na33.annot.csv");
		new IDMapperAffy(f );


	}

}
