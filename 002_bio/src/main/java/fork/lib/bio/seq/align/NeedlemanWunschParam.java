package fork.lib.bio.seq.align;

/**
 * Penalties are negative and added to the score: a gap of length k costs
 * gapOpenPenalty + k*gapExtensionPenalty.
 */
public class NeedlemanWunschParam {
    public double gapOpenPenalty=-5;
    public double gapExtensionPenalty=-1;
    public SubstitutionMatrix sub=SubstitutionMatrix.generateMatrix(10, -10);
}
