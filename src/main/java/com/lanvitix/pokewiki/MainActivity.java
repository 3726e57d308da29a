/*
 * Hosts the app's single screen: a toolbar, a bottom tab bar and one fragment container whose
 * content each tab swaps. onCreate reuses any fragments it finds by tag after recreation, creates
 * the missing ones, wires the toolbar buttons to whichever list fragment is visible, and registers
 * the tab listener. The tab listener sets which toolbar controls show and replaces the container
 * with the matching fragment. On the Gadgets tab a spinner takes over, and its selection picks one
 * of four gadget fragments through evaluateGadgets. The Inventory tab shows the inventory list
 * when go is non-null and the login fragment when it is null.
 */
package com.lanvitix.pokewiki;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pokegoapi.api.PokemonGo;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnMenuTabClickListener;

public class MainActivity extends AppCompatActivity {
    private BottomBar bottomBar;

    /**
     * Shown on the list and inventory tabs and hidden on the gadgets tab, where the spinner takes
     * its place.
     */
    TextView toolbar_title;
    ImageButton sortBtn;
    ImageButton flipBtn;



    ImageButton login_question;
    ImageButton block_notice;
    ImageButton refresh_inventory;

    /**
     * The inventory tab checks this field: when it is non-null it shows the inventory list, and
     * when it is null it shows the login fragment.
     */
    public PokemonGo go;

    public LoadHelper loadHelper;

    private PkmnListFragment pkmnListFragment;
    private InventoryLoginFragment inventoryLoginFragment;
    private InventoryClosedFragment inventoryClosedFragment;
    private InventoryListFragment inventoryListFragment;
    private GadgetsFragment gadgetsFragment;
    private QualityFragment qualityFragment;
    private BattleFragment battleFragment;
    private EvoFragment evoFragment ;
    private PidgeyFragment pidgeyFragment;

    Spinner gadget_choices;
    /**
     * The last spinner position. It stays -1 until the spinner reports a position, and
     * evaluateGadgets treats -1 like 0 by showing the quality fragment.
     */
    private int gadget_position = -1;
    /**
     * True only while the gadgets tab is selected. evaluateGadgets does nothing while this is
     * false, so spinner callbacks on other tabs leave the current fragment alone.
     */
    boolean gadgetsSelected = false;

    /**
     * These tags are passed to replace() and later to findFragmentByTag in onCreate. Each must be
     * the same in both places, or a recreated activity builds a new fragment instead of reusing
     * the restored one.
     */
    private String POKEMON_LIST_TAG = "MainList";
    private String GADGETS_LIST_TAG = "Gadgets";
    private String INVENTORY_LOGIN_TAG = "InventoryLogin";
    private String INVENTORY_LIST_TAG = "InventoryList";
    private String INVENTORY_CLOSED_TAG = "InventoryClosed";
    String TAG_QUALITY = "Quality";
    String TAG_BATTLE = "Battle";
    String TAG_EVO = "Evo";
    String TAG_PIDGEY = "Pidget";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only gets the shared instance. The Pokemon data it caches is loaded by the first getter
        // call, not here.
        loadHelper = LoadHelper.getInstance();

        //setup toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Pokemon Solid.ttf");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(tf);
        toolbar_title.setTextSize(30);
        toolbar_title.setTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The custom-font title above stands in for the default action bar title, which is turned
        // off here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        gadget_choices = (Spinner) findViewById(R.id.gadget_choices);
        gadget_choices.setVisibility(View.GONE);
        // Spinner entries come from the gadgets_list array. Their order must match the positions
        // evaluateGadgets checks: 1 for evo, 2 for battle, 3 for pidgey, and any other position
        // for quality.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.gadgets_list, R.layout.gadget_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.gadget_dropdown);
        gadget_choices.setAdapter(adapter);
        gadget_choices.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        gadget_choices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Storing the position before evaluating lets a later switch back to the gadgets
                // tab reopen the gadget last chosen.
                gadget_position = position;
                evaluateGadgets();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Setup fragments
        pkmnListFragment = (PkmnListFragment) getSupportFragmentManager().findFragmentByTag(POKEMON_LIST_TAG);
        gadgetsFragment = (GadgetsFragment) getSupportFragmentManager().findFragmentByTag(GADGETS_LIST_TAG);
        inventoryClosedFragment = (InventoryClosedFragment) getSupportFragmentManager().findFragmentByTag(INVENTORY_CLOSED_TAG);
        inventoryLoginFragment = (InventoryLoginFragment) getSupportFragmentManager().findFragmentByTag(INVENTORY_LOGIN_TAG);
        inventoryListFragment = (InventoryListFragment) getSupportFragmentManager().findFragmentByTag(INVENTORY_LIST_TAG);

