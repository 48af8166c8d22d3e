/*
 * Builds a lookup from one column of a table file to another. reload() loads it and map() answers
 * from it, returning null for ids not found in the from-column.
 */
package fork.lib.bio.misc.id;

import fork.lib.base.file.io.txt.ReadTable;

import java.io.File;
import java.util.HashMap;

public class CrossAnno implements IDMapper {
	
	protected File file;
	protected int fromCol;
	protected int toCol;
	protected HashMap<String, String> hm;

	public ReadTable readTable;
	
	/**
	 * @param file
	 * @param fromCol Col index starts from 0
	 * @param toCol
	 * @throws Exception
	 */
	public CrossAnno(File file,int fromCol,int toCol) throws Exception {
		this.fromCol=fromCol;
		this.toCol=toCol;
		this.file=file;
		reload();
	}
	
	public void reload() throws Exception{
		hm = new HashMap<String, String>();
		this.readTable=new ReadTable(file);
		String[][] arr = readTable.getTableAsArray();
		for(int i=0;i<arr.length;i++) {
			String[] r=arr[i];
			try {
				// Rows too short to hold either column are skipped. If a from-value appears again
				// in a later row, that later row's to-value is kept.
				hm.put(r[fromCol], r[toCol]);
			}catch(ArrayIndexOutOfBoundsException e) {
				continue;
			}
		}
		readTable=null;
	}

	@Override
	public String map(String id) throws Exception {
		if(hm==null) {
			reload();
			return map(id);
		}
		return hm.get(id);
	}
	
	/**
	 * The new columns take effect only on the next reload(); the current map is left unchanged.
	 */
	public void reset(int from,int to) {
		this.fromCol=from;
		this.toCol=to;
	}

}
