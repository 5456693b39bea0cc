/*
 * A serializable bean for one category: its id, label, folder name, active flag and its phrases,
 * all read and written through plain accessors. setPhrasesActive pushes a single flag down to the
 * phrases in the list.
 */
package com.albenix.wordtutor2.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category of phrases. A new category is active, has an empty folder name and no phrases.
 */
public class Category implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String label;
	private String folderName = "";
	private boolean active = true;
	/**
	 * getPhrases hands out this list itself, so callers and tests that add to it are adding
	 * phrases straight into the category.
	 */
	private List<Phrase> phrases = new ArrayList<Phrase>();

	/**
	 * Sets the flag on each phrase but leaves the category's own active flag as it is.
	 */
	public void setPhrasesActive(boolean active) {
		for (Phrase phrase : phrases) {
			phrase.setActive(active);
		}
	}

	/**
	 * The category spinner shows this text.
	 */
	@Override
	public String toString() {
		return label;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public List<Phrase> getPhrases() {
		return phrases;
	}

	public void setPhrases(List<Phrase> phrases) {
		this.phrases = phrases;
	}

}
