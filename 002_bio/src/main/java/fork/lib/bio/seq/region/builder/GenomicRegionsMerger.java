/*
 * Builds a union of several region sets and a table with one row per union region and one column
 * per input set. start() folds the inputs pairwise through merge, which pools two sets, sorts them
 * and collapses overlapping neighbours. It then fills each cell from the input regions that the
 * region buffer returns for that row. A cell holds the highest overlapping value, or the default
 * when the buffer returns nothing. nonzeros and unionPeaks report on the result after start() has
 * run.
 */
package fork.lib.bio.seq.region.builder;

import fork.lib.base.collection.NamedTable;
import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.applied.buffer.RegionBuffer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 
 * Merge N numbers of GenomicRegionBuilder into single NamedTable of <br> 
 * one row per union of GenomicRegion in N GenomicRegionBuilders
 */

public class GenomicRegionsMerger{

    protected DecimalFormat df = new DecimalFormat("#.####");

    protected ArrayList<GenomicRegionsBuilder> gbs = new ArrayList();
    protected ArrayList<String> tags = new ArrayList();
    /**
     * Per input, in input order, this counts the union rows whose cell got at least one buffer
     * hit.
     */
    protected ArrayList<Integer> nonzeros = new ArrayList();
    protected GenomicRegionsBuilder gbmer;

    protected NamedTable<String, String, String> otab = new NamedTable();

    private String defaultValue = "0";

    /**
     * tags supplies the column names and is read by index, so it needs at least as many entries as
     * gbs.
     */
    public GenomicRegionsMerger(GenomicRegionsBuilder[] gbs, String[] tags){
        this(Arrays.asList(gbs), Arrays.asList(tags));
    }

    public GenomicRegionsMerger(List<GenomicRegionsBuilder> gbs, List<String> tags){
        this.gbs.addAll(gbs);
        this.tags.addAll(tags);
    }

    public void start() throws Exception{

        // This needs at least one input; with exactly one, the union is that builder itself rather
        // than a merged copy.
        gbmer = this.gbs.get(0);

        for( int i = 1 ; i < gbs.size() ; i++ ){
            gbmer = merge(gbmer, gbs.get(i));
        }

        for( GenomicRegion gr : gbmer ){
            otab.appendEmptyRow(gr.toUCSCFormat());
        }

        for( int i = 0 ; i < this.gbs.size() ; i++ ){
            GenomicRegionsBuilder gb = this.gbs.get(i);
            String coln = tags.get(i);
            otab.appendEmptyColumn(coln);

            int nzs = 0;

            for( String chr : gbmer.getChromosomeList() ){

                // A fresh buffer is built per chromosome over this input's regions and queried
                // with each union region on it.
                RegionBuffer rb = new RegionBuffer(gb.getRegionsForChromosome(chr));

                for( Region r : gbmer.getRegionsForChromosome(chr) ){

                    String rown = ((GenomicRegion)r).toUCSCFormat();

                    ArrayList<Region> bufrs = rb.reloadAndGetList(r);

                    // A row with no hit gets defaultValue and does not count toward nzs.
                    if( bufrs.isEmpty() ){
                        otab.setValueAt(defaultValue, rown, coln);
                        continue;
                    }

                    otab.setValueAt(valueForMultiplePeak(bufrs, r), rown, coln);
                    nzs++;
                }
            }
            nonzeros.add(nzs);
        }
    }

    public void setDefaultValue(String v){
        defaultValue = v;
    }

    /**
     * Only returned regions that overlap ref are considered, and the highest value wins, formatted
     * to at most four decimals; for example, values 2.5 and 7.123456 give "7.1235". If none of
     * them overlaps, the result is the empty string, which start() still counts as nonzero.
     */
    protected String valueForMultiplePeak(ArrayList<Region> bufrs, Region ref){
        double max = Double.NEGATIVE_INFINITY;
        String maxret = "";

        for( Region r : bufrs ){
            GenomicRegion gr = (GenomicRegion)r;

            if( !gr.overlapsWith(ref) ) continue;

            double v = gr.getValue();
            if( v > max ){
                max = v;
                maxret = maxReturn(r);
            }

        }
        return maxret;
    }

    protected String maxReturn(Region r){
        return df.format(((GenomicRegion)r).getValue());
    }

    protected GenomicRegionsBuilder merge(GenomicRegionsBuilder gba, GenomicRegionsBuilder gbb) throws Exception{
        GenomicRegionsBuilder gbt = new GenomicRegionsBuilder();
        gbt.addAll(gba);
        gbt.addAll(gbb);
        gbt.sortAll();
        return merge(gbt);
    }

    public void writeToFile(File out) throws Exception{
        otab.writeToFile(out);
    }

    public void writeToFile(String out) throws Exception{
        writeToFile(new File(out));
    }

    public ArrayList<Integer> nonZeros(){
        return nonzeros;
    }

    public int unionPeaks(){
        return this.gbmer.size();
    }

    /**
     * The input is cast region by region to DirectionalGenomicRegion and walked in its stored
     * order. The running window cw grows by union while the next region is on the same chromosome
     * and overlaps it, and is emitted otherwise. For example, chr1 [100,200], [150,300] and
     * [400,500] yield [100,300] and [400,500]. A merged window takes the strand of the later
     * region.
     */
    public static GenomicRegionsBuilder merge(GenomicRegionsBuilder gb) throws Exception{
        GenomicRegionsBuilder ret = new GenomicRegionsBuilder();

        GenomicRegion cw = null;

        for( GenomicRegion gr : gb ){

            DirectionalGenomicRegion dr = (DirectionalGenomicRegion)gr;

            if( cw == null ){
                cw = dr;
                continue;
            }

            if( cw.chr().equals(dr.chr()) && cw.overlapsWith(dr) ){
                cw = new DirectionalGenomicRegion(dr.chr(), dr.strand(), dr.union(cw));
            }else{
                ret.add(cw);
                cw = dr;
            }
        }
        ret.add(cw);
        return ret;
    }

    public static void main(String[] args) throws Exception{
    }
}
