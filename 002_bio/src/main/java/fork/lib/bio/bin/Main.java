/*
 * Dispatches the command line: exactly three arguments beginning with SimplifyGtf run that module
 * on the two files; anything else prints the usage line.
 */
package fork.lib.bio.bin;

import fork.lib.bio.bin.mod.SimplifyGtf;

import java.io.File;

/**
 * Starts a module: Main SimplifyGtf <in.gtf> <out.gtf>.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		if(args.length == 3 && args[0].equals("SimplifyGtf")) {
			new SimplifyGtf(new File(args[1]), new File(args[2])).start();
		} else {
			System.out.println("Usage: Main SimplifyGtf <in.gtf> <out.gtf>");
		}
	}

}
