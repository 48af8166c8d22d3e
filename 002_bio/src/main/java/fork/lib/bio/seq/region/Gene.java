/*
 * Represents a gene as a stranded region spanning its transcripts, with the transcripts as
 * children sorted by low end and their exons below them. getAllExons and getAllIntrons both gather
 * every exon of every transcript, sort them and merge them through GenomicRegionsMerger before
 * numbering results from the 5' end with the gene ID. exonLength sums the merged exons, and name
 * prefers the gene-name field of a GTF attribute.
 */
package fork.lib.bio.seq.region;

import fork.lib.bio.seq.parser.gtfgff.GtfLine;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.bio.seq.region.builder.GenomicRegionsMerger;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.algebra.elementary.set.continuous.RegionsOp;

import java.io.Serializable;
import java.util.ArrayList;

public class Gene extends DirectionalGenomicRegion<Chromosome, Transcript> implements Serializable{
    
    public Gene(String chr, char strand,  ArrayList<Transcript> trans ) throws Exception{
        // The gene spans the range of all transcripts; because chr is set here, addChild leaves
        // each transcript's own chromosome in place.
        super( chr, strand, RegionsOp.range(trans) );
        addChildren( RegionsOp.sortByLow(trans) );
        init();
    }
    
    public Gene(){}
    
    protected void init() throws Exception{}
    
    
    public GenomicRegionsBuilder getAllExons() throws Exception{
        return exonsForTranscripts(children() , getID(), isOnForwardStrand() );
    }
    
    public static GenomicRegionsBuilder exonsForTranscripts(ArrayList<Transcript> trs, String id, boolean isfor) throws Exception{
        GenomicRegionsBuilder ret = new GenomicRegionsBuilder();
        for(Transcript t:trs ){
            for(DirectionalGenomicRegion e:t.children()){
                ret.add(e);
            }
        }
        // Sorting before merging and again after keeps the result in coordinate order for the
        // numbering loops below.
        ret.sortAll();
        ret = GenomicRegionsMerger.merge(ret);
        ret.sortAll();
        // E1 is always the 5'-most exon: on '+' numbering rises with position, otherwise it falls,
        // e.g. three merged exons of gene "G" on '-' are named G_E3, G_E2, G_E1 from low to high.
        if(isfor){
            int ind =1;
            for(GenomicRegion gr:ret){
                gr.setID(id+"_E"+ind);
                ind++;
            }
        }
        else{
            int ind=ret.size();
            for(GenomicRegion gr:ret){
                gr.setID(id+"_E"+ind);
                ind--;
            }
        }
        return ret;
    }
    
     
    public GenomicRegionsBuilder getAllIntrons() throws Exception{
        GenomicRegionsBuilder exs = new GenomicRegionsBuilder();
        GenomicRegionsBuilder ret = new GenomicRegionsBuilder();
        for(Transcript t:children() ){
            for(DirectionalGenomicRegion e:t.children()){
                exs.add(e);
            }
        }
        exs.sortAll();
        exs = GenomicRegionsMerger.merge(exs);
        exs.sortAll();
        // Only exons on the gene's own chromosome are used; an unknown strand matches neither
        // branch and yields no introns.
        ArrayList<Region> regs = exs.getRegionsForChromosome(chr);
        if(isOnForwardStrand()){
            int ind=1;
            for(int i=0;i<regs.size()-1;i++){
                double ll = regs.get(i).high()+1;
                double hh = regs.get(i+1).low()-1;
                // The gap holds hh-ll+1 bases. An exon ending at 1000 and the next starting at
                // 1102 give 1001..1101 (101 bases), which is kept; a start at 1101 gives
                // 1001..1100 (100 bases), which is dropped.
                if( (hh - ll + 1) > 100 ){//skip gaps of 100 or less
                    DirectionalGenomicRegion dr = new DirectionalGenomicRegion(chr, strand, ll, hh);
                    dr.setID((id+"_I")+(ind++) );
                    ret.add(dr);
                }
            }
        }
        else if(isOnReverseStrand()){
            int ind=1;
            // Walking from the highest gap down makes I1 the intron nearest the 5' end on '-'.
            for(int i=regs.size()-1;i>0;i--){
                double ll = regs.get(i-1).high()+1;
                double hh = regs.get(i).low()-1;
                if( (hh - ll + 1) > 100 ){//skip gaps of 100 or less
                    DirectionalGenomicRegion dr = new DirectionalGenomicRegion(chr, strand, ll, hh);
                    dr.setID( (id+"_I")+(ind++) );
                    ret.add(dr);
                }
            }
        }
        
        // The result is re-sorted by coordinate, but each intron keeps the strand-order ID it was
        // given.
        ret.sortAll();
        return ret;
    }
    
    /**
     * Sums over merged exons rather than over each transcript's exons, so bases shared by several
     * transcripts are not added again.
     */
    public int exonLength()throws Exception{
        GenomicRegionsBuilder ex = getAllExons();
        int len = 0;
        for(GenomicRegion gr:ex){
            len+=gr.getRange();
        }
        return len;
    }
    
    @Override
    public String sequence(String cs){
        return Transcript.seq(cs,children , isOnForwardStrand() );
    }
    
    @Override
    public void print(){
        super.print();
        for( Transcript tr:children() ){
            System.out.print("    ");
            tr.print();
            for(DirectionalGenomicRegion ex:tr.children() ){
                System.out.print("        ");
                ex.print();
            }
        }
    }
    
    /**
     * True as soon as any exon of any transcript overlaps gr; a gene with no transcripts gives
     * false.
     */
    public boolean exonContains(GenomicRegion gr){
        for( Transcript tr:children() ){
            for(DirectionalGenomicRegion dr:tr.children() ){
                if(dr.overlapsWith( gr )){
                    return true;
                }
            }
        }
        return false;
    }
    
    public String name(){
        // A missing attribute, one that is not a GtfLine, or a failed field lookup all throw, and
        // the catch falls back to the ID.
        try{
            return ((GtfLine)attr).getField(GtfLine.FIELD_GENE_NAME);
        }catch(Exception e){
            return getID();
        }
    }
    
    public static void main(String[] args)throws Exception{

        
    }
    
}
