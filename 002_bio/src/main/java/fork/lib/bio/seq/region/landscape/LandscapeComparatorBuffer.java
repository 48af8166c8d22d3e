/*
 * Compares a landscape against a reference position by position. start walks every position
 * covered by lb, finds the reference value at that position, and computes newValue. Results that
 * ifAdd accepts are stored as one-position regions in lbout. start must run before
 * landscapeBuilderOutput holds anything, and appendToFile calls it itself.
 */
package fork.lib.bio.seq.region.landscape;

import fork.lib.bio.seq.parser.bedgraph.BedGraphExporter;
import fork.lib.bio.seq.parser.bedgraph.BedGraphReader;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.analgeo.euclidean.d2.Landscape2DBuffer;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;

/**
 * Computes, position by position, a new value from the value in lb and the value
 * at the same position in the reference lbref (by default v/refv).
 */
public class LandscapeComparatorBuffer {
	protected LandscapeBuffer lb;
	protected LandscapeBuffer lbref;
	protected LandscapeBuilder lbout;
	
	public LandscapeComparatorBuffer(LandscapeBuffer lb,LandscapeBuffer lbref){
		lbout=new LandscapeBuilder();
		this.lb=lb;
		this.lbref=lbref;
	}
	
	public void start()throws Exception{
		String[] chrs=lb.getUnsortedChromosomeList();
		for(int i=0;i<chrs.length;++i){
			String chr=chrs[i];
			System.out.print(chr+"  ");
			ArrayList<Region> regs=lb.getLandscape2DForChromosome(chr).getRegions();
			// The buffer reloads reference regions near each queried position, so the lookup
			// follows the walk along the chromosome.
			Landscape2DBuffer rb=new Landscape2DBuffer(lbref.getLandscape2DForChromosome(chr));
			for(int j=0;j<regs.size();++j){
				Region reg=regs.get(j);
				// The signal attribute must be a Double for this cast.
				double v=(Double)reg.attr();
				// The bounds are inclusive, so a region 10..12 yields positions 10, 11 and 12.
				for(int k=(int)reg.low();k<=reg.high();++k){
					try {
						Region nt=new Region(k,k);
						ArrayList<Region> bufrs=rb.reloadAndGetList(nt);
						// positions missing in the reference count as 1
						double refv=1;
						for(int l=0;l<bufrs.size();++l){
							Region bufr=bufrs.get(l);
							// Only the first reference region that overlaps the position supplies
							// refv.
							if(bufr.overlapsWith(nt)){
								refv=(Double)bufr.attr();
								break;
							}
						}
						// For example, v=6 with refv=3 gives 2, and v=6 with no reference region
						// gives 6.
						double nv=newValue(v, refv);
						if(ifAdd(nv)){
							nt.setAttribute(nv);
							lbout.add(chr, nt);
						}
					} catch (Exception e) {}
				}
			}
		}
	}
	
	public void appendToFile(BufferedWriter bw)throws Exception{
		start();
		BedGraphExporter be=new BedGraphExporter(lbout);
		be.appendToFile(bw);
	}
	
	public double newValue(double v,double refv){
		return v/refv;
	}
	
	public LandscapeBuilder landscapeBuilderOutput(){
		return lbout;
	}
	
	/**
	 * Only nonzero results are kept. Subclasses can override this and newValue.
	 */
	protected boolean ifAdd(double v){
		if(v!=0)return true;
		return false;
	}
	
	public static void main(String[] args) throws Exception {
		File dir=new File("C:\\jdoe\\data\\test");
		BedGraphReader sig=new BedGraphReader(new File(dir+"/test_sig.wig"));
		BedGraphReader bg=new BedGraphReader(new File(dir+"/test_bg.wig"));
		
		LandscapeComparatorBuffer ls=new LandscapeComparatorBuffer(sig.getLandscapeBuilder(),bg.getLandscapeBuilder());
		File out=new File(dir+"/out.wig");
	}

}
