/*
 * Builds a map from the id in each table row to the set of GO ids in another column, reading the
 * file once in the constructor. Duplicate pairs collapse in the sets, and getGoFor returns null
 * for an id never seen.
 */
package fork.lib.bio.misc.go;

import fork.lib.base.file.io.txt.ReadTable;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class MouseGoMap {
	
	protected File f;
	/**
	 * The public settings skip, idCol and goCol are read only inside init, so changing them after
	 * construction has no effect on the map.
	 */
	public int[] skip={0};
	public int idCol=1;
	public int goCol=4;
	protected HashMap<String, HashSet<String>> hash; 
	
	public MouseGoMap(File f) throws Exception {
		this.f=f;
		init();
	}
	
	private void init() throws Exception {
		hash=new HashMap<String, HashSet<String>>();
		ReadTable rt=new ReadTable(f);
		// Rows are dropped through ReadTable's setSkipRows before any row is read into arr.
		rt.setSkipRows(skip);
		String[][] arr=rt.getTableAsArray();
		for (int i = 0; i < arr.length; i++) {
			String[] r=arr[i];
			String id=r[idCol];
			String go=r[goCol];
			// Creating the set on first sight lets several rows with the same id add to one set.
			if (!hash.containsKey(id)) hash.put(id, new HashSet<String>());
			hash.get(id).add(go);
		}
	}
	
	public HashMap<String, HashSet<String>> getMap() {return hash;}
	public HashSet<String> getGoFor(String id) {
		return hash.get(id);
	}
	
	public static void main(String[] args) throws Exception {
		File f=new File("E:\\user1\\mystudy\\msc\\proj_2\\data\\anno/gene_association.goa_mouse");
		MouseGoMap gg=new MouseGoMap(f);
		Iterator<String> it=gg.getGoFor("A0A4X8").iterator();
		while (it.hasNext()) {
			System.out.println(it.next());
		}
	}

}
