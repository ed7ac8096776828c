/*
 * Runs as a job command that brings a beacon's monitoring collections in line with the tests
 * queued for one service target under one operation. executeCommand checks the parameters and
 * stores them in instance fields, opens a repository connection, and hands off to
 * updateBeaconTests. That method resolves the target and its beacon, marks the job detail row as
 * executing, and reads the queued test rows into lists of collection items to add and collection
 * names to remove. updateCollections applies those lists on the beacon agent and then mirrors them
 * into repository collections and threshold policies, using PL/SQL calls that take Oracle object
 * arrays. Next, OATS script and databank files are removed or pushed, and Selenium files are
 * handed to GenSvcUtil. Each failure type maps to a two-slot return code and a final status
 * written to the job detail row.
 */
package oracle.sysman.eml.beacon.jobs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.events.classes.rsc.services.ServiceEventsMsg;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.agent.client.TMApplicationMetadataFile;
import oracle.sysman.emSDK.agent.client.TMApplicationMetadataFileSpec;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.aslm.chronos.admin.InvalidArgumentException;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.gensvc.GenSvcException;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.aslm.gensvc.test.data.OatsTxnConfiguration;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.CredRecord;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.testMetadata.CollectionDescriptor;
import oracle.sysman.emSDK.testMetadata.CollectionGeneratorException;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.testMetadata.TestMetadataUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.eml.chronos.data.TxnPersistenceInterface;
import oracle.sysman.eml.chronos.util.TransactionCollectionHelper;
import oracle.sysman.eml.chronos.util.TxnDBObjectParserException;
import oracle.sysman.eml.creds.CredsUtil;
import oracle.sysman.eml.gensvc.admin.data.TMClientHelper;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.xml.sax.SAXException;

/**
 * Command to update collections on a beacon.
 */
public class UpdateBeaconCollections implements CommandExecutor, LongRunningCommand
{
  /**
   * Shared class logger; most info and debug calls are wrapped in level checks so the concatenated
   * message strings are only built when that level is enabled.
   */
  private static final Category     s_log                 = Category.getInstance(UpdateBeaconCollections.class);

  // Exception return code
  public static final int           TARGET_NOT_EXIST      = 15;

  // JobSubStatus
  public static final int           STATUS_SCHEDULED      = 1;
  /**
   * These values go into execution_status through updateExecutionIdStatus: EXECUTING once the
   * beacon is resolved, COMPLETED on success, FAILED or RETRY from the error handlers; several
   * also fill the second slot of the returned code array.
   */
  public static final int           STATUS_EXECUTING      = 2;
  public static final int           STATUS_ABORTED        = 3;
  public static final int           STATUS_FAILED         = 4;
  public static final int           STATUS_COMPLETED      = 5;
  public static final int           STATUS_RETRY          = 6;
  /**
   * In this class it is placed only in the second return-code slot after a repository SQLException
   * and is not written to execution_status.
   */
  public static final int           STATUS_FIXED_BY_SYNC  = 7; // a special status for synched targets

  // Command parameter names
  public static final String        TARGETNAME_PARAM      = "targetName";
  public static final String        TARGETTYPE_PARAM      = "targetType";
  public static final String        BEACONNAME_PARAM      = "beaconName";
  public static final String        BEACONTYPE_PARAM      = "beaconType";
  public static final String        BEACONID_PARAM        = "beaconGuid";

  /**
   * The job type, operation guid and job owner keys, together with the target name and type keys,
   * are the ones validateRuntimeParameters reads from the command parameter map; the job owner is
   * the only one of them allowed to be missing.
   */
  public static final String        BEACONJOB_TYPE_PARAM  = "typeOfBeaconJob";
  public static final String        OPERATIONGUID_PARAM   = "operationGuid";
  public static final String        JOBOWNER_PARAM        = "jobOwner";


  /**
   * Credential set name passed to CredsUtil.getCreds when getCredential looks up the preferred
   * host credentials of the beacon target.
   */
  private static final String       HOST_CREDS_TYPE       = "HostCreds";

  /**
   * Per-run values filled by validateRuntimeParameters before updateBeaconTests runs, so
   * executeCommand must validate before using them; m_jobOwner can stay null because its lookup
   * result is not checked.
   */
  private String                    m_operationGuid       = null;
  private String                    m_targetName          = null;
  private String                    m_targetType          = null;
  private String                    m_bcnJobType          = null;
  private String                    m_jobOwner            = null;

  // Agent error text that is tolerated when setting or removing collections
  private static final String       COLL_ITEM_NOT_EXIST_ERRSTR = "collection item does not exist";


  // SQL statement for getting the target guid
  private final static String       getTargetGuid         =
                                                              "SELECT target_guid "
                                                                  + "FROM mgmt_targets "
                                                                  + "WHERE target_name = ? "
                                                                  + "AND target_type = ?";

  // SQL statement for getting the beacon target guid for a beacon update job service target
  private final static String       getBeacon             =
                                                              "SELECT ubc.beacon_target_guid, mt.target_name, mt.type_meta_ver "
                                                                  + "FROM mgmt_gensvc_updbcn_job ubc, mgmt_targets mt "
                                                                  + "WHERE ubc.operation_guid = HEXTORAW(?) "
                                                                  + "AND ubc.target_guid = HEXTORAW(?) "
                                                                  + "AND ubc.beacon_target_guid = mt.target_guid";

  // SQL statement for getting the emd_url for the beacon
  private final static String       getEmdUrl             =
                                                              "SELECT emd_url "
                                                                  + "FROM mgmt_targets "
                                                                  + "WHERE target_guid = HEXTORAW(?)";

  // SQL statement for getting the list of tests
  private final static String       getTests              =
                                                              "SELECT DISTINCT ubc.template_guid, bts.test_guid, bts.action, bts.test_type, bts.test_name "
                                                                  + "FROM mgmt_gensvc_updbcn_job ubc, mgmt_gensvc_updbcn_job_tests bts, "
                                                                  + "     mgmt_bcn_txn_defn tx "
                                                                  + "WHERE ubc.operation_guid = HEXTORAW(?) "
                                                                  + "AND ubc.target_guid = HEXTORAW(?) "
                                                                  + "AND ubc.target_guid = bts.target_guid "
                                                                  + "AND ubc.operation_guid = bts.operation_guid "
                                                                  + "AND ( "
                                                                  + "(bts.action = 0) "
                                                                  + "      OR ( "
                                                                  + "(bts.test_guid = tx.txn_guid) "
                                                                  + "          AND (tx.target_guid = ubc.target_guid) ) "
                                                                  + ")";

  // SQL statement for updating the mgmt_gensvc_jobs_details for a target
  private final static String       updateExecutionIdStatus =
                                                              "UPDATE mgmt_gensvc_jobs_details "
                                                                  + "SET execution_id = ?, "
                                                                  + "execution_status = ?, "
                                                                  + "last_updated_timestamp = SYSDATE,  "
                                                                  + "error_message = ?  "
                                                                  + "WHERE operation_guid = HEXTORAW(?) "
                                                                  + "AND target_guid = HEXTORAW(?)";

  // SQL statement for synching the collections on the server side
  private static final String       syncCollections       =
                                                              "BEGIN mgmt_monitoring.add_target_collections(?, ?, ?, TRUE); END;";

  // SQL statement for synching the thresholds on the server side
  private static final String       syncThreshold         =
                                                              "BEGIN mgmt_policy.add_target_policy_assoc(?, ?, ?, ?, 1, ?); END;";


  /*------------------------------------------------------------------------*/
  /**
   * Utility method to get the guid of a target
   *
   * @param targetName the target name
   * @param targetType the target type
   */
  public static String getTargetGuid(Connection conn, String targetName, String targetType) throws SQLException
  {
    String targetGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // STEP : get the target information
      stmt = conn.prepareStatement(getTargetGuid);
      // Name and type are bound in the order of the WHERE clause; the guid comes back as text and
      // callers pass it to HEXTORAW-based queries unchanged.
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // If no row matches, null is returned, which updateBeaconTests turns into
      // NoSuchTargetException; if several rows matched, only the first one read is used.
      if (rs.next())
        targetGuid = rs.getString(rs.findColumn("target_guid"));
    } finally {
      // Result set and statement are released in finally, so they are closed even when the query
      // throws; the SQLException itself still reaches the caller.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return targetGuid;
  }


