/*
 * Translates a DNA string into a one-letter protein string, codon by codon, in a chosen reading
 * frame. The constructor fixes the strand, optionally reverse-complemented through Nucleotide, and
 * whether frame shifts wrap around. frame(n) then shifts the sequence by n bases and passes it to
 * the static codon table lookup.
 */
package fork.lib.bio.seq;

import java.util.HashMap;

public class CodonTranslator {
	private String seq;
	private boolean ifloop;
	/**
	 * Holds all 64 upper-case DNA codons, with the three stop codons mapped to '*'.
	 */
	public static HashMap<String,Character> tl = new HashMap<String,Character>();
	static{
		tl.put("AAA",'K');
		tl.put("AAT",'N');
		tl.put("AAC",'N');
		tl.put("AAG",'K');
		tl.put("TAA",'*');
		tl.put("TAT",'Y');
		tl.put("TAC",'Y');
		tl.put("TAG",'*');
		tl.put("CAA",'Q');
		tl.put("CAT",'H');
		tl.put("CAC",'H');
		tl.put("CAG",'Q');
		tl.put("GAA",'E');
		tl.put("GAT",'D');
		tl.put("GAC",'D');
		tl.put("GAG",'E');
		tl.put("ATA",'I');
		tl.put("ATT",'I');
		tl.put("ATC",'I');
		tl.put("ATG",'M');
		tl.put("TTA",'L');
		tl.put("TTT",'F');
		tl.put("TTC",'F');
		tl.put("TTG",'L');
		tl.put("CTA",'L');
		tl.put("CTT",'L');
		tl.put("CTC",'L');
		tl.put("CTG",'L');
		tl.put("GTA",'V');
		tl.put("GTT",'V');
		tl.put("GTC",'V');
		tl.put("GTG",'V');
		tl.put("ACA",'T');
		tl.put("ACT",'T');
		tl.put("ACC",'T');
		tl.put("ACG",'T');
		tl.put("TCA",'S');
		tl.put("TCT",'S');
		tl.put("TCC",'S');
		tl.put("TCG",'S');
		tl.put("CCA",'P');
		tl.put("CCT",'P');
		tl.put("CCC",'P');
		tl.put("CCG",'P');
		tl.put("GCA",'A');
	    tl.put("GCT",'A');
	    tl.put("GCC",'A');
	    tl.put("GCG",'A');
	    tl.put("AGA",'R');
	    tl.put("AGT",'S');
	    tl.put("AGC",'S');
	    tl.put("AGG",'R');
	    tl.put("TGA",'*');
	    tl.put("TGT",'C');
	    tl.put("TGC",'C');
	    tl.put("TGG",'W');
	    tl.put("CGA",'R');
	    tl.put("CGT",'R');
	    tl.put("CGC",'R');
	    tl.put("CGG",'R');
	    tl.put("GGA",'G');
	    tl.put("GGT",'G');
	    tl.put("GGC",'G');
	    tl.put("GGG",'G');
	}
	public CodonTranslator(String seq,boolean ifrev,boolean ifloop){
		if (ifrev) this.seq = Nucleotide.reverseComplement(seq);
		else this.seq = seq;
		this.ifloop = ifloop;
	}
	public CodonTranslator(String seq){
		this(seq,false,true);
	}
	/**
	 * Reads whole codons only, so one or two trailing bases are dropped. A codon not in tl, such
	 * as a lower-case one or one containing N, becomes 'X'. For example, "ATGAAATAGC" gives "MK*".
	 */
	private static String translate (String s){
		StringBuilder ret = new StringBuilder();
		for (int ind = 0;ind +3 <= s.length();ind+=3){
			Character c = tl.get(s.substring(ind,ind+3));
			if (c == null) c = AminoAcidParser.UNKNOWN_1;
			ret.append(c);
		}
		return ret.toString();
	}
	/**
	 * With wrap-around, the first sh bases move to the end, so "ATGCC" shifted by 1 is "TGCCA";
	 * without wrap-around they are dropped. sh must be in 0..length, or substring throws.
	 */
	private String shift(int sh){
		if (ifloop) return seq.substring(sh)+ seq.substring(0, sh);
		else return seq.substring(sh);
	}
	public String frame(int n){
		return translate(shift(n));
	}

	
	public static void main(String[] args) throws Exception{

	}

}
