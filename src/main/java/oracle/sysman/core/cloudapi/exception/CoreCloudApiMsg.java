/*
 * Supplies the cloud metrics REST API's messages as a list resource bundle: getContents hands the
 * static key and value array to ListResourceBundle, which builds its lookup table from it and then
 * serves getString calls by key. The error keys map to sentences for the user, while the blackout
 * frequency keys map to schedule codes stored as strings, so callers that need a number must parse
 * them.
 */
package oracle.sysman.core.cloudapi.exception;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the cloud metrics REST API: its error texts, and the blackout frequency
 * names with their schedule frequency codes.
 */
public class CoreCloudApiMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first needs a lookup and throws a NullPointerException
   * if any key or value in the rows is null.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy.
    return contents;
  }

  /**
   * Each row is a key followed by its value. The frequency codes run from IMMEDIATE at 0 to YEARLY
   * at 6, so getString("WEEKLY") yields the text "4" rather than a number. The array is
   * package-private, so other classes in this package can read it directly.
   */
  static final Object[][] contents =
  {
      {"CORECLOUD_REQUESTMETADATA_VALIDATION_ERROR" , "The request metadata or the target details are missing."},
      {"CORECLOUD_TIMERANGE_VALIDATION_ERROR" , "The request time range is missing or incomplete."},
      {"CORECLOUD_TARGETMETRICS_VALIDATION_ERROR" , "The request names no target metrics."},
      {"CORECLOUD_METRICS_VALIDATION_ERROR" , "The metric group and column names must be specified."},
      {"CORECLOUD_VALIDATE_METRICS" , "The metric is not valid for the target type."},
      {"CORECLOUD_TARGETMETRICS_ERROR" , "Error processing the target metrics request."},
      {"CORECLOUD_AVAILABILITYMETRICS_ERROR" , "Error processing the availability metrics request."},
      {"CORECLOUD_BLACKOUTMETRICS_ERROR" , "Error processing the blackout metrics request."},
      {"CORECLOUD_GETTARGETDETAILS_SQL_ERROR" , "The target details could not be retrieved."},
      {"CORECLOUD_RETRIEVECURRVALUEMETRICS_SQL_ERROR" , "The current metric values could not be retrieved."},
      {"CORECLOUD_RETRIEVERAWVALUEMETRICS_SQL_ERROR" , "The raw metric values could not be retrieved."},
      {"CORECLOUD_RETRIEVEHOULRYVALUEMETRICS_SQL_ERROR" , "The hourly metric values could not be retrieved."},
      {"CORECLOUD_RETRIEVEDAILYVALUEMETRICS_SQL_ERROR" , "The daily metric values could not be retrieved."},
      {"CORECLOUD_RETRIEVEMLTPRTCURRVALUEMETRICS_SQL_ERROR" , "The current values of the multi-part metrics could not be retrieved."},
      {"CORECLOUD_RETRIEVEMLTPRTRAWVALUEMETRICS_SQL_ERROR" , "The raw values of the multi-part metrics could not be retrieved."},
      {"CORECLOUD_RETRIEVEMULTPRTHOURLYVALUEMETRICS_SQL_ERROR" , "The hourly values of the multi-part metrics could not be retrieved."},
      {"CORECLOUD_RETRIEVEMLTPRTDAILYMETRICS_SQL_ERROR" , "The daily values of the multi-part metrics could not be retrieved."},
      {"CORECLOUD_AVAILCURRVALUEMETRICS_SQL_ERROR" , "The current availability could not be retrieved."},
      {"CORECLOUD_AVAILRAWVALUEMETRICS_SQL_ERROR" , "The raw availability values could not be retrieved."},
      {"CORECLOUD_AVAILDAILYVALUEMETRICS_SQL_ERROR" , "The daily availability values could not be retrieved."},
      {"IMMEDIATE" , "0"},
      {"ONE_TIME" , "1"},
      {"INTERVAL" , "2"},
      {"DAILY" , "3"},
      {"WEEKLY" , "4"},
      {"MONTHLY" , "5"},
      {"YEARLY" , "6"},
  };
}
