package fork.lib.bio.misc.stringdb;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class StringDBParam {
	public static String PROTOCOL = "http://";
	public static String DATABASE = "string-db.org";
	public static String ACCESS = "api";
	public static String FORMAT = "tsv-no-header";
	public static String REQUEST = "interactorsList";
	public static String IDENTIFIERS = "identifiers";
	
	public static String SPECIES_HUMAN = "9606";
	public static String SPECIES_CEREVISIAE = "4932";
	
	protected String species;
	protected String param;
	public StringDBParam (String species,String param){
		this.species = species;
		this.param = param;
	}
	public StringDBParam (String species){
		this(species,"");
	}

	/**
	 * Builds the request URL. Each id is prefixed with "species.", and ids are joined by "%0D", an
	 * encoded carriage return, with none after the last. Species "4932" and ids [A, B] end in
	 * "identifiers=4932.A%0D4932.B". Ids are inserted exactly as given. A non-empty param follows
	 * after "&", e.g. "limit=5" adds "&limit=5".
	 */
	public String toURL(ArrayList<String> ids){
		String ret = PROTOCOL +DATABASE +  "/" + ACCESS + "/" +  FORMAT + "/" + REQUEST  + "?";
		ret+= IDENTIFIERS + "=";
		for (int i = 0 ; i < ids.size();i++){
			ret+=species + "." + ids.get(i);
			if (i < ids.size()-1) ret+="%0D";
		}
		if (!param.isEmpty()) ret+="&"+param;
		return ret;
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

		StringDBParam ss = new StringDBParam("4932","");
		System.out.println(ss.toURL(ids));
		URL oracle = new URL(ss.toURL(ids));
	   
	   	URLConnection yc = oracle.openConnection();
	   	BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
		String inputLine;
	   	while ((inputLine = in.readLine()) != null) 
	           System.out.println(inputLine);
	   	in.close();
		
	}
}
