/*
 * Collapses per-probe values onto the ids those probes map to. In the constructor, init() gathers
 * for each id the values of every probe mapped to it. writeToFile() then reduces each list with
 * the current ArrayValueSelector, the maximum by default, and writes one tab-separated line per
 * id. Call setValueSelector() before writeToFile() to change how lists are reduced.
 */
package fork.lib.bio.misc.microarray;

import fork.lib.bio.misc.id.IDMapperMultiple;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class ArrayProbeMapping {

	protected IDMapperMultiple idmap; 
	protected HashMap<String,Double> probeVal;
	protected ArrayValueSelector sel = new ValueSelectorMax();

	protected HashMap<String,ArrayList<Double>> idVal=new HashMap<String,ArrayList<Double>>();

	public ArrayProbeMapping(IDMapperMultiple idmap, HashMap<String,Double> probeVal) throws Exception {
		this.idmap = idmap;
		this.probeVal = probeVal;

		init();
	}
	protected void init() throws Exception{
		for(Iterator<String> it = probeVal.keySet().iterator();it.hasNext();){
			String pr = it.next();
			Double v = probeVal.get(pr);
			// Probes the mapper returns null for are skipped. Example: p1=2.0 mapped to [g1,g2]
			// and p2=5.0 mapped to [g1] give g1 the list [2.0,5.0] in either order and g2 the list
			// [2.0]. With the maximum selector the file holds g1 5.0 and g2 2.0.
			ArrayList<String> ids = idmap.map(pr);
			if(ids==null)continue;
			for(int i=0;i<ids.size();i++){

				String id=ids.get(i);
				if(!idVal.containsKey(id)){
					ArrayList<Double> al = new ArrayList<Double>();
					al.add(v);
					idVal.put(id, al);
				}else{
					ArrayList<Double> al = idVal.get(id);
					al.add(v);
					idVal.put(id, al);
				}

			}     			
		}
	}

	public void setValueSelector(ArrayValueSelector sel){
		this.sel=sel;
	}
	public void writeToFile(File out)throws Exception{
		out.getAbsoluteFile().getParentFile().mkdirs();
		BufferedWriter bw=new BufferedWriter(new FileWriter(out));
		String[] ids=new String[idVal.keySet().size()];
		idVal.keySet().toArray(ids);
		// Ids are written in lexicographic order.
		Arrays.sort(ids);
		for(int i=0;i<ids.length;i++){
			String id = ids[i];
			ArrayList<Double> vs = idVal.get(id);
			double v = sel.selectValue(vs); // single double value to represent this id
			if(ifWriteID(id)){
				bw.write(id+"\t"+v+"\n");
			}
		}
		bw.close();
	}
	
	/**
	 * Hook that lets subclasses drop ids from the output; the selected value is still computed
	 * before this is checked.
	 */
	protected boolean ifWriteID(String id) throws Exception{
		return true;
	}

	public static void main(String[] args)throws Exception  {

	}
}
