/*
 * Holds two values as a fixed pair whose equality and hash code both come from both components, so
 * pairs can serve as keys in hash maps and sets.
 */
package fork.lib.base.collection;

import java.util.Objects;

/**
 * Two values, equal by value.
 */
public class Pair<A, B>
{
	private final A a;
	private final B b;

	public Pair(A a, B b){
		this.a = a;
		this.b = b;
	}

	public A a(){
		return a;
	}

	public B b(){
		return b;
	}

	@Override
	public boolean equals(Object o){
		if( !(o instanceof Pair) ) return false;
		Pair<?, ?> p = (Pair<?, ?>)o;
		// Objects.equals lets null components match, so two pairs (null, x) are equal; generic
		// types are erased, so only the values are compared.
		return Objects.equals(a, p.a) && Objects.equals(b, p.b);
	}

	@Override
	public int hashCode(){
		return Objects.hash(a, b);
	}

	@Override
	public String toString(){
		return "(" + a + ", " + b + ")";
	}
}
