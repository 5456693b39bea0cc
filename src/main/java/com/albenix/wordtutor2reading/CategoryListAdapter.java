/*
 * Backs MainActivity's category list, where each row shows a CategoryRow's title and checkbox.
 * Toggling a row's box sets the category and every one of its phrases active or inactive, in the
 * database and in MainActivity's categories. Tapping the title opens a dialog that lists the
 * category's phrases through PhrasesListAdapter. A check-all box in that dialog sets all the
 * phrases and the category at once, then refreshes MainActivity's list. The context must be the
 * MainActivity, because its mDbHelper, categoriesData and mCategories are read directly, and the
 * dialog's state lives in fields shared by the listeners.
 */
package com.albenix.wordtutor2reading;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.wordtutor2.dao.WordTutorDataAdapter;
import com.albenix.wordtutor2.domain.Category;
import com.albenix.wordtutor2.domain.Phrase;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends ArrayAdapter<CategoryRow> {
    WordTutorDataAdapter mDbHelper;
    int layoutResourceId;
    final Context context;
    CategoryRow data[] = null;
    boolean allPhrasesChecked;
    PhrasesListAdapter phrasesAdapter;
    ListView phrasesListView;
    Category category;
    List<Phrase> phrases;
    PhraseRow[] phrasesData;
    CategoryRow categoriesData[];


    public CategoryListAdapter(Context context, int layoutResourceId, CategoryRow[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        // Any context other than a MainActivity throws ClassCastException here.
        mDbHelper = ((MainActivity) context).mDbHelper;
        categoriesData = ((MainActivity) context).categoriesData;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        final CategoryListHolder holder;
        phrases = new ArrayList<Phrase>();
        // Re-read from MainActivity each time a row is drawn, which overwrites any value left by
        // an earlier dialog.
        allPhrasesChecked = ((MainActivity) context).getCheckedAll();

        // Listeners are attached only when a row is first inflated. Recycled rows keep them and
        // rely on the position tags set in the bind step below.
        if (row == null) {
            //set view from layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new CategoryListHolder();

            holder.checkBox = (CheckBox) row.findViewById(R.id.icon);
            holder.txtTitle = (TextView) row.findViewById(R.id.rowId);

            // Used only for the first title and checkbox values. The listeners read the position
            // from view tags, because this row may later show a different position.
            final CategoryRow categoryRow = data[position];

            holder.txtTitle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //clicking opens phrases
                    // A recycled row keeps this listener, so its position is read from the tag too.
                    final int rowPosition = (Integer) v.getTag();
                    // getCategory is called with the position plus one, so the first row asks for
                    // 1.
                    category = ((MainActivity) context).mCategories.getCategory(rowPosition + 1);
                    phrases = category.getPhrases();

                    LayoutInflater inflater = ((MainActivity) context).getLayoutInflater();
                    View dialogLayout = inflater.inflate(R.layout.phrases_list_all, null);
                    //set view
                    phrasesListView = (ListView) dialogLayout.findViewById(R.id.listView);

                    // Starts true and is ANDed with each phrase's active flag, so it stays true
                    // only if every phrase is active. An empty category stays true; flags true,
                    // false, true give false.
                    allPhrasesChecked = true;

                    phrasesData = new PhraseRow[phrases.size()];
                    for (int i = 0; i < phrases.size(); i++) {
                        String title = phrases.get(i).getName();
                        phrasesData[i] = new PhraseRow(phrases.get(i), phrases.get(i).isActive(), title);

                        allPhrasesChecked = allPhrasesChecked & phrases.get(i).isActive();
                    }

                    phrasesAdapter = new PhrasesListAdapter(CategoryListAdapter.this, R.layout.phrase_list_item, phrasesData, rowPosition);
                    phrasesListView.setAdapter(phrasesAdapter);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    //set builder title
                    builder.setTitle(context.getString(R.string.word_simbol_choose));
                    //set builder view
                    builder.setView(dialogLayout);
                    //force dialog to show
                    builder.show();

                    //CheckAll listener
                    View.OnClickListener onCheckAllClickListener = new View.OnClickListener() {
                        public void onClick(View v) {
                            CheckBox chk = (CheckBox) v;
                            // itemCount indexes phrasesData, so the list must show exactly one
                            // item per phrase row.
                            int itemCount = phrasesListView.getCount();

                            for (int i = 0; i < itemCount; i++) {
                                PhraseRow phraseRow = phrasesData[i];
                                phraseRow.checkBox = chk.isChecked();
                                ((MainActivity) context).mDbHelper.updatePhraseState(phraseRow.phrase.getId(), chk.isChecked());
                            }

                            // A fresh adapter makes every phrase row redraw with the new checkbox
                            // values.
                            phrasesAdapter = new PhrasesListAdapter(CategoryListAdapter.this, R.layout.phrase_list_item, phrasesData, rowPosition);
                            phrasesListView.setAdapter(phrasesAdapter);

                            allPhrasesChecked = chk.isChecked();

                            // Only clearing is passed on to MainActivity's check-all flag;
                            // checking all phrases here never sets it.
                            if (!allPhrasesChecked) {
                                ((MainActivity) context).setCheckedAll(false);
                            }

                            category.setPhrasesActive(chk.isChecked());
                            category.setActive(chk.isChecked());

                            // Updates MainActivity's categoriesData entry for this position so
                            // that updateCategoriesList shows the new state.
                            CategoryRow categoryRow = ((MainActivity) context).categoriesData[rowPosition];
                            categoryRow.checkBox = chk.isChecked();

                            ((MainActivity) context).updateCategoriesList();
                            ((MainActivity) context).mDbHelper.updateCategoryState(category.getId(), allPhrasesChecked);
                        }
                    };

                    CheckBox chkAll = (CheckBox) dialogLayout.findViewById(R.id.chkAll);
                    // Starts checked only if every phrase was already active when the dialog
                    // opened.
                    chkAll.setChecked(allPhrasesChecked);
                    chkAll.setOnClickListener(onCheckAllClickListener);//when clicked, flicks all checkboxes

                }
            });


            holder.txtTitle.setText(categoryRow.title);

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position comes from the tag set in the bind step, so a recycled row
                    // toggles the item it currently shows.
                    CategoryRow row = data[(Integer) v.getTag()];
                    row.checkBox = !row.checkBox;
                    data[(Integer) v.getTag()] = row;

                    //get all phrases from category
                    Category category = row.category;
                    //update database with new state
                    ((MainActivity) context).mDbHelper.updateCategoryState(category.getId(), row.checkBox);

                    // Every phrase of the category gets the category's new state in the database,
                    // and the in-memory objects follow below.
                    for (Phrase phr : category.getPhrases()) {
                        ((MainActivity) context).mDbHelper.updatePhraseState(phr.getId(), row.checkBox);
                    }

                    if (row.checkBox) {
                        ((MainActivity) context).mCategories.setCategoryActive(category.getId());
                        category.setPhrasesActive(true);
                    } else {
                        ((MainActivity) context).mCategories.setCategoryInactive(category.getId());
                        category.setPhrasesActive(false);
                    }
                }
            });

            holder.checkBox.setChecked(categoryRow.checkBox);

            // The holder is stored on the row so that a recycled convertView skips the
            // findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (CategoryListHolder) row.getTag();
        }

        // Runs for both new and recycled rows; the tags record the current position for the
        // listeners above.
        final CategoryRow categoryRow = data[position];
        holder.txtTitle.setText(categoryRow.title);
        holder.txtTitle.setTag(position);
        holder.checkBox.setChecked(categoryRow.checkBox);
        holder.checkBox.setTag(position);

        return row;
    }

    /**
     * Caches a row's title and checkbox views.
     */
    static class CategoryListHolder {
        TextView txtTitle;
        CheckBox checkBox;
    }
}
