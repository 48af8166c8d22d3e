/*
 * Exercises NamedTable, whose rows and columns are addressed by name. It covers appending rows and
 * columns by list or by name map, lookups of missing cells, sorting by column, reordering,
 * replacing values and names, writing with a header row, and rejecting duplicate names or wrong
 * shapes.
 */
package fork.lib.base.collection;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NamedTableTest
{
	@Test
	void buildSortReorderAndWrite(@TempDir File dir) throws Exception{
		NamedTable<String, String, Double> t = new NamedTable<>();
		t.appendEmptyColumns(List.of("x", "y"));
		t.appendRow("a", List.of(3.0, 10.0));
		HashMap<String, Double> m = new HashMap<>();
		m.put("y", 2.5);
		m.put("x", 1.0);
		// The map fills cells by column name, so its key order does not matter.
		t.appendRow("b", m);
		t.appendColumn("z", List.of(7.0, 8.0));
		HashMap<String, Double> mc = new HashMap<>();
		mc.put("b", 9.0);
		// Only row "b" gets a value, so "a" is null in column "w".
		t.appendColumn("w", mc);
		assertEquals(10.0, t.getValueAt("a", "y"));
		assertNull(t.getValueAt("a", "w"));
		t.setValueAt(4.123, "a", "w");

		// Column x holds 3.0 for "a" and 1.0 for "b", so "b" comes first.
		t.sortByColumn("x");
		assertEquals(List.of("b", "a"), t.rowNames());
		assertEquals(List.of(1.0, 2.5, 8.0, 9.0), t.getRow("b"));
		// New row 0 is old row 1, which is "a".
		t.reorderRows(new int[]{1, 0});
		assertEquals(List.of("a", "b"), t.rowNames());
		assertEquals(3.0, t.getValueAt("a", "x"));

		File out = new File(dir, "sub/t.tsv");
		t.writeToFile(out.getPath());
		// The header starts with "row", whole numbers print without decimals (3.0 as "3"), 4.123
		// prints as "4.12", and the "sub" directory is created.
		assertEquals(List.of("row\tx\ty\tz\tw", "a\t3\t10\t7\t4.12", "b\t1\t2.5\t8\t9"),
				Files.readAllLines(out.toPath()));
	}

	@Test
	void sortsNumbersAsNumbersElseAsText() throws Exception{
		NamedTable<String, String, String> t = new NamedTable<>();
		t.appendEmptyColumn("k");
		t.appendRow("r1", List.of("9"));
		t.appendRow("r2", List.of("10"));
		// Sorted as numbers, 10 comes before 9 in descending order; sorted as text, "9" would come
		// first.
		t.sortByColumnHighToLow("k");
		assertEquals(List.of("r2", "r1"), t.rowNames());
		t.setValueAt("b", "r2", "k");
		t.setValueAt("a", "r1", "k");
		// Once the values are not numbers they sort as text, so "a" in r1 comes first.
		t.sortByColumn("k");
		assertEquals(List.of("r1", "r2"), t.rowNames());
		assertEquals("b", t.getValueAt("r2", "k"));
	}

	@Test
	void replacesValuesAndNulls() throws Exception{
		NamedTable<String, String, String> t = new NamedTable<>();
		t.appendEmptyColumn("k");
		t.appendRow("r1", List.of("x"));
		t.appendEmptyRow("r2");
		// Null cells become "x" first, so both cells are then "x" and both change to "y".
		t.replaceNull("x");
		t.replaceValues("x", "y");
		assertEquals(List.of("y", "y"), t.getColumn("k"));
		t.replaceRowName("r1", "s1");
		assertTrue(t.containsRow("s1") && !t.containsRow("r1"));
		assertEquals("y", t.getValueAt("s1", "k"));
	}

	@Test
	void rejectsBadShapesAndNames() throws Exception{
		NamedTable<String, String, String> t = new NamedTable<>();
		t.appendEmptyColumn("k");
		t.appendRow("r1", List.of("x"));
		assertThrows(Exception.class, () -> t.appendRow("r1", List.of("z")));
		assertThrows(Exception.class, () -> t.appendRow("r2", List.of("z", "w")));
		assertThrows(Exception.class, () -> t.reorderRows(new int[]{0, 0}));
		// The rejected appends left the table with one row.
		assertEquals(1, t.rowNumber());
		assertNull(t.getValueAt("r1", "nope"));
		ArrayList<ArrayList<String>> rows = new ArrayList<>();
		rows.add(new ArrayList<>(List.of("x")));
		// The constructor rejects name lists whose sizes differ from the row count or the row
		// width.
		assertThrows(Exception.class, () -> new NamedTable<>(List.of("a", "b"), List.of("k"), rows));
		assertThrows(Exception.class, () -> new NamedTable<>(List.of("a"), List.of("k", "l"), rows));
	}
}
