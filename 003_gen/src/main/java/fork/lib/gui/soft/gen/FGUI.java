/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package fork.lib.gui.soft.gen;

public class FGUI {
	
}
