/*
 * Builds a three-pane layout by nesting a side-by-side split pane as the bottom of this stacked
 * split.
 */
package fork.lib.gui.soft.gen.comp.pan.layout.s3;

import fork.lib.gui.soft.gen.comp.pan.layout.s2.S2VerticalAbs;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Three split, with a horizontal split on the bottom
 * 
 */
public abstract class S3VbtmHAbs extends S2VerticalAbs{
	
	public final JSplitPane spBtm;

	public S3VbtmHAbs(){
		super();
		spBtm = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		setBottomComponent(spBtm);
		spBtm.setContinuousLayout(true);
		spBtm.setDividerSize(5);
		// Disabled, so the user cannot drag this inner divider.
		spBtm.setEnabled(false);
		spBtm.setUI(new BasicSplitPaneUI());
	}

}
