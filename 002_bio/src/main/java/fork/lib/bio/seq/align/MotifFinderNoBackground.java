/*
 * Counts every overlapping substring of a fixed length across a collection of sequences. Each
 * substring is scored by its count per sequence, scaled by the number of possible strings of that
 * length over four letters. The constructor stores the sequences and fills in default parameters
 * when none are given. getMotifScores then does all the counting and scoring in one pass over the
 * sequences. The main method runs this on sequences read from a FASTA file and prints each
 * substring with its score.
 */
package fork.lib.bio.seq.align;

import fork.lib.bio.seq.parser.fasta.FastaReader;
import fork.lib.math.algebra.Algebra1D;
import fork.lib.math.applied.stat.FrequencyCount;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class MotifFinderNoBackground {
    protected Collection<String> seqs;
    protected MotifFinderParam par;
    
    public MotifFinderNoBackground(Collection<String> seqs,MotifFinderParam par)throws Exception
    {
        this.seqs=seqs;
        this.par=par;
        init();
    }
    
    protected void init() throws Exception
    {
        // A null parameter object is replaced by one holding the default size.
        if(par==null)par=new MotifFinderParam();
    }
    
    public MotifFinderParam param(){return par;}
    
    /**
     * the score is the signal/noise, where noise = the frequency expected if
     * each of the four letters were equally likely at every position
     */
    public HashMap<String,Double> getMotifScores()
    {
        FrequencyCount<String> fc=new FrequencyCount();
        Iterator<String> it=seqs.iterator();
        double n=0;
        while(it.hasNext())
        {
            String seq=it.next();
            // A sequence shorter than size contributes no windows but still counts toward n.
            for(int i=0;i<=seq.length()-par.size;i++)
            {
                String ss=seq.substring(i,i+par.size);
                fc.add(ss);
            }
            n++;
        }
        //if uniform distribution...
        double perm=Math.pow(4,par.size);
        HashMap<String,Double> ret=new HashMap();
        ArrayList<String> ks=fc.keys();
        for(int i=0;i<ks.size();i++)
        {
            String k=ks.get(i);
            int count=fc.getCount(k);
            double nv=count/n*perm;
            ret.put(k, nv);
        }
        return ret;
    }

    public static void main(String[] args) throws Exception
    {
        File dir=new File("E:\\user\\mystudy\\phd\\files\\");
        File d=new File(dir+"/other_datasets/lee_2007_nucleosome/pref/seq");
        File f=new File(d+"/seq_bin_9.fasta");
        MotifFinderParam par=new MotifFinderParam();
        par.size=6;
        MotifFinderNoBackground mm=new MotifFinderNoBackground(new FastaReader(f).getAllSequences(), par);
        HashMap<String,Double> motval=mm.getMotifScores();
        String[] mots=new String[motval.size()];
        double[] vs=new double[motval.size()];
        Iterator<String> it=motval.keySet().iterator();
        int ind=0;
        while(it.hasNext())
        {
            String m=it.next();
            mots[ind]=m;
            vs[ind]=motval.get(m);
            ind++;
        }
        int[] inds=Algebra1D.getReversedIndexForOrigin(vs);
        for(int i=0;i<inds.length;i++)
        {
            String m=mots[inds[i]];
            System.out.println(m+"   "+motval.get(m));
        }
    }

}
