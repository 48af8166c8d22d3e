/*
 * Node of an ontology graph linking terms both ways through children and parents sets.
 * getAllChildren walks children recursively and collects every descendant, excluding the starting
 * entry unless a cycle leads back to it. Since equals and hashCode are not overridden, the sets
 * compare entries by identity.
 */
package fork.lib.bio.misc.go;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class GoEntry {
	
	
	public String id;
	public String name;
	public boolean is_obsolete=false;
	/**
	 * Raw parent ids read from the file; the parser nulls this once parent links are built.
	 */
	public ArrayList<String> isa;
	public HashSet<GoEntry> children;
	public HashSet<GoEntry> parents;
	public Object attr;
	
	public GoEntry(String id, String name) {
		this.id=id;
		this.name=name;
		init();
	}
	
	private void init() {
		children=new HashSet<GoEntry>();
		parents=new HashSet<GoEntry>();
		isa=new ArrayList<String>();
	}
	
	public void addChild(GoEntry c) {
		children.add(c);
	}
	
	public void addParent(GoEntry c) {
		parents.add(c);
	}
	
	public HashSet<GoEntry> getAllChildren() {
		HashSet<GoEntry> ret=new HashSet<GoEntry>();
		childAdd(ret, this);
		return ret;
	}
	
	/**
	 * A descendant reachable by several paths is revisited once per path, and the set keeps one
	 * copy; a cycle in children would recurse without end.
	 */
	protected void childAdd(HashSet<GoEntry> set, GoEntry ent) {
		if (ent.children.isEmpty()) return;
		Iterator<GoEntry> it=ent.children.iterator();
		while (it.hasNext()) {
			GoEntry e=it.next();
			set.add(e);
			childAdd(set, e);
		}
	}
	
	public String toString() {
		return id+"   "+name;
	}

}