  /*------------------------------------------------------------------------*/
  /**
   * Utility method to get information about the beaconId associated with an
   * update job target.
   * 
   * @param conn beacon repository connection
   * @param operationGuid the operation guid for the package job
   * @param targetGuid the guid of the services target (synthetic transactions
   *          package)
   * @param bcn the Beacon class to fill out
   */
  private void getBeaconInfo(Connection conn, String operationGuid, String targetGuid, Beacon bcn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      // STEP : get the target information
      stmt = conn.prepareStatement(getBeacon);
      // Both guids are bound as hex strings and converted by HEXTORAW inside the query, so callers
      // pass the textual form returned by getTargetGuid.
      stmt.setString(1, operationGuid);
      stmt.setString(2, targetGuid);
      rs = stmt.executeQuery();
      // When no row matches, bcn keeps the values it already had, a null name for the fresh Beacon
      // built in updateBeaconTests, and the caller detects the miss by checking that name.
      if (rs.next()) {
        // Columns are read by position in the order of the getBeacon select list: beacon target
        // guid, beacon target name, then type_meta_ver as the version.
        bcn.setId(rs.getString(1));
        bcn.setName(rs.getString(2));
        bcn.setVersion(rs.getString(3));
      }
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }


  /*------------------------------------------------------------------------*/
  /**
   * Utility method to get the emd_url of a target
   *
   * @param targetGuid the target guid
   */
  public static String getEmdUrl(Connection conn, String targetGuid) throws SQLException
  {
    String emdUrl = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // STEP : get the target information
      stmt = conn.prepareStatement(getEmdUrl);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      // Returns null both when the guid has no row and when the row's emd_url column is null;
      // updateBeaconTests treats either case as a beacon without a valid agent URL.
      if (rs.next())
        emdUrl = rs.getString(rs.findColumn("emd_url"));
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return emdUrl;
  }


  /*------------------------------------------------------------------------*/
  /**
   * Utility method to update the mgmt_gensvc_jobs_details table for a certain
   * target.
   * 
   * @param conn the db connection
   * @param execId the execution id
   * @param execStatus the execution status
   * @param errorMessage the error message
   * @param operationGuid the operation guid for the job
   * @param targetGuid the target guid
   * @return the number of records updated
   */
  public static int updateExecutionIdStatus(Connection conn, String execId, int execStatus, String errorMessage,
      String operationGuid, String targetGuid) throws SQLException
  {
    int numRecords = 0;
    PreparedStatement stmt = null;

    // Truncate errmsg if it exceeds max column size
    if (errorMessage == null) {
      // A null message is stored as an empty string, so the bound value is never null.
      errorMessage = "";
    }
    else if (errorMessage.length() > 4000) {
      // Longer messages keep their first 3999 characters; for example a 5000-character message is
      // stored as characters 0 through 3998, while one of exactly 4000 characters passes through
      // whole.
      errorMessage = errorMessage.substring(0, 3999);
    }

    // Prepare and execute the statement
    try {
      stmt = conn.prepareStatement(updateExecutionIdStatus);
      // Bind order follows the SET clause and then the WHERE clause: execution id, status,
      // message, then the operation and target guids as hex strings.
      stmt.setString(1, execId);
      stmt.setInt(2, execStatus);
      stmt.setString(3, errorMessage);
      stmt.setString(4, operationGuid);
      stmt.setString(5, targetGuid);
      // The count is zero when no job detail row matches this operation and target, for example
      // when targetGuid is still null; the callers in this class do not look at it.
      numRecords = stmt.executeUpdate();
      // Commits on the connection straight away, which also commits any other pending work in the
      // same transaction; the status therefore persists even if a later step fails.
      conn.commit();
    } finally {
      JDBCUtil.close(stmt);
    }

    return numRecords;
  }


  /*------------------------------------------------------------------------*/
  /**
   * Update all the warning and critical thresholds in the adapter collection
   * item definition in case newly defined or modified.
   * Specifically, if the warning or critical value is empty, then set it to "NotDefined". This is because in EM,
   * these thresholds must be defined: (warning and critical) or (only warning).
   * 
   * @param collItem
   *          the collection item
   */
  private void setNotDefThreshold (CollectionItem collItem) throws CollectionGeneratorException
  {
    // A null item, or an item whose metric enumeration is null, is left unchanged; no exception is
    // thrown in that case.
    if (null != collItem)
    {
      Enumeration<MetricColl> metEn = collItem.getMetricCollsEn();
      if (null != metEn)
      {
        MetricColl tMetricColl = null;
        while (metEn.hasMoreElements())
        {
          tMetricColl = metEn.nextElement();
          Vector<Condition> tConds = tMetricColl.getConditions();
          if (null != tConds)
          {
            // Every condition of every metric collection is visited; a warning or critical value
            // that is null or only whitespace becomes the literal NotDefined, so warning "  " with
            // critical "90" ends as NotDefined and 90.
            for (int i=0; i<tConds.size(); i++)
            {
              Condition tCond = tConds.get(i);
              String tWarn = tCond.getWarning();
              String tCrit = tCond.getCritical();
              // The setters can throw SAXException, which is logged at debug level and rethrown as
              // CollectionGeneratorException so updateBeaconTests reports it as a collection
              // generator error.
              try
              {
                if ((null == tWarn) || (tWarn.trim().length()==0))
                {
                  tCond.setWarning("NotDefined");
                }
                if ((null == tCrit) || (tCrit.trim().length()==0))
                {
                  tCond.setCritical("NotDefined");
                }
              }
              catch (SAXException sax)
              {
                s_log.debug(sax);
                throw new CollectionGeneratorException ("SAXException");
              }
            }
          }
        }
      }
    }
  }


