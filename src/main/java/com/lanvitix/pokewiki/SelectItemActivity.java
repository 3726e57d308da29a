/*
 * Builds an adapter over LoadHelper's shared list, applies the evolve-only flag from the starting
 * intent, then wires the list and search box much as PkmnListFragment does. A tap sets RESULT_OK
 * with the tapped entry's id and finishes, handing control back to the caller's onActivityResult.
 */
package com.lanvitix.pokewiki;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Picker for the gadgets: lists the entries with a search box and returns the tapped one's id
 * under the "pkmn_id" extra. With the "evolveOnly" extra set, only entries that can evolve are
 * listed. Going back returns no result.
 */
public class SelectItemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_item);

        final PkmnListAdapter adapter = new PkmnListAdapter(LoadHelper.getInstance().getPokemonList(getApplicationContext()), this);
        // The flag is set before updateList is called, so the list first shown already honors it.
        adapter.canEvolveOnly = getIntent().getBooleanExtra("evolveOnly", false);
        adapter.updateList();

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Listeners are attached per row as rows attach, and the position is read at click time
        // against adapter.getList().
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putExtra("pkmn_id", adapter.getList().get(recyclerView.getChildAdapterPosition(v)).getId());
                        setResult(RESULT_OK, data);
                        // finish runs right after setResult, so the result is delivered as the
                        // activity closes; leaving by back never reaches setResult.
                        finish();
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });

        EditText searchList = (EditText) findViewById(R.id.searchList);
        searchList.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit refilters the adapter with the full current text.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
