/*
 * Three IV fields share one TextWatcher, so any edit to any of them reruns calculate, which reads
 * all three afresh and either writes the percentage and star images or clears them. calculate also
 * runs once right after the views are found, so the screen opens with empty stars. It depends on
 * the views found in onActivityCreated, which must come after onCreateView has inflated the
 * layout.
 */
package com.lanvitix.pokewiki;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rates a Pokémon from its attack, defense and stamina IVs the way InventoryAdapter does: their
 * sum over 45 as a percentage, and 1 to 5 stars in 20-point bands.
 */
public class QualityFragment extends Fragment {

    private View view;
    EditText iv_attack, iv_defense, iv_stamina;
    TextView quality;
    ImageView[] stars;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_quality, container, false);
        setHasOptionsMenu(false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        iv_attack = (EditText) view.findViewById(R.id.iv_attack);
        iv_defense = (EditText) view.findViewById(R.id.iv_defense);
        iv_stamina = (EditText) view.findViewById(R.id.iv_stamina);
        quality = (TextView) view.findViewById(R.id.quality);
        quality.setTypeface(Utilities.getWorkSans(getContext()));
        // Order matters: calculate fills stars[i] when i is below the star count, so star1 is
        // filled first.
        stars = new ImageView[]{(ImageView) view.findViewById(R.id.star1), (ImageView) view.findViewById(R.id.star2),
                (ImageView) view.findViewById(R.id.star3), (ImageView) view.findViewById(R.id.star4),
                (ImageView) view.findViewById(R.id.star5)};

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculate();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        iv_attack.addTextChangedListener(watcher);
        iv_defense.addTextChangedListener(watcher);
        iv_stamina.addTextChangedListener(watcher);
        calculate();
    }

    /**
     * Shows the rating once all three fields hold an IV from 0 to 15, and clears it otherwise.
     */
    private void calculate() {
        int sum = 0;
        for (EditText field : new EditText[]{iv_attack, iv_defense, iv_stamina}) {
            String text = field.getText().toString().trim();
            // Text is trimmed first, so " 7 " reads as 7; an empty field becomes -1 and takes the
            // clearing branch.
            int iv = text.isEmpty() ? -1 : Integer.parseInt(text);
            if (iv < 0 || iv > 15) {
                quality.setText("");
                for (ImageView star : stars) {
                    star.setImageResource(R.drawable.empty_star_icon);
                }
                // Stops at the first invalid field, so a partly summed total is never shown.
                return;
            }
            sum += iv;
        }
        // 45 is three IVs of at most 15 each. Example: 15, 15 and 6 give 36 / 45 = 80.00%.
        double pkm_quality = (sum / 45.0) * 100.0;
        // The same bands as InventoryAdapter: below 20 is 1 star, and 80 or more is 5.
        int num_stars = Math.min(5, (int) (pkm_quality / 20) + 1);
        quality.setText("Quality: " + String.format("%.2f", pkm_quality) + "%");
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < num_stars ? R.drawable.filled_star_icon : R.drawable.empty_star_icon);
        }
    }
}
