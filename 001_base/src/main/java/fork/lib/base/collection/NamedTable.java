package fork.lib.base.collection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Table with named rows and columns
 *
 * @param <R> Row name type
 * @param <C> Column name type
 * @param <V> Value type
 */
public class NamedTable<R, C, V> extends Table<V>
{
	/**
	 * Text written by writeToFile for null cells.
	 */
	public String DEFAULT = "null";
	
	protected ArrayList<R> rows = new ArrayList<R>(); // row names
	protected ArrayList<C> cols = new ArrayList<C>(); // col names
	
	/**
	 * These maps translate a name to its list position. They must be rebuilt or updated whenever
	 * rows or cols change order or content.
	 */
	protected HashMap<R, Integer> rowInds;
	protected HashMap<C, Integer> colInds;
	
	
	
	public NamedTable(){
		initRowCol();
	}
	
	/**
	 * Throws if the number of names differs from the table's row or column count.
	 */
	public NamedTable(List<R> rows, List<C> cols, ArrayList<ArrayList<V>> table) throws Exception{
		super(table);
		this.rows.addAll(rows);
		this.cols.addAll(cols);
		initRowCol();
		checkSize2();
	}

	
	/**
	 * Rebuilds both index maps from the name lists. If a name appears twice, the map keeps its
	 * later position.
	 */
	private void initRowCol(){
		if( rows == null ) rows = new ArrayList<R>();
		if( cols == null ) cols = new ArrayList<C>();
		
		rowInds = new HashMap<R, Integer>();
		for(int i = 0; i < rows.size(); i++){
			rowInds.put(rows.get(i), i); 
		}
		
		colInds = new HashMap<C, Integer>();
		for(int i = 0; i < cols.size(); i++){
			colInds.put(cols.get(i), i);
		}
	}
	
	
	/**
	 * Check the sizes of rownames, rows, vector lengths of table
	 */
	protected void checkSize2() throws Exception{
		if( rows.size() != rowNumber() ){
			System.err.println("rowNameSize:" + rows.size() + " != rowNumber:" + rowNumber());
			throw new Exception();
		}
		
		// the number of column names must match the table's column count
		if( cols.size() != columnNumber() ){
			System.err.println("cols: " + cols.size() + "   table_col: " + columnNumber());
			throw new Exception();
		}
	}
	
	
	/**
	 * Return the rownames
	 * @return
	 */
	public ArrayList<R> rowNames(){
		// This returns the live list, so changes made through it bypass rowInds.
		return rows;
	}
	
	/**
	 * Return the column names
	 * @return
	 */
	public ArrayList<C> columnNames(){
		return cols;
	}
	
	/**
	 * Get the value given the row name and column name
	 * @param row
	 * @param col
	 * @return
	 */
	public V getValueAt(R row, C col){
		// An unknown name returns null, the same result as a stored null value.
		if(rowInds.get(row) == null || colInds.get(col) == null) return null;
		return getValueAt( rowInds.get(row), colInds.get(col) );
	}
	
	/**
	 * Return the whole row by given row name
	 * @param row
	 * @return
	 */
	public ArrayList<V> getRow(R row){
		Integer ind = rowInds.get(row);
		
		if(ind == null) return null; 
		
		return getRow( ind.intValue() );
	}
	
	/**
	 * Return a column as a vector by input column name
	 * @param col
	 * @return
	 */
	public ArrayList<V> getColumn(C col){
		Integer ind = colInds.get(col);
		
		if(ind == null) return null; 
		
		return getColumn( ind.intValue() );
	}
	

	
	
	
	/**
	 * Add a row to the last by first given a vector of column names and correspondent values for the new row
	 * @param row
	 * @param cs
	 * @param vs
	 * @throws Exception
	 */
	public void appendRow(R row, List<C> cs, List<V> vs) throws Exception{
		// Null lists add an all-null row. Columns missing from cs get null, and names in cs that
		// are not table columns are dropped. If a column name repeats in cs, its last value wins.
		if(cs == null || vs == null){
			appendEmptyRow(row);
			return;
		}
		
		if( cs.size() != vs.size() ){
			System.err.println("col size:" + cs.size() + "  new size:" + vs.size());
			throw new Exception();
		}
		
		HashMap<C, V> hm = new HashMap<C, V>();
		for(int i = 0; i < cs.size(); i++){
			hm.put( cs.get(i), vs.get(i) );
		}
		
		appendRow( row, hm);
	}
	

	
	/**
	 * Add a row to the last by first given a hashmap of column name and value for the new row
	 * @param row
	 * @param hm
	 * @throws Exception
	 */
	public void appendRow(R row, HashMap<C, V> hm) throws Exception{
		// A duplicate row name throws before anything changes.
		if(rowInds.containsKey(row)){
			System.err.println("Row exist: " + row.toString());
			throw new Exception();
		}
		
		ArrayList<V> vs = new ArrayList<V>();
		for(int i = 0; i < cols.size(); i++){
			vs.add( hm.get( cols.get(i) ) );
		}
		
		rows.add(row);
		rowInds.put(row, rows.size()-1);
		addRow(vs);
	}
	

