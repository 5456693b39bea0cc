package com.albenix.wordtutor2.domain;

import java.io.Serializable;

/**
 * Ties phrases to their category. A new concept holds a new, unsaved category.
 */
public class Concept implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private Category category = new Category();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

}
