/*
 * Holds an optional list of extra string fields for a region; the no-argument constructor leaves
 * that list null.
 */
package fork.lib.bio.seq.parser.bed;

import java.util.ArrayList;

public class BedAttribute {

	protected ArrayList<String> other;

	public BedAttribute(ArrayList<String> other) {
		this.other = other;
	}

	public BedAttribute() {
		this(null);
	}

	public ArrayList<String> getOtherFields() {
		return other;
	}

	public void setOtherFields(ArrayList<String> al) {
		other = al;
	}

}
