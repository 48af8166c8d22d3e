/*
 * Holds the substring length, six by default, used for motif counting.
 */
package fork.lib.bio.seq.align;

public class MotifFinderParam {
    public int size=6;
}
