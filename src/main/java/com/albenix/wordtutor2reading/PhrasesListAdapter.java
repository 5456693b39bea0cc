/*
 * Shows the phrases of one category as rows of a title and a checkbox, built from a PhraseRow
 * array. Ticking a box flips the row's flag, sets the matching phrase in
 * categoryListAdapter.phrases active or inactive, and stores that through the shared database
 * helper. When every box in the list is clear, the parent category is also turned off in memory,
 * in the category row at categoryPosition and in the database. Rows are recycled through
 * PhraseListHolder, and each getView re-tags the checkbox with its current position so the click
 * listener finds the right row.
 */
package com.albenix.wordtutor2reading;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.albenix.wordtutor2.domain.Category;
import com.albenix.wordtutor2.domain.Phrase;

import java.util.ArrayList;
import java.util.List;

public class PhrasesListAdapter extends ArrayAdapter<PhraseRow> {

    int layoutResourceId;
    PhraseRow[] data = null;
    final CategoryListAdapter categoryListAdapter;
    int categoryPosition;

    /**
     * The inflating context and the database helper both come from the owning CategoryListAdapter;
     * categoryPosition is this category's index in its categoriesData.
     */
    public PhrasesListAdapter(CategoryListAdapter categoryListAdapter, int layoutResourceId, PhraseRow[] data, int categoryPosition) {
        super(categoryListAdapter.context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.categoryListAdapter = categoryListAdapter;
        this.data = data;
        this.categoryPosition = categoryPosition;
    }

    List<Phrase> phrases;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        PhraseListHolder holder;
        phrases = new ArrayList<>();

        if (row == null) {
            LayoutInflater inflater = ((Activity)categoryListAdapter.context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new PhraseListHolder();
            holder.checkBox = (CheckBox) row.findViewById(R.id.icon);
            holder.txtTitle = (TextView) row.findViewById(R.id.rowId);

            PhraseRow phraseRow = data[position];
            holder.txtTitle.setText(phraseRow.title);

            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag set in getView gives the row's position; the same position indexes
                    // categoryListAdapter.phrases, so that list must be in the same order as data.
                    PhraseRow phraseRow = data[(Integer) v.getTag()];
                    // getting the value(instance) of the initial values
                    phraseRow.checkBox = !phraseRow.checkBox; // toggeling
                    data[(Integer) v.getTag()] = phraseRow;
                    Phrase phrase = categoryListAdapter.phrases.get((Integer) v.getTag());
                    phrase.setActive(phraseRow.checkBox);
                    categoryListAdapter.mDbHelper.updatePhraseState(phrase.getId(), phraseRow.checkBox);
                    boolean noneSelected = true;
                    // ANDs together the negated flags, e.g. false,false gives true and false,true
                    // gives false; the category is only ever switched off here, never back on.
                    for(int i = 0; i < data.length; i++) {
                        noneSelected &= !data[i].checkBox;
                    }
                    if(noneSelected) {
                        // Every row belongs to the same category, so the first row's phrase
                        // supplies it.
                        Category parentCategory = data[0].phrase.getConcept().getCategory();
                        parentCategory.setActive(false);
                        categoryListAdapter.categoriesData[categoryPosition].checkBox = false;
                        categoryListAdapter.mDbHelper.updateCategoryState(parentCategory.getId(), false);
                    }
                }
            });

            holder.checkBox.setChecked(phraseRow.checkBox);

            row.setTag(holder);
        } else {
            holder = (PhraseListHolder) row.getTag();

        }

        // Runs for new and recycled rows alike, rebinding the title, the checked state and the
        // position tag.
        PhraseRow phraseRow = data[position];
        holder.txtTitle.setText(phraseRow.title);
        holder.txtTitle.setTag(position);
        holder.checkBox.setChecked(phraseRow.checkBox);
        holder.checkBox.setTag(position);
        return row;
    }

    static class PhraseListHolder {
        TextView txtTitle;
        CheckBox checkBox;

    }

}
