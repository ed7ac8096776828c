/*
 * Prepares an archival-backup procedure run. It reads the "archivalBkupList" target list and the
 * "submissionType" variable from the execution data. It then writes a separator, an optional
 * headed list of each target's dbUniqueName, and a closing dashed line to the job output. execute
 * creates the output writer and stores the execution context before fetching the connection,
 * procedure manager and execution data through inherited getters. An AMManageException is reported
 * with its resource-bundle text when it carries a message id, and any other exception is logged
 * and wrapped in ProcedureException.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.procedure.AmBaseDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;

   public class AmBuildTargetsArchivalBackup extends AmBaseDP
{
  private static Logger m_logger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmBuildTargetsArchivalBackup");
 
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
      // The context is stored first, and the getRepConn, getProcedureManager and getExecData calls
      // come after it. A null connection or null execution data ends the step quietly with a null
      // result.
      setExecutionContext(execContext);
      if (getRepConn() != null)
      {
        ProcedureManager procManager = getProcedureManager();
        ExecutionData execData = getExecData();
        if (execData != null)
        {
          processData(procManager, execData, execContext);
        }
      }
    }
    catch (AMManageException ex)
    {
      // A new line is written to the job output before the failure is logged and rethrown.
      writeNewLine(m_out);
      m_logger.severe(ex.getMessage(), ex);
      // With a message id, the text passed on is the resource-bundle message for that id; without
      // one, the exception's own message is used.
      if (ex.getMessageId() != null) {
        throw new ProcedureException(mResourceBundle.getString(ex.getMessageId()), ex);
      }
      throw new ProcedureException(ex.getMessage(), ex);
    }
    catch (Exception ex)
    {
          // Any other exception, including the SQL, DAO and credential ones from processData, is
          // logged and wrapped without anything being written to the job output.
          m_logger.severe(ex.getMessage(), ex);
          throw new ProcedureException(ex.getMessage(), ex);
    }

    return null;
  }

  /**
   * This method lists the protected databases for which archival backups are to be created.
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
    TargetList dbTargetList = execData.getTargetList("archivalBkupList");

    List<Target> targetItems = dbTargetList.getValues();
    // Only the value "createArchivalBackup" selects a heading below. Any other value, or none,
    // means the names are gathered but not listed.
    String submissionType = getVariableValue(execData, "submissionType");
    ArrayList<String> archivalBkupPdbList = new ArrayList<String>();

    
    // The target list is checked only for null. The separator and the closing dashed line are
    // written whenever a list is present.
    if (targetItems != null)
    {
      for (int i = 0; i < targetItems.size(); i++)
      {
        String dbUniqueName = ((ScalarValue)targetItems.get(i).getProperty("dbUniqueName")).getActualValue();
        archivalBkupPdbList.add(dbUniqueName);
      }

      // The first target is renamed to its dbUniqueName; the rest keep their names.
      Target dbTargetItem = targetItems.get(0);
      String dbUniqueName = ((ScalarValue)dbTargetItem.getProperty("dbUniqueName")).getActualValue();
      dbTargetItem.setName(dbUniqueName);
      
      writeSeparatorDpOutput(m_out);
      
      if (!archivalBkupPdbList.isEmpty())
      {
        String archivalBkupPdbListMsgID = null;
        // For example, submissionType "createArchivalBackup" with targets db1 and db2 writes the
        // ARCHIVAL_BKUP_TO_BE_CREATED_PDB_LIST heading followed by db1 and db2.
        if ("createArchivalBackup".equals(submissionType))
        {
          archivalBkupPdbListMsgID = "ARCHIVAL_BKUP_TO_BE_CREATED_PDB_LIST";
        }
        
        if (archivalBkupPdbListMsgID != null) {
          writeListDpOutput(m_out, mResourceBundle.getString(archivalBkupPdbListMsgID), archivalBkupPdbList);
        }
      }
      
      // The closing dashed line is written for any submission type, even when no list was printed.
      writeDpOutput(m_out, "----------------------------------------------------------\n");
    }
  }
 
}
