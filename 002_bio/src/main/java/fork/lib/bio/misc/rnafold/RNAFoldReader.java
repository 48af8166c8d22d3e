/*
 * Reads a file as consecutive three-line records: a title line, a sequence line, then a structure
 * and an energy separated by a space. nextEntry turns each record into an RNAFoldEntry until it
 * returns null, after which close releases the reader.
 */
package fork.lib.bio.misc.rnafold;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class RNAFoldReader {
	public static final String IND = ">";
	protected BufferedReader br;
	protected String buffLine="";
	
	
	public RNAFoldReader(String path){
		try {
			br = new BufferedReader (new FileReader(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public RNAFoldReader(File file){
		this(file.getAbsolutePath());
	}
	/**
	 * Returns null only when the title line is missing; a file that ends partway through a record
	 * passes null lines on to newEntry.
	 */
	public RNAFoldEntry nextEntry() throws IOException{
		buffLine = br.readLine();
		if (buffLine == null) return null;
		String l1 = br.readLine();
		String l2 = br.readLine();
		return newEntry(buffLine, l1, l2);
	}
	protected RNAFoldEntry newEntry (String tl,String l1,String l2){
		String tit = getTitle(tl);
		// Splits at the first space, so "((..)) (-1.20)" gives structure "((..))" and, once both
		// parentheses are stripped, energy -1.2.
		int sind = l2.indexOf(" ");
		String str = l2.substring(0,sind);
		String es = l2.substring(sind+1);
		es = es.replaceAll("\\(", "");
		es = es.replaceAll("\\)","");
		double e  = Double.parseDouble(es);
		return  new RNAFoldEntry(tit,l1,str,e);
	}
	/**
	 * With no ">" in the line, indexOf gives -1 and adding the marker length gives 0, so the whole
	 * line is returned.
	 */
	public static String getTitle(String l){
		return l.substring(l.indexOf(IND)+IND.length());
	}
	public void close() throws IOException{
		br.close();
	}

	
	public static void main(String[] args) throws Exception{
		File f = new File ("F:/programs/java/app/ProteinCharge/out2/scoring/filt/ss/ss_srsf3.txt");
		RNAFoldReader rf = new RNAFoldReader(f);
		RNAFoldEntry en;
		while ((en = rf.nextEntry()) != null){
			System.out.println(en.getUnpairedBases() + "   " + en.getStructure().length()+ "  " + en.getSequence().length());
		}
	}

}
