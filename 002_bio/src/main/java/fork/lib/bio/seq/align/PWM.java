package fork.lib.bio.seq.align;

import fork.lib.math.algebra.advanced.linearalgebra.Vector;

import java.util.ArrayList;

/**
 * Position weight matrix: one Vector per position, value j = weight of alphabet[j].
 */
public class PWM extends Motif {
    private final ArrayList<Vector> cols;
    protected char[] alphabet;
    
    public PWM(ArrayList<Vector> cols)
    {
        this.cols=cols;
    }
    
    @Override
    public int length()
    {
        return cols.size();
    }
    
    /**
     * Sum over positions of log2(weight of the window's letter * alphabet size), i.e. log-odds
     * against a uniform background; a letter outside the alphabet or of weight 0 gives -Infinity.
     */
    @Override
    public double align(String sseq) throws Exception
    {
        if(sseq.length()!=length())throw new Exception("window length "+sseq.length()+" != motif length "+length());
        String abc=new String(alphabet);
        double sc=0;
        for(int i=0;i<cols.size();i++)
        {
            int j=abc.indexOf(sseq.charAt(i));
            if(j<0)return Double.NEGATIVE_INFINITY;
            int k=0;
            for(double w:cols.get(i))
            {
                if(k++==j)sc+=Math.log(w*alphabet.length)/Math.log(2);
            }
        }
        return sc;
    }
}
