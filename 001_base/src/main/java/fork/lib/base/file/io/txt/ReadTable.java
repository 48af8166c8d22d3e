/*
 * Reads a separated text file into rows of string fields, rereading the whole file on every getter
 * call. Blank lines and lines with a skip prefix are dropped before row numbering, so skipRows
 * counts only the lines that remain.
 */
package fork.lib.base.file.io.txt;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

import fork.lib.base.collection.Table;

/**
 * Reads a separated text file when a getter is called; rows may be ragged.
 */
public class ReadTable
{
	protected File f;
	/**
	 * Defaults to tab-separated fields with no skip prefixes and no skipped rows.
	 */
	protected ReadTableParam param = new ReadTableParam();

	public ReadTable(File f){
		this.f = f;
	}

	public ReadTableParam param(){
		return param;
	}

	public void setParam(ReadTableParam p){
		this.param = p;
	}

	public void setSkipRows(int[] rows){
		param().setSkipRows(rows);
	}

	public Table<String> getTable() throws IOException{
		return new Table<String>( readRows() );
	}

	public String[][] getTableAsArray() throws IOException{
		ArrayList<ArrayList<String>> rows = readRows();
		String[][] arr = new String[rows.size()][];
		for(int i = 0; i < arr.length; i++){
			arr[i] = rows.get(i).toArray(new String[0]);
		}
		return arr;
	}

	/**
	 * Field c of every row; a too-short row throws.
	 */
	public String[] getColumn(int c) throws IOException{
		ArrayList<ArrayList<String>> rows = readRows();
		String[] col = new String[rows.size()];
		for(int i = 0; i < col.length; i++){
			col[i] = rows.get(i).get(c);
		}
		return col;
	}

	private ArrayList<ArrayList<String>> readRows() throws IOException{
		HashSet<Integer> skip = new HashSet<Integer>();
		for(int r : param.skipRows) skip.add(r);
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		int n = 0;
		// The whole file is loaded into memory at once.
		for(String l : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)){
			if( l.isBlank() || skipped(l) ) continue;
			// n counts only lines that survived the blank and prefix checks: for lines "#h", "",
			// "a", "b" with prefix "#" and skipRows {0}, the line "a" is dropped.
			if( skip.contains(n++) ) continue;
			// Pattern.quote makes sep literal, so "|" or "." split as plain text, and the limit -1
			// keeps trailing empty fields: "a\t\t" gives three fields.
			rows.add( new ArrayList<String>( Arrays.asList( l.split(Pattern.quote(param.sep), -1) ) ) );
		}
		return rows;
	}

	private boolean skipped(String l){
		for(String p : param.skipSyntax){
			if( l.startsWith(p) ) return true;
		}
		return false;
	}
}
