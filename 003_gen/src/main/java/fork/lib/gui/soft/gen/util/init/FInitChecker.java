/*
 * Runs startup checks on allocated heap, free disk space in the working directory, and required or
 * optional file paths, and adds each shortfall as error or warning text through the Checker base
 * methods. Callers set thresholds and paths, call check, then call showErrorMessageAndDie and
 * showWarningMessageAndConfirm. Each message is cut to a line limit before it is shown in a Swing
 * dialog.
 */
package fork.lib.gui.soft.gen.util.init;

import fork.lib.gui.soft.gen.util.Checker;

import java.io.File;
import java.util.ArrayList;

public class FInitChecker extends Checker{
	
	protected static final String ERR_PREF="Critical Error";
	protected static final String ERR_SUF="Please check or re-download the program.";
	protected static final String WARN_PREF="Warning";
	protected static final String WARN_SUF="Do you wish to continue?";
	
	/**
	 * Upper bounds on how many message lines finalMessage keeps for each dialog.
	 */
	protected int maxShowErr=15;
	protected int maxShowWarn=15;
	
	protected ArrayList<String> essentialPaths=new ArrayList<>();
	protected ArrayList<String> recomPaths=new ArrayList<>();
	
	/**
	 * Thresholds are in megabytes as computed by toMB: a value below the essential one is an
	 * error, and a value below the recommended one is a warning.
	 */
	protected int essentialMemory=512;
	protected int recomMemory=1024;
	
	protected int essentialDisk=128;
	protected int recomDisk=256;
	
	public void check() {
		checkMemory();
		checkFiles();
	}
	
	/**
	 * Uses 1,000,000 bytes per megabyte and rounds down, so 536,870,912 bytes gives 536.
	 */
	private static int toMB(long bytes){
		return (int)Math.floor((double)bytes/1000000);
	}
	
	public void setEssentialMemory(int megabytes){
		essentialMemory=megabytes;
	}
	
	public void setRecommendedMemory(int megabytes){
		recomMemory=megabytes;
	}
	
	public void setEssentialDiskSpace(int megabytes){
		essentialDisk=megabytes;
	}
	
	public void setRecommendedDiskSpace(int megabytes){
		recomDisk=megabytes;
	}
	
	protected void checkFiles(){
		ArrayList<File> missingEssential=new ArrayList<>();
		for(String p: essentialPaths){
			File f=new File(p);
			if(!f.exists()){
				missingEssential.add(f);
			}
		}
		if(!missingEssential.isEmpty()){
			appendErrorMessage("Essential files are not found:\n");
			for(File f: missingEssential){
				appendErrorMessage("    "+f.getAbsolutePath()+"\n");
			}
		}
		
		ArrayList<File> missingRecom=new ArrayList<>();
		for(String p: recomPaths){
			File f=new File(p);
			if(!f.exists()){
				missingRecom.add(f);
			}
		}
		if(!missingRecom.isEmpty()){
			appendWarningMessage("Optional files are not found:\n");
			for(File f: missingRecom){
				appendWarningMessage("    "+f.getAbsolutePath()+"\n");
			}
		}
	}
	
	public void addEssentialPaths(String... paths){
		for(String p: paths){
			// Duplicates are dropped only on an exact string match, so two spellings of one file
			// are both kept.
			if(!essentialPaths.contains(p)){
				essentialPaths.add(p);
			}
		}
	}
	
	public void addRecommendedPaths(String... paths){
		for(String p: paths){
			if(!recomPaths.contains(p)){
				recomPaths.add(p);
			}
		}
	}
	
	protected void checkMemory(){
		// totalMemory is the heap currently allocated, not the maximum, so a small starting heap
		// can fail this check even if the heap could grow later.
		int allocMem=toMB(Runtime.getRuntime().totalMemory());
		if(allocMem<essentialMemory){
			appendErrorMessage("Allocated memory: "+allocMem+"MB is smaller than required: "+essentialMemory+"MB\n"+"Please restart with provided .bat or .sh scripts or use -Xms"+essentialMemory+"m -Xmx"+essentialMemory+"m flags.\n");
		}
		// Both checks can fire, so a value below the essential threshold gives an error and a
		// warning.
		if(allocMem<recomMemory){
			appendWarningMessage("Allocated memory: "+allocMem+"MB is smaller than recommended: "+recomMemory+"MB\n");
		}
		
		int freeDisk=toMB(new File(System.getProperty("user.dir")).getFreeSpace());
		if(freeDisk<essentialDisk){
			appendErrorMessage("Free disk space: "+freeDisk+"MB is less than required: "+essentialDisk+"MB\n");
		}
		if(freeDisk<recomDisk){
			appendWarningMessage("Free disk space: "+freeDisk+"MB is less than recommended: "+recomDisk+"MB\n");
		}
	}
	
	private String finalMessage(String message, int maxLines, String pref, String suf){
		String ret="";
		String lines[]=message.split("\n");
		// With 20 lines and a limit of 15, only the first 15 are kept, and the suffix follows a
		// blank line.
		for(int i=0;i<Math.min(lines.length,maxLines);i++){
			ret+=lines[i]+"\n";
		}
		ret+="\n"+suf+"\n";
		return ret;
	}
	
	public String finalErrorMessage(){
		return finalMessage(errMsg,maxShowErr,ERR_PREF,ERR_SUF);
	}
	
	public String finalWarningMessage(){
		return finalMessage(warningMsg,maxShowWarn,WARN_PREF,WARN_SUF);
	}
	
	public void showErrorMessageAndDie(){
		if(ifError()){
			javax.swing.JOptionPane.showMessageDialog(null, finalErrorMessage(), ERR_PREF,  javax.swing.JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}	
	}
	
	public boolean showWarningMessageAndConfirm(){
		if(ifWarning()){
			int result=javax.swing.JOptionPane.showConfirmDialog(null, finalWarningMessage(), WARN_PREF, javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE);
			// Closing the dialog counts as No; with no warnings the method returns true without
			// asking.
			return (result == javax.swing.JOptionPane.YES_OPTION);
		}
		return true;
	}

}
