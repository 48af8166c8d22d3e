package fork.lib.gui.soft.gen.comp.pan.layout.s3;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Three split, with a vertical split on the left
 * 
 */
public abstract class S3HleftV extends S3HleftVAbs{

	/**
	 * The container of top-left
	 */
	public final JScrollPane jspTopLeft;
	/**
	 * The container of bottom-left
	 */
	public final JScrollPane jspBtmLeft;
	/**
	 * The container of right
	 */
	public final JScrollPane jspRight;
	
	public S3HleftV(){
		super();
		// Unlike S2Horizontal, these scroll panes start with no view. Default views appear only
		// when a setter is called with null.
		jspTopLeft = new JScrollPane();
		jspBtmLeft = new JScrollPane();
		jspRight = new JScrollPane();
		
		// The left component is already spLeft, set by S3HleftVAbs, so the two left panes go
		// inside it.
		setRightComponent(jspRight);
		spLeft.setTopComponent(jspTopLeft);
		spLeft.setBottomComponent(jspBtmLeft);
	}
	
	/**
	 * Set the component of top-left
	 * @param comp
	 */
	public void setJSPTopLeft(JComponent comp){
		// In every setter here this reads the outer left/right divider. The divider of spLeft is
		// neither saved nor restored.
		int loc = getDividerLocation();
		if(comp != null){
			jspTopLeft.setViewportView(comp);
		}else{
			jspTopLeft.setViewportView(defaultTopLeft());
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
	 * Set the component of right
	 * @param comp
	 */
	public void setJSPRight(JComponent comp){
		int loc = getDividerLocation();
		if(comp != null){
			jspRight.setViewportView(comp);
		}else{
			jspRight.setViewportView(defaultRight());
		}
		setDividerLocation(loc);
		revalidate();
	}
	
	/**
	 * The default component of top-left
	 * @return
	 */
	protected abstract JComponent defaultTopLeft();
	
	/**
	 * The default component of bottom-left
	 * @return
	 */
	protected abstract JComponent defaultBtmLeft();
	
	/**
	 * The default component of right
	 * @return
	 */
	protected abstract JComponent defaultRight();
	
}
