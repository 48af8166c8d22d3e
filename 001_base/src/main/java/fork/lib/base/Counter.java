package fork.lib.base;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

//----------------------------------------------------------------------------------------------

/**
 * Print out the count every n times of steps
 */
public class Counter
{
	/**
	 * The text is placed before the count in every printed line, and suff is placed after it.
	 */
	protected String pref  = "";
	protected String suff  = "";
	private   int  n     = 0;
	private   int  lim   = 0;
	private   int  step  = 1000;
	private   Writer wr;
			
	private   FTimer timer;
	
	
	
	/**
	 * A null timer leaves the elapsed time off the line. The shorter constructors always supply a
	 * new FTimer, started when the counter is built.
	 */
	public Counter(int step, String pref, String suff, Writer wr, FTimer timer){
		this.step  = step;
		this.pref  = pref;
		this.suff  = suff;
		this.wr   = wr;
		this.timer = timer;
		init();
	}

	public Counter(int step, String pref, String suff, Writer wr){
		this(step, pref, suff, wr, new FTimer());
	}
	
	public Counter(int step, String pref, String suff){
		this(step, pref, suff, new PrintWriter(System.out));
	}
	
	public Counter(int step){
		this(step, "", " ");
	}

	
	/**
	 * Initialize the count
	 */
	protected void init(){
		n   = 0;
		lim = n + step;
	}

	/**
	 * Count up by 1 and print out the result once for every n times
	 * @throws IOException 
	 */
	public void count() throws IOException{
		// The line is printed when n reaches step, 2*step and so on, so step 1000 prints at 1000,
		// 2000 and later multiples.
		n++;
		if( n == lim ){
			print(n);
			lim += step;
		}
	}
	
	/**
	 * Print the count
	 * @param n
	 * @throws IOException 
	 */
	protected void print(int n) throws IOException{
		String tstr = "";
		if( timer != null){
			tstr += timer.passedTime(); 
		}
		
		wr.write( pref + n + suff + tstr + "\n" );
		// The writer is flushed after each line so progress shows immediately, even through a
		// PrintWriter without autoflush.
		wr.flush();
	}

	
	
	public static void main(String[] args) throws Exception
	{	 
	}
}
