/*
 * Removes protected databases, identified by unique name, from a Recovery Appliance. The
 * connection details and flags come from the first target item in the execution data. It opens a
 * JDBC connection to the appliance database, retargeting credential-set references to the
 * appliance target first. It then deletes each database through ProtectedDatabaseTargetDbDAO and
 * writes a success or failure line for each. When exactly one database is removed and
 * UPDATE_USE_RCVCAT is "TRUE" with all three GUIDs present, it sets use_rcvcat to NO in the
 * repository for that database and for its matching standbys. It finishes by re-evaluating the
 * appliance's protected-database metrics, and it always closes the appliance connection.
 */
package oracle.sysman.am.br.pojo.procedure;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.cred.AmCredential;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This DP is used for removing/deleting the protected databases from
 * the recovery appliance.
 */
public class AmRemoveProtectedDbDP extends AmAbstractProtectedDbDP implements
    Function
{
  /*
   * Local logger handle
   */
  private static Logger mLogger =
    Logger.getLogger(AmRemoveProtectedDbDP.class);

  /**
   * The single bind is a hex GUID string, which the call converts with HEXTORAW.
   */
  private static final String UPDATE_USE_RCVCAT_TO_NO_SQL = 
    "{ call GP_DB_HA.update_use_rcvcat(p_target_guid => HEXTORAW(?), p_use_rcvcat_val => 'NO') }";

  /**
   * Bind 1 is the database target GUID and bind 2 is the recovery catalog GUID. The query takes
   * the entities the database is a relies_on_key_component destination of, and follows their
   * data_protected_by associations to targets. It keeps only the targets still marked use_rcvcat =
   * 'YES' against the same catalog.
   */
  private static final  String GET_STANDBY_DB_GUIDS_SQL = 
    "SELECT mt.target_guid " +
    "FROM gc$assoc_instances a1, " +
    "gc$assoc_instances a2, " +
    "mgmt$target mt, " +
    "gp_db_ha_rcvcat_repos r " +
    "WHERE a1.assoc_type = 'relies_on_key_component' " +
    "AND a1.dest_me_guid = HEXTORAW(?) " +
    "AND a2.source_me_guid = a1.source_me_guid " +
    "AND a2.assoc_type = 'data_protected_by' " +
    "AND mt.target_guid = a2.dest_me_guid " +
    "AND mt.target_guid = r.target_guid " +
    "AND r.use_rcvcat = 'YES' " +
    "AND r.rcvcat_guid = HEXTORAW(?)";

  /**
   * Resource bundle.
   */
  private ResourceBundle m_resourceBundle =
    ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg",
                             NLSUtil.getClientLocale());

  /**
   * Recovery Appliance Target Name.
   */
  private String m_raTargetName;

  /**
   * Map containing key pairs as Unique DB name and their corresponding Db
   * information
   */
  private Map<String, EmTargetEntityRow> m_targetInfoMap;

  /**
   * Compared case-insensitively with "TRUE"; any other value, including null, skips the use_rcvcat
   * update.
   */
  private String m_updateUseRcvCat;
  /**
   * The three GUID fields hold hex strings. The update runs only when none of them is empty.
   */
  private String m_dbTargetGuid;
  private String m_raDbTargetGuid;
  private String m_dbRcvcatGuid;
  
  /*
   * (non-Javadoc)
   * 
   * @see
   * oracle.sysman.emSDK.core.job.procedure.Function#execute(oracle.sysman.emSDK
   * .core.job.procedure.execution.ExecutionContext, java.lang.Object[])
   */
  @Override
  public Object execute(ExecutionContext execContext, Object[] arg)
    throws ProcedureException
  {
    try {
      ExecutionData execData = execContext.getExecutionData();
      if (execData == null) {
        throw new ProcedureException("Invalid execution data set for DP - AmRemoveProtectedDbDP:" +
                                     execData);
      }

      List<Target> targetItems = extractAmDatabase(execData);
      if (targetItems == null || targetItems.size() <= 0) {
        throw new ProcedureException("Invalid targets set for DP: AmRemoveProtectedDbDP");
      }
      // Only the first target item is read; all the properties below come from it.
      Target dbTargetItem = targetItems.get(0);

      // Extract RA db credentials and oracle home
      m_raTargetName =
          ((ScalarValue) dbTargetItem.getProperty("AM_TARGET_NAME"))
              .getActualValue();

      mJdbcConnectionInfo = extractTargetDbConnectionParams(dbTargetItem);

      m_updateUseRcvCat =
          ((ScalarValue) dbTargetItem.getProperty("UPDATE_USE_RCVCAT"))
              .getActualValue();
        m_dbTargetGuid =
          ((ScalarValue) dbTargetItem.getProperty("DB_TARGET_GUID"))
              .getActualValue();
        m_raDbTargetGuid =
          ((ScalarValue) dbTargetItem.getProperty("RA_DB_TARGET_GUID"))
              .getActualValue();
        m_dbRcvcatGuid =
          ((ScalarValue) dbTargetItem.getProperty("DB_RCVCAT_GUID"))
              .getActualValue();


      // For credential set references, set the credential's target to the
      // RA target name
      AmCredential amCred = mJdbcConnectionInfo.getAmCredential();

      EMCredentialReference credRef = amCred.getCredentialReference();
      // For a credential-set reference, the target is set to the appliance target so that the
      // credential resolves against the appliance. Other reference types are used as they are.
      if (credRef != null &&
          credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
        EMCredentialReferenceForCredSet credRefSet =
          (EMCredentialReferenceForCredSet) credRef;
        
        credRefSet.setTargetName(m_raTargetName, "oracle_dblra");
      }

      // Get the connection object for target DB
      mTargetConnection = createTargetDbConnection(mJdbcConnectionInfo);
      if (mTargetConnection == null) {
        throw new ProcedureException("Invalid Recovery Appliance DB Target connection for DP - AmRemoveProtectedDbDP");
      }

      /* Extract the db details from execution data */
      List<String> dbUniqueNameList = extractProtectedDbUniqueNames(execData);
      // IllegalArgumentException is not a ProcedureException here, but the catch-all handler below
      // wraps it into one.
      if (dbUniqueNameList == null || dbUniqueNameList.size() <= 0) {
        mLogger.severe("Db Unique name list is invalid. Cannot proceed in executing this DP", new Object[0]);
        throw new IllegalArgumentException("Invalid db unique name list passed to this DP");
      }

      // Get the repository connection object
      Connection connection = execContext.getContextConnection();
      if (connection == null) {
        throw new ProcedureException("Invalid repository connection for DP - AmRemoveProtectedDbDP");
      }

      // Get the target information using repository connection
      TargetDAO targetDao = new TargetDAO();
      m_targetInfoMap =
          targetDao.getTargetInfosBasedOnDBUniqueNames(connection,
                                                       dbUniqueNameList.toArray());

      // Get output writer
      OutputWriter ow =
        OutputWriterFactory.createDPOutputWriter(execContext);

      // This separator and the one after the removal bracket the per-database messages. If a
      // removal fails, the exception skips the closing separator.
      AmBaseDP.writeSeparatorDpOutput(ow);

      // Remove the protected database target
      removeProtectedDatabases(connection, ow, dbUniqueNameList);

      AmBaseDP.writeSeparatorDpOutput(ow);

      // Reevaluate metrics for the RA Target

      ScalarValue amTargetName =
          (ScalarValue) dbTargetItem.getProperty("AM_TARGET_NAME");

      // Metric re-evaluation is reached only after every database has been removed without error.
      if (null != amTargetName) {
        reEvaluateMetrics(amTargetName.getActualValue());
      }

    }
    catch (Throwable ex) {
      // Throwable is caught so that errors too are logged and reported. If writing the message to
      // the job output fails, that failure is logged only at finest level, so the original error
      // is still the one rethrown.
      mLogger.severe(ex.getMessage(), ex);

      try {
        OutputWriterFactory.createDPOutputWriter(execContext).write(ex.getMessage());
      }
      catch (Exception e) {
        mLogger.finest(e.getMessage(), e);
      }

      throw new ProcedureException(ex.getMessage(), ex);
    }
    finally {
      // Only the appliance connection is closed here; the repository connection from the execution
      // context is left open.
      JDBCUtil.close(mTargetConnection);
    }
    return null;
  }

  /**
   * Uses the repository connection from EMExecutionContext rather than a passed-in one. Errors are
   * logged and swallowed, so a failed update does not fail the removal or stop updates for the
   * remaining GUIDs.
   */
  private void updateUseRcvCatForDb(String dbGuid) {
    CallableStatement cstmt = null;
    try
    { 
      Connection repConn =
        EMExecutionContext.getExecutionContext().getConnection();
      
      cstmt =
          repConn.prepareCall(UPDATE_USE_RCVCAT_TO_NO_SQL);

      cstmt.setString(1, dbGuid);
      cstmt.execute();
    }
    catch (Exception e)
    {
      mLogger.severe("Error calling GP_DB_HA.update_use_rcvcat for database " + dbGuid, e);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Returns the GUIDs of the matching standby targets. On any error it logs the failure and
   * returns whatever was collected, possibly an empty list, so the caller simply updates fewer
   * targets.
   */
  private List<String> getStandbyGuids(String dbTargetGuid, String rcvcatGuid) {
    List<String> standbyGuids = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    try
    {
      Connection repConn =
        EMExecutionContext.getExecutionContext().getConnection();
      
      stmt =
          repConn.prepareStatement(GET_STANDBY_DB_GUIDS_SQL);

      stmt.setString(1, dbTargetGuid);
      stmt.setString(2, rcvcatGuid);

      resultSet = stmt.executeQuery();

      while (resultSet.next()) {
        String stbyGuid = resultSet.getString("target_guid");
        standbyGuids.add(stbyGuid);
      }
    }
    catch (Exception e)
    {
      mLogger.severe("Error getting standby DB target guids for DB: " + dbTargetGuid + ", rcvcatGuid: " + rcvcatGuid, e);
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
    return standbyGuids;
  }

  /**
   * Method to delete/remove the database from the recovery appliance.
   * 
   * @param connection repository connection
   * @param writer output writer
   * @param dbUniqueNameList list of unique db names
   * @throws Exception exception
   */
  private void removeProtectedDatabases(Connection connection,
                                        OutputWriter writer,
                                        List<String> dbUniqueNameList)
    throws Exception
  {

    // Databases are processed in list order. The first failure rethrows and ends the loop, so
    // later names are not attempted, while databases already deleted stay deleted.
    for (String dbUniqueName : dbUniqueNameList) {
      try {
        ProtectedDatabaseTargetDbDAO pdbDao =
          new ProtectedDatabaseTargetDbDAO();
        pdbDao.deleteProtectedDatabase(mTargetConnection,
                                       dbUniqueName);
                                       
        // If this DP contains only one database and update use rcvcat is set to true,
        // set USE_RCVCAT to NO in GP_DB_HA_RCVCAT_REPOS.
        if (dbUniqueNameList.size() == 1 &&  
           "TRUE".equalsIgnoreCase(m_updateUseRcvCat) &&
           !AmBrUtil.isEmpty(m_dbTargetGuid) && 
           !AmBrUtil.isEmpty(m_raDbTargetGuid) &&
           !AmBrUtil.isEmpty(m_dbRcvcatGuid))        
        {
            // update the database itself, then its standbys
          updateUseRcvCatForDb(m_dbTargetGuid);        
          // The primary is updated before its standbys are looked up.
          List<String> standbyGuids = getStandbyGuids(m_dbTargetGuid, m_dbRcvcatGuid);
          
          for (String guid : standbyGuids)
          {
            // standby target guid
            updateUseRcvCatForDb(guid);        
          }
        }                               
          

        // The success message is written only after the delete and any use_rcvcat updates. It is
        // followed by the SQL the DAO ran.
        String msg =
          MessageFormat.format(m_resourceBundle.getString("REMOVE_PDB_SUCCESS"),
                               dbUniqueName);
        writeDpOutput(writer, msg);
        writeDpOutput(writer,
                      MessageFormat.format(mResourceBundle.getString("PL_SQL"),
                                           pdbDao.getSqlQuery()) + "\n");
      }
      catch (Exception e) {
        // The failure line is written to the job output before the exception propagates, so the
        // output names the database that failed.
        String msg =
          MessageFormat.format(m_resourceBundle.getString("REMOVE_PDB_FAILED"),
                               dbUniqueName) + "\n";
        writeDpOutput(writer, msg);

        mLogger.severe(e.getMessage(), e);

        throw e;

      }
    }
  }

  /**
   * Method to revaluate metrics on the Recovery Appliance target.
   * 
   * @param targetName Recovery Appliance target name
   */
  private void reEvaluateMetrics(String targetName)
  {
    // Lets re-evaluate metrics of the RA target.
    try {
      // The protected-database collection is re-evaluated first, then the issues collection is
      // run. Exceptions here are only logged, so a metric failure does not fail a removal that has
      // already completed.
      EmGenericUtils.reevaluateMetric("dblra_protected_database_collection", targetName, "oracle_dblra");
      EmGenericUtils.runCollection(targetName, 
                                   "oracle_dblra",
                                   "dblra_protdb_issues",
                                   "dblra_protdb_issues_collection");
    }
    catch (Exception e) {
      mLogger.severe("Got Exception: ", e);
    }
  }

}
