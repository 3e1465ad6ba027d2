/*
 * Shows a list of ten generated strings, "i = 0" through "i = 9", through ConsonantsListAdapter.
 */
package com.veltavel.chinlab.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.ConsonantsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConsonantListActivity extends BaseActivity {
    private ListView listView;
    private List<String> items;

    private void fillItems() {
        items = new ArrayList<>();
        for (int i = 0; i < 10; i ++) {
            items.add("i = " + i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consonant_list);
        listView = (ListView) findViewById(R.id.consonants_listview);
        // Must run before the adapter is built, because the adapter is given the items list.
        fillItems();
        ConsonantsListAdapter adapter = new ConsonantsListAdapter(this, items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
