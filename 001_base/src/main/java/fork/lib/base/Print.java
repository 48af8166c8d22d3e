package fork.lib.base;

import java.util.Collection;

public class Print
{
	/**
	 * Prints each element on its own line.
	 */
	public static void collection(Collection<?> c){
		for(Object o : c){
			System.out.println( o );
		}
	}
}
