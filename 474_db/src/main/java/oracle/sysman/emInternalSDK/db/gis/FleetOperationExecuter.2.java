package oracle.sysman.emInternalSDK.db.gis;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs one fleet operation against the repository connection given at construction and collects
 * validation results and error messages into a FleetOpTargetValidationBean.
 */
public class FleetOperationExecuter implements EMWork
{
  Properties mProperties                = null;
  Connection mConnection                = null;
  private GIManager mGIManager = null;
  private GIMaintenanceWindowManager mGIMaintenanceWindowManager = null;
  private PrintStream mOutPrintStream = null;
  private static final Logger s_log = Logger
      .getLogger(FleetOperationExecuter.class);
  private int                           retCode;
  /**
   * Walks the home lineage from every Oracle home installed at the target, following PRIOR
   * SUCCESSOR_OH_GUID = OH_GUID; CONNECT_BY_ISLEAF = 1 keeps only the last successor of each
   * chain. Binds are the source target type, then the source target name.
   */
  private final String GET_DST_HOME_VERSION = 
  "SELECT DISTINCT VERSION "+
  "  FROM MGMT$OH_COMPONENT "+
  "    WHERE IS_TOP_LEVEL=1 AND TARGET_GUID IN "+
  "  (SELECT SUCCESSOR_OH_GUID "+
  "  FROM DB_GI_OH_LINEAGE "+
  "  WHERE CONNECT_BY_ISLEAF = 1 "+
  "    START WITH OH_GUID IN "+
  "    (SELECT TARGET_GUID "+
  "    FROM MGMT$TARGET "+
  "    WHERE TARGET_TYPE = 'oracle_home' "+
  "    AND TARGET_NAME IN "+
  "      (SELECT ASSOC_TARGET_NAME "+
  "      FROM MGMT$TARGET_ASSOCIATIONS "+
  "      WHERE SOURCE_TARGET_TYPE= ? "+
  "      AND SOURCE_TARGET_NAME  = ? "+
  "      AND ASSOC_DEF_NAME      = 'installed_at' "+
  "      ) "+
  "    ) "+
  "    CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID "+
  "  ) ";
  /**
   * Finds the install location of the home the target left in its most recent lifecycle history
   * entry. Both binds are the same target GUID.
   */
  private final String GET_DST_HOME_LOCATION_FOR_ROLLBACK = 
    "SELECT DISTINCT PROPERTY_VALUE "+
    " FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  IN "+
    " (SELECT hextoraw(OLD_ORACLE_HOME_GUID) " +
    " FROM DB_GI_TGT_LCM_HISTORY " +
    " WHERE TARGET_GUID = ? " +
    " AND  ACTION_DATE = (SELECT MAX(ACTION_DATE) " +
    " FROM DB_GI_TGT_LCM_HISTORY " +
    " WHERE TARGET_GUID = ?) " +
    " )";
  
  /**
   * ACTION_TYPE is tested only in the outer query while MAX(ACTION_DATE) spans all action types,
   * so a row comes back only when the newest history entry for the target is an UPDATE_GIMR one.
   */
  private final String GET_DST_HOME_LOCATION_FOR_ROLLBACK_GIMR = 
      "SELECT DISTINCT PROPERTY_VALUE "+
      " FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  IN "+
      " (SELECT hextoraw(OLD_ORACLE_HOME_GUID) " +
      " FROM DB_GI_TGT_LCM_HISTORY " +
      " WHERE TARGET_GUID = ? AND ACTION_TYPE='UPDATE_GIMR'  " +
      " AND  ACTION_DATE = (SELECT MAX(ACTION_DATE) " +
      " FROM DB_GI_TGT_LCM_HISTORY " +
      " WHERE TARGET_GUID = ?) " +
      " )";
  
