/*
 * A JTable over string cells with cell selection on, dragging off and column reordering blocked;
 * setTable swaps data and header together.
 */
package fork.lib.gui.soft.gen.comp.dyn;

import java.awt.Color;

import javax.swing.JTable;

public class DynamicTable extends JTable {
	
	public DynamicTable(String[][] obj,String[] header){
		super(obj,header);
		
		// Replaces the model built by super with a read-only one over the same arrays.
		setModel(new FTableModel(obj,header));
		setDefaultProperty();
		updateUI();
	}
	
	private void setDefaultProperty(){
		setBackground(Color.WHITE);
		setCellSelectionEnabled(true);
		setDragEnabled(false);

		getTableHeader().setReorderingAllowed(false);
		
	}
	
	public void setTable(String[][] obj,String[] header){
		setModel(new FTableModel(obj, header));
	}
	
}
