/*
 * Shows S3HleftV in an 800x600 frame: its three default-component hooks return empty panels, the
 * main divider sits at 200 pixels and the left split's divider at 300. Closing the frame exits the
 * JVM.
 */
package fork.lib.gui.soft.gen.comp.pan;

import fork.lib.gui.soft.gen.comp.pan.layout.s3.S3HleftV;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Test {

	public static void main(String[] args) throws Exception {
		S3HleftV t = new S3HleftV() {
			@Override
			protected JComponent defaultTopLeft() {
				return new JPanel();
			}
			@Override
			protected JComponent defaultBtmLeft() {
				return new JPanel();
			}
			@Override
			protected JComponent defaultRight() {
				return new JPanel();
			}
		};
		t.setDividerLocation(200);
		t.spLeft.setDividerLocation(300);
		JFrame f = new JFrame();
		f.setSize(800, 600);
		f.add(t);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
	}

}