  /*------------------------------------------------------------------------*/
  /**
   * Main method to update tests on a beacon and associated target
   * 
   * @param conn database connection
   * @param executionId the id of the execution
   * @param operationGuid the operation being performed
   * @param targetName the target name
   * @param targetType the target type
   * @param returnCode return code for the command
   * @param manager the plugin command manager that runs this command
   */
  private void updateBeaconTests(Connection conn, String executionId, String operationGuid, String targetName, String targetType,
                                 int[] returnCode, CommandManager manager) throws SQLException
  {
    // Initialization
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String targetGuid = null;
    // The Beacon is filled in stages: its type is set below, then id, name and version come from
    // getBeaconInfo, and the agent URL from getEmdUrl; updateCollections and the file steps rely
    // on all of these.
    Beacon bcn = new Beacon();
    String emdUrl = null;

    // Initialization
    try
    {
      @SuppressWarnings("rawtypes")
      ArrayList<String> txnTypesHavingArtifacts = new ArrayList();
      txnTypesHavingArtifacts.add("OATS");
      txnTypesHavingArtifacts.add("SELENIUM");

      if (s_log.isInfoEnabled()) s_log.info("updateBeaconTests: IN");

      // STEP : get the target guid
      targetGuid = getTargetGuid(conn, targetName, targetType);
      // A missing target throws before any status row is touched; targetGuid is then null, so the
      // status update in the handler below matches no job detail row.
      if (targetGuid == null)
      {
        if (s_log.isInfoEnabled()) s_log.info("updateBeaconTests: Could not get information about target: " + targetName + ":" + targetType);
        throw new NoSuchTargetException("The target " + targetName + ":" + targetType + " does not exist");
      }

      // STEP : get the beacon target guid
      bcn.setType("oracle_beacon");
      getBeaconInfo(conn, operationGuid, targetGuid, bcn);
      // An empty or blank beacon name means getBeaconInfo found no beacon row for this operation
      // and target.
      if (bcn.getName() == null || bcn.getName().trim().length() == 0) {
        throw new NoSuchTargetException("The associated beacon target of " + targetName + ":" + targetType + " does not exist");
      }
      // The row is marked as executing only after both the target and the beacon have been
      // resolved, and this update commits at once.
      updateExecutionIdStatus(conn, executionId, STATUS_EXECUTING, "", operationGuid, targetGuid);

      // STEP : get the emd url
      emdUrl = getEmdUrl(conn, bcn.getId());
      // The URL is required because both the agent client and the file transfer client are created
      // from it.
      if (emdUrl == null) {
        if (s_log.isInfoEnabled()) s_log.info("updateBeaconTests: Could not get URL of beacon guid: " + bcn.getId());
        throw new InvalidArgumentException("The Beacon " + bcn.getName() + " does not have a valid agent URL.");
      }
      bcn.setEmdUrl(emdUrl);

      // The add list holds CollectionItem objects while the remove list holds plain collection
      // names, which is the form updateCollections expects for each list.
      @SuppressWarnings("rawtypes")
      ArrayList addCollList = new ArrayList(); // list of collections to add to beacon
      @SuppressWarnings("rawtypes")
      ArrayList rmCollList = new ArrayList(); // list of collections to remove from beacon
      // The OpenScript lists carry the TransactionData of OATS tests whose script or databank
      // files must be pushed to or deleted from the beacon.
      @SuppressWarnings("rawtypes")
      ArrayList addOpenScriptList = new ArrayList();
      @SuppressWarnings("rawtypes")
      ArrayList rmOpenScriptList = new ArrayList();

      // List to have Selenium Test type Object (Transaction data)
      List<TransactionData> addSeleniumTransactionList = new ArrayList<TransactionData>();
      // The Selenium lists play the same role for Selenium tests and are handed to
      // GenSvcUtil.updateSeleniumFiles.
      List<TransactionData> rmSeleniumTransactionList = new ArrayList<TransactionData>();

      // STEP : get the list of tests
      stmt = conn.prepareStatement(getTests);
      stmt.setString(1, operationGuid);
      stmt.setString(2, targetGuid);
      rs = stmt.executeQuery();
      // Stays false when the query returns no rows, which turns the final message into a warning
      // but still ends the job as completed.
      boolean hasTests = false;

      while (rs.next())
      {
        hasTests = true;
        rs.getString(1);
        String testGuid = rs.getString(2);
        int testAction = rs.getInt(3);
        String testType = rs.getString(4);
        String testName = rs.getString(5);

        if (s_log.isInfoEnabled())
          s_log.info("updateBeaconTests: UPDATING: " + operationGuid + ", TARGET: " + targetGuid + ", BEACON: " + bcn.getId() + ", TEST: "
              + testGuid + " " + testName + " " + testType + ", ACTION: " + testAction);

        CollectionItem collItem = null;

        // Each row becomes a TransactionData; it supplies the persistence interface, drives
        // collection generation, and carries the file-update flags set below.
        TransactionData txnData = new TransactionData();
        txnData.setId(testGuid);
        txnData.setTargetName(targetName);
        txnData.setTargetType(targetType);
        txnData.setName(testName);
        txnData.setType(testType);

        // The type is read back from txnData, and the collection metadata for the test is then
        // looked up by that value.
        testType = txnData.getType();
        
        // read the collection metadata for the test type
        CollectionDescriptor metadata =
            TestMetadataUtil.readCollectionDescriptor(testType, (OracleConnection) conn);               

        // Every action other than remove is treated as an add or update, so the full transaction
        // details are loaded from the repository before the collection is generated.
        if (testAction != GenSvcUtil.TEST_ACTION_REMOVE_COLLECTION)
        {
              TxnPersistenceInterface txnPersist = txnData.getPersistenceInterface();
              txnPersist.retrieveTxnDetails((OracleConnection) conn);
              
              // For Selenium tests the seleniumCollType property is dropped from txnData before
              // generateCollection sees it.
              if("SELENIUM".equals(txnData.getType()))
               {
                	// drop the collection type property before generating the collection
                	txnData.removeProperty("seleniumCollType");
                }
              
              // generate collection
              collItem = metadata.generateCollection(bcn, txnData, (OracleConnection) conn);
              // A null item stops the job with CollectionGeneratorException; items gathered from
              // earlier rows are not sent to the beacon, because updateCollections has not run
              // yet.
              if (collItem != null)
              {
                // Thresholds are filled in before the item is queued, so the agent and the
                // threshold sync receive NotDefined instead of blank values.
                setNotDefThreshold (collItem);
                addCollList.add(collItem);

                // - FOR OATS and SELENIUM TEST TYPE: mark which test files were updated
                if (testAction == GenSvcUtil.TEST_ACTION_ADD_COLLECTION)
                {
                  txnData.setTestFileUpdated(true);
                  txnData.setTestParamFileUpdated(true);
                } else if (testAction == GenSvcUtil.TEST_ACTION_UPDATE_COLLECTION_AND_TEST_FILE)
                {
                  txnData.setTestFileUpdated(true);
                } else if (testAction == GenSvcUtil.TEST_ACTION_UPDATE_COLLECTION_AND_PARAM_FILE)
                {
                  txnData.setTestParamFileUpdated(true);
                }

                // Only OATS and SELENIUM tests with at least one file flag set are queued for file
                // transfer; other test types add just their collection item.
                if ("OATS".contains(txnData.getType()) && (txnData.isTestFileUpdated() || txnData.isTestParamFileUpdated()))
                {
                  addOpenScriptList.add(txnData);
                }
                else if("SELENIUM".equals(txnData.getType()) 
                        && (txnData.isTestFileUpdated() || txnData.isTestParamFileUpdated()))                       
                {
                  addSeleniumTransactionList.add(txnData);
                }
              } else
              {
                throw new CollectionGeneratorException("Collection could not be generated for " + txnData.getName());
              }
        } else if (testAction == GenSvcUtil.TEST_ACTION_REMOVE_COLLECTION)
        {
          // Removal only needs the collection name, so the item is generated from the beacon and
          // test identity without loading transaction details first.
          collItem = metadata.generateCollectionToRemove(bcn, txnData);

          if (collItem != null)
          {
            rmCollList.add(collItem.getCollName());

            // - FOR OATS and SELENIUM TEST TYPE: remove scripts and databank files
            if ("OATS".equals(txnData.getType()))
            {
              rmOpenScriptList.add(txnData);
            }
            else if("SELENIUM".equals(txnData.getType()))
            {
            	rmSeleniumTransactionList.add(txnData);
            }
          } else
          {
            throw new CollectionGeneratorException("Collection could not be generated for " + txnData.getName());
          }
        }
      }

      // Extra collection properties are added before updateCollections runs, so that whatever they
      // change on the items is part of what is sent to the agent and synced; collections are
      // always applied before any file transfer.
      if (addCollList != null && addCollList.size() > 0)
      {
        TransactionCollectionHelper.addCollectionProperties((OracleConnection) conn, addCollList, targetName, targetType);
      }
      
      // update collections on the beacon
      updateCollections(targetName, targetType, bcn, addCollList, rmCollList, conn);

      // - FOR OATS and SELENIUM TEST TYPE, update scripts and databank files
      if(addOpenScriptList.size() > 0 || rmOpenScriptList.size() > 0)
    	updateOpenScriptFiles(targetName, targetType, targetGuid, bcn, addCollList, rmCollList, addOpenScriptList, rmOpenScriptList, conn);

      // Selenium files are handled only when a Selenium test was added with a file flag or
      // removed, and only after collections and OATS files were processed.
      if(addSeleniumTransactionList.size() > 0 || rmSeleniumTransactionList.size() > 0)    	  
          GenSvcUtil.updateSeleniumFiles(targetGuid, bcn, addSeleniumTransactionList, rmSeleniumTransactionList, conn, false);
      
      
      if (s_log.isInfoEnabled()) s_log.info("UpdateBeaconCollections: successful");

      // A job with no queued tests still ends as COMPLETED, with this warning stored as its
      // message.
      String message = "";
      if (!hasTests)
      {
        message = "The job did not add or remove any test.";
        if (s_log.isEnabledFor(Priority.WARN)) s_log.warn(message);
      }

      updateExecutionIdStatus(conn, executionId, STATUS_COMPLETED, message, operationGuid, targetGuid);
    }
    catch (SQLException e)
    {
      // Repository errors set the pair {5, STATUS_FIXED_BY_SYNC}; if the status update here throws
      // again, that SQLException propagates to executeCommand, whose handler sets the same pair.
      s_log.error("UpdateBeaconCollection SQLException: FAILED - " + e.getErrorCode() + ", msg:" + e.getMessage(), e);

      // set output
      returnCode[0] = 5;
      returnCode[1] = STATUS_FIXED_BY_SYNC;
      CommandHelper.writeOutput(manager, e.getMessage());

      updateExecutionIdStatus(conn, executionId, STATUS_FAILED, "Repository Error : " + e.getMessage(), operationGuid, targetGuid);
    }
    catch (CommException e)
    {
      int statusCode = 0;

      // Error code 4 is treated as a final failure {5, FAILED}; any other code returns {4,
      // COMPLETED} and stores STATUS_RETRY on the row.
      if (e.getErrorCode() == 4)
      {
        s_log.error("UpdateBeaconCollection CommException: FAILED - " + e.getErrorCode() + ", msg:" + e.getMessage(), e);
        // set output
        returnCode[0] = 5;
        returnCode[1] = STATUS_FAILED;
        statusCode = STATUS_FAILED;
      } else
      {
        s_log.error("UpdateBeaconCollection CommException: RETRY - " + e.getErrorCode() + ", msg:" + e.getMessage(), e);
        // set output
        returnCode[0] = 4;
        returnCode[1] = STATUS_COMPLETED;
        statusCode = STATUS_RETRY;
      }
      CommandHelper.writeOutput(manager, e.getMessage());

      updateExecutionIdStatus(conn, executionId, statusCode, "Agent Communication Error : " + e.getMessage(), operationGuid, targetGuid);
    }
    catch (NoSuchTargetException e)
    {
      // A missing target or beacon returns {5, TARGET_NOT_EXIST}, and the job output uses
      // getErrMsg instead of getMessage.
      s_log.error("UpdateBeaconCollection NoSuchTargetException: FAILED - msg:" + e.getMessage(), e);

      // set output
      returnCode[0] = 5;
      returnCode[1] = TARGET_NOT_EXIST;
      CommandHelper.writeOutput(manager, e.getErrMsg());

      updateExecutionIdStatus(conn, executionId, STATUS_FAILED, "Target Error : " + e.getMessage(), operationGuid, targetGuid);
    }
    catch (SetCollectionException e)
    {
      // Thrown by updateCollections for an agent error other than a missing collection item; the
      // row is marked FAILED although the second slot is STATUS_COMPLETED.
      s_log.error("UpdateBeaconCollection SetCollectionException: FAILED - msg:" + e.getMessage(), e);
      // set output
      returnCode[0] = 5;
      returnCode[1] = STATUS_COMPLETED;
      CommandHelper.writeOutput(manager, e.getMessage());

      updateExecutionIdStatus(conn, executionId, STATUS_FAILED, "Agent Set Collection Error : " + e.getMessage(), operationGuid, targetGuid);
    }
    catch (TxnDBObjectParserException e)
    {
      // Test data, invalid argument, test metadata and collection generator errors share the pair
      // {5, 2} and differ only in the message prefix stored on the row.
      s_log.error("UpdateBeaconCollection TxnDBObjectParserException: FAILED - msg:" + e.getMessage(), e);
      // set output
      returnCode[0] = 5;
      returnCode[1] = 2;
      CommandHelper.writeOutput(manager, e.getMessage());

      updateExecutionIdStatus(conn, executionId, STATUS_FAILED, "Test Data Error : " + e.getMessage(), operationGuid, targetGuid);
    }
    catch (InvalidArgumentException e)
    {
      s_log.error("UpdateBeaconCollection InvalidArgumentException: FAILED - msg:" + e.getMessage(), e);
      // set output
      returnCode[0] = 5;
      returnCode[1] = 2;
      CommandHelper.writeOutput(manager, e.getMessage());

      updateExecutionIdStatus(conn, executionId, STATUS_FAILED, "InvalidArgument Error : " + e.getMessage(), operationGuid, targetGuid);
    }
    catch (TestMetadataException e)
    {
      s_log.error("UpdateBeaconCollection TestMetadataException: FAILED - msg:" + e.getMessage(), e);
      // set output
      returnCode[0] = 5;
      returnCode[1] = 2;
      CommandHelper.writeOutput(manager, e.getMessage());

      updateExecutionIdStatus(conn, executionId, STATUS_FAILED, "Test Metadata Error : " + e.getMessage(), operationGuid, targetGuid);
    }
    catch (CollectionGeneratorException e)
    {
      s_log.error("UpdateBeaconCollection CollectionGeneratorException: FAILED - msg:" + e.getMessage(), e);
      // set output
      returnCode[0] = 5;
      returnCode[1] = 2;
      CommandHelper.writeOutput(manager, e.getMessage());

      updateExecutionIdStatus(conn, executionId, STATUS_FAILED, "Collection Generator Error : " + e.getMessage(), operationGuid, targetGuid);
    }
    catch (NoCredentialSetException e)
    {
      // Credential, remote operation and IO errors return {5, STATUS_FAILED}; note that the remote
      // operation handler stores STATUS_RETRY on the row instead of FAILED.
      s_log.error("UpdateBeaconCollection NoCredentialSetException: FAILED - msg:" + e.getMessage(), e);
      // set output
      returnCode[0] = 5;
      returnCode[1] = STATUS_FAILED;
      CommandHelper.writeOutput(manager, e.getMessage());

      updateExecutionIdStatus(conn, executionId, STATUS_FAILED, "No Credential Set Error : " + e.getMessage(), operationGuid, targetGuid);
    }
    catch (RemoteOperationException e)
    {
      // RemoteOperationException comes from updateOpenScriptFiles when creating the transfer
      // client, removing files or pushing files fails.
      s_log.error("UpdateBeaconCollection RemoteOperationException: FAILED - msg:" + e.getMessage(), e);
      // set output
      returnCode[0] = 5;
      returnCode[1] = STATUS_FAILED;
      CommandHelper.writeOutput(manager, e.getMessage());

      updateExecutionIdStatus(conn, executionId, STATUS_RETRY, "Remote Operation Error : " + e.getMessage(), operationGuid, targetGuid);
    }
    catch (IOException e)
    {
      s_log.error("UpdateBeaconCollection IOException: FAILED - msg:" + e.getMessage(), e);
      // set output
      returnCode[0] = 5;
      returnCode[1] = STATUS_FAILED;
      CommandHelper.writeOutput(manager, e.getMessage());

      updateExecutionIdStatus(conn, executionId, STATUS_FAILED, "IO Error : " + e.getMessage(), operationGuid, targetGuid);
    }
    finally
    {
      // Runtime exceptions, such as the IllegalArgumentException that updateOpenScriptFiles can
      // throw, are not caught by these handlers, so no final status is written for them; the test
      // query is still closed here.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    if (s_log.isInfoEnabled()) s_log.info("updateBeaconTests: OUT");
  }


  /*------------------------------------------------------------------------*/
  /**
   * Method to validate runtime parameters
   */
  @SuppressWarnings("rawtypes")
  private int validateRuntimeParameters(HashMap commandParameters, String[] output)
  {
    // STEP : get command parameters
    if ((m_operationGuid = CommandHelper.getStringParam(commandParameters, OPERATIONGUID_PARAM, output)) == null)
      return 1;

    // Each required lookup returns 1 at the first missing parameter, leaving output[0] as
    // CommandHelper.getStringParam set it for executeCommand to write out.
    if ((m_targetName = CommandHelper.getStringParam(commandParameters, TARGETNAME_PARAM, output)) == null)
      return 1;

    if ((m_targetType = CommandHelper.getStringParam(commandParameters, TARGETTYPE_PARAM, output)) == null)
      return 1;

    if ((m_bcnJobType = CommandHelper.getStringParam(commandParameters, BEACONJOB_TYPE_PARAM, output)) == null)
      return 1;

    // The job owner is optional: a null result is kept and later passed to CredsUtil.getCreds as
    // is.
    m_jobOwner = CommandHelper.getStringParam(commandParameters, JOBOWNER_PARAM, output);

    return 0;
  }


  /*------------------------------------------------------------------------*/
  /**
   * Update beacon with collections
   * 
   * @param bcn
   *          the beacon to update
   * @param addCollList
   *          list of collection items to add to the beacon
   * @param rmCollList
   *          list of collection items to remove from the beacon
   */
  @SuppressWarnings( { "rawtypes" })
  private void updateCollections(String targetName, String targetType, Beacon bcn, ArrayList addCollList, ArrayList rmCollList, Connection conn)
      throws CommException, NoSuchTargetException, SetCollectionException, SQLException
  {
    // Additions are applied before removals, so an addition error thrown below means the removals
    // are never attempted.
    if (s_log.isDebugEnabled()) s_log.debug("updateCollections: IN");

    // STEP: setup emd client
    EMDClient emdClient = EMDClient.createRemoteEMDClient(bcn.getEmdUrl());

    // STEP: add collection items
    if (addCollList != null && addCollList.size() > 0)
    {
      if (s_log.isDebugEnabled()) s_log.debug("updateCollections: " + addCollList.size() + " collections to add");

      // All added items go to the agent in one batch; the returned array lists errors for that
      // batch, and a null or empty array means none were reported.
      CollectionItem[] addCollArray = (CollectionItem[]) addCollList.toArray(new CollectionItem[0]);
      SetCollectionException[] addCollResults = emdClient.setCollectionItems(bcn.getType(), bcn.getName(), addCollArray);

      if (addCollResults != null && addCollResults.length > 0)
      {
        // fail on any error other than a missing collection item
        for (int i = 0; i < addCollResults.length; i++)
        {
          SetCollectionException addCollErr = addCollResults[i];
          String errMessage = addCollErr.getMessage();
          // An error is tolerated only when its message contains the
          // collection-item-does-not-exist text; a null or empty message also fails, and the first
          // intolerable error is thrown before the repository is synced.
          if (errMessage == null || errMessage.length() == 0 || errMessage.indexOf(COLL_ITEM_NOT_EXIST_ERRSTR) < 0)
          {
            throw addCollErr;
          }
        }
      }
      
      // The repository is synced only after the agent accepted the additions: first the
      // collections, then one threshold policy call per condition.
      syncCollections(conn, targetName, targetType, addCollList);
      syncThresholds(conn, targetName, targetType, addCollList);
    }

    // STEP: remove collection items
    if (rmCollList != null && rmCollList.size() > 0)
    {
      // Removal runs only after the addition step succeeded, and the names are copied into a
      // String array for the agent call and the repository cleanup.
      if (s_log.isDebugEnabled()) s_log.debug("updateCollections: " + rmCollList.size() + " collections to remove");
      String[] rmCollArray = new String[rmCollList.size()];
      for (int i = 0; i < rmCollList.size(); i++)
        rmCollArray[i] = (String) rmCollList.get(i);

      // Unscheduling reports errors the same way as setting; the same tolerance rule applies
      // before the collections are removed from the repository.
      SetCollectionException[] rmCollResults = emdClient.unscheduleCollectionItems(bcn.getType(), bcn.getName(), rmCollArray);

      if (rmCollResults != null && rmCollResults.length > 0)
      {
        // fail on any error other than a missing collection item
        for (int i = 0; i < rmCollResults.length; i++)
        {
          SetCollectionException rmCollErr = rmCollResults[i];
          String errMessage = rmCollErr.getMessage();
          if (errMessage == null || errMessage.length() == 0 || errMessage.indexOf(COLL_ITEM_NOT_EXIST_ERRSTR) < 0)
          {
            throw rmCollErr;
          }
        }
      }

      // remove the collections from the repository
      RemoveBeaconCollections.removeCollsFromRepos(targetName, targetType, rmCollArray, conn);
    }
  }


  /*------------------------------------------------------------------------*/
  /**
   * Push OATS scripts to beacon nodes.
   */
  @SuppressWarnings( { "rawtypes" })
  private void updateOpenScriptFiles(String targetName, String targetType, String targetGuid, Beacon bcn, ArrayList addCollList,
                                     ArrayList rmCollList, ArrayList addOpenScriptList, ArrayList rmOpenScriptList, Connection conn)
      throws NoCredentialSetException, RemoteOperationException, CommException, IOException, SQLException, NoSuchTargetException
  {
    // STEP: find agent state directory
    Beacon beaconList[] = new Beacon[1];
    // getAgentStateDirs takes an array of beacons, so the single beacon is wrapped in a
    // one-element array.
    beaconList[0] = bcn;
    String[] stateDirs = null;

    try
    {
      stateDirs = getAgentStateDirs(beaconList, conn);
    } catch (SQLException e)
    {
      // The repository error is logged at debug level and rethrown unchanged to updateBeaconTests.
      s_log.debug("getAgentStateDirs failed.", e);
      throw e;
    }

    // STEP: create directory structure
    String pathSep = System.getProperty("file.separator");

    // stateDirs[0] is null when the procedure returned no row for this beacon, and string
    // concatenation then starts workDir with the text null.
    String agentDir = stateDirs[0];
    String workDir = agentDir + pathSep + "sysman" + pathSep + "emd" + pathSep + "ats_fetchlet";


    // STEP: setup emd client
    EMDClient.createRemoteEMDClient(bcn.getEmdUrl());

    // Create a TMClient for the file transfers
    TMClientFactory.loadImplementation(oracle.sysman.emSDK.agent.client.TMClientFactory.Implementation.REMOTE_CLIENT);
    TMClient tmClient = null;
    try
    {
      // Any failure while creating or naming the client is wrapped in RemoteOperationException,
      // which updateBeaconTests reports with STATUS_RETRY on the row.
      tmClient = TMClientFactory.getTMClient(bcn.getEmdUrl());
      // The execution name joins the beacon name with the current time in milliseconds, for
      // example beaconJob_b1_12345 for beacon b1 at 12345 ms.
      tmClient.getClientTerminus().setExecutionName("beaconJob_" + bcn.getName() + "_" + System.currentTimeMillis());
    }
    catch (Exception e)
    {
      s_log.error("Cannot create TMClient.", e);
      throw new RemoteOperationException("Cannot create TMClient. Check above for error message.");
    }

    // STEP: remove the script files
    if (rmOpenScriptList != null && rmOpenScriptList.size() > 0)
    {
      List<TMApplicationMetadataFileSpec> tmRemoveList = new LinkedList<TMApplicationMetadataFileSpec>();

      Iterator iterator = rmOpenScriptList.iterator();
      while (iterator.hasNext())
      {
        TransactionData txnData = (TransactionData) iterator.next();
        // Remote names are testGuid_beaconGuid.zip for the script and testGuid_beaconGuid_db.zip
        // for the databank; test T on beacon B gives T_B.zip and T_B_db.zip, and both are
        // requested for every removed test.
        String fileNameKey = txnData.getId() + "_" + bcn.getId();

        String fileName = new StringBuffer(fileNameKey).append(".zip").toString();
        tmRemoveList.add(new TMClientHelper.RemoveFile(fileName, false));

        String dbFileName = new StringBuffer(fileNameKey).append("_db").append(".zip").toString();
        tmRemoveList.add(new TMClientHelper.RemoveFile(dbFileName, false));
      }

      try
      {
        // Any failure during removal becomes RemoteOperationException, and the push below is then
        // skipped.
        TMClientHelper.removeFiles(tmRemoveList, tmClient);
      }
      catch (Exception e)
      {
        s_log.error("Cannot remove files with TMClient", e);
        throw new RemoteOperationException("Cannot remove files with TMClient. Check above for detail trace");
      }
    }

    // Removals finish before any push starts, so a test that was removed and added again in the
    // same job is deleted first and then written.
    try
    {
      // STEP: add the script files

      if (addOpenScriptList != null && addOpenScriptList.size() > 0)
      {
        // read OATS testfile from repository
        TransactionData[] addCollArray = (TransactionData[]) addOpenScriptList.toArray(new TransactionData[0]);
        // After the loop txnData holds the last test in the list, and the clear-event check and
        // the quota events below use that test.
        TransactionData txnData = null;
        List<TMApplicationMetadataFile> tmPushList = new LinkedList<TMApplicationMetadataFile>();

        for (int i = 0; i < addCollArray.length; i++)
        {
          txnData = addCollArray[i];

          String fileNameKey = txnData.getId() + "_" + bcn.getId();

          // The script zip is read from the repository and pushed only when the test-file flag is
          // set; a parameter-only update pushes no script.
          if (txnData.isTestFileUpdated())
          { // update Test(Open Script) File, Get File from Repository and Push
            Blob blob =
                      OatsTxnConfiguration.readFileFromRepository(conn, targetName, targetType, txnData.getName(),
                                                                  "FilePropertyValue");
            String fileName = new StringBuffer(fileNameKey).append(".zip").toString();
            tmPushList.add(TMClientHelper.createBinaryFile(fileName, blob.getBinaryStream()));
          }

          // A databank zip is pushed only when the test has a databankAliasMapping property and at
          // least one file flag is set.
          boolean hasDatabankFiles = txnData.containsProperty("databankAliasMapping");

          if (hasDatabankFiles && (txnData.isTestFileUpdated() || txnData.isTestParamFileUpdated()))
          {
            String beaconSpecificDataBankPresent =
                                                   (String) txnData.getProperty("beaconSpecificDataBankFilePresent");
            Blob databankBlob = null;
            // A beacon-specific databank is preferred when the property is exactly Y, and the
            // shared databankFilesJar is read when that property differs or the specific file
            // comes back null.
            if ("Y".equals(beaconSpecificDataBankPresent))
            {
              databankBlob =
                             OatsTxnConfiguration.readBeaconSpecificFileFromRepository(conn, targetGuid, txnData.getId(), bcn.getId(),
                                                                                       "beaconSpecificDataBankZipFile");
            }
            if (databankBlob == null)
            {
              databankBlob =
                             OatsTxnConfiguration.readFileFromRepository(conn, targetName, targetType, txnData.getName(),
                                                                         "databankFilesJar");
            }
            // When neither source yields a databank, the IllegalArgumentException thrown here is
            // not caught by updateBeaconTests.
            if (databankBlob == null)
              throw new IllegalArgumentException("Alias mapping indicates that there should be a databank zip, but it cannot be read from database");
            String dbFileName = new StringBuffer(fileNameKey).append("_db").append(".zip").toString();
            tmPushList.add(TMClientHelper.createBinaryFile(dbFileName, databankBlob.getBinaryStream()));
          }
        }

        // fetch quota limit exceed event string
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // The bundle is loaded before the push so that both the success path and the failure path
        // can format their event messages.
        ResourceBundle bundle = NLSUtil.getBundle(locale, ServiceEventsMsg.class.getName());
        String clearEvtNLSMsgBundleKey = "CLEAR_QUOTA_EXCEED_EVENT";
        // Looking the clear key up once here means a missing key raises MissingResourceException
        // before any file is pushed.
        bundle.getString(clearEvtNLSMsgBundleKey);

        try
        {
          // All collected files are pushed in one call bounded by GenSvcUtil.PUSH_FILE_TIMEOUT.
          TMClientHelper.pushFiles(tmPushList, tmClient, GenSvcUtil.PUSH_FILE_TIMEOUT);
          if (s_log.isDebugEnabled()) s_log.debug("Successfully Pushed files to Beacon:" + bcn.getName());

          // raise a clear event if a quota exceed event was raised before
          boolean clearEventRequired = GenSvcUtil.isClearEventRequired(txnData, conn);
          // The clear message is formatted with the beacon name as argument 0 and the target name
          // as argument 1, and is raised at CLEAR severity for the last test.
          if (clearEventRequired)
          {
            String clearEvtMessage = MessageFormat.format(bundle.getString(clearEvtNLSMsgBundleKey), new String[]
            { bcn.getName(), targetName });
            GenSvcUtil.raiseSvcInfraEvent("beaconOutOfSpace", targetGuid, targetName, targetType, bcn.getName(), txnData.getName(), txnData
                .getType(), SeverityCode.CLEAR, clearEvtMessage);
          }

        } catch (TMExchangeException e)
        {
          // Before rethrowing, a CRITICAL beaconOutOfSpace event is raised for the last test in
          // the list, using the same two message arguments as the clear event.
          s_log.error("Cannot transfer files with TMClient", e);
          s_log.error("Failed Pushing files to Beacon:" + bcn.getName());
          // TMExchangeException means that one or more files could not be written.
          // This can happen for instance when the disk is full

          String evtNLSMsgBundleKey = "QUOTA_EXCEED_EVENT";
          String evtMessage = MessageFormat.format(bundle.getString(evtNLSMsgBundleKey), new String[]
          { bcn.getName(), targetName });
          GenSvcUtil.raiseSvcInfraEvent("beaconOutOfSpace", targetGuid, targetName, targetType, bcn.getName(), txnData.getName(), txnData
              .getType(), SeverityCode.CRITICAL, evtMessage);

          throw new RemoteOperationException("Cannot transfer files with TMClient. Check above for detail trace");
        } catch (TMCommException e)
        {
          // Transport errors and interruption are only logged and wrapped, without raising any
          // event.
          s_log.error("Cannot transfer files with TMClient", e);
          s_log.error("Failed Pushing files to Beacon:" + bcn.getName());
          throw new RemoteOperationException("Cannot transfer files with TMClient. Check above for detail trace");
        } catch (InterruptedException e)
        {
          s_log.error("Cannot transfer files with TMClient", e);
          s_log.error("Failed Pushing files to Beacon:" + bcn.getName());
          throw new RemoteOperationException("Cannot transfer files with TMClient. Check above for detail trace");
        }
      }

    } catch (GenSvcException ex)
    {
      // Repository read errors of type GenSvcException become IllegalArgumentException, which
      // updateBeaconTests does not catch.
      s_log.error("Exception while reading ATS Zip file from repository.", ex);
      throw new IllegalArgumentException("Exception while reading ATS Zip file from repository.", ex);
    }
  }

  
  /*------------------------------------------------------------------------*/
  /**
   * Write an indicator to the agent that an ATS artifact needs to be cleaned up.
   * @throws IOException
   * @throws CommException
   * @throws RemoteOperationException
   * 
   */
  private void cleanupATSArtifcat(String targetId, String beaconId, String txnId, EMDClient emdClient, String workDir, String username,
      String password) throws RemoteOperationException, CommException, IOException
  {
    // STEP: write indicator to agent
    String returnChar = System.getProperty("line.separator");
    // The indicator holds three lines, the beacon id, the target id and the transaction id, each
    // ended by the platform line separator.
    StringBuilder sb = new StringBuilder();
    sb.append(beaconId).append(returnChar);
    sb.append(targetId).append(returnChar);
    sb.append(txnId).append(returnChar);

    byte[] bytes = null;
    try
    {
      // UnsupportedEncodingException is an IOException, so rethrowing it fits the declared throws
      // clause.
      bytes = sb.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e)
    {
      s_log.error("UTF-8 is not a supported encoding.", e);
      throw e;
    }

    String pathSep = System.getProperty("file.separator");
    String deleteDir = workDir + pathSep + "delete";
    InputStream inputStream = new ByteArrayInputStream(bytes);
    // The file goes into the delete folder under workDir and is named txnId_beaconId.txt;
    // transaction X on beacon B gives X_B.txt.
    String outFile = deleteDir + pathSep + txnId + "_" + beaconId + ".txt";
    // The byte count passed is the length of the encoded array, not of the string, which matters
    // for multi-byte characters.
    emdClient.remotePut(username, password, inputStream, bytes.length, outFile);
  }


  /*------------------------------------------------------------------------*/
  /**
   * Method to get the EMD state directory for each beacon. NOTE: this method
   * does not check the state of the beacon. It is expected that caller has
   * already performed the checks.
   * 
   * @param beaconList the list of beacons
   * @param conn the repository db connection
   * 
   * @return String the agent state directories corresponding to the beacon list
   */
  private String[] getAgentStateDirs(Beacon[] beaconList, Connection conn) throws SQLException
  {
    // The result is parallel to beaconList: entry i is the state directory of beacon i, or null
    // when the procedure returned no row for it.
    String[] stateDirs = new String[beaconList.length];

    OracleCallableStatement stmt = null;
    ResultSet cursor = null;

    try
    {
      String sql = "BEGIN MGMT_BCN_TXN_VIEW.GET_BEACONS_AGENT_STATE_DIR(?, ?); END;";
      stmt = (OracleCallableStatement) conn.prepareCall(sql);

      // populate array param
      String[] beaconIds = new String[beaconList.length];
      for (int i = 0; i < beaconList.length; i++)
        beaconIds[i] = beaconList[i].getId();
      // The ids are sent as a SMP_EMD_STRING_ARRAY collection; the cursor holds rows of beacon id
      // and state directory.
      ARRAY beaconArray = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", beaconIds);

      // index is 1 for the array input and 2 for the cursor output; the decrement after execute
      // points it back at 2 for getCursor.
      int index = 1;
      stmt.setARRAY(index++, beaconArray);
      stmt.registerOutParameter(index++, oracle.jdbc.OracleTypes.CURSOR);
      stmt.execute();
      index--;

      // retrieve result
      cursor = stmt.getCursor(index);
      if (cursor != null)
      {
        // Each row is matched back to its position by a linear scan, so row order need not follow
        // input order; rows with a null or unknown id are skipped, and with a repeated id only the
        // first position is filled.
        while (cursor.next())
        {
          String beaconId = cursor.getString(1);
          String stateDir = cursor.getString(2);

          // find the matching target guid
          for (int i = 0; i < beaconList.length; i++)
          {
            if (beaconId != null && beaconId.equals(beaconIds[i]))
            {
              stateDirs[i] = stateDir;
              break;
            }
          }
        }
      }
    } finally
    {
      // The cursor and the statement are closed in finally; the connection belongs to the caller
      // and is left open.
      JDBCUtil.close(cursor);
      JDBCUtil.close(stmt);
    }

    return stateDirs;
  }


  /*------------------------------------------------------------------------*/
  /**
   * Main plugin method to execute the command.
   * 
   * @param commandName the command name
   * @param commandParameters command parameters
   * @param manager the command manager
   * @return return code from the command execution
   */
  @SuppressWarnings( { "rawtypes" })
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    if (s_log.isInfoEnabled()) s_log.info("UpdateBeaconCollections: IN executeCommand");

    // STEP: validate runtime parameters
    String[] output = new String[1];
    // A missing required parameter returns {3, 1} after the lookup message is written as job
    // output, and no connection is opened.
    int errCode = validateRuntimeParameters(commandParameters, output);
    if (errCode > 0)
    {
      CommandHelper.writeOutput(manager, output[0]);
      if (s_log.isInfoEnabled()) s_log.info("UpdateBeaconCollections: Aborting, insufficient params");
      return new int[]
      { 3, errCode };
    }
    if (s_log.isInfoEnabled()) s_log.info("UpdateBeaconCollections: validated parameters");

    // Now do the main operation
    int[] returnCode =
    { 5, 0 };
    Connection conn = null;
    try
    {
      conn = manager.getConnection();
      // returnCode starts as {5, 0} and is changed only by the error handlers in
      // updateBeaconTests, so a successful run returns {5, 0}.
      updateBeaconTests(conn, manager.getExecutionId(), m_operationGuid, m_targetName, m_targetType, returnCode, manager);
    } catch (SQLException e)
    {
      // Catches SQLExceptions from getting the connection or escaping updateBeaconTests, for
      // example from a status update inside its handlers, and returns the same pair as the inner
      // SQL handler without writing a status row.
      s_log.error("UpdateBeaconCollections SQLException: FAILED - " + e.getErrorCode() + ", msg:" + e.getMessage(), e);
      // set output
      CommandHelper.writeOutput(manager, e.getMessage());
      returnCode[0] = 5;
      returnCode[1] = STATUS_FIXED_BY_SYNC;
      return returnCode;
    } finally
    {
      // The connection is closed on every path through the try, including the return in the
      // handler above.
      JDBCUtil.close(conn);
      conn = null;
    }

    return returnCode;
  }


