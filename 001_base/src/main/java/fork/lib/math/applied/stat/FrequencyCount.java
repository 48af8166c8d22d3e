/*
 * Counts how often each value is added, in a map from value to count.
 */
package fork.lib.math.applied.stat;

import java.util.ArrayList;
import java.util.LinkedHashMap;

//----------------------------------------------------------------------------------------------

/**
 * Counts occurrences; keys keep the order of their first addition.
 */
public class FrequencyCount<T>
{
	protected LinkedHashMap<T, Integer> map = new LinkedHashMap<T, Integer>();
	
	
	
	public FrequencyCount(){}
	
	
	
	public void add(T o){
		// A new key starts at 1, and an existing key's count goes up by 1.
		map.merge(o, 1, Integer::sum);
	}
	
	public ArrayList<T> keys(){
		return new ArrayList<T>(map.keySet());
	}
	
	public int getCount(T o){
		// A key that was never added reports 0.
		return map.getOrDefault(o, 0);
	}
	
}
