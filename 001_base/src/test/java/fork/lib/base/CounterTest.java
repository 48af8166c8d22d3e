/*
 * Checks that Counter prints the running count at each multiple of its step, followed by the
 * elapsed time, and prints no time when the timer is null.
 */
package fork.lib.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class CounterTest
{
	@Test
	void printsAtEachMultipleOfStepWithElapsedTime() throws Exception{
		FTimer ft = new FTimer();
		// Moving the start back 3723000 ms makes the elapsed time read 1h2m3.0s.
		ft.time -= 3723000; // 1 h 2 min 3 s ago
		StringWriter sw = new StringWriter();
		Counter c = new Counter(2, "n=", " t=", sw, ft);
		// With step 2, five counts print only at 2 and 4.
		for(int i = 0; i < 5; i++) c.count();
		assertEquals("n=2 t=1h2m3.0s\nn=4 t=1h2m3.0s\n", sw.toString());
	}

	@Test
	void nullTimerLeavesTimeOff() throws Exception{
		StringWriter sw = new StringWriter();
		Counter c = new Counter(1, "", "", sw, null);
		c.count();
		assertEquals("1\n", sw.toString());
	}
}
