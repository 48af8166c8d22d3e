package fork.lib.base.format;

public class StringOp
{
	/**
	 * s repeated n times, "" for n <= 0.
	 */
	public static String repeat(String s, int n){
		return n <= 0 ? "" : s.repeat(n);
	}

	public static String invert(String s){
		return new StringBuilder(s).reverse().toString();
	}

	/**
	 * Text after the first tag, "" if the tag is absent.
	 */
	public static String substringAfter(String s, String tag){
		int i = s.indexOf(tag);
		return i < 0 ? "" : s.substring(i + tag.length());
	}

	/**
	 * Text between the first open and the next close after it, null if either is absent.
	 */
	public static String substringBetween(String s, String open, String close){
		int i = s.indexOf(open);
		if( i < 0 ) return null;
		int j = s.indexOf(close, i + open.length());
		if( j < 0 ) return null;
		return s.substring(i + open.length(), j);
	}
}
