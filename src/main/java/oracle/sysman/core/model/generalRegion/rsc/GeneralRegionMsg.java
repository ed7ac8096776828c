/*
 * Supplies the default English text for the general region's labels, status messages, separator
 * and buttons as a ListResourceBundle, keyed by the same strings that GeneralRegionMsgID defines.
 */
package oracle.sysman.core.model.generalRegion.rsc;

import java.util.ListResourceBundle;

public class GeneralRegionMsg extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates the bundle reflectively, so this public no-argument
   * constructor must stay.
   */
  public GeneralRegionMsg()
  {
  }

  public Object[][] getContents()
  {
    // Returns the shared static array itself; ListResourceBundle reads it into its own key map on
    // the first lookup.
    return contents;
  }
  
  /**
   * Each row pairs a key with its text. A duplicated key would leave one of its values
   * unreachable. MULTI_VAL_SEP's value keeps its trailing space so that joined values stay
   * separated.
   */
  static final Object[][] contents = 
  {
      { "AVAILABILITY_PERCENTAGE", "Availability (%)"}, 
      {"EXALOGIC_CLOUD", "Oracle Exalogic"},
      {"OPCM_MACHINE", "Oracle Public Cloud Machine"},
      {"ORCL_GTP_SITE", "Site"},
      {"ORCL_GTP_SITE_OPC", "Oracle Public Cloud"},
      {"TARGET_NOT_CONFIGURED", "Target not Configured"},
      {"TARGET_NOT_PROMOTED", "Target not Promoted"},
      {"TARGET_NOT_READY", "Target not Ready"},
      {"VERSION", "Version"},
      {"ORACLE_HOME", "Oracle Home"},
      {"ORACLE_INSTANCE", "Oracle Instance"},
      {"MIDDLEWARE_HOME", "Middleware Home"},
      {"DOMAIN_HOME", "Domain Home"},
      {"CELL_HOME", "Cell Home"},
      {"MEMBER_OF", "Member of"},
      {"TIMEZONE", "Time Zone"},
      {"AGENT", "Agent"},
      {"FULL_TARGET_NAME", "Target Name"},
      {"PENDING_ACTIVATION_LABEL", "Pending Activation"},
      {"PENDING_ACTIVATION_VALUE", "true"},
      {"HOST", "Host"},
      {"MULTI_VAL_SEP", ", "},
      {"TARGET_NOT_FOUND", "Error retrieving target information. Target may no longer exist. Please see log file for details."},
      {"EDIT_BUTTON_TEXT", "Edit"},
      {"CANCEL_BUTTON_TEXT", "Cancel"},
      {"REORDER_BUTTON_TEXT", "Reorder"},
      {"REORDER_POPUP_HEADER", "Reorder Custom Name-Value Pairs"},
      {"AVAILABLE_VALUES_TEXT", "Available Names"},
      {"SELECTED_VALUES_TEXT", "Selected Names"}
  };

}