  /**
   * Returns the window ID only when the newest window for this target and purpose has status
   * FAILED; an older failure followed by a newer window gives no row. Binds in order: hex GUID,
   * purpose, hex GUID, purpose.
   */
  private final String CHECK_LATEST_FAILED_UPDATE_GI_SIHA_DB = 
      "select ID from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt  "+
      " where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = hextoraw(?) AND mwd.purpose = ?  "+
      " AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt where  mwtt.target_guid = hextoraw(?)  "+
      " AND  mwdd.purpose = ? AND mwdd.id = mwtt.MAINT_WINDOW_ID) AND mwd.status='FAILED'";

  /**
   * INPUT_DATA_NVP is matched as lines ending in CHR(10), so each pattern must match a whole line
   * up to its newline. The two binds are given twice, once for the outer row and once for the
   * MAX(date_created) subquery, so all four must be set.
   */
  private final String CHECK_LATEST_FAILED_UPDATE_PDB = 
      "select ID, INPUT_DATA_NVP from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt "+
      "       where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.INPUT_DATA_NVP like '%purpose=UPDATE_PDB' || chr(10) || '%' "+
      "       AND mwt.INPUT_DATA_NVP like ? || CHR(10) || '%' AND mwt.INPUT_DATA_NVP like ? || CHR(10) || '%' AND mwd.purpose = 'UPDATE_PDB' "+
      "       AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt "+
      "       where mwdd.id = mwtt.MAINT_WINDOW_ID AND mwtt.INPUT_DATA_NVP like '%purpose=UPDATE_PDB' || chr(10) || '%' "+
      "       AND mwtt.INPUT_DATA_NVP like ?  || CHR(10) || '%' AND mwtt.INPUT_DATA_NVP like ? || CHR(10) || '%'  AND mwdd.purpose = 'UPDATE_PDB' ) AND mwd.status='FAILED'";
  
  private String mImageId = null;
  private String mImageType = null;
  private String mVersionId = null;
  private String mGoldImageExternalId = null;
  private String mNormalUserCredName = "";
  private String mNormalUserCredUserName = "";
  private String mNormalUserCredGUID = null;
  private String mPrivUserCredName = "";
  private String mPrivUserCredUserName = "";
  private String mPrivUserCredGUID = null;
  private String mDbSysDbaUserCredName = "";
  private String mDbSysDbaUserCredUserName = "";
  private String mDbSysDbaUserCredGUID = null;
  private String mNormalCredentialNameOwnerStr = null;
  private String mPrivilegeCredentialNameOwnerStr = null;
  private boolean forcedVersionID = false;
  private String mDbSysDbaCredentialNameOwnerStr = null; 
  private String dbPrefix = "";
  private String dbName = "";
  private String destCDB = "";
  private Map<String,Properties> tgtGuidProperties;
  private String prefCredSetname = "";
  private String giPrivCredSetname = "";
  private String prefCredSetTargetType = "";
  private String privCredSetname = "";
  private String cdbPrivCredSetname = "";
  private String oracleHomeTargetDetails = "";
  private String mAttachHome = "";
  private boolean isRedeploy = false;
  private String targetHostName = "";
  private String mPatchList = null;
  private String mdestinationOH = null;
  private String mdestinationCDB = null;
  private String location = null;
  private boolean skipValidationChecks = false;
  private boolean skipValidations = false;
  private String mSkipSwitchDatabase = null;
  private boolean isRestApi = false;
  private String imageType = null;
  private FleetOpTargetValidationBean fleetOpTgtValidationBean = null;  
  private List<FleetOpValidationBean> validationsList = new ArrayList<FleetOpValidationBean>();
  private List<String> errors = new ArrayList<String>();
  /**
   * The bind is the source home GUID; a home with several successors yields one row for each.
   */
  public final static  String GET_SUCCESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name,t.target_type "+
                                                        "    from mgmt$target t, GP_DB_GI_OH_LINEAGE o where " +
                                                        "  o.successor_oh_guid=t.target_guid and " +
                                                        "  o.oh_guid= ?";
  
  public final static  String GET_PREDECESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name,t.target_type "+
                                                          " from mgmt$target t, GP_DB_GI_OH_LINEAGE o where " +
                                                          "  o.oh_guid=t.target_guid and " +
                                                          "  o.successor_oh_guid= ?";
  
