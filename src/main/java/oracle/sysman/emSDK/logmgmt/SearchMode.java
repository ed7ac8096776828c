package oracle.sysman.emSDK.logmgmt;

/**
 * Chooses the log sources a search covers. SearchCriteria defaults to ONLINE_LOGS_SEARCH.
 */
public enum SearchMode
{
  /**
   * Search only online log messages.
   */
  ONLINE_LOGS_SEARCH,

  /**
   * Search only archived log messages.
   */
  ARCHIVE_LOGS_SEARCH,

  /**
   * Search online as well as archived messages.
   */
  BOTH,

  ;
}
