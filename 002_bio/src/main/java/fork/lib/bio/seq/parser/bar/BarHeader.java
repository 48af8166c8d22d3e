/*
 * Holds the BAR header fields (version, column types and string parameters) and writes them in the
 * same order that BarReader.readHeader reads them.
 */
package fork.lib.bio.seq.parser.bar;

import fork.lib.base.format.ByteOp;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class BarHeader {
	/**
	 * Eight-character marker written at the very start and compared exactly when a file is read.
	 */
	public static String BARR=new String(new char[]{'b','a','r','r','\r','\n',(char)0x1A,'\n'});//98 97 114 114 0x0D 0x0A 0x1A 0x0A
	public static int[] DEFAULT_COLTYPES={2, 1};
	protected float ver;
	protected int[] colTypes;
	/**
	 * Kept equal to pars.size() by addParam; it is the count written before the parameter pairs.
	 */
	protected int parLen=0;
	protected HashMap<String,String> pars=new HashMap<String,String>();
	public BarHeader(float ver,int[] colTypes)
	{
		this.ver=ver;
		this.colTypes=colTypes;
	}
	public float version()
	{
		return ver;
	}
	public int columnNumber()
	{
		return colTypes.length;
	}
	public int[] columnTypes()
	{
		return colTypes;
	}
	public void addParam(String field,String val)
	{
		// A repeated field replaces its earlier value, so the count does not grow.
		pars.put(field, val);
		updateParLen();
	}
	protected void updateParLen()
	{
		parLen=pars.size();
	}
	public void appendToFile(BufferedOutputStream bos,int nseq) throws IOException
	{
		bos.write(ByteOp.stringToByteArray(BARR));
		bos.write(ByteOp.floatToByteArray(ver));
		bos.write(ByteOp.intToByteArray(nseq));
		bos.write(ByteOp.intToByteArray(colTypes.length));
		for(int i=0;i<colTypes.length;i++)
		{
			bos.write(ByteOp.intToByteArray(colTypes[i]));
		}
		bos.write(ByteOp.intToByteArray(parLen));
		// Pairs come out in HashMap iteration order, so their order in the file is not fixed.
		Iterator<String> it=pars.keySet().iterator();
		while(it.hasNext())
		{
			String field=it.next();
			String val=pars.get(field);
			bos.write(ByteOp.intToByteArray(field.length()));
			bos.write(ByteOp.stringToByteArray(field));
			bos.write(ByteOp.intToByteArray(val.length()));
			bos.write(ByteOp.stringToByteArray(val));
		}
		bos.flush();
	}
	public static BarHeader defaultBarHeader()
	{
		// Passes the shared static DEFAULT_COLTYPES array itself, not a copy.
		return new BarHeader(2,DEFAULT_COLTYPES);
	}

}