        if (pkmnListFragment == null) {
            pkmnListFragment = new PkmnListFragment();
        }
        if (gadgetsFragment == null) {
            gadgetsFragment = new GadgetsFragment();
        }
        if (inventoryLoginFragment == null) {
            inventoryLoginFragment = new InventoryLoginFragment();
        }
        if (inventoryListFragment == null) {
            inventoryListFragment = new InventoryListFragment();
        }
        if (inventoryClosedFragment == null) {
            inventoryClosedFragment = new InventoryClosedFragment();
        }

        qualityFragment = (QualityFragment) getSupportFragmentManager().findFragmentByTag(TAG_QUALITY);
        battleFragment = (BattleFragment) getSupportFragmentManager().findFragmentByTag(TAG_BATTLE);
        evoFragment = (EvoFragment) getSupportFragmentManager().findFragmentByTag(TAG_EVO);
        pidgeyFragment = (PidgeyFragment) getSupportFragmentManager().findFragmentByTag(TAG_PIDGEY);

        if (qualityFragment == null) {
            qualityFragment = new QualityFragment();
        }
        if (battleFragment == null) {
            battleFragment = new BattleFragment();
        }
        if (evoFragment == null) {
            evoFragment = new EvoFragment();
        }
        if (pidgeyFragment == null) {
            pidgeyFragment = new PidgeyFragment();
        }