  /**
   * Registers the added collections in the repository through
   * mgmt_monitoring.add_target_collections, binding target type, target name and then the
   * collection array; nothing happens for a null connection or list.
   */
  private void syncCollections (final Connection connection, final String targetName, final String targetType,
    final List<CollectionItem> collectionList) throws SQLException
  {
    if ((null != connection) && (null != collectionList))
    {
      CallableStatement stmt = null;

      try
      {
        // prepare the statement
        stmt = connection.prepareCall (syncCollections);

        int col = 0;
        stmt.setString (++col, targetType);
        stmt.setString (++col, targetName);
        // getCollectionItemArray returns null when the list holds no non-null items, and that null
        // is passed straight to setArray.
        stmt.setArray (++col, getCollectionItemArray (connection, collectionList));

        stmt.execute ();
      }
      finally
      {
        JDBCUtil.close (stmt);
      }
    }
  }

  /**
   * Calls syncThreshold for every metric collection of every added item, passing along the item's
   * collection name.
   */
  private void syncThresholds (final Connection connection, final String targetName, final String targetType,
    final List<CollectionItem> collectionList) throws SQLException
  {
    if ((null != connection) && (null != collectionList))
    {
      for (CollectionItem collectionItem : collectionList)
      {
        Enumeration<MetricColl> e = collectionItem.getMetricCollsEn();

        while (e.hasMoreElements ())
        {
          syncThreshold (connection, targetName, targetType, collectionItem.getCollName (), e.nextElement ());
        }
      }
    }
  }

