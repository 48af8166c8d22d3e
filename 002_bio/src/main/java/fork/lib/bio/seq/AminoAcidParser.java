package fork.lib.bio.seq;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static lookup between one-letter amino acid codes and integer codes. charToHc and hcToChar must
 * stay exact inverses, and the *_INT constants must match them, because AminoAcid compares raw
 * codes.
 */
public class AminoAcidParser{
	public static HashMap<Character,Integer> charToHc;
	public static HashMap<String,Integer> str3ToHc;
	public static HashMap<String,Integer> strToHc;
	public static HashMap<Integer,Character> hcToChar;
	
	static{
		charToHc = new HashMap<Character, Integer>();
		charToHc.put('X',new Integer(0));
		charToHc.put('A',new Integer(100));
		charToHc.put('C',new Integer(300));
		charToHc.put('D',new Integer(400));
		charToHc.put('E',new Integer(500));
		charToHc.put('F',new Integer(600));
		charToHc.put('G',new Integer(700));
		charToHc.put('H',new Integer(800));
		charToHc.put('I',new Integer(900));
		charToHc.put('K',new Integer(1100));
		charToHc.put('L',new Integer(1200));
		charToHc.put('M',new Integer(1300));
		charToHc.put('N',new Integer(1400));
		charToHc.put('P',new Integer(1500));
		charToHc.put('Q',new Integer(1700));
		charToHc.put('R',new Integer(1800));
		charToHc.put('S',new Integer(1900));
		charToHc.put('T',new Integer(2000));
		charToHc.put('V',new Integer(2200));
		charToHc.put('W',new Integer(2300));
		charToHc.put('Y',new Integer(2500));
		
		hcToChar = new HashMap<Integer, Character>();
		hcToChar.put(new Integer(0),'X');
		hcToChar.put(new Integer(100),'A');
		hcToChar.put(new Integer(300),'C');
		hcToChar.put(new Integer(400),'D');
		hcToChar.put(new Integer(500),'E');
		hcToChar.put(new Integer(600),'F');
		hcToChar.put(new Integer(700),'G');
		hcToChar.put(new Integer(800),'H');
		hcToChar.put(new Integer(900),'I');
		hcToChar.put(new Integer(1100),'K');
		hcToChar.put(new Integer(1200),'L');
		hcToChar.put(new Integer(1300),'M');
		hcToChar.put(new Integer(1400),'N');
		hcToChar.put(new Integer(1500),'P');
		hcToChar.put(new Integer(1700),'Q');
		hcToChar.put(new Integer(1800),'R');
		hcToChar.put(new Integer(1900),'S');
		hcToChar.put(new Integer(2000),'T');
		hcToChar.put(new Integer(2200),'V');
		hcToChar.put(new Integer(2300),'W');
		hcToChar.put(new Integer(2500),'Y');
	}
	/**
	 * When true, every unrecognised character is printed to standard error before being mapped to
	 * 0.
	 */
	public static boolean ifverbose = false;
	
	public static final int UNKNOWN_INT =		    0		;
	public static final int ALANINE_INT =		100		;
	public static final int CYSTEIN_INT =		300		;
	public static final int ASPARTICACID_INT =	400		;
	public static final int GLUTAMICACID_INT =	500		;
	public static final int PHENYLALANINE_INT =	600		;
	public static final int GLYCINE_INT =		700		;
	public static final int HISTIDINE_INT =		800		;
	public static final int ISOLEUCINE_INT =	900		;
	public static final int LYSINE_INT =		1100	;
	public static final int LEUCINE_INT =		1200	;
	public static final int METHIONINE_INT =	1300	;
	public static final int ASPARAGINE_INT =	1400	;
	public static final int PROLINE_INT =		1500	;
	public static final int GLUTAMINE_INT =		1700	;
	public static final int ARGININE_INT =		1800	;
	public static final int SERINE_INT =		1900	;
	public static final int THREONINE_INT =		2000	;
	public static final int VALINE_INT =		2200	;
	public static final int TRYPTOPHAN_INT =	2300	;
	public static final int TYROSINE_INT =		2500	;
	
	public static final char UNKNOWN_1 =	'X';
	public static final char ALANINE_1 =	'A';
	public static final char CYSTEIN_1 =	'C';
	public static final char ASPARTICACID_1	='D';
	public static final char GLUTAMICACID_1	='E';
	public static final char PHENYLALANINE_1='F';
	public static final char GLYCINE_1 =	'G';
	public static final char HISTIDINE_1 =	'H';
	public static final char ISOLEUCINE_1 =	'I';
	public static final char LYSINE_1 =		'K';
	public static final char LEUCINE_1 =	'L';
	public static final char METHIONINE_1 =	'M';
	public static final char ASPARAGINE_1 =	'N';
	public static final char PROLINE_1 =	'P';
	public static final char GLUTAMINE_1 =	'Q';
	public static final char ARGININE_1 =	'R';
	public static final char SERINE_1 =		'S';
	public static final char THREONINE_1 =	'T';
	public static final char VALINE_1 =		'V';
	public static final char TRYPTOPHAN_1 =	'W';
	public static final char TYROSINE_1 =	'Y';
	
	/**
	 * Returns the twenty listed residues in this fixed order, without 'X'. Each call builds a new
	 * array of new objects.
	 */
	public static AminoAcid[] getAllAminoAcids(){
		ArrayList<AminoAcid> al = new ArrayList<AminoAcid>();
		
		al.add(new AminoAcid(ALANINE_1));
		al.add(new AminoAcid(CYSTEIN_1));
		al.add(new AminoAcid(ASPARTICACID_1));
		al.add(new AminoAcid(GLUTAMICACID_1));
		al.add(new AminoAcid(PHENYLALANINE_1));
		al.add(new AminoAcid(GLYCINE_1));
		al.add(new AminoAcid(HISTIDINE_1));
		al.add(new AminoAcid(ISOLEUCINE_1));
		al.add(new AminoAcid(LYSINE_1));
		al.add(new AminoAcid(LEUCINE_1));
		al.add(new AminoAcid(METHIONINE_1));
		al.add(new AminoAcid(ASPARAGINE_1));
		al.add(new AminoAcid(PROLINE_1));
		al.add(new AminoAcid(GLUTAMINE_1));
		al.add(new AminoAcid(ARGININE_1));
		al.add(new AminoAcid(SERINE_1));
		al.add(new AminoAcid(THREONINE_1));
		al.add(new AminoAcid(VALINE_1));
		al.add(new AminoAcid(TRYPTOPHAN_1));
		al.add(new AminoAcid(TYROSINE_1));
		
		AminoAcid[] ret = new AminoAcid[al.size()];
		al.toArray(ret);
		return ret;
	}
	/**
	 * Lookup is case-insensitive, so 'k' and 'K' both give 1100. Any character not in the table,
	 * such as 'B' or a digit, gives 0 like 'X' instead of failing.
	 */
	public static int getHashCodeForChar(char s){
			Integer ret = charToHc.get(Character.toUpperCase(s));
			if (ret == null) {
				ret = 0;
				if (ifverbose) System.err.println(s);
			}
			return ret;
	}
		/**
		 * Inverse of getHashCodeForChar. A code outside the table, such as 200, throws a plain
		 * Exception.
		 */
		public static char getOneLeterCodeFor(int hash) throws Exception{
				Character ret = hcToChar.get(hash);
				if (ret == null) throw new Exception();
				return ret;
		}
}
