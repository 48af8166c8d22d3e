/*
 * Scans each FASTA entry with a motif and writes a bedGraph track of the bases whose best covering
 * window, on either strand, scores above a threshold. A motif-length window slides along the
 * sequence and is scored on the forward string and on the matching slice of the reverse
 * complement. The larger of the two scores feeds a rolling buffer that gives, per base, the
 * maximum over all windows covering it. Passing bases become single-base regions, and each entry's
 * regions are appended to one writer after the title line.
 */
package fork.lib.bio.seq.align;

import fork.lib.bio.seq.Nucleotide;
import fork.lib.bio.seq.parser.bedgraph.BedGraphExporter;
import fork.lib.bio.seq.parser.fasta.FastaEntry;
import fork.lib.bio.seq.parser.fasta.FastaReader;
import fork.lib.bio.seq.region.landscape.LandscapeBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class MotifToLandscape {
    protected FastaReader fr;
    protected Motif mot;
    /**
     * Only scores strictly above this default are kept.
     */
    protected double thr=2;
    
    public MotifToLandscape(FastaReader fr,Motif mot)
    {
        this.fr=fr;
        this.mot=mot;
    }
    
    public void setThreshold(double thr){this.thr=thr;}
    
    public void writeToFile(File out,String tit) throws Exception
    {
        out.getAbsoluteFile().getParentFile().mkdirs();
        int len=mot.length();
        BufferedWriter bw=new BufferedWriter(new FileWriter(out));
        BedGraphExporter.writeTitle(bw, tit);
        FastaEntry en;
        while((en=fr.nextEntry())!=null)
        {
            String chr=en.title();
            System.out.print(chr+" ");
            String seq=en.sequence();
            String seqi=Nucleotide.reverseComplement(seq);
            LandscapeBuilder lb=new LandscapeBuilder();
            // Entries shorter than the motif skip the loop and add no regions. Because buff starts
            // at zero, the first len-1 bases report at least 0.
            double[] buff=new double[len];
            // Steps run one past the last base so every base is written; past the last window,
            // that window is scored again.
            for(int i=0;len<=seq.length()&&i<=seq.length();i++)
            {
                int w=Math.min(i,seq.length()-len);
                String ss=seq.substring(w,w+len);
                // Covers the same bases as ss on the other strand. For length 10, len 3 and w 2,
                // ss is seq[2,5) and ssi is seqi[5,8).
                String ssi=seqi.substring(seqi.length()-(w+len),seqi.length()-w);
                double sc=Math.max(mot.align(ss),mot.align(ssi));
                // buff[0], the best window covering base i-1, is written before the current window
                // is folded in, so nothing is written on the first step.
                if(i>0)
                {
                    double v=buff[0];
                    if(v>thr){
                        Region r=new Region(i-1,i-1);
                        r.setAttribute(v);
                        lb.add(chr, r);
                    }
                }
                // Shifting left while taking the max with sc leaves buff[k] as the best of the
                // last len-k windows. So buff[0] holds the best of the len windows that include
                // the next base.
                for(int j=0;j<buff.length-1;j++){
                    double v=buff[j+1];
                    if(v<sc)buff[j]=sc;
                    else buff[j]=v;
                }
                buff[buff.length-1]=sc;
            }
            BedGraphExporter be=new BedGraphExporter(lb);
            be.appendToFile(bw);
        }
        bw.close();
        System.out.println();
    }
    
    public static void main(String[] args) throws Exception
    {
        File gen=new File("/home/user/mystudy/phd/files/anno/genomes/sacCer1/sacCer1.fa");
        Consensus mot=new Consensus("CGG-----------CCG",Consensus.NUCLEOTIDES);
        File out=new File("/home/user/mystudy/phd/files/test.txt");
        MotifToLandscape mm=new MotifToLandscape(new FastaReader(gen), mot);
        mm.writeToFile(out, "gal4_consensus");
    }
}
