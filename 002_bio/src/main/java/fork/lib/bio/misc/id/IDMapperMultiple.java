package fork.lib.bio.misc.id;

import java.util.ArrayList;

/**
 * Gets possible mappable ids for a given id
 *
 */
public interface IDMapperMultiple {
	
	/**
	 * Map from id to ids.
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public ArrayList<String> map(String id) throws Exception;

}
