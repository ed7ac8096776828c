/*
 * Supplies the data comparison model's message texts as a ListResourceBundle that
 * CMUIUtils.getModelMessage loads by this class name for the view locale. Callers then fill the
 * numbered placeholders through MessageFormat.
 */
package oracle.sysman.db.datacomparison.model;

import java.util.ListResourceBundle;

/**
 * Messages of the data comparison model and its job.
 */
public class DbDatacomparisonModelMsg extends ListResourceBundle
{
  /**
   * Returns the shared static table, not a copy; ListResourceBundle reads it to build its key
   * lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its text. For example, PROCESSING_ITEM formatted with 3 and 10 gives
   * "Processing comparison item 3 of 10." A key absent here makes getString throw
   * MissingResourceException, which getModelMessage logs before returning null.
   */
  static final Object[][] contents =
  {
    { "PROCESSING_ITEM", "Processing comparison item {0} of {1}." },
    { "CONNECTION_INFO", "{0}: version {1}, driver {2}, user {3}." },
    { "REPOSITORY_DATABASE", "Repository database" },
    { "REFERENCE_DATABASE", "Reference database" },
    { "CANDIDATE_DATABASE", "Candidate database" },
    { "ELAPSED_TIME_MINUTES_SECONDS", "Elapsed time: {0} minutes {1} seconds." },
    { "ELAPSED_TIME_SECONDS", "Elapsed time: {0} seconds." },
    { "ERR_COMPARISON_SCAN_FAILED", "The comparison scan failed." },
    { "ERR_COMPARISON_DEFINITION_FAILED", "The comparison definition failed." },
    { "ERR_REF_OBJ_DOES_NOT_EXIST", "The object does not exist in the reference database." },
    { "ERR_CAND_OBJ_DOES_NOT_EXIST", "The object does not exist in the candidate database." },
    { "INFO_LOB_COLUMNS_HASHED", "These LOB columns are compared by their hash values: {0}." },
    { "ERR_NO_EXEC_DBMS_CRYPTO_REF", "User {0} has no execute privilege on DBMS_CRYPTO in the reference database." },
    { "ERR_NO_EXEC_DBMS_CRYPTO_CAND", "User {0} has no execute privilege on DBMS_CRYPTO in the candidate database." },
    { "FOUND_DIFFS_IN_DUPLICATE_ROWS", "Differences were found in rows that have duplicate keys." },
    { "ERR_NO_COMMON_COLUMNS", "The reference and candidate objects have no columns in common to compare." },
    { "WARN_COLUMNS_AUTO_EXCLUDED", "These columns were excluded from the comparison: {0}." },
    { "ERR_COLUMN_TYPE", "These columns have types that cannot be compared: {0}." },
    { "SCHEMA_MAP_INVALID", "The schema map is not valid." },
  };
}
