package fork.lib.bio.seq.align;

public abstract class Motif {
    /**
     * Window width; callers pass align substrings of exactly this length.
     */
    public abstract int length();
    //align to a sequence, return a score
    public abstract double align(String sseq) throws Exception;
}
