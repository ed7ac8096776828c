/*
 * Prepares an edit-protected-database procedure run. It reads the "databaseList" target list from
 * the execution data and writes a separator and a headed list of every target's dbUniqueName
 * through an output writer bound to the execution context. It also renames the first target to its
 * dbUniqueName. execute creates the writer first because processData writes through the m_out
 * field, then resolves the repository connection, procedure manager and execution data. Any
 * failure along that path is logged, echoed to the job output and rethrown as ProcedureException.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.procedure.AmBaseDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmBuildProtectedDbDP  extends AmBaseDP
{
  private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmBuildProtectedDbDP");
  /**
   * Set at the start of each execute call and read by processData. It belongs to the instance, not
   * the class.
   */
  private OutputWriter m_out = null;

  /**
   * This method is the entry point for this routine.
   *
   * @param execContext
   * @param arg
   * @return
   * @throws ProcedureException
   */
  public Object execute(ExecutionContext execContext, Object[] arg)
    throws ProcedureException
  {
    m_out = OutputWriterFactory.createDPOutputWriter(execContext);

    try
    {
      Connection repConn = execContext.getConnection();
      // The connection, the manager and the execution data are each checked for null. If any of
      // them is null, nothing is written and execute returns null just as it does on success.
      if (repConn != null)
      {
        ProcedureManager procManager = ProcedureManagerFactory.instance(repConn).getManager();
        if (procManager != null)
        {
          ExecutionData execData = execContext.getExecutionData();
          if (execData != null)
          {
            processData(procManager, execData, execContext);
          }
        }
      }
    }
    catch (Throwable ex)
    {
      // Catching Throwable means errors, as well as the SQL, DAO and credential exceptions
      // declared by processData, all end up here.
      mLogger.severe(ex.getMessage(), ex);
      try
      {
        // If echoing the failure to the job output fails too, that second exception is wrapped and
        // thrown instead, and the first one survives only in the log.
        execContext.writeOutput(ex.toString());
      }
      catch (Throwable ex1)
      {
        mLogger.severe(ex1.toString());
        throw new ProcedureException(ex1.getMessage(), ex1);
      }

      throw new ProcedureException(ex.getMessage(), ex);
    }

    return null;
  }

  /**
   * This method lists the protected databases that are to be edited.
   *
   * @param pm
   * @param execData
   * @param exeContext
   * @throws SQLException
   * @throws DAOException
   * @throws EMCredentialException 
   */
  private void processData(ProcedureManager pm, ExecutionData execData, ExecutionContext exeContext)
    throws SQLException, DAOException, EMCredentialException
  {
    Variable<TargetList> databaseList = execData.getVariable("databaseList");
    TargetList dbTargetList = databaseList.getValue();

    List<Target> targetItems = dbTargetList.getValues();
    // Collects the dbUniqueName of each target in target order, e.g. targets db1 and db2 give
    // [db1, db2].
    ArrayList<String> alProtectionPolicyList = new ArrayList<String>();


    if (targetItems != null && !targetItems.isEmpty())
    {
      for (int i = 0; i < targetItems.size(); i++)
      {
        // A target without a dbUniqueName property, or with a non-scalar one, makes this line
        // throw, and execute reports that as a ProcedureException.
        String sDbUniqueName = ((ScalarValue)targetItems.get(i).getProperty("dbUniqueName")).getActualValue();
        alProtectionPolicyList.add(sDbUniqueName);
      }

      // The target list is non-empty here, so the first target exists.
      Target dbTargetItem = targetItems.get(0);
      String dbUniqueName = ((ScalarValue)dbTargetItem.getProperty("dbUniqueName")).getActualValue();
      // Only the first target is renamed; the others keep their names.
      dbTargetItem.setName(dbUniqueName);
      
      writeSeparatorDpOutput(m_out);
      
      // Always true once the loop has run over a non-empty list, so the heading and the names are
      // written whenever any target exists.
      if (!alProtectionPolicyList.isEmpty())
      {
        String sProtectionPolicyMsgID = "PROTECTED_DATABASES_TO_BE_EDITED";
        if (sProtectionPolicyMsgID != null) {
          writeListDpOutput(m_out, mResourceBundle.getString(sProtectionPolicyMsgID), alProtectionPolicyList);
        }
      }
     }
  }
}