  /**
   * Builds one MGMT_MNTR_COLLECTION struct per non-null item; the attributes are positional and
   * must match the database type, with the schedule as XML and the metric collections as a nested
   * array.
   */
  private ARRAY getCollectionItemArray (final Connection connection, final List<CollectionItem> collectionList)
    throws SQLException
  {
    // prepare a list of struct
    List<STRUCT> mntrCollectionStructList = new ArrayList<STRUCT> ();

    StructDescriptor mntrCollectionStructDesc =
      StructDescriptor.createDescriptor ("MGMT_MNTR_COLLECTION", connection);

    // for each collection item
    for (CollectionItem collectionItem: collectionList)
    {
      if (null != collectionItem)
      {
        mntrCollectionStructList.add (new STRUCT (mntrCollectionStructDesc, connection,
          new Object[] {
            collectionItem.getCollName (),
            new Integer (1),
            new Integer (0),
            new Integer (1),
            new Integer (1),
            getScheduleEx (collectionItem.getSchedule ()),
            null,
            getMetricCollArray (connection, collectionItem),
            Integer.valueOf (1)
          }));
      }
    }

    // return null if empty
    if (mntrCollectionStructList.isEmpty ())
    {
      // Returns null rather than an empty ARRAY when the list was empty or every item in it was
      // null.
      return null;
    }

    ArrayDescriptor mntrCollectionArrayDesc =
      ArrayDescriptor.createDescriptor ("MGMT_MNTR_COLLECTION_ARRAY", connection);

    return new ARRAY (mntrCollectionArrayDesc, connection, mntrCollectionStructList.toArray ());
  }

