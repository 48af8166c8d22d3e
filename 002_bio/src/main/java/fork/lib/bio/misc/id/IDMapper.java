package fork.lib.bio.misc.id;

/**
 * Implementations here return null for an id with no known mapping.
 */
public interface IDMapper {
	
	/**
	 * Map between ids 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public String map(String id) throws Exception;

}
