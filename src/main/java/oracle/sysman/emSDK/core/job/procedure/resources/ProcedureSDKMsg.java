/*
 * Supplies English message text for the ProcedureSDKMsgID keys as a ListResourceBundle, which
 * answers each key lookup from the key/value pairs returned by getContents.
 */
package oracle.sysman.emSDK.core.job.procedure.resources;

import java.util.ListResourceBundle;

/**
 * Create a collection of  BundleName  _MSG  objects for DB Known Message Keys
 *
 */
public class ProcedureSDKMsg extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }
  /**
   * Each row is a key and its text; a key must equal its ProcedureSDKMsgID constant exactly for a
   * lookup by that constant to find this text.
   */
  static final Object[][] contents = {
    {ProcedureSDKMsgID.PA_EXCEPTION_NO_DATABASE_CONNECTION_MSG, 
      "No database connection is available in the PAF context.  This will happen if a PAF context is used after it has expired."},
    {ProcedureSDKMsgID.BLOCK_TYPE_MAIN, "Main"},
    {ProcedureSDKMsgID.BLOCK_TYPE_CLEANUP, "Cleanup All"},
    {ProcedureSDKMsgID.BLOCK_TYPE_CLEANUP_FAILED, "Cleanup Failed"},
    {ProcedureSDKMsgID.USE_UIX_UI_DESC, "Provides a switching mechanism for default UI to use for PAF Execution tracking"},
    {ProcedureSDKMsgID.STEPLEVEL_GP_DESC, "Defines a step level grace period (in minutes) for all Deployment Procedure executions. "
    + "The default value is infinite which can be represented as -1.\n"
    + "The minimum number for grace period is 10. Any positive number less than 10 will be treated as 10."
    + "For zero or negative numbers, they will be treated as -1 which is infinite. "},
  };
  
}
