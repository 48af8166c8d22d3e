package fork.lib.bio.bin;

/**
 * Declares no members and no main method.
 */
public class Main {

}
