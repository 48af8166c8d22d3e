package fork.lib.bio.seq.region.landscape;

import fork.lib.base.format.collection.FormatOp1D;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.analgeo.euclidean.d2.Landscape2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps one Landscape2D per chromosome name. Chromosome entries are created on first add.
 */
public class LandscapeBuilder extends LandscapeBuffer {
	// map of chr->landscape
	protected HashMap<String,Landscape2D> lands;
	
	public LandscapeBuilder(){
		init();
	}
	
	/**
	 * Each region's attribute is set to a Double parsed from its text before the region is added.
	 * This lets later (Double) casts work.
	 */
	public LandscapeBuilder(LandscapeBuilder b)throws Exception{
		init();
		Iterator<String> it=b.lands.keySet().iterator();
		while(it.hasNext()){
			String chr=it.next();
			ArrayList<Region> rs=b.lands.get(chr).getRegions();
			for(int i=0;i<rs.size();++i){
				Region r=rs.get(i);
				r.setAttribute(Double.parseDouble(r.attr().toString()));
				this.add(chr, r);
			}
		}
	}
	
	protected void init(){
		lands=new HashMap<String,Landscape2D>();
	}
	
	/**
	 * Returns the live map, so changes to it change this builder.
	 */
	public HashMap<String,Landscape2D> getHashMap(){
		return lands;
	}
	
	/**
	 * Adds a Region r to chromosome chr of this landscape. Does nothing if chr or r is null.
	 * @throws Exception 
	 */
	public void add(String chr,Region r)throws Exception{
		if(chr==null || r==null)return;
		if(!lands.containsKey(chr)){
			lands.put(chr, new Landscape2D());
		}
		lands.get(chr).add(r);
	}
	
	/**
	 * Adds a GenomicRegion r to this landscape. Uses the chr & value stored in r.
	 * r!=null, name of r != null.
	 * @throws Exception 
	 */
	public void add(GenomicRegion r)throws Exception{
		// Overwrites r's attribute with its value, so the landscape reads the value from attr like
		// any other region.
		r.setAttribute(r.getValue());
		add(r.chr(),r);
	}
	
	/**
	 * Creates the chromosome entry lazily, like add, but passes the region to
	 * Landscape2D.addNoCheckOrder.
	 */
	public void addNoCheckOrder(String chr,Region r)throws Exception{
		if(chr==null || r==null)return;
		if(!lands.containsKey(chr)){
			lands.put(chr, new Landscape2D());
		}
		lands.get(chr).addNoCheckOrder(r);
	}
	
	/**
	 * add all Regions in a landscape ls to chromosome chr in this landscape.
	 * @param chr
	 * @param ls
	 * @throws Exception 
	 */
	public void addAll(String chr,Landscape2D ls)throws Exception{
		// An empty ls returns before an entry is created, so no empty chromosome appears.
		if(chr==null || ls==null || ls.getRegions().isEmpty())return;
		if(!lands.containsKey(chr)){
			lands.put(chr, new Landscape2D());
		}
		lands.get(chr).addAll(ls);
	}
	
	public void sortAll()throws Exception{
		Iterator<String> it=lands.keySet().iterator();
		while(it.hasNext()){
			lands.get(it.next()).sortByX();
		}
	}
	
	public void removeDuplicate(){
		Iterator<String> it=lands.keySet().iterator();
		while(it.hasNext()){
			lands.get(it.next()).removeDuplicate();
		}
	}
	
	/**
	 * Identity by default; subclasses may override it.
	 */
	protected double transform(double v){
		return v;
	}
	
	@Override
	public String[] getChromosomeList() {
		// Sorting is lexicographic, so "chr10" comes before "chr2".
		String[] ret=new String[lands.keySet().size()];
		lands.keySet().toArray(ret);
		java.util.Arrays.sort(ret);
		return ret;
	}
	
	@Override
	public String[] getUnsortedChromosomeList(){
		return FormatOp1D.objToString(lands.keySet().toArray());
	}
	
	@Override
	public boolean containsChromosome(String chr){
		return lands.containsKey(chr);
	}
	
	@Override
	public Landscape2D getLandscape2DForChromosome(String chr) {
		return lands.get(chr);
	}
	
	/**
	 * Returns a new builder holding only chr. It is empty if chr is absent.
	 */
	public LandscapeBuilder getLandscapeForChromosome(String chr)throws Exception{
		LandscapeBuilder ret=new LandscapeBuilder();
		if(!lands.containsKey(chr))return ret;
		ret.addAll(chr, lands.get(chr));
		return ret;
	}
	
	/**
	 * Removes chromosome chr from this landscape. chr can be null.
	 * If chr==null or there's no chromosome named chr, do nothing.
	 * @param chr
	 */
	public void removeChromosome(String chr){
		// A null chr is a legal HashMap key, so containsKey just returns false.
		if(lands.containsKey(chr)){
			lands.remove(chr);
		}
	}
	
	public static void main(String[] args) throws Exception{
	}

}
