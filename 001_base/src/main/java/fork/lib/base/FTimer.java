/*
 * Measures wall-clock time since construction and formats it as a compact string such as 1h2m5.0s.
 * passedTime peels off days, hours and minutes in turn through TimeStep, each step passing its
 * remainder on to the next.
 */
package fork.lib.base;

//----------------------------------------------------------------------------------------------

public class FTimer
{
    public static long MIN   = 60000L;
    public static long HOUR  = MIN * 60; 
    public static long DAY   = HOUR * 24; 

	protected long time;
	
	
	
	public FTimer(){
		this.time = System.currentTimeMillis();
	}
	
	
	
	public String passedTime(){
		long t = System.currentTimeMillis() - time;
		
		TimeStep td = new TimeStep(t, DAY);
		  t = td.remain;
		String day = td.v == 0 ? "" : Integer.toString(td.v) + "d";
		  
		TimeStep th = new TimeStep(t, HOUR);
		  t = th.remain;
		String hour = th.v == 0 ? "" : Integer.toString(th.v) + "h";
		
		
		TimeStep tm = new TimeStep(t, MIN);
		  t = tm.remain;
		String min = tm.v == 0 ? "" : Integer.toString(tm.v) + "m";
		
		// Rounds the leftover milliseconds to tenths of a second: 5049 ms gives round(50.49)=50,
		// then 5.0s.
		String sec = Double.toString( Math.round(t / 100.0) / 10.0 ) + "s";
		
		return day + hour + min + sec;
	}
	
	
	class TimeStep{
		public int  v = 0;
		public long remain = 0;
		
		public TimeStep(long t, long unit){
			// The comparison is strict, so exactly one unit stays in the remainder: 60000 ms
			// prints as 60.0s, not 1m.
			if( t > unit ){
				v = (int)Math.floor( t / unit );
				remain = t - (unit * v);
			} else {
				remain = t;
			}
		}
	}
	
	 
	
	
	public static void main(String[] args) throws Exception
	{	
		FTimer f = new FTimer();
		
		for(int i = 0; i < 10; i++){
			System.out.println( f.passedTime() );
		
			Thread.sleep(2156);
		}
	}
}
