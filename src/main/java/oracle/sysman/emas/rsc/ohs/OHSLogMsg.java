/*
 * Defines a list-backed resource bundle whose lookup table holds a single entry, and a run of
 * string constants that sit outside that table. The bundle base calls getContents to build its key
 * map, so only rows in contents can be found by key.
 */
package oracle.sysman.emas.rsc.ohs;

import java.util.ListResourceBundle;

public class OHSLogMsg extends ListResourceBundle
{
    // ---------------------- PUBLIC METHODS ----------------------

    public Object[][] getContents()
    {
        // Returns the shared static array, not a copy; the bundle base reads it to build its key
        // map on first lookup.
        return contents;
    }

    /**
     * Compile-time constants, each set to "OBSOLETE"; reading one yields that inlined text and
     * does not go through a bundle lookup.
     */
    public static final String EM_00551 = "OBSOLETE";
    public static final String EM_00552 = "OBSOLETE";
    public static final String EM_00553 = "OBSOLETE";
    public static final String EM_00554 = "OBSOLETE";
    public static final String EM_00555 = "OBSOLETE";
    public static final String EM_00556 = "OBSOLETE";
    public static final String EM_00557 = "OBSOLETE";
    public static final String EM_00558 = "OBSOLETE";
    public static final String EM_00559 = "OBSOLETE";
    public static final String EM_00560 = "OBSOLETE";
    public static final String EM_00561 = "OBSOLETE";
    public static final String EM_00562 = "OBSOLETE";
    public static final String EM_00563 = "OBSOLETE";
    public static final String EM_00564 = "OBSOLETE";
    public static final String EM_00565 = "OBSOLETE";
    public static final String EM_00566 = "OBSOLETE";
    public static final String EM_00567 = "OBSOLETE";
    public static final String EM_00568 = "OBSOLETE";
    public static final String EM_00569 = "OBSOLETE";
    public static final String EM_00570 = "OBSOLETE";
    public static final String EM_00571 = "OBSOLETE";
    public static final String EM_00572 = "OBSOLETE";

    private static final Object[][] contents =
            {
                    {"oracle.core.ojdl.logging.MessageIdKeyResourceBundle", ""}
            };

}
