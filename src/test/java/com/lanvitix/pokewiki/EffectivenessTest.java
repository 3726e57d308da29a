/*
 * Checks Utilities' effectiveness lists for a two-type, a one-type and a typeless defender.
 */
package com.lanvitix.pokewiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class EffectivenessTest {

    @Test
    public void aProductOfExactlyOneIsNeither() {
        // Fire does 0.8 to water and 1.25 to grass.
        assertFalse(Utilities.getEffectives("water", "grass").contains("fire"));
        assertFalse(Utilities.getInEffectives("water", "grass").contains("fire"));
        assertTrue(Utilities.getEffectives("water", "grass").contains("flying"));
    }

    @Test
    public void oneTypeOrNone() {
        // Expected lists follow TYPE_NAMES order, since the types are collected by attacking
        // index.
        assertEquals(Arrays.asList("electric", "grass"), Utilities.getEffectives("water", null));
        assertEquals(Arrays.asList("fire", "water", "ice", "steel"), Utilities.getInEffectives("water", null));
        // With both types null the multiplier stays at 1, so neither list gets any type.
        assertTrue(Utilities.getEffectives(null, null).isEmpty());
        assertTrue(Utilities.getInEffectives(null, null).isEmpty());
    }
}
