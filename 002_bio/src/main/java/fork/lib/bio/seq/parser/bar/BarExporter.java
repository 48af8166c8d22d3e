/*
 * Writes a LandscapeBuffer to a binary BAR file as a BarHeader, then one block per chromosome,
 * then an END trailer. Each block holds the chromosome name and a list of (position, value) step
 * points. Zero-valued points mark gaps, and BarReader turns the points back into regions.
 * writeToFile calls the three parts in that order, and the static appendToFile and appendEnd also
 * work on a stream opened elsewhere.
 */
package fork.lib.bio.seq.parser.bar;

import fork.lib.base.format.ByteOp;
import fork.lib.bio.seq.parser.bedgraph.BedGraphExporter;
import fork.lib.bio.seq.parser.bedgraph.BedGraphReader;
import fork.lib.bio.seq.region.landscape.LandscapeBuffer;
import fork.lib.bio.seq.region.landscape.LandscapeBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BarExporter {
	protected LandscapeBuffer lb;
	protected BarHeader head;
	
	public BarExporter(LandscapeBuffer lb)
	{
		this(lb,null);
	}
	
	public BarExporter(LandscapeBuffer lb,BarHeader head)
	{
		this.lb=lb;
		this.head=head;
		init();
	}
	protected void init()
	{
		// With no header given, the default header is used, so head is never null after
		// construction.
		if(head==null)head=BarHeader.defaultBarHeader();
	}
	public BarHeader header()
	{
		return head;
	}
	
	public void writeToFile(File out) throws IOException
	{
		out.getAbsoluteFile().getParentFile().mkdirs();
		BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(out));
		String[] chrs=lb.getUnsortedChromosomeList();
		// The header's sequence count is the number of chromosomes, and appendToFile writes one
		// block for each entry of the same list.
		head.appendToFile(bos,chrs.length);
		appendToFile(bos,lb);
		// appendEnd also closes the stream, so nothing may be written after it.
		appendEnd(bos);
	}
	
	/*
	 * the part after bar header
	 * put chromsome(s)
	 */
	
	public static void appendToFile(BufferedOutputStream bos,LandscapeBuffer lb) throws IOException
	{
		String[] chrs=lb.getUnsortedChromosomeList();
		for(int i=0;i<chrs.length;i++)
		{
			String chr=chrs[i];
			System.out.println(chr);
			bos.write(ByteOp.intToByteArray(chr.length()));
			bos.write(ByteOp.stringToByteArray(chr));
			bos.write(ByteOp.intToByteArray(0));//empty second string
			bos.write(ByteOp.intToByteArray(0));//empty third string
			bos.write(ByteOp.intToByteArray(0));//no parameters
			ArrayList<Region> rs=lb.getLandscape2DForChromosome(chr).getRegions();
			ArrayList<Integer> ps=new ArrayList<Integer>();
			ArrayList<Float> vs=new ArrayList<Float>();
			// php is the position just after the previous region's high end; starting it at
			// Integer.MAX_VALUE means the first region never gets a gap point before it.
			int php=Integer.MAX_VALUE;
			for(int j=0;j<rs.size();j++)
			{
				Region r=rs.get(j);
				int l=(int)r.low();
				int h=(int)r.high();
				// A gap before this region adds a zero point at php. Example: [10,19]=2.0 and
				// [30,39]=5.0 give (10,2.0),(20,0),(30,5.0),(40,0), while touching regions [10,19]
				// and [20,29] add no gap point.
				if(l>php)
				{
					ps.add(php);
					vs.add(0.0f);
				}
				ps.add(l);
				// The region attribute must be a Double, or this cast throws.
				vs.add(((Double)r.attr()).floatValue());
				if(j==rs.size()-1)
				{
					// The last region is closed by a zero point one past its high end; a
					// chromosome with no regions writes a point count of 0.
					ps.add(h+1);
					vs.add(0.0f);
				}
				php=h+1;
			}
			bos.write(ByteOp.intToByteArray(ps.size()));
			for(int j=0;j<ps.size();j++)
			{
				bos.write(ByteOp.intToByteArray(ps.get(j)));
				bos.write(ByteOp.floatToByteArray(vs.get(j)));
			}
			bos.flush();
		}
	}
	
	public static void appendEnd(BufferedOutputStream bos) throws IOException
	{
		bos.write(ByteOp.stringToByteArray("END\n"));		
		bos.close();
	}



	public static void main(String[] args) throws Exception{
		
		File dir=new File("/home/someuser/mystudy/phd/test");
		File f=new File(dir+"/test.wig");
		File bar=new File(dir+"/test.bar");
		LandscapeBuilder lb=new BedGraphReader(f).getLandscapeBuilder();
		lb.print();
		System.out.println();
		System.out.println();
		
		// Round trip: the bedgraph input is written as BAR with one extra parameter, read back,
		// and written out again as bedgraph for comparison.
		BarExporter bae=new BarExporter(lb);
		bae.header().addParam("sample", "testsample");
		bae.writeToFile(bar);
		BarReader br=new BarReader(bar);
		lb=br.getLandscapeBuilder();
		File t2=new File(dir+"/test2.wig");
		new BedGraphExporter(lb).writeToFile(t2);
	}

}
