package fork.lib.bio.misc.stringdb;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Unique ids in order of first sighting.
 */
public class StringDBResultSet {
	private final LinkedHashSet<String> ids = new LinkedHashSet<String>();
	
	public void add(String id){
		ids.add(id);
	}
	
	public Collection<String> getIDs(){
		return ids;
	}
}
