/*
 * Classifies a genomic region against the genes held in a GenomicRegionsBuilder. It returns a
 * genic record for every gene the region overlaps, or a single intergenic record naming the
 * neighbouring genes. The locator walks one chromosome's gene list in order and stops at the first
 * gene lying above the target.
 */
package fork.lib.bio.seq.region.locate;

import fork.lib.bio.seq.parser.gtfgff.GtfReader;
import fork.lib.bio.seq.region.Gene;
import fork.lib.bio.seq.region.GenomicRegion;
import fork.lib.bio.seq.region.builder.GenomicRegionsBuilder;
import fork.lib.math.algebra.elementary.set.continuous.Region;

import java.io.File;
import java.util.ArrayList;

public class GeneLocator {
	private GenomicRegionsBuilder gbref = null;
	private GeneLocatorParam par = null;
	
	public GeneLocator(GenomicRegionsBuilder gbref, GeneLocatorParam par){
		this.gbref = gbref;
		this.par = par;
		if(this.par == null){
			this.par = new GeneLocatorParam();
		}
	}
	public GeneLocator(GenomicRegionsBuilder gbref){
		this(gbref, null);
	}
	/**
	 * Returns an empty list for a null target and null for a chromosome the builder lacks. Each
	 * gene span is widened by PROMOTER_LEN before testing. For example, with no overlaps and the
	 * target between genes 3 and 4, the result is one intergenic record with left gene 3 and right
	 * gene 4. A target before gene 0 gets a null left gene, and a target past the last gene gets a
	 * null right gene.
	 */
	public ArrayList<RelativeLocation> locate(GenomicRegion gr)
			throws Exception {
		ArrayList<RelativeLocation> ret = new ArrayList<RelativeLocation>();
		if(gr == null) return ret;
		if(!gbref.containsChromosome(gr.chr())) return null;
		ArrayList<Region> refs = gbref.getRegionsForChromosome(gr.chr());
		for(int i = 0; i < refs.size(); i++){
			Gene gene = (Gene)(refs.get(i));
			GenomicRegion ref = gene.getExtendedRegion(RelativeLocationGenic.PROMOTER_LEN, RelativeLocationGenic.PROMOTER_LEN);
			if(i == 0 && ref.higherThan(gr)){
				ret.add(new RelativeLocationIntergenic(gr, null, gene));
				return ret;
			}else{
				if(ref.overlapsWith(gr)){
					ret.add(new RelativeLocationGenic(gr, gene));
				}else if(ref.higherThan(gr)){
					if(ret.isEmpty()) ret.add(new RelativeLocationIntergenic(gr, (Gene)(refs.get(i-1)), gene));
					return ret;
				}else{
					if(i == refs.size() - 1 && ref.lowerThan(gr) && ret.isEmpty()){
						ret.add(new RelativeLocationIntergenic(gr, gene, null));
					}
				}
			}
		}
		return ret;
	}

	public static void main(String[] args) throws Exception {
		File dir = new File("C:\\jdoe\\genome\\human\\grch38\\ass");
		File f = new File(dir + "/Homo_sapiens.GRCh38.93_pc.gtfmin");
		GenomicRegionsBuilder gb = (new GtfReader(f)).genomicRegionsBuilder();
		GeneLocator gl = new GeneLocator(gb);
		GenomicRegion tar = new GenomicRegion("1", 829937, 830000);
		System.out.println(gl.locate(tar));
	}

}