	/**
	 * Add a row to the last given row name and a vector of values 
	 * @param rn
	 * @param vs
	 * @throws Exception
	 */
	public void appendRow(R rn, List<V> vs) throws Exception{
		// vs is matched to the current column order and must have the same size as the column
		// list.
		appendRow(rn, columnNames(), vs);
	}

	/**
	 * Add an empty row to the table
	 * @param row
	 * @throws Exception
	 */
	public void appendEmptyRow(R row) throws Exception{
		appendRow(row, new ArrayList<C>(), new ArrayList<V>());
	}
	
	/**
	 * Add a list of empty rows
	 * @param rows
	 * @throws Exception
	 */
	public void appendEmptyRows(List<R> rows) throws Exception{
		for(R r : rows){
			appendEmptyRow(r);
		}
	}	
	
	
	
	/**
	 * Add a column to the last
	 * @param col
	 * @param vs
	 * @throws Exception
	 */
	public void appendColumn(C col, List<R> rs, List<V> vs) throws Exception{
		if(rs == null || vs == null){
			appendEmptyColumn(col);
			return;
		}
		
		if( rs.size() != vs.size() ){
			System.err.println("rs:" + rs.size() + " != vs:" + vs.size());
			throw new Exception();
		}
		
		HashMap<R, V> hm = new HashMap<R, V>();
		for(int i = 0; i < rs.size(); i++){
			hm.put( rs.get(i), vs.get(i) );
		}
		
		appendColumn(col, hm);
	}
	
	/**
	 * Add a column to the last
	 * @param col
	 * @param hm
	 * @throws Exception
	 */
	public void appendColumn(C col, HashMap<R, V> hm) throws Exception{
		// A duplicate column name throws before anything changes.
		if( colInds.containsKey(col) ){
			System.err.println("Column exist: " + col.toString());
			throw new Exception();
		}
		
		ArrayList<V> vs = new ArrayList<V>();
		for(int i = 0; i < rows.size(); i++){
			vs.add( hm.get( rows.get(i) ) );
		}
		
		cols.add(col);
		colInds.put(col, cols.size() - 1);
		addColumn(vs);
	}

	/**
	 * Add a column to the last given the name of column and a vector of values
	 * @param col 
	 * @param vs
	 */
	public void appendColumn(C col, List<V> vs) throws Exception{
		appendColumn(col, rowNames(), vs);
	}

	/**
	 * Append a column with null value to all rows
	 * @param col
	 */
	public void appendEmptyColumn(C col){
		// The exception is swallowed, so an existing column name is silently left unchanged.
		try { appendColumn(col, new ArrayList<R>(), new ArrayList<V>());
		} catch (Exception e) {}
	}
	
	public void appendEmptyColumns(List<C> cols) throws Exception{
		for(C c : cols){
			appendEmptyColumn(c);
		}
	}
	
	
	
	
	/**
	 * Set a value in the given position
	 * @param val
	 * @param row
	 * @param col
	 */
	public void setValueAt(V val, R row, C col){
		Integer rind = rowInds.get(row);
		Integer cind = colInds.get(col);
		
		if(rind == null || cind == null) return;
		
		setValueAt(val, rind, cind);
	}

	
	/**
	 * Set a row name to a new name
	 * @param row
	 * @param ind
	 */
	public void setRowNameAt(R row, int ind){
		// The old name is removed before the new one is put, so renaming a row to its current name
		// keeps its entry.
		R old = rows.get(ind);
		rows.set(ind, row);
		
		rowInds.remove(old);
		rowInds.put(row, ind);
	}

	/**
	 * Set a column name to a new name
	 * @param col
	 * @param ind
	 */
	public void setColumnNameAt(C col, int ind){
		C old = cols.get(ind);
		cols.set(ind, col);
		
		colInds.remove(old);
		colInds.put(col, ind);
	}
	

