package oracle.sysman.emas.rsc.offlinediag;

/**
 * Lookup keys for WLSPerfDataDiagMsg; each value must match a row in that bundle's contents.
 */
public final class WLSPerfDataDiagMsgID
{
  /**
   * Private constructor so this constants holder is never instantiated.
   */
  private WLSPerfDataDiagMsgID()
  {
  }

  /**
   * The publicly published key to identify each String Constant within the Message Bundle. These key
   * values are never translated. Each key is created as a publicly shared static final String.
   */
  public static final String DIAGNOSTIC_SNAPSHOTS_TITLE                        = "DIAGNOSTIC_SNAPSHOTS_TITLE";
  public static final String TYPE_DISPLAY_NAME                                 = "TYPE_DISPLAY_NAME";
  public static final String CREATE_DESCRIPTION                                = "CREATE_DESCRIPTION";
  public static final String VIEW_DESCRIPTION                                  = "VIEW_DESCRIPTION";
  public static final String ANALYZE_SUMMARY_DESCRIPTION                       = "ANALYZE_SUMMARY_DESCRIPTION";
  public static final String MORE_DETAILS_LINK_NAME                            = "MORE_DETAILS_LINK_NAME";
  public static final String CREATE_NO_DATA_TO_STORE_ERROR                     = "CREATE_NO_DATA_TO_STORE_ERROR";

  /**
   * The header text takes one argument in its {0} placeholder.
   */
  public static final String WLSPERF_SUMMARY_PAGE_HEADER                       = "WLSPERF_SUMMARY_PAGE_HEADER";
  public static final String WLSPERF_SUMMARY_PAGE_HEADER_MSG                   = "WLSPERF_SUMMARY_PAGE_HEADER_MSG";

  public static final String NAME_URL_PARAM_EXPECTED                           = "NAME_URL_PARAM_EXPECTED";
  public static final String OWNER_URL_PARAM_EXPECTED                          = "OWNER_URL_PARAM_EXPECTED";
  public static final String NO_DATA_TO_DISPLAY                                = "NO_DATA_TO_DISPLAY";

}
