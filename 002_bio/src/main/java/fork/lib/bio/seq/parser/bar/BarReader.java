/*
 * Reads a BAR file back as a LandscapeBuffer, either by loading every chromosome block into one
 * LandscapeBuilder or by scanning forward to one requested chromosome. All reading goes through
 * one shared stream, bi: readHeader and each BarSequenceReader construction consume bytes from it,
 * so parsing relies on the stream sitting at a block start. restart reopens the file and re-reads
 * the header to rewind. The constructor makes one full pass only to collect chromosome names.
 */
package fork.lib.bio.seq.parser.bar;

import fork.lib.base.format.ByteOp;
import fork.lib.bio.seq.parser.bedgraph.BedGraphReader;
import fork.lib.bio.seq.region.landscape.LandscapeBuffer;
import fork.lib.bio.seq.region.landscape.LandscapeBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;
import fork.lib.math.analgeo.euclidean.d2.Landscape2D;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class BarReader extends LandscapeBuffer{
	protected File f;
	protected BufferedInputStream bi;
	protected BarHeader head;
	protected int nseq;
	protected ArrayList<String> chrs=new ArrayList<String>();
	protected HashSet<String> chrSet=new HashSet<String>();
	protected HashSet<String> checkedChrSet=new HashSet<String>();
	protected BarSequenceReader buffsr;
	protected String curChr;
	public BarReader(File f) throws Exception
	{
		this.f=f;
		init();
	}
	protected void init() throws Exception
	{
		restart();
		// Each reader built here consumes one block but discards its regions; names are kept once
		// each, in first-seen order.
		for(int i=0;i<nseq;i++)
		{
			BarSequenceReader bsr=new BarSequenceReader(null){
				protected void reportRegion(int p,float v,int pp,float pv) throws Exception
				{
					return;
				}
			};
			String chr=bsr.chr;
			if(!chrSet.contains(chr))
			{
				chrSet.add(chr);
				chrs.add(chr);
			}
		}
		// Rewinds so the first lookup starts at the first block.
		restart();
	}
	protected void restart() throws Exception
	{
		if(bi!=null)bi.close();
		bi=new BufferedInputStream(new FileInputStream(f));
		// readHeader also sets nseq as a side effect.
		head=readHeader();
		buffsr=null;
		checkedChrSet=new HashSet<String>();
		curChr=null;
	}
	public BarHeader header()
	{
		return head;
	}
	protected BarHeader readHeader() throws Exception
	{
		// A wrong marker aborts with an exception before any other field is read.
		String mg=nextString(8);
		if(!mg.equals(BarHeader.BARR))
		{
			throw new Exception();
		}
		float ver=nextFloat();
		nseq=nextInt();
		int ncol=nextInt();
		int[] colTypes=new int[ncol];
		for(int i=0;i<ncol;i++)
		{
			colTypes[i]=nextInt();
		}
		BarHeader ret=new BarHeader(ver,colTypes);
		int parlen=nextInt();
		for(int i=0;i<parlen;i++)
		{
			String field=nextString(nextInt());
			String val=nextString(nextInt());
			ret.addParam(field, val);
		}
		return ret;
	}
	@Override
	public String[] getChromosomeList() {
		String[] cs=getUnsortedChromosomeList();
		Arrays.sort(cs);
		return cs;
	}

	@Override
	public String[] getUnsortedChromosomeList() {
		String[] ret=new String[chrs.size()];
		return chrs.toArray(ret);
	}

	@Override
	public boolean containsChromosome(String chr) {
		return chrSet.contains(chr);
	}

	@Override
	public Landscape2D getLandscape2DForChromosome(String chrTar) {
		if(chrTar==null)return new Landscape2D();
		try
		{
			// A chromosome already passed lies behind the stream position, so the file is reopened
			// and scanned from the start.
			if(checkedChrSet.contains(chrTar))restart();
			if(chrTar.equals(curChr))return add(buffsr,chrTar);
			while(true)
			{
				// Each block gets a fresh builder, so only the block that matches chrTar is kept.
				buffsr=new BarSequenceReader(new LandscapeBuilder());
				String chr=buffsr.chr;
				if(chr.equals(""))return null;//reached the END trailer: chrTar is not in the file
				System.out.println(chr+"  "+chrTar);
				curChr=chr;
				if(!checkedChrSet.contains(chr))checkedChrSet.add(chr);
				if(chrTar.equals(chr))break;
			}
			return add(buffsr,chrTar);
			
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	protected Landscape2D add(BarSequenceReader buffsr,String chrTar) throws Exception
	{
		// Duplicates are removed and regions sorted before the landscape is taken from the
		// builder.
		buffsr.lb.removeDuplicate();
		buffsr.lb.sortAll();
		return buffsr.lb.getLandscape2DForChromosome(chrTar);
	}
	public LandscapeBuilder getLandscapeBuilder() throws Exception
	{
		LandscapeBuilder lb=new LandscapeBuilder();
		restart();
		// Regions from every block are added to the one shared builder.
		for(int i=0;i<nseq;i++)
		{
			new BarSequenceReader(lb);
		}
		// Rewinds, so later chromosome lookups start from the first block.
		restart();
		lb.removeDuplicate();
		lb.sortAll();
		return lb;
	}
	class BarSequenceReader{
		/**
		 * Stays empty when the block turns out to be the END trailer, which callers use as the end
		 * signal.
		 */
		public String chr="";
		public LandscapeBuilder lb;
		public BarSequenceReader(LandscapeBuilder lb) throws Exception
		{
			this.lb=lb;
			init();
		}
		protected void init() throws Exception{
			chr="";
			//three length-prefixed strings, the first is the chromosome name
			for(int i=0;i<3;i++)
			{
				byte[] ba=nextByteArray(4);
				// A length field whose four bytes read as END\n means the trailer was reached; chr
				// stays empty and nothing more is read.
				if((new String(ba)).equals("END\n"))return;
				int len=ByteOp.byteArrayToInt(ba);
				String s=nextString(len);
				if(i==0)chr=s;
			}
			int np=nextInt();
			// Block parameters are read only to skip past them.
			for(int i=0;i<np;i++)
			{
				nextString(nextInt());
				nextString(nextInt());
			}
			int nd=nextInt();
			// pp=-1 means no earlier point has been read yet.
			int pp=-1;
			float pv=0;
			for(int i=0;i<nd;i++)
			{
				int p=nextInt();
				float v=nextFloat();
				//report region here
				reportRegion(p,v,pp,pv);
				pp=p;
				pv=v;
			}
		}
		/**
		 * Each point closes the span opened by the previous one, whose value pv covers [pp,p-1].
		 * Points (10,2.0),(20,0),(30,5.0),(40,0) give [10,19]=2.0 and [30,39]=5.0, and spans with
		 * value 0 are gaps and are skipped.
		 */
		protected void reportRegion(int p,float v,int pp,float pv) throws Exception
		{
			if(pp!=-1)
			{
				if(p>pp&&pv!=0)
				{
					Region r=new Region(pp,p-1);
					r.setAttribute(Double.valueOf(pv));
					lb.addNoCheckOrder(chr, r);
				}
			}
		}
	}
	protected byte[] nextByteArray(int len) throws IOException
	{
		byte[] b=new byte[len];
		// A short read means the file ended in the middle of a field, reported as EOFException.
		if(bi.readNBytes(b,0,len)<len)throw new EOFException();
		return b;
	}
	protected int nextInt() throws IOException
	{
		return ByteOp.byteArrayToInt(nextByteArray(4));
	}
	protected char[] nextCharArray(int len) throws IOException
	{
		return ByteOp.byteArrayToCharArray(nextByteArray(len));
	}
	protected String nextString(int len) throws IOException
	{
		return new String(nextByteArray(len));
	}
	protected char nextChar() throws IOException
	{
		return (char)bi.read();
	}
	protected float nextFloat() throws IOException
	{
		// Floats are decoded big-endian.
		return ByteOp.byteArrayToFloatBigEndian(nextByteArray(4));
	}
	public static void main(String[] args) throws Exception{
		File dir=new File("/home/someuser/mystudy/phd/files");
		File d=new File(dir+"/other_datasets/lee_2007");
		File f=new File(d+"/analyzed_data_complete_bw20.bar");
		f=new File(dir+"/chip/chip/bulk_HTZ1_anti660/04112011_anti660HTZ1_pvalue.bar");
		
		BedGraphReader br=new BedGraphReader(new File(dir+"/data/chip/norm/norm_htz1.wig"));
		
		// Converts a bedgraph file to BAR using the default header.
		new BarExporter(br.getLandscapeBuilder()).writeToFile(new File("/home/someuser/mystudy/phd/files/test/norm_htz1_test.bar"));
	}

}
