/*
 * Suggests complete email addresses in an autocomplete list by joining the text typed before "@"
 * with each stored entry. The list given to the constructor is both the ArrayAdapter's backing
 * list and sourceList, so the filter's clear() and add() calls rewrite it and getView reads the
 * rewritten rows; snapshotList is a clone taken first so the original entries survive.
 * performFiltering builds matches into filteredList and publishResults copies them into the
 * adapter.
 */
package com.zenvitor.app.module.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import renveno.common.url.CrashUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 邮箱自动补齐Adapter
 */
public class EmailSuggestAdapter extends ArrayAdapter<String> {


    /**
     * Copy of the entries at construction and the only list the filter reads, so clear() on the
     * adapter never empties it.
     */
    private ArrayList<String> snapshotList;
    /**
     * Reused on every filtering pass and handed to FilterResults by reference, not copied.
     */
    private ArrayList<String> filteredList;
    private ArrayList<String> sourceList;

    final Filter suggestionFilter = new Filter() {

        @Override
        public String convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults flterResults = new FilterResults();
            if (constraint != null) {
                String curStr = constraint.toString();
                if (!TextUtils.isEmpty(curStr)) {
                    String suggest = null;
                    String value = curStr;
                    // Splits at the first "@": for "bob@g", suggest is "@g" and value is "bob".
                    // Without "@", suggest stays null and value is the whole text.
                    if (curStr.contains("@")) {
                        suggest = curStr.substring(curStr.indexOf("@"));
                        try {
                            value = curStr.substring(0, curStr.indexOf("@"));
                        } catch (Exception e) {
                            value = "";
                        }
                    }
                    filteredList.clear();
                    String temp;
                    for (int i = 0; i < snapshotList.size(); i++) {
                        temp = snapshotList.get(i);
                        // With no "@" typed every entry is appended, e.g. "bob" + "@gmail.com".
                        // With one, only entries starting with suggest ignoring case qualify, and
                        // an entry as long as suggest is skipped, so an address typed in full is
                        // not offered again.
                        if (TextUtils.isEmpty(suggest)) {
                            filteredList.add(value + temp);
                        } else if (suggest != null && temp.toLowerCase(Locale.US).startsWith(
                                suggest.toLowerCase(Locale.US))) {
                            if (temp.length() != suggest.length()) {
                                filteredList.add(value + temp);
                            }
                        }
                    }
                    flterResults.values = filteredList;
                    flterResults.count = filteredList.size();
                }
            }
            // A null or empty constraint returns count 0 and no values.
            return flterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                @SuppressWarnings("unchecked")
                ArrayList<String> filterList = (ArrayList<String>) results.values;
                // Only a non-empty result replaces the rows; with zero matches the previous
                // suggestions stay in the list.
                if (results != null && results.count > 0) {
                    clear();
                    notifyDataSetChanged();
                    for (String value : filterList) {
                        add(value);
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                CrashUtils.recordException(e);
            }
        }
    };


    public EmailSuggestAdapter(Context context, ArrayList<String> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        sourceList = objects;
        snapshotList = (ArrayList<String>) sourceList.clone();
        filteredList = new ArrayList<>();
    }

    @Override
    public Filter getFilter() {
        return suggestionFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // simple_list_item_1's root is a TextView, which is why convertView is cast straight
            // to one below.
            convertView = vi.inflate(android.R.layout.simple_list_item_1, null);
        }

        // Reads the constructor's list, which is the adapter's own storage, so it shows the rows
        // publishResults wrote.
        String customer = sourceList.get(position);

        if (customer != null) {
            TextView name = (TextView) convertView;
            if (name != null) {
                name.setText(customer);
            }
        }

        return convertView;
    }
}
