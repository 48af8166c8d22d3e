/*
 * Models a transcript as a strand-aware region that spans its exons, with the exons kept as
 * children sorted by low, plus inclusive coding bounds lowPoint..highPoint. The constructors set
 * the span and the bounds, attach the sorted exons, and then call init to check that lowPoint does
 * not exceed highPoint. The codon, UTR and CDS methods all derive pieces by offsetting or clipping
 * against those two bounds. The strand decides which side counts as 5' and which as 3'. CDS is
 * rebuilt on every call, and cdsLength and sequenceCDS both build on it.
 */
package fork.lib.bio.seq.region;

import fork.lib.bio.seq.parser.gtfgff.GtfReader;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.algebra.elementary.set.continuous.RegionsOp;

import java.io.Serializable;
import java.util.ArrayList;

/**A transcript built from its exons. lowPoint and highPoint bound the coding region, from which the UTRs, CDS and codons are derived.*/
public class Transcript extends DirectionalGenomicRegion<Gene, DirectionalGenomicRegion> implements Serializable{
    /**
     * START_CODON, STOP_CODON and CDS are appended after "_" to the transcript ID to name the
     * derived regions, e.g. id "T1" gives "T1_start-codon".
     */
    public static String START_CODON = "start-codon";
    public static String STOP_CODON = "stop-codon";
    public static String CDS = "cds";
    public static String EXON = "exon";
    public static String INTRON = "intron";
    
    /**
     * Inclusive coding bounds in the same coordinates as the exons; init requires lowPoint <=
     * highPoint, and CDS builds its clipping range from them.
     */
    protected int lowPoint;
    protected int highPoint;
    
    
    /**
     * The span comes from RegionsOp.range over the exons in any order, while the children are
     * stored sorted by low so that the UTR and CDS loops yield pieces from low to high; init runs
     * last and throws if highpoint < lowpoint.
     */
    public Transcript(String chr, char st, int lowpoint, int highpoint, ArrayList<DirectionalGenomicRegion> exons) throws Exception{
        super(chr, st, RegionsOp.range(exons));
        this.lowPoint = lowpoint;
        this.highPoint = highpoint;
        addChildren(RegionsOp.sortByLow(exons));
        init();
    }
    
    public Transcript(String chr, char st, ArrayList<DirectionalGenomicRegion> exons) throws Exception{
        // Coding bounds are the span of the exons, whatever their order. An empty list throws.
        this(chr, st, (int) RegionsOp.range(exons).low(), (int) RegionsOp.range(exons).high(), exons );
    }
    
    /**
     * Leaves both bounds at zero with no children and does not call init.
     */
    public Transcript(){
        
    }
    
    protected void init() throws Exception{
        if(highPoint < lowPoint){
            throw new Exception();
        }

    }
    
    public int lowPoint(){
        return lowPoint;
    }
    
    public int highPoint(){
        return highPoint;
    }
    
    /**
     * On the forward strand the codon is the first three coding bases, e.g. lowPoint 100 gives
     * 100..102; on the reverse strand it is highPoint-2..highPoint. These are plain coordinate
     * offsets, independent of where the exons lie; a strand that is neither forward nor reverse
     * throws.
     */
    public DirectionalGenomicRegion startCodon() throws Exception{
        if(isOnForwardStrand()){
            DirectionalGenomicRegion ret = new DirectionalGenomicRegion(chr, strand, lowPoint, lowPoint+2);
            ret.setID(id+"_"+START_CODON);
            return ret;
        }else if(isOnReverseStrand()){
            DirectionalGenomicRegion ret = new DirectionalGenomicRegion(chr, strand, highPoint -2, highPoint);
            ret.setID(id+"_"+START_CODON);
            return ret;
        }else{
            throw new Exception("Unknown strand: "+strand);
        }
    }
    
    
    /**
     * Lies just outside the coding bounds: forward highPoint 500 gives 501..503, and reverse
     * lowPoint 100 gives 97..99.
     */
    public DirectionalGenomicRegion stopCodon() throws Exception{
        if(isOnForwardStrand()){
            DirectionalGenomicRegion ret = new DirectionalGenomicRegion(chr, strand, highPoint+1, highPoint+3);
            ret.setID(id+"_"+STOP_CODON);
            return ret;
        }else if(isOnReverseStrand()){
            DirectionalGenomicRegion ret = new DirectionalGenomicRegion(chr, strand, lowPoint-3, lowPoint-1);
            ret.setID(id+"_"+STOP_CODON);
            return ret;
        }else{
            throw new Exception("Unknown strand: "+strand);
        }
    }
    
    
    /**
     * Forward transcripts take the low side and reverse ones the high side; any other strand gets
     * an empty list.
     */
    public ArrayList<DirectionalGenomicRegion> fivePrimeUTR(){
        ArrayList<DirectionalGenomicRegion> ret = new ArrayList();
        if(isOnForwardStrand()){
            ret = utrLow();
        }else if(isOnReverseStrand()){
            ret = utrHigh();
        }
        return ret;
    }
    
