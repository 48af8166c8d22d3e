/*
 * Builds a three-pane layout by nesting a stacked split pane as the left side of this side-by-side
 * split.
 */
package fork.lib.gui.soft.gen.comp.pan.layout.s3;

import fork.lib.gui.soft.gen.comp.pan.layout.s2.S2HorizontalAbs;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Three split, with a vertical split on the left
 * 
 */
public abstract class S3HleftVAbs extends S2HorizontalAbs{

	public final JSplitPane spLeft;

	public S3HleftVAbs(){
		super();
		spLeft = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		setLeftComponent(spLeft);
		spLeft.setContinuousLayout(true);
		spLeft.setDividerSize(5);
		// Disabled, so the user cannot drag this inner divider.
		spLeft.setEnabled(false);
		spLeft.setUI(new BasicSplitPaneUI());
	}

}
