/*
 * Writes a bedgraph file whose values are each region's value from a LandscapeBuffer divided by a
 * given factor. The title line comes first, then one line per region.
 */
package fork.lib.bio.seq.region.landscape;

import fork.lib.bio.seq.parser.bedgraph.BedGraphBuffer;
import fork.lib.bio.seq.parser.bedgraph.BedGraphExporter;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Divides the values of all positions in a LandscapeBuffer and writes them out as a bedgraph file.
 */
public class LandscapeBufferTransformer {
	protected LandscapeBuffer lb;
	
	/**
	 * Output values keep at most two decimals, so 1/3 is written as 0.33.
	 */
	public DecimalFormat df=new DecimalFormat("#.##");
	
	public LandscapeBufferTransformer(LandscapeBuffer lb)throws Exception{
		this.lb=lb;
	}
	
	public void divideBy(double fac,File out,String tit)throws Exception{
		// Missing parent directories are created so the FileWriter can open the file.
		out.getAbsoluteFile().getParentFile().mkdirs();
		BufferedWriter bw=new BufferedWriter(new FileWriter(out));
		BedGraphExporter.writeTitle(bw, tit);
		String[] chrs=lb.getUnsortedChromosomeList();
		for(int i=0;i<chrs.length;++i){
			String chr=chrs[i];
			ArrayList<Region> regs=lb.getLandscape2DForChromosome(chr).getRegions();
			for(int j=0;j<regs.size();++j){
				Region r=regs.get(j);
				double v=Double.parseDouble(r.attr().toString());
				double nv=v/fac;
				// The end column is high+1, which turns the inclusive high into an exclusive end.
				// For example, region 10..14 with value 3 and fac 2 becomes "chr 10 15 1.5".
				bw.write(chr+"\t"+(int)r.low()+"\t"+(int)(r.high()+1)+"\t"+df.format(nv)+"\n");
			}
		}
		bw.close();
	}
	
	/**
	 * Reads one wig file through BedGraphBuffer and writes its values halved under the title
	 * "xxx".
	 */
	public static void main(String[] args)throws Exception{
		File d=new File("E:\\jdoe\\mystudy\\phd\\files\\data\\rna-seq");
		File f=new File(d+"/strand_rna_569-4kr-cen_sd-ura_20140313-r1_pe1_sacCer1_for.wig");
		LandscapeBuffer lb=new BedGraphBuffer(f);
		LandscapeBufferTransformer lt=new LandscapeBufferTransformer(lb);
		lt.divideBy(2, new File(d+"/test.wig"),"xxx");
	}
	
	
}
