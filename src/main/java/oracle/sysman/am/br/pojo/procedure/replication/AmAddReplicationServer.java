package oracle.sysman.am.br.pojo.procedure.replication;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ReplicationTargetDbDAO;
import oracle.sysman.am.br.pojo.procedure.AmBaseDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.AmConnectionUtils;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/***
 * <br>Title: AmAddReplicationServer.java
 * <br>
 * <br>Description: Procedure class implements function interface which adds a protection policy
 *                  to a replication server on the upstream or downstream recovery appliance
 * <br>
 * <br>
 */
public class AmAddReplicationServer extends AmBaseDP implements Function
{
  private Logger m_logger;

  public AmAddReplicationServer()
  {
    m_logger = Logger.getLogger("oracle.sysman.am.br.procedure.AmAddReplicationServer");
    m_logger.fine("AmAddReplicationServer constructor");
  }

  /**
   * Runs one add step for either appliance side. A missing repository connection or missing
   * execution data ends the step quietly with a null result and no error.
   */
  public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
  {
    m_logger.fine("AmAddReplicationServer:execute()");
    m_out = OutputWriterFactory.createDPOutputWriter(execContext);

    try
    {
      setExecutionContext(execContext);

      getProcedureManager();
      ExecutionData execData = getExecData();
      Connection repConn = getRepConn();

      if (repConn != null)
      {
        writeSeparatorDpOutput(m_out);
        if (execData != null)
        {
          // default
          String raIndicator = "UP";
          // The indicator is read from the second argument, so a single-element arglist keeps the
          // "UP" default.
          if (arglist != null && arglist.length > 1)
          {
            // up/down indicator passed in by the calling step
            raIndicator = (String) arglist[1];
          }
          // let's add PP on RS for the given upstream/downstream RA server
          processData(execData, raIndicator);
        }
      }

    }
    catch (AMManageException ex)
    {
      writeNewLine(m_out);
      m_logger.severe(ex.getMessage(), ex);
      // A message id is resolved through the resource bundle; without one, the raw exception text
      // becomes the procedure error.
      if (ex.getMessageId() != null)
      {
        throw new ProcedureException(mResourceBundle.getString(ex.getMessageId()), ex);
      }
      else
      {
        throw new ProcedureException(ex.getMessage(), ex);
      }
    }
    catch (Exception ex)
    {
      m_logger.severe(ex.getMessage(), ex);
      throw new ProcedureException(ex.getMessage(), ex);
    }

    return null;
  }

