/*
 * Holds the lookup keys for TopoResourceBundle as String constants, each equal to its own field
 * name, so code can name a topology text without repeating a raw string.
 */
package oracle.sysman.eml.rsc.topo;

/**
 * Contains topology resource key IDs 
 */
public final class TopoResourceBundleID
{
    /**
     * Lookups match only the quoted value, not the field name; changing a value also changes the
     * key stored in TopoResourceBundle, which builds its rows from these constants, so anything
     * that looks the key up by its literal string would no longer find it.
     */
    public static final String ZOOM_IN = "ZOOM_IN";
    public static final String ZOOM_OUT = "ZOOM_OUT";
    public static final String EXPAND = "EXPAND";
    public static final String COLLAPSE = "COLLAPSE";
    public static final String ORIGIN_VIEW = "ORIGIN_VIEW";
    public static final String FIT_IN_VIEW = "FIT_IN_VIEW";
    public static final String SAVE_AS = "SAVE_AS";
    public static final String CHANGE_TO_HIERARCHY_LAYOUT = "CHANGE_TO_HIERARCHY_LAYOUT";
    public static final String CHANGE_TO_GRID_LAYOUT = "CHANGE_TO_GRID_LAYOUT";
    public static final String OVERVIEW = "OVERVIEW";
    public static final String SEARCH = "SEARCH";
    public static final String SELECTION_DETAILS = "SELECTION_DETAILS";
    public static final String SUMMARY = "SUMMARY";
    public static final String GO = "GO";
    public static final String LABEL = "LABEL";
    public static final String NAME = "NAME";
    public static final String TYPE = "TYPE";
    public static final String HOST = "HOST";
    public static final String CURRENT_STATUS = "CURRENT_STATUS";
    public static final String WARNING_ALERTS = "WARNING_ALERTS";
    public static final String CRITICAL_ALERTS = "CRITICAL_ALERTS";
    public static final String POLICY_VIOLATIONS = "POLICY_VIOLATIONS";
    public static final String FROM = "FROM";
    public static final String TO = "TO";
    public static final String SVG_PLUGIN_ERROR = "SVG_PLUGIN_ERROR";
    /**
     * These are compile-time constants, so the Java compiler copies their values into every class
     * that uses them; after a value changes, those classes must be recompiled to pick it up.
     */
    public static final String UNKNOWN_STATUS = "UNKNOWN_STATUS";
    public static final String ACCESSIBILITY_ON_MSG = "ACCESSIBILITY_ON_MSG";
    public static final String USER_AGENT_NOT_SUPPORTED_MSG = "USER_AGENT_NOT_SUPPORTED_MSG";
    public static final String SVG_PLUGIN_NOT_AVAILABLE_MSG = "SVG_PLUGIN_NOT_AVAILABLE_MSG";
    public static final String WRONG_SVG_PLUGIN_VERSION_MSG = "WRONG_SVG_PLUGIN_VERSION_MSG";
    public static final String ACTIVEX_NOT_ENABLED_MSG = "ACTIVEX_NOT_ENABLED_MSG";
    public static final String SVG_PLUGIN_OR_ACTIVEX_MSG = "SVG_PLUGIN_OR_ACTIVEX_MSG";
    public static final String SVG_PLUGIN_DOWNLOAD = "SVG_PLUGIN_DOWNLOAD";
    /**
     * This key sits apart from UNKNOWN_STATUS here but next to it in the bundle table; order in
     * either place has no effect.
     */
    public static final String TRUNCATED_LABEL = "TRUNCATED_LABEL";
    public static final String NO_DETAILS = "NO_DETAILS"; // Details not available
    public static final String NOTHING_SELECTED = "NOTHING_SELECTED";
    public static final String MULTIPLE_OBJECTS_SELECTED = "MULTIPLE_OBJECTS_SELECTED";

    // This class is not instantiable. All key IDs are public constants
    private TopoResourceBundleID() {}    
}
