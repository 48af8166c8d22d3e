/*
 * Queries the string-db.org API for interactors of a list of identifiers and collects the returned
 * ids into one StringDBResultSet. All requests run inside the constructor. init splits the ids
 * into batches of buffLen, and each batch becomes one URL built by StringDBParam.toURL. Every
 * response line is then added to the shared result set.
 */
package fork.lib.bio.misc.stringdb;

import fork.lib.base.Print;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class StringDB {
	/**
	 * Batch size for each request; it is static, so changing it affects every StringDB built
	 * afterwards.
	 */
	public static int buffLen = 8;
	protected ArrayList<String> ids;
	protected StringDBParam par;
	protected StringDBResultSet res;
	
	public StringDB(ArrayList<String> ids,StringDBParam par) throws Exception{
		res = new StringDBResultSet();
		this.ids = ids;
		this.par = par;
		init();
	}
	public StringDBParam param(){
		return this.par;
	}
	protected void init()throws Exception {
		// A null param falls back to the human species here, so param() returns this default
		// afterwards.
		if (par == null) par = new StringDBParam(StringDBParam.SPECIES_HUMAN); 
		int indh;
		for (int ind = 0; ind <ids.size();ind=indh){
			// indh is the exclusive end of the batch, clamped to the list size: with 12 ids and
			// buffLen 8 the batches cover indexes 0..7 and 8..11.
			indh = (ind+buffLen)<ids.size() ? ind+buffLen : ids.size();
			ArrayList<String> idt = new ArrayList<String>();
			for (int i = ind;i < indh; i++) idt.add(ids.get(i));
			appendToResult(idt);
		}
	}
	
	protected void appendToResult (ArrayList<String> idt) throws Exception{
		URL url = new URL(par.toURL(idt));
	   	URLConnection con = url.openConnection();
	   	BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
		String l;
		// replace removes every "species." occurrence in the line, so "4932.YML115C" becomes
		// "YML115C".
		String rem = par.species+".";
		while ((l = br.readLine()) != null){
			String id = l.replace(rem, "");
			res.add(id);
		}
		br.close();
	}
	public StringDBResultSet getResultSets(){
		return this.res;
	}
	
	
	
	public static void main(String[] args) throws Exception{
		ArrayList<String> ids = new ArrayList<String>();
		ids.add("YML115C");
		ids.add("YOL012C");
		ids.add("YJL115W");
		ids.add("YBL002W");
		ids.add("YER030W");
		ids.add("YNL030W");
		ids.add("YPL050C");
		ids.add("YDR224C");
		ids.add("YBR009C");
		ids.add("YNL031C");
		ids.add("YGL241W");
		ids.add("YNL107W");
		
		StringDBParam par = new StringDBParam(StringDBParam.SPECIES_CEREVISIAE);
		StringDB ss = new StringDB(ids, par);
		Print.collection(ss.getResultSets().getIDs());
		
		
	}
}
