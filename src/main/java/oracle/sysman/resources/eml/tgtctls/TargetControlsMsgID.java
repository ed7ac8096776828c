/*
 * Defines the String keys used to look up the target controls text in TargetControlsMsg and its
 * locale variants. The bundle matches on each constant's value, not its Java name, so a constant
 * and its table row stay linked only while both refer to the same constant. The class holds only
 * constants and cannot be instantiated.
 */
package oracle.sysman.resources.eml.tgtctls;

/**
 * These are compile-time constant Strings, so classes that reference them have the values inlined
 * when they are compiled. Changing a value therefore requires recompiling those classes as well as
 * rebuilding the bundle.
 */
public class TargetControlsMsgID {
    public static final String PAGE_REFRESHED = "PAGE_REFRESHED";
    /**
     * The key value is "REFRESH", which differs from the constant name. A locale bundle that
     * writes the literal key instead of using this constant must spell it "REFRESH".
     */
    public static final String REFRESH_LABEL = "REFRESH";
    public static final String SELECT_COLUMNS = "SELECT_COLUMNS";
    public static final String TARGET = "TARGET";
    public static final String TYPE = "TYPE";
    public static final String FULL_TARGET_NAME = "FULL_TARGET_NAME";
    public static final String ALL_TARGET_NAMES = "ALL_TARGET_NAMES";
    public static final String ALL_TARGET_TYPES = "ALL_TARGET_TYPES";
    public static final String SEARCH_LABEL = "SEARCH_LABEL";
    public static final String SEARCH_BUTTON = "SEARCH_BUTTON";
    public static final String ADVANCED_SEARCH = "ADVANCED_SEARCH";
    public static final String ADVANCED_SEARCH_LABEL = "ADVANCED_SEARCH_LABEL";
    public static final String SIMPLE_SEARCH = "SIMPLE_SEARCH";
    public static final String SELECTION_LABEL = "SELECTION_LABEL";
    public static final String GOTO_LABEL = "GOTO_LABEL";
    public static final String SAVE_AS_LABEL = "SAVE_AS_LABEL";
    public static final String SAVE_AS_GROUP_LABEL = "SAVE_AS_GROUP_LABEL";
    public static final String EMPTY_SELECTION = "EMPTY_SELECTION";
    public static final String EMPTY_CONTENT = "EMPTY_CONTENT";
    public static final String VIEW_AS_LIST = "VIEW_AS_LIST";
    public static final String VIEW_AS_HIERARCHY = "VIEW_AS_HIERARCHY";
    public static final String VIEW_AS_ARRANGE = "VIEW_AS_ARRANGE";
    public static final String GRIDNAV_TITLE = "GRIDNAV_TITLE";
    public static final String GRIDNAV_CONTEXT_TITLE = "GRIDNAV_CONTEXT_TITLE";
    public static final String BROWSE_TARGETS="BROWSE_TARGETS";
    public static final String RECENT_TARGETS="RECENT_TARGETS";
    public static final String SEARCH_FOR_TARGETS = "SEARCH_FOR_TARGETS";
    public static final String ALL_TARGETS = "ALL_TARGETS";
    /**
     * The _ELL key carries the ellipsis form "All Targets...", while ALL_TARGETS holds the same
     * words without it.
     */
    public static final String ALL_TARGETS_ELL = "ALL_TARGETS_ELL";
    public static final String ALL_TARGETS_TOOLTIP = "ALL_TARGETS_TOOLTIP";
    public static final String TARGET_HISTORY = "TARGET_HISTORY";
    /**
     * Paired with TARGET_HISTORY; the bundle gives it the same word with an ampersand inserted,
     * "Hist&ory".
     */
    public static final String TARGET_HISTORY_AK = "TARGET_HISTORY_AK";
    /**
     * Its text takes two arguments, {0} followed by {1}, and callers must pass them in that order;
     * for example, 12 and "Database" would give "12 Database Targets Found".
     */
    public static final String TARGETS_FOUND = "TARGETS_FOUND";
    // Target selector strings
    public static final String TARGET_SELECTOR = "TARGET_SELECTOR";
    public static final String TARGET_SELECTOR_DEFAULT_HEADER = "TARGET_SELECTOR_DEFAULT_HEADER";
    public static final String CHILD_NAME = "CHILD_NAME";
    public static final String CHILD_TYPE = "CHILD_TYPE";
    public static final String MEMBER_OF = "MEMBER_OF";
    public static final String ON_HOST = "ON_HOST";
    public static final String TARGET_NAME = "TARGET_NAME";
    public static final String TARGET_TYPE = "TARGET_TYPE";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String HOST_NAME = "HOST_NAME";
    public static final String STATUS = "STATUS";
    public static final String EMD_URL = "EMD_URL";
    public static final String TIMEZONE = "TIMEZONE";
    public static final String TARGETS_SELECTED = "TARGETS_SELECTED";
    public static final String MODE = "MODE";
    public static final String MULTI_SELECT = "MULTI_SELECT";
    public static final String SINGLE_SELECT = "SINGLE_SELECT";
    public static final String NO_TARGETS_FOUND = "NO_TARGETS_FOUND";
    /**
     * Its text takes one argument, the row limit: with 200 it reads "Only 200 Targets Shown".
     * MAXIMUM_TS_ROWS_DETAIL below takes the same single argument.
     */
    public static final String MAXIMUM_TS_ROWS_SUMMARY = "MAXIMUM_TS_ROWS_SUMMARY";
    public static final String MAXIMUM_TS_ROWS_DETAIL = "MAXIMUM_TS_ROWS_DETAIL";
    // Context pane internal elements
    public static final String TARGETS = "TARGETS";
    public static final String TARGETS_AK = "TARGETS_AK";
    public static final String ALL = "ALL";
    public static final String CONTEXT_PANE_SUMMARY = "CONTEXT_PANE_SUMMARY";
    public static final String CONTEXT_PANE_SHORT_DESC = "CONTEXT_PANE_SHORT_DESC";
    public static final String HIER_MENU_ITEM = "HIER_MENU_ITEM";
    public static final String HIER_POPUP_TITLE = "HIER_POPUP_TITLE";
    /**
     * Its text takes one argument, the name of the target, which is placed inside double quotes.
     * NOHIER_POPUP_DESC also takes that single argument.
     */
    public static final String HIER_POPUP_DESC = "HIER_POPUP_DESC";
    public static final String HIER_POPUP_WARN = "HIER_POPUP_WARN";
    public static final String HIER_POPUP_TABLE_SUMMARY = "HIER_POPUP_TABLE_SUMMARY";
    public static final String HIER_POPUP_COL1 = "HIER_POPUP_COL1";
    public static final String HIER_POPUP_COL2 = "HIER_POPUP_COL2";
    public static final String NOHIER_POPUP_TITLE = "NOHIER_POPUP_TITLE";
    public static final String NOHIER_POPUP_DESC = "NOHIER_POPUP_DESC";
    public static final String FOLDER = "FOLDER";
    public static final String VIEW_MENU_DESC = "VIEW_MENU_DESC";
    public static final String FOLDER_TREE_DESC = "FOLDER_TREE_DESC";
    // For target selector navigation dialog
    public static final String CANCEL = "CANCEL";
    /**
     * Despite the constant name, the bundle's default text for this key is "Search".
     */
    public static final String GO = "GO";
    public static final String SELECT = "SELECT";
    public static final String MEMBERS = "MEMBERS";
    // Unused strings
    public static final String CLOSE = "OBSOLETE";
    public static final String ASSOCIATIONS_FOR = "OBSOLETE";
    public static final String ASSOCIATION_NAME = "OBSOLETE";
    public static final String ASSOCIATION_NODE_FORMAT = "OBSOLETE";
    public static final String HOST = "OBSOLETE";
    public static final String DEPENDS_ON = "OBSOLETE";
    public static final String MONITORED_BY = "OBSOLETE";
    public static final String RELATES_TO = "OBSOLETE";
    public static final String CONNECTS_TO = "OBSOLETE";
    public static final String TARGET_ASSOCIATIONS = "OBSOLETE";

    // Now the column customizer related strings
    public static final String CUSTOMIZE_COLUMNS_ELL = "CUSTOMIZE_COLUMNS_ELL";
    public static final String CUSTOMIZE_COLUMNS = "CUSTOMIZE_COLUMNS";
    public static final String NO_COLUMNS = "NO_COLUMNS";
    public static final String COLUMNS = "COLUMNS";
    public static final String NAME = "NAME";
    public static final String CUSTOM_NAME = "CUSTOM_NAME";
    public static final String RENAME = "RENAME";

    // Config searches
    public static final String CONFIG_SEARCH = "CONFIG_SEARCH";
    public static final String CLEAR = "CLEAR";
    public static final String SELECT_CONFIG_SEARCH = "SELECT_CONFIG_SEARCH";
    public static final String DEFAULT_CONFIG_SEARCH_LABEL = "DEFAULT_CONFIG_SEARCH_LABEL";

    /**
     * The private constructor prevents instantiation; the class is used only through its static
     * constants.
     */
    private TargetControlsMsgID() { }
}
