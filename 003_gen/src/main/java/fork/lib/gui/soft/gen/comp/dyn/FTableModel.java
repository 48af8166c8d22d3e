/*
 * Extends DefaultTableModel so that no cell can be edited through the table, for any row or
 * column.
 */
package fork.lib.gui.soft.gen.comp.dyn;

import javax.swing.table.DefaultTableModel;

public class FTableModel extends DefaultTableModel{
	
	public FTableModel(Object[][] obj, String[] name){
		super(obj, name);
	}
	
	// read-only table
	public boolean isCellEditable(int row,int col){
		return false;
	}
	
	
}
