/*
 * Supplies English display texts for the preference pages as a ListResourceBundle, in which each
 * two-element row maps a lookup key to its text. Several keys are themselves display phrases, such
 * as "All Targets", and map to the same text, so callers can look them up by that phrase.
 */
package oracle.sysman.eml.pref;

import java.util.ListResourceBundle;

public class PrefMsg extends ListResourceBundle
{
    /**
     * Returns the shared static array itself rather than a copy; ListResourceBundle builds its key
     * lookup from these pairs.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Package-private, so other classes in this package can read the pairs directly. Keys are
     * case-sensitive: "SYSTEM" maps to "System", while "Groups" maps to itself. Each key appears
     * once, and under the standard ResourceBundle lookup a key absent here falls through to any
     * parent bundle.
     */
    static final Object[][] contents =
        {
          {"All Targets"                            , "All Targets"},
          {"Groups"                                 , "Groups"},
          {"Hosts"                                  , "Hosts"},
          {"Databases"                              , "Databases"},
          {"Web Applications"                       , "Web Applications"},
          {"Services"                               , "Services"},
          {"SYSTEM"                                 , "System"},
          {"CUSTOMIZE_TARGETS_TAB"                  , "Customize Targets Tab"},
          {"AVAILABLE_FOLDERS"                      , "Available Target Subtabs"},
          {"SELECTED_FOLDERS"                       , "Selected Target Subtabs"},
          {"FOLDER_DESC"                            , "Target Subtabs let you customize the categories that appear within the Targets tab."},
          {"NO_FOLDERS_SELECTED"                    , "No target subtabs selected"},
          {"FOLDERS_SHOULD_SELECTED"                , "At least one target subtab should be selected"},
          {"ERROR_SAVE_DATA"                        , "Error saving data into repository"},
          {"TRY_AGAIN"                              , "Try again later"},
          {"ALL_TARGETS_FOLDER_NOT_SELECTED"        , "All Targets subtab is not selected"},
          {"ALL_TARGETS_FOLDER_SELECTED"            , "All Targets subtab should always be selected"},
          {"CUSTOMIZE_COLUMNS_DESC"                 , "Users may configure the columns they wish to see in Enterprise Manager's sub-tabs. These columns may include metrics, properties, and severities. You can select and order these columns below."},
          {"CUSTOMIZE_COLUMNS_TIP"                  , "Select a folder for which you wish to customize columns."},
          {"HIGH_CONTRAST_CHK"                      , "I use high contrast settings"},
          {"LARGE_FONT_CHK"                         , "I use large fonts"},
          {"SCREEN_READER_SUPPORT_CHK"              , "I use a screen reader  (Accessibility-specific constructs are added to improve behavior with a screen reader)"},
          {"SCREEN_READER_HELP_TEXT"                , "Note: For screen reader support, additional configuration is required by your system administrator. See"},
          {"SCREEN_READER_HELP_TEXT2"               , "for more information."},
          {"MESSAGE_TOASTER"                        , "System Broadcast"},
          {"SHOW_DIALOG_LOGIN_CHK"                  , "Show me the Accessibility Preference options after I log in"},
          {"ACCESSIBILITY_PREFERENCE"               , "Accessibility Preference"},
          {"ACCESSIBILITY_PREFERENCE_UPDATED"       , "Your accessibility preference setting has been updated."},
          {"ACCESSIBILITY_PREFERENCE_SET"           , "Your accessibility preference setting has been set. You can change your setting by using Accessibility under your username menu."},
          {"ACCESSIBILITY_FIRST_LOGIN_HELP_TEXT"    , "Your accessibility preferences are presented because this is your first login. You can set these now, or at anytime by using Username menu."},
          {"ACCESSIBILITY"                          , "Accessibility"},
          {"ACCESSIBILITY_PREFERENCE_SCREEN_READER" , "Accessibility Preference - Screen Reader Support"},
          {"ADA_PREF_USE_SCREENREADER"              , "I use a screen reader"},
          {"ADA_PREF_DONT_SHOW_AT_LOGIN"            , "Do not show me these options again"},
          {"ACCESSIBILITY_PREFERENCE_UPDATE_FAIL"   , "Cannot update accessibility preference. Check the log file for details."}
        };
}
