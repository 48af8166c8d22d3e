/*
 * Converts object arrays element by element, to strings through String.valueOf or to doubles by
 * parsing each element's text.
 */
package fork.lib.base.format.collection;

public class FormatOp1D
{
	public static String[] objToString(Object[] a){
		String[] s = new String[a.length];
		for(int i = 0; i < a.length; i++){
			s[i] = String.valueOf(a[i]);
		}
		return s;
	}

	public static double[] objToDouble(Object[] a){
		double[] d = new double[a.length];
		for(int i = 0; i < a.length; i++){
			// A null element or unparsable text throws.
			d[i] = Double.parseDouble( a[i].toString() );
		}
		return d;
	}
}
