/*
 * Reads an annotation table once in the constructor and fills two inverse maps, gene id to GO ids
 * and GO id to gene ids. A row counts only when its gene id starts with "Y". The two getters
 * return the live sets, or null for an unknown key.
 */
package fork.lib.bio.misc.go;

import fork.lib.base.file.io.txt.ReadTable;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class SGDGoMap {

	protected File f;

	/**
	 * Static column indices shared by all instances and read only during init, so changes affect
	 * only maps built afterwards.
	 */
	public static int idCol=10;
	public static int goCol=4;

	public HashMap<String, HashSet<String>> geneToGo;
	public HashMap<String, HashSet<String>> goToGene;

	public SGDGoMap(File f) throws Exception {
		geneToGo=new HashMap<String, HashSet<String>>();
		goToGene=new HashMap<String, HashSet<String>>();
		this.f=f;
		init();
	}

	private void init() throws Exception {

		ReadTable rt=new ReadTable(f);
		// "!" is set as the reader's skip syntax before the table is read.
		rt.param().setSkipSyntax(new String[]{"!"});
		String[][] arr=rt.getTableAsArray();
		for (int i = 0; i < arr.length; i++) {
			String[] r=arr[i];
			// Only the part before the first "|" is kept, e.g. a cell "A|B|C" gives "A"; a cell
			// without "|" is used whole.
			String id=r[idCol].split("\\|")[0];
			String go=r[goCol];
			// Rows whose id does not start with "Y" go into neither map, so the two maps stay
			// exact inverses.
			if (id.indexOf("Y")==0) {
				if (!geneToGo.containsKey(id)) geneToGo.put(id, new HashSet<String>());
				geneToGo.get(id).add(go);

				if (!goToGene.containsKey(go)) goToGene.put(go, new HashSet<String>());
				goToGene.get(go).add(id);
			}
		}
	}

	public HashSet<String> getGoFor(String id) {
		return geneToGo.get(id);
	}

	public HashSet<String> getGenesFor(String go) {
		return goToGene.get(go);
	}

	public static void main(String[] args) throws Exception {
		File f=new File("/home/user1/mystudy/phd/files/anno/raw/gene_association.sgd");
		SGDGoMap gg=new SGDGoMap(f);
		Iterator<String> it=gg.getGoFor("A0A4X8").iterator();
		while (it.hasNext()) {
			System.out.println(it.next());
		}
	}
}
