package oracle.sysman.emSDK.logmgmt.rsc;

/**
 * Resource bundle ID's for the Log Mgmt Resource Bundle.
 */
public final class LogMgmtResBundleID
{
  /**
   * Constructor - this class cannot be instantiated.
   */
  private LogMgmtResBundleID()
  {
  }

  /**
   * Each value must match a key in every LogMgmtResBundle locale table, or the lookup for that key
   * fails.
   */
  public static final String ERROR       = "ERROR";
  public static final String TRACE       = "TRACE";
  public static final String ACCESS      = "ACCESS";
  public static final String EVENT       = "EVENT";
  public static final String SYSTEM      = "SYSTEM";
  public static final String SERVER      = "SERVER";
  public static final String PROCESS     = "PROCESS";
  /**
   * When adding a constant here, add the same key to the default bundle and to each locale bundle.
   */
  public static final String APPLICATION = "APPLICATION";

}
