/*
 * Fills an ArrayAdapter dropdown with search suggestions from Google's suggest endpoint for the
 * typed text. The Filter fetches and parses the JSON reply in performFiltering, which the Filter
 * base class runs off the main thread. publishResults then swaps in the new list. getItem and
 * getCount read that suggestions list rather than the ArrayAdapter's own storage.
 */
package com.rentalor.free2021.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.rentalor.free2021.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

public class SuggestionAdapter extends ArrayAdapter<String> implements Filterable {

    private Context context;
    /**
     * Replaced wholesale on each successful filter run and never edited in place; it starts empty
     * so that getCount returns zero before any query.
     */
    private ArrayList<String> suggestions;

    public SuggestionAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        suggestions = new ArrayList<>();
    }


    /**
     * Any position outside the current list yields an empty string instead of throwing.
     */
    @Override
    public String getItem(int position) {
        try{
            return suggestions.get(position);
        }catch(Exception e){
            return "";
        }

    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call; it shares the adapter's suggestions field.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // A null constraint leaves results with count 0 and null values, so publishResults
                // keeps the old list but invalidates.
                if (constraint != null) {

                    HttpURLConnection connection = null;
                    InputStream stream = null;

                    try {
                        // URLs and the home page entry get no search suggestions
                        if (constraint.toString().startsWith("http://") ||
                                constraint.toString().startsWith("https://") ||
                                constraint.toString().equals(context.getResources().getString(R.string.home)))
                            return results;

                        // The query is URL-encoded as UTF-8, so typing "cats dogs" sends
                        // q=cats+dogs.
                        URL url = new URL("http://suggestqueries.google.com/complete/search?client=firefox&q=" + URLEncoder.encode(constraint.toString(), "UTF-8"));
                        connection = (HttpURLConnection) url.openConnection();

                        stream = connection.getInputStream();
                        InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
                        // Lines are joined without separators, which is harmless for a JSON body.
                        BufferedReader stringReader = new BufferedReader(reader, 8192);

                        StringBuilder builder = new StringBuilder();

                        String line;
                        while ((line = stringReader.readLine()) != null) {
                            builder.append(line);
                        }

                        // The response is [query, [suggestion, ...]]
                        JSONArray jArray = new JSONArray(builder.toString());
                        JSONArray sugArray = jArray.getJSONArray(1);

                        ArrayList<String> tempSuggestions = new ArrayList<>();

                        for (int i = 0; i < sugArray.length(); i++) {
                            tempSuggestions.add(sugArray.getString(i));
                        }

                        results.values = tempSuggestions;
                        results.count = tempSuggestions.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {

                        // The finally block also runs on the early return for URLs and home, when
                        // both handles are still null, hence the null checks.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (connection != null)
                            connection.disconnect();
                    }
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is only replaced, here on the main thread, after the whole response has
                // parsed, so a failed request leaves the previous suggestions in place.
                if (results != null && results.values != null) {
                    suggestions = (ArrayList<String>) results.values;
                }
                // A non-empty result notifies a change; an empty or failed one calls
                // notifyDataSetInvalidated instead.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };

        return filter;
    }
}
