/*
 * Defines the string keys shared by the base bundle and every locale bundle, so each translation
 * table is indexed by the same set of names.
 */
package oracle.sysman.eml.rsc.tv;

public final class TVResourceBundleID 
{
    /**
     * Each value equals its own field name, and the bundles reference these constants rather than
     * literal strings.
     */
    public final static String EXPAND_COLLAPSE = "EXPAND_COLLAPSE";
    public final static String EXPAND_COLLAPSE_GROUP = "EXPAND_COLLAPSE_GROUP";
    public final static String PREVIOUS = "PREVIOUS";
    public final static String NEXT = "NEXT";
    public final static String SYSTEM_TOPOLOGY_IMG = "SYSTEM_TOPOLOGY_IMG";
    public final static String UP = "UP";
    public final static String DOWN = "DOWN";
    public final static String RIGHT = "RIGHT";
    public final static String LEFT = "LEFT";
    public final static String CENTER = "CENTER";
    public final static String ZOOM_IN = "ZOOM_IN";
    public final static String ZOOM_OUT = "ZOOM_OUT";
    public final static String HIDE_SHOW_OVERVIEW = "HIDE_SHOW_OVERVIEW";
    public final static String TIER = "TIER";
    public final static String NUMERICSEPERATOR = "NUMERICSEPERATOR";
    public final static String CLICKTOISOLATELINKS = "CLICKTOISOLATELINKS";

    /**
     * The private constructor keeps this a holder of constants that is never instantiated.
     */
    private TVResourceBundleID()
    {
    }
}
