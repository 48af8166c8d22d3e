/*
 * Reads a GTF file through GtfReader into a genomic-regions builder, then writes those regions to
 * a second file with GtfWriter using the fullSimplified parameters. The constructor only stores
 * the two files, so nothing is read or written until start is called.
 */
package fork.lib.bio.bin.mod;

import fork.lib.bio.seq.parser.gtfgff.GtfReader;
import fork.lib.bio.seq.parser.gtfgff.GtfWriter;
import fork.lib.bio.seq.parser.gtfgff.GtfWriterParam;

import java.io.File;

public class SimplifyGtf {
	
	protected File gtf;
	protected File out;
	
	public SimplifyGtf(File gtf, File out)  {
		this.gtf=gtf;
		this.out=out;
	}
	
	public void start() throws Exception {
		GtfReader gr=new GtfReader(gtf);
		new GtfWriter(gr.genomicRegionsBuilder(), GtfWriterParam.fullSimplified()).writeToFile(out);
		
		
	}

}
