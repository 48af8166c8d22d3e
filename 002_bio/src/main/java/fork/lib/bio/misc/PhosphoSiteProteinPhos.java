/*
 * Holds one protein's modified residues as a map from position to residue letter; re-adding a
 * position replaces its letter.
 */
package fork.lib.bio.misc;

import java.util.HashMap;

public class PhosphoSiteProteinPhos {
	
	public HashMap<Integer, Character> phos;
	public PhosphoSiteProteinPhos() {
		init();
	}
	
	public PhosphoSiteProteinPhos(int pos, char res) {
		this();
		addPhosResidue(pos, res);
	}
	
	private void init() {
		phos=new HashMap<Integer, Character>();
	}
	
	public void addPhosResidue(int pos, char res) {
		phos.put(pos, res);
	}

}