  /**
   * Builds one MGMT_COLL_METRIC struct per non-null metric collection, holding the metric name,
   * its property array and a null third attribute.
   */
  private ARRAY getMetricCollArray (final Connection connection, final CollectionItem collectionItem)
    throws SQLException
  {
    // prepare  a list of struct
    List<STRUCT> collMetricStructList = new ArrayList<STRUCT> ();

    StructDescriptor collMetricStructDesc =
      StructDescriptor.createDescriptor ("MGMT_COLL_METRIC", connection);

    // for each metric collection
    Enumeration<MetricColl> e = collectionItem.getMetricCollsEn ();

    while (e.hasMoreElements ())
    {
      MetricColl metricColl = e.nextElement ();

      if (null != metricColl)
      {
        collMetricStructList.add (new STRUCT (collMetricStructDesc, connection,
          new Object[] {
            metricColl.getMetricName (),
            getItemPropertyArray (connection, metricColl),
            null
          }));
      }
    }

    // return null if empty
    if (collMetricStructList.isEmpty ())
    {
      // As in the other builders, an empty result becomes null instead of an empty collection.
      return null;
    }

    ArrayDescriptor collMetricArrayDesc = ArrayDescriptor.createDescriptor ("MGMT_COLL_METRIC_ARRAY", connection);
    return new ARRAY (collMetricArrayDesc, connection, collMetricStructList.toArray ());
  }

