/*
 * Holds numeric landscapes per chromosome, where each chromosome maps to a Landscape2D whose
 * regions carry a value as their attribute, and derives genome-wide totals and value distributions
 * from them. Subclasses supply only the four abstract lookups, and every concrete method is built
 * on getUnsortedChromosomeList and getLandscape2DForChromosome. Chromosomes are visited in
 * unsorted order and regions in list order.
 */
package fork.lib.bio.seq.region.landscape;

import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.analgeo.euclidean.d2.Landscape2D;
import fork.lib.math.applied.stat.Distribution;

import java.util.ArrayList;

public abstract class LandscapeBuffer {
	/**
	 * @return String[] all chromosome names, sorted alphabetically.
	 */
	public abstract String[] getChromosomeList();
	
	/**
	 * @return String[] chromosome names in no particular order.
	 */
	public abstract String[] getUnsortedChromosomeList();
	
	public abstract boolean containsChromosome(String chr);
	
	public abstract Landscape2D getLandscape2DForChromosome(String chr);
	
	public double totalArea(){
		double area=0;
		String[] chrs=getUnsortedChromosomeList();
		for(int i=0;i<chrs.length;++i){
			String chr=chrs[i];
			ArrayList<Region> rs=getLandscape2DForChromosome(chr).getRegions();
			for(int j=0;j<rs.size();++j){
				Region r=rs.get(j);
				// The attribute is parsed from its string form, so any attribute whose toString is
				// a number works. For example, value 2.5 with getRange() 3 adds 2.5*4=10.
				area+=Double.parseDouble(r.attr().toString())*(r.getRange()+1);
			}
		}
		return area;
	}
	
	/**
	 * Counts only positions covered by regions, getRange()+1 each, so gaps between regions add
	 * nothing and values are ignored.
	 */
	public int valuedLength(){
		int len=0;
		String[] chrs=getUnsortedChromosomeList();
		for(int i=0;i<chrs.length;++i){
			String chr=chrs[i];
			System.out.println(chr);
			ArrayList<Region> rs=getLandscape2DForChromosome(chr).getRegions();
			for(int j=0;j<rs.size();++j){
				Region r=rs.get(j);
				len+=r.getRange()+1;
			}
		}
		return len;
	}
	
	/**
	 * Spans each chromosome from its first region's low to its last region's high, gaps included.
	 * This assumes the list is ordered by position. For example, regions 10..14 and 20..29 give
	 * 29-10+1=20, whereas valuedLength gives 15.
	 */
	public int totalLength(){
		int len=0;
		String[] chrs=getUnsortedChromosomeList();
		for(int i=0;i<chrs.length;++i){
			String chr=chrs[i];
			ArrayList<Region> rs=getLandscape2DForChromosome(chr).getRegions();
			// Skipping empty chromosomes keeps the first and last get calls from failing.
			if(rs.isEmpty())continue;
			len+=(int)rs.get(rs.size()-1).high()-rs.get(0).low()+1;
		}
		return len;
	}
	
	/**
	 * Each region's value is weighted by its inclusive length high-low+1, and gaps contribute
	 * nothing.
	 */
	public Distribution getDistributionNonZero(){
		Distribution d=new Distribution();
		String[] chrs=getUnsortedChromosomeList();
		for(int i=0;i<chrs.length;++i){
			String chr=chrs[i];
			System.out.print(chr+"  ");
			ArrayList<Region> rs=getLandscape2DForChromosome(chr).getRegions();
			for(int j=0;j<rs.size();++j){
				Region r=rs.get(j);
				double v=Double.parseDouble(r.attr().toString());
				d.add(v,(int)(r.high()-r.low()+1));
			}
		}
		System.out.println();
		return d;
	}
	
	public Distribution getDistribution() {
		Distribution d = new Distribution();
		String[] chrs = getUnsortedChromosomeList();
		for (int k = 0; k < chrs.length; ++k) {
			String chr = chrs[k];
			System.out.print(chr + "  ");
			ArrayList<Region> rs = getLandscape2DForChromosome(
					chr).getRegions();
			// Each chromosome needs at least one region, because the first one is read without a
			// check.
			Region pr = rs.get(0);
			double pv = Double.parseDouble(pr.attr().toString());
			d.add(pv, (int) (pr.high() - pr.low() + 1));
			for (int i = 1; i < rs.size(); ++i) {
				Region r = rs.get(i);
				double v = Double.parseDouble(r.attr().toString());
				// Each gap between consecutive regions is counted as value 0. For example, 10..14
				// (value 2) then 20..29 (value 3) give add(2,5), add(0,5), add(3,10). Space before
				// the first region or after the last is not counted.
				d.add(0, (int) (r.low() - pr.high() - 1));
				d.add(v, (int) (r.high() - r.low() + 1));
				pr = r;
			}
		}
		System.out.println();
		return d;
	}
	
	public void print(){
		String[] chrs=this.getUnsortedChromosomeList();
		System.out.println(chrs.length);
		for(int i=0;i<chrs.length;++i){
			String chr=chrs[i];
			ArrayList<Region> rs=this.getLandscape2DForChromosome(chr).getRegions();
			for(int j=0;j<rs.size();++j){
				Region r=rs.get(j);
				// The cast requires the attribute to be stored as a Double, unlike the other
				// methods, which parse toString.
				System.out.println(chr+"  "+(int)r.low()+"  "+(int)r.high()+"  "+(Double)r.attr());
			}
		}
	}
}
