package fork.lib.bio.seq.region.builder;

/**
 * Read-only view of regions grouped by chromosome key.
 */
public abstract class GenomicRegionsBuffer {
    /**Lists of all the chromosomes in this GenomicRegionsBuffer sorted in alphabetical order.*/
    public abstract String[] getChromosomeList();  
    /**Lists of all the chromosomes in this GenomicRegionsBuffer unsorted.*/
    public abstract String[] getUnsortedChromosomeList();
    public abstract boolean containsChromosome(String chr);
}
