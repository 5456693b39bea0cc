/*
 * Mutable holder for one category row: the Category, whether its checkbox is on, and the title to
 * show. CategoryListAdapter reads and sets its public fields directly.
 */
package com.albenix.wordtutor2reading;

import com.albenix.wordtutor2.domain.Category;

public class CategoryRow {
    public Category category;
    public boolean checkBox;
    public String title;


    public CategoryRow() {
        super();
    }

    public CategoryRow(Category category, boolean checkBox, String title) {
        super();
        this.category = category;
        this.checkBox = checkBox;
        this.title = title;
    }
}
