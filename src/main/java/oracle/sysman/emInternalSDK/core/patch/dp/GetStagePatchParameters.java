/*
 * Reads the patch ID and patch URN from the command parameters, asks the patch store helper for
 * the patch's zip file names on a connection from the manager, and stores them as job parameters
 * together with a fixed patch_size of "100". The zip names are joined into one string, the add is
 * committed and the connection closed. On any exception the transaction is rolled back, the
 * connection closed and an error line naming the patch ID is built. The finally block always
 * writes the message buffer as command output, and that buffer is empty on success.
 */
package oracle.sysman.emInternalSDK.core.patch.dp;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class GetStagePatchParameters implements CommandExecutor
{
  private static final Logger  LOGGER      = Logger.getLogger(GetStagePatchParameters.class);
  private static final String  PATCHID     = "patchID";
  private static final String  PATCHDATA   = "patchData";
  private static final String  PATCHZIPFILES = "patchZipFiles";
  private static final String  SEPERATOR = "|";
  
  /**
   * Read in the catch block to name the patch in the error message.
   */
  private String       m_patchID     = null;
  private String       m_patchURN       = null;
  
  /**
   * Default Constructor.
   */
  public GetStagePatchParameters()
  {
  }

  /**
   * Looks up the zip files of the patch in the software library and adds them
   * as job parameters.
   */
  @Override
  public final int[] executeCommand(String command, HashMap commandParameters, CommandManager manager)
  {
    Connection conn = null;
    StringBuilder msg = new StringBuilder();
    try
    {
      conn = manager.getConnection();
      conn.setAutoCommit(false);
      
      String[] output = new String[1];
     
      m_patchID = CommandHelper.getStringParam(commandParameters, PATCHID, output);
      m_patchURN = CommandHelper.getStringParam(commandParameters, PATCHDATA, output);
      
      PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
      List<String> zipFileList = patchStoreHelper.getPatchZipFiles(conn, m_patchURN);
      
      String zipFiles = "";
      
      // Each name is followed by the separator, so the result ends with it: ["a.zip","b.zip"]
      // gives "a.zip|b.zip|", and an empty list gives an empty string.
      for(String zipName : zipFileList) {
        zipFiles += zipName;
        zipFiles += SEPERATOR;
      }
      
      Parameter patchZipsParams = new Parameter(PATCHZIPFILES, zipFiles);
      
      // Fixed patch size value
      Parameter psize = new Parameter("patch_size", "100");
      manager.addJobParams(conn, new Parameter[] {psize, patchZipsParams});
      
      conn.commit();
      JDBCUtil.close(conn);
      conn = null;
    }
    catch (Exception e)
    {
      LOGGER.severe("Exception while retrieving patch zip list from swlib", e);
      JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(conn);
      msg.append("[ERROR] Unexpected error occurred while getting patch zip list for patch \"" + m_patchID + "\": " + e.getMessage());
      // The failure path returns {4, 0} and the normal path returns {5, 0}; the finally block
      // writes msg before either return takes effect.
      return new int[] { 4, 0 };
    }
    finally
    {
      CommandHelper.writeOutput(manager, msg.toString());
    }
    return new int[] { 5, 0 };
  }
}
