/*
 * Parses an OBO ontology file into GoEntry objects grouped by namespace, then links them and
 * records one root per namespace. The constructor runs the whole pipeline through start:
 * initialise reads chunks and fills allent, constructHierarchy turns each entry's is_a ids into
 * parent and child links, and findRoots walks parents upward to find entries with none. The order
 * matters, since findRoots relies on the parent sets that constructHierarchy fills and
 * constructHierarchy consumes the isa lists that initialise sets. The getters return the shared
 * maps themselves.
 */
package fork.lib.bio.misc.go;

import fork.lib.base.file.io.txt.ChunkEntry;
import fork.lib.base.file.io.txt.ChunkReader;
import fork.lib.base.file.io.txt.DefaultChunkReaderParam;
import fork.lib.base.format.StringOp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class GoOboParser {
	
	public static final String ID="id: ";
	public static final String NAME="name: ";
	public static final String NAMESPACE="namespace: ";
	public static final String IS_A="is_a: ";
	public static final String IS_OBSOLETE="is_obsolete: ";
	
	public static final String BIOLOGICAL_PROCESS="biological_process";
	public static final String MOLECULAR_FUNCTION="molecular_function";
	public static final String CELLULAR_COMPONENT="cellular_component";
	
	/**
	 * Read during construction, so the progress messages print unless a subclass changes it before
	 * start runs.
	 */
	public boolean ifverb=true;
	public File file;
	/**
	 * Namespace name to (term id to entry); chunks without a namespace line go under the key "".
	 */
	protected HashMap<String, HashMap<String, GoEntry>> allent;
	/**
	 * Namespace name to a single root entry chosen by findRoots.
	 */
	protected HashMap<String, GoEntry> roots;
	public GoOboParser(File file) throws Exception {
		this.file=file;
		init();
		start();
	}
	
	private void init() {
		allent=new HashMap<String, HashMap<String,GoEntry>>();
		roots=new HashMap<String, GoEntry>();
	}
	
	protected void initialise() throws Exception {
		DefaultChunkReaderParam par=new DefaultChunkReaderParam();
		par.marks.add('[');
		ChunkReader mr=new ChunkReader(file.getAbsolutePath(), false, par);
		ChunkEntry en;
		while ( (en=mr.nextEntry())!=null) {
			GoEntry goe=toEntry(en.getChunk());
			// Obsolete terms yield null and are left out of every map.
			if (goe==null) continue;
			goe.isa=getIsa(en.getChunk());
			String ns=getNameSpace(en.getChunk());
			// Entries with the same id in one namespace replace each other; the last chunk read
			// wins.
			if (!allent.containsKey(ns)) allent.put(ns, new HashMap<String, GoEntry>());
			allent.get(ns).put(goe.id, goe);
		}
	}
	
	private GoEntry toEntry(ArrayList<String> al) {
		String id=null;
		String n=null;
		for (int i = 0; i < al.size(); i++) {
			String l=al.get(i);
			// Only the first id and name lines count; a chunk with no id line still produces an
			// entry whose id is null.
			if (id==null&&l.indexOf(ID)==0) {
				id=StringOp.substringAfter(l, ID);
			}
			else if (n==null&&l.indexOf(NAME)==0) {
				n=StringOp.substringAfter(l, NAME);
			}
			else if (l.indexOf(IS_OBSOLETE)==0) {
				return null;
			}
		}
		return new GoEntry(id, n);
	}
	
	private String getNameSpace(ArrayList<String> al) {
		String ns="";
		for (int i = 0; i < al.size(); i++) {
			String l=al.get(i);
			// If several namespace lines appear, the last one is kept.
			if (l.indexOf(NAMESPACE)==0) {
				ns=StringOp.substringAfter(l, NAMESPACE);
			}
		}
		return ns;
	}
	
	private ArrayList<String> getIsa(ArrayList<String> al) {
		ArrayList<String> ret=new ArrayList<String>();
		for (int i = 0; i < al.size(); i++) {
			String l=al.get(i);
			if (l.indexOf(IS_A)==0) {
				// Keeps the text between the tag and the " !" comment, e.g. "is_a: GO:0008150 !
				// biological_process" gives "GO:0008150".
				String n=StringOp.substringBetween(l, IS_A, " !");
				ret.add(n);
			}
		}
		return ret;
	}
	
	protected void constructHierarchy() {
		Iterator<String> it=allent.keySet().iterator();
		while (it.hasNext()) {
			String ns=it.next();
			HashMap<String, GoEntry> hns=allent.get(ns);
			Iterator<String> itt=hns.keySet().iterator();
			while (itt.hasNext()) {
				String id=itt.next();
				GoEntry en=hns.get(id);
				ArrayList<String> isas=en.isa;
				for (int i = 0; i < isas.size(); i++) {
					String isa=isas.get(i);
					// Parents are looked up only in the same namespace, so an is_a pointing to
					// another namespace or an unknown id is dropped.
					GoEntry par=hns.get(isa);
					if (par!=null) {
						par.addChild(en);
						en.addParent(par);
					}
				}
				// Clearing isa means a second call would throw NullPointerException, so this runs
				// once per parser.
				en.isa=null;
			}
		}
	}
	
	/**
	 * For each namespace every entry is traced upward; entries with no parents are gathered in rt,
	 * and checked stops repeated walks above shared ancestors.
	 */
	protected void findRoots() {
		Iterator<String> it=allent.keySet().iterator();
		while (it.hasNext()) {
			String ns=it.next();
			HashMap<String, GoEntry> hns=allent.get(ns);
			Iterator<String> itt=hns.keySet().iterator();
			HashSet<GoEntry> rt=new HashSet<GoEntry>();
			HashSet<GoEntry> checked=new HashSet<GoEntry>();
			while (itt.hasNext()) {
				String id=itt.next();
				GoEntry en=hns.get(id);
				check(en, rt, checked);
			}
			GoEntry[] rtarr=new GoEntry[rt.size()];
			// Only one root per namespace is kept; with several candidates the pick follows
			// HashSet iteration order, and a namespace with none throws
			// ArrayIndexOutOfBoundsException.
			roots.put(ns, rt.toArray(rtarr)[0]);
		}
	}
	
	private void check(GoEntry en, HashSet<GoEntry> rt, HashSet<GoEntry> checked) {
		if (checked.contains(en)) return;
		HashSet<GoEntry> pars=en.parents;
		if (pars.isEmpty()) {
			rt.add(en);
			checked.add(en);
			return;
		}
		Iterator<GoEntry> it=pars.iterator();
		while (it.hasNext()) {
			GoEntry par=it.next();
			check(par, rt, checked);
			// The parent is marked only after its own walk returns, so a parent cycle would
			// recurse without end.
			checked.add(par);
		}
	}
	
	public void start() throws Exception {
		initialise();
		if (ifverb) System.out.println("initialised");
		constructHierarchy();
		if (ifverb) System.out.println("hierarchy constructed");
		findRoots();
		if (ifverb) System.out.println("roots found");
	}
	
	
	public HashMap<String, HashMap<String, GoEntry>> getAllEntries() {
		return allent;
	}
	
	public HashMap<String, GoEntry> getAllRoots() {
		return roots;
	}
	
	public HashMap<String, GoEntry> getEntriesForNamespace(String ns) {
		return allent.get(ns);
	}
	
	public GoEntry getRootForNamespace(String ns) {
		return roots.get(ns);
	}
	
	/**
	 * ns is a namespace name, and an unknown one throws NullPointerException. Leaves are
	 * entries with no children.
	 */
	public HashSet<GoEntry> getLeafEntries(String ns) throws Exception {
		HashSet<GoEntry> ret=new HashSet<GoEntry>();
		
		HashMap<String,GoEntry> hh=getAllEntries().get(ns);
		
		Iterator<String> it=hh.keySet().iterator();
		while (it.hasNext()) {
			String id=it.next();
			GoEntry en=hh.get(id);
			// Leaves are found only among this namespace's entries, using the children links
			// constructHierarchy built.
			if (en.children.isEmpty()) ret.add(en);
		}
		return ret;
	}
	public HashSet<GoEntry> getMolecularFunctionLeafEntries() throws Exception {
		return getLeafEntries(MOLECULAR_FUNCTION);
	}
	
	
	
	public static void main(String[] args) throws Exception {
		File ff=new File("E:\\user1\\mystudy\\msc\\proj_2\\data\\anno/gene_ontology.1_2.obo");
		GoOboParser gg=new GoOboParser(ff);
		
		HashMap<String, GoEntry> mp=gg.getAllRoots();
		Iterator<String> it=mp.keySet().iterator();
		while (it.hasNext()) {
			String s=it.next();
			GoEntry ent=mp.get(s);
			System.out.println(ent.name);
		}
	}
	

}
