/*
 * Splits the regions of one builder into those the reference builder's region buffer matches and
 * those it does not, and computes the split lazily on the first call to intersection() or
 * outside(). In stranded mode start() runs startStrand once per strand, so forward regions are
 * compared only with forward references and reverse with reverse; otherwise it runs once over
 * everything. Matched regions are clones that carry their matched reference regions as attribute,
 * and ifstart records that the split has been computed.
 */
package fork.lib.bio.seq.region.builder;

import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.applied.buffer.RegionBuffer;

import java.util.ArrayList;

/**
 * Compares gb to gbref, and separate gb into gb within peaks in gbref, and gb
 * outside peaks in gbref.
 */
public class GenomicRegionsComparator{

    /**
     * gb is the query set and gbref the reference; gbin and gbout hold the result and start empty.
     */
    protected GenomicRegionsBuilder gb, gbref, gbin = new GenomicRegionsBuilder(), gbout = new GenomicRegionsBuilder();

    protected boolean ifstart = false;

    /**
     * When true, a region is compared only against reference regions on its own strand.
     */
    public boolean strandedMode = true;

    public GenomicRegionsComparator(GenomicRegionsBuilder gb, GenomicRegionsBuilder gbref, boolean strandmode){
        this.gb = gb;
        this.gbref = gbref;
        this.strandedMode = strandmode;
    }

    public GenomicRegionsComparator(GenomicRegionsBuilder gb, GenomicRegionsBuilder gbref){
        this(gb, gbref, true);
    }

    /**
     * Returns a two-element list: index 0 holds the matched clones and index 1 the unmatched
     * regions, both sorted. A query chromosome that is absent from the reference sends all its
     * regions to the outside set.
     */
    protected ArrayList<GenomicRegionsBuilder> startStrand(GenomicRegionsBuilder gb, GenomicRegionsBuilder gbex)
        throws Exception{

        ArrayList<GenomicRegionsBuilder> ret = new ArrayList();
        GenomicRegionsBuilder gbin = new GenomicRegionsBuilder();
        GenomicRegionsBuilder gbout = new GenomicRegionsBuilder();

        for( String chr : gb.chromosomeList() ){

            if( gbex.containsChromosome(chr) ){

                ArrayList<Region> rs = gb.getRegionsForChromosome(chr);
                ArrayList<Region> refrs = gbex.getRegionsForChromosome(chr);
                // One buffer is built per chromosome over the reference regions and then queried
                // with each query region in turn.
                RegionBuffer rb = new RegionBuffer(refrs);

                for( Region r : rs ){

                    GenomicRegion gr = (GenomicRegion)r.clone();

                    ArrayList<Region> bufrs = rb.reloadAndGetList(r);

                    // An empty answer from the buffer means no match, and the clone goes to the
                    // outside set.
                    if( bufrs.isEmpty() ){
                        gbout.add(gr);
                        continue;
                    }
                    // A shallow copy of the returned list is stored as the clone's attribute.
                    gr.setAttribute(bufrs.clone());
                    gbin.add(gr);
                }

            }else{
                gbout.addAll(gb.getGenomicRegionsBuilderForChromosome(chr));
            }
        }

        gbin.sortAll();
        gbout.sortAll();
        ret.add(gbin);
        ret.add(gbout);

        return ret;
    }

    public void start() throws Exception{
        if( strandedMode ){

            ArrayList<GenomicRegionsBuilder> gsfor = startStrand(GenomicRegionsModifier.getForwardStrand(gb),
                GenomicRegionsModifier.getForwardStrand(gbref));
            ArrayList<GenomicRegionsBuilder> gsrev = startStrand(GenomicRegionsModifier.getReverseStrand(gb),
                GenomicRegionsModifier.getReverseStrand(gbref));

            // In this branch the results are appended to the field builders, whereas the
            // unstranded branch replaces them.
            gbin.addAll(gsfor.get(0));
            gbin.addAll(gsrev.get(0));
            gbout.addAll(gsfor.get(1));
            gbout.addAll(gsrev.get(1));

            gbin.sortAll();
            gbout.sortAll();

            ifstart = true;

        }else{

            ArrayList<GenomicRegionsBuilder> gs = startStrand(gb, gbref);
            gbin = gs.get(0);
            gbout = gs.get(1);
            ifstart = true;

        }
    }

    public GenomicRegionsBuilder intersection() throws Exception{
        if( !ifstart ) start();
        return this.gbin;
    }

    public GenomicRegionsBuilder outside() throws Exception{
        if( !ifstart ) start();
        return this.gbout;
    }

}