  /**
   * Reads the parameters for the chosen side, connects to that appliance's database and adds the
   * protection policy to the replication server. Any failure leaves as a ProcedureException naming
   * the policy and server.
   */
  private void processData(ExecutionData ed, String raIndicator)
      throws SQLException, DAOException, EMCredentialException, ProcedureException
  {

    Connection raConn = null;
    ReplicationTargetDbDAO replDAO = new ReplicationTargetDbDAO();

    // getting data from procedure parameters
    String replicationServerName = null;
    String protectionPolicy = null;

    try
    {
      String mode = null;
      String credGuid = null;
      EMCredentialReference credRef = null;
      String raTargetName = null;
      String raDbName = null;
      String raDbType = null;
      boolean runUsGrantReplUsrStep = false;

      mode = getVariableValue(ed, "mode");

      // An indicator other than UP or DOWN sets nothing here, so the credential, target and names
      // stay null and the failure shows up later.
      if (raIndicator.equalsIgnoreCase("UP"))
      {
        protectionPolicy = getVariableValue(ed, "upProtectionPolicy");
        raTargetName = getVariableValue(ed, "upstreamRAName");
        raDbName = getVariableValue(ed, "upstreamRADbName");
        raDbType = getVariableValue(ed, "raTargetType");
        // get the credential used to login into upstream RAC
        credGuid = getVariableValue(ed, "upRAAdminCred");
        replicationServerName = getVariableValue(ed, "upReplicationServerName");

        // whether the US grant REPL user step is to be run
        runUsGrantReplUsrStep = getBooleanVariableValue(ed, "runUsGrantReplUsrStep");
        // Only the upstream side copies its admin credential and target name into the generic
        // variables, which leaves them set for later steps in the flow.
        if (runUsGrantReplUsrStep)
        {
          // US RAC Target and RAC admin details from the upstream RAC
          String upstreamRAName = getVariableValue(ed, "upstreamRAName");
          String upRAAdminCredGuid = getVariableValue(ed, "upRAAdminCred");

          // Set the raAdminGuid and raTargetName variables from the upstream details
          setVariableValue(ed, "raAdminGuid", upRAAdminCredGuid);
          setVariableValue(ed, "raTargetName", upstreamRAName);
        }

      }
      else if (raIndicator.equalsIgnoreCase("DOWN"))
      {

        protectionPolicy = getVariableValue(ed, "downProtectionPolicy");
        raTargetName = getVariableValue(ed, "downstreamRAName");
        raDbName = getVariableValue(ed, "downstreamRADbName");
        raDbType = getVariableValue(ed, "raTargetType");
        // get the credential used to login into downstream RAC
        credGuid = getVariableValue(ed, "downRAAdminCred");
        replicationServerName = getVariableValue(ed, "downReplicationServerName");

      }

      // default
      boolean readOnly = false;
      boolean requestOnly = false;
      boolean skipInitialRepl = false;
      String replMode = "";
      // An empty mode keeps all three flags false and replMode empty, which is treated as plain
      // replication with initial replication.
      if (!AmBrUtil.isEmpty(mode))
      {
        if ("REPLICATION".equalsIgnoreCase(mode))
        {
          replMode = "REPLICATION";
          // skip initial replication option is read only in replication mode
          skipInitialRepl = getBooleanVariableValue(ed, "skipInitialRepl");
        }
        else if ("READ-ONLY".equalsIgnoreCase(mode))
        {
          replMode = "READ-ONLY";
          readOnly = true;
        }
        else if ("REQUEST-ONLY".equalsIgnoreCase(mode))
        {
          replMode = "REQUEST-ONLY";
          requestOnly = true;
        }
        else
        {
          // An unknown mode stops the step before any credential lookup or connection.
          throw new AMManageException(MessageFormat.format(mResourceBundle
              .getString("REPLICATION_DP_INVALID_REPLICATION_MODE"), protectionPolicy,
                                                           replicationServerName));
        }
      }

      // get the recovery appliance administrator credential
      credRef = getRaAdminCred(credGuid, raTargetName);

      // look up the db type when it was not given
      if (AmBrUtil.isEmpty(raDbType))
      {
        // The database type lookup only happens when the flow did not supply one.
        raDbType = getZDLRADbType(raTargetName);
      }
      try
      {
        raConn = AmConnectionUtils.getAmDbConnection(raDbName, raDbType, credRef);
      }
      catch (DAOException e)
      {
        String failMsg = MessageFormat
            .format(mResourceBundle.getString("REPLICATION_DP_GET_RA_CONNECTION_FAILED"), raTargetName);
        // The DAO failure text is appended to the message rather than chained, so only its string
        // form survives.
        throw new AMManageException(failMsg + e);
      }

      if (raConn != null)
      {
        writeDpOutput(m_out, MessageFormat
            .format(mResourceBundle.getString("REPLICATION_DP_ADDING_POLICY_TO_REPSERVER"), protectionPolicy,
                    replicationServerName, raTargetName, replMode));

        // Both names are checked only after the connection is open and the progress line is
        // written. An empty name therefore still shows up in the output before the error.
        if (AmBrUtil.isEmpty(replicationServerName))
        {
          throw new AMManageException(mResourceBundle.getString("REPLICATION_DP_INVALID_REPL_SERVER_NAME"));
        }

        if (AmBrUtil.isEmpty(protectionPolicy))
        {
          throw new AMManageException(mResourceBundle
              .getString("REPLICATION_DP_INVALID_PROTECTION_POLICY_NAME"));
        }

        // adds the protection policy to the replication server
        replDAO.addReplicationServerBA(raConn, replicationServerName, protectionPolicy, skipInitialRepl, readOnly,
                                       requestOnly);
      }
    }
    catch (Exception e)
    {
      // wrap any failure with the policy and replication server names
      String failMsg = "\n" + MessageFormat
          .format(mResourceBundle.getString("REPLICATION_DP_ERROR_ADD_POLICY_REPL_SERVER"),
                  protectionPolicy,
                  replicationServerName);

      // This wraps every failure, including the AMManageException errors raised above, so
      // execute() sees them as plain exceptions and never looks up their message ids.
      throw new ProcedureException(failMsg + e);
    }
    finally
    {
      // close the connection and write the last query , error or not
      JDBCUtil.close(raConn);
      // Runs even after a failure, so the output always ends with the last SQL the DAO built,
      // which may be empty if the add was never reached.
      writeLastDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("PL_SQL"),
                                                    replDAO.getSqlQuery()));
    }
  }

}
