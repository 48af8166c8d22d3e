package fork.lib.bio.seq.align;

import fork.lib.bio.seq.Sequence;

import java.util.HashMap;

/**
 * Two ungapped sequences and, for each position of one, the position of the other in the same
 * column (-1 = gap).
 */
public class PairAlignment {
    public final Sequence a;
    public final Sequence b;
    public final HashMap<Integer,Integer> ab;
    public final HashMap<Integer,Integer> ba;
    
    public PairAlignment(Sequence a,Sequence b,HashMap<Integer,Integer> ab,HashMap<Integer,Integer> ba)
    {
        this.a=a;
        this.b=b;
        this.ab=ab;
        this.ba=ba;
    }
}
