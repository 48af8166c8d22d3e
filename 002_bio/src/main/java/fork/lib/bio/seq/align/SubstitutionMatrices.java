/*
 * Alphabets of the four DNA bases and the twenty amino acids, each in alphabetical order.
 */
package fork.lib.bio.seq.align;

public class SubstitutionMatrices {
    public static final char[] NUCLEOTIDES={'A','C','G','T'};
    public static final char[] AAS={'A','C','D','E','F','G','H','I','K','L','M','N','P','Q','R','S','T','V','W','Y'};
}
