/*
 * Translates lowercase type names into numeric indexes and badge drawables, and builds an 18 by 18
 * table of damage multipliers keyed by those indexes. The integer constants 0 to 17 serve both as
 * the return values of getIndex and as the row and column positions of effectiveChart, so a value
 * from getIndex can index the chart directly. Names that match none of the listed types fall back
 * to the normal index or drawable.
 */
package com.lanvitix.pokewiki;

public class PokemonType {
    /**
     * Each constant must stay unique and within 0 to 17, because effectiveChart allocates exactly
     * 18 rows and columns and writes to them by these values.
     */
    public static int NORMAL = 0;
    public static int FIRE = 1;
    public static int WATER = 2;
    public static int ELECTRIC = 3;
    public static int GRASS = 4;
    public static int ICE = 5;
    public static int FIGHTING = 6;
    public static int POISON = 7;
    public static int GROUND = 8;
    public static int FLY = 9;
    public static int PSYCHIC = 10;
    public static int BUG = 11;
    public static int ROCK = 12;
    public static int GHOST = 13;
    public static int DRAGON = 14;
    public static int DARK = 15;
    public static int STEEL = 16;
    public static int FAIRY = 17;

    /**
     * Compares against exact lowercase names in a fixed order. Matching is case-sensitive, so
     * "Fire" and any unknown text return NORMAL, as does "normal" itself through the final
     * fallback. A null argument throws on the first equals call.
     */
    public static int getIndex(String type) {
        return type.equals("fire") ? FIRE :
                type.equals("water") ? WATER :
                        type.equals("electric") ? ELECTRIC :
                                type.equals("grass") ? GRASS :
                                        type.equals("ice") ? ICE :
                                                type.equals("fighting") ? FIGHTING :
                                                        type.equals("poison") ? POISON :
                                                                type.equals("ground") ? GROUND :
                                                                        type.equals("flying") ? FLY :
                                                                                type.equals("psychic") ? PSYCHIC :
                                                                                        type.equals("bug") ? BUG :
                                                                                                type.equals("rock") ? ROCK :
                                                                                                        type.equals("ghost") ? GHOST :
                                                                                                                type.equals("dragon") ? DRAGON :
                                                                                                                        type.equals("dark") ? DARK :
                                                                                                                                type.equals("steel") ? STEEL :
                                                                                                                                        type.equals("fairy") ? FAIRY :
                                                                                                                                                NORMAL;
    }

    /**
     * Uses the same name list and order as getIndex but returns a drawable resource id; unmatched
     * names get the normal drawable. PkmnListAdapter draws its type badges through this.
     */
    public static int getDrawableId(String type) {
        return type.equals("fire") ? R.drawable.fire :
                type.equals("water") ? R.drawable.water :
                        type.equals("electric") ? R.drawable.electric :
                                type.equals("grass") ? R.drawable.grass :
                                        type.equals("ice") ? R.drawable.ice :
                                                type.equals("fighting") ? R.drawable.fighting :
                                                        type.equals("poison") ? R.drawable.poison :
                                                                type.equals("ground") ? R.drawable.ground :
                                                                        type.equals("flying") ? R.drawable.flying :
                                                                                type.equals("psychic") ? R.drawable.psychic :
                                                                                        type.equals("bug") ? R.drawable.bug :
                                                                                                type.equals("rock") ? R.drawable.rock :
                                                                                                        type.equals("ghost") ? R.drawable.ghost :
                                                                                                                type.equals("dragon") ? R.drawable.dragon :
                                                                                                                        type.equals("dark") ? R.drawable.dark :
                                                                                                                                type.equals("steel") ? R.drawable.steel :
                                                                                                                                        type.equals("fairy") ? R.drawable.fairy :
                                                                                                                                                R.drawable.normal;
    }

