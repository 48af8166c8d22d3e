/*
 * Loads key=value lines from a file into a map, lets existing keys be changed, and writes the map
 * back out as key=value lines.
 */
package fork.lib.gui.soft.gen.util.pref;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public class FPreferenceINI extends FPreference{

	public static final String INI_SEPARATOR = "=";
	protected File f;
	protected HashMap<String, Object> hm = new HashMap<>();

	public FPreferenceINI() {
	}

	public FPreferenceINI(File f) throws IOException {
		this.f = f;
		init();
	}

	private void init() throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(f));
		String line;
		while ((line = reader.readLine()) != null) {
			String[] parts = line.split(INI_SEPARATOR);
			// lines without a key=value pair (e.g. blank lines) are skipped
			if (parts.length < 2) {
				continue;
			}
			// All spaces are removed and text after a second separator is dropped, so "a b = c=d"
			// gives key "ab" and value "c".
			hm.put(parts[0].replace(" ", ""), parts[1].replace(" ", ""));
		}
		reader.close();
	}

	public Object getField(String key) {
		return hm.get(key);
	}

	public void setField(String field, Object value) throws Exception {
		// Only keys already read from the file can be set; any other key throws.
		if (hm.get(field) == null) {
			throw new Exception();
		}
		hm.put(field, value);
	}

	public File getInputFile(){
		return f;
	}
	
	public void writeToFile(File outFile) {
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(outFile));
			// Lines come out in HashMap order, not the input order; write errors are printed, not
			// thrown.
			for (String key : hm.keySet()) {
				writer.write(key + INI_SEPARATOR + hm.get(key).toString() + "\n");
			}
			writer.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

	}
}
