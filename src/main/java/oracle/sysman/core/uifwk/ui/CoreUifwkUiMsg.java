/*
 * Supplies the key-to-text pairs that ResourceBundle finds under this class name, read through
 * getContents; texts holding {0} or {1} expect arguments filled in by the caller, so
 * INVALID_TARGET_ERROR_MSG with "db1" and "oracle_database" reads "The target db1 of type
 * oracle_database does not exist."
 */
package oracle.sysman.core.uifwk.ui;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the console's framework pages: sign-out, redirection errors, target search and status.
 */
public class CoreUifwkUiMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Static and package-visible, so classes of this package can read the table directly;
   * getContents returns this same array each time, not a copy.
   */
  static final Object[][] contents =
  {
      {"EXTERNAL_REDIRECT_ERROR_MSG" , "Redirection to the external URL {0} is not allowed."},
      {"INVALID_REDIRECT_URL_ERROR_MSG" , "The redirection URL {0} is not valid."},
      {"INVALID_TARGET_ERROR_MSG" , "The target {0} of type {1} does not exist."},
      {"LOGOUT_MSG" , "You have been logged out."},
      {"MAXIMUM_ROWS_DETAIL" , "Only the first {0} rows are shown. Refine the search to see the others."},
      {"SAVE_SEARCH_FAILURE_MESSAGE" , "The search {0} could not be saved."},
      {"SAVE_SEARCH_SUCCESS_MESSAGE" , "The search {0} was saved."},
      {"SEARCH_ALL_TARGETS_TITLE" , "All Targets"},
      {"SR_STATUS_FOR_ALL_TARGETS" , "Status of All Targets"},
      {"SR_STATUS_FOR_TARGET_TYPE" , "Status of the {0} Targets"},
      {"URL_NOT_FOUND" , "The requested URL was not found."},
  };
}
