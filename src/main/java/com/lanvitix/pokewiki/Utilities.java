package com.lanvitix.pokewiki;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Shared helpers: bundled text and fonts, downsampled images, and type effectiveness.
 */
public class Utilities {

    /**
     * Index i names chart row i, so this order must match the rows of
     * PokemonType.effectiveChart().
     */
    private static final String[] TYPE_NAMES = {"normal", "fire", "water", "electric", "grass", "ice",
            "fighting", "poison", "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark",
            "steel", "fairy"};

    /**
     * Returns the asset's text, or an empty string when it can't be read, so that parsing it fails
     * with a JSONException.
     */
    public static String readFromAssets(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        // The text is read as UTF-8. Every line, including the last, ends with '\n' whatever break
        // the file used.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset gives an empty string instead of an exception.
            return "";
        }
        return text.toString();
    }

    public static Typeface getWorkSans(Context context) {
        // createFromAsset throws if the font file is missing from the assets.
        return Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Regular.ttf");
    }

    /**
     * Decodes the drawable at the largest power-of-two reduction that still covers the requested
     * width and height.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        int inSampleSize = 1;
        // Example: a 1000x800 image asked for at 200x200 passes at 2 (500x400) and at 4 (250x200),
        // but 8 gives 125 wide, so inSampleSize stays 4.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Second pass: the real decode at the chosen reduction.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * The attacking types that do more than normal damage to this type pair.
     */
    public static ArrayList<String> getEffectives(String type1, String type2) {
        return typesByMultiplier(type1, type2, true);
    }

    /**
     * The attacking types that do less than normal damage to this type pair.
     */
    public static ArrayList<String> getInEffectives(String type1, String type2) {
        return typesByMultiplier(type1, type2, false);
    }

    /**
     * Multiplies the chart's entries for each given defending type in float, so that 1.25 x 0.8
     * comes to exactly 1, and keeps the attacking types whose product is above 1, or below it.
     */
    private static ArrayList<String> typesByMultiplier(String type1, String type2, boolean above) {
        float[][] chart = PokemonType.effectiveChart();
        ArrayList<String> types = new ArrayList<String>();
        for (int attack = 0; attack < TYPE_NAMES.length; attack++) {
            float multiplier = 1f;
            // A null type is skipped and counts as 1. With both null every product stays 1, so
            // both lists come back empty.
            if (type1 != null) {
                multiplier *= chart[attack][PokemonType.getIndex(type1)];
            }
            if (type2 != null) {
                multiplier *= chart[attack][PokemonType.getIndex(type2)];
            }
            // A product of exactly 1 goes into neither list.
            if (above ? multiplier > 1f : multiplier < 1f) {
                types.add(TYPE_NAMES[attack]);
            }
        }
        return types;
    }
}
