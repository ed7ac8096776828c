package oracle.sysman.emdrep.jobs.procedure.dal;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * API to save the runtime inputs/output to the repository.
 * Supports storing the inner inputs/output of steps too.
 *
 */
public class SaveRuntimeData extends SaveTextualData {

  private static final Logger s_log = Logger.getLogger(SaveRuntimeData.class);

  private static final String INSERT_RELNSHIP_STMT =
      "INSERT INTO EM_PAF_DATA_RELNSHIPS (step_name, child_data_guid, parent_data_guid) " +
      "VALUES (?, ?, ?)";

  private static final String DELETE_RELNSHIP_STMT =
      "DELETE FROM  EM_PAF_DATA_RELNSHIPS WHERE step_name = ? AND parent_data_guid = ?";

  private static final String IS_EFFECTIVE_OWNER_OF_INSTANCE =
      "SELECT 1 " +
          "FROM   MGMT_JOB j, " +
          "       MGMT_JOB_EXEC_SUMMARY je, " +
          "       EM_PAF_EXECUTIONS ex " +
          "WHERE  j.job_id            = je.job_id " +
          "AND    je.execution_id     = ex.execution_guid " +
          "AND    ex.execution_guid   = ? " +
          "AND    (    j.job_owner    = ? " +
          "         OR j.run_identity = ? )";

  /**
   * Saves the runtime data to the repository.
   * Existing data is updated; data without a guid is inserted for the first time.
   *
   * When updating data of an execution, the execution is locked first.
   *
   * @param conn
   * @param execGUID
   * @param guid identifies the runtime data instance. If null, it is generated here.
   * @param rData
   *
   * @return String the guid
   *
   * @throws DALException
   */
  public String saveRuntimeData (Connection conn, String execGUID, String guid, ConfigDataImpl rData) throws SQLException {

    // Only a call with no parent guid counts as an insert; this flag later decides whether old
    // relationship rows are deleted before the new links are written.
    boolean doInsert = false;

    if (guid == null) {
      doInsert = true;
    } else if (execGUID != null ){
      if (s_log.isFineEnabled()) {
        s_log.fine("Acquiring lock for execution " + execGUID + " and data " + guid);
      }
      PAFDataSource.instance().lockExecution(conn, execGUID);
      if (s_log.isFineEnabled()) {
        s_log.fine("Lock acquired for execution " + execGUID + " and data " + guid);
      }
    }

    // save the data, thru PAF data service
    guid = saveData(conn, guid, rData);
    rData.setGUID(guid);

    // Each inner data instance is saved as its own row, keyed by its own guid, and linked to the
    // parent through EM_PAF_DATA_RELNSHIPS.
    Map<String, ConfigData> childConfigData = rData.getInnerConfigData();
    List<String[]> childInfos = new ArrayList<String[]>();

    for (Map.Entry<String, ConfigData> entry : childConfigData.entrySet()) {

      ConfigDataImpl data = (ConfigDataImpl)entry.getValue();
      String childGUID = data.getGUID();
      childGUID = saveData(conn, childGUID, data);

      // update the config data instance
      data.setGUID(childGUID);

      // Each entry is a pair of {step name, child guid}, the shape that saveRelationshipTable and
      // clearRelationshipTable read.
      childInfos.add(new String[]{entry.getKey(), childGUID});
    }

    // With no inner data, no relationship rows are touched, so existing links for this parent are
    // kept.
    if (childInfos.size() > 0) {
      saveRelationshipTable(conn, guid, childInfos, doInsert);
    }
    return guid;
  }

