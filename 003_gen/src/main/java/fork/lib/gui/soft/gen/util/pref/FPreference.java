/*
 * Empty base type for preference stores, extended by FPreferenceINI.
 */
package fork.lib.gui.soft.gen.util.pref;

public class FPreference {
	
	public FPreference() {
	}
	
}
