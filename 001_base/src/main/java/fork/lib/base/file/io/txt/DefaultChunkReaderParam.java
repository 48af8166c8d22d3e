package fork.lib.base.file.io.txt;

import java.util.HashSet;

public class DefaultChunkReaderParam
{
	/**
	 * A line whose first character is one of these starts a chunk.
	 */
	public HashSet<Character> marks = new HashSet<Character>();

	public DefaultChunkReaderParam(){
	}
}
