package com.daldefen.anatomy.student.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.daldefen.anatomy.student.editor.screen.SystemAnatomyScreen;

import org.junit.Test;

public class NavigationMainTest extends AppTest {
	@Test
	public void startsOnTheSystemsGrid() {
		assertTrue(shown() instanceof SystemAnatomyScreen);
		assertEquals("Anatomy System", subtitle());
		GridView grid = find(R.id.gridview);
		assertEquals(12, grid.getAdapter().getCount());
		tap(grid, 0);
		assertEquals("Skeletal System", subtitle());
	}
}
