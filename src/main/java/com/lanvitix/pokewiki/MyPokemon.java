/*
 * Wraps one JSON record and reads each attribute from it when asked, returning a default instead
 * of throwing when a key is missing. The constructor decides canEvolve once, from the record's id
 * and its Evo list.
 */
package com.lanvitix.pokewiki;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPokemon {

    /**
     * Every getter reads from this object, so values are parsed again on each call, and getArray
     * builds a new list each time.
     */
    private JSONObject json;
    public boolean canEvolve = false;

    public MyPokemon(JSONObject obj) {
        json = obj;

        ArrayList evos = getEvo();
        String id = getId();

        // Ids "133" to "136" are handled before the list check: "133" can evolve and the other
        // three cannot.
        if ("133".equals(id)) {
            canEvolve = true;
        } else if ("134".equals(id) || "135".equals(id) || "136".equals(id)) {
            canEvolve = false;
        } else {

            // indexOf matches through String.equals, so only string entries equal to the id count.
            // Example: with Evo ["1","2","3"], id "2" gives 1 < 2, so true, and id "3" gives 2 <
            // 2, so false. An id missing from a non-empty list gives -1 and counts as able to
            // evolve. An empty list gives -1 < -1, so false.
            if (evos.indexOf(id) < (evos.size() - 1)) {
                canEvolve = true;
            } else {
                canEvolve = false;
            }
        }

    }

    /**
     * A missing key yields an empty string. In the same way, the numeric readers below yield 0 and
     * getArray yields an empty list.
     */
    private String getString(String attrName) {
        String value = "";

        try {

            value = json.getString(attrName);

        } catch (JSONException e) {
        }
        return value;
    }

    private double getDouble(String attrName) {
        double value = 0;

        try {
            value = json.getDouble(attrName);

        } catch (JSONException e) {
        }
        return value;
    }

    private int getInt(String attrName) {
        int value = 0;

        try {
            value = json.getInt(attrName);

        } catch (JSONException e) {
        }
        return value;
    }

    private ArrayList getArray(String attrName) {
        ArrayList value = new ArrayList();

        try {
            JSONArray arr = json.getJSONArray(attrName);
            for (int i = 0; i < arr.length(); i++) {
                // Elements keep their JSON types, so numbers stay numbers rather than becoming
                // strings.
                value.add(arr.get(i));
            }
        } catch (JSONException e) {
        }
        return value;
    }


    @Override
    public String toString() {
        return getString("Name");
    }

    public double getEvoCPM() {
        return getDouble("EvoCPM");
    }

    public double getEvoCPMin() {
        return getDouble("EvoCPMMin");
    }

    public double getEvoCPMax() {
        return getDouble("EvoCPMMax");
    }

    public double getBaseCaptureRate() {
        return getDouble("Base Capture Rate");
    }

    public int getBaseDefense() {
        return getInt("Base Defense");
    }

    public String getHPTier() {
        return getString("HP_Tier");
    }

    public String getName() {
        return getString("Name");
    }

    public int getBaseAttack() {
        return getInt("Base Attack");
    }

    public ArrayList getEvo() {
        return getArray("Evo");
    }

    public double getHeight_m() {
        return getDouble("Height_m");
    }

    public ArrayList getFast_Att() {
        return getArray("Fast_Att");
    }

    public double getBaseFleeRate() {
        return getDouble("Base Flee Rate");
    }

    public double getWeight_kg() {
        return getDouble("Weight_kg");
    }

    public double getMaxCP() {
        return getDouble("Max CP");
    }

    public int getCPGrowth() {
        return getInt("CP_Growth");
    }

    public int getEgg_Dist_km() {
        return getInt("Egg_Dist_km");
    }

    public ArrayList getSpec_Att() {
        return getArray("Spec_Att");
    }

    public int getBaseStamina() {
        return getInt("Base Stamina");
    }

    public ArrayList getEvo_Req() {
        return getArray("Evo_Req");
    }

    public ArrayList getTypes() {
        return getArray("Type");
    }

    public String getId() {
        return getString("id");
    }


}
