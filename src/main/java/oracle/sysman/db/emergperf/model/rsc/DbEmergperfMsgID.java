/*
 * Declares the string keys used to look up emergency performance text in DbEmergperfMsg. Each
 * constant's value equals its own name, so a key shown in a log or a missing-resource error reads
 * the same as the constant in code.
 */
package oracle.sysman.db.emergperf.model.rsc;

/**
 * Resource IDs for database emergPerf.
 */
public interface DbEmergperfMsgID
{

  /*
   * Label for submit button on creds page
   */
  public static final String EMERGPERF_CREDS_SUBMIT_TEXT = "EMERGPERF_CREDS_SUBMIT_TEXT";

  /*
   * Header for emerg perf page
   */
  public static final String EMERGPERF_PAGE_HDR = "EMERGPERF_PAGE_HDR";

  /**
   * Labels for the two credential kinds requested on the creds page.
   */
  public static final String EMERGPERF_SYSDBA_CRED_TEXT = "EMERGPERF_SYSDBA_CRED_TEXT";

  public static final String EMERGPERF_HOST_CRED_TEXT = "EMERGPERF_HOST_CRED_TEXT";
  
  public static final String EMERGPERF_CREDS_PAGE_HDR = "EMERGPERF_CREDS_PAGE_HDR";

  public static final String EMERGPERF_CREDS_PAGE_TEXT1 = "EMERGPERF_CREDS_PAGE_TEXT1";
  
  public static final String EMERGPERF_VIEW_DATA_LABEL = "EMERGPERF_VIEW_DATA_LABEL";

  /**
   * Shown when the supplied host credentials are rejected.
   */
  public static final String EMERGPERF_HOST_CREDS_FAILED_MSG = "EMERGPERF_HOST_CREDS_FAILED_MSG";
  
  /**
   * Asks whether to go on when the host user cannot kill sessions.
   */
  public static final String EMERGPERF_HOST_CREDS_FAILED_MSG2 = "EMERGPERF_HOST_CREDS_FAILED_MSG2";

  /**
   * Tooltips explaining what each credential is used for.
   */
  public static final String EMERGPERF_SYSDBA_CREDS_TIP = "EMERGPERF_SYSDBA_CREDS_TIP";
  public static final String EMERGPERF_HOST_CREDS_TIP = "EMERGPERF_HOST_CREDS_TIP";

  public static final String EMERGPERF_SYSDBA_CREDS_FAILED_MSG = "EMERGPERF_SYSDBA_CREDS_FAILED_MSG";

  public static final String EMERGPERF_CREDS_VALIDATION_ERROR = "EMERGPERF_CREDS_VALIDATION_ERROR";

  public static final String EMERGPERF_WARNING = "EMERGPERF_WARNING";

  /**
   * Problems reported during credential validation or data fetching: database down, trace file
   * unreadable by the agent, and insufficient user privileges.
   */
  public static final String EMERGPERF_DBDOWN_MSG = "EMERGPERF_DBDOWN_MSG";
  
  public static final String EMERGPERF_TRACE_READ_PRIV = "EMERGPERF_TRACE_READ_PRIV";
  
  public static final String EMERGPERF_EMUSER_PRIV_ERROR = "EMERGPERF_EMUSER_PRIV_ERROR";
  
  /**
   * Shown when PDP options are chosen before the agent is configured for PDP.
   */
  public static final String EMERGPERF_PDP_OPTIONS_MSG = "EMERGPERF_PDP_OPTIONS_MSG";
}
