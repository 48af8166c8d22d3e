/*
 * Maps ids through the UniProt mapping web service and does all the network work in the
 * constructor. init() splits the ids into batches. connectAndDump() sends each batch as one GET
 * request, whose URL is built by getLocation() and getParamsNameValue(). toHashMap() then merges
 * the tab-separated reply into the shared hashmap. After that, map() only reads this table, so an
 * id the service did not return maps to null.
 */
package fork.lib.bio.misc.id;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Gets the id mapping data from the UniProt web service.
 */
public class UniprotIDMapper implements IDMapper {
	
	/**
	 * Number of progress dots printed to stderr before a line break. The check is n >
	 * dotNumPerLine, so the default of 60 gives 61 dots per line.
	 */
	public static int dotNumPerLine=60;

	// URL BASE
	public static String UNIPROT_SERVER = "http://www.uniprot.org/";
	// URL TOOL
	public static final String TOOL= "mapping";
	/**
	 * Batch threshold on the summed length of the ids alone. Tab separators and the other URL
	 * parameters are not counted.
	 */
	public static final int MAX_URL_LEN=1600;

	protected UniprotIDMapperParam par;
	protected Collection<String> ids;
	protected HashMap<String,String> hashmap=new HashMap<String,String>();
	/**
	 * Count of dots printed on the current stderr line.
	 */
	protected int n=0;

	public UniprotIDMapper(String[] ids,UniprotIDMapperParam par) throws Exception {
		this.ids=Arrays.asList(ids);
		this.par=par;
		init();
	}

	public UniprotIDMapper(Collection<String> ids,UniprotIDMapperParam par) throws Exception {
		this.ids=ids;
		this.par=par;
		init();
	}

	private void init() throws Exception {
		if(par==null)par=new UniprotIDMapperParam();
		int len=0;
		ArrayList<String> buff=new ArrayList<String>();
		for(Iterator<String> it=ids.iterator();it.hasNext();){
			String id= it .next();
			// The check runs before the next id is added, so a batch closes once it reaches the
			// threshold. With 6-character ids, 267 ids sum to 1602, and the 268th id starts a new
			// batch.
			if(len>=MAX_URL_LEN){
				connectAndDump(buff);
				len=0;
				buff=new ArrayList<String>();
			}
			buff.add(id);
			len+=id.length();
		}
		// Sends the last partial batch; an empty id collection makes no request at all.
		if(!buff.isEmpty()){
			connectAndDump(buff);
		}
	}

	public UniprotIDMapperParam param(){
		return par;
	}

	private void connectAndDump(ArrayList<String> buff) throws Exception {
		String location=getLocation(buff);
		URL url=new URL(location);
		HttpURLConnection conn=(HttpURLConnection) url.openConnection();
		// This is a static setting, so it applies to every HttpURLConnection in the JVM.
		HttpURLConnection.setFollowRedirects(true); // set to true to enable auto-redirect
		conn.setDoInput(true); // set to true to enable input
		conn.connect();

		int status=conn.getResponseCode();
		// A nonzero Retry-After header makes the loop sleep that many seconds and send the same
		// URL again. The loop ends only when a response has no such header or a zero value.
		while(true){
			int wait=0;
			String header=conn.getHeaderField("Retry-After");
			if(header!=null)
				wait=Integer.valueOf(header);
			// With no wait requested, a 200 response is parsed; any other status just disconnects
			// and leaves that batch's ids unmapped.
			if(wait==0){
				if(status==200){
					InputStream reader = conn.getInputStream();
					URLConnection.guessContentTypeFromStream(reader);
					StringBuilder builder=new StringBuilder();
					int ch=0;
					// Each byte read becomes one char, so the body is taken byte by byte with no
					// charset decoding.
					while((ch=reader.read())!=-1){
						builder.append((char)ch);
					}

					toHashMap(builder.toString());
					
					buff.clear();

					n++;
					System.err.print(".");
					if(n>dotNumPerLine){
						n=0;
						System.err.println();
					}
				}else
					conn.disconnect();
				break;
			}else{
				conn.disconnect();

				// wait
				Thread.sleep(wait*1000);
				// Re submit
				conn=(HttpURLConnection) new URL(location).openConnection();
				conn.setDoInput(true); // set to true to enable input

				conn.connect();
				status=conn.getResponseCode();
			}
		}
	}

	protected String getLocation(ArrayList<String> buff) throws UnsupportedEncodingException {
		UniprotIDMapperParam.ParameterNameValue[] ps = getParamsNameValue(buff);

		StringBuilder sb=new StringBuilder(UNIPROT_SERVER+TOOL+"/?");
		for(int i=0;i< ps.length;i++){
			if(i>0)sb.append('&');
			// Names and values are appended exactly as given, with no encoding applied here.
			sb .append(ps[i].name).append('=').append(ps[i].value);
		}
		return sb.toString();
	}

	protected UniprotIDMapperParam.ParameterNameValue[] getParamsNameValue(ArrayList<String> alid) throws UnsupportedEncodingException {
		ArrayList<UniprotIDMapperParam.ParameterNameValue> al = par.getParameters();
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<alid.size();i++){
			if(i>0)sb.append("\t");
			sb.append(alid.get(i));
		}
		
		// All ids of the batch go into a single query value separated by tabs, added after the
		// parameters from par.
		al .add(new UniprotIDMapperParam.ParameterNameValue("query",sb.toString()));
		UniprotIDMapperParam.ParameterNameValue[] ret=new UniprotIDMapperParam.ParameterNameValue[al.size()];
		al.toArray(ret);
		return ret;
	}

	/**
	 * The header row starting with "From" and lines without a target are skipped. A source id
	 * seen again keeps its last target.
	 */
	protected void toHashMap(String s) {
		String[] ls=s.split("\n");
		for(int i=0;i<ls.length;i++){
			String l=ls[i];
			String[] lss=l.split("\t");
			if(lss.length<2||lss[0].equalsIgnoreCase("From"))continue;

			for(int j=0;j<lss.length;j++)
				hashmap.put(lss[0], lss[1]);
		}
	}

	@Override
	public String map(String id){
		// Returns null for any id that has no entry.
		return hashmap.get(id);
	}
	
	/**
	 * Returns the live table itself, so changes made through it affect map().
	 */
	public HashMap<String,String> getMap(){
		return hashmap;
	}

	/**
	 * Demo that maps a fixed id list with the given from/to parameters and prints each id beside
	 * its result or null.
	 */
	public static void main(String[] args) throws Exception {
		String[] ids={"P13368","P20806","Q9UM73","P97793","Q17192","FFFF"};
		UniprotIDMapperParam par=new UniprotIDMapperParam("ACC","P_REFSEQ_AC");
		UniprotIDMapper map=new UniprotIDMapper(ids,par);
		for(int i=0;i<ids.length;i++){
			String id = ids[i];
			System.out.println(id+"   "+map.map(id));
		}
	}

}
