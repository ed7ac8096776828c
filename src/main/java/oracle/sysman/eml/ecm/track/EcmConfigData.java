/*
 * Drives the repository side of configuration-collection uploads through PL/SQL callbacks.
 * executePreLoad packs the target, collection, timestamp, agent URL, versions and extra name-value
 * pairs into an SMP_EMD_NVPAIR_ARRAY, runs the pre-load callback and returns its output pairs.
 * executePostLoad takes such pairs as nvPairArrayPreLoadOut and reads snapshot ids and flags from
 * them. It then builds the list of storage tables, decides the collection type and runs the
 * post-load callback, and for host configuration it refreshes host compliance and proxy agents.
 * When post-load fails, it marks the repository to wait for a full collection and clears the
 * agent's incremental state, through the CCR procedure or the agent client as chosen by the static
 * CCR mode flag.
 */
package oracle.sysman.eml.ecm.track;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.ccr.CCRConfig;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.core.target.map.AccessPointAwareClient;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.eml.ecm.ccs.CCSParsedDataLoader;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.hostpatch.HostPatchManager;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EcmConfigData
{
  private static Connection      s_connection = null;
  private static final String    EXECUTE_POSTLOAD_PROC = "BEGIN EMD_LOADER.EXECUTE_POST_LOAD_CALLBACK(?, ?, ?); END;";
  private static final String    VERSION_ATTR = "VERSION";
  private static final String    EMDURL_ATTR = "EMD_URL";
  private static final String    TARGET_GUID_ATTR = "TARGET_GUID";
  private static final String    COLL_TS_ATTR = "COLLECTION_TIMESTAMP";
  private static final String    COLL_NAME_ATTR = "COLLECTION_NAME";
  private static final String    ECM_SNAPSHOT_ID_ATTR = "ECM_SNAPSHOT_ID";
  private static final String    ECM_DELSNAPSHOT_ID_ATTR = "ECM_DELSNAPSHOT_ID";
  /**
   * Separator appended to upper-cased table names by dedupedTableNameList, followed by 0 or 1 for
   * the incremental flag, e.g. MY_TABLE#ISINCRI#1; the CCS table constants below are built the
   * same way so they match those keys.
   */
  private static final String    ISINCRI_STR = "#ISINCRI#";

  private static final String    CONF_METADT_VER_ATTR = "CONFIG_METADATA_VERSION";

  /**
   * When supData holds an entry under this key, executePreLoad skips the all-collections-failed
   * check for empty uploads.
   */
  private static final String    AGENT_ECM_PROTOCOL_VER =  "PN";
  private static final String    SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";

  private static final String    ECM_TABLE_NAME = "ECM_TABLE_NAME";
  private static final String    DATA_COLLECTION_TYPE = "DATA_COLLECTION_TYPE";
  private static final String    NO_CHANGE_COLLECTION = "NO_CHANGE_COLLECTION";

  private static final String    CURRENT_SNAPSHOT_ID = "CURRENT_SNAPSHOT_ID";
  private static final String    REGISTERED_METADATA_VER = "REGISTERED_METADATA_VER";

  // CCS Data Source constants
  private static final String    IS_CCS = "IS_CCS";
  /**
   * Collection name that enables reading TARGET_NAME, TARGET_TYPE and IS_CCR_MODE from the
   * pre-load output, and that triggers the host compliance refresh and proxy-agent processing
   * after post-load.
   */
  private static final String    HOST_CONFIG_SNAP_TYPE = "ll_host_config";
  private static final String    CCS_DATA_TABLE = "EM_CCS_DATA_SOURCE";
  /**
   * Matched against the deduped table list to detect CCS raw data; only the _1 (incremental) form
   * also hands the delete snapshot id to the parsed-data load.
   */
  private static final String    CCS_DATA_TABLE_0 = CCS_DATA_TABLE + ISINCRI_STR + "0";
  private static final String    CCS_DATA_TABLE_1 = CCS_DATA_TABLE + ISINCRI_STR + "1";
  private static final String    CCS_PARSED_DATA_TABLE = "EM_CCS_PARSED_DATA";
  private static final String    CCS_PARSED_DATA_TABLE_0 = CCS_PARSED_DATA_TABLE + ISINCRI_STR + "0";
  private static final String    CCS_PARSED_DATA_TABLE_1 = CCS_PARSED_DATA_TABLE + ISINCRI_STR + "1";
  

  // CCR Data Repository constants
  private static final String    IS_CCR_MODE = "IS_CCR_MODE";
  /**
   * Key looked up in supData during post-load to derive the collection type for non-empty uploads.
   */
  private static final String STATE_SEQ_NUM = "CSN";

  // CCS CCR constants
  private static final String CCR_CLEAR_CONFIG_SQL = "BEGIN CCR_TARGET.CLEAR_CONFIG_STATE( ?,?,?); END; ";
  /**
   * Six binds in order: target name, target type, collection name, agent URL, reason and a 1/0
   * commit flag, as set in waitForFullConfig.
   */
  private static final String WAIT_FOR_FULL_COLLECTION_SQL =
        "BEGIN ECM_CT.WAIT_FOR_FULL_COLLECTION(?,?,?,?,?,?); END; ";

  /** Logger for this class */
  private static final Logger s_log = Logger.getLogger(EcmConfigData.class);

  private static final CCRConfig s_ccr = new CCRConfig();

  /**
   * Read once when the class loads; clearAgentConfigState uses it to choose the CCR procedure over
   * the agent client, and a later change of the repository setting is not picked up by this field.
   */
  private static final boolean s_ccrMode = CCRConfig.getIsRepositoryCCR();

  /**
   * Runs the pre-load callback for one upload and returns its output name-value pairs with keys
   * trimmed and upper-cased, or null when the callback returns no array. For CCS collections it
   * also checks that the uploaded metadata version does not exceed the registered one. Version
   * check failures and a SQL error with code 1403 become RepositoryOperationException; other SQL
   * errors are rethrown unchanged.
   */
  public static String[][] executePreLoad(Connection conn, String targetGuid, String collectionName, String timestamp, String emdURLString, String version,
      String configMetadataVer, boolean isEmpty, HashMap<String,String> supData) throws SQLException, RepositoryOperationException
  {
    String transientSnapId = null;
    String currentSnapId = null;
    String registeredMetadataVer = null;
    // Starts as the argument and is replaced from supData for CCS collections before the version
    // comparison.
    String uploadedConfigVer = configMetadataVer;
    String isCcs = null;
    OracleCallableStatement cStmt = null;
    String[][] nvPairArrayPreLoadOut = (String[][]) null;

    if (s_log.isFineEnabled())
      s_log.fine("executePreLoad for " + (isEmpty?"empty ":"") + "collectionName: " + collectionName + "\nsupData: " + supData);

    try {
      // The flag arrives as a string in supData; a missing entry gives null, which
      // equalsIgnoreCase treats as false.
      boolean someMetricCollectionError = "true".equalsIgnoreCase(supData.get("metricCollError"));
      // An empty upload with a metric collection error and no protocol entry means every metric
      // failed; this branch ends by throwing, after an optional compliance callback.
      if (isEmpty && someMetricCollectionError && supData.get(AGENT_ECM_PROTOCOL_VER) == null) {
        String [] nameAndType = null;
        String targetName = null;
        String targetType = null;
        try {
          // Name and type feed the compliance check and the messages; when the lookup fails they
          // stay null, which skips the callback.
          nameAndType = getTargetNameType((OracleConnection) conn,targetGuid);
        } catch (RepositoryOperationException e) {
          /* Target name and type are only used for the compliance callback and messages below;
           * carry on without them.
           */
        }
        if (null != nameAndType) {
          targetName = nameAndType[0];
          targetType = nameAndType[1];
        }
        try {
          // targetType is checked first so neither CCSUtil call runs without a type.
          final boolean isCEandCCS = targetType!= null && CCSUtil.isCE((OracleConnection) conn,collectionName,targetType) &&
              CCSUtil.isComplianceCCS((OracleConnection)conn, targetType, collectionName);

          if (isCEandCCS ) {
            // Registers the failed collection with compliance evaluation; only the GUID, the
            // collection name and the zero request id carry values, the other arguments are null.
            cStmt = (OracleCallableStatement)conn.prepareCall("BEGIN GC_COMPLIANCE_EVAL.add_collection(?, ?, ?, ?, ?, ?, ?); END;");
            // targetGuid is a hex string; it is converted to bytes for the RAW parameter.
            cStmt.setRAW(1, new RAW(RAW.hexString2Bytes(targetGuid)));     // p_target_guid IN mgmt_ecm_snapshot.target_guid%TYPE
            cStmt.setString(2, null);                  // p_target_type IN mgmt_targets.target_type%TYPE
            cStmt.setString(3, collectionName);   // p_metadata_name IN mgmt_ecm_snapshot.snapshot_metadata_name%TYPE
            cStmt.setNull(4, OracleTypes.ARRAY, "SYSMAN_TYPES.MGMT_SHORT_STRING_ARRAY"); // p_changed_properties IN mgmt_short_string_array
            cStmt.setObject(5, null);                             // p_data_extract
            cStmt.setNull(6, OracleTypes.ARRAY, "SYSMAN_TYPES.GUID_ARRAY"); // p_cooked_types IN sysman_types.guid_array
            cStmt.setInt(7, 0);                  // p_cooked_request_guid IN mgmt_cooked_upload_requests.cooked_request_guid%TYPE

            cStmt.execute();
          }
        } catch (Exception e) {
          String msg = "executePreLoad: Compliance callback failed after metric collection error detected: \n" +
          "targetName           : " + targetName + "\n" +
          "targetType           : " + targetType + "\n" +
          "collectionName       : " + collectionName + "\n" +
          "targetGuid           : " + targetGuid + "\n" +
          "collection timestamp : " + timestamp  + ". " + e.getMessage();
          s_log.severe(msg, e);
        }
        throw new RepositoryOperationException("executePreLoad: All metric collections failed, see metric collection errors: \n"
                                               + "targetName           : " + targetName + "\n"
                                               + "targetType           : " + targetType + "\n"
                                               + "collectionName       : " + collectionName + "\n"
                                               + "targetGuid           : " + targetGuid + "\n"
                                               + "collection timestamp : " + timestamp                                                 ,
                                             TrackResourceBundle.class.getName(),
                                             "ERROR_CAPTURING", null, null);
      }

      /*
        PROCEDURE execute_pre_load_callback(p_proc_name    IN VARCHAR2,
                                      p_setup_data    IN smp_emd_nvpair_array,
                                      p_setup_data_out   OUT NOCOPY smp_emd_nvpair_array);
       */

      // set up the ARRAY STRUCT object
      ArrayDescriptor nvArrayDesc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY, conn);

      // One row per pair: six fixed attributes, one more for the empty-upload marker and one per
      // supData entry. E.g. an empty upload with three supData entries needs 6 + 1 + 3 = 10 rows,
      // and the fills below use exactly that many.
      String[][] nvPairArray = new String[6 + // 6 default attributes
                                          ((isEmpty ? 1 : 0)) +
                                          // only for empty callback
                                          supData.size()]  // other attributes varying per data source

                                          [2];
      // parameter value array
      int j = 0;

      // Target
      nvPairArray[j][0] = TARGET_GUID_ATTR;
      nvPairArray[j++][1] = targetGuid;

      // Collection Name
      nvPairArray[j][0] = COLL_NAME_ATTR;
      nvPairArray[j++][1] = collectionName;

      // Collection Timestamp
      nvPairArray[j][0] = COLL_TS_ATTR;
      nvPairArray[j++][1] = timestamp;

      // Agent URL
      nvPairArray[j][0] = EMDURL_ATTR;
      nvPairArray[j++][1] = emdURLString;

      // Common Version
      nvPairArray[j][0] = VERSION_ATTR;
      nvPairArray[j++][1] = version;

      //Config metadata version
      nvPairArray[j][0] = CONF_METADT_VER_ATTR;
      nvPairArray[j++][1] = uploadedConfigVer;


      //only for empty upload
      if (isEmpty)
      {
        // Upload type
        nvPairArray[j][0] = DATA_COLLECTION_TYPE;
        nvPairArray[j++][1] = NO_CHANGE_COLLECTION;
      }
      // Now the custom name-value pairs
      for (Map.Entry<String, String> e : supData.entrySet())
      {
        nvPairArray[j][0] = e.getKey();
        nvPairArray[j++][1] = e.getValue();
      }
      // Each String[2] row becomes one name-value element of the SMP_EMD_NVPAIR_ARRAY.
      ARRAY nvArrayObj = new ARRAY(nvArrayDesc, conn, nvPairArray);

      cStmt = (OracleCallableStatement)conn.prepareCall("BEGIN EMD_LOADER.EXECUTE_PRE_LOAD_CALLBACK(?, ?, ?); END;");
      // The first argument names the PL/SQL callback that EMD_LOADER runs with the packed pairs.
      cStmt.setString(1, "ECM_CT.PRELOAD_CALLBACK");
      cStmt.setARRAY(2, nvArrayObj);
      cStmt.registerOutParameter(3, OracleTypes.ARRAY, SMP_EMD_NVPAIR_ARRAY);
      cStmt.execute();
      // Commits before the out array is read, so the callback's work persists even if reading the
      // output or the version checks below fail.
      conn.commit();

      ARRAY nvArrayObjOut = (ARRAY) cStmt.getARRAY(3);

      Datum[] structArray = null;
      // A null out array or element list yields null rather than an empty array, so callers must
      // handle null.
      if (null == nvArrayObjOut)
        return (String[][]) null;
      structArray = nvArrayObjOut.getOracleArray();
      if (null == structArray)
        return (String[][]) null;

      nvPairArrayPreLoadOut = new String[structArray.length][];
      for (j = 0; j < nvPairArrayPreLoadOut.length; j++)
      {
        nvPairArrayPreLoadOut[j] = new String[2];
        Object[] objArray = ((STRUCT) structArray[j]).getAttributes();
        // Keys are normalised so the equals checks here and in executePostLoad match regardless of
        // case or padding; values are kept as returned.
        nvPairArrayPreLoadOut[j][0] = ((String)objArray[0]).trim().toUpperCase();
        nvPairArrayPreLoadOut[j][1] = (String)objArray[1];
        if (REGISTERED_METADATA_VER.equals(nvPairArrayPreLoadOut[j][0]))
          registeredMetadataVer = nvPairArrayPreLoadOut[j][1];
        else if (IS_CCS.equals(nvPairArrayPreLoadOut[j][0]))
          isCcs = nvPairArrayPreLoadOut[j][1];
        // The snapshot ids are only captured for the debug log below.
        if (s_log.isFineEnabled())
        {
          if (ECM_SNAPSHOT_ID_ATTR.equals(nvPairArrayPreLoadOut[j][0]))
            transientSnapId = nvPairArrayPreLoadOut[j][1];
          else if (CURRENT_SNAPSHOT_ID.equals(nvPairArrayPreLoadOut[j][0]))
            currentSnapId = nvPairArrayPreLoadOut[j][1];
        }
      }

      // For CCS collections the version to compare comes from supData rather than the
      // configMetadataVer argument.
      if ("1".equals(isCcs))
      {
        uploadedConfigVer = supData.get(CONF_METADT_VER_ATTR);
      }
      if (s_log.isFineEnabled())
      {
        s_log.fine("executePreLoad results:\n" +
        "transientSnapId       : " + transientSnapId + "\n" +
        "currentSnapId         : " + currentSnapId + "\n" +
        "registeredMetadataVer : " + registeredMetadataVer + "\n" +
        "isCcs                 : " + isCcs);
        s_log.fine("Config metadata version info: \n" +
        "registered       : " + registeredMetadataVer + "\n" +
        "uploaded         : " + uploadedConfigVer + "\n" +
        "collectionName   : " + collectionName + "\n" +
        "targetGuid       : " + targetGuid);
      }
      if ("1".equals(isCcs))
      {
        int uploadedVersionInt;
        int registeredVersionInt;
        try
        {
          // A null or non-numeric version makes Integer.valueOf throw NumberFormatException, which
          // is reported as a parse failure.
          uploadedVersionInt = Integer.valueOf(uploadedConfigVer);
          registeredVersionInt = Integer.valueOf(registeredMetadataVer);
        }
        catch (NumberFormatException e)
        {
          throw new RepositoryOperationException("executePreLoad: Could not parse CCS version as integer for: " + "\n" +
                "registered version " + registeredMetadataVer + " or uploaded version " + uploadedConfigVer + " for collectionName " +
                collectionName + " and targetGuid " + targetGuid,
              TrackResourceBundle.class.getName(), "ERROR_CAPTURING", null, null);
        }

        // The uploaded version may equal or trail the registered one but not exceed it: uploaded 3
        // against registered 2 throws, uploaded 2 against registered 3 passes.
        if (null == uploadedConfigVer || null == registeredMetadataVer || uploadedVersionInt > registeredVersionInt)
        {
          throw new RepositoryOperationException("executePreLoad: Config metadata version violation: " + "\n" +
              "registered       : " + registeredMetadataVer + "\n" +
              "uploaded         : " + uploadedConfigVer + "\n" +
              "collectionName   : " + collectionName + "\n" +
              "targetGuid       : " + targetGuid,
            TrackResourceBundle.class.getName(), "ERROR_CAPTURING", null, null);
        }
      }
    }
    catch (SQLException e)
    {
      int errorCode = e.getErrorCode();
      // The code maps this error code to a missing config metadata failure; any other SQLException
      // propagates unchanged.
      if (1403 == errorCode)
      {
        throw new RepositoryOperationException("executePreLoad: Config metadata not found: " + "\n" +
              "collectionName   : " + collectionName + "\n" +
              "targetGuid       : " + targetGuid,
            TrackResourceBundle.class.getName(), "ERROR_CAPTURING", null, null);
      }
      else
        throw e;
    }
    finally
    {
      // Closes the one statement that can have been prepared, compliance or pre-load, on both the
      // return and the throw paths.
      JDBCUtil.close(cStmt);
    }
    return nvPairArrayPreLoadOut;
  }

  /**
   * Runs the post-load callback for one upload, using the pairs returned by executePreLoad for
   * snapshot ids and flags. Non-empty uploads whose transient snapshot is no longer current are
   * skipped. On a failure inside the main block it requests a full next collection and clears the
   * agent state, then throws a RepositoryOperationException unless the error text shows an
   * older-sequence resynch. The transaction is committed at the end, or rolled back when the
   * post-load procedure itself failed.
   */
  public static void executePostLoad(Connection conn, boolean isEmpty, String targetGuid, String collectionName, String timestamp, String emdURLString,
          String version, String configMetadataVer, String snapshotId,
          ArrayList<String> listMetricGuids, ArrayList<String> listTableNames,
          boolean[] arrayNoPrevious, boolean[] arrayIsIncremental,
          HashMap<String,String> supData, String[][] nvPairArrayPreLoadOut) throws SQLException, RepositoryOperationException
  {
    ArrayDescriptor nvArrayDesc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY, conn);
    OracleCallableStatement cStmt = null;
    String transientSnapId = null;
    String delTransientSnapId = null;
    String currentSnapId = null;
    String registeredMetadataVer = null;
    String isCcs = null;

    String targetName = null;
    String targetType = null;

    String isCcrMode = null;

    // Stays true except while the post-load procedure executes; it picks commit or rollback in
    // finally and decides whether clearAgentConfigState gets a reason text.
    boolean errorOutsidePostloadPLSQL = true;

    if (s_log.isFineEnabled()) s_log.fine("executePostLoad for collectionName " + collectionName);

    // Auto-association discovery data is handed off entirely; this return, like the stale-snapshot
    // return below, happens before the try block, so neither commit nor rollback runs here.
    if (collectionName.equals("em_disc_auto_assocs")) {
        if (s_log.isFineEnabled()) s_log.warning("Processing discovery data for creating associations on the agent");
        ProcessDiscoveryAssocs.processAutoAssocs(conn, isEmpty, targetGuid, collectionName, timestamp, emdURLString, version, configMetadataVer, snapshotId, listMetricGuids, listTableNames, arrayNoPrevious, supData, nvPairArrayPreLoadOut);
        return;
    }

    // get the transient snapshot ids
    for (String[] nvpair : nvPairArrayPreLoadOut)
    {
      // Collects snapshot ids and flags from the pre-load output; target name, type and CCR mode
      // are read only for host configuration collections, since the last branch applies only then.
      if (ECM_SNAPSHOT_ID_ATTR.equals(nvpair[0]))
        transientSnapId = nvpair[1];
      else if (ECM_DELSNAPSHOT_ID_ATTR.equals(nvpair[0]))
        delTransientSnapId = nvpair[1];
      else if (CURRENT_SNAPSHOT_ID.equals(nvpair[0]))
        currentSnapId = nvpair[1];
      else if (REGISTERED_METADATA_VER.equals(nvpair[0]))
        registeredMetadataVer = nvpair[1];
      else if (IS_CCS.equals(nvpair[0]))
        isCcs = nvpair[1];
      else if (HOST_CONFIG_SNAP_TYPE.equals(collectionName))
      {
        if ("TARGET_NAME".equals(nvpair[0]))
        {
          targetName = nvpair[1];
        }
        else if ("TARGET_TYPE".equals(nvpair[0]))
        {
          targetType = nvpair[1];
        }
        else if (IS_CCR_MODE.equals(nvpair[0]))
        {
          isCcrMode = nvpair[1];
        }
      }
    }

    // Only non-empty uploads need a current transient snapshot; an empty upload goes on without
    // one.
    if (false == isEmpty && !foundTransientSnapshot(conn, snapshotId)) {
      s_log.warning("Transient snapshot " + snapshotId +
              " not found, nothing to postLoad for target/collection = " +
              targetGuid + "/" + collectionName);
      return;
    }

    if (s_log.isFineEnabled())
    {
      s_log.fine("executePostLoad input:\n" +
        "transientSnapId       : " + transientSnapId + "\n" +
        "delTransientSnapId    : " + delTransientSnapId + "\n" +
        "currentSnapId         : " + currentSnapId + "\n" +
        "registeredMetadataVer : " + registeredMetadataVer + "\n" +
        "isCcs                 : " + isCcs);
      // arrayIsIncremental is indexed in step with listTableNames, so both must have the same
      // length.
      if (null != listTableNames)
        for (int dumpi = 0; dumpi < listTableNames.size(); dumpi++)
          s_log.fine("tableName : " + listTableNames.get(dumpi) + ":" + arrayIsIncremental[dumpi]);
    }
    // For empty uploads both lists stay empty and both sizes stay zero, so no table names are
    // sent.
    ArrayList<String> dedupedListTableNames = new ArrayList<String>();
    List<String> ccsTableNames = new ArrayList<String>();
    int deduped_size = 0;
    int ccs_size = 0;

    // only if incomming data, remove possible table_name duplicates
    if (false == isEmpty) {
      // Names come back upper-cased with the #ISINCRI# suffix, unless duplicates were kept, in
      // which case the original names come back; the CCS checks below test both forms.
      dedupedListTableNames = dedupedTableNameList(conn, listTableNames, listMetricGuids, arrayIsIncremental);
      deduped_size = dedupedListTableNames.size();
    }

    // If this is a CCS upload, load the parsed data first

    try
    {
    // Parsed CCS data is loaded before the post-load callback so the parsed tables can be listed
    // with the others.
    if (deduped_size > 0 && "1".equals(isCcs))
    {
      if (dedupedListTableNames.contains(CCS_DATA_TABLE)   ||
          dedupedListTableNames.contains(CCS_DATA_TABLE_0) ||
          dedupedListTableNames.contains(CCS_DATA_TABLE_1))
      {
        String delSnapId = null;

        // Only the incremental form of the CCS data table passes the delete snapshot id; otherwise
        // delSnapId stays null.
        if (dedupedListTableNames.contains(CCS_DATA_TABLE_1))
        {
          delSnapId = delTransientSnapId;
        }
        ccsTableNames = CCSParsedDataLoader.loadParsedData(transientSnapId, currentSnapId, delSnapId, (OracleConnection)conn);
        // With a delete snapshot the returned parsed table names are dropped, so none are appended
        // to the callback input.
        if (null != delSnapId)
        {
          ccsTableNames = new ArrayList<String>(0);
        }
        ccs_size = ccsTableNames.size();
      }
    }

    // A non-empty upload with no table names only logs a warning and skips the callback; the
    // finally block still commits.
    if (deduped_size <= 0 && false == isEmpty)
    {
      s_log.warning("executePostLoad called when no config changed:\n" +
        "Target Id       : " + targetGuid + "\n" +
        "Collection Name : " + collectionName + "\n" +
        "Agent Url       : " + emdURLString + "\n" +
        "version         : " + version + "\n" +
        "metadata version: " + configMetadataVer + "\n" +
        "listTableNames  : " + (null == listTableNames?"null":"empty"));
    }
    else
    {
      // Seven fixed rows, plus one per supData entry, one per deduped table and one per CCS parsed
      // table; e.g. 3 supData entries, 2 tables and 1 parsed table give 7 + 3 + 2 + 1 = 13 rows.
      String[][] nvPairArray = new String[7 + // 7 default attributes
                                          supData.size() +
                                          // other attributes varying per data source
                                          deduped_size +
                                          ccs_size]
      [2];
      // parameter value array
      int j = 0;

      // Target
      nvPairArray[j][0] = TARGET_GUID_ATTR;
      nvPairArray[j++][1] = targetGuid;

      // Collection Name
      nvPairArray[j][0] = COLL_NAME_ATTR;
      nvPairArray[j++][1] = collectionName;

      // Collection Timestamp
      nvPairArray[j][0] = COLL_TS_ATTR;
      nvPairArray[j++][1] = timestamp;

      // Agent URL
      nvPairArray[j][0] = EMDURL_ATTR;
      nvPairArray[j++][1] = emdURLString;

      // Common Version
      nvPairArray[j][0] = VERSION_ATTR;
      nvPairArray[j++][1] = version;

      //Config metadata version
      nvPairArray[j][0] = CONF_METADT_VER_ATTR;
      nvPairArray[j++][1] = configMetadataVer;

      // Upload type placeholder
      nvPairArray[j][0] = DATA_COLLECTION_TYPE;
      // The collection type row is reserved here and filled after supData is scanned, since the
      // type can depend on the CSN entry.
      int collectionTypeIdx = j;
      j++;

      // TABLENAMES start here
      int k;
      if (false == isEmpty)
      {
        for (k = 0; k < dedupedListTableNames.size(); k++)
        {
          // Keys run ECM_TABLE_NAME0, ECM_TABLE_NAME1 and so on, in list order.
          nvPairArray[j][0] = ECM_TABLE_NAME + k;
          nvPairArray[j++][1] = dedupedListTableNames.get(k);
        }

        //CCS parsed tables names are appended after the normal tables
        for (int m = 0; m < ccsTableNames.size(); m++)
        {
          // k continues from the regular tables, so with two tables and one parsed table the
          // parsed entry is keyed ECM_TABLE_NAME2.
          nvPairArray[j][0] = ECM_TABLE_NAME + k++;
          nvPairArray[j++][1] = ccsTableNames.get(m);
        }
      }

      // Now the custom name-value pairs
      String collectionType = null;
      if (isEmpty)
        collectionType = NO_CHANGE_COLLECTION;
      for (Map.Entry<String, String> e : supData.entrySet())
      {
        nvPairArray[j][0] = e.getKey();
        nvPairArray[j][1] = e.getValue();
        // A CSN of "1" gives FULL_COLLECTION and any other non-null value PARTIAL_COLLECTION;
        // empty uploads keep NO_CHANGE_COLLECTION whatever CSN holds, and a null CSN value leaves
        // the type undecided.
        if (false == isEmpty && STATE_SEQ_NUM.equals(nvPairArray[j][0]) && null != nvPairArray[j][1])
        {
          if ("1".equals(nvPairArray[j][1]))
          {
            collectionType = "FULL_COLLECTION";
          }
          else
          {
            collectionType = "PARTIAL_COLLECTION";
          }
        }
        j++;
      } 
      if (s_log.isFineEnabled())
      {
          s_log.fine("Processing collection " + collectionName + " for target " + targetGuid + "). Collection type determined based on agent sequence numbers: " + collectionType); 
      }
      // Final determination of collection type
      if (null == collectionType)
      {
        // Without a type from CSN, arrayNoPrevious decides: all true, or an empty array, gives
        // FULL_COLLECTION, and the first false gives PARTIAL_COLLECTION. E.g. {true, false, true}
        // stops at the second entry with PARTIAL_COLLECTION.
        collectionType = "FULL_COLLECTION";
        for (boolean fullMetricCollection : arrayNoPrevious)
        {
          if (false == fullMetricCollection)
          {
            collectionType = "PARTIAL_COLLECTION";
            // no need for more
            break;
          }
        }
      }
      if (s_log.isFineEnabled())
      {
          s_log.fine("Processing collection " + collectionName + " for target " + targetGuid + "). Established collection type: " + collectionType); 
      }
      // Collection type
      nvPairArray[collectionTypeIdx][1] = collectionType;
      ARRAY nvArrayObj = new ARRAY(nvArrayDesc, conn, nvPairArray);

      // The pre-load output is passed back as the third argument, so the post-load callback sees
      // the pairs the pre-load callback returned.
      ARRAY nvArrayObjPreLoadOut = new ARRAY(nvArrayDesc, conn, nvPairArrayPreLoadOut);

      cStmt = (OracleCallableStatement)conn.prepareCall(EXECUTE_POSTLOAD_PROC);
      // The oracle_csa collection uses its own callback; all other collections share the general
      // one.
      if ("oracle_csa".equals(collectionName))
      {
        cStmt.setString(1, "ECM_CT.POSTLOAD_CALLBACK_CSA");
      }
      else
      {
        cStmt.setString(1, "ECM_CT.POSTLOAD_CALLBACK");
      }

      cStmt.setARRAY(2, nvArrayObj);
      cStmt.setARRAY(3, nvArrayObjPreLoadOut);
      // The flag is false only while execute runs; if execute throws it stays false, so the
      // finally block rolls back and the clear-state call gets no reason text.
      errorOutsidePostloadPLSQL = false;
      cStmt.execute();
      errorOutsidePostloadPLSQL = true;

      // call HostPatchManager.refreshHostCompliance for hosts when not in CCR mode
      try
      {
        // Host compliance is refreshed only for non-empty host configuration uploads of host
        // targets outside CCR mode, and needs the target name from the pre-load output.
        if (false == isEmpty && null != targetName
            && HOST_CONFIG_SNAP_TYPE.equals(collectionName)
            && "host".equals(targetType)
             && !"1".equals(isCcrMode))
        {
          HostPatchManager hpm = HostPatchManager.getInstance();
          hpm.refreshHostCompliance(conn, targetName);
          if (s_log.isFineEnabled())
          {
            s_log.fine("Done HostPatchManager.refreshHostCompliance for host " + targetName);
          }
        }
        // process proxy agent info for host configuration collections
        if (HOST_CONFIG_SNAP_TYPE.equals(collectionName))
        {
          // Runs for every host configuration collection that reaches the callback, empty or not,
          // whatever the target type.
          EntityUtil util = new EntityUtil();
          util.processProxyAgents(conn,targetGuid, emdURLString);
        }
      }
      catch (Exception e)
      {
        // Failures of either step are only logged and do not fail the post-load.
        s_log.severe("Error in refreshHostCompliance: " + e.getMessage());
      }

    }

    }
    catch (Exception e)
    {
      // Reached for failures anywhere in the main block, including the CCS load, the array
      // building and the post-load procedure.
      s_log.severe("Error in executePostLoad, will request that next collection be full: " + e.getMessage());
      String [] nameAndType = null;
      String msg = null;
      String clearStateError = null;
      try {
        // msg tracks the step reached, so a failure reports which step broke or, on success, that
        // the next collection will be full.
        msg = "Error getting target info";
        nameAndType = getTargetNameType((OracleConnection) conn,targetGuid);
        msg = "Error trying AccessPointAwareClient.clearIncrementalConfigState";
        // A reason is passed only when the failure came from outside the post-load procedure;
        // otherwise it is null.
        clearAgentConfigState(emdURLString, nameAndType[0], nameAndType[1], collectionName,
                             errorOutsidePostloadPLSQL ? "Error during configuration postload for target " + targetGuid + ": " + e.getMessage() : null,
                             conn);
        msg = "Next collection will be full.";
      } catch (Exception e2) {
        // The cause's message is preferred when present, and it is also added to the rethrown
        // message below.
        Throwable c = e2.getCause();
        if (c != null) {
          clearStateError = c.getMessage();
          s_log.severe("Failed to clear state: " + msg + ": " + clearStateError, c);
        } else {
          s_log.severe("Failed to clear state: " + msg + ": cause unknown", (Throwable) e2);
        }
      }
      String exceptionMsg = e.getMessage();
      // Both texts must appear for the failure to be treated as an older-sequence resynch, which
      // is logged as a warning and not thrown.
      if (null != exceptionMsg && exceptionMsg.contains("Will resynch for older sequence with newer") && exceptionMsg.contains("Received older upload sequence for 'correlation_identifier'"))
      {
        /* These are not runtime errors or warnings, so, just log them but don't throw an exception. */
        s_log.warning(exceptionMsg);
      }
      else
      {
        // Wraps the original exception; the second line reports either the clear-state failure or
        // the last msg, which on success says the next collection will be full.
        throw new RepositoryOperationException("executePostLoad failed: " + e.getMessage() + "\n" + (null != clearStateError?"Failed to clear state: " + msg + ": " + clearStateError:msg),
          TrackResourceBundle.class.getName(), "ERROR_CAPTURING", null, e);
      }
    }
    finally
    {
      JDBCUtil.close(cStmt);
      // Commits on success, since the flag is reset to true after execute, and for errors outside
      // the post-load procedure.
      if (errorOutsidePostloadPLSQL)
      {
        conn.commit();
      }
      else
      {
        // postloadproc did commit related activity already
        conn.rollback();
      }
    }
  }

  /**
   * Clears the agent configuration state through CCR_TARGET.CLEAR_CONFIG_STATE
   * when the repository runs in CCR mode.
   */

  public static void CcrClearAgentConfigState(String emdURLString, String targetName,
                                          String targetType, Connection conn)
                                              throws RepositoryOperationException 
  {
    OracleCallableStatement cStmt = null; 

    // Repository configuration may disable clearing the agent state
    if (!CCRConfig.sendClearState()) {
      if (s_log.isFineEnabled())
        s_log.fine("CCRConfig.sendClearState is false:  Not clearing agent config state for target_name: "
                   + targetName + "target_type: " + targetType);
      // Returns without touching the connection when CCRConfig disables clearing.
      return;
    }
    
    /* CLEAR_CONFIG_STATE(target_name - target_type - agent_url) */
    try {
      cStmt = (OracleCallableStatement) conn.prepareCall(CCR_CLEAR_CONFIG_SQL);
      cStmt.setString(1, targetName);
      cStmt.setString(2, targetType);
      cStmt.setString(3, emdURLString);
      cStmt.execute();
      // Commits right after the call, so the cleared state persists even if the caller later rolls
      // back.
      conn.commit();
    } catch (SQLException e) {
      // The error text travels both in the message and as the single resource argument.
      String [] args = new String[] {e.getMessage()};
      throw new RepositoryOperationException("clearAgentConfigState error from ccr_target.clear_config_state: "
                                             + "target name " + targetName + "; target type " + targetType +
                                             "; emdurl= " + emdURLString + ". Error: " + e.getMessage(),
                                             TrackResourceBundle.class.getName(),
                                             "ERROR_CAPTURING", args, e);
    } finally {
      JDBCUtil.close(cStmt);
    }
  }

