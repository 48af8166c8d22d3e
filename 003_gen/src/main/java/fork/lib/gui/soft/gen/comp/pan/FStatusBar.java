/*
 * A panel holding one left-aligned label that serves as a status line; setLabel changes its text
 * and refreshes the panel.
 */
package fork.lib.gui.soft.gen.comp.pan;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class FStatusBar extends JPanel {
	protected JLabel lab;
	
	{
		lab=new JLabel("");
	}
	
	public FStatusBar(){
		init();
	}
	
	private void init() {
		// A 5000-pixel preferred width exceeds ordinary frames, so the bar spans the full width,
		// while its height stays at 25.
		setPreferredSize(new Dimension(5000, 25));
		FlowLayout lo = new FlowLayout();
		lo.setAlignment(FlowLayout.LEFT);
		setLayout(lo);
		add(lab);
	}
	
	public void setLabel(String s){
		lab.setText(s);
		updateUI();
	}
	
}