        // Hidden until a list tab is chosen. A click opens or closes the sort drawer of whichever
        // list fragment is visible, and does nothing if neither is.
        sortBtn = (ImageButton) findViewById(R.id.sortBtn);
        sortBtn.setVisibility(View.GONE);
        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pkmnListFragment != null && pkmnListFragment.isVisible()) {
                    pkmnListFragment.toggleDrawer();
                } else if (inventoryListFragment != null && inventoryListFragment.isVisible()){
                    inventoryListFragment.toggleDrawer();
                }
            }
        });

        login_question = (ImageButton) findViewById(R.id.login_question);
        block_notice = (ImageButton) findViewById(R.id.block_notice);
        refresh_inventory = (ImageButton) findViewById(R.id.refresh_inventory);

        // The three inventory controls start hidden. The inventory tab branch and showInventory
        // decide which of them appear.
        login_question.setVisibility(View.GONE);
        block_notice.setVisibility(View.GONE);
        refresh_inventory.setVisibility(View.GONE);

        login_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the login fragment is visible, the same case in which this
                // button is shown.
                if (inventoryLoginFragment != null && inventoryLoginFragment.isVisible()) {
                    String msg = "Inventory+ uses the Pokemon GO API to achieve its functionalities. We give Niantic the right to remove Inventory+ whenever they wish. Users are solely responsible for their PokemonGO account when using Inventory+.";
                    displayErrorDialog("Disclaimer", msg);

                }
            }
        });
        block_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inventoryListFragment != null && inventoryListFragment.isVisible()) {
                    String msg = "PokeWiki has decided to remove the mass transfer function to respect Niantic's write API. Inventory+ feature might also be removed in the future as well.";
                    displayErrorDialog("Announcement", msg);
                }
            }
        });
        refresh_inventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes only while the inventory list is on screen.
                if (inventoryListFragment != null && inventoryListFragment.isVisible()) {
                    inventoryListFragment.refresh();
                }
            }
        });

        flipBtn = (ImageButton) findViewById(R.id.flipBtn);
        flipBtn.setVisibility(View.GONE);
        flipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pkmnListFragment != null && pkmnListFragment.isVisible()) {
                    // The flag is flipped before sortList so that the sort uses the new direction.
                    // The icon is a down arrow for reversed order and an up arrow for normal
                    // order. Example: reverseOrder goes from false to true, the icon becomes the
                    // down arrow, and the list then re-sorts in reverse.
                    pkmnListFragment.reverseOrder =  !pkmnListFragment.reverseOrder;

                    if (pkmnListFragment.reverseOrder) {
                        flipBtn.setImageResource(R.mipmap.down_arrow);
                    } else {
                        flipBtn.setImageResource(R.mipmap.up_arrow);
                    }

                    pkmnListFragment.sortList();
                } else if (inventoryListFragment != null && inventoryListFragment.isVisible()){
                    inventoryListFragment.reverseOrder =  !inventoryListFragment.reverseOrder;

                    if (inventoryListFragment.reverseOrder) {
                        flipBtn.setImageResource(R.mipmap.down_arrow);
                    } else {
                        flipBtn.setImageResource(R.mipmap.up_arrow);
                    }
                    inventoryListFragment.sortList();
                }
            }
        });


        // Initializing the bottombar
        bottomBar = BottomBar.attach(findViewById(R.id.coordinatorLayout), savedInstanceState);
        bottomBar.setItems(R.menu.bottombar_menu);
        bottomBar.setOnMenuTabClickListener(
                new OnMenuTabClickListener() {
                    @Override
                    public void onMenuTabSelected(@IdRes int menuItemId) {
                        // Each branch sets the visibility of every toolbar control, so nothing
                        // from the previous tab stays on screen, and then swaps the container
                        // content.
                        if (menuItemId == R.id.pkmnList) {
                            sortBtn.setVisibility(View.VISIBLE);
                            flipBtn.setVisibility(View.VISIBLE);
                            // The icon follows the fragment's current flag, so after switching
                            // tabs it still matches the list's order.
                            flipBtn.setImageResource(pkmnListFragment.reverseOrder ? R.mipmap.down_arrow : R.mipmap.up_arrow);

                            toolbar_title.setVisibility(View.VISIBLE);
                            gadget_choices.setVisibility(View.GONE);

                            login_question.setVisibility(View.GONE);
                            block_notice.setVisibility(View.GONE);
                            refresh_inventory.setVisibility(View.GONE);
                            gadgetsSelected = false;

                            // Main List
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, pkmnListFragment, POKEMON_LIST_TAG).commit();
                        } else if (menuItemId == R.id.gadgets) {
                            sortBtn.setVisibility(View.GONE);
                            flipBtn.setVisibility(View.GONE);

                            toolbar_title.setVisibility(View.GONE);
                            gadget_choices.setVisibility(View.VISIBLE);

                            login_question.setVisibility(View.GONE);
                            block_notice.setVisibility(View.GONE);
                            refresh_inventory.setVisibility(View.GONE);
                            // Set before evaluateGadgets, which ignores calls while this is false.
                            // The fragment shown is the one for the last spinner position.
                            gadgetsSelected = true;
                            evaluateGadgets();

                        } else if (menuItemId == R.id.inventory) {
                            sortBtn.setVisibility(View.GONE);
                            flipBtn.setVisibility(View.GONE);

                            toolbar_title.setVisibility(View.VISIBLE);
                            gadget_choices.setVisibility(View.GONE);

                            gadgetsSelected = false;
                            // Without a go instance, the login fragment and its disclaimer button
                            // are shown instead of the inventory list.
                            if (go != null) {
                                showInventory();
                            } else {
                                login_question.setVisibility(View.VISIBLE);
                                block_notice.setVisibility(View.GONE);
                                refresh_inventory.setVisibility(View.GONE);
                                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, inventoryLoginFragment, INVENTORY_LOGIN_TAG).commit();
                            }
                        }
                    }

                    @Override
                    public void onMenuTabReSelected(@IdRes int menuItemId) {
                    }
                });

        try {
            // Any exception while setting the font is swallowed, and the bar keeps its default
            // typeface.
            bottomBar.setTypeFace("fonts/WorkSans-Regular.ttf");
        } catch (Exception e) {
        }

    }

    /**
     * hook up the spinner with fragments
     */
    private void evaluateGadgets() {
        // Example: position 2 shows the battle fragment, while 0, -1 or any position above 3 shows
        // the quality fragment.
        if (gadgetsSelected) {
            if (gadget_position == 1) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, evoFragment, TAG_EVO).commit();
            } else if (gadget_position == 2) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, battleFragment, TAG_BATTLE).commit();
            } else if (gadget_position == 3) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, pidgeyFragment, TAG_PIDGEY).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, qualityFragment, TAG_QUALITY).commit();
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the BottomBar's state so it can be restored
        bottomBar.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the inventory list with the sort, flip, notice and refresh controls, taking the flip
     * icon from the inventory fragment's own order flag. The toolbar title and spinner are left as
     * they are.
     */
    public void showInventory() {
        sortBtn.setVisibility(View.VISIBLE);
        flipBtn.setVisibility(View.VISIBLE);
        flipBtn.setImageResource(inventoryListFragment.reverseOrder ? R.mipmap.down_arrow : R.mipmap.up_arrow);

        login_question.setVisibility(View.GONE);
        block_notice.setVisibility(View.VISIBLE);
        refresh_inventory.setVisibility(View.VISIBLE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, inventoryListFragment, INVENTORY_LIST_TAG).commit();

    }

    /**
     * Switches the container to the login fragment unless that fragment is already visible, which
     * avoids a redundant transaction. Only the sort and flip buttons are hidden here; the other
     * toolbar controls keep their current visibility.
     */
    public void showLoginScreen() {
        sortBtn.setVisibility(View.GONE);
        flipBtn.setVisibility(View.GONE);

        InventoryLoginFragment f = (InventoryLoginFragment) getSupportFragmentManager().findFragmentByTag(INVENTORY_LOGIN_TAG);
        if (f == null || !f.isVisible()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, inventoryLoginFragment, INVENTORY_LOGIN_TAG).commit();
        }
    }

    /**
     * Shows a modal alert with the given title and message and a single OK button that cancels it.
     * It is used for both the disclaimer and the announcement.
     */
    public void displayErrorDialog(String title, String dialogMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(dialogMessage)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog a;

        // create alert dialog
        a = alertDialogBuilder.create();

        //show dialog
        a.show();

    }

    /**
     * Returns true when the system reports any active network info, and does not look further at
     * that network's state.
     */
    public boolean isNetworkConnected() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

}
