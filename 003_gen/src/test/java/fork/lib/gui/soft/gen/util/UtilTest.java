/*
 * Tests three utilities: the FAnalysis parent-child tree, FInitChecker's resource checks and
 * messages, and FPreferenceINI reading and writing key=value files. Step records each render and
 * destroy call in a shared log, so the test can see which nodes a re-render touches. Files are
 * created in a JUnit temporary directory.
 */
package fork.lib.gui.soft.gen.util;

import static org.junit.jupiter.api.Assertions.*;

import fork.lib.gui.soft.gen.util.init.FInitChecker;
import fork.lib.gui.soft.gen.util.pref.FPreferenceINI;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilTest {

	@TempDir
	File dir;

	/**
	 * Step logs its title through the inherited tit field, which setTitle fills.
	 */
	static class Step extends FAnalysis {
		final List<String> log;
		Step(Step parent, String title, List<String> log) {
			super(parent);
			setTitle(title);
			this.log = log;
		}
		protected void destroy() { log.add("destroy " + tit); }
		public void reloadComponents() {}
		public void render() { log.add("render " + tit); }
	}

	@Test
	void analysisTree() {
		List<String> log = new ArrayList<>();
		Step root = new Step(null, "root", log);
		Step a = new Step(root, "a", log);
		Step a1 = new Step(a, "a1", log);
		new Step(a, "a2", log);
		Step b = new Step(root, "b", log);
		// The tree is root over a (a1, a2) and b, with b over b1 and b1 over b1x, which makes six
		// descendants of root.
		new Step(new Step(b, "b1", log), "b1x", log);
		assertEquals(List.of(a1, a, root), a1.getHierarchy());
		assertEquals(6, root.getAllChildren().size());
		// Re-rendering from a1 renders up its hierarchy (a1, a, root) and destroys every node off
		// that path (a2, b, b1, b1x). Destroy order is not checked, hence the TreeSet.
		a1.reRenderChain();
		List<String> renders = new ArrayList<>();
		Set<String> destroyed = new TreeSet<>();
		for (String s : log) {
			(s.startsWith("render") ? renders : destroyed).add(s);
		}
		assertEquals(List.of("render a1", "render a", "render root"), renders);
		assertEquals(Set.of("destroy a2", "destroy b", "destroy b1", "destroy b1x"), destroyed);
		assertSame(a1, root.getCurrentChild());
	}

	@Test
	void initChecker() throws Exception {
		FInitChecker c = new FInitChecker();
		String core = new File(dir, "core.dat").getAbsolutePath(), extra = new File(dir, "extra.dat").getAbsolutePath();
		// core is added twice, yet the error message lists it once (five lines, with core only at
		// e[4]).
		c.addEssentialPaths(core, core);
		c.addRecommendedPaths(extra);
		// Integer.MAX_VALUE requirements make every memory and disk check fail, which raises both
		// an error and a warning.
		c.setEssentialMemory(Integer.MAX_VALUE);
		c.setRecommendedMemory(Integer.MAX_VALUE);
		c.setEssentialDiskSpace(Integer.MAX_VALUE);
		c.setRecommendedDiskSpace(Integer.MAX_VALUE);
		c.check();
		assertTrue(c.ifError() && c.ifWarning());
		String[] e = c.errorMessage().split("\n");
		// The lines checked are e[1] memory, e[2] disk space, then the heading and the single
		// missing essential path; e[0] is not checked.
		assertEquals(5, e.length);
		assertTrue(e[1].endsWith("m flags."));
		assertTrue(e[2].matches("Free disk space: \\d+MB is less than required: 2147483647MB"));
		assertEquals("Essential files are not found:", e[3]);
		assertEquals("    " + core, e[4]);
		String[] w = c.warningMessage().split("\n");
		assertTrue(w[0].endsWith("smaller than recommended: 2147483647MB"));
		assertTrue(w[1].endsWith("less than recommended: 2147483647MB"));
		assertEquals("Optional files are not found:", w[2]);
		assertEquals("    " + extra, w[3]);
		assertTrue(c.finalErrorMessage().endsWith(core + "\n\nPlease check or re-download the program.\n"));

		// Once core exists and every limit is zero, the check reports neither error nor warning.
		Files.writeString(new File(core).toPath(), "x");
		FInitChecker ok = new FInitChecker();
		ok.addEssentialPaths(core);
		ok.setEssentialMemory(0);
		ok.setRecommendedMemory(0);
		ok.setEssentialDiskSpace(0);
		ok.setRecommendedDiskSpace(0);
		ok.check();
		assertFalse(ok.ifError() || ok.ifWarning());
	}

	@Test
	void preferenceIni() throws Exception {
		File in = new File(dir, "app.ini"), out = new File(dir, "out.ini");
		// The "demo" read back shows that spaces around '=' are trimmed and that the blank line is
		// skipped.
		Files.writeString(in.toPath(), "name = demo\n\nsize=10\n");
		FPreferenceINI p = new FPreferenceINI(in);
		assertEquals("demo", p.getField("name"));
		p.setField("size", 20);
		// Setting a key that is absent from the file throws, so "colour" is still missing after
		// the rewrite.
		assertThrows(Exception.class, () -> p.setField("colour", "red"));
		p.writeToFile(out);
		FPreferenceINI q = new FPreferenceINI(out);
		// The integer 20 is read back as the string "20".
		assertEquals("20", q.getField("size"));
		assertEquals("demo", q.getField("name"));
		assertNull(q.getField("colour"));
	}
}
