/*
 * Hosts a toolbar spinner that switches a single container between four tool screens, each held as
 * a child fragment. onActivityCreated reuses any child already registered under its tag and
 * creates the rest. Each spinner choice then replaces the container's content with the matching
 * instance under that same tag, so later tag lookups find it. Position 1 shows evolution, 2
 * battle, 3 pidgey, and 0 or any other position shows quality.
 */
package com.lanvitix.pokewiki;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class GadgetsFragment extends Fragment{
    private View view;
    private MainActivity activity;
    private Context context;
    private QualityFragment qualityFragment;
    private BattleFragment battleFragment;
    private EvoFragment evoFragment;
    private PidgeyFragment pidgeyFragment;


    /**
     * The tags each child is added under in onItemSelected. The lookups in onActivityCreated only
     * find existing children if these values match.
     */
    String TAG_QUALITY="Quality";
    String TAG_BATTLE="Battle";
    String TAG_EVO="Evo";
    String TAG_PIDGEY="Pidget";

    private int TabPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gadgets, container, false);
        setHasOptionsMenu(false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) getActivity();
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        final Spinner gadget_choices = (Spinner) view.findViewById(R.id.gadget_choices);

        // Spinner entries come from the gadgets_list array, and their order must match the
        // position checks in onItemSelected.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
                R.array.gadgets_list, R.layout.gadget_spinner_item);

        adapter.setDropDownViewResource(R.layout.gadget_dropdown);
        gadget_choices.setAdapter(adapter);

        // Tints the spinner's background white.
        gadget_choices.getBackground().setColorFilter(Color.WHITE,
                PorterDuff.Mode.SRC_ATOP);

        // Makes the toolbar the action bar and hides its title, so the spinner stands where the
        // title would be.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        qualityFragment = (QualityFragment) getChildFragmentManager().findFragmentByTag(TAG_QUALITY);
        battleFragment = (BattleFragment) getChildFragmentManager().findFragmentByTag(TAG_BATTLE);
        evoFragment = (EvoFragment) getChildFragmentManager().findFragmentByTag(TAG_EVO);
        pidgeyFragment =  (PidgeyFragment) getChildFragmentManager().findFragmentByTag(TAG_PIDGEY);

        Log.d("Jordan",(qualityFragment==null) +","+(battleFragment==null));
        if (qualityFragment == null)
            qualityFragment = new QualityFragment();

        if (battleFragment == null)
            battleFragment = new BattleFragment();

        if (evoFragment == null)
            evoFragment = new EvoFragment();

        if (pidgeyFragment == null)
            pidgeyFragment = new PidgeyFragment();

        // The instances are kept in fields, so switching back to a screen reattaches the same
        // object and anything held in its fields survives, such as the selection in EvoFragment.
        // Spinner reports its initial selection too, so a screen is loaded without any user tap.
        gadget_choices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(position==1) {
                    getChildFragmentManager().beginTransaction().replace(R.id.gadget_container, evoFragment, TAG_EVO).commit();
                }
                else if(position==2){
                    getChildFragmentManager().beginTransaction().replace(R.id.gadget_container, battleFragment, TAG_BATTLE).commit();
                }
                else if(position==3){
                    getChildFragmentManager().beginTransaction().replace(R.id.gadget_container, pidgeyFragment, TAG_PIDGEY).commit();
                }
                else {
                    getChildFragmentManager().beginTransaction().replace(R.id.gadget_container, qualityFragment, TAG_QUALITY).commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
