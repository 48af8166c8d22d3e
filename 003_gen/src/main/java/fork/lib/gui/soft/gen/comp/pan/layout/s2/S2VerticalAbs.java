/*
 * Fixes the split orientation to stacked, so subclasses place panes with setTopComponent and
 * setBottomComponent.
 */
package fork.lib.gui.soft.gen.comp.pan.layout.s2;

import fork.lib.gui.soft.gen.comp.pan.layout.FSplitPane;

import javax.swing.JSplitPane;

/**
 * A vertical split
 * 
 */
public abstract class S2VerticalAbs extends FSplitPane{

	public S2VerticalAbs(){
		super();
		setOrientation(JSplitPane.VERTICAL_SPLIT);
	}
	
}
