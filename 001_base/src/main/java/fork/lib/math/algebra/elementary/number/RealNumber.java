package fork.lib.math.algebra.elementary.number;

import java.text.DecimalFormat;

//----------------------------------------------------------------------------------------------

public class RealNumber
{
	
	/**
	 * A finite whole number without decimals (2.0 gives "2"), anything else through df.
	 */
	public static String intOrDoubleToString(double v, DecimalFormat df){
		if( !Double.isInfinite(v) && v == Math.rint(v) ) return Long.toString((long) v);
		return df.format(v);
	}
	
}
