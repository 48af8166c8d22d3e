/*
 * Holds one folded sequence record (title, sequence, structure string and energy), which cannot
 * change after construction, and counts its unpaired positions.
 */
package fork.lib.bio.misc.rnafold;

public class RNAFoldEntry {
	private String tit;
	private String seq;
	private String stru;
	private double energy;
	
	protected RNAFoldEntry(){}
	
	public RNAFoldEntry(String tit,String seq , String struc , double energy){
		this.tit = tit;
		this.seq = seq;
		this.stru = struc;
		this.energy = energy;
	}
	public String getTitle(){
		return tit;
	}
	public String getSequence(){
		return seq;
	}
	public String getStructure(){
		return stru;
	}
	public double getEnergy(){
		return energy;
	}
	/**
	 * Counts '.' characters in the structure, so "((..))." gives 3; an entry built with the
	 * no-argument constructor has a null structure here.
	 */
	public int getUnpairedBases(){
		int ret = 0;
		char[] scs = stru.toCharArray();
		for (int i=0;i<scs.length;i++){
			if (scs[i] == '.') ret++;
		}
		return ret;
	}
}