    /**
     * Builds a new array on each call, so a caller may change its copy without affecting later
     * calls. Entries hold only three values: 1 for neutral, 1.25 for strong and 0.8 for weak.
     * Because 1.25 times 0.8 is about 1, one strong and one weak entry multiplied together roughly
     * cancel.
     */
    public static float[][] effectiveChart() {
        // The first index is the attacking type and the second the defending type, which is why
        // swapped pairs can differ.
        float[][] effective_chart = new float[18][18];
        // Every cell starts at the neutral 1, so only the exceptions below need writing, and any
        // pair not listed stays neutral.
        for (int i = 0; i < 18; i++) {
            for (int j = 0; j < 18; j++) {
                effective_chart[i][j] = 1f;
            }
        }

        // Normal has no strong entries, only weak ones against rock, ghost and steel, at the same
        // 0.8 as every other weak pair.
        effective_chart[NORMAL][ROCK] = 0.8f;
        effective_chart[NORMAL][GHOST] = 0.8f;
        effective_chart[NORMAL][STEEL] = 0.8f;

        // Entries are grouped by the first index, and no cell is assigned twice, so the order of
        // assignments within or across groups does not change the result.
        effective_chart[FIRE][FIRE] = 0.8f;
        effective_chart[FIRE][WATER] = 0.8f;
        effective_chart[FIRE][GRASS] = 1.25f;
        effective_chart[FIRE][ICE] = 1.25f;
        effective_chart[FIRE][BUG] = 1.25f;
        effective_chart[FIRE][ROCK] = 0.8f;
        effective_chart[FIRE][DRAGON] = 0.8f;
        effective_chart[FIRE][STEEL] = 1.25f;

        // [WATER][FIRE] at 1.25 mirrors [FIRE][WATER] at 0.8, so swapping the two indexes gives a
        // different answer.
        effective_chart[WATER][FIRE] = 1.25f;
        effective_chart[WATER][WATER] = 0.8f;
        effective_chart[WATER][GRASS] = 0.8f;
        effective_chart[WATER][GROUND] = 1.25f;
        effective_chart[WATER][ROCK] = 1.25f;
        effective_chart[WATER][DRAGON] = 0.8f;

        effective_chart[ELECTRIC][WATER] = 1.25f;
        effective_chart[ELECTRIC][FLY] = 1.25f;
        effective_chart[ELECTRIC][GRASS] = 0.8f;
        effective_chart[ELECTRIC][ELECTRIC] = 0.8f;
        effective_chart[ELECTRIC][DRAGON] = 0.8f;
        effective_chart[ELECTRIC][GROUND] = 0.8f;

        effective_chart[GRASS][FIRE] = 0.8f;
        effective_chart[GRASS][WATER] = 1.25f;
        effective_chart[GRASS][GRASS] = 0.8f;
        effective_chart[GRASS][POISON] = 0.8f;
        effective_chart[GRASS][GROUND] = 1.25f;
        effective_chart[GRASS][FLY] = 0.8f;
        effective_chart[GRASS][BUG] = 0.8f;
        effective_chart[GRASS][ROCK] = 1.25f;
        effective_chart[GRASS][DRAGON] = 0.8f;
        effective_chart[GRASS][STEEL] = 0.8f;

        effective_chart[ICE][FIRE] = 0.8f;
        effective_chart[ICE][WATER] = 0.8f;
        effective_chart[ICE][GRASS] = 1.25f;
        effective_chart[ICE][ICE] = 0.8f;
        effective_chart[ICE][GROUND] = 1.25f;
        effective_chart[ICE][FLY] = 1.25f;
        effective_chart[ICE][DRAGON] = 1.25f;
        effective_chart[ICE][STEEL] = 0.8f;

        effective_chart[FIGHTING][NORMAL] = 1.25f;
        effective_chart[FIGHTING][ICE] = 1.25f;
        effective_chart[FIGHTING][FLY] = 0.8f;
        effective_chart[FIGHTING][POISON] = 0.8f;
        effective_chart[FIGHTING][BUG] = 0.8f;
        effective_chart[FIGHTING][PSYCHIC] = 0.8f;
        effective_chart[FIGHTING][GHOST] = 0.8f;
        effective_chart[FIGHTING][ROCK] = 1.25f;
        effective_chart[FIGHTING][DARK] = 1.25f;
        effective_chart[FIGHTING][STEEL] = 1.25f;
        effective_chart[FIGHTING][FAIRY] = 0.8f;

        effective_chart[POISON][GRASS] = 1.25f;
        effective_chart[POISON][POISON] = 0.8f;
        effective_chart[POISON][GROUND] = 0.8f;
        effective_chart[POISON][ROCK] = 0.8f;
        effective_chart[POISON][GHOST] = 0.8f;
        effective_chart[POISON][STEEL] = 0.8f;
        effective_chart[POISON][FAIRY] = 1.25f;

        effective_chart[GROUND][FIRE] = 1.25f;
        effective_chart[GROUND][ELECTRIC] = 1.25f;
        effective_chart[GROUND][GRASS] = 0.8f;
        effective_chart[GROUND][POISON] = 1.25f;
        effective_chart[GROUND][FLY] = 0.8f;
        effective_chart[GROUND][BUG] = 0.8f;
        effective_chart[GROUND][ROCK] = 1.25f;
        effective_chart[GROUND][STEEL] = 1.25f;

        // The flying row and column use the FLY constant, which getIndex returns for the name
        // "flying".
        effective_chart[FLY][ELECTRIC] = 0.8f;
        effective_chart[FLY][GRASS] = 1.25f;
        effective_chart[FLY][FIGHTING] = 1.25f;
        effective_chart[FLY][BUG] = 1.25f;
        effective_chart[FLY][ROCK] = 0.8f;
        effective_chart[FLY][STEEL] = 0.8f;

        effective_chart[PSYCHIC][FIGHTING] = 1.25f;
        effective_chart[PSYCHIC][POISON] = 1.25f;
        effective_chart[PSYCHIC][PSYCHIC] = 0.8f;
        effective_chart[PSYCHIC][DARK] = 0.8f;
        effective_chart[PSYCHIC][STEEL] = 0.8f;

        effective_chart[BUG][FIRE] = 0.8f;
        effective_chart[BUG][FIGHTING] = 0.8f;
        effective_chart[BUG][POISON] = 0.8f;
        effective_chart[BUG][FLY] = 0.8f;
        effective_chart[BUG][GHOST] = 0.8f;
        effective_chart[BUG][STEEL] = 0.8f;
        effective_chart[BUG][FAIRY] = 0.8f;
        effective_chart[BUG][GRASS] = 1.25f;
        effective_chart[BUG][PSYCHIC] = 1.25f;
        effective_chart[BUG][DARK] = 1.25f;

        effective_chart[ROCK][FIRE] = 1.25f;
        effective_chart[ROCK][ICE] = 1.25f;
        effective_chart[ROCK][FLY] = 1.25f;
        effective_chart[ROCK][BUG] = 1.25f;
        effective_chart[ROCK][FIGHTING] = 0.8f;
        effective_chart[ROCK][GROUND] = 0.8f;
        effective_chart[ROCK][STEEL] = 0.8f;

        // Ghost and dragon are the only types scoring 1.25 against themselves. Fire, water,
        // electric, grass, ice, poison, psychic, dark and steel score 0.8 against themselves.
        // Normal, fighting, ground, flying, bug, rock and fairy have no self entry and stay at 1.
        effective_chart[GHOST][NORMAL] = 0.8f;
        effective_chart[GHOST][PSYCHIC] = 1.25f;
        effective_chart[GHOST][GHOST] = 1.25f;
        effective_chart[GHOST][DARK] = 0.8f;

        effective_chart[DRAGON][STEEL] = 0.8f;
        effective_chart[DRAGON][DRAGON] = 1.25f;
        effective_chart[DRAGON][FAIRY] = 0.8f;

        effective_chart[DARK][FIGHTING] = 0.8f;
        effective_chart[DARK][DARK] = 0.8f;
        effective_chart[DARK][FAIRY] = 0.8f;
        effective_chart[DARK][GHOST] = 1.25f;
        effective_chart[DARK][PSYCHIC] = 1.25f;

        effective_chart[STEEL][ICE] = 1.25f;
        effective_chart[STEEL][ROCK] = 1.25f;
        effective_chart[STEEL][FAIRY] = 1.25f;
        effective_chart[STEEL][STEEL] = 0.8f;
        effective_chart[STEEL][FIRE] = 0.8f;
        effective_chart[STEEL][WATER] = 0.8f;
        effective_chart[STEEL][ELECTRIC] = 0.8f;

        effective_chart[FAIRY][FIRE] = 0.8f;
        effective_chart[FAIRY][POISON] = 0.8f;
        effective_chart[FAIRY][STEEL] = 0.8f;
        effective_chart[FAIRY][DRAGON] = 1.25f;
        effective_chart[FAIRY][DARK] = 1.25f;
        effective_chart[FAIRY][FIGHTING] = 1.25f;

        // No cell is 0, so the chart never marks a pair as having no effect; the smallest
        // multiplier is 0.8 and the largest 1.25.
        return effective_chart;
    }

}
