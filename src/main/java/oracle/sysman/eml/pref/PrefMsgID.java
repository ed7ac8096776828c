/*
 * Gathers the string constants used by the preferences screens in one interface, so other code can
 * refer to them by constant instead of by literal. Interface fields are implicitly public, static
 * and final, so those modifiers add nothing. The folder constants at the top hold literal English
 * names. Every constant after them holds a key spelled exactly like the constant's own name.
 */
package oracle.sysman.eml.pref;

/**
 * The PrefMsgID interface contains all the message ids for the exception messages,
 * GUI strings, tab strings, label strings etc.
 *
 */
public interface PrefMsgID
{

  // Targets Folders

  /** Folder name */
  public static final String ALL_TARGETS_FOLDER_NAME     = "All Targets";

  /**
   * The folder constants from here to the services folder are the display text itself, not lookup
   * keys, so editing a value changes the visible string directly.
   */
  public static final String GROUPS_FOLDER_NAME          = "Groups";

  public static final String HOSTS_FOLDER_NAME           = "Hosts";

  public static final String DATABASES_FOLDER_NAME       = "Databases";

  public static final String WEBAPPS_FOLDER_NAME         = "Web Applications";

  public static final String SERVICES_FOLDER_NAME        = "Services";

  // Labels used in Home Preference Tab
  public static final String SYSTEM                      = "SYSTEM";

  /**
   * From here to the end each value repeats its constant's name character for character; when
   * adding an entry, keep that pattern so the key and the name stay in step.
   */
  public static final String CUSTOMIZE_TARGETS_TAB       = "CUSTOMIZE_TARGETS_TAB";

  public static final String AVAILABLE_FOLDERS           = "AVAILABLE_FOLDERS";

  public static final String SELECTED_FOLDERS            = "SELECTED_FOLDERS";

  public static final String FOLDER_DESC                 = "FOLDER_DESC";

  public static final String NO_FOLDERS_SELECTED         = "NO_FOLDERS_SELECTED";

  public static final String FOLDERS_SHOULD_SELECTED     = "FOLDERS_SHOULD_SELECTED";

  public static final String ERROR_SAVE_DATA             = "ERROR_SAVE_DATA";

  public static final String TRY_AGAIN                   = "TRY_AGAIN";

  public static final String ALL_TARGETS_FOLDER_NOT_SELECTED = "ALL_TARGETS_FOLDER_NOT_SELECTED";

  public static final String ALL_TARGETS_FOLDER_SELECTED = "ALL_TARGETS_FOLDER_SELECTED";

  // Customize Columns

  public static final String CUSTOMIZE_COLUMNS_DESC      = "CUSTOMIZE_COLUMNS_DESC";

  public static final String CUSTOMIZE_COLUMNS_TIP       = "CUSTOMIZE_COLUMNS_TIP";

  // Message ids for Accessibility

  public static final String SCREEN_READER_SUPPORT_CHK   = "SCREEN_READER_SUPPORT_CHK";

  public static final String SCREEN_READER_HELP_TEXT     = "SCREEN_READER_HELP_TEXT";

  public static final String SCREEN_READER_HELP_TEXT2    = "SCREEN_READER_HELP_TEXT2";

  public static final String HIGH_CONTRAST_CHK           = "HIGH_CONTRAST_CHK";

  public static final String LARGE_FONT_CHK              = "LARGE_FONT_CHK";

  public static final String MESSAGE_TOASTER             = "MESSAGE_TOASTER";

  public static final String SHOW_DIALOG_LOGIN_CHK       = "SHOW_DIALOG_LOGIN_CHK";

  public static final String ACCESSIBILITY_PREFERENCE = "ACCESSIBILITY_PREFERENCE";

  public static final String ACCESSIBILITY_PREFERENCE_UPDATED = "ACCESSIBILITY_PREFERENCE_UPDATED";
  
  public static final String ACCESSIBILITY_PREFERENCE_SET = "ACCESSIBILITY_PREFERENCE_SET";

  public static final String ACCESSIBILITY_FIRST_LOGIN_HELP_TEXT = "ACCESSIBILITY_FIRST_LOGIN_HELP_TEXT";

  public static final String ADA_PREF_USE_SCREENREADER = "ADA_PREF_USE_SCREENREADER";

  public static final String ADA_PREF_DONT_SHOW_AT_LOGIN = "ADA_PREF_DONT_SHOW_AT_LOGIN";
  
  public static final String ACCESSIBILITY = "ACCESSIBILITY";
  
  public static final String ACCESSIBILITY_PREFERENCE_SCREEN_READER = "ACCESSIBILITY_PREFERENCE_SCREEN_READER";
  
  public static final String ACCESSIBILITY_PREFERENCE_UPDATE_FAIL = "ACCESSIBILITY_PREFERENCE_UPDATE_FAIL";
    
}
