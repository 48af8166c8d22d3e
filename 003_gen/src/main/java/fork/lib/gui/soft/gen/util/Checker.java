package fork.lib.gui.soft.gen.util;

import java.io.File;

/**
 * A checker used to check the data from a set of file
 * 
 */
public abstract class Checker{
	/**
	 * File not exist is signs as error
	 */
	public static char MODE_ERROR = 'e';
	/**
	 * File not exist is signs as warning
	 */
	public static char MODE_WARNING = 'w';
	
	/**
	 * The error message
	 */
	protected String errMsg;
	/**
	 * The warning message
	 */
	protected String warningMsg;
	
	/**
	 * Both messages start empty, so ifError and ifWarning stay false until text is appended.
	 */
	public Checker(){
		super();
		errMsg = "";
		warningMsg = "";
	}
	
	/**
	 * Check
	 */
	public abstract void check();
	
	/**
	 * Check the existence of a file
	 * @param checker
	 * @param path
	 * @param mode
	 * @param pref prefix
	 */
	public static void checkFileExists(Checker checker, String path, char mode, String pref){
		// A relative path shows in the message resolved against the working directory. A mode
		// other than MODE_ERROR or MODE_WARNING records nothing.
		File file = new File(path);
		if(!file.exists()){
			if(mode == MODE_ERROR){
				// A non-null pref replaces "File not exist:". With pref "Missing" the line reads
				// "Missing ", the absolute path, then a newline.
				if(pref != null){
					checker.appendErrorMessage(pref + " " + file.getAbsolutePath() + "\n");
				}else{
					checker.appendErrorMessage("File not exist: " + file.getAbsolutePath() + "\n");
				}
			}else if(mode == MODE_WARNING){
				if(pref != null){
					checker.appendWarningMessage(pref + " " + file.getAbsolutePath() + "\n");
				}else{
					checker.appendWarningMessage("File not exist: " + file.getAbsolutePath() + "\n");
				}
			}
		}
	}
	
	/**
	 * Append to the error message
	 * @param msg
	 */
	public void appendErrorMessage(String msg){
		// Messages only accumulate, and nothing in this class clears them.
		errMsg = errMsg + msg;
	}
	
	/**
	 * Append to the warning message
	 * @param msg
	 */
	public void appendWarningMessage(String msg){
		warningMsg = warningMsg + msg;
	}
	
	/**
	 * Get the current error message
	 * @return
	 */
	public String errorMessage(){
		return errMsg;
	}
	
	/**
	 * Get the current warning message
	 * @return
	 */
	public String warningMessage(){
		return warningMsg;
	}
	
	/**
	 * If the checking computed any error
	 * @return
	 */
	public boolean ifError(){
		// Appending an empty string leaves this false.
		return !errMsg.equals("");
	}
	
	/**
	 * If the checking computed any warning
	 * @return
	 */
	public boolean ifWarning(){
		return !warningMsg.equals("");
	}
	
}
