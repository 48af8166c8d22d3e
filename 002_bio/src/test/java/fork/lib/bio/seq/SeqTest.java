/*
 * Checks nucleotide complementing, codon translation in frames, amino-acid classes and the
 * Sequence list operations.
 */
package fork.lib.bio.seq;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SeqTest
{
	@Test
	void complementAndReverseComplement(){
		// Letters that are not bases pass through unchanged, lower case included.
		assertEquals("nGCAT", Nucleotide.reverseComplement("ATGCn"));
		// Each position is complemented without reversing, and '(' and ')' swap.
		assertEquals("TACG))..((", Nucleotide.pairedSequence("ATGC((..))"));
	}

	@Test
	void translateFramesAndAminoAcidClasses(){
		CodonTranslator ct = new CodonTranslator("ATGGCCTAAN");
		// ATG GCC TAA gives MA*, and the trailing N, too short for a codon, is dropped.
		assertEquals("MA*", ct.frame(0));
		// Frame 1 reads TGG CCT AAN, and the codon holding N becomes X.
		assertEquals("WPX", ct.frame(1));
		// "*A" matches frame 1 of the reverse complement TTAGGCCAT, read as TAG GCC.
		assertEquals("*A", new CodonTranslator("ATGGCCTAA", true, false).frame(1));
		assertTrue(new AminoAcid('k').isLysine());
		assertTrue(new AminoAcid('H').isPositivelyCharged());
		assertTrue(new AminoAcid('E').isNegativelyCharged());
		// B, not among the 20 amino acids, gives X.
		assertEquals('X', new AminoAcid('B').getOneLetterCode());
		assertEquals(20, AminoAcidParser.getAllAminoAcids().length);
	}

	@Test
	void sequenceSubReverseClone(){
		Sequence<Character> s = new Sequence<Character>('A', 'C', 'G', 'T', 'T');
		// An end past the size is clipped, so 3..10 gives the last two letters.
		assertEquals("TT", s.subSequence(3, 10).toString());
		assertEquals("TTGCA", s.reverse().toString());
		assertEquals(s, s.clone());
		// null is refused, and the size stays 5.
		assertFalse(s.add(null));
		assertEquals(5, s.size());
	}
}
