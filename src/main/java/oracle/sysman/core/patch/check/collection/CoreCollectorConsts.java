package oracle.sysman.core.patch.check.collection;

/**
 * This class holds the core collector specific argument name constants.
 */
public class CoreCollectorConsts
{
  // Core collector specific arguments
  
  public static final String ARG_NAME_MISSING_CREDS_MSG_ID       = "MISSING_CREDS_MSG_ID";
  /**
   * Argument names whose values give the message ids collectors report for each credential or
   * permission problem.
   */
  public static final String ARG_NAME_NO_CREDS_SET_MSG_ID        = "NO_CREDS_SET_MSG_ID";
  public static final String ARG_NAME_AUTH_FAILURE_MSG_ID        = "AUTH_FAILURE_MSG_ID";
  public static final String ARG_NAME_PERMISSION_DENIED_MSG_ID   = "PERMISSION_DENIED_MSG_ID";
  public static final String ARG_NAME_NO_TMP_SUDOERS_MSG_ID      = "NO_TMP_SUDOERS_MSG_ID";
}