  /**
   * Builds MGMT_COLL_PROP structs of name, value and 1; encrypted properties are skipped, so their
   * values are never placed in the array sent to the repository.
   */
  private ARRAY getItemPropertyArray (final Connection connection, final MetricColl metricColl)
    throws SQLException
  {
    // prepare  a list of struct
    List<STRUCT> collPropStructList = new ArrayList<STRUCT> ();

    StructDescriptor collPropStructDesc =
      StructDescriptor.createDescriptor ("MGMT_COLL_PROP", connection);

    // for each collection property, write it out
    Vector<ItemProperty> itemProperties = metricColl.getItemProperties ();

    for (ItemProperty itemProperty: itemProperties)
    {
      if ((null != itemProperty) && !itemProperty.isEncrypted ())
      {
        collPropStructList.add (new STRUCT (collPropStructDesc, connection,
          new Object[] {
            itemProperty.getName (),
            itemProperty.getValue (),
            Integer.valueOf (1)
          }));
      }
    }

    // return null if empty
    if (collPropStructList.isEmpty ())
    {
      // Null when every property was null or encrypted; two properties with one of them encrypted
      // give a one-element array.
      return null;
    }

    ArrayDescriptor collPropArrayDesc = ArrayDescriptor.createDescriptor ("MGMT_COLL_PROP_ARRAY", connection);

    return new ARRAY (collPropArrayDesc, connection, collPropStructList.toArray ());
  }

  /**
   * Serializes the schedule to an XML string through XmlPrintWriter, or returns null when the item
   * has no schedule.
   */
  private String getScheduleEx (final Schedule schedule)
  {
    String xml = null;

    // parse the schedule, if any
    if (null != schedule)
    {
      StringWriter sw = new StringWriter ();
      XmlPrintWriter pw = new XmlPrintWriter (sw);

      try
      {
        schedule.printXml (pw);
        // Flushing before reading the StringWriter ensures any buffered output is part of the
        // returned string.
        pw.flush ();
        xml = sw.toString ();
      }
      finally
      {
        pw.close ();
      }
    }

    return xml;
  }

  /**
   * Makes one mgmt_policy.add_target_policy_assoc call per condition of the metric collection,
   * reusing a single prepared statement; a null metric collection or condition list does nothing.
   */
  private void syncThreshold (final Connection connection, final String targetName, final String targetType,
    final String collName, final MetricColl metricColl) throws SQLException
  {
    // if there is no metric collection
    if (null == metricColl)
    {
      return;
    }

    Vector<Condition> conditions = metricColl.getConditions ();

    // if there is no condition
    if (null == conditions)
    {
      return;
    }

    // prepare the statement
    CallableStatement stmt = connection.prepareCall (syncThreshold);

    try
    {
      // for each condition
      for (Condition condition: conditions)
      {
        // Parameters are cleared so that values from the previous condition cannot remain bound.
        stmt.clearParameters ();

        // write the statement out
        int col = 0;
        stmt.setString (++col, targetType);
        stmt.setString (++col, targetName);
        // The third argument joins the metric name and the condition's column name with one space;
        // metric Response and column Time give "Response Time".
        stmt.setString (++col, metricColl.getMetricName () + " " + condition.getColumnName ());
        stmt.setString (++col, collName);
        stmt.setArray (++col, getPolicyKeyValArray (connection, condition));

        stmt.execute ();
      }
    }
    finally
    {
      JDBCUtil.close (stmt);
    }
  }

