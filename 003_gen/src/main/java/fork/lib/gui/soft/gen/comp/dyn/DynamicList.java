/*
 * A single-selection JList of strings whose contents are replaced wholesale: setList copies the
 * array into a fresh DefaultListModel and installs it, which replaces the previous model and
 * clears the selection.
 */
package fork.lib.gui.soft.gen.comp.dyn;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * keeps you away from potential trouble of weird modularity of JList.
 */
public class DynamicList extends JList {	
	
	public DynamicList(String[] items){
		super(items);
		setDefaultProperties();	
	}
	
	private void setDefaultProperties(){
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	
	
	public void setList(String[] is){
		DefaultListModel m = new DefaultListModel();
		for (int i = 0;i< is.length;i++){
			m.addElement(is[i]);
		}
		setModel(m);		
	}
	
}
