package fork.lib.bio.seq.align;

/**
 * Scores a pair of letters: match when they are the same char, mismatch otherwise.
 */
public class SubstitutionMatrix {
    private final double match;
    private final double mismatch;
    
    private SubstitutionMatrix(double match,double mismatch)
    {
        this.match=match;
        this.mismatch=mismatch;
    }
    
    public static SubstitutionMatrix generateMatrix(double match,double mismatch)
    {
        return new SubstitutionMatrix(match,mismatch);
    }
    
    public double getValueAt(char a,char b)
    {
        return a==b?match:mismatch;
    }
}
