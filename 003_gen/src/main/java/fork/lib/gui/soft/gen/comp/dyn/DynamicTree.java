/*
 * A JTree that allows only one node to be selected at a time; this is set when it is constructed.
 */
package fork.lib.gui.soft.gen.comp.dyn;

import javax.swing.JTree;
import javax.swing.tree.TreeSelectionModel;

public class DynamicTree extends JTree {
	
	
	public DynamicTree(){
		setDefaultProperty();
	}
	
	private void setDefaultProperty(){
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
	}

}