	/**
	 * If the old row exists, make it a new row
	 * @param row
	 * @param replacement
	 */
	public void replaceRowName(R row, R replacement){
		Integer ind = rowInds.get(row);
		if(ind != null)  setRowNameAt(replacement, ind);
	}
	
	/**
	 * If the old column exists, make it a new column
	 * @param col
	 * @param replacement
	 */
	public void replaceColumnName(C col, C replacement){
		Integer ind = colInds.get(col);
		if(ind != null)  setColumnNameAt(replacement, ind);
	}

	
	/**
	 * Check whether a row with the given name exists
	 * @param row
	 * @return
	 */
	public boolean containsRow(R row){
		return rowInds.containsKey(row);
	}
	
	/**
	 * Check whether a column with the given name exists
	 * @param col
	 * @return
	 */
	public boolean containsColumn(C col){
		return colInds.containsKey(col);
	}
	
	
	
	/**
	 * Replace values in the table to the value rep
	 * @param val
	 * @param rep
	 */
	public void replaceValues(V val, V rep){
		for(int i = 0; i < rows.size(); i++){
			R r = rows.get(i);
			for(int j = 0; j < cols.size(); j++){
				C c = cols.get(j);
				
				V cur = getValueAt(r, c);
				// Only non-null cells are compared, so a null val never matches. Use replaceNull
				// for nulls.
				if( cur != null && cur.equals(val) ){
					setValueAt(rep, r, c);
				}
			}
		}
	}
	
	/**
	 * Replace the null values in the table to be rep
	 * @param rep
	 */
	public void replaceNull(V rep){
		for(int i = 0; i < rows.size(); i++){
			R r = rows.get(i);
			for(int j = 0; j < cols.size(); j++){
				C c = cols.get(j);
				
				if(getValueAt(r, c) == null ){
					setValueAt(rep, r, c);
				}
			}
		}
	}
	
	
	
	/**
	 * inds[i] is the old position that moves to position i. The names are permuted with the same
	 * inds so they stay aligned with their rows, and the maps are rebuilt.
	 */
	@Override
	public void reorderRows(int[] inds) throws Exception{
		super.reorderRows(inds);
		ArrayList<R> nrs = new ArrayList<R>();
		for(int i = 0; i < rows.size(); i++){
			nrs.add( rows.get( inds[i] ) );
		}
		rows = nrs;
		initRowCol();
	}
	

	
	
	@Override
	public void print(){
		print("  ");
	}
	
	
	/**
	 * sep applies only between values. The header always uses two spaces and starts with "table".
	 */
	public void print(String sep){
		System.out.print("table"); 
		for(int i = 0; i < cols.size(); i++){
			System.out.print( "  " + cols.get(i).toString() );
		}
		System.out.println();
		for(int i = 0; i < rows.size(); i++){
			System.out.print( rows.get(i) );
			ArrayList<V> al = getRow(i);
			for(int j = 0; j < al.size(); j++){
				System.out.print(sep + al.get(j));
			}
			System.out.println();
		}
	}
	
	
	public void writeToFile(String out) throws IOException{
		writeToFile( new File(out) );
	}
	
	
	/**
	 * Parent directories are created first. Output is tab-separated with a "row" header. Doubles
	 * are written with at most two decimals, so 3.14159 becomes "3.14" and 2.0 becomes "2".
	 */
	@Override
	public void writeToFile(File out) throws IOException{
		DecimalFormat df = new DecimalFormat("#.##");
		
		out.getAbsoluteFile().getParentFile().mkdirs();
	
		BufferedWriter bw = new BufferedWriter( new FileWriter(out) );
		
		bw.write("row");
		for(int i = 0; i < cols.size(); i++){
			bw.write("\t" + cols.get(i).toString() );
		}
		bw.write("\n");
		
		for(int i = 0; i < rows.size(); i++){
			R row = rows.get(i);
			bw.write( row.toString() );
			ArrayList<V> al = getRow(i);
			for(int j = 0; j < al.size(); j++){
				V v = al.get(j);
				String ss = v == null ? DEFAULT : ( v instanceof Double ? df.format(v) : v.toString() );
				bw.write( "\t" + ss );
			}	
			bw.write("\n");
		}
		bw.close();
	}
	

	
	/**
	 * The comparator receives original row positions. It reads als before als is replaced, and
	 * Arrays.sort on objects keeps equal rows in their prior order. Row names follow the same
	 * permutation, and the maps are rebuilt.
	 */
	public void sortRow(int col, Comparator<Integer> cp){
		Integer[] sinds = new Integer[als.size()];
		for(int i = 0; i < als.size(); i++) sinds[i] = i;

		Arrays.sort(sinds, cp);
		
		ArrayList<ArrayList<V>> sals = new ArrayList<ArrayList<V>>();
		
		for(int i = 0; i < als.size(); i++){
			sals.add( als.get( sinds[i] ) );
		}
		
		this.als = sals;
		
		ArrayList<R> srs = new ArrayList<R>();
		for(int i = 0; i < rows.size(); i++){
			srs.add( rows.get( sinds[i] ) );
		}
		rows = srs;
		
		initRowCol();
	}
	
	
	
