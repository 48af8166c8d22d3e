/*
 * An ArrayList that keeps a FrequencyCount of its elements alongside the list contents, updated as
 * elements go in through add and addAll.
 */
package fork.lib.bio.seq;

import fork.lib.math.applied.stat.FrequencyCount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Sequence<O> extends  ArrayList<O> implements Cloneable {
	protected FrequencyCount<O> fc;
	public Sequence(List<O> al){
		// fc must be set before addAll, because every element goes through the overridden add,
		// which uses fc.
		fc =new FrequencyCount<O>();
		addAll(al);
	}
	public Sequence(O... os){
		fc =new FrequencyCount<O>();
		addAll(Arrays.asList(os));
	}
	/**
	 * A null element is refused and returns false. addAll still adds the remaining elements, but
	 * returns false if any of them was null.
	 */
	public boolean add(O o){
		if (o == null) return false;
		fc.add(o);
		super.add(o);
		return true;
	}
	@Override
	public boolean addAll(Collection<? extends O> col){
		boolean ret = true;
		for (O o:col){
			boolean b = add(o);
			if (!b) ret = false;
		}
		return ret;
	}
	/**
	 * Copies at most len elements starting at left and stops at the end of the list: size 5, left
	 * 3 and len 4 give 2 elements.
	 */
	public Sequence<O> subSequence(int left,int len){
		ArrayList<O> als = new ArrayList<O>();
		for (int ind = 0; left+ind < size() && ind < len; ind++){
			als.add(get(left+ind));
		}
		return new Sequence<O>(als);
	}
	public Sequence<O> reverse(){
		Sequence<O> ret = new Sequence<O>();
		for (int i = 0 ; i < size();i++) ret.add(get(size()-1-i));
		return ret;
	}
	@Override
	public Sequence<O> clone(){
		return (Sequence<O>)super.clone();
	}
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size(); i++)  sb.append(get(i).toString());
		return sb.toString();
	}
}
