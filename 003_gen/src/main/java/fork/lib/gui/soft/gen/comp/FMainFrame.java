package fork.lib.gui.soft.gen.comp;

import fork.lib.gui.soft.gen.comp.pan.FStatusBar;
import fork.lib.gui.soft.gen.comp.pan.layout.s3.S3HleftV;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * a container with a predefined layout:
    menu bar
    tool bar
    
    main panel
    
    status bar
 */
public abstract class FMainFrame extends JFrame {
	
	/**
	 * Both fields are assigned during construction, so subclasses can read them once the super
	 * constructor returns.
	 */
	public S3HleftV mainPan;
	public FStatusBar statusBar;
	
	/**
	 * supplies the menu bar of the frame
	 * @return the menu bar, or null for none
	 */
	protected abstract JMenuBar initJMenuBar();
	
	/**
	 * Same contract as initJMenuBar: return null for no tool bar.
	 */
	protected abstract JToolBar initJToolBar();
	
	/**
	 * The init and default methods are called from this constructor, so subclass overrides run
	 * before the subclass's own field initializers.
	 */
	public FMainFrame(){
		setLayout(new BorderLayout());
		// Closing the window does nothing unless a WindowListener handles it.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addMenu();
		addToolBar();
		addMainPan();
		addStatusBar();
	}
	
	private void addMenu() {
		JMenuBar c=initJMenuBar();
		if(c!=null){
			setJMenuBar(c);
		}
	}
	
	private void addToolBar() {
		JToolBar c=initJToolBar();
		if(c!=null){
			add(c,BorderLayout.PAGE_START);
		}
	}
	
	private void addMainPan() {
		// The "m." qualifier is needed because an unqualified call inside the anonymous class
		// would resolve to its own method and recurse.
		final FMainFrame m = this;
		mainPan=new S3HleftV(){
			protected JComponent defaultTopLeft(){
				return m.defaultTopLeft();
			}
			protected JComponent defaultBtmLeft(){
				return m.defaultBtmLeft();
			}
			protected JComponent defaultRight(){
				return m.defaultRight();
			}
		};
		// The three panes are filled through the overridable default methods below.
		mainPan.setJSPBtmLeft(null);
		mainPan.setJSPTopLeft(null);//load defaults
		mainPan.setJSPRight(null);//load defaults
		// Dragging the dividers is turned on here.
		mainPan.spLeft.setEnabled(true);
		mainPan.setEnabled(true);
		add(mainPan,BorderLayout.CENTER);
	}
	
	private void addStatusBar() {
		statusBar=new FStatusBar();
		add(statusBar,BorderLayout.SOUTH);
	}

	protected JComponent defaultRight() {
		JPanel p = new JPanel();
		p.add(new JLabel("no main component"));
		return p;
	}
	
	protected JComponent defaultTopLeft() {
		JPanel p = new JPanel();
		p.add(new JLabel("no top-left component"));
		return p;
	}
	
	protected JComponent defaultBtmLeft() {
		JPanel p = new JPanel();
		p.add(new JLabel("no bottom left component"));
		return p;
	}
	
	/**
	 * A null view falls back to defaultTopLeft(), so a pane is never left empty from here.
	 */
	public void setJSPTopLeft(JComponent view){
		mainPan.setJSPTopLeft(view==null?defaultTopLeft():view);
	}
	
	public void setJSPBtmLeft(JComponent view){
		mainPan.setJSPBtmLeft(view==null?defaultBtmLeft():view);
	}
	
	public void setJSPRight(JComponent view){
		mainPan.setJSPRight(view==null?defaultRight():view);
	}
	
	/**
	 * sets the dividers as fractions of the frame size, i.e. 0.3,0.5
	 * @param xf fraction of the width for the main divider
	 * @param yf fraction of the height for the left divider
	 */
	public void initDividerLocations(double xf, double yf){
		// Reads the current frame size, which is 0x0 until the frame is sized or packed; both
		// dividers would then land at 0. Example: 1000x800 with (0.3, 0.5) gives 300 and 400.
		Dimension dim = this.getSize();
		mainPan.setDividerLocation((int) Math.round(dim.width * xf));
		mainPan.spLeft.setDividerLocation((int) Math.round(dim.height * yf));
				
	}
	
}
