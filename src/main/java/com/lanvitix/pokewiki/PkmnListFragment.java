/*
 * Builds the list screen in two steps: onCreateView inflates the layout and keeps its root, then
 * onActivityCreated finds the views in it and wires the list, the search box and the sort drawer,
 * so sortList and toggleDrawer only work after that second step. Data flows from MainActivity's
 * loadHelper into a private copy, pokemonList, which the adapter shows. Searching filters through
 * the adapter, while a drawer choice sets currentSort and calls sortList, which reorders the copy
 * in place and tells the adapter to refresh. Row taps start ListDetailActivity with the tapped
 * entry's id.
 */
package com.lanvitix.pokewiki;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows every entry through PkmnListAdapter, with search, sort, and a drawer for choosing the sort
 * key. A tap on a row opens its detail screen.
 */
public class PkmnListFragment extends Fragment {

    private PkmnListAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * The fragment's own copy of the loaded list, so sorting it leaves LoadHelper's order alone.
     */
    private ArrayList<MyPokemon> pokemonList;
    private View view;
    /**
     * Holds the host cast to MainActivity, whose loadHelper supplies both the list and the
     * comparators; a host of another type fails the cast with ClassCastException.
     */
    private MainActivity activity;
    private DrawerLayout drawer_layout;
    private NavigationView navigation;
    /**
     * Set from MainActivity's flip button and read on every sort.
     */
    public boolean reverseOrder = false;
    private EditText searchList;
    /**
     * Remembered between sorts, so any later sortList call reuses the last key chosen in the
     * drawer, starting from ID.
     */
    private LoadHelper.SORTERS currentSort = LoadHelper.SORTERS.ID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pkmn_list, container, false);
        setHasOptionsMenu(false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = (MainActivity) getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Kept while the fragment lives, so a list shown again keeps the order chosen before.
        if (pokemonList == null) {
            pokemonList = new ArrayList<MyPokemon>(activity.loadHelper.getPokemonList(getContext()));
        }
        // A new adapter is made on each call, over the same retained pokemonList.
        mAdapter = new PkmnListAdapter(pokemonList, getContext());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // The click listener is set when a row attaches rather than when it is bound, and the
        // position is read at click time, so a recycled row opens the entry at its current
        // position.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyPokemon pkmn = mAdapter.getList().get(recyclerView.getChildAdapterPosition(v));
                        Intent i = new Intent(getContext(), ListDetailActivity.class);
                        i.putExtra("pkmn_id", pkmn.getId());
                        startActivity(i);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });

        searchList = (EditText) view.findViewById(R.id.searchList);
        searchList.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including when sortList empties the box, which filters with
                // an empty string.
                mAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        drawer_layout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        navigation = (NavigationView) view.findViewById(R.id.navigation);

        navigation.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        drawer_layout.closeDrawers();
                        int itemID = menuItem.getItemId();
                        if (itemID == R.id.sort_name) {
                            currentSort = LoadHelper.SORTERS.NAME;
                        } else if (itemID == R.id.sort_atk) {
                            currentSort = LoadHelper.SORTERS.ATK;
                        } else if (itemID == R.id.sort_def) {
                            currentSort = LoadHelper.SORTERS.DEF;
                        } else if (itemID == R.id.sort_stam) {
                            currentSort = LoadHelper.SORTERS.STAM;
                        } else if (itemID == R.id.sort_cp) {
                            currentSort = LoadHelper.SORTERS.CP;
                        } else {
                            currentSort = LoadHelper.SORTERS.ID;
                        }
                        sortList();
                        // Returning true marks the tapped item as selected in the drawer.
                        return true;
                    }
                });
    }

    public void sortList() {
        // Clearing the search shows the whole list, which the sort then reorders.
        searchList.setText("");
        // Sorts the retained copy in place, in the comparator's order for currentSort.
        Collections.sort(pokemonList, activity.loadHelper.getComparator(currentSort));
        // The list is freshly sorted each time, so the reverse follows the flag's current value
        // rather than piling up: two sorts with reverseOrder true both end in reversed comparator
        // order, not back in the original order.
        if (reverseOrder) {
            Collections.reverse(pokemonList);
        }
        // The adapter's updateList runs before notifyDataSetChanged, so the redraw that follows
        // sees the reordered list.
        mAdapter.updateList();
        mAdapter.notifyDataSetChanged();
    }

    public void toggleDrawer() {
        // Closes the drawer if it is open and opens it otherwise, so repeated calls alternate.
        if (drawer_layout.isDrawerOpen(navigation)) {
            drawer_layout.closeDrawers();
        } else {
            drawer_layout.openDrawer(navigation);
        }
    }
}
