/*
 * Subclasses JMenu without adding any behaviour of its own.
 */
package fork.lib.gui.soft.gen.comp.dyn;

import javax.swing.JMenu;

public class DynamicMenu extends JMenu {
	
}
