/*
 * Supplies the texts of the analytics named query messages as a ListResourceBundle, where each key
 * maps to one message text that callers look up by name.
 */
package oracle.sysman.db.restfulapi.analytics;

import java.util.ListResourceBundle;

/**
 * The messages of the analytics named query resource; {0} and {1} are filled by the caller.
 */
public class DbRestfulapiAnalyticsMsg extends ListResourceBundle
{
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, which ListResourceBundle reads once to build its
    // key-to-text lookup.
    return contents;
  }

  /**
   * Each row is a key and its text; a lookup of a key missing here throws
   * MissingResourceException, so renaming a key breaks every caller using the old name.
   */
  private static final Object[][] contents =
  {
    { "ADW_CONFIGURATION_ERROR", "Could not read the analytics configuration of target {0}." },
    { "ANALYTICS_QUERY_FAILED", "The analytics queries {0} failed." },
    { "CONFIGURATION_WITHOUT_TARGET", "The configuration needs a target: give its name or its type." },
    { "DBM_NOT_REGISTERED_WITH_ADW", "Target {0} does not send its data to the data warehouse {1}." },
    { "DB_CONNECTION_IS_NULL", "No connection to the database could be made." },
    { "EMPTY_QUERY", "The query is empty." },
    { "EM_DOWN", "Enterprise Manager is not available." },
    { "EXCEED_MAX_ROW_VALUE", "The row limit {0} exceeds the maximum of {1}; the maximum is used." },
    { "INVALID_DYNAMIC_QUERY_STRING", "The dynamic query string {0} is not a name, an operator, a number or a quoted format." },
    { "INVALID_QUERY_ROW_ERROR", "The row limit {0} is negative." },
    { "NAMED_CRED_NOT_EXIST", "The named credential {0} does not exist for user {1}." },
    { "NO_QUERY", "No query was given." },
    { "OCI_BRIDGE_NOT_SETUP", "No data warehouse is set up to receive the data through an OCI bridge." },
  };
}
