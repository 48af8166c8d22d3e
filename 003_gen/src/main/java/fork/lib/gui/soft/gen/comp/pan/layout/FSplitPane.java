/*
 * An abstract JSplitPane with continuous relayout, a 5-pixel divider and a basic UI; it starts
 * disabled, so its divider can't be dragged until setEnabled(true) is called, as FMainFrame does.
 */
package fork.lib.gui.soft.gen.comp.pan.layout;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public abstract class FSplitPane extends JSplitPane{
	public FSplitPane(){
		setContinuousLayout(true);
		setDividerSize(5);
		setEnabled(false);
		
		setUI(new BasicSplitPaneUI());
		
	}
	
}
