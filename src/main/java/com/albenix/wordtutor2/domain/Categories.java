/*
 * Keeps categories keyed by their id and answers questions across all of them: counting and
 * collecting phrases, picking a random active phrase, finding a phrase by id or label, and
 * switching category activity. A phrase counts as active only when both it and its category are
 * active. getActivePhrasesSize and getAllPhrases(true) apply that same rule, and getRandomPhrase
 * relies on them agreeing so its random index stays inside the list. Lookups by category id use
 * HashMap.get, which yields null for an unknown id.
 */
package com.albenix.wordtutor2.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Categories extends HashMap<Long, Category> {

	private static final long serialVersionUID = 1L;

	public void addCategory(Category category) {
		put(category.getId(), category);
	}

	public int getActivePhrasesSize() {
		int totalCount = 0;
		for (Category cat : values()) {
			if (cat.isActive()) {
				for (Phrase phrase : cat.getPhrases()) {
					if (phrase.isActive()) {
						totalCount++;
					}
				}
			}
		}
		return totalCount;
	}

	/**
	 * Counts every phrase, whether or not it or its category is active.
	 */
	public int getAllPhrasesSize() {
		int totalCount = 0;
		for (Category cat : values()) {
			totalCount += cat.getPhrases().size();
		}
		return totalCount;
	}

	/**
	 * With onlyActive false every phrase is returned. With true, phrases of an inactive category
	 * are skipped even if the phrase itself is active. The order follows the map's iteration
	 * order.
	 */
	public List<Phrase> getAllPhrases(boolean onlyActive) {
		List<Phrase> activePhrases = new ArrayList<Phrase>();
		for (Category cat : values()) {
			if (!onlyActive) {
				activePhrases.addAll(cat.getPhrases());
			} else if (onlyActive && cat.isActive()) {
				for (Phrase phrase : cat.getPhrases()) {
					if (phrase.isActive()) {
						activePhrases.add(phrase);
					}
				}
			}
		}
		return activePhrases;
	}

	/**
	 * Draws uniformly from the active phrases; with 3 active phrases each draw picks index 0, 1 or
	 * 2. Returns null when no phrase is active.
	 */
	public Phrase getRandomPhrase(Phrase previousPhrase) {
		Random random = new Random();
		Phrase newPhrase = null;

		int totalPhraseCount = getActivePhrasesSize();
		if (totalPhraseCount > 0) {
			while (true) {
				Phrase candidatePhrase = getAllPhrases(true).get(random.nextInt(totalPhraseCount));
				// Use the phrase if it is not the same as previous phrase
				// If it is then continue
				// If there is only one phrase it will be used even if it is
				// the same as previous phrase
				if (!candidatePhrase.equals(previousPhrase) || totalPhraseCount == 1) {
					newPhrase = candidatePhrase;
					break;
				}
			}
		}
		return newPhrase;
	}

	public Category getCategory(long categoryId) {
		return get(categoryId);
	}

	/**
	 * Precondition: categoryId must be a key in the map, because get returns null otherwise and
	 * the call throws NullPointerException. The inactive and toggle variants below have the same
	 * precondition.
	 */
	public void setCategoryActive(long categoryId) {
		get(categoryId).setActive(true);
	}

	public void setCategoryInactive(long categoryId) {
		get(categoryId).setActive(false);
	}

	public void toggleCategoryActivity(long categoryId) {
		get(categoryId).setActive(!get(categoryId).isActive());
	}
	
	public void setCategoryActive(Category category) {
		setCategoryActive(category.getId());
	}

	public void setCategoryInactive(Category category) {
		setCategoryInactive(category.getId());
	}

	public void toggleCategoryActivity(Category category) {
		toggleCategoryActivity(category.getId());
	}


	/**
	 * Removes by equals, which the shown Phrase does not override, so the same Phrase object held
	 * by the category must be passed.
	 */
	public void DeletePhrase(long categoryId, Phrase phrase) {
		Category cat = get(categoryId);
		cat.getPhrases().remove(phrase);
	}

	/**
	 * Linear search through every category, returning the first phrase whose id matches, or null.
	 */
	public Phrase getPhraseById(long phraseId) {
		for (Category cat : values()) {
			for (Phrase phrase : cat.getPhrases()) {
				if (phrase.getId() == phraseId) {
					return phrase;
				}				
			}			
		}
		return null;
	}

	/**
	 * Fills three parallel arrays so index i names the same category in each; a map of 2
	 * categories gives three arrays of length 2.
	 */
	public CategoryArray getAllCategoriesArray() {
		CategoryArray catArray = new CategoryArray(this.size());
		int i = 0;
		for (Category cat : values()) {
			catArray.getCategories()[i] = cat;
			catArray.getLabels()[i] = cat.getLabel();
			catArray.getStatuses()[i++] = cat.isActive();
		}
		return catArray;
	}

	/**
	 * Gets the first phrase found whose label matches @label,
	 * or a new empty phrase if none matches.
	 */
	public Phrase getPhraseByLabel(String label) {
		for (Category cat : values()) {
			for (Phrase phrase : cat.getPhrases()) {
				if (phrase.getLabel().equals(label)) {
					return phrase;
				}				
			}			
		}
		return new Phrase();
	}
	
	/**
	 * The arrays are sized once in the constructor. The getters return the arrays themselves, so
	 * callers fill them in place, as getAllCategoriesArray does.
	 */
	public class CategoryArray {
		boolean[] statuses;
		String[] labels;
		Category[] categories;

		public CategoryArray(int size) {
			statuses = new boolean[size];
			labels = new String[size];
			categories = new Category[size];
		}

		public boolean[] getStatuses() {
			return statuses;
		}

		public String[] getLabels() {
			return labels;
		}

		public Category[] getCategories() {
			return categories;
		}

		public int getSize() {
			return categories.length;
		}

	}

	/**
	 * Sets each category's flag and its phrases' flags, because getActivePhrasesSize needs both
	 * flags set before a phrase counts.
	 */
	public void setAllCategoriesActive(boolean active) {
		for (Category category : values()) {
			category.setActive(active);
			category.setPhrasesActive(active);
		}
	}

}
