package fork.lib.gui.soft.gen.comp.pan.layout.s3;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Three split, with a horizontal split on the bottom
 * 
 */
public abstract class S3VbtmH extends S3VbtmHAbs{
	
	/**
	 * The container of top
	 */
	public final JScrollPane jspTop;
	/**
	 * The container of bottom-left
	 */
	public final JScrollPane jspBtmLeft;
	/**
	 * The container of bottom-right
	 */
	public final JScrollPane jspBtmRight;
	
	public S3VbtmH(){
		super();
		// Unlike S2Vertical, these scroll panes start with no view. Default views appear only when
		// a setter is called with null.
		jspTop = new JScrollPane();
		jspBtmLeft = new JScrollPane();
		jspBtmRight = new JScrollPane();
		
		// The bottom component is already spBtm, set by S3VbtmHAbs, so the two bottom panes go
		// inside it.
		setTopComponent(jspTop);
		spBtm.setLeftComponent(jspBtmLeft);
		spBtm.setRightComponent(jspBtmRight);
	}

	/**
	 * The default component of top
	 * @return
	 */
	protected abstract JComponent defaultTop();
	
	/**
	 * The default component of bottom-left
	 * @return
	 */
	protected abstract JComponent defaultBtmLeft();
	
	/**
	 * The default component of bottom-right
	 * @return
	 */
	protected abstract JComponent defaultBtmRight();
	
	/**
	 * Set the component of top
	 * @param comp
	 */
	public void setJSPTop(JComponent comp){
		// In every setter here this reads the outer top/bottom divider. The divider of spBtm is
		// neither saved nor restored.
		int loc = getDividerLocation();
		if(comp != null){
			jspTop.setViewportView(comp);
		}else{
			jspTop.setViewportView(defaultTop());
		}
		setDividerLocation(loc);
		revalidate();
	}
	
	/**
	 * Set the component of bottom-left
	 * @param comp
	 */
	public void setJSPBtmLeft(JComponent comp){
		int loc = getDividerLocation();
		if(comp != null){
			jspBtmLeft.setViewportView(comp);
		}else{
			jspBtmLeft.setViewportView(defaultBtmLeft());
		}
		setDividerLocation(loc);
		revalidate();
	}
	
	/**
	 * Set the component of bottom-right
	 * @param comp
	 */
	public void setJSPBtmRight(JComponent comp){
		int loc = getDividerLocation();
		if(comp != null){
			jspBtmRight.setViewportView(comp);
		}else{
			jspBtmRight.setViewportView(defaultBtmRight());
		}
		setDividerLocation(loc);
		revalidate();
	}
}
