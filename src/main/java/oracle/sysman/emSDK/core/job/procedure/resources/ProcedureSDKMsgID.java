/*
 * Holds the lookup keys for ProcedureSDKMsg as string constants whose values equal their own
 * names, so callers avoid raw literals.
 */
package oracle.sysman.emSDK.core.job.procedure.resources;

/**
 * Create String class definitions for Keys used to construct  DB Messages
 */
public class ProcedureSDKMsgID {

  /**
   * Private constructor blocks instantiation; the class only carries constants.
   */
  private ProcedureSDKMsgID() {
  }
  public static final String PA_EXCEPTION_NO_DATABASE_CONNECTION_MSG = "PA_EXCEPTION_NO_DATABASE_CONNECTION_MSG";
  public static final String BLOCK_TYPE_MAIN="BLOCK_TYPE_MAIN";
  public static final String BLOCK_TYPE_CLEANUP = "BLOCK_TYPE_CLEANUP";
  public static final String BLOCK_TYPE_CLEANUP_FAILED = "BLOCK_TYPE_CLEANUP_FAILED";
  public static final String USE_UIX_UI_DESC="USE_UIX_UI_DESC";
  public static final String STEPLEVEL_GP_DESC="STEPLEVEL_GP_DESC";
}