  /**
   * The bind is the target GUID, given twice; the name comes from the most recent lifecycle
   * history entry.
   */
  public final static  String GET_PREDECESSOR_CDB_FOR_DEST_CDB = 
      "SELECT target_name FROM MGMT$TARGET WHERE TARGET_GUID  = \n" +
      "(SELECT OLD_ORACLE_HOME_GUID "+
      " FROM DB_GI_TGT_LCM_HISTORY "+
      " WHERE TARGET_GUID = ?\n" +
      "AND  ACTION_DATE = (SELECT MAX(ACTION_DATE) "+
      " FROM DB_GI_TGT_LCM_HISTORY "+
      " WHERE TARGET_GUID = ?) )";
  
  /**
   * Binds are the target name and type. Rows are ordered by listener GUID so the four properties
   * of one listener come back next to each other.
   */
  public final static  String GET_DB_LSNR_PROPS = "SELECT p1.property_name ,  p1.property_value "+
      " FROM mgmt$target_properties p1 "+
      " WHERE TARGET_GUID in " +
      "  (SELECT DEST_ME_GUID "+
      " FROM GC_ASSOC_INSTANCES "+
      " WHERE SOURCE_ME_GUID = " +
      "   (SELECT target_guid FROM mgmt_targets WHERE target_name = ? and target_type = ? " +
      "    )  AND ASSOC_TYPE = 'exposed_by' " +
      " )AND p1.PROPERTY_NAME IN ('Machine','OracleHome','LsnrName','Port') ORDER BY p1.target_guid";
  /**
   * Binds are the source target name and type. The rownum <= 1 limit picks a single listener
   * running from a home used by a cluster or has target on the same host, so at most one
   * listener's properties are returned.
   */
  public final static  String GET_LISTENER_PROPS = 
  "select PROPERTY_NAME, PROPERTY_VALUE from MGMT$TARGET_PROPERTIES " +
  "where target_name IN "+
  "(select TARGET_NAME "+
  " from MGMT$TARGET_PROPERTIES "+
  "where PROPERTY_NAME = 'OracleHome' " +
  "and PROPERTY_VALUE IN "+
  "(select PROPERTY_VALUE " +
  "from MGMT$TARGET_PROPERTIES "+
  "where TARGET_NAME IN (select SOURCE_TARGET_NAME "+
  "from MGMT$TARGET_ASSOCIATIONS "+
  "where ASSOC_TARGET_NAME IN(select ASSOC_TARGET_NAME "+
  "from MGMT$TARGET_ASSOCIATIONS "+
  "where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_TARGET_TYPE='host' and ASSOC_DEF_NAME='hosted_by') "+
  "and ASSOC_TARGET_TYPE='host' and SOURCE_TARGET_TYPE in ('has', 'cluster') and ASSOC_DEF_NAME='hosted_by') and PROPERTY_NAME='OracleHome') "+
        "and TARGET_TYPE='oracle_listener' and rownum <= 1) "+
  "and TARGET_TYPE='oracle_listener' " +
  "and PROPERTY_NAME in ('Machine','OracleHome','LsnrName','Port')";
  
  /**
   * Same lineage walk as GET_DST_HOME_VERSION, but reads ORACLE_BASE of the leaf homes and accepts
   * only cluster or has sources.
   */
  public final static  String GET_NEW_HOME_ORACLE_BASE_LOCATION = 
      "SELECT DISTINCT PROPERTY_VALUE FROM MGMT$OH_CLONE_PROPERTIES WHERE  "+
      "PROPERTY_NAME='ORACLE_BASE' AND TARGET_GUID IN "+
      "(SELECT SUCCESSOR_OH_GUID FROM GP_DB_GI_OH_LINEAGE WHERE "+
      "CONNECT_BY_ISLEAF = 1 START WITH OH_GUID IN "+
      "(SELECT TARGET_GUID FROM MGMT$TARGET WHERE "+
      "TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN "+
      "(SELECT ASSOC_TARGET_NAME  FROM MGMT$TARGET_ASSOCIATIONS WHERE "+ 
      "SOURCE_TARGET_TYPE IN ('cluster','has') AND SOURCE_TARGET_NAME=? AND "+
      "ASSOC_DEF_NAME = 'installed_at')) CONNECT BY PRIOR "+
      "SUCCESSOR_OH_GUID = OH_GUID)";
  
