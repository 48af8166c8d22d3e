package fork.lib.base.file.io.txt;

public class ReadTableParam
{
	/**
	 * Literal field separator.
	 */
	public String sep = "\t";

	protected String[] skipSyntax = new String[0];
	protected int[] skipRows = new int[0];

	public ReadTableParam(){
	}

	/**
	 * Lines starting with any of the prefixes are dropped.
	 */
	public void setSkipSyntax(String[] prefixes){
		this.skipSyntax = prefixes;
	}

	/**
	 * Rows numbered after blank and skip-syntax lines are dropped.
	 */
	public void setSkipRows(int[] rows){
		this.skipRows = rows;
	}
}
