package com.daldefen.anatomy.student.editor.adapter;

import android.content.Context;

/**
 * Grid of the body regions, figure types 13 and up in grid order.
 */
public class GridPositionAdapter extends GridSystemAdapter {
	private static final Item[] POSITIONS = { new Item("Head and Neck", "fig_31"),
			new Item("Thorax", "fig_34"), new Item("Abdomen", "fig_36"), new Item("Back", "fig_39"),
			new Item("Upper Limb", "fig_41"), new Item("Lower Limb", "fig_44") };

	public GridPositionAdapter(Context context) {
		super(context, POSITIONS);
	}
}
