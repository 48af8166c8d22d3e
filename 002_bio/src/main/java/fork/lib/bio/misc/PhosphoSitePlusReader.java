/*
 * Parses a tab-separated modification-site table into a nested lookup of organism, then protein
 * accession, then residue position to residue letter. All parsing happens in the constructor: the
 * first skip lines are discarded, and each later line contributes one site through column 1
 * (accession), column 4 (residue) and column 6 (organism). The two getters only read the finished
 * map, so a reader is complete once constructed.
 */
package fork.lib.bio.misc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class PhosphoSitePlusReader {
	
	public static final String MOUSE="mouse";
	public static final String HUMAN="human";
	public static final String RAT="rat";
	/**
	 * Static, so changing it affects every reader constructed afterwards; it is the number of
	 * leading lines discarded before data rows.
	 */
	public static int skip=4;
//	header:
//		0 PROTEIN           
//		1 ACC_ID            
//		2 HU_CHR_LOC        
//		3 MW_kD             
//		4 MOD_RSD           
//		5 SITE_GRP_ID       
//		6 ORGANISM          
//		7 MOD_TYPE          
//		8 SITE_+/-7_AA      
//		9 PUBMED_CAL        
//		10 PUBMED_LTP        
//		11 PUBMED_LIT        
//		12 PUBMED_MSlt       
//		13 PUBMED_MSM        
//		14 PUBMED_Total      
//		15 PUBMED_ALT_ID     
//		16 DOMAIN            
//		17 REFSEQ_ID         
//		18 IN_VIVO_RXN       
//		19 IN_VITRO_RXN      
//		20 CST_CAT#                     

	//org, gene
	protected File file;
	/**
	 * Outer key is the organism string from column 6, inner key the accession from column 1.
	 */
	protected HashMap<String, HashMap<String, PhosphoSiteProteinPhos>> org;
	public PhosphoSitePlusReader(File file) throws IOException {
		this.file=file;
		init();
	}
	private void init() throws IOException {
		org=new HashMap<String, HashMap<String, PhosphoSiteProteinPhos>>();
		BufferedReader br=new BufferedReader(new FileReader(file));
		for (int i = 0; i < skip; i++) {
			br.readLine();
		}
		String l="";
		while ( (l=br.readLine()) !=null) {
			// A line with fewer than seven tab fields throws ArrayIndexOutOfBoundsException here
			// and stops the whole load.
			String[] ss=l.split("\t");
			String id=ss[1];
			String phos=ss[4];
			String or=ss[6];
			
			//char and pos
			char ch=phos.charAt(0);
			// The residue text is split into a letter and a number, e.g. "S23" gives ch 'S' and
			// pos 23; anything after the first char that is not an integer throws
			// NumberFormatException.
			int pos=Integer.parseInt(phos.substring(1));
			if (org.containsKey(or)) {
				HashMap<String, PhosphoSiteProteinPhos> orgPhos=org.get(or);
				if (orgPhos.containsKey(id)) {
					// A repeated position for the same protein overwrites the earlier letter,
					// since positions are map keys.
					orgPhos.get(id).addPhosResidue(pos, ch);
				}
				else {
					PhosphoSiteProteinPhos prot=new PhosphoSiteProteinPhos(pos, ch);
					orgPhos.put(id, prot);
				}
			}
			else {
				HashMap<String, PhosphoSiteProteinPhos> orgPhos=new HashMap<String, PhosphoSiteProteinPhos>();
				PhosphoSiteProteinPhos prot=new PhosphoSiteProteinPhos(pos, ch);
				// Adding the same position again only re-puts the same entry, so the protein still
				// holds one site here.
				prot.addPhosResidue(pos, ch);
				orgPhos.put(id, prot);
				org.put(or, orgPhos);
			}
		}
		br.close();
	}
	
	/**
	 * Returns null for an organism that never appeared in column 6.
	 */
	public HashMap<String, PhosphoSiteProteinPhos> getPhosForOrganism(String or) {
		return org.get(or);
	}
	
	public PhosphoSiteProteinPhos getPhosForProtein(String or, String prot) {
		// An unknown organism throws NullPointerException; a known organism with an unknown
		// accession returns null.
		return org.get(or).get(prot);
	}
	
	
	public static void main(String[] args) throws Exception {
		File f=new File("/home/user1/Desktop/proj_2/data/anno/Phosphorylation_site_dataset");
		PhosphoSitePlusReader fr=new PhosphoSitePlusReader(f);
		
		PhosphoSiteProteinPhos sss=fr.getPhosForProtein(MOUSE, "Q64264");
		Iterator<Integer> it=sss.phos.keySet().iterator();
		while (it.hasNext()) {
			Integer i=it.next();
			System.out.println(i+"   "+sss.phos.get(i));
			
		}
	}
	
	
	
}
