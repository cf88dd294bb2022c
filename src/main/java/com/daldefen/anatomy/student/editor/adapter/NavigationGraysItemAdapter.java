package com.daldefen.anatomy.student.editor.adapter;

/**
 * This class defines a navigation item.
 */
public class NavigationGraysItemAdapter {
	
	/** The title text describing this item. */
	public String title;
	
	/**
	 * -1 is the value used when a constructor is given no counter.
	 */
	public int counter = -1;
	
	/** The icon representing this item. */
	public int icon;
	
	/** Whether this item is a header. */
	public boolean isHeader;
	
	public NavigationGraysItemAdapter(String title, int icon, boolean isHeader, int counter) {
		super();
		
		this.title = title;
		this.icon = icon;
		this.isHeader = isHeader;
		this.counter = counter;
	}
	
	/**
	 * Chains to the full constructor with counter -1.
	 */
	public NavigationGraysItemAdapter(String title, int icon, boolean ishHeader) {
		this(title, icon, ishHeader,-1);
	}
	
	/**
	 * Not a header, with counter -1.
	 */
	public NavigationGraysItemAdapter(String title, int icon) {
		this(title, icon, false);
	}
}
