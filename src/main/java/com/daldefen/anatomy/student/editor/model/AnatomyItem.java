/*
 * Holds one anatomy figure: its id, type, image, detail text, and favorite and active flags. It
 * implements Serializable, so instances can go through standard Java serialization.
 */
package com.daldefen.anatomy.student.editor.model;

import java.io.Serializable;

public class AnatomyItem implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private int id;
	private int type;
	private String image;
	private String detail;
	private boolean favorites;
	private boolean active;

	
	

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Leaves id and type at 0, the strings null and both flags false.
	 */
	public AnatomyItem() {
	}

	public AnatomyItem(int id, int type) {
		this.setId(id);
		this.setType(type);
	}

	/**
	 * Converts the two integer flags differently: active is true only for exactly 1, while
	 * favorites is true for any nonzero value. With favorites 2 and active 2, favorites becomes
	 * true and active false.
	 */
	public AnatomyItem(int id, int type, String image, String detail, int favorites,int active) {
		this(id, type);
		this.setImage(image);
		this.setDetail(detail);
		if (active == 1) {
			this.setActive(true);
		} else {
			this.setActive(false);
		}
		if (favorites == 0) {
			this.setFavorites(false);
		} else {
			this.setFavorites(true);
		}

	}

	public String getDetail() {
		return detail;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getType() {
		return type;
	}

	public boolean isFavorites() {
		return favorites;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setFavorites(boolean favorites) {
		this.favorites = favorites;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setType(int type) {
		this.type = type;
	}
}
