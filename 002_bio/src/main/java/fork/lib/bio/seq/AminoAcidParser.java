/*
 * Translates between one-letter amino acid codes and the integer codes that AminoAcid stores. The
 * lookups go through static maps filled once, when the class loads. getHashCodeForChar maps a
 * letter to a code and getOneLetterCodeFor maps it back. getAllAminoAcids builds one AminoAcid for
 * each of the twenty standard letters.
 */
package fork.lib.bio.seq;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static lookup between one-letter amino acid codes and integer codes. charToHc and hcToChar are
 * exact inverses, built from the *_1 and *_INT constants.
 */
public class AminoAcidParser{
	/**
	 * Keyed by upper-case letters only, so getHashCodeForChar upper-cases its argument before
	 * looking it up here.
	 */
	public static HashMap<Character,Integer> charToHc;
	public static HashMap<String,Integer> str3ToHc;
	public static HashMap<String,Integer> strToHc;
	/**
	 * Holds 21 entries, including UNKNOWN_INT to 'X', so every code that getHashCodeForChar can
	 * return has a letter here.
	 */
	public static HashMap<Integer,Character> hcToChar;
	
	static{
		// The block refers to constants declared further down. This works because they are
		// compile-time constant ints and chars, whose values are fixed before any static
		// initializer runs.
		charToHc = new HashMap<Character, Integer>();
		charToHc.put(AminoAcidParser.UNKNOWN_1, AminoAcidParser.UNKNOWN_INT);
		charToHc.put(AminoAcidParser.ALANINE_1, AminoAcidParser.ALANINE_INT);
		charToHc.put(AminoAcidParser.CYSTEIN_1, AminoAcidParser.CYSTEIN_INT);
		charToHc.put(AminoAcidParser.ASPARTICACID_1, AminoAcidParser.ASPARTICACID_INT);
		charToHc.put(AminoAcidParser.GLUTAMICACID_1, AminoAcidParser.GLUTAMICACID_INT);
		charToHc.put(AminoAcidParser.PHENYLALANINE_1, AminoAcidParser.PHENYLALANINE_INT);
		charToHc.put(AminoAcidParser.GLYCINE_1, AminoAcidParser.GLYCINE_INT);
		charToHc.put(AminoAcidParser.HISTIDINE_1, AminoAcidParser.HISTIDINE_INT);
		charToHc.put(AminoAcidParser.ISOLEUCINE_1, AminoAcidParser.ISOLEUCINE_INT);
		charToHc.put(AminoAcidParser.LYSINE_1, AminoAcidParser.LYSINE_INT);
		charToHc.put(AminoAcidParser.LEUCINE_1, AminoAcidParser.LEUCINE_INT);
		charToHc.put(AminoAcidParser.METHIONINE_1, AminoAcidParser.METHIONINE_INT);
		charToHc.put(AminoAcidParser.ASPARAGINE_1, AminoAcidParser.ASPARAGINE_INT);
		charToHc.put(AminoAcidParser.PROLINE_1, AminoAcidParser.PROLINE_INT);
		charToHc.put(AminoAcidParser.GLUTAMINE_1, AminoAcidParser.GLUTAMINE_INT);
		charToHc.put(AminoAcidParser.ARGININE_1, AminoAcidParser.ARGININE_INT);
		charToHc.put(AminoAcidParser.SERINE_1, AminoAcidParser.SERINE_INT);
		charToHc.put(AminoAcidParser.THREONINE_1, AminoAcidParser.THREONINE_INT);
		charToHc.put(AminoAcidParser.VALINE_1, AminoAcidParser.VALINE_INT);
		charToHc.put(AminoAcidParser.TRYPTOPHAN_1, AminoAcidParser.TRYPTOPHAN_INT);
		charToHc.put(AminoAcidParser.TYROSINE_1, AminoAcidParser.TYROSINE_INT);
		
		hcToChar = new HashMap<Integer, Character>();
		hcToChar.put(AminoAcidParser.UNKNOWN_INT, AminoAcidParser.UNKNOWN_1);
		hcToChar.put(AminoAcidParser.ALANINE_INT, AminoAcidParser.ALANINE_1);
		hcToChar.put(AminoAcidParser.CYSTEIN_INT, AminoAcidParser.CYSTEIN_1);
		hcToChar.put(AminoAcidParser.ASPARTICACID_INT, AminoAcidParser.ASPARTICACID_1);
		hcToChar.put(AminoAcidParser.GLUTAMICACID_INT, AminoAcidParser.GLUTAMICACID_1);
		hcToChar.put(AminoAcidParser.PHENYLALANINE_INT, AminoAcidParser.PHENYLALANINE_1);
		hcToChar.put(AminoAcidParser.GLYCINE_INT, AminoAcidParser.GLYCINE_1);
		hcToChar.put(AminoAcidParser.HISTIDINE_INT, AminoAcidParser.HISTIDINE_1);
		hcToChar.put(AminoAcidParser.ISOLEUCINE_INT, AminoAcidParser.ISOLEUCINE_1);
		hcToChar.put(AminoAcidParser.LYSINE_INT, AminoAcidParser.LYSINE_1);
		hcToChar.put(AminoAcidParser.LEUCINE_INT, AminoAcidParser.LEUCINE_1);
		hcToChar.put(AminoAcidParser.METHIONINE_INT, AminoAcidParser.METHIONINE_1);
		hcToChar.put(AminoAcidParser.ASPARAGINE_INT, AminoAcidParser.ASPARAGINE_1);
		hcToChar.put(AminoAcidParser.PROLINE_INT, AminoAcidParser.PROLINE_1);
		hcToChar.put(AminoAcidParser.GLUTAMINE_INT, AminoAcidParser.GLUTAMINE_1);
		hcToChar.put(AminoAcidParser.ARGININE_INT, AminoAcidParser.ARGININE_1);
		hcToChar.put(AminoAcidParser.SERINE_INT, AminoAcidParser.SERINE_1);
		hcToChar.put(AminoAcidParser.THREONINE_INT, AminoAcidParser.THREONINE_1);
		hcToChar.put(AminoAcidParser.VALINE_INT, AminoAcidParser.VALINE_1);
		hcToChar.put(AminoAcidParser.TRYPTOPHAN_INT, AminoAcidParser.TRYPTOPHAN_1);
		hcToChar.put(AminoAcidParser.TYROSINE_INT, AminoAcidParser.TYROSINE_1);
	}
	/**
	 * When true, getHashCodeForChar prints each unrecognized character to standard error.
	 */
	public static boolean ifverbose = false;
	
	/**
	 * The codes only need to be distinct: AminoAcid compares them with == and returns them
	 * directly as hashCode values.
	 */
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
	
	/**
	 * 'X' is the letter for an unknown residue and is also what CodonTranslator emits for a codon
	 * missing from its table.
	 */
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
	 * Leaves out UNKNOWN, so the array holds 20 amino acids, ordered alphabetically by one-letter
	 * code.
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
	 * Lookup is case-insensitive, so 'k' returns LYSINE_INT. A character without an entry, such as
	 * 'b', also returns UNKNOWN_INT, the same code that 'x' and 'X' map to.
	 */
	public static int getHashCodeForChar(char s){
			Integer ret = charToHc.get(Character.toUpperCase(s));
			if (ret == null) {
				ret = UNKNOWN_INT;
				if (ifverbose) System.err.println(s);
			}
			return ret;
	}
		/**
		 * Throws a plain Exception with no message for a code not in hcToChar, such as 150;
		 * AminoAcid.getOneLetterCode catches it.
		 */
		public static char getOneLetterCodeFor(int hash) throws Exception{
				Character ret = hcToChar.get(hash);
				if (ret == null) throw new Exception();
				return ret;
		}
}
