/*
 * Writes the genes of a GenomicRegionsBuilder back out as GTF. geneToGtf emits a gene's stored
 * attribute line and transcriptToGtf the lines of each transcript; writeToFile passes every line
 * through GtfWriterParam.filter, which may drop it or strip its fields. The attribute lines are
 * the GtfLine objects that GtfReader stores with setAttribute.
 */
package fork.lib.bio.seq.parser.gtfgff;

import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.Gene;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.Transcript;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

public class GtfWriter{
	
	protected GenomicRegionsBuilder gb;
	protected GtfWriterParam par;
	
	public GtfWriter(GenomicRegionsBuilder gb, GtfWriterParam par) throws Exception {
		this.gb = gb;
		// A null param is replaced by GtfWriterParam.defaultParam in init.
		this.par = par;
		init();
	}
	
	public GtfWriter(GenomicRegionsBuilder gb) throws Exception {
		this(gb, null);
	}
	
	protected void init() throws Exception {
		if(par == null) {
			par = GtfWriterParam.defaultParam();
		}
	}
	
	public GtfWriterParam param() {
		return par;
	}
	
	public void writeToFile(String out) throws Exception {
		writeToFile(new File(out));
	}
	
	public void writeToFile(File out) throws Exception {
		out.getAbsoluteFile().getParentFile().mkdirs();
		BufferedWriter bw = new BufferedWriter(new FileWriter(out));
		// Regions that are not Gene produce no lines.
		for(GenomicRegion gr : gb) {
			ArrayList<GtfLine> lines = new ArrayList<GtfLine>();
			if(gr instanceof Gene){
				lines.addAll(geneToGtf((Gene) gr));
			}
			for(GtfLine gl : lines) {
				// null from filter means the line is dropped.
				GtfLine ngl = par.filter(gl);
				if(ngl != null) {
					bw.write(ngl.toString()+"\n");
				}
			}
		}
		bw.close();
	}
	
	public ArrayList<GtfLine> transcriptToGtf(Transcript tr, String gid) throws Exception {
		ArrayList<GtfLine> ret = new ArrayList<GtfLine>();
		// The transcript's stored line is written as is; the other lines are rebuilt from
		// coordinates and get only gene id and transcript id fields.
		GtfLine trgl = (GtfLine)tr.attr();
		ret.add(trgl);
		String sour = trgl.source();
		// The span from the transcript's low point to its high point is taken as the coding range;
		// each exon overlapping it also gets a CDS line covering only the shared part.
		Region cdrange = new Region(tr.lowPoint(), tr.highPoint());
		for(DirectionalGenomicRegion e : tr.children()) {
			GtfLine gl = new GtfLine(e, GtfLine.FEATURE_EXON, sour);
			gl.setField(GtfLine.FIELD_GENE_ID, gid);
			gl.setField(GtfLine.FIELD_TRANSCRIPT_ID, tr.getID());
			ret.add(gl);
			if(e.overlapsWith(cdrange)) {
				GtfLine gl2 = new GtfLine(new DirectionalGenomicRegion(tr.chr(), tr.strand(), e.overlap(cdrange)), GtfLine.FEATURE_CDS, sour);
				gl2.setField(GtfLine.FIELD_GENE_ID, gid);
				gl2.setField(GtfLine.FIELD_TRANSCRIPT_ID, tr.getID());
				ret.add(gl2);
			}
		}
		// Start and stop codon lines follow all exon and CDS lines.
		GtfLine glsta = new GtfLine(tr.startCodon(), GtfLine.FEATURE_START_CODON, sour);
		glsta.setField(GtfLine.FIELD_GENE_ID, gid);
		glsta.setField(GtfLine.FIELD_TRANSCRIPT_ID, tr.getID());
		ret.add(glsta);
		GtfLine glsto = new GtfLine(tr.stopCodon(), GtfLine.FEATURE_STOP_CODON, sour);
		glsto.setField(GtfLine.FIELD_GENE_ID, gid);
		glsto.setField(GtfLine.FIELD_TRANSCRIPT_ID, tr.getID());
		ret.add(glsto);
		return ret;
	}
	
	public ArrayList<GtfLine> geneToGtf(Gene gene) throws Exception {
		ArrayList<GtfLine> ret = new ArrayList<GtfLine>();
		ret.add((GtfLine)gene.attr());
		for(Transcript tr : gene.children()) {
			ret.addAll(transcriptToGtf(tr, gene.getID()));
		}
		return ret;
	}
	
	public static void main(String[] args) throws Exception {
		File dir = new File("C:\\jdoe\\genome\\human\\grch38\\ass");
		File f = new File(dir+"/Homo_sapiens.GRCh38.93_test_.gtf");
		GenomicRegionsBuilder gb = new GtfReader(f).genomicRegionsBuilder();
		GtfWriter gw = new GtfWriter(gb);
		gw.writeToFile(dir+"/test.gtf");
	}
	
}
