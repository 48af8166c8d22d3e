/*
 * Stores a grid of values as a list of row lists, which can be built by rows or columns, read by
 * cell, row or column, reordered and sorted by one column's cells, and written as tab-separated
 * text. Rows are shared with callers, not copied, so changes made through getRow or a passed-in
 * row list show in the table.
 */
package fork.lib.base.collection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Row-major table: cell (r, c) is als.get(r).get(c). Rows may differ in length.
 */
public class Table<V>
{
	protected ArrayList<ArrayList<V>> als;

	public Table(){
		als = new ArrayList<ArrayList<V>>();
	}

	/**
	 * The given list itself becomes the storage, so later changes to it show in the table and the
	 * other way round.
	 */
	public Table(ArrayList<ArrayList<V>> rows){
		als = rows;
	}

	public int rowNumber(){
		return als.size();
	}

	public int columnNumber(){
		// Only row 0 is measured, so with ragged rows this need not match the length of other
		// rows.
		return als.isEmpty() ? 0 : als.get(0).size();
	}

	public V getValueAt(int r, int c){
		return als.get(r).get(c);
	}

	public void setValueAt(V v, int r, int c){
		als.get(r).set(c, v);
	}

	/**
	 * The live row.
	 */
	public ArrayList<V> getRow(int r){
		return als.get(r);
	}

	public ArrayList<V> getColumn(int c){
		ArrayList<V> vs = new ArrayList<V>();
		for(ArrayList<V> r : als){
			vs.add( r.get(c) );
		}
		return vs;
	}

	public void addRow(ArrayList<V> vs){
		als.add(vs);
	}

	/**
	 * vs.get(i) is appended to row i.
	 */
	public void addColumn(ArrayList<V> vs){
		for(int i = 0; i < als.size(); i++){
			// vs needs at least rowNumber() elements, and any extra elements are ignored.
			als.get(i).add( vs.get(i) );
		}
	}

	/**
	 * New row i is old row inds[i].
	 */
	public void reorderRows(int[] inds) throws Exception{
		if( inds.length != rowNumber() ){
			throw new Exception("inds:" + inds.length + " != rows:" + rowNumber());
		}
		ArrayList<ArrayList<V>> nals = new ArrayList<ArrayList<V>>();
		// An index out of range throws before als is replaced, so the table is then left as it
		// was.
		for(int i = 0; i < inds.length; i++){
			nals.add( als.get( inds[i] ) );
		}
		als = nals;
	}

	public void print(){
		for(ArrayList<V> r : als){
			StringBuilder sb = new StringBuilder();
			for(int j = 0; j < r.size(); j++){
				if( j > 0 ) sb.append("  ");
				sb.append( r.get(j) );
			}
			System.out.println(sb);
		}
	}

	/**
	 * Tab-separated, no header; parent directories are created.
	 */
	public void writeToFile(File out) throws IOException{
		// getAbsoluteFile is needed because a bare name such as "t.tsv" has a null parent.
		out.getAbsoluteFile().getParentFile().mkdirs();
		BufferedWriter bw = new BufferedWriter( new FileWriter(out) );
		for(ArrayList<V> r : als){
			for(int j = 0; j < r.size(); j++){
				if( j > 0 ) bw.write("\t");
				bw.write( String.valueOf( r.get(j) ) );
			}
			bw.write("\n");
		}
		bw.close();
	}

	public void sortByColumn(int c){
		als.sort( cellOrder(c) );
	}

	public void sortByColumnHighToLow(int c){
		// Reversing the same comparator gives descending order, with the same number-or-text rule.
		als.sort( cellOrder(c).reversed() );
	}

	/**
	 * Compares cell c as numbers when both parse, else as strings.
	 */
	private Comparator<ArrayList<V>> cellOrder(int c){
		return (r1, r2) -> {
			String s1 = String.valueOf( r1.get(c) );
			String s2 = String.valueOf( r2.get(c) );
			try {
				// "9" and "10" compare as 9 < 10 here, whereas as text "10" would sort first.
				return Double.compare( Double.parseDouble(s1), Double.parseDouble(s2) );
			} catch (NumberFormatException e){
				return s1.compareTo(s2);
			}
		};
	}
}
