/*
 * Loads a tab table with ReadTable and keeps only rows whose third column is CDS, turning each
 * into a directional region from columns 1, 7, 4 and 5, with column 9 as its attribute. The
 * regions collect in a builder that is sorted once after every row is added. getID extracts the
 * quoted gene_id value from such an attribute string.
 */
package fork.lib.bio.misc;

import fork.lib.base.file.io.txt.ReadTable;
import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;

import java.io.File;

public class SGDGTFReader {
	
	public static String GENE_ID_TAG="gene_id \"";
	
	public File file;
	public GenomicRegionsBuilder gb;
	
	public SGDGTFReader(File f) throws Exception {
		this.file=f;
		init();
	}
	
	private void init() throws Exception {
		gb=new GenomicRegionsBuilder();
		ReadTable rt=new ReadTable(file);
		String[][] arr=rt.getTableAsArray();
		for (int i = 0; i < arr.length; i++) {
			String[] r=arr[i];
			String comp=r[2];
			if (comp.equals("CDS")) {
				//an orf
				DirectionalGenomicRegion dr=new DirectionalGenomicRegion(r[0], r[6].charAt(0), Integer.parseInt(r[3]), Integer.parseInt(r[4]));
				dr.setAttribute(r[8]);
				gb.add(dr);
			}
		}
		gb.sortAll();
	}
	
	public static String getID(String s) {
		int indg=s.indexOf(GENE_ID_TAG);
		// The search for the closing quote begins one character past the opening quote, so the
		// returned id is the text between the quotes.
		int inde=s.indexOf("\"", indg+GENE_ID_TAG.length()+1);
		return s.substring(indg+GENE_ID_TAG.length(), inde);
	}


	public static void main(String[] args) throws Exception {

	}

}
