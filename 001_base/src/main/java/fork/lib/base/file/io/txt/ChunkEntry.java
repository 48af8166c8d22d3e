/*
 * Wraps the lines of one chunk, with the mark line first.
 */
package fork.lib.base.file.io.txt;

import java.util.ArrayList;

public class ChunkEntry
{
	protected ArrayList<String> lines;

	public ChunkEntry(ArrayList<String> lines){
		this.lines = lines;
	}

	public ArrayList<String> getChunk(){
		return lines;
	}
}
