/*
 * Converts ints and floats to and from four big-endian bytes, with floats going through their raw
 * bit pattern, and converts strings and chars to and from one byte each.
 */
package fork.lib.base.format;

/**
 * Big-endian conversions between numbers and bytes.
 */
public class ByteOp
{
	public static byte[] intToByteArray(int v){
		// The most significant byte comes first: 258 gives {0, 0, 1, 2}.
		return new byte[]{ (byte)(v >>> 24), (byte)(v >>> 16), (byte)(v >>> 8), (byte)v };
	}

	public static int byteArrayToInt(byte[] b){
		// Masking with 0xFF stops sign extension, which would otherwise let a byte of -1 set all
		// the upper bits.
		return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
	}

	public static byte[] floatToByteArray(float v){
		return intToByteArray( Float.floatToIntBits(v) );
	}

	public static float byteArrayToFloatBigEndian(byte[] b){
		return Float.intBitsToFloat( byteArrayToInt(b) );
	}

	/**
	 * One byte per char, no terminator.
	 */
	public static byte[] stringToByteArray(String s){
		byte[] b = new byte[s.length()];
		for(int i = 0; i < b.length; i++){
			// Only the low 8 bits of each char are kept.
			b[i] = (byte)s.charAt(i);
		}
		return b;
	}

	public static char[] byteArrayToCharArray(byte[] b){
		char[] c = new char[b.length];
		for(int i = 0; i < c.length; i++){
			c[i] = (char)(b[i] & 0xFF);
		}
		return c;
	}
}
