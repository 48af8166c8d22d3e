/*
 * Models a chromosome as a region from 0 to a given size whose children are genes. The list-only
 * constructor takes that size from the high end of the last gene in the list, so an empty list
 * fails with an index error.
 */
package fork.lib.bio.seq.region;

import java.util.ArrayList;

public class Chromosome extends GenomicRegion<GenomicRegion, Gene>{
    public Chromosome( int size ) throws Exception{
        super(0,size);
    }
    
    public Chromosome( int size, ArrayList<Gene> genes ) throws Exception{
        super(0,size);
        addChildren(genes);
    }
    
    public Chromosome(ArrayList<Gene> genes) throws Exception{
        this( (int) ( genes.get(genes.size()-1).high() ) , genes );
    }
}