  /**
   * Wraps a single MGMT_POLICY_KEY_VAL struct built from the condition in a one-element array; the
   * attribute list is positional and must line up with the database type.
   */
  private ARRAY getPolicyKeyValArray (final Connection connection, final Condition condition)
    throws SQLException
  {
    // reject null condition
    if (null == condition)
    {
      return null;
    }

    STRUCT[] policyKeyValStructs = new STRUCT[1];

    StructDescriptor policyKeyValStructDesc =
      StructDescriptor.createDescriptor ("MGMT_POLICY_KEY_VAL", connection);

    // Occurrence, push flag as 1 or 0, operator, messages and their NLS ids come from the
    // condition; the nested key-column and parameter arrays come from the helpers below, and the
    // other attributes are fixed values or nulls.
    policyKeyValStructs[0] =
      new STRUCT (policyKeyValStructDesc, connection,
      new Object[] {
        getPolicyKeyColCondArray (connection, condition.getKeyColumns ()),
        new Integer (0),
        new Integer (0),
        null,
        null,
        null,
        null,
        new Integer (1),
        null,
        new Integer (condition.getOccurrence ()),
        new Integer (condition.isPushCondition () ? 1 : 0),
        new Integer (condition.getOperator ()),
        condition.getMessage (),
        condition.getMessageNLSID (),
        condition.getClearMessage (),
        condition.getClearMessageNLSID (),
        getPolicyParamValArray (connection, condition),
        null,
        null,
        null,
        0
      });

    ArrayDescriptor policyKeyValArrayDesc =
      ArrayDescriptor.createDescriptor ("MGMT_POLICY_KEY_VAL_ARRAY", connection);

    return new ARRAY (policyKeyValArrayDesc, connection, policyKeyValStructs);
  }

  /**
   * Converts the condition's key columns into MGMT_POLICY_KEY_COL_COND structs; a null list, or
   * one holding only nulls, yields null.
   */
  private ARRAY getPolicyKeyColCondArray (final Connection connection, final List<KeyColumn> keyColumns)
    throws SQLException
  {
    // reject null key columns
    if (null == keyColumns)
    {
      return null;
    }

    List<STRUCT> policyKeyColCondStructList = new ArrayList<STRUCT> ();

    StructDescriptor policyKeyColCondStructDesc =
      StructDescriptor.createDescriptor ("MGMT_POLICY_KEY_COL_COND", connection);

    for (KeyColumn keyColumn: keyColumns)
    {
      if (null != keyColumn)
      {
        // Each struct holds value, operator flag and name; the operator becomes 1 only when it
        // equals 1 and 0 otherwise, so operator 2 is sent as 0.
        policyKeyColCondStructList.add (new STRUCT (policyKeyColCondStructDesc, connection,
          new Object[] {
            keyColumn.getValue (),
            Integer.valueOf (keyColumn.getOperator () == 1 ? 1 : 0),
            keyColumn.getName ()
          }));
      }
    }

    // return null if empty
    if (policyKeyColCondStructList.isEmpty ())
    {
      return null;
    }

    ArrayDescriptor policyKeyColCondArrayDesc =
      ArrayDescriptor.createDescriptor ("MGMT_POLICY_KEY_COL_COND_ARRAY", connection);

    return new ARRAY (policyKeyColCondArrayDesc, connection, policyKeyColCondStructList.toArray ());
  }

  /**
   * Wraps one MGMT_POLICY_PARAM_VAL struct with the critical and then the warning threshold
   * between two single-space strings; for items from updateBeaconTests blanks were already
   * replaced by NotDefined.
   */
  private ARRAY getPolicyParamValArray (final Connection connection, final Condition condition)
    throws SQLException
  {
    // reject null condition
    if (null == condition)
    {
      return null;
    }

    STRUCT[] policyParamValStructs = new STRUCT[1];

    StructDescriptor policyParamValStructDesc =
      StructDescriptor.createDescriptor ("MGMT_POLICY_PARAM_VAL", connection);

    policyParamValStructs[0] =
        new STRUCT (policyParamValStructDesc, connection, new Object[] { " " , condition.getCritical (), condition.getWarning (), " " });

    ArrayDescriptor policyParamValArrayDesc =
      ArrayDescriptor.createDescriptor ("MGMT_POLICY_PARAM_VAL_ARRAY", connection);

    return new ARRAY (policyParamValArrayDesc, connection, policyParamValStructs);
  }


  /*------------------------------------------------------------------------*/
  /**
   * Simple credential class
   */
  private class Credential
  {
    /**
     * Holds a username and password pair produced by parseCredRecords or getCredential.
     */
    private String m_username;
    private String m_password;

    public Credential(String m_username, String m_password)
    {
      this.m_username = m_username;
      this.m_password = m_password;
    }

    public String getUsername()
    {
      return m_username;
    }

    public String getPassword()
    {
      return m_password;
    }

    public String toString()
    {
      return "username='" + m_username + "', password='" + m_password + "'";
    }
  }


  /*------------------------------------------------------------------------*/
  /**
   * Exception when no credential set is found
   */
  private class NoCredentialSetException extends Exception
  {
    /**
     * Checked exception for a missing credential set; updateOpenScriptFiles declares it and
     * updateBeaconTests maps it to {5, STATUS_FAILED}.
     */
    public NoCredentialSetException(String errMsg)
    {
      super(errMsg);
    }
  }

  private Credential parseCredRecords(CredRecord rec)
  {
    // Records with fewer than two values, and null records, yield null.
    if (rec == null)
      return null;
    else if (rec.m_values.length >= 2)
    {
      String[] creds = new String[rec.m_values.length];
      for (int i = 0; i < rec.m_values.length; i++)
      {
        // Column names are matched by case-insensitive substring: one containing username fills
        // slot 0, one containing password fills slot 1, and any other column goes to slot 2 only
        // when the record has exactly three values.
        String col = rec.m_values[i].m_credentialSetColumn;
        String val = rec.m_values[i].m_credentialValue;
        // A single null or empty value anywhere in the record makes the whole result null.
        if (val == null || val.equals(""))
          return null;

        if (col.toLowerCase().indexOf("username") != -1)
          creds[0] = val;
        else if (col.toLowerCase().indexOf("password") != -1)
          creds[1] = val;
        else if (creds.length == 3)
          creds[2] = val;
      }
      // Only username and password are kept; a two-column record where neither column name matches
      // gives a Credential with both fields null.
      return new Credential(creds[0], creds[1]);
    } else
      return null;
  }

  /*------------------------------------------------------------------------*/
  /**
   * Get the preferred credential if set. Otherwise get them using
   * emdClient.getTarget
   */
  private Credential getCredential(Connection conn, Beacon bcn, EMDClient emdClient) throws CommException, NoSuchTargetException,
      SQLException
  {
    // get preferred credential info for beacon target
    Credential cred = null;

    try
    {
      // Preferred host credentials are looked up first for the job owner; result[0] is taken as
      // the username and result[1] as the password, and the password is masked in the log.
      String[] result = CredsUtil.getCreds(conn, bcn.getName(), bcn.getType(), HOST_CREDS_TYPE, m_jobOwner);
      if (result != null && s_log.isInfoEnabled()) s_log.info("Preferred Credential for beacon '" + bcn.getName() + "': " + "username='" + result[0]
          + "', " + "password='" + "****" + "'");

      // Both entries must be non-null; otherwise the agent fallback below is tried.
      if (result != null && result[0] != null && result[1] != null)
        cred = new Credential(result[0], result[1]);
    } catch (SQLException e)
    {
      s_log.error("UpdateBeaconCollections - " + "Unable to retrieve preferred credential for beacon target.", e);
      throw e;
    }

    // backup credential if preferred credential unavailable
    if (cred == null)
    {
      try
      {
        // The fallback reads the remotePutUser and remotePutPwd properties of the beacon target
        // from its agent; if either one is null the method returns null.
        TargetInstance beaconTgt = emdClient.getTarget(bcn.getType(), bcn.getName(), true);
        String remotePutUser = beaconTgt.getProperty("remotePutUser");
        String remotePutPwd = beaconTgt.getProperty("remotePutPwd");

        if (s_log.isInfoEnabled()) s_log.info("Beacon '" + bcn.getName() + "' " + "properties via emdClient show " + "username='" + remotePutUser
            + "', " + "password='" + "****" + "'");

        if (remotePutUser != null && remotePutPwd != null)
          cred = new Credential(remotePutUser, remotePutPwd);

      } catch (NoSuchTargetException e)
      {
        s_log.error("UpdateBeaconCollections - " + "Unable to use EMDClient to get beacon target", e);
        // The agent error is rethrown with a message naming the beacon target, not the service
        // target.
        throw new NoSuchTargetException("The beacon target " + bcn.getName() + ":" + bcn.getType() + " does not exist");
      } catch (CommException e)
      {
        s_log.error("UpdateBeaconCollections - " + "Unable to use EMDClient to get beacon target", e);
        throw e;
      }
    }

    // Can be null when neither source supplies both values, so callers must handle a missing
    // credential.
    return cred;
  }

}
