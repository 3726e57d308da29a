/*
 * Lists the user's Pokemon from the remote inventory in a RecyclerView, with a live search box and
 * a navigation drawer for choosing the sort key. The fragment and its InventoryAdapter share one
 * list object. Loading fills that list, and then the adapter's display list is rebuilt and sorted.
 * If no inventory has been loaded yet, a background task fetches it with retries behind a progress
 * dialog and opens the login screen on failure. Search text filters through the adapter, and each
 * re-sort after a load first clears the search box.
 */
package com.lanvitix.pokewiki;

import android.app.ProgressDialog;
import android.os.AsyncTask;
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

import com.pokegoapi.api.inventory.Inventories;
import com.pokegoapi.api.pokemon.Pokemon;
import com.pokegoapi.exceptions.LoginFailedException;
import com.pokegoapi.exceptions.RemoteServerException;

import java.util.ArrayList;
import java.util.List;

public class InventoryListFragment extends Fragment {

    private InventoryAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * This is the same list object the adapter keeps as its master list, so it must be refilled in
     * place rather than replaced.
     */
    private List<Pokemon> pokemonList;
    private View view;
    private MainActivity activity;
    /**
     * Assigned by the background load and kept by the fragment, so a later onActivityCreated
     * reuses it instead of fetching again.
     */
    Inventories inventories;
    private DrawerLayout drawer_layout;
    private NavigationView navigation;
    public boolean reverseOrder = false;
    private EditText searchList;

    /**
     * Key passed to the adapter. The strings must match the ones its sortList checks, and Quality
     * is also the adapter's fallback.
     */
    private String currentSort = "Quality";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inventory_list, container, false);
        setHasOptionsMenu(false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = (MainActivity) getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        pokemonList = new ArrayList<Pokemon>();
        mAdapter = new InventoryAdapter(pokemonList, getContext());

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(mAdapter);


        searchList = (EditText) view.findViewById(R.id.searchList);
        searchList.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change; the adapter rebuilds its display list and notifies
                // the view each time.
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
                        menuItem.setChecked(true);
                        drawer_layout.closeDrawers();
                        int itemID = menuItem.getItemId();
                        // Unknown menu items fall back to Quality, and the sort is applied at once
                        // with the current direction.
                        if(itemID==R.id.sort_qual){
                            currentSort = "Quality";
                        } else if(itemID==R.id.sort_name){
                            currentSort = "Name";
                        } else if(itemID==R.id.sort_cp){
                            currentSort = "CP";
                        } else if(itemID==R.id.sort_hp){
                            currentSort = "HP";
                        } else {
                            currentSort = "Quality";
                        }
                        mAdapter.sortList(currentSort, reverseOrder);
                        return true;
                    }
                });

        recyclerView.requestFocus();

        // With an inventory already loaded, its Pokemon are copied into the shared list and shown
        // in the order the bank returns them, without sorting.
        if (inventories == null) {
            this.refresh();
        } else {
            pokemonList.clear();
            pokemonList.addAll(inventories.getPokebank().getPokemons());

            mAdapter.updateList();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clearing the search box fires the watcher, which filters with an empty string and restores
     * the full list before the sort runs. The adapter's sort would drop the filter anyway, so this
     * keeps the box in step with the rows.
     */
    public void sortList(){
        searchList.setText("");
        mAdapter.sortList(currentSort, reverseOrder);
    }

    public void toggleDrawer(){
        if(drawer_layout.isDrawerOpen(navigation)){
            drawer_layout.closeDrawers();
        } else {
            drawer_layout.openDrawer(navigation);
        }
    }

    /**
     * Starts an asynchronous load; the results reach onPostExecute on the main thread.
     */
    public void refresh(){
        InventoryLoadTask task = new InventoryLoadTask();
        task.execute();
    }

    public class InventoryLoadTask extends AsyncTask<String, String, Boolean>
    {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getContext());
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setTitle("Inventory+");
            dialog.setMessage("Loading data...");
            dialog.show();
        }

        /**
         * Makes up to three attempts, each preceded by a 500 ms pause. A server error waits
         * another 2 s before the next try, so three failures take about 7.5 s. A login failure or
         * an interrupt returns false at once, and so does a null client; each of these leads to
         * the login screen.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            if(activity.go!=null) {
                int tryCount = 0;
                while (tryCount < 3) {
                    try {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            return false;
                        }
                        inventories = activity.go.getInventories();
                        return true;
                    } catch (LoginFailedException e) {
                        return false;
                    } catch (RemoteServerException e) {
                        tryCount++;
                        try {
                            Thread.sleep(2000l);
                        } catch (InterruptedException e1) {
                            return false;
                        }
                        // Only the last failed attempt's stack trace is printed.
                        if (tryCount == 3) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);

            // The dialog is dismissed whether or not the load succeeded.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (s) {
                // On success the shared list is refilled and the adapter's display list rebuilt.
                // Then sortList clears the search and applies the current sort and direction.
                if (inventories != null) {
                    pokemonList.clear();
                    pokemonList.addAll(inventories.getPokebank().getPokemons());

                    mAdapter.updateList();
                    mAdapter.notifyDataSetChanged();
                    sortList();
                }
            } else {
                activity.showLoginScreen();
            }
        }
    }
}
