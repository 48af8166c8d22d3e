/*
 * Turns two equal-length gapped alignment rows into a PairAlignment. The PairAlignment holds both
 * ungapped sequences and maps between their residue indices in each direction, where -1 marks a
 * gap on that side.
 */
package fork.lib.bio.seq.align;

import fork.lib.bio.seq.Sequence;

import java.util.ArrayList;
import java.util.HashMap;

public class AlignmentParser {
    public static char GAP='-';
    
    public static PairAlignment parsePairAlignment(String asa,String asb) throws Exception
    {
        // Rows of different length throw a bare Exception with no message.
        if(asa.length()!=asb.length())throw new Exception();
        char[] as=asa.toCharArray();
        char[] bs=asb.toCharArray();
        // Counters start at -1 so the first non-gap letter gets index 0. For rows "A-C" and "AGC",
        // ab gets 0→0, -1→1 and 1→2, and ba gets the reverse.
        int ia=-1,ib=-1;
        HashMap<Integer,Integer> ab=new HashMap();
        HashMap<Integer,Integer> ba=new HashMap();
        ArrayList<Character> sba=new ArrayList();
        ArrayList<Character> sbb=new ArrayList();
        for(int i=0;i<as.length;i++)
        {
            char a=as[i];
            char b=bs[i];
            int tia=-1;
            int tib=-1;
            if(a!=GAP)
            {
                ia++;
                sba.add(a);
                tia=ia;
            }
            if(b!=GAP)
            {
                ib++;
                sbb.add(b);
                tib=ib;
            }
            ab.put(tia, tib);
            ba.put(tib, tia);
        }
        return new PairAlignment(new Sequence(sba),new Sequence(sbb),ab,ba);
    }
    
}
