package fork.lib.gui.soft.gen.comp.pan.layout.s2;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Subclasses supply the first views. Each side sits in its own scroll pane, which stays in place
 * while its view is swapped.
 */
public abstract class S2Horizontal extends S2HorizontalAbs{
	
	/**
	 * The container of right
	 */
	public final JScrollPane jspRight = new JScrollPane(defaultRight());
	/**
	 * The container of left
	 */
	public final JScrollPane jspLeft = new JScrollPane(defaultLeft());
	
	/**
	 * The field initializers have already called defaultRight() and then defaultLeft() before
	 * subclass fields are assigned, so those methods must not rely on them.
	 */
	public S2Horizontal(){
		super();
		setLeftComponent(jspLeft);
		setRightComponent(jspRight);
	}

	/**
	 * The default component of left
	 * @return
	 */
	protected abstract JComponent defaultLeft();
	
	/**
	 * The default component of right
	 * @return
	 */
	protected abstract JComponent defaultRight();
	
	/**
	 * Set the component of left
	 * @param comp
	 */
	public void setLeftJSP(JComponent comp){
		// The divider location is kept across the view swap. A null argument installs a fresh
		// default view.
		int loc = getDividerLocation();
		if(comp != null){
			jspLeft.setViewportView(comp);
		}else{
			jspLeft.setViewportView(defaultLeft());
		}
		setDividerLocation(loc);
		revalidate();
	}
	
	/**
	 * Set the component of right
	 * @param comp
	 */
	public void setRightJSP(JComponent comp){
		int loc = getDividerLocation();
		if(comp != null){
			jspRight.setViewportView(comp);
		}else{
			jspRight.setViewportView(defaultRight());
		}
		setDividerLocation(loc);
		revalidate();
	}
	
}
