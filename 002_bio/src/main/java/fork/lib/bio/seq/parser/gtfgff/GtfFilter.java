/*
 * Builds a new set of genes from a GenomicRegionsBuilder. It keeps genes whose GTF attributes pass
 * a gene filter and, inside each, only the transcripts that pass the transcript filter paired with
 * it. A Filter holds per-field rules, each an allow-list or a deny-list of values, and a line must
 * pass all of them. Genes left with no transcripts are dropped.
 */
package fork.lib.bio.seq.parser.gtfgff;

import fork.lib.bio.seq.region.Gene;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.Transcript;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class GtfFilter {
	public static class Filter {
		HashMap<String, HashSet<String>> filt = new HashMap<String, HashSet<String>>();
		/**
		 * true means the field's value must be in its set and false that it must not; a field that
		 * was never set defaults to true.
		 */
		HashMap<String, Boolean> includeMode = new HashMap<String, Boolean>();
		public Filter() {}
		public Filter( String field, boolean mode, String... vals ) {
			addFilter( field, mode, vals );
		}
		/**
		 * Repeated calls for one field merge their values into one set, and the last mode applies
		 * to all of them.
		 */
		public void addFilter( String field, boolean mode, String... vals ) {
			if( !filt.containsKey(field) )		filt.put( field, new HashSet<String>() );
			setMode( field, mode );
			for( String val : vals )	filt.get(field).add(val);
		}
		public void setMode( String field, boolean boo ) {
			includeMode.put( field, boo );
		}
		public boolean inclusionMode( String field ) {
			if( !includeMode.containsKey(field) )	return true;
			return includeMode.get(field);
		}
		public boolean satisfies( GtfLine gl ) {
			// An empty filter passes every line.
			for( String fdkey : filt.keySet() ) {
				// A missing field gives null, which fails an include rule and passes an exclude
				// rule.
				String fv = gl.getField(fdkey);
				HashSet<String> valid = filt.get(fdkey);
				boolean inc = inclusionMode(fdkey);
				if( inc ) {
					if( !valid.contains(fv) )	return false;
				} else {
					if( valid.contains(fv) )	return false;
				}
			}
			return true;
		}
	}
	/**
	 * Filter defines no equals or hashCode, so each instance is its own key.
	 */
	protected HashMap<Filter, Filter> filtmap = new HashMap<Filter, Filter>();
	public void addGeneTranscriptFilter( Filter gfilt, Filter trfilt ) { filtmap.put(gfilt, trfilt); }
	public GenomicRegionsBuilder apply( GenomicRegionsBuilder gb ) throws Exception {
		GenomicRegionsBuilder ret = new GenomicRegionsBuilder();
		for( Iterator<GenomicRegion> it = gb.iterator(); it.hasNext(); ) {
			// Each region must be a Gene whose attribute is a GtfLine, or ClassCastException is
			// thrown.
			Gene gene = (Gene) it.next();
			GtfLine gl = (GtfLine) gene.attr();
			Filter genefilt = null;
			// The first matching gene filter wins; when several match, which one comes first
			// depends on HashMap order.
			for( Filter gfilt : filtmap.keySet() ) {
				if( gfilt.satisfies( gl ) )	{ genefilt = gfilt; break; }
			}
			if( genefilt == null )	{
				continue;
			}
			Filter trfilt = filtmap.get(genefilt);
			ArrayList<Transcript> trs = new ArrayList<Transcript>();
			for( Transcript tr : gene.children() )
				if( trfilt.satisfies( (GtfLine) tr.attr() ) )	trs.add( tr );
			if( !trs.isEmpty() ) {
				// The new gene copies chromosome, strand, attribute, ID and value, and is built
				// from the kept transcripts.
				Gene ng = new Gene( gene.chr(), gene.strand(), trs );
				ng.setAttribute( gene.attr() );
				ng.setID( gene.getID() );
				ng.setValue( gene.getValue() );
				ret.add( ng );
			}
		}
		return ret;
	}
	public static GtfFilter proteinCoding() {
		GtfFilter gf = new GtfFilter();
		// E.g. a protein_coding gene with protein_coding and other transcripts keeps only its
		// protein_coding ones.
		gf.addGeneTranscriptFilter( 
			new Filter( GtfLine.FIELD_GENE_BIOTYPE, true, "protein_coding" ), 
			new Filter( GtfLine.FIELD_TRANSCRIPT_BIOTYPE, true, "protein_coding" ) );
		return gf;
	}
	public static GtfFilter proteinCodingAndPseudogene() {
		GtfFilter gf = new GtfFilter();
		gf.addGeneTranscriptFilter( 
			new Filter( GtfLine.FIELD_GENE_BIOTYPE, true, "protein_coding" ), 
			new Filter( GtfLine.FIELD_TRANSCRIPT_BIOTYPE, true, "protein_coding" ) );
		// For pseudogenes the transcript rule is in exclude mode, so transcripts pass unless their
		// biotype equals the listed value.
		gf.addGeneTranscriptFilter( 
			new Filter( GtfLine.FIELD_GENE_BIOTYPE, true, "pseudogene" ), 
			new Filter( GtfLine.FIELD_TRANSCRIPT_BIOTYPE, false, "" ) );
		return gf;
	}
}
