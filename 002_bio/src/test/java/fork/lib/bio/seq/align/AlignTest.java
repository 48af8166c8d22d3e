/*
 * Checks Needleman-Wunsch global alignment and the parsing of gapped pairs, k-mer scores without
 * background, and consensus motif scoring and scanning of a FASTA file into a bedGraph.
 */
package fork.lib.bio.seq.align;

import fork.lib.base.collection.Pair;
import fork.lib.bio.seq.parser.fasta.FastaReader;
import fork.lib.math.algebra.Algebra1D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class AlignTest {

    @Test
    void globalAlignment() throws Exception
    {
        // Set equal to the defaults so the expected alignments do not depend on them.
        NeedlemanWunschParam par=new NeedlemanWunschParam();
        par.gapOpenPenalty=-5;
        par.gapExtensionPenalty=-1;
        par.sub=SubstitutionMatrix.generateMatrix(10,-10);
        NeedlemanWunsch nw=new NeedlemanWunsch("TACCTACCCA","CCCTCC",par);
        nw.compute();
        // every (seq, ref) alignment of the best score, 24, found by exhaustive search
        assertEquals(Set.of(new Pair<>("TAC-CTACCCA","--CCCT--CC-"),new Pair<>("TAC-CTACCCA","--CCCT-CC--"),
                new Pair<>("TACC-TACCCA","--CCCT--CC-"),new Pair<>("TACC-TACCCA","--CCCT-CC--"),
                new Pair<>("TACCTAC-CCA","--CC--CTCC-")),new HashSet<>(nw.alignments()));
        // The list holds no duplicates: its size equals the set's.
        assertEquals(5,nw.alignments().size());
        // With the default parameters there is a single best alignment, a gap in the second
        // sequence.
        nw=new NeedlemanWunsch("ACGTACGT","ACGACGT");
        nw.compute();
        assertEquals(List.of(new Pair<>("ACGTACGT","ACG-ACGT")),nw.alignments());

        // Gaps are removed from both rows. Each map sends a position of one sequence to the
        // same-column position of the other, and a gap column is stored under key -1 on the side
        // that has the gap.
        PairAlignment pa=AlignmentParser.parsePairAlignment("AC-G","A-TG");
        assertEquals(List.of('A','C','G'),pa.a);
        assertEquals(List.of('A','T','G'),pa.b);
        assertEquals(Map.of(0,0,1,-1,-1,1,2,2),pa.ab);
        assertEquals(Map.of(0,0,-1,1,1,-1,2,2),pa.ba);
        // Gapped rows of different lengths throw.
        assertThrows(Exception.class,()->AlignmentParser.parsePairAlignment("AC","A"));
    }

    @Test
    void kmerScores() throws Exception
    {
        MotifFinderParam par=new MotifFinderParam();
        // size is the word length.
        par.size=2;
        // "A" adds no word but counts as a sequence: score = count / 3 * 4^2
        HashMap<String,Double> sc=new MotifFinderNoBackground(List.of("AACG","CGT","A"),par).getMotifScores();
        assertEquals(Map.of("AA",1/3.0*16,"AC",1/3.0*16,"CG",2/3.0*16,"GT",1/3.0*16),sc);
        String[] ks=sc.keySet().toArray(new String[0]);
        double[] vs=new double[ks.length];
        for(int i=0;i<ks.length;i++)vs[i]=sc.get(ks[i]);
        // The first index from getReversedIndexForOrigin points at the largest score, CG with 2/3
        // × 16.
        assertEquals("CG",ks[Algebra1D.getReversedIndexForOrigin(vs)[0]]);
    }

    @Test
    void motifScan(@TempDir Path dir) throws Exception
    {
        // the site at bases 10..26 of chr1; its reverse complement ends chr2, at bases 6..22
        File fa=dir.resolve("g.fa").toFile();
        // The chr1 site spans the line break, so lines are joined before scanning.
        Files.writeString(fa.toPath(),">chr1\nTTTTTTTTTTCGGACTGACTGA\nCTCCGAAAAAAAA\n>chr2\nGGGGGGCGGAGTCAGTCAGTCCG\n");
        File out=new File("motifScan.bedgraph");// a bare name: written in the working folder
        try{
            // The consensus has 6 fixed letters around 11 '-' positions.
            new MotifToLandscape(new FastaReader(fa),new Consensus("CGG-----------CCG",Consensus.NUCLEOTIDES)).writeToFile(out,"gal4");
            StringBuilder exp=new StringBuilder("track type=bedGraph name=\"gal4\"\n");
            // Each base of a 17-base hit is written as its own one-base half-open interval with
            // the hit score, 12.
            for(int k=10;k<27;k++)exp.append("chr1\t"+k+"\t"+(k+1)+"\t12\n");
            for(int k=6;k<23;k++)exp.append("chr2\t"+k+"\t"+(k+1)+"\t12\n");
            assertEquals(exp.toString(),Files.readString(out.toPath()));
        }finally{
            // Deleted in finally because the file is not in the temporary folder.
            out.delete();
        }
    }

    @Test
    void consensusScoresFixedLettersOnly() throws Exception
    {
        Consensus c=new Consensus("CGG-----------CCG",Consensus.NUCLEOTIDES);
        // Only the fixed letters count; the letters under '-' do not change the score.
        assertEquals(12,c.align("CGGACTGACTGACTCCG"));
        assertEquals(Double.NEGATIVE_INFINITY,c.align("CGGACTGACTGACTCCA"));
        // Matching is case-sensitive: a lower-case c scores negative infinity.
        assertEquals(Double.NEGATIVE_INFINITY,c.align("CGGACTGACTGACTcCG"));
        // A window whose length differs from the motif's throws.
        assertThrows(Exception.class,()->c.align("CGG"));
    }
}
