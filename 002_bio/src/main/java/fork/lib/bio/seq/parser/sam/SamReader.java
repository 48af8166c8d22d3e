package fork.lib.bio.seq.parser.sam;

import fork.lib.bio.seq.parser.bedgraph.BedGraphExporter;
import fork.lib.bio.seq.region.landscape.LandscapeBuilder;
import fork.lib.bio.seq.region.landscape.LandscapeHashMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * https://samtools.github.io/hts-specs/SAMv1.pdf
 * 
 * @[tag1]\t[tag2]\t[tag3]..
 * [QNAME]\t[FLAG]\t[RNAME]\t[POS]\t[MAPQ]\t[CIGAR]\t[RNEXT]\t[PNEXT]\t[TLEN]\t[SEQ]\t[QUAL]
 * note: alignment: pairwise alignment between 2 sequence objects read vs genome sequence
 *       CIGAR: a compact representation of the alignment. 
 *              'M' - match, 'I' - insertion to reference, 'D' - deletion
              
 */
public class SamReader{
    public static final  int idInd = 0;
    public static final  int stdInd = 1;
    public static final  int chrInd = 2;
    public static final  int posInd = 3;
    public static final int matchInd = 5;
    public static final  int seqInd = 9;
    public static final int qualInd = 10;
    
    protected File f;
    
    /**
     * init() runs inside this constructor, before any subclass field initializers, so an override
     * must not rely on its own fields.
     */
    public SamReader(File f) throws Exception{
        this.f = f;
        init();
    }
    
    protected void init() throws Exception{}
    
  
    /**
     * Lines starting with '@' are headers, and reads with RNAME "*" are skipped. Each remaining
     * read adds +1 at its first base and -1 at the base after its last.
     */
    public LandscapeBuilder getLandscapeBuilder() throws Exception{
        LandscapeHashMap lhm = new LandscapeHashMap();
        BufferedReader br = new BufferedReader(new FileReader(f));
        String l;//line 
        String[] ss;
        double low, high;
        double val = 1.0;
        String chr;
        while((l = br.readLine()) != null){
            if(l.charAt(0) != '@'){
                ss = l.split("\t");
                chr = ss[chrInd];
                if(chr.equals("*")){
                    continue;
                }
                low = Double.parseDouble(ss[posInd]);
                // The span comes from SEQ length, not CIGAR: POS 100 with a 36-base SEQ ends at
                // 135.
                high = low+ss[seqInd].length()-1;
                lhm.add(chr, (int)low, val);
                lhm.add(chr, (int)high+1, -val);//marking the end 
            }
        }
        br.close();
        return lhm.toLandscapeBuilder();
    }
    
    
    
    public static void main(String[] args) throws Exception{
        File d = new File("E:\\jdoe\\mystudy\\phd\\files\\other_datasets\\ranjan2013_swr1-chip");
        File f = new File(d+ "/sort_map_GPL17387-22438_for.sam") ;
        SamReader sr = new SamReader(f);
        File out = new File(d+"/out.wig");
        BedGraphExporter be = new BedGraphExporter( sr.getLandscapeBuilder() );
        be.writeToFile(out);
    }
}
