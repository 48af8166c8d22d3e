/*
 * Exercises the Swing building blocks of the GUI package: a main frame subclass with menu, default
 * right view and status bar, and two- and three-pane split layouts whose setters swap views and
 * fall back to defaults on null. It also covers list, table and tree widgets, the help panel, and
 * Positioner's placement arithmetic. The keepsDivider helper lays a split pane out in a real
 * frame, so divider positions are measured after validation.
 */
package fork.lib.gui.soft.gen.comp;

import static org.junit.jupiter.api.Assertions.*;

import fork.lib.gui.soft.gen.comp.dyn.DynamicList;
import fork.lib.gui.soft.gen.comp.dyn.DynamicTable;
import fork.lib.gui.soft.gen.comp.dyn.DynamicTree;
import fork.lib.gui.soft.gen.comp.pan.PanelHelp;
import fork.lib.gui.soft.gen.comp.pan.layout.s2.S2Horizontal;
import fork.lib.gui.soft.gen.comp.pan.layout.s2.S2Vertical;
import fork.lib.gui.soft.gen.comp.pan.layout.s3.S3VbtmH;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;

class ComponentsTest {

	/**
	 * Supplies the hooks FMainFrame calls: a single "File" menu, no tool bar, and a "right" label
	 * as the fallback for the right pane.
	 */
	static class Main extends FMainFrame {
		protected JMenuBar initJMenuBar() {
			JMenuBar b = new JMenuBar();
			b.add(new JMenu("File"));
			return b;
		}
		protected JToolBar initJToolBar() {
			return null;
		}
		protected JComponent defaultRight() {
			return new JLabel("right");
		}
	}

	static String text(JScrollPane sp) {
		JComponent v = (JComponent) sp.getViewport().getView();
		// A pane's view is either the label itself or a container whose first child is the label;
		// any other view makes the cast fail.
		return ((JLabel) (v instanceof JLabel ? v : v.getComponent(0))).getText();
	}

	/** Lays the split pane out in a frame, swaps a view and checks the divider stays put. */
	static void keepsDivider(JSplitPane sp, Runnable swap) {
		JFrame f = new JFrame();
		f.add(sp);
		f.setSize(400, 300);
		f.validate();
		// The frame is validated before and after the divider is fixed at 120, so the swap is
		// measured against a laid-out position.
		sp.setDividerLocation(120);
		f.validate();
		swap.run();
		f.validate();
		assertEquals(120, sp.getDividerLocation());
		f.dispose();
	}

	@Test
	void mainFrame() {
		Main f = new Main();
		assertEquals("File", f.getJMenuBar().getMenu(0).getText());
		// Only two children are expected because initJToolBar returns null.
		assertEquals(2, f.getContentPane().getComponentCount()); // main panel and status bar, no tool bar
		assertEquals("right", text(f.mainPan.jspRight));
		assertEquals("no top-left component", text(f.mainPan.jspTopLeft));
		assertEquals("no bottom left component", text(f.mainPan.jspBtmLeft));
		f.setJSPTopLeft(new JLabel("tree"));
		f.setJSPRight(new JLabel("chart"));
		assertEquals("tree", text(f.mainPan.jspTopLeft));
		assertEquals("chart", text(f.mainPan.jspRight));
		// Passing null restores the view from defaultRight.
		f.setJSPRight(null);
		assertEquals("right", text(f.mainPan.jspRight));
		f.setSize(1000, 800);
		// With width 1000, a proportion of 0.3 gives a main divider at 300; with height 800, 0.5
		// puts the left pane's divider at 400.
		f.initDividerLocations(0.3, 0.5);
		assertEquals(300, f.mainPan.getDividerLocation());
		assertEquals(400, f.mainPan.spLeft.getDividerLocation());
		f.statusBar.setLabel("ready");
		assertEquals("ready", ((JLabel) f.statusBar.getComponent(0)).getText());
		f.dispose();
	}

