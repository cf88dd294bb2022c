/*
 * Checks DataManager against the database the app starts with. The tests cover figure active
 * flags, favourite counts, the parsing of a row's values into a map, and a migration that can run
 * once plus a text repair. The expected numbers follow from the seeded rows.
 */
package com.daldefen.anatomy.student.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.daldefen.anatomy.student.editor.data.DataManager;
import com.daldefen.anatomy.student.editor.model.AnatomyItem;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataManagerTest extends AppTest {
	@Test
	public void bookmarkOneMakesAFigureActiveAndFavoritesAreCounted() {
		DataManager data = new DataManager(activity);
		List<AnatomyItem> skeletal = data.getAllNameDiseases(1);
		assertTrue(skeletal.get(0).getActive());
		assertFalse(skeletal.get(2).getActive());
		// The test expects 4 favourites at the start. Marking id 2 changes one row and raises the
		// count to 5, while id 999 matches no row.
		assertEquals(4, data.getAllNameDiseasesFavorites().size());
		assertEquals(3, data.getAllNameDiseasesFavoritesTemp().size());
		assertEquals(1, data.updateFavorites(2, true));
		assertEquals(5, data.countFavorites());
		assertEquals(0, data.updateFavorites(999, true));
		assertEquals("Skeletal System, figure 2 of 3", data.getDetailView(2));
	}

	@Test
	public void rowAsMapTakesTheKeyPrefixBeforeTheBars() {
		DataManager data = new DataManager(activity);
		// Row 100 holds "1||fig_1" and "2||Aorta". The expected keys keep the part before the bars
		// as a prefix and add a fixed name.
		data.getWritableDatabase().execSQL("INSERT INTO anatomy VALUES (100, 1, ?, ?, NULL, NULL)",
				new Object[] { "1||fig_1", "2||Aorta" });
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("1||IMAGE", "fig_1");
		expected.put("2||DETAIL", "Aorta");
		assertEquals(expected, data.getDiseasesObjectHash(100));
		try {
			// The test expects row 1's value to have no bars, so the substring lookup fails.
			data.getDiseasesObjectHash(1);
			fail("a value without bars");
		} catch (StringIndexOutOfBoundsException expectedFault) {
		}
	}

	@Test
	public void updateDataAddsItsColumnOnceAndFixAllDataReplacesTheBrokenBeta() {
		DataManager data = new DataManager(activity);
		data.updateData();
		try {
			// The second call fails because the column the first call added already exists.
			data.updateData();
			fail("the column exists");
		} catch (SQLiteException expected) {
		}
		SQLiteDatabase db = data.getWritableDatabase();
		// Writes the broken beta into row 5. fixAllData is expected to turn it into the HTML
		// entity.
		db.execSQL("UPDATE anatomy SET detail = ? WHERE id = 5", new Object[] { "\u00ce\u00b2 cells" });
		data.fixAllData();
		assertEquals("&beta; cells", data.getDetailView(5));
	}
}