     /**
      * Mirror of fivePrimeUTR: the high side for forward and the low side for reverse, empty for
      * any other strand.
      */
     public ArrayList<DirectionalGenomicRegion> threePrimeUTR(){
        ArrayList<DirectionalGenomicRegion> ret = new ArrayList();
        if(isOnForwardStrand()){
            ret = utrHigh();
        }else if(isOnReverseStrand()){
            ret = utrLow();
        }
        return ret;
    }
    
    
    /**
     * Exons wholly below lowPoint are returned as the same objects. An exon that straddles
     * lowPoint is clipped so that it ends on the last base before lowPoint, e.g. exon
     * 50..120 with lowPoint 100 gives 50..99. If clipping fails, that exon is skipped.
     */
    private ArrayList<DirectionalGenomicRegion> utrLow(){
        ArrayList<DirectionalGenomicRegion> ret = new ArrayList();
        for(DirectionalGenomicRegion ex : children ){
            if(ex.high() < lowPoint){
                ret.add(ex);
            }else if(ex.low() < lowPoint){
                try{
                    ret.add(new DirectionalGenomicRegion(chr, strand, ex.low(), lowPoint-1));
                }catch(Exception e){
                    continue;
                }
            }
        }
        return ret;
    }
     
     /**
      * Mirror of utrLow: exon 450..600 with highPoint 500 gives 501..600.
      */
     private ArrayList<DirectionalGenomicRegion> utrHigh(){
        ArrayList<DirectionalGenomicRegion> ret = new ArrayList();
        for(DirectionalGenomicRegion ex : children ){
            if( ex.low() > highPoint ){
                ret.add(ex);
            }else if(ex.high() > highPoint){
                try{
                ret.add ( new DirectionalGenomicRegion(chr, strand, highPoint+1, ex.high()) );
                }catch(Exception e ){
                    continue;
                }
            }
        }
        return ret;
    }
    
    /**
     * Intersects each exon with lowPoint..highPoint and keeps the overlaps in low-to-high order.
     * The pieces are numbered in transcription direction: with three pieces, forward IDs run -1,
     * -2, -3 from low to high, and reverse IDs run -3, -2, -1, so the highest piece is -1. If the
     * clipping range cannot be built the process exits, while a failed overlap is printed and
     * skipped.
     */
    public ArrayList<DirectionalGenomicRegion> CDS(){
        Region cdrange = null;
        try{
            cdrange = new Region(lowPoint, highPoint);
        }catch(Exception e){
            e.printStackTrace();
            System.exit(1);
        }
        
        ArrayList<DirectionalGenomicRegion> ret = new ArrayList();
        for(DirectionalGenomicRegion e : children){
            if(e.overlapsWith(cdrange)){
                try{
                    ret.add(new DirectionalGenomicRegion(chr, strand, e.overlap(cdrange)));
                }catch(Exception e2){
                    e2.printStackTrace();
                }
            }
        }

        if(this.isOnForwardStrand()){
            for(int i = 0; i < ret.size(); i++ ){
                ret.get(i).setID(this.getID()+"_"+CDS+"-"+(i+1) );
            } 
        }else if(this.isOnReverseStrand()){
           for(int i = 0; i < ret.size(); i++ ){
               ret.get(i).setID(this.getID()+"_"+CDS+"-"+(ret.size()-i) );
           } 
        }
        return ret;
    }
    
    /**
     * Adds getRange() per piece, like totalLength in GenomicRegionsBuilder. It
     * rebuilds CDS() on every call.
     */
    public int cdsLength(){
        int ret = 0;
        for(DirectionalGenomicRegion cd : CDS() ){
            ret += cd.getRange();
        }
        return ret;
    }
    
    /**
     * Hands the exons in low-to-high order, together with a forward-strand flag, to seq.
     */
    @Override
    public String sequence(String cs){
        return seq(cs, this.children(), this.isOnForwardStrand() );
    }
    
    /**
     * Same as sequence but over the freshly built CDS pieces, so UTR bases are left out.
     */
    public String sequenceCDS(String cs){
        return seq(cs, this.CDS(), this.isOnForwardStrand() );
    }

    
    
    /**
     * Prints exons, bounds and UTRs for each transcript of the first gene only; System.exit sits
     * inside the gene loop.
     */
    public static void main(String[] args) throws Exception{
        String gtf = "C:\\user\\genome\\human\\grch38\\ass/Homo_sapiens.GRCh38.93_pc.gtfmin";
        GtfReader gent = new GtfReader(gtf);
        GenomicRegionsBuilder gb = gent.genomicRegionsBuilder();
        for(GenomicRegion gr : gb){
            Gene g = (Gene) gr;
            for( Transcript tr : g.children() ){
                System.out.println(tr.children);
                System.out.println(tr.lowPoint+" "+tr.highPoint);
                System.out.println(tr.fivePrimeUTR());
                System.out.println(tr.threePrimeUTR());
                System.out.println();
            }
            System.exit(1);
        }
    }
}
