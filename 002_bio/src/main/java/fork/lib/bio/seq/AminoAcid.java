package fork.lib.bio.seq;

/**
 * Stores an amino acid only as its AminoAcidParser code. Letters not in that table get code 0, the
 * same as 'X'.
 */
public class AminoAcid implements Cloneable {
	protected int hash;
	
	public AminoAcid(char c){
		this.hash = AminoAcidParser.getHashCodeForChar(c);
	}
	/**
	 * These codes follow AminoAcidParser's table: 1100 is 'K', 1800 'R', 800 'H', 400 'D' and 500
	 * 'E'.
	 */
	public boolean isLysine(){
		return hash == 1100;
	}
	public boolean isArginine(){
		return hash == 1800;
	}
	public boolean isPositivelyCharged(){
		return (hash == 1100 || hash == 1800 || hash == 800);
	}
	public boolean isLysineOrArginine(){
		return (hash == 1100 || hash ==1800);
	}
	public boolean isNegativelyCharged(){
		return (hash == 400 || hash == 500);
	}
	/**
	 * Falls back to ' ' when the code has no letter in the table.
	 */
	public char getOneLetterCode(){
		try {
			return AminoAcidParser.getOneLeterCodeFor(hash );
		} catch (Exception e) {
			 return ' ';
		}
	}
	@Override
	public int hashCode(){
		return hash;
	}
	/**
	 * Two instances are equal exactly when their codes match, consistent with hashCode. An
	 * instance of a subclass never equals a base instance.
	 */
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