/*
 * Sets the repository to wait for a full collection and clears the agent's
 * incremental configuration state for the target/collection pair.
 *
 * @param emdURLString - The agent URL
 * @param targetName
 * @param targetType
 * @param collectionName - The collection name (snapshot metadata type)
 * @param reason
 * @param conn
 */
  public static void clearAgentConfigState(String emdURLString, String targetName,
                                          String targetType, String collectionName,
                                          String reason, Connection conn)
                                             throws RepositoryOperationException
  {

    // The wait state is set first, with commit requested; if that throws, the agent state is not
    // cleared.
    waitForFullConfig(emdURLString, targetName, targetType,
                      collectionName, reason, true, (OracleConnection)conn);


    // s_ccrMode, fixed at class load, chooses between the CCR procedure and the agent client.
    if (s_ccrMode)
    {
      CcrClearAgentConfigState(emdURLString, targetName, targetType, conn);
    }
    else
    {
      try 
      {
        AccessPointAwareClient client;         
        client = new AccessPointAwareClient();
        // The agent is addressed by a CollectionID built from the target's type and name plus the
        // collection name.
        client.clearIncrementalConfigState(new CollectionID(TargetID.generateID(targetType, targetName), collectionName));
      }
      catch (Exception e)
      {
        String msg = "clearAgentConfigState error from AccessPointAwareClient.clearIncrementalConfigState: "
                                             + e.getMessage();
        s_log.severe(msg, e);
        // Any failure of the client, checked or unchecked, is logged and then wrapped.
        throw new RepositoryOperationException(msg, TrackResourceBundle.class.getName(), "ERROR_CAPTURING", null, e);
      }
    }  
  }

  /**
   * Looks up a target's name and type by its hex GUID and returns them as [name, type]. The code
   * treats a null result as no matching row and throws; when rows come back only the first is
   * read.
   */
  static String[] getTargetNameType(OracleConnection connection, String targetGuid) throws RepositoryOperationException
  {
    ArrayList result = null;
    ArrayList params = new ArrayList(1);
    params.add(new Object[]{targetGuid});
    try {
      result = TrackUtilities.executePreparedStatement(
            connection,
            "SELECT target_name, target_type FROM MGMT_TARGETS WHERE target_guid = HEXTORAW(:tg)",
            new int[]{1},
            params, 
            new int[]{1, 1},
            new int[]{256,64},
            false);
    } catch (SQLException e) {
      String[] args = new String[] {e.getMessage()};
      throw new RepositoryOperationException("Cannot get requested target information for target with id " + targetGuid, TrackResourceBundle.class.getName(),
                                             "CANNOT_GET_TARGET_INFO", args, e);
    }
    if (null == result)
    {
      String[] args = new String[] {"Target Not Found"};
      throw new RepositoryOperationException("Cannot get requested target information for target with id " + targetGuid, TrackResourceBundle.class.getName(),
                                             "CANNOT_GET_TARGET_INFO", args, null);
    }

    Object[] resultRow = (Object[])result.get(0);
    String[] targetInfo = new String[2];
    targetInfo[0] = (String)resultRow[0];
    targetInfo[1] = (String)resultRow[1];
    return targetInfo;
  }

  /**
   * Sets a repository wait state for the passed in target/collection pair.
   *
   * @param emdURLString - The agent URL
   * @param targetName
   * @param targetType
   * @param snapshotType - The collection name (snapshot metadata type)
   * @param reason
   * @param commit - whether the procedure commits
   * @param conn
   */
  public static void waitForFullConfig(String emdURLString, String targetName,
                                      String targetType, String snapshotType,
                                      String reason, boolean commit, OracleConnection conn)
                                         throws RepositoryOperationException
  {
    OracleCallableStatement cStmt = null;

    if (s_log.isFineEnabled())
      s_log.fine("EcmConfigData.waitForFullConfig is called for target " + targetName + " of type "
                 + targetType + " and collection " + snapshotType  + ". Passed in emd url: "
                 + emdURLString + "; commit?: " + (commit ? "yes" : "no") + ". Reason: " + reason);

    try {
      cStmt = (OracleCallableStatement) conn.prepareCall(WAIT_FOR_FULL_COLLECTION_SQL);
      cStmt.setString(1, targetName);
      cStmt.setString(2, targetType);
      cStmt.setString(3, snapshotType);
      cStmt.setString(4, emdURLString);
      cStmt.setString(5, reason);
      // The commit choice is passed to the procedure as 1 or 0; this method itself neither commits
      // nor rolls back.
      cStmt.setInt(6, (commit ? 1 : 0));

      cStmt.execute();
    } catch (SQLException e) {
      String msg = "Failed to set repository state to wait for full new collection for target " + targetName +
          " of type " + targetType + " and collection " + snapshotType + ". (Passed in Agent URL: " + emdURLString +
          ". Passed in reason: " + reason + ") Error: " + e.getMessage();
      // The resource arguments carry the target, type, collection, URL and error text for the
      // message lookup.
      String [] args = new String[] {targetName, targetType, snapshotType, emdURLString, e.getMessage()};
      s_log.severe(msg, e);
      throw new RepositoryOperationException(msg, TrackResourceBundle.class.getName(),
                                             "ERROR_WAIT_FULL_COLL", args, e);
    } finally {
      JDBCUtil.close(cStmt);
    }
  }

  /**
   * Returns true when the snapshot GUID matches a row with is_current = 'T', reading a null result
   * as no row. A SQL failure becomes a RepositoryOperationException with the error text in its
   * arguments.
   */
  private static boolean foundTransientSnapshot(Connection conn, String snapshotId) throws RepositoryOperationException
  {
    ArrayList param = new ArrayList(1);
    param.add(new Object[]{snapshotId});
    try
    {
      return null != TrackUtilities.executePreparedStatement((OracleConnection)conn,
              " SELECT 1 FROM mgmt_ecm_gen_snapshot WHERE snapshot_guid = HEXTORAW(?) "+
              " AND is_current = 'T' ",
              new int[]{1},
              param, new int[]{2},
              new int[]{0},
              false);
    }

    catch (SQLException e)
    {
      String [] args = new String[] {e.getMessage()};
      throw new RepositoryOperationException("SQLException: Transient snapshot existence check failed." ,
              TrackResourceBundle.class.getName(), "STALE_CHECK_FAILED", args, null);
    }
  }

  /**
   * Builds the storage table list for post-load. Each name becomes upper-case plus #ISINCRI# plus
   * 0 or 1 from arrayIsIncremental at the same index. If those keys repeat, the repository is
   * asked whether any listed metric group is incremental: if none is, the distinct keys are
   * returned; if some are, the original unsuffixed names are returned and an error is logged. E.g.
   * names {t, T} with flags {false, false} both become T#ISINCRI#0, so one entry remains when no
   * metric is incremental.
   */
  private static ArrayList<String> dedupedTableNameList(Connection conn, ArrayList<String> listTableNames,
                                                        ArrayList<String> listMetricGuids, boolean [] arrayIsIncremental) throws RepositoryOperationException
  {
    boolean someMetricsIncremental = true;

    ArrayList<String> dedupedTableNameList = null;

    dedupedTableNameList = new ArrayList<String>(listTableNames.size());

    for (int tli = 0; tli < listTableNames.size(); tli++)
      dedupedTableNameList.add(listTableNames.get(tli).toUpperCase() + ISINCRI_STR + (arrayIsIncremental[tli] ? "1" : "0"));

    HashSet<String> hs = new HashSet<String>(dedupedTableNameList);

    // Comparing the set size with the list size detects any repeated key.
    if (hs.size() != listTableNames.size())
    {
      // Assume actual table name duplicates are only allowed for
      // "Incremental" metrics within the same snapshot.  This does not
      // entirely rule out duplicates for other reasons, but is a sanity check
      // on the issue of multiple metrics destined for the same table
      // within a single snapshot.
      String queryIncremental =
      "SELECT 1 /* some metrics inremental */ FROM dual WHERE EXISTS "+
      " (SELECT 1 " +
      "  FROM em_metric_groups m, " +
      "  TABLE(:mgs) mg " +
      "  WHERE m.metric_group_guid = mg.column_value " +
      "  AND m.incremental IS NOT NULL)";

      ArrayList param = new ArrayList(1);
      // The metric group GUIDs are bound as a GUID_ARRAY and read through TABLE(:mgs) in the
      // query.
      String[] mgArray = new String[listMetricGuids.size()];
      try
      {
        int j = 0;
        for (String g : listMetricGuids)
        {
          mgArray[j++] = g;
        }

        ArrayDescriptor mgArrayDesc = ArrayDescriptor.createDescriptor("GUID_ARRAY", conn);
        ARRAY mgArrayObj = new ARRAY(mgArrayDesc, conn, mgArray);

        param.add(new Object[]{mgArrayObj});
        // A non-null result means at least one listed metric group has a non-null incremental
        // setting.
        someMetricsIncremental  = null != TrackUtilities.executePreparedStatement((OracleConnection)conn,
                                                                                queryIncremental,
                                                                                new int[]{7},
                                                                                param, new int[]{2},
                                                                                new int[]{0},
                                                                                false);
      }
      catch (SQLException e)
      {
        String [] args = new String[] {e.getMessage()};
        throw new RepositoryOperationException("SQLException: metric is_incremental check failed." ,
                TrackResourceBundle.class.getName(), "METRICGETEXCEPTION_MSG", args, null);
      }
      if (!someMetricsIncremental)
      {
        // HashSet iteration order is unspecified, so the resulting table order can differ from the
        // input order.
        dedupedTableNameList = new ArrayList<String>(hs.size());
        dedupedTableNameList.addAll(hs);
        if (s_log.isFineEnabled())
        {
          s_log.info("All of this snapshot's metrics should be \"incremental\" but are not, \n" +
                     "removed duplicates from table name list: \nlistTableNames = " + listTableNames +
                     "\ndedupedTableNameList = " + dedupedTableNameList);
        }
      }
      else
      {
        // carry on with the whole list
        dedupedTableNameList = listTableNames;
        // The whole list is kept here, so repeated table names reach the post-load callback.
        s_log.severe("Multiple metrics destined for the same table, for the same snapshot type, is not supported" +
                     " - the list of storage tables for this snapshot's metrics follows: \n" +
                     "listTableNames = " +
                     listTableNames);
      }
    }

    // Without repeated keys this is the suffixed list in input order.
    return dedupedTableNameList;
  }
}
