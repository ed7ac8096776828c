/*
 * Supplies the default, untranslated text for the target controls as a Java resource bundle.
 * Callers look up a string by one of the key constants in TargetControlsMsgID, and
 * ListResourceBundle answers from the key/value pairs that getContents returns. Some values are
 * patterns with numbered placeholders such as {0} that callers fill in with arguments.
 * Locale-specific subclasses in this package, named with a locale suffix, can override entries,
 * and any key they omit falls back to the text defined here.
 */
package oracle.sysman.resources.eml.tgtctls;

import java.util.ListResourceBundle;

/**
 * This is the base bundle of its family, so its entries are the last step of ResourceBundle's
 * parent chain when no locale-specific subclass supplies a key. If a key has no row here and none
 * in any more specific bundle, getString throws MissingResourceException rather than returning
 * null.
 */
public class TargetControlsMsg extends ListResourceBundle {
    /**
     * ListResourceBundle calls this when it first builds its internal lookup table, then serves
     * every lookup from that table. The shared static array itself is returned, not a copy. Adding
     * a key therefore means adding a row to contents, not changing this method.
     */
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Each row is a {key, value} pair: the key must be a String constant from TargetControlsMsgID
     * and the value is the displayed text, and ListResourceBundle throws NullPointerException if
     * either is null. Only the values get translated; keys must stay identical in every locale. If
     * a value is formatted with java.text.MessageFormat, TARGETS_FOUND with arguments 3 and "Host"
     * yields "3 Host Targets Found". The doubled quote in MAXIMUM_TS_ROWS_DETAIL becomes one
     * apostrophe, whereas a single quote would start a quoted, unformatted section. The _AK values
     * repeat their plain text with an ampersand inserted, and translations should keep it.
     */
    private static final Object[][] contents = {
	    // LOCALIZE THE VALUES IN THE FOLLOWING ARRAY.
            {TargetControlsMsgID.REFRESH_LABEL, "Refresh"},
            {TargetControlsMsgID.PAGE_REFRESHED, "Page Refreshed"},
            {TargetControlsMsgID.TARGET, "Target"},
            {TargetControlsMsgID.TYPE, "Type"},
	    {TargetControlsMsgID.FULL_TARGET_NAME, "Full Name"},
            {TargetControlsMsgID.MEMBER_OF, "Member of"},
            {TargetControlsMsgID.SELECT_COLUMNS, "Select the columns to be displayed"},
            // Target association tree strings
            {TargetControlsMsgID.MEMBERS, "Members"},
            // Target selector strings
            {TargetControlsMsgID.TARGET_SELECTOR, "Target Selector"},
            {TargetControlsMsgID.TARGET_SELECTOR_DEFAULT_HEADER, "Select Targets"},
            {TargetControlsMsgID.CHILD_NAME, "Child Name"},
            {TargetControlsMsgID.CHILD_TYPE, "Child Type"},
            {TargetControlsMsgID.ON_HOST, "On Host"},
            {TargetControlsMsgID.TARGET_NAME, "Target Name"},
            {TargetControlsMsgID.TARGET_TYPE, "Target Type"},
            {TargetControlsMsgID.DISPLAY_NAME, "Display Name"},
            {TargetControlsMsgID.HOST_NAME, "Host Name"},
            {TargetControlsMsgID.STATUS, "Status"},
            {TargetControlsMsgID.EMD_URL, "EMD URL"},
            {TargetControlsMsgID.TIMEZONE, "Timezone"},
            // These strings aren't specific to the target selector but are used by it
            {TargetControlsMsgID.CANCEL, "Cancel"},
            {TargetControlsMsgID.GO, "Search"},
            {TargetControlsMsgID.SELECT, "Select"},
            {TargetControlsMsgID.TARGETS_SELECTED, "Targets Selected"},
            {TargetControlsMsgID.MODE, "Mode"},
            {TargetControlsMsgID.MULTI_SELECT, "Multi-Select"},
            {TargetControlsMsgID.SINGLE_SELECT, "Single Select"},
            // Maximum Target Selector Rows strings
            {TargetControlsMsgID.NO_TARGETS_FOUND, "(No targets found)"},
            {TargetControlsMsgID.MAXIMUM_TS_ROWS_SUMMARY, "Only {0} Targets Shown"},
            {TargetControlsMsgID.MAXIMUM_TS_ROWS_DETAIL, "This table of search results is limited to {0} targets.  Narrow the results by refining the search criteria.  See the Sizing Chapter of the Enterprise Manager Administrator''s Guide for how to modify this limit."},
            // Context pane internal elements
            {TargetControlsMsgID.TARGETS, "Targets"},
            {TargetControlsMsgID.TARGETS_AK, "&Targets"},
            {TargetControlsMsgID.ALL, "All"},
            {TargetControlsMsgID.FOLDER, "Folder"},
            // Context label title summary strings
            {TargetControlsMsgID.CONTEXT_PANE_SUMMARY, "Target Navigation Tree"},
            {TargetControlsMsgID.CONTEXT_PANE_SHORT_DESC, "Target Navigation"},
            {TargetControlsMsgID.HIER_MENU_ITEM, "Select Target Hierarchy"},
            {TargetControlsMsgID.HIER_POPUP_TITLE, "Select Target Hierarchy"},
            {TargetControlsMsgID.HIER_POPUP_DESC, "The target \"{0}\" is a member of multiple composite targets. Choose the target hierarchy to display in the Target Navigation pane."},
            {TargetControlsMsgID.HIER_POPUP_WARN, "You must select a target hierarchy or Cancel"},
            {TargetControlsMsgID.HIER_POPUP_TABLE_SUMMARY, "Composite targets"},
            {TargetControlsMsgID.HIER_POPUP_COL1, "Name"},
            {TargetControlsMsgID.HIER_POPUP_COL2, "Type"},
            {TargetControlsMsgID.NOHIER_POPUP_TITLE, "Information"},
            {TargetControlsMsgID.NOHIER_POPUP_DESC, "\"{0}\" is a member of one composite target. It is not possible to select another target hierarchy."},
            {TargetControlsMsgID.VIEW_MENU_DESC, "View Menu"},
            {TargetControlsMsgID.FOLDER_TREE_DESC, "Folder Contents"},
            // Goto menu
            {TargetControlsMsgID.GOTO_LABEL, "Go To"},
	    // Save As Folder menu
	    {TargetControlsMsgID.SAVE_AS_LABEL, "Save as..."},
	    // Save As Group menu
	    {TargetControlsMsgID.SAVE_AS_GROUP_LABEL, "Save as Group..."},
            // Search strings
            {TargetControlsMsgID.SEARCH_LABEL, "Search"},
            {TargetControlsMsgID.SEARCH_BUTTON, "-->"},
            {TargetControlsMsgID.ADVANCED_SEARCH, "Advanced"},
            {TargetControlsMsgID.ADVANCED_SEARCH_LABEL, "Search"},
            {TargetControlsMsgID.SIMPLE_SEARCH, "Basic"},
            {TargetControlsMsgID.ALL_TARGET_NAMES, "All Target Names"},
            {TargetControlsMsgID.ALL_TARGET_TYPES, "All Target Types"},
            // Labels
            {TargetControlsMsgID.EMPTY_CONTENT, "(empty)"},
            {TargetControlsMsgID.EMPTY_SELECTION, "(no target selected)"},
            {TargetControlsMsgID.VIEW_AS_LIST, "as List"},
            {TargetControlsMsgID.VIEW_AS_HIERARCHY, "as Hierarchy"},
            {TargetControlsMsgID.VIEW_AS_ARRANGE, "Arrange by Sort Column"},
            {TargetControlsMsgID.SELECTION_LABEL, "Targets Selected: {0}"},
            // Grid nav page strings
            {TargetControlsMsgID.GRIDNAV_TITLE, "Target Search"},
            {TargetControlsMsgID.GRIDNAV_CONTEXT_TITLE, "Target Search: {0}"},
            // Context pane
            {TargetControlsMsgID.BROWSE_TARGETS,"All Targets..."},
            {TargetControlsMsgID.RECENT_TARGETS,"(Recent targets)"},
            // Target navigation combo box
            {TargetControlsMsgID.SEARCH_FOR_TARGETS, "Search Targets"},
            {TargetControlsMsgID.ALL_TARGETS, "All Targets"},
            {TargetControlsMsgID.ALL_TARGETS_ELL, "All Targets..."},
            {TargetControlsMsgID.ALL_TARGETS_TOOLTIP, "Search Targets"},
            {TargetControlsMsgID.TARGET_HISTORY, "History"},
            {TargetControlsMsgID.TARGET_HISTORY_AK, "Hist&ory"},
            {TargetControlsMsgID.TARGETS_FOUND, "{0} {1} Targets Found"},
            // To customize columns
            {TargetControlsMsgID.CUSTOMIZE_COLUMNS_ELL,"Customize..."},
            {TargetControlsMsgID.CUSTOMIZE_COLUMNS,"Customize Columns"},
            {TargetControlsMsgID.NO_COLUMNS,"No Columns"},
            {TargetControlsMsgID.COLUMNS,"Columns"},
            {TargetControlsMsgID.NAME,"Name"},
            {TargetControlsMsgID.CUSTOM_NAME,"Custom Display Name"},
            {TargetControlsMsgID.RENAME,"Rename"},
            // Config searches
            {TargetControlsMsgID.CONFIG_SEARCH, "Configuration Search"},	    
            {TargetControlsMsgID.SELECT_CONFIG_SEARCH, "Select Configuration Search"},
	    {TargetControlsMsgID.CLEAR, "Clear"},
	    {TargetControlsMsgID.DEFAULT_CONFIG_SEARCH_LABEL, "<No configuration search selected>"},
    };
}
