/*
 * Runs a compliance computation for one target as a job command: the target GUID is read from the
 * command parameters, then two repository PL/SQL calls run on one connection, first computing
 * compliance data and then deleting the compliance record for that GUID. validateRuntimeParameters
 * stores the GUID in the targetGuid field, so it must run before the SQL steps in executeCommand
 * read it. The returned array pairs a step status with a second value that is always 0.
 */
package oracle.sysman.db.dbmachine.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbmComplianceEvalCommand implements CommandExecutor,
    LongRunningCommand
{
  /** Logger */
  private static Logger logger = Logger.getLogger(DbmComplianceEvalCommand.class);

  /** Error status */
  private final int     MISSINGPARAM       = 1;

  /** SQL to compute compliance */
  private final String  COMPUTE_DBM_COMPLIANCE =
        "begin EM_DBM.compute_compliance_data(?);end;";
  
  /** SQL to delete the compliance record */
  private final String  DELETE_COMPLIANCE_RECORD =
        "BEGIN EM_DBM.delete_dbm_compliance_record(?); END;";

  /** Collection group name */
  @SuppressWarnings("unused")
  private String collectionGroupName = null;
  
  /** Target GUID */
  private String targetGuid = null;
  /**
   * Executes the command
   * 
   * @param commandName
   * @param commandParameters
   * @param manager
   * @return Results, includes the status and exit check
   */
  public int[] executeCommand(String commandName,
      @SuppressWarnings("rawtypes") HashMap commandParameters,
      CommandManager manager)
  {
    Connection repConn = null; // Connection object
    StringBuffer msgout = new StringBuffer(); // Logs error messages
    OracleCallableStatement call = null;
    OracleCallableStatement call2 = null;
    @SuppressWarnings("unused")
	OracleResultSet rs = null;
    // Status returned once validation passes; nothing in the SQL block reassigns it.
    int stepStatus = 5;
    @SuppressWarnings("unused")
	CLOB agViolXml = null;
    
    /* Validate runtime parameters */
    String[] output = new String[1];
    // The output array is handed to CommandHelper.getStringParam, and its first slot is then
    // written to the job output when the GUID is missing.
    int errCode = validateRuntimeParameters(commandParameters, output);
    if(errCode > 0)
    {
      try
      {
        // A failure writing the message is swallowed so that status 1 is still returned.
        manager.writeOutput(output[0]);
      } catch (SQLException ex)
      {
        //Ignore, return immediately
      }
      msgout.append("\n").append("Insufficient parameters");
      stepStatus = 1;
      // Returns before any connection is opened.
      return new int[]
      { stepStatus, 0 };
    }

      /* Prepare SQL statement */

    try
    {
      // Both calls share this connection; the delete call is reached only if the compute call
      // returned without throwing.
      repConn = manager.getConnection();
      call =
          (OracleCallableStatement) repConn
              .prepareCall(COMPUTE_DBM_COMPLIANCE);
          
      /* Call procedure which computes the compliance */
      call.setRAW(1, RAW.newRAW(targetGuid));
      call.execute();
      
      /** Delete the compliance record */
      call2 =
          (OracleCallableStatement) repConn
            .prepareCall(DELETE_COMPLIANCE_RECORD);
      // Runs after the compute call, in that order, for the same GUID.
      call2.setRAW(1, RAW.newRAW(targetGuid));
      call2.execute();
      
    } catch (SQLException sqle)
    {
        // The SQL error is logged and not rethrown, so control continues through the finally block
        // to the normal return.
        logger
          .severe(
                "Compliance evaluation failed while running SQL: "
                  + sqle.getMessage());
    } finally
    {
        // Each statement is closed in its own try so that a failure closing the first does not
        // skip closing the second or the connection.
        try
        {
          if (call != null)
            call.close();
        } catch (SQLException ex)
        {
          logger
          .severe(
                "Compliance evaluation failed while closing call: "
                      + ex.getMessage());
        }
  
        try
        {
          if (call2 != null)
            call2.close();
        } catch (SQLException ex)
        {
          logger
            .severe(
                    "Compliance evaluation failed while closing call: "
                      + ex.getMessage());
        }
      
      // Runs whether or not the SQL steps succeeded.
      JDBCUtil.close(repConn); // Close connection
    }
    
    return new int[]
    { stepStatus, 0 };
  }

  /**
   * Validates runtime parameters for this command
   * 
   * @param commandParameters
   * @param output
   * @return error code
   */
  @SuppressWarnings("rawtypes")
private int validateRuntimeParameters(HashMap commandParameters, 
      String[] output)
  {
    /* Get target's guid */
    targetGuid = CommandHelper.getStringParam(commandParameters, "targetGuid",
            output);
 
    // Only a null GUID is rejected; any non-null value is passed on to RAW.newRAW as it is.
    if(targetGuid == null)
      return MISSINGPARAM;

    return 0;

  }
}