  /**
   * Marshalls the config data instance and uses PAF data service to store it
   * in repository.
   *
   * @param rData input/output contents
   * @param guid
   * @throws DALException
   */
  private String saveData(Connection conn, String guid, ConfigDataImpl rData) throws SQLException {


    try {
      // A null guid means first save: a new guid is drawn here and returned, and the caller must
      // store it back on the data instance.
      boolean isInsert = false;
      if (guid == null) {  // indicates insert
        isInsert = true;
        guid = PAFDataSource.instance().getGUID();
      }
      // Encryption is keyed by the guid, so the guid must be fixed before this call and before
      // marshalling.
      rData.encrypt(guid);

      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DataJaxbAdapter.instance().marshallData(rData, bout, guid);
      bout.flush ();

      if (isInsert) {
        guid = insertTextualData(conn, bout.toByteArray(), true, guid);
      }
      else {
        updateTextualData(conn, guid, bout.toByteArray(), false);
      }
    } catch (Exception e) {
      throw new DALException("Error saving runtime data", e);
    } finally {
      // This always runs, even after a failure, so the in-memory secrets are restored and the
      // instance is marked unchanged whether or not the write succeeded.
      rData.setSecretDataBack();
      rData.setChanged(false);
    }

    return guid;
  }

  /**
   * Saves the relationship table between parent and child steps.
   *
   * @param conn
   * @param parentGUID
   * @param childInfos pairs of stepName and childGUID is present in this List object.
   * @param doInsert
   * @throws SQLException
   */
  private void saveRelationshipTable(Connection conn, String parentGUID,
                                     List<String[]> childInfos, boolean doInsert) throws SQLException {
    if (childInfos.size() == 0) {
      return;
    }

    // On update, links are removed only for the step names being saved now. Links for other steps
    // of the same parent remain.
    if (!doInsert) { // remove existing links before inserting them again
      clearRelationshipTable(conn, parentGUID, childInfos);
    }

    PreparedStatement pstmt = null;

    try {
      pstmt = conn.prepareStatement(INSERT_RELNSHIP_STMT);
      for (String[] childInfo : childInfos) {
        int bindIndex = 0;
        // The bind order follows INSERT_RELNSHIP_STMT: step name, then child guid, then parent
        // guid.
        bindIndex++; pstmt.setString(bindIndex, childInfo[0]); // stepname
        bindIndex++; setRawParam(pstmt, bindIndex, childInfo[1]); // childDataGUID
        bindIndex++; setRawParam(pstmt, bindIndex, parentGUID); // parentDataGUID
        
        pstmt.addBatch ();
      }

      pstmt.executeBatch();
    } finally {
      JDBCUtil.close(pstmt);
    }
  }

  /*
   * For each stepName found in childInfos, delete the relationship
   */
  private void clearRelationshipTable(Connection conn, String parentGUID,
                                      List<String[]> childInfos) throws SQLException {

    String sql = DELETE_RELNSHIP_STMT;
    PreparedStatement pstmt = null;

    try {
      pstmt = conn.prepareStatement(sql);

      for (String[] childInfo : childInfos) {

        int bindIndex=0;
        bindIndex++; pstmt.setString(bindIndex, childInfo[0]); // stepname
        bindIndex++; setRawParam(pstmt, bindIndex, parentGUID);

        pstmt.addBatch ();
      }

      pstmt.executeBatch();

    } finally {
      JDBCUtil.close(pstmt);
    }
  }

  /**
   * Check to see whether user is effective owner of the execution instance
   * @param conn
   * @param execGUID
   * @param userName
   * @return true if user is the owner
   */
  public boolean isEffectiveOwnerOfInstance(Connection conn, String execGUID,
                                            String userName) {
    String sql = IS_EFFECTIVE_OWNER_OF_INSTANCE;

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      pstmt = conn.prepareStatement(sql);
      int bindIndex = 0;

      // The user name is bound twice, so the user matches either as job owner or as run identity.
      bindIndex++; setRawParam(pstmt, bindIndex, execGUID);
      bindIndex++; pstmt.setString(bindIndex, userName);
      bindIndex++; pstmt.setString(bindIndex, userName);

      rset = pstmt.executeQuery();
      if (rset.next()) {
        return true; // the query found a row
      }
    } catch (Exception e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Facing exception while running checks for " +
                 " execution guid = " + execGUID +
                 ", user name = " + userName +
                 ". Returning the result as false.", e);
      }
      return false;
    } finally {
      closeResultSet(rset);
      closeStatement(pstmt);
    }

    return false;
  }
}
