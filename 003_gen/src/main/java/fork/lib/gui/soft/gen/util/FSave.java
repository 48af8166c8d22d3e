package fork.lib.gui.soft.gen.util;

/**
 * Whether the object has been saved and does the save work
 * 
 *
 */
public interface FSave{
	
	/**
	 * Whether the object has been saved
	 * 
	 * @return
	 */
	public boolean ifSaved();
	
	/**
	 * Save the object
	 */
	public void save();
	
}
