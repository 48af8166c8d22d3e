/*
 * Builds genes and transcripts from a GTF file into a GenomicRegionsBuilder. nextGeneChunk cuts
 * the line stream into chunks that each begin at a gene-delimiter line, and flush splits each
 * chunk at transcript-delimiter lines and turns it into one Gene of Transcript objects. The reader
 * opened in init is shared by every call, and the first data line it finds waits in buff to head
 * the first chunk. genomicRegionsBuilder runs start once, which consumes the whole file and closes
 * the reader.
 */
package fork.lib.bio.seq.parser.gtfgff;

import fork.lib.bio.seq.region.DirectionalGenomicRegion;
import fork.lib.bio.seq.region.Gene;
import fork.lib.bio.seq.region.Transcript;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GtfReader{
	
	/**
	 * Delimiter features and chromosome filter; null is replaced by defaults in init.
	 */
	private GtfReaderParam par;
	
	protected File f;
	protected BufferedReader br;
	
	protected ArrayList<GtfLine> buff = new ArrayList<GtfLine>();
	protected GenomicRegionsBuilder gb = new GenomicRegionsBuilder();
	
	/**
	 * Set by start so genomicRegionsBuilder parses the file only once.
	 */
	private boolean ifStart = false;
	
	public GtfReader(File f, GtfReaderParam par) throws Exception {
		this.f = f;
		this.par = par;
		init();
	}
	
	public GtfReader(File f) throws Exception {
		this(f, null);
	}
	
	public GtfReader(String path) throws Exception {
		this(new File(path), null);
	}
	
	public GtfReader(String path, GtfReaderParam par) throws Exception {
		this(new File(path), par);
	}
	
	/**
	 * Skips leading '#' header lines and empty lines and holds the first data line in buff,
	 * because every gene chunk begins with whatever buff holds.
	 */
	protected void init() throws Exception {
		if(par == null) {
			par = new GtfReaderParam();
		}
		br = new BufferedReader(new FileReader(f));
		String l;
		while((l = br.readLine()) != null) {
			if(!l.isEmpty() && l.charAt(0) != '#') {
				buff.add(new GtfLine(l));
				break;
			}
		}
	}
	
	/**
	 * An empty chunk marks the end of the file; each earlier chunk becomes at most one gene in gb.
	 */
	public void start() throws Exception {
		ifStart = true;
		while(true) {
			ArrayList<GtfLine> gls = nextGeneChunk();
			if(gls.isEmpty()) {br.close(); return;}
			flush(gb, gls);
		}
	}
	
	public GtfReaderParam param() {
		return par;
	}
	
	/**
	 * Returns lines up to, but not including, the next gene-delimiter line, which is kept in buff
	 * to head the next chunk. Empty and '#' lines are skipped. An empty list means the file is
	 * exhausted.
	 */
	public ArrayList<GtfLine> nextGeneChunk() throws Exception {
		ArrayList<GtfLine> ret = new ArrayList<GtfLine>();
		if(!buff.isEmpty()) {
			ret.addAll(buff);
			buff = new ArrayList<GtfLine>();
		}
		String l; while((l = br.readLine()) != null) {
			if(l.isEmpty() || l.charAt(0) == '#') {continue;}
			GtfLine gl = new GtfLine(l);
			String feat = gl.feature();
			if(feat.equals(par.geneDelimiterFeature)) {
				buff.add(gl);
				return ret;
			} else {
				ret.add(gl);
			}
		}
		return ret;
	}
	
	private void flush(GenomicRegionsBuilder gb, ArrayList<GtfLine> chunk) throws Exception {
		// The first line is taken as the gene line: its gene id, chromosome and strand label the
		// gene and every transcript built from the chunk.
		GtfLine gtfl = chunk.get(0);
		String gid = gtfl.getField(GtfLine.FIELD_GENE_ID);
		ArrayList<ArrayList<GtfLine>> glss = new ArrayList<ArrayList<GtfLine>>();
		ArrayList<GtfLine> trbuff = new ArrayList<GtfLine>();
		// Groups the remaining lines so each group starts at a transcript-delimiter line; lines
		// before the first such delimiter form a group of their own.
		for(int i=1; i<chunk.size(); i++) {
			GtfLine gl = chunk.get(i);
			if(gl.feature().equals(par.transcriptDelimiterFeature)) {
				if(!trbuff.isEmpty()) {
					glss.add(trbuff);
					trbuff = new ArrayList<GtfLine>();
				}
				trbuff.add(gl);
			} else {
				trbuff.add(gl);
			}
		}
		if(!trbuff.isEmpty()) {glss.add(trbuff);}
		ArrayList<Transcript> trans = new ArrayList<Transcript>();
		for(ArrayList<GtfLine> gls : glss) {
			if(gls.isEmpty()){continue;}
			// The group's first line supplies the transcript id and attribute; later lines supply
			// exons, CDS parts and codons, the last codon line of each kind winning.
			GtfLine trgl = gls.get(0);
			ArrayList<DirectionalGenomicRegion> exs = new ArrayList<DirectionalGenomicRegion>();
			ArrayList<DirectionalGenomicRegion> cdss = new ArrayList<DirectionalGenomicRegion>();
			Region start = null; Region stop = null;
			for(int i=1; i<gls.size(); i++) {
				GtfLine gl = gls.get(i);
				String chr = gl.chr();
				String feat = gl.feature();
				int low = gl.low();
				int high = gl.high();
				char std = gl.strand();
				if(feat.equals(GtfLine.FEATURE_EXON)) {
					exs.add(new DirectionalGenomicRegion(chr, std, low, high));
				} else if(feat.equals(GtfLine.FEATURE_CDS)) {
					cdss.add(new DirectionalGenomicRegion(chr, std, low, high));
				} else if(feat.equals(GtfLine.FEATURE_START_CODON)) {
					start = new Region(gl.low(), gl.high());
				} else if(feat.equals(GtfLine.FEATURE_STOP_CODON)) {
					stop = new Region(gl.low(), gl.high());
				}
			}
			Comparator<DirectionalGenomicRegion> comp = new Comparator<DirectionalGenomicRegion>() {
				@Override
				public int compare(DirectionalGenomicRegion o1, DirectionalGenomicRegion o2) {
					return Double.compare(o1.low(), o2.low());
				}	
			};
			Collections.sort(cdss, comp);
			Collections.sort(exs, comp);
			// A transcript with no exon lines is dropped.
			if(exs.isEmpty()) {continue;}
			// Coding range is the exon span, or with CDS lines the lowest CDS low to the high of
			// the CDS sorted last, or with both codons from the start codon to just before the
			// stop codon. Example: '+' strand, start 100..102 and stop 500..502 give 100..499; '-'
			// strand, stop 100..102 and start 500..502 give 103..502.
			int ll = (int)exs.get(0).low();
			int hh = (int)exs.get(exs.size()-1).high();
			if(!cdss.isEmpty()) {
				ll = (int)cdss.get(0).low();
				hh = (int)cdss.get(cdss.size()-1).high();
			} else if(start != null && stop != null) {
				if(trgl.strand() == '+') {
					ll = (int)start.low();
					hh = (int)stop.low() - 1;
				} else {
					ll = (int)stop.high() + 1;
					hh = (int)start.high();
				}
			}
			Transcript tr = new Transcript(gtfl.chr(), gtfl.strand(), ll, hh, exs);
			tr.setID(trgl.getField(GtfLine.FIELD_TRANSCRIPT_ID));
			tr.setAttribute(trgl);
			trans.add(tr);
		}
		Gene gene = new Gene(gtfl.chr(), gtfl.strand(), trans);
		gene.setID(gid);
		gene.setAttribute(gtfl);
		// Include mode keeps only genes on listed chromosomes; exclude mode drops them.
		if(par.chrFilterIncludeMode) {
			if(par.chrFilter.contains(gtfl.chr())) {
				gb.add(gene);
			}
		} else {
			if(!par.chrFilter.contains(gtfl.chr())) {
				gb.add(gene);
			}
		}
	}
	
	/**
	 * Parses the file on first call; later calls return the same builder.
	 */
	public GenomicRegionsBuilder genomicRegionsBuilder() throws Exception {
		if(!ifStart) {start();}
		return gb;
	}
	
	public static void main(String[] args) throws Exception {
	}
	
}
