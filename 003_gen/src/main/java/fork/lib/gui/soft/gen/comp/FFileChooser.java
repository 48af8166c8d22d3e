/*
 * Subclasses JFileChooser without adding behaviour; its main method shows an open-file dialog that
 * lists only .txt files.
 */
package fork.lib.gui.soft.gen.comp;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FFileChooser extends JFileChooser{
	
	public static void main(String[] args) throws Exception{
		FFileChooser fc=new FFileChooser();
		fc.setFileFilter(new FileNameExtensionFilter("Text File", "txt"));
		fc.showOpenDialog(null);
	}
}
