/*
 * Prints the first bytes of a local bigWig file: four bytes as hex, then two little-endian 16-bit
 * values. Every method shares the static stream, so read and intv only work after main has opened
 * it. Each read continues where the last one stopped.
 */
package fork.lib.bio.seq.parser.bedgraph;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.xml.bind.DatatypeConverter;

public class BigWigReader {

	private static BufferedInputStream bin;

	private static byte[] read(int n) throws Exception {
		byte[] bs = new byte[n];
		// A read that returns fewer than n bytes leaves the remaining slots zero.
		bin.read(bs);
		return bs;
	}

	/**
	 * Only the first two bytes are used, low byte first, so the bytes 0x04 and 0x00 give 4.
	 */
	private static short intv(byte[] vs) throws Exception {
		ByteBuffer bb = ByteBuffer.allocate(vs.length);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.put (vs[0]);
		bb.put (vs[1]);
		return bb.getShort(0);
	}

	public static void main(String[] args) throws Exception {

		String dir = "C:/user/progs/lib/java/ForkSeqLib";

		String path = dir + "/MOLM13_KAT7_R1.bw";

		FileInputStream ins = new FileInputStream(path);
		bin = new BufferedInputStream(ins);
		System.out.println(DatatypeConverter.printHexBinary(read(4)));
		System.out.println(intv(read(2)));
		System.out.println(intv(read(2)));
	}
}
