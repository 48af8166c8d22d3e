/*
 * Fixes the split orientation to side by side, so subclasses place panes with setLeftComponent and
 * setRightComponent.
 */
package fork.lib.gui.soft.gen.comp.pan.layout.s2;

import fork.lib.gui.soft.gen.comp.pan.layout.FSplitPane;

import javax.swing.JSplitPane;

/**
 * A horizontal split
 * 
 */
public abstract class S2HorizontalAbs extends FSplitPane{

	public S2HorizontalAbs(){
		super();
		setOrientation(JSplitPane.HORIZONTAL_SPLIT);
	}
	
}
