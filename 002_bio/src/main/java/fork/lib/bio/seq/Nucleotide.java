/*
 * Complements nucleotide letters, and the bracket characters of dot-bracket notation, one
 * character at a time through a static lookup table. reverseComplement also reverses the order,
 * while pairedSequence keeps it.
 */
package fork.lib.bio.seq;

import java.util.HashMap;

public class Nucleotide {
	
	/**
	 * Case is kept, so 'a' maps to 't'. U and u map to A and a, so complementing an RNA U twice
	 * gives a DNA T.
	 */
	public static HashMap<Character,Character> comp;
	public static final char NUCLEOTIDE ='N';
	public static final char NUCLEOTIDE_L='n';
	public static final char ADENOSINE = 'A';
	public static final char ADENOSINE_L = 'a';
	public static final char GUANINE = 'G';
	public static final char GUANINE_L = 'g';
	public static final char THYMINE = 'T';
	public static final char THYMINE_L = 't';
	public static final char CYTOSINE = 'C';
	public static final char CYTOSINE_L = 'c';
	public static final char URACIL = 'U';
	public static final char URACIL_L = 'u';
	
	static{
		comp = new HashMap<Character,Character>();
		comp.put(NUCLEOTIDE,NUCLEOTIDE);
		comp.put(ADENOSINE,THYMINE);
		comp.put(GUANINE,CYTOSINE);
		comp.put(THYMINE,ADENOSINE);
		comp.put(CYTOSINE,GUANINE);
		comp.put(URACIL,ADENOSINE);
		
		comp.put(NUCLEOTIDE_L,NUCLEOTIDE_L);
		comp.put(ADENOSINE_L,THYMINE_L);
		comp.put(GUANINE_L,CYTOSINE_L);
		comp.put(THYMINE_L,ADENOSINE_L);
		comp.put(CYTOSINE_L,GUANINE_L);
		comp.put(URACIL_L,ADENOSINE_L);
		
		comp.put('(',')');		comp.put(')','(');	//dot-bracket symbol for paired bases
		comp.put('[',']');		comp.put(']','[');
		comp.put('{','}');		comp.put('}','{');
		comp.put('<','>');		comp.put('>','<');		
	}
	/**
	 * Characters without an entry, such as '.' or 'X', come back unchanged.
	 */
	public static char complementaryNucleotide(char n){
		if (comp.containsKey(n))return comp.get(n);
		else return  n;
	}
	public static String reverseComplement(String seq){
		return String.valueOf(reverseComplement(seq.toCharArray()));
	}
	public static char[] reverseComplement(char[] cs){
		char[] ret = new char[cs.length];
		// Writing from the end reverses the order while complementing, so "AUGc" becomes "gCAT".
		for (int i = 0 ; i < cs.length;i++) ret[ret.length-1- i] = complementaryNucleotide(cs[i]);  
		return ret;
	}
	public static String pairedSequence(String seq){
		return String.valueOf(pairedSequence(seq.toCharArray()));
	}
	public static char[] pairedSequence(char[] cs){
		char[] ret = new char[cs.length];
		for (int i = 0 ; i < cs.length;i++) ret[i] = complementaryNucleotide(cs[i]);  
		return ret;
	}
}
