/*
 * Represents one amino acid by the integer code that AminoAcidParser assigns to its letter.
 * Identity and charge questions are answered by comparing that code against the parser's
 * constants.
 */
package fork.lib.bio.seq;

public class AminoAcid implements Cloneable {
	protected int hash;
	
	/**
	 * The letter is upper-cased before lookup, so 'k' and 'K' give equal objects; unrecognized
	 * letters get UNKNOWN_INT.
	 */
	public AminoAcid(char c){
		this.hash = AminoAcidParser.getHashCodeForChar(c);
	}
	public boolean isLysine(){
		return hash == AminoAcidParser.LYSINE_INT;
	}
	public boolean isArginine(){
		return hash == AminoAcidParser.ARGININE_INT;
	}
	/**
	 * Lysine, arginine and histidine count as positive; aspartic and glutamic acid form the
	 * negative set below.
	 */
	public boolean isPositivelyCharged(){
		return (hash == AminoAcidParser.LYSINE_INT || hash == AminoAcidParser.ARGININE_INT || hash == AminoAcidParser.HISTIDINE_INT);
	}
	public boolean isLysineOrArginine(){
		return (hash == AminoAcidParser.LYSINE_INT || hash == AminoAcidParser.ARGININE_INT);
	}
	public boolean isNegativelyCharged(){
		return (hash == AminoAcidParser.ASPARTICACID_INT || hash == AminoAcidParser.GLUTAMICACID_INT);
	}
	/**
	 * Falls back to a space if the stored code has no letter in the parser's table.
	 */
	public char getOneLetterCode(){
		try {
			return AminoAcidParser.getOneLetterCodeFor(hash );
		} catch (Exception e) {
			 return ' ';
		}
	}
	@Override
	public int hashCode(){
		return hash;
	}
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {return false; }
		if (getClass() != obj.getClass()) {return false; }
		final AminoAcid other = (AminoAcid) obj;
		if (this.hash != other.hash) {return false; }
			return true;
	}
	@Override
	public String toString() {
		return Character.toString(getOneLetterCode());
	}

	  @Override
    public AminoAcid clone() {
        try {
            return (AminoAcid) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
            return null;
        }
    }

	public static void main(String[] args) throws Exception{
		new AminoAcid('b');
	}
}