  public final static  String GET_IMAGE_TYPE = 
      "select dgd.type from db_gi_definitions dgd,DB_GI_SUBSCRIPTIONS dgs where dgs.target_guid = ? and "+
      "dgs.image_id = dgd.id";
  /**
   * The listener GUID is bound as a hex string and converted with hextoraw.
   */
  private final static String GET_DB_FOR_LSNR = "SELECT SOURCE_ME_GUID " +
    " FROM GC_ASSOC_INSTANCES " +
    " WHERE DEST_ME_GUID = hextoraw(?) " +
    " AND ASSOC_TYPE = 'exposed_by'";
  public final static String GET_DB_MACHINE_NAME =  "SELECT ASSOC_TARGET_NAME "
      +"from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME = ? and "
      +"ASSOC_DEF_NAME='hosted_by' AND SOURCE_TARGET_TYPE=?  and  ASSOC_TARGET_TYPE='host' ";

  /**
   * Both managers are built on the same connection, so they share its transaction.
   */
  public FleetOperationExecuter(Properties props, Connection conn, PrintStream out)
  {
    mProperties       = props;
    mConnection       = conn;
    this.mOutPrintStream = out;
    this.mGIMaintenanceWindowManager = new GIMaintenanceWindowManager(mConnection);
    this.mGIManager = new GIManager(mConnection);
    fleetOpTgtValidationBean = new FleetOpTargetValidationBean();
  }

  /**
   * Same as the other constructor, but also records whether the call came through the REST API.
   */
  public FleetOperationExecuter(Properties props, Connection conn, PrintStream out, boolean isRestCall)
  {
    mProperties       = props;
    mConnection       = conn;
    this.mOutPrintStream = out;
    isRestApi = isRestCall;
    this.mGIMaintenanceWindowManager = new GIMaintenanceWindowManager(mConnection);
    this.mGIManager = new GIManager(mConnection);
    fleetOpTgtValidationBean = new FleetOpTargetValidationBean();
  }

  // Runs the operation and copies collected validations and errors into the validation bean.
  @Override
  public void doWork() throws Exception
  {
    // retCode stays 0 until doWork has run.
    retCode = performOperation();
    // The setters are called only for non-empty lists, so the bean keeps its own defaults when
    // nothing was collected.
    if(!validationsList.isEmpty()){
      fleetOpTgtValidationBean.setValidations(validationsList);      
    }

    if(!errors.isEmpty())
    fleetOpTgtValidationBean.setErrorMessages(errors);
  }
  
  /**
   * Holds the value returned by the last performOperation call made from doWork.
   */
  public int getRetCode()
  {
    return retCode;
  }

  // Returns the GUID of the Oracle home the given target is installed at, or null if none.
  protected String getHomeGuidForDB(String dbTargetName, String targetType) throws ProcedureException
  {
    String homeGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      // The inner select must find at most one target; it is compared with =, not IN.
      stmt = mConnection.prepareStatement(
          "SELECT DEST_ME_GUID "+
              " FROM GC$ASSOC_INSTANCES "+
              " WHERE SOURCE_ME_GUID = "+
              "  (SELECT target_guid "+
              "  FROM mgmt_targets "+
              "  WHERE target_name = ? "+
              "  AND target_type   = ? "+
              "  ) "+
              " AND ASSOC_TYPE = 'installed_at'");
      stmt.clearParameters();
      stmt.setString(1, dbTargetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // Only the first association is used when a target is installed at several homes.
      if (rs.next()) {
        homeGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      return homeGuid;
    }
    catch (SQLException se)
    {
      s_log.severe("Unable to get  Version ID: " + se.getMessage());
      // The SQL error text is carried in the ProcedureException message.
      throw new ProcedureException("Unable to get  home guid: " + se.getMessage());
    }
  }
  
}
