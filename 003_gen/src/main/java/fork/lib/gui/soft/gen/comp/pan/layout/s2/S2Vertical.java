package fork.lib.gui.soft.gen.comp.pan.layout.s2;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public abstract class S2Vertical extends S2VerticalAbs{
	
	/**
	 * The container of top
	 */
	public final JScrollPane jspTop = new JScrollPane(defaultTop());
	/**
	 * The container of bottom
	 */
	public final JScrollPane jspBtm = new JScrollPane(defaultBtm());
	
	/**
	 * The field initializers have already called defaultTop() and then defaultBtm() before
	 * subclass fields are assigned, so those methods must not rely on them.
	 */
	public S2Vertical(){
		super();
		setTopComponent(jspTop);
		setBottomComponent(jspBtm);
	}

	/**
	 * The default component of top
	 * @return
	 */
	protected abstract JComponent defaultTop();
	
	/**
	 * The default component of bottom
	 * @return
	 */
	protected abstract JComponent defaultBtm();
	
	/**
	 * Set the component of top
	 * @param comp
	 */
	public void setTopJSP(JComponent comp){
		// The divider location is kept across the view swap. A null argument installs a fresh
		// default view.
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
	 * Set the component of bottom
	 * @param comp
	 */
	public void setBtmJSP(JComponent comp){
		int loc = getDividerLocation();
		if(comp != null){
			jspBtm.setViewportView(comp);
		}else{
			jspBtm.setViewportView(defaultBtm());
		}
		setDividerLocation(loc);
		revalidate();
	}
	
}
