/*
 * Holds genomic regions grouped by chromosome name in a map of lists. A list can hold
 * GenomicRegions added through add or plain Regions placed through addAll or put. Iteration walks
 * the chromosomes alphabetically and each list in stored order, and it wraps plain Regions as
 * GenomicRegions. Most queries, conversions and exports go through that iterator. Sorting,
 * deduplication and chr-prefix renaming replace the per-chromosome lists, and toLandscapeBuilder
 * relies on the lists already being ordered, e.g. after sortAll.
 */
package fork.lib.bio.seq.region.builder;

import fork.lib.base.format.collection.FormatOp1D;
import fork.lib.bio.seq.parser.bed.BedWriter;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.landscape.LandscapeBuilder;
import fork.lib.bio.seq.region.landscape.LandscapeHashMap;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.algebra.elementary.set.continuous.RegionsOp;
import fork.lib.math.applied.stat.FrequencyCount;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class GenomicRegionsBuilder extends GenomicRegionsBuffer implements Iterable<GenomicRegion>, Cloneable{
    /**
     * Format names accepted by writeToFile; any other string makes it write nothing.
     */
    public static String UCSC = "ucsc", BED = "bed";
    public static String CHR = "chr"; /*The abbreviation for Chromosome*/
    /**
     * The lists are the live contents: getRegionsForChromosome hands them out directly, and put
     * stores the caller's list itself.
     */
    protected HashMap<String, ArrayList<Region>> map; /*Here the key is the chromosome/ seq ID, and the ArrayList type field can either be a ArrayList of Regions or GenomicRegions only*/
    
    /**
     * Apart from clone, which copies it, only remove changes this set, by dropping the removed
     * region's ID.
     */
    protected HashSet<String> ids = new HashSet();
    public GenomicRegionsBuilder(){
        init();
    }
    
    private void init(){
        map = new HashMap();
    }
    
    
    /**
     * A null region is ignored, and the first region of a chromosome creates that chromosome's
     * list. Duplicates are kept.
     */
    public void add(GenomicRegion r){
        if(r == null){
            return;
        }
            String chr = r.chr();
            if(!map.containsKey(chr)){
                    map.put(chr, new ArrayList() );
                }
            map.get(chr).add(r);
        }
    
    
    /**
     * Removal from the list goes by equals, so only the first matching entry is removed; an
     * unknown chromosome returns false without touching ids.
     */
    public boolean remove(GenomicRegion r){
        String chr = r.chr();
        if(!map.containsKey(chr)){
            return false;
        }
        ids.remove(r.getID());
        return map.get(chr).remove(r);
    }
    
    /**
     * The chromosome's list is created even when regs is null or empty, so containsChromosome then
     * reports it while the iterator skips it.
     */
    public void addAll(String chr, ArrayList<Region> regs){
        if(!map.containsKey(chr)){
                    map.put(chr, new ArrayList());
                }
        if(regs == null || regs.isEmpty()){
            return;
        }
                
        for(int i = 0; i < regs.size(); i++){
            map.get(chr).add(regs.get(i));
        }
    }
    
    public void addAll(GenomicRegionsBuilder b){
        for(GenomicRegion gr : b){
            add(gr);
        }
    }
    
    /**Places all the regions into increasing value of low*/
    public void sortAll(){
        Iterator<String> it = map.keySet().iterator();
        while(it.hasNext()){
            String chr = it.next();
            map.put(chr, RegionsOp.sortByLow(map.get(chr)) );
        }
    }
    
    /**
     * Same as sortAll, but the lists are ordered by high instead of low.
     */
    public void sortAllByHigh(){
        Iterator<String> it = map.keySet().iterator();
        while(it.hasNext()){
            String chr = it.next();
            map.put(chr, RegionsOp.sortByHigh(map.get(chr)) );
        }
    }    
    
     /**Removes duplicate regions on each chromosome, keeping the first occurrence of each*/
    public void removeRedundant(){
        // Duplicates are judged by Region's equals and hashCode through the HashSet, and the first
        // occurrence keeps its position.
        String[] chrs = getUnsortedChromosomeList();
        for(int i = 0; i < chrs.length; i++){
            String chr = chrs[i];
            ArrayList<Region> rs = map.get(chr);
            ArrayList<Region> nrs = new ArrayList();
            HashSet<Region> set = new HashSet();
            for(int j = 0; j < rs.size(); j++){
                Region r = rs.get(j);
                if(set.contains(r)){
                    continue;
                }
                set.add(r);
                nrs.add(r);
            }
            map.put(chr, nrs);
        }
    }
    
    
    @Override
    public String[] getChromosomeList(){
        String[] ret = new String[map.keySet().size()];
        map.keySet().toArray(ret);
        Arrays.sort(ret);
        return ret;
    }
    
    public ArrayList<String> chromosomeList(){
        ArrayList<String> ret = new ArrayList();
        ret.addAll(map.keySet());
        Collections.sort(ret);
        return ret;
    }
    
    @Override
    public String[] getUnsortedChromosomeList(){
        String[] ret = new String[map.keySet().size()];
        map.keySet().toArray(ret);
        return ret;
    }
    
    @Override
    public boolean containsChromosome(String chr){
        return map.containsKey(chr);
    }
    
    
    /**
     * A missing chromosome yields a new empty list that is not stored, so adding to it changes
     * nothing here.
     */
    public ArrayList<Region> getRegionsForChromosome(String chr){
        return map.containsKey(chr) ?  map.get(chr) : new ArrayList() ;
    }
    
    
    public ArrayList<GenomicRegion> getAllGenomicRegions(){
        ArrayList<GenomicRegion> ret = new ArrayList();
        Iterator<GenomicRegion> it = iterator();
        while(it.hasNext()){
            ret.add(it.next());
        }
        return ret;
    }
    
    /**
     * The new builder gets its own list for the chromosome but shares the region objects.
     */
    public GenomicRegionsBuilder getGenomicRegionsBuilderForChromosome(String chr){
        GenomicRegionsBuilder ret = new GenomicRegionsBuilder();
        if(!map.containsKey(chr)){
            return ret;
        }
        ret.addAll(chr, map.get(chr));
        return ret;
    }
      
    @Override
    public Iterator<GenomicRegion> iterator(){
        return new Iterator<GenomicRegion>(){
            String[] chrs = chrs();
            int chrInd = 0, arrInd =0;
            
            protected String[] chrs(){
                String[] ret = FormatOp1D.objToString(map.keySet().toArray());
                Arrays.sort(ret);
                return ret;
            }
            
            @Override
            public boolean hasNext(){
                // Empty lists are skipped by moving to the next chromosome and recursing, e.g.
                // sorted lists with sizes [0, 2] make the first call land on the second chromosome
                // at index 0.
                if(chrInd <= chrs.length-1){
                    ArrayList al = map.get(chrs[chrInd]);
                    if(al.isEmpty()){
                        chrInd++;
                        arrInd = 0;
                        return hasNext();
                    }
                    if(arrInd <= al.size()-1){
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }
            
            @Override
            public GenomicRegion next(){
                String chr = chrs[chrInd];
                Region r = map.get(chr).get(arrInd);
                GenomicRegion ret = null;
                try{
                    ret = r instanceof GenomicRegion ? (GenomicRegion)r  : new GenomicRegion(chr, r);
                }catch(Exception e){
                }
                // After the last index of a list, the iterator moves to the next chromosome at
                // index 0. For a list of size 2, index 0 steps to 1 and index 1 steps to the next
                // chromosome.
                if(arrInd >= map.get(chrs[chrInd]).size()-1 ){
                    arrInd = 0;
                    chrInd ++;
                }else{
                    arrInd++; 
                }
                return ret;
            }
            
            @Override
            public void remove(){
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
    }
    
    
   /**
    * Each region's attribute text must parse as a double, or Double.parseDouble throws; the value
    * becomes the attribute of a plain Region copied from the region's bounds.
    */
   public LandscapeBuilder toLandscape() throws Exception{
        LandscapeBuilder lb = new LandscapeBuilder();
        Iterator<GenomicRegion> it = iterator();
        while(it.hasNext()){
            GenomicRegion r = it.next();
            Region reg = new Region(r.low(), r.high());
            reg.setAttribute(Double.parseDouble(r.attr().toString()));
            lb.add(r.chr(), reg);
        }
        return lb;
    }
    
    public double totalLength(double incr){
        double ret = 0;
        Iterator<GenomicRegion> it = iterator();
        while(it.hasNext()){
            GenomicRegion r = it.next();
            // Each region adds getRange()+incr. A region with getRange 100 and incr 5 adds 105.
            ret += r.getRange()+incr;
        }
        return ret;
    }
    
    /**This method checks that all chromosome/seq join IDs contain the token chr, if it is absent it adds it. This method also changes the map keys*/
    public void switchChromosomeAddChr(){
        // Any chromosome name containing "chr" anywhere is left as it is, and the others get "chr"
        // in front, e.g. "1" becomes "chr1". Every stored entry must be a GenomicRegion, or the
        // cast throws.
        HashMap<String, ArrayList<Region>> map_ = new HashMap();
        for(String c : map.keySet() ){
            ArrayList<Region> rs = map.get(c);
            GenomicRegion gr;
            for(Region r : rs){
                gr = (GenomicRegion) r;
                if(!gr.chr().contains(CHR)){
                    gr.setChr(CHR+gr.chr());
                }
            }
            if(!c.contains(GenomicRegionsBuilder.CHR)){
                map_.put(GenomicRegionsBuilder. CHR+c, rs);
            }else{
                map_.put(c, rs);
            }
        }
        map = map_;
    }
    
    /**
     * Unlike switchChromosomeAddChr, this strips "chr" only when the name starts with it, e.g.
     * "chrX" becomes "X" while "mychr" stays unchanged.
     */
    public void switchChromosomeRemoveChr(){
        HashMap<String, ArrayList<Region>> map_ = new HashMap();
        for(String c : map.keySet() ){
            ArrayList<Region> rs = map.get(c);
            GenomicRegion gr;
            for(Region r : rs){
                gr = (GenomicRegion) r;
                if(gr.chr().indexOf(GenomicRegionsBuilder. CHR) == 0){
                    gr.setChr(gr.chr().substring(GenomicRegionsBuilder. CHR.length()));
                }
            }
            if(c.indexOf(GenomicRegionsBuilder. CHR) == 0){
                map_.put(c.substring(GenomicRegionsBuilder. CHR.length()), rs);
            }else{
                map_.put(c, rs);
            }
        }
        map = map_;
    }  
    
    
    public double totalLength(){
        return totalLength(0);
    }
    
    
    /**
     * Sums the list sizes, so chromosomes with empty lists add zero and duplicate entries are
     * counted.
     */
    public int size(){
        int ret = 0;
        String[] chrs = getChromosomeList();
        for(int i = 0; i < chrs.length; i++){
            String chr = chrs[i];
            ret += map.get(chr).size();
        }
        return ret;
    }  
    
    public void put(String chr, ArrayList<Region> rs){
        map.put(chr, rs);
    }
    
    public void writeToFile(File out, String format) throws Exception{
        if(format.equals(UCSC)){
            writeToFileUCSC(out);
        }else if(format.equals(BED)){
            writeToFileBed(out);
        }
    }
    
    /**Writes the regions in UCSC format*/
    public void writeToFileUCSC(File out) throws Exception{
        out.getParentFile().mkdirs();
        BufferedWriter bw = new BufferedWriter(new FileWriter(out));
        Iterator<String> it = map.keySet().iterator();
            while(it.hasNext()){
                String chr = it.next();
                ArrayList<Region> rs = map.get(chr);
                for(int i = 0; i < rs.size(); i++){
                    try{
                        GenomicRegion gr = new GenomicRegion(chr, rs.get(i));
                        bw.write(gr.toUCSCFormat() +"\n");
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
            bw.close();
    }
    
    public void writeToFileBed(File out) throws Exception{
        BedWriter be = new BedWriter(this, null);
        be.writeToFile(out);
    }
    
    @Override
    public GenomicRegionsBuilder clone(){
        try{
            // The map, its lists and the id set are copied; the regions themselves are shared.
            GenomicRegionsBuilder ret = (GenomicRegionsBuilder) super.clone();
            ret.map = new HashMap();
            for(String chr : map.keySet()) ret.map.put(chr, new ArrayList(map.get(chr)));
            ret.ids = new HashSet(ids);
            return ret;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * When several regions share an ID, the last one in iteration order (sorted chromosome, then
     * list order) wins.
     */
    public HashMap<String, GenomicRegion> idToGenomicRegionMap(){
        HashMap<String, GenomicRegion> ret = new HashMap();
        
        Iterator<GenomicRegion> it = iterator();
        while(it.hasNext()){
            GenomicRegion gr = it.next();
            String id = gr.getID();
            ret.put(id, gr);
        }
        return ret;
    }
    
    
    /**
     * The count array spans from the first region's low to the last region's high, so each list
     * must start with its lowest region and end with the one reaching highest, and an empty list
     * throws. Gaps between regions stay at count 0 and are emitted as runs with value 0.
     */
    public LandscapeBuilder toLandscapeBuilder() throws Exception{
        LandscapeBuilder ret = new LandscapeBuilder();
        String[] chrs = getUnsortedChromosomeList();
        for(int i = 0; i < chrs.length; i++){
            String chr = chrs[i];
            ArrayList<Region> regs = getRegionsForChromosome(chr);
            int low = (int) regs.get(0).low();
            int high = (int) regs.get(regs.size()-1).high();
            double[] vs = new double[high-low+1];
            for(int j = 0; j < regs.size(); j++){
                Region r = regs.get(j);
                for(int k = (int) r.low(); k <= r.high(); k++){
                    vs[k-low] += 1;
                }
            }
            
            // Collapses equal adjacent counts into runs, e.g. low 10 with counts [1,1,2,0] gives
            // 10..11=1, 12..12=2 and 13..13=0. The final cell is handled alone, or it closes a run
            // that reaches the end.
            for(int j = 0; j < vs.length; j++){
                double v = vs[j];
                if (j == vs.length-1){
                    Region r = new Region(low + j,low + j);
                    r.setAttribute(v);
                    ret.add(chr, r);
                    break;
                }
                double nv = vs[j+1];
                int l = j;
                
                // extend the run of equal coverage values
                while( nv == v ) {
                    j++;
                    if(j >= vs.length-1){
                        break;
                    }
                    nv = vs[j+1];
                }
                int h = j;

                Region r = new Region(l+low,h+low);
                r.setAttribute(v);
                ret.add(chr, r);
            }
        }
        return ret;
    }
    
    
    
        
    /**
     * The +1/-1 steps are handed to LandscapeHashMap, whose toLandscapeBuilder produces the
     * result.
     */
    public LandscapeBuilder toCoverage() throws Exception{
        LandscapeHashMap lhm = new LandscapeHashMap();
        Iterator<GenomicRegion> it = iterator();
        while(it.hasNext()){
            GenomicRegion gr = it.next();
            double low = gr.low();
            double high = gr.high();
            String chr = gr.chr();
            // Each region adds +1 at its low and -1 at high+1, the base after it.
            lhm.add(chr, (int) low, 1.0);
            lhm.add(chr, (int) high+1,-1.0);
        }
        return lhm.toLandscapeBuilder();
    }
    
    public FrequencyCount<Integer> lengthDistribution() throws Exception{
        FrequencyCount<Integer> fc = new FrequencyCount();
        Iterator<GenomicRegion> it = iterator();
        while(it.hasNext()){
            GenomicRegion gr = it.next();
            // Same inclusive length as totalLength: getRange().
            fc.add((int) gr.getRange() );
        }
        return fc;
    }
    
    public void print(){
        Iterator<GenomicRegion> it = iterator();
        while(it.hasNext()){
            GenomicRegion gr = it.next();
            gr.printInt();
        }
    }
    
    /**
     * The result is ordered by chromosome name first and by low within each chromosome, not by low
     * across all chromosomes.
     */
    public static ArrayList<GenomicRegion> sortGenomicRegionsByLow(Collection<GenomicRegion> rs){
        GenomicRegionsBuilder gb = new GenomicRegionsBuilder();
        Iterator<GenomicRegion> it = rs.iterator();
        while(it.hasNext()){
            gb.add(it.next());
        }
        gb.sortAll();
        ArrayList<GenomicRegion> ret = new ArrayList();        
        it = gb.iterator();
        while(it.hasNext()){
            ret.add(it.next());
        }
        return ret;
    }
    
    public void removeAttributes() throws Exception{
        Iterator<GenomicRegion> it = iterator();
        while(it.hasNext()){
            GenomicRegion gr = it.next();
            gr.setAttribute(null);
        }
    }
    
    /**
     * Uses exact double equality, so a value like 0.1 computed in another way may not match.
     */
    public GenomicRegionsBuilder getRegionsWithValue(double val) throws Exception{
        GenomicRegionsBuilder ret = new GenomicRegionsBuilder();
        Iterator<GenomicRegion> it = iterator();
        while(it.hasNext()){
            GenomicRegion gr = it.next();
            if(gr.getValue() == val){
                ret.add(gr);
            }
        }
        return ret;
    }
    
    /**
     * Drops the chromosome's whole list; an unknown name is ignored.
     */
    public void removeChromosome(String chr) throws Exception{
        if(map.containsKey(chr)){
            map.remove(chr);
        }
        
    }
        
        
    
    
    /**
     * Builds a small builder with a repeated region and prints its clone through the iterator,
     * chromosome by chromosome.
     */
    public static void main(String[] args) throws Exception{
        GenomicRegionsBuilder gb = new GenomicRegionsBuilder();
        gb.add(new GenomicRegion("chr1", 100,200));
        gb.add(new GenomicRegion("chr1", 100,200));
        gb.add(new GenomicRegion("chr1", 50,300));
        gb.add(new GenomicRegion("chr1", 10,20));
        gb.add(new GenomicRegion("chr2", 300,400));
        gb.add(new GenomicRegion("chr2", 30,450));
        gb.add(new GenomicRegion("chr2", 50,400));
        // The clone shares its regions with gb.
        GenomicRegionsBuilder gb2 = gb.clone();
        
        Iterator<GenomicRegion> it = gb2.iterator();
        while(it.hasNext()){
            GenomicRegion r = it.next();
            r.printIntAfter(r.chr()+"  ");
        }
        
        
    }
    
    
}