	/**
	 * Sort Table based on the column input
	 */
	@Override
	public void sortByColumn(int col) {
		
		// Cells are compared as numbers when both parse, so 9 comes before 10. Otherwise their
		// strings are compared, where "10" comes before "9". Every cell in the column must be
		// non-null.
		Comparator<Integer> cp = new Comparator<Integer>() {
			
			@Override
			public int compare(Integer o1, Integer o2) {
				try {
					Double v1 = Double.parseDouble( als.get(o1).get(col).toString() );
					Double v2 = Double.parseDouble( als.get(o2).get(col).toString() );
					return v1.compareTo(v2);
				} catch (Exception e){
					return als.get(o1).get(col).toString().compareTo( als.get(o2).get(col).toString() );
				}
			}
		};

		sortRow(col, cp);
	}
	
	@Override
	public void sortByColumnHighToLow(int col) {

		// The arguments are swapped relative to sortByColumn, which gives descending order.
		Comparator<Integer> cp = new Comparator<Integer>() {
			
			@Override
			public int compare(Integer o1, Integer o2) {
				try {
					Double v1 = Double.parseDouble( als.get(o1).get(col).toString() );
					Double v2 = Double.parseDouble( als.get(o2).get(col).toString() );
					return v2.compareTo(v1);
				} catch (Exception e){
					return als.get( o2).get(col).toString().compareTo( als.get(o1).get(col).toString() );
				}
			}
		};

		sortRow(col, cp);
	}
	
	
	
	/**
	 * The name must exist, because an unknown name unboxes null and throws NullPointerException.
	 */
	public void sortByColumn(C c){
		sortByColumn( colInds.get(c) );
	}
	
	public void sortByColumnHighToLow(C c){
		sortByColumnHighToLow( colInds.get(c) );
	} 
	 
	
	public static void main(String[] args) throws Exception
	{
		NamedTable<String, String, Double> nt = new NamedTable<String, String, Double>();
		
		ArrayList<String> cs = new ArrayList<String>();
		cs.add("v1"); cs.add("v2"); cs.add("v3"); cs.add("v4"); 
		nt.appendEmptyColumn("v1");
		nt.appendEmptyColumn("v2");
		nt.appendEmptyColumn("v3");
		nt.appendEmptyColumn("v4");
		
		ArrayList<Double> vs3 = new ArrayList<Double>();
		vs3.add(5.0); vs3.add(10.0); vs3.add(20.0); vs3.add(40.0); 
		
		nt.appendRow("a5.0", cs, vs3);
		
		ArrayList<Double> vs = new ArrayList<Double>();
		vs.add(1.0); vs.add(3.0); vs.add(5.0); vs.add(7.0); 
		
		nt.appendRow("b1.0", cs, vs);
		
		ArrayList<Double> vs2 = new ArrayList<Double>();
		vs2.add(2.0); vs2.add(4.0); vs2.add(6.0); vs2.add(8.0); 
		
		nt.appendRow("c2.0", cs, vs2);
		
		ArrayList<Double> vs4 = new ArrayList<Double>();
		vs4.add(-1.0); vs4.add(200.0); vs4.add(2.0); vs4.add(0.0);
		
		nt.appendRow("d-1.0", cs, vs4);
		
		ArrayList<Double> vs5 = new ArrayList<Double>();
		vs5.add(-1.0); vs5.add(200.0); vs5.add(2.0); vs5.add(0.0);
		
		nt.appendRow("e-1.0", cs, vs5);
		nt.appendEmptyColumn("sfd");
		
		nt.replaceNull(100.3);
		
		nt.print();
		
		System.out.println();
	}
}
