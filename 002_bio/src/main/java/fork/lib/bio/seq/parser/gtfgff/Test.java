/*
 * Looks up its own declared field a by reflection and ignores the returned Field.
 */
package fork.lib.bio.seq.parser.gtfgff;

public class Test{

	public int a = 123;
	public String as = "123aa";
	private String xx = "xxxx";
	
	public static void main(String[] args) throws Exception {
		Test tt = new Test();
		Class c = tt.getClass();
		
		c.getDeclaredField("a");
		
	}
	
}