	@Test
	void splitLayouts() {
		S2Horizontal h = new S2Horizontal() {
			protected JComponent defaultLeft() { return new JLabel("L"); }
			protected JComponent defaultRight() { return new JLabel("R"); }
		};
		S2Vertical v = new S2Vertical() {
			protected JComponent defaultTop() { return new JLabel("T"); }
			protected JComponent defaultBtm() { return new JLabel("B"); }
		};
		S3VbtmH s = new S3VbtmH() {
			protected JComponent defaultTop() { return new JLabel("T"); }
			protected JComponent defaultBtmLeft() { return new JLabel("BL"); }
			protected JComponent defaultBtmRight() { return new JLabel("BR"); }
		};
		assertEquals("L", text(h.jspLeft));
		assertEquals("B", text(v.jspBtm));
		assertNull(s.jspTop.getViewport().getView()); // S3 panes stay empty until a setter runs
		// Passing null makes the setter fill the pane from defaultBtmRight, so "BR" appears.
		s.setJSPBtmRight(null);
		assertEquals("BR", text(s.jspBtmRight));
		keepsDivider(h, () -> h.setRightJSP(new JLabel("x")));
		keepsDivider(v, () -> v.setTopJSP(new JLabel("x")));
		keepsDivider(s, () -> s.setJSPTop(new JLabel("x")));
		assertEquals("x", text(h.jspRight));
		assertEquals("x", text(s.jspTop));
		v.setTopJSP(null);
		assertEquals("T", text(v.jspTop));
	}

	@Test
	void widgets() {
		DynamicList l = new DynamicList(new String[] { "a" });
		l.setList(new String[] { "x", "y" });
		assertEquals(2, l.getModel().getSize());
		assertEquals("y", l.getModel().getElementAt(1));
		DynamicTable t = new DynamicTable(new String[][] { { "1", "2" } }, new String[] { "A", "B" });
		// Cells are read-only, and they stay read-only after setTable replaces both data and
		// header.
		assertFalse(t.isCellEditable(0, 1));
		t.setTable(new String[][] { { "3" }, { "4" } }, new String[] { "C" });
		assertEquals(2, t.getRowCount());
		assertEquals("C", t.getColumnName(0));
		assertEquals("4", t.getValueAt(1, 0));
		assertFalse(t.isCellEditable(1, 0));
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		root.add(new DefaultMutableTreeNode("a"));
		root.add(new DefaultMutableTreeNode("b"));
		DynamicTree tr = new DynamicTree();
		tr.setModel(new DefaultTreeModel(root));
		// Asking for two rows leaves a selection count of 1, so the tree holds a single selection.
		tr.setSelectionRows(new int[] { 1, 2 });
		assertEquals(1, tr.getSelectionCount());
		// the help text area grows with its text, so a long help scrolls instead of being cut off
		java.util.function.Function<String, Integer> h = x -> ((JScrollPane) new PanelHelp(x).getComponent(0)).getViewport().getView().getPreferredSize().height;
		assertTrue(h.apply("line\n".repeat(100)) > h.apply("line"));
	}

	@Test
	void positioner() {
		Positioner p = new Positioner();
		Dimension s = p.screenSize();
		JPanel w = new JPanel();
		p.setWindowSizeRelativeToScreen(w, 0.5, 0.25);
		// The expected size is each screen dimension scaled and rounded to the nearest integer.
		assertEquals(new Dimension((int) Math.round(s.width * 0.5), (int) Math.round(s.height * 0.25)), w.getSize());
		p.positionAtScreenCentre(w);
		// The centre position uses integer division of the space left over on each axis.
		assertEquals(new Point((s.width - w.getWidth()) / 2, (s.height - w.getHeight()) / 2), w.getLocation());
		w.setSize(s.width + 1, 10); // wider than the screen: pinned at the left edge
		p.positionAtScreenCentre(w);
		assertEquals(0, w.getX());
		JPanel ref = new JPanel();
		ref.setBounds(100, 50, 800, 600);
		JPanel c = new JPanel();
		c.setSize(200, 100);
		p.positionAtCentreOf(c, ref);
		// The centre of ref is (100+400, 50+300) = (500, 350); subtracting half of 200x100 gives
		// (400, 300).
		assertEquals(new Point(400, 300), c.getLocation());
		p.positionNextTo(c, ref);
		// The expected point is ref's origin (100, 50) shifted by 20 on each axis.
		assertEquals(new Point(120, 70), c.getLocation());
	}
}
