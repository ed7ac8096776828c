/*
 * Prepares the job variables and target lists that later steps use for each physical standby of
 * the primary CDB that holds a given PDB. execute is the only entry point. It first reads the job
 * variables into m_inputParams. It then derives the primary CDB details and the PDB name, gets the
 * standby list and validates credentials on it, checks TDE, fills the target lists, and finally
 * records the primary PDB temp tablespace size. The helpers share the ctx and m_inputParams
 * fields, so they work only after execute has set those fields. They must also keep this order,
 * because the later helpers read the credential references that populateStandbyCreds stores.
 */
package oracle.sysman.db.provisioning.model.dataguard.dp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * This class is responsible for populating required values for the physical standbys
 * of the primary CDB.
 * 
 * If there is more than one standby, the details for the reference db are populated
 * into the target list standbyRefCdbListForEnableDg (a single target) and the details
 * for all other standbys into the target list standbyCdbListForEnableDg. A single
 * standby goes into standbyRefCdbListForEnableDg.
 * 
 * This class is also responsible for assigning values for following variables:
 * 	1. PRIMARY_CDB_TARGET_NAME 
 * 	2. PRIMARY_CDB_TARGET_TYPE
 * 	3. PRIMARY_CDB_CONNECT_DESC
 * 	4. STANDBY_CDB_REF_NAME
 * 	5. STANDBY_CDB_REF_TYPE
 * 	6. STANDBY_CDB_REF_CONNECT_DESC 
 */
public class EnableDgPdbInitDp extends DBConfigDpFunction {

  /**
   * Set at the start of each execute call. Every helper uses it for job logging, for the
   * repository connection, and (in setTargetPropertyForStringVal) for raising incidents.
   */
  private ExecutionContext ctx = null;
  /**
   * Working state shared by all helpers. It starts with only the non-empty input variables, stored
   * as strings. During the run it gains derived entries: the primary name and type, DB_VERSION,
   * PDB_NAME, the two credential references and IS_TDE_ENABLED.
   */
  private Map<String, Object> m_inputParams = null;
  private static final Logger s_log = Logger.getLogger(EnableDgPdbInitDp.class);
  /**
   * The per-run staging directory name is this prefix plus System.nanoTime(). For example, work
   * dir "/tmp" with separator "/" and nanoTime 42 gives "/tmp/TMP_STAGE_42".
   */
  private static final String TMP_DIR_PREFIX = "TMP_STAGE_";
  /**
   * Matched as a substring of the state string returned by fetchDbState. When it is present,
   * IS_ACTIVE_DATAGUARD is set to "Y"; otherwise the raw state string is stored.
   */
  private static final String READ_ONLY = "READ ONLY";

  /**
   * Returns null on every path. All results are published through setVariableValue on the
   * execution data and through the named target lists. Each checked failure is logged and rethrown
   * as ProcedureException, which stops the step.
   */
  @Override
  public Object execute(ExecutionContext executionContext, Object[] object) throws ProcedureException {

    ctx = executionContext;
    final ExecutionData data = ctx.getExecutionData();
    // With no execution data there are no variables to read or write, so the step ends without
    // deriving anything.
    if (data == null) {
      return null;
    }

    // Populating all the input parameters 
    m_inputParams = fetchInputParams(data);

    // Logging only. The casts to String hold because setValueToInputParam stores only String
    // values, and fetchInputParams always returns a map.
    if (m_inputParams != null && m_inputParams.isEmpty() == false) {
      final Set<String> keySet = m_inputParams.keySet();
      for (String iterKey : keySet) {
        printValues(iterKey, (String) m_inputParams.get(iterKey));
      }
    }

    /*
     * If no choice for STANDBY_CLAUSE_USED_FOR_PDB was recorded,
     * it is set to ALL by default.
     */
    if (m_inputParams.containsKey("STANDBY_CLAUSE_USED_FOR_PDB") == false) {
      // Because fetchInputParams skips empty values, an empty STANDBY_CLAUSE_USED_FOR_PDB also
      // gets the default "ALL". If the variable is locked, the step aborts.
      try {
        this.setVariableValue("STANDBY_CLAUSE_USED_FOR_PDB", "ALL", data);
      } catch (LockedVariableException e) {
        final String errorMsg = "Error while populating STANDBYS CLAUSE: " + e.getLocalizedMessage();
        s_log.severe(errorMsg, e);
        writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
        throw new ProcedureException(errorMsg, e);
      }
      writeDebugMsgToJobLog(ctx, "STANDBY_CLAUSE_USED_FOR_PDB = ALL");
      writeNewLineToJobLog(ctx);
    }

    writeDebugMsgToJobLog(ctx, "\n\t===========   Deriving the necessary parameters   ===========\n");
    writeNewLineToJobLog(ctx);

    TargetInstance primaryCdbTargetInst = null;
    try {
      /* If PRIMARY_CDB_TARGET_NAME and/or PRIMARY_CDB_TARGET_TYPE are not
       * available in RE, then get the parent of given PDB target.
       */
      if ((!m_inputParams.containsKey("PRIMARY_CDB_TARGET_NAME")
          || !m_inputParams.containsKey("PRIMARY_CDB_TARGET_TYPE"))) {

        // The parent CDB is found from PDB_TARGET_NAME. Both name and type are then overwritten,
        // even if only one was missing, so the pair always describes the same target.
        final ConsolidatedDB primaryCdb = TargetUtils
            .getParentConsolidatedDB((String) m_inputParams.get("PDB_TARGET_NAME"));
        if (primaryCdb == null) {
          final String errMsg =
              "Unable to fetch the primary CDB target details from the relocated PDB target.";
          writeErrMsgToJobLog(ctx, errMsg);
          throw new ProcedureException(errMsg);
        }

        // Each derived value goes both into the local map, for the lookups further down this
        // method, and into the job variable, for later steps.
        m_inputParams.put("PRIMARY_CDB_TARGET_NAME", primaryCdb.getTargetName());
        this.setVariableValue("PRIMARY_CDB_TARGET_NAME", primaryCdb.getTargetName(), data);
        writeDebugMsgToJobLog(ctx, "PRIMARY_CDB_TARGET_NAME = "
            + primaryCdb.getTargetName());
        writeNewLineToJobLog(ctx);

        m_inputParams.put("PRIMARY_CDB_TARGET_TYPE", primaryCdb.getTargetType());
        this.setVariableValue("PRIMARY_CDB_TARGET_TYPE", primaryCdb.getTargetType(), data);
        writeDebugMsgToJobLog(ctx, "PRIMARY_CDB_TARGET_TYPE = "
            + primaryCdb.getTargetType());
        writeNewLineToJobLog(ctx);
      }

      // This primary instance supplies the host, ServiceName, Port and Version properties read
      // below.
      primaryCdbTargetInst =
          TargetManager.getInstance().getTargetInstance(
              (String) m_inputParams.get("PRIMARY_CDB_TARGET_NAME"),
              (String) m_inputParams.get("PRIMARY_CDB_TARGET_TYPE"));

      String primaryCdbConnDesc = null;
      // Type "oracle_database" uses the stored single-instance descriptor. Any other type is
      // treated as a cluster. If a scan name is recorded, the descriptor is built from the
      // ServiceName property and a listener on that scan name at the Port property. Without a scan
      // name, the repository's RAC descriptor is used. setRefStdbyConnDescriptor repeats the same
      // choice for the reference standby.
      if ("oracle_database".equalsIgnoreCase((String) m_inputParams
          .get("PRIMARY_CDB_TARGET_TYPE"))) {
        primaryCdbConnDesc =
            DBConnectionUtil.getConnectDescriptor(
                (String) m_inputParams.get("PRIMARY_CDB_TARGET_NAME"),
                "oracle_database", ctx.getContextConnection());
      } else {
        String clusterScanName =
            RecUtils.getScanName(ctx.getContextConnection(), primaryCdbTargetInst.getName());

        if (DbProvCommonUtil.isNullOrEmpty(clusterScanName)) {
          primaryCdbConnDesc =
              DBConnectionUtil.getRacConnectDescriptor(
                  (String) m_inputParams.get("PRIMARY_CDB_TARGET_NAME"), null, null,
                  ctx.getContextConnection(), null);
        } else {
          DBConnectionStringBuilder connStrBldr = DBConnectionStringBuilder.getInstance();
          connStrBldr.setServiceName(primaryCdbTargetInst.getProperty("ServiceName"));
          connStrBldr.addListener(clusterScanName,
              primaryCdbTargetInst.getProperty("Port"));
          primaryCdbConnDesc = connStrBldr.toString();
        }
      }

      this.setVariableValue("PRIMARY_CDB_CONNECT_DESC", primaryCdbConnDesc, data);
      writeDebugMsgToJobLog(ctx, "PRIMARY_CDB_CONNECT_DESC = " + primaryCdbConnDesc);
      writeNewLineToJobLog(ctx);

      // version of primary cdb
      final String primCdbVersion =
          primaryCdbTargetInst.getProperty("Version");
      // The primary version is recorded both locally and as the DB_VERSION job variable.
      m_inputParams.put("DB_VERSION", primCdbVersion);
      this.setVariableValue("DB_VERSION", primCdbVersion, data);
      writeDebugMsgToJobLog(ctx, "DB_VERSION = " + primCdbVersion);
      writeNewLineToJobLog(ctx);

      // A supplied STANDBY_WORK_DIR is used as the parent directory. Otherwise the default temp
      // path of the primary CDB's host is used.
      String workDir = "";
      if (!m_inputParams.containsKey("STANDBY_WORK_DIR")) {
        workDir = ConfigUtil.getDefaultTempPath(ctx.getContextConnection(),
            primaryCdbTargetInst.getHost());
      } else {
        workDir = (String) m_inputParams.get("STANDBY_WORK_DIR");
      }

      // The separator is chosen from the path itself, so Windows-style and Unix-style paths both
      // get the matching separator.
      String sep = ConfigUtil.getFileSeparator(workDir);
      String remotePath = workDir + sep + TMP_DIR_PREFIX + System.nanoTime();
      // STANDBY_WORK_DIR is overwritten with the unique child path. Later steps therefore see the
      // per-run directory, not the directory that was supplied.
      this.setVariableValue("STANDBY_WORK_DIR", remotePath, ctx.getExecutionData());

    } catch (TargetException te) {
      // Every catch below follows the same pattern: the server log gets the full message with
      // context, the job log gets only the cause's message, and the cause is wrapped in
      // ProcedureException.
      final String errorMsg =
          "Error while fetching primary CDB properties: " + te.getLocalizedMessage();
      s_log.severe(errorMsg, te);
      writeErrMsgToJobLog(ctx, te.getLocalizedMessage());
      throw new ProcedureException(errorMsg, te);
    } catch (PDBException pdbe) {
      final String errorMsg =
          "Error while populating primary CDB details: " + pdbe.getLocalizedMessage();
      s_log.severe(errorMsg, pdbe);
      writeErrMsgToJobLog(ctx, pdbe.getLocalizedMessage());
      throw new ProcedureException(errorMsg, pdbe);
    } catch (LockedVariableException lve) {
      final String errorMsg =
          "Error while populating primary CDB details: " + lve.getLocalizedMessage();
      s_log.severe(errorMsg, lve);
      writeErrMsgToJobLog(ctx, lve.getLocalizedMessage());
      throw new ProcedureException(errorMsg, lve);
    } catch (SQLException e) {
      final String errorMsg =
          "Error while populating primary CDB details: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    } catch (InvalidArgumentException te) {
      final String errorMsg =
          "Error while fetching primary CDB properties: " + te.getLocalizedMessage();
      s_log.severe(errorMsg, te);
      writeErrMsgToJobLog(ctx, te.getLocalizedMessage());
      throw new ProcedureException(errorMsg, te);
    }
    
    //Fetch PDB name and store in list inputParams
    try {
      // The PDB's Name property, not its target name, becomes PDB_NAME. That is the name searched
      // for in each standby CDB and used for the non-OMF datafile subdirectory.
      final TargetInstance srcPdbTarget =
          TargetManager.getInstance().getTargetInstance(
              (String) m_inputParams.get("PDB_TARGET_NAME"), "oracle_pdb");
      writeDebugMsgToJobLog(ctx, "PDB_NAME = "
          + srcPdbTarget.getProperty("Name"));
      this.setVariableValue("PDB_NAME",
          srcPdbTarget.getProperty("Name"), data);
      m_inputParams.put("PDB_NAME",
          srcPdbTarget.getProperty("Name"));
    } catch (TargetException | LockedVariableException e) {
      final String errorMsg = "Error while getting PDB details: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    }

    /* Get physical standbys of primary CDB and populate standby creds
     * for each of them.
     */
    final List<TargetInstance> standByCdbsInstances = getStandbyDatabasesList();
    // The order here is required. The standby list needs the primary name and type derived above.
    // populateStandbyCreds stores STANDBY_CDB_CRED_REF and STANDBY_HOST_CRED_REF, which
    // handleTdeConfig, prepareStandbyTargetList and computePrimaryPdbTempFileSize all read.
    populateStandbyCreds(standByCdbsInstances);
    
    // check and handle if primary pdb is TDE enabled
    handleTdeConfig();

    // With more than one standby, the reference goes to standbyRefCdbListForEnableDg and the rest
    // go to standbyCdbListForEnableDg. With exactly one, that standby goes straight into the
    // reference list, and neither the STANDBY_CDB_REF_* variables nor the reference connect
    // descriptor are set. An empty list never reaches this point, because both earlier helpers
    // throw on it.
    if (standByCdbsInstances.size() > 1) {
      String standbyRefName = null;
      String standbyRefType = null;
      TargetInstance standbyRefCdbTargetInst = null;

      final List<TargetInstance> referenceStandByInstance = new ArrayList<TargetInstance>();

      /* If neither STANDBY_CDB_REF_NAME nor STANDBY_CDB_REF_TYPE is
       * available in RE, then use first entry of the standbyCdbsInstances list as reference
       */
      if ((!m_inputParams.containsKey("STANDBY_CDB_REF_NAME")
          && !m_inputParams.containsKey("STANDBY_CDB_REF_TYPE"))) {

        // The first entry becomes the reference only when neither STANDBY_CDB_REF_NAME nor
        // STANDBY_CDB_REF_TYPE was supplied. If either one is present, the else branch reads both
        // keys from the map as they are.
        standbyRefName = standByCdbsInstances.get(0).getName();
        standbyRefType = standByCdbsInstances.get(0).getType();

        try {
          writeDebugMsgToJobLog(ctx, "STANDBY_CDB_REF_NAME = "
              + standbyRefName);
          writeDebugMsgToJobLog(ctx, "STANDBY_CDB_REF_TYPE = "
              + standbyRefType);
          this.setVariableValue("STANDBY_CDB_REF_NAME", standbyRefName, data);
          this.setVariableValue("STANDBY_CDB_REF_TYPE", standbyRefType, data);
        } catch (LockedVariableException e) {
          final String errorMsg =
              "Error while populating reference standby CDB details: " + e.getLocalizedMessage();
          s_log.severe(errorMsg, e);
          writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
          throw new ProcedureException(errorMsg, e);
        }
      } else {
        standbyRefName = (String) m_inputParams.get("STANDBY_CDB_REF_NAME");
        standbyRefType = (String) m_inputParams.get("STANDBY_CDB_REF_TYPE");
      }

      try {
        // The reference is resolved by name and type, independently of the fetched list. A
        // supplied reference therefore need not be one of the listed standbys.
        standbyRefCdbTargetInst =
            TargetManager.getInstance().getTargetInstance(standbyRefName, standbyRefType);
      } catch (TargetException e) {
        final String errorMsg =
            "Error while populating reference standby CDB details: " + e.getLocalizedMessage();
        s_log.severe(errorMsg, e);
        writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
        throw new ProcedureException(errorMsg, e);
      }

      //prepare target list for reference standby

      referenceStandByInstance.add(standbyRefCdbTargetInst);
      // The reference list is filled first. If the PDB is absent from the reference CDB, the whole
      // step fails before the other standbys are examined.
      prepareStandbyTargetList(data, referenceStandByInstance,
          "standbyRefCdbListForEnableDg");

      //remove reference standby from the standby list

      final Iterator<TargetInstance> itr = standByCdbsInstances.iterator();

      // The reference is removed by a case-insensitive match on both name and type. For example,
      // list [A, B, C] with reference B leaves [A, C] for the other list. If the reference is not
      // in the list, nothing is removed.
      while (itr.hasNext()) {
        final TargetInstance stdTarget = itr.next();
        if (stdTarget.getName().equalsIgnoreCase(standbyRefName)
            && stdTarget.getType().equalsIgnoreCase(standbyRefType)) {
          itr.remove();
        }
      }

      // set connect descriptor for reference standby
      setRefStdbyConnDescriptor(standbyRefCdbTargetInst, data);

      //prepare target list for all other standbys
      prepareStandbyTargetList(data, standByCdbsInstances,
          "standbyCdbListForEnableDg");

    } else if (standByCdbsInstances.size() == 1) {
      //directly prepare target list for single standby db
      prepareStandbyTargetList(data, standByCdbsInstances,
          "standbyRefCdbListForEnableDg");
    }

    // Runs last because it needs STANDBY_CDB_CRED_REF, which is set only after the credentials
    // have been validated.
    computePrimaryPdbTempFileSize(data);
    return null;
  }

  /**
   * Reads a fixed set of eleven variables. setValueToInputParam skips null or empty values, so a
   * containsKey check elsewhere means "supplied and non-empty".
   */
  private Map<String, Object> fetchInputParams(final ExecutionData data) {
    writeDebugMsgToJobLog(ctx, "\n\t===========   Reading the input parameters   ===========\n");
    Map<String, Object> inputParams = new HashMap<String, Object>();
    setValueToInputParam(data, inputParams, "PRIMARY_CDB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "PRIMARY_CDB_TARGET_TYPE");
    setValueToInputParam(data, inputParams, "PDB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "STANDBY_CDB_CRED");
    setValueToInputParam(data, inputParams, "STANDBY_HOST_CRED");
    setValueToInputParam(data, inputParams, "STANDBY_WORK_DIR");
    setValueToInputParam(data, inputParams, "STANDBY_CLAUSE_USED_FOR_PDB");
    setValueToInputParam(data, inputParams, "STANDBY_CDB_REF_NAME");
    setValueToInputParam(data, inputParams, "STANDBY_CDB_REF_TYPE");
    setValueToInputParam(data, inputParams, "STANDBY_CDB_TARGET");
    setValueToInputParam(data, inputParams, "STANDBY_CDB_TYPE");
    return inputParams;
  }

  /**
   * Resolves and validates the standby database and host credentials.
   * 
   * @throws ProcedureException
   */
  private void populateStandbyCreds(final List<TargetInstance> standByCdbsInstances)
      throws ProcedureException {
    // Declared outside the loops so that the result of the last check made, or of the first failed
    // one, is still available for the checks after each loop.
    EMTestResult cdbResult = null;
    EMTestResult hostResult = null;

    try {
      EMCredentialReference standbyCdbCredRef = null;
      for (TargetInstance standByCdbsInstance : standByCdbsInstances) {
        // Every standby gets a reference built from the same STANDBY_CDB_CRED value with the
        // DBCredsSYSDBA set. Only the reference from the last iteration is kept and stored as
        // STANDBY_CDB_CRED_REF, and later code uses that single reference for every standby and
        // for the primary PDB connection.
        standbyCdbCredRef =
            getCredentialReference((String) m_inputParams.get("STANDBY_CDB_CRED"),
                standByCdbsInstance.getName(), standByCdbsInstance.getType(),
                "DBCredsSYSDBA");

        // Populate preferred creds for each standby instance
        ConfigUtil.populatePrefCredRef(standbyCdbCredRef, standByCdbsInstance.getName(),
            standByCdbsInstance.getType());
        cdbResult =
            DbCloneMgmtUtil.validateTargetCredential(standByCdbsInstance.getName(),
                standByCdbsInstance.getType(), standbyCdbCredRef);
        // A null or failed result stops the loop at once. The check after the try turns it into an
        // authentication failure, so the remaining standbys are not tested.
        if (cdbResult == null || cdbResult.isTestFailed()) {
          break;
        }
      }
      // save cdb cred ref to input parameters
      m_inputParams.put("STANDBY_CDB_CRED_REF", standbyCdbCredRef);
    } catch (Exception e) {
      // Any exception from building, populating or testing the credentials is wrapped, including
      // runtime exceptions.
      final String errorMsg =
          "Error while getting standby container database credentials: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    }

    // The loop stops at the first failed check, so cdbResult holds that failure; it stays null
    // when the standby list is empty, so an empty list also ends here as an authentication failure.
    if (cdbResult == null || cdbResult.isTestFailed()) {
      throw new ProcedureException("Authentication failure: Invalid container database credentials.");
    }

    try {
      // For each standby host, STANDBY_HOST_CRED_REF is rebuilt from STANDBY_HOST_CRED for that
      // host name and then tested. After the loop the map holds the reference for the last host
      // tested.
      for (TargetInstance standbyCdbTargetInst : standByCdbsInstances) {
        final String hostname = standbyCdbTargetInst.getHost();

        // save host cred ref to input parameters
        m_inputParams.put("STANDBY_HOST_CRED_REF", getHostCredentialReference(
            (String) m_inputParams.get("STANDBY_HOST_CRED"), hostname));

        // The test runs against the host target type, using the reference just stored in the map.
        hostResult =
            DbCloneMgmtUtil.validateTargetCredential(hostname, "host",
                (EMCredentialReference) m_inputParams.get("STANDBY_HOST_CRED_REF"));
        if (hostResult == null || hostResult.isTestFailed()) {
          break;
        }
      }
    } catch (Exception e) {
      final String errorMsg =
          "Error while getting standby host credentials: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    }

    // Same rule as for the database check: the first failed host result is kept, and an empty
    // standby list leaves it null and fails here.
    if (hostResult == null || hostResult.isTestFailed()) {
      throw new ProcedureException("Authentication failure: Invalid host credentials.");
    }
  }

  /**
   * Fetches the standby databases. If a particular standby database is selected
   * by user, then only that database will be returned. Else, all non-cascaded
   * physical standby databases will be fetched.
   * 
   * @throws ProcedureException
   */
  private List<TargetInstance> getStandbyDatabasesList() throws ProcedureException {

    // The user's single choice wins only when both STANDBY_CDB_TARGET and STANDBY_CDB_TYPE are
    // non-empty. Otherwise the standbys are fetched from the repository.
    List<TargetInstance> standbyCdbsList = null;
    try {
      //If single database is selected by user
      if (m_inputParams.containsKey("STANDBY_CDB_TARGET")
          && m_inputParams.containsKey("STANDBY_CDB_TYPE")) {

        // In the single-choice case the list always has exactly one element: whatever
        // getTargetInstance returns for that name and type.
        standbyCdbsList = new ArrayList<TargetInstance>();
        final TargetInstance standbyCdbTargetInst =
            TargetManager.getInstance().getTargetInstance(
                (String) m_inputParams.get("STANDBY_CDB_TARGET"),
                (String) m_inputParams.get("STANDBY_CDB_TYPE"));
        standbyCdbsList.add(standbyCdbTargetInst);
      } else {  // if user chose ALL option

        writeDebugMsgToJobLog(ctx, "\n\t===========   Fetch standby databases   ===========\n");
        // Only non-cascaded physical standbys of the primary are fetched, looked up by the primary
        // name and type that execute derived earlier.
        standbyCdbsList =
            DbProvCommonUtil.getNonCascadedPhysicalStandbys(ctx.getContextConnection(),
                (String) m_inputParams.get("PRIMARY_CDB_TARGET_NAME"),
                (String) m_inputParams.get("PRIMARY_CDB_TARGET_TYPE"));

        for (TargetInstance standbyInstance : standbyCdbsList) {
          writeDebugMsgToJobLog(ctx,
              standbyInstance.getName() + " : " + standbyInstance.getType());
          writeNewLineToJobLog(ctx);
        }

        // An empty result is turned into a generic Exception so that the catch below wraps it. In
        // the fetch-all case, callers therefore never receive an empty list.
        if (standbyCdbsList.size() == 0) {
          writeDebugMsgToJobLog(ctx, "No standby databases found. Cannot proceed further");
          throw new Exception("Exception while getting details of standby databases");
        }
      }
    } catch (SQLException e) {
      // A SQLException is reported to the job log and wrapped, but unlike other failures it is not
      // written to s_log.
      writeErrMsgToJobLog(ctx, "Exception while getting details of standby databases: "
          + e.getMessage());
      throw new ProcedureException("Exception while getting details of standby databases: "
          + e.getLocalizedMessage(), e);
    } catch (Exception e) {
      final String errorMsg =
          "Exception while getting details of standby databases: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    }
    return standbyCdbsList;
  }

  /**
   * Prepare target list for all standby databases
   * @throws ProcedureException 
   */
  private void prepareStandbyTargetList(final ExecutionData data,
      final List<TargetInstance> standbysInstances, final String targetList)
      throws ProcedureException {

    // Declared outside the loop so that the finally block can close whichever connection was
    // opened last.
    Connection standbyCdbConn = null;
    try {
      writeDebugMsgToJobLog(ctx,
          "\n\t===========   Prepare standby databases target list   ===========\n");

      // Targets are added to the named job target list. The list name also decides how a standby
      // without the PDB is handled.
      final TargetList standbyDatabases = data.getTargetList(targetList);
      // Looping through each of the standby instance and populating the standby list
      for (TargetInstance standbyCdbTargetInst : standbysInstances) {
        final String standbyCdbTargetName = standbyCdbTargetInst.getName();
        final String standbyCdbTargetType = standbyCdbTargetInst.getType();

        writeDebugMsgToJobLog(ctx, "STANDBY_CDB_TARGET_NAME = "
            + standbyCdbTargetName);
        writeNewLineToJobLog(ctx);
        writeDebugMsgToJobLog(ctx, "STANDBY_CDB_TARGET_TYPE = "
            + standbyCdbTargetType);
        writeNewLineToJobLog(ctx);

        final EMCredentialReference cdbCredRef =
            (EMCredentialReference) m_inputParams.get("STANDBY_CDB_CRED_REF");
        // One SYSDBA connection per standby, using the single shared STANDBY_CDB_CRED_REF. It is
        // closed at the end of the iteration, when the standby is skipped, or in finally.
        standbyCdbConn =
            DBConnectionUtil.getConnection(standbyCdbTargetName, standbyCdbTargetType,
                cdbCredRef.getCredential(), ctx.getContextConnection());

        final String hostname = standbyCdbTargetInst.getHost();
        final String pdbName = (String) m_inputParams.get("PDB_NAME");

        /*
         * The PDB must be present in the reference standby CDB; otherwise fail.
         * Other standby CDBs without the PDB are skipped.
         */

        if (!PDBConfigUtil.isPdbPresentInCdb(standbyCdbConn, pdbName)) {

          // The list name is matched case-insensitively. A missing PDB in the reference list fails
          // the step, while in any other list the standby is only logged and skipped, so it gets
          // no target entry.
          if ("standbyRefCdbListForEnableDg".equalsIgnoreCase(targetList)) {
            final String errorMsg =
                "The plugged in or relocated PDB (at primary) is not available in standby CDB.";
            s_log.severe(errorMsg, new Object[] {});
            writeErrMsgToJobLog(ctx, errorMsg);
            throw new ProcedureException(errorMsg);
          } else {
            final String errorMsg =
                "The plugged-in or relocated PDB (at primary) is not available in the standby CDB.";
            s_log.severe(errorMsg, new Object[] {});
            writeErrMsgToJobLog(ctx, errorMsg);
            JDBCUtil.close(standbyCdbConn);
            continue;
          }
        }

        // The target is created only after the PDB check passes. Skipped standbys therefore leave
        // no partial entry in the list.
        final Target standbyCdbTarget =
            standbyDatabases.createTarget(standbyCdbTargetName, standbyCdbTargetType);
        //Set necessary properties for target
        standbyCdbTarget.addCredential("standby_database_creds",
            (EMCredentialReference) m_inputParams.get("STANDBY_CDB_CRED_REF"));

        // For standby host creds, using the selected named creds
        EMCredentialReference standbyHostCreds =
            (EMCredentialReference) m_inputParams.get("STANDBY_HOST_CRED_REF");
        // A credential-set reference is narrowed to the named credential associated with this
        // standby's host. Any other reference is used as it is. The same resolved credential is
        // used below to create the datafile directory.
        if (standbyHostCreds instanceof EMCredentialReferenceForCredSet) {
          EMCredentialReferenceForCredSet prefHostCreds =
              (EMCredentialReferenceForCredSet) standbyHostCreds;
          standbyHostCreds = prefHostCreds.getAssociatedNamedCredentialReference(hostname);
        }

        standbyCdbTarget.addCredential("standby_host_creds", standbyHostCreds);
        // setTargetPropertyForStringVal ignores null or empty values. A missing SID, DBName or
        // OracleHome property therefore leaves the target property unchanged rather than blank.
        final String standbyCdbSid = standbyCdbTargetInst.getProperty("SID");
        setTargetPropertyForStringVal(standbyCdbTarget, "STANDBY_CDB_SID", standbyCdbSid);
        writeDebugMsgToJobLog(ctx, "STANDBY_CDB_SID = " + standbyCdbSid);
        writeNewLineToJobLog(ctx);

        final String standbyCdbDbName = standbyCdbTargetInst.getProperty("DBName");
        setTargetPropertyForStringVal(standbyCdbTarget, "STANDBY_CDB_NAME", standbyCdbDbName);
        writeDebugMsgToJobLog(ctx, "STANDBY_CDB_NAME = " + standbyCdbDbName);
        writeNewLineToJobLog(ctx);

        String standbyCdbOracleHome = standbyCdbTargetInst.getProperty("OracleHome");
        setTargetPropertyForStringVal(standbyCdbTarget, "ORACLE_HOME_LOC",
            standbyCdbOracleHome);
        writeDebugMsgToJobLog(ctx, "ORACLE_HOME_LOC = "
            + standbyCdbOracleHome);
        writeNewLineToJobLog(ctx);

       //Adding standby cdb target type
        setTargetPropertyForStringVal(standbyCdbTarget, "STANDBY_CDB_TARGET_TYPE",
            standbyCdbTargetType);

        // Any state containing "READ ONLY" is stored as "Y". Any other state is stored as
        // returned, and a null state leaves the property unchanged.
        final String isActiveDataGuard = DbCloneMgmtUtil.fetchDbState(standbyCdbConn);
        if (isActiveDataGuard != null && isActiveDataGuard.contains(READ_ONLY)) {
          setTargetPropertyForStringVal(standbyCdbTarget, "IS_ACTIVE_DATAGUARD", "Y");
        } else {
          setTargetPropertyForStringVal(standbyCdbTarget, "IS_ACTIVE_DATAGUARD", isActiveDataGuard);
        }
        writeDebugMsgToJobLog(ctx, "IS_ACTIVE_DATAGUARD = " + isActiveDataGuard);
        writeNewLineToJobLog(ctx);

        // Reduced to "Y" or "N". Only "N" leads to the datafile location lookup below.
        final String standbyUsesOmf = PDBConfigUtil.isDbUsesOmf(standbyCdbConn) ? "Y" : "N";
        setTargetPropertyForStringVal(standbyCdbTarget, "IS_STANDBY_USES_OMF", standbyUsesOmf);
        writeDebugMsgToJobLog(ctx, "IS_STANDBY_USES_OMF = " + standbyUsesOmf);
        writeNewLineToJobLog(ctx);

        /*
         * In case Standby is not using OMF, find the default storage location of the datafiles 
         * detemine and set PDB data file location
         */
        if ("N".equals(standbyUsesOmf)) {
          // The location is taken from the SYSTEM tablespace datafile of the standby CDB. An empty
          // result sets nothing.
          String pdbStorageLoc = PDBConfigUtil.getSystemTablespaceDatafileLoc(standbyCdbConn);

          if (!isNullOrEmpty(pdbStorageLoc)) {
            // Paths starting with "+" are stored unchanged, with no subdirectory and no directory
            // creation. For other paths the PDB name is appended, so "/data/CDB" with PDB "P1"
            // becomes "/data/CDB/P1", and that directory is created on the standby host.
            if (!pdbStorageLoc.startsWith("+")) {
              pdbStorageLoc +=  ConfigUtil.getFileSeparator(pdbStorageLoc) + pdbName;
              //creating a directory (if in case it does not exists)
              try {
                writeDebugMsgToJobLog(ctx, "About to create the directory '" + pdbStorageLoc
                    + "' on host " + standbyCdbTargetInst.getHost());
                ConfigUtil.createDir(standbyCdbTargetInst.getHost(), pdbStorageLoc, standbyHostCreds);
                writeDebugMsgToJobLog(ctx, "Directory created successfully.");
                writeNewLineToJobLog(ctx);
              } catch (Exception e) {
                // A failure to create the directory stops the step; the PDB storage location is
                // then never recorded.
                final String errorMsg = "Error while creating directory: " + e.getLocalizedMessage();
                s_log.severe(errorMsg, e);
                writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
                throw new ProcedureException(errorMsg, e);
              }
            }
            setTargetPropertyForStringVal(standbyCdbTarget, "PDB_DEFAULT_STORAGE_LOC",
                pdbStorageLoc);
            writeDebugMsgToJobLog(ctx, "PDB_DEFAULT_STORAGE_LOC = "
                + pdbStorageLoc);
            writeNewLineToJobLog(ctx);
          }
        }
        
        // Closed per iteration, so connections do not pile up across standbys.
        if (standbyCdbConn != null) {
          JDBCUtil.close(standbyCdbConn);
        }

      }
    } catch (CredentialException e) {
      // Credential, SQL and argument failures while filling either list are all wrapped the same
      // way; the finally block still closes the current connection.
      final String errorMsg = "Error while preparing target list: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    } catch (EMCredentialException e) {
      final String errorMsg = "Error while preparing target list: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    } catch (SQLException e) {
      final String errorMsg = "Error while preparing target list: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    } catch (InvalidArgumentException e) {
      final String errorMsg = "Error while preparing target list: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    } finally {
      JDBCUtil.close(standbyCdbConn);
    }
  }

  /**
   * This will set the actualLocalValue of a VO property.
   * Implemented using try-catch block. In case when LockedVariableException is raised, we quickly generate and emit an incident that Execution Engine will pick up eventually.
   *
   * @param target
   * @param propertyName
   * @param propertyValue
   * @throws SQLException
   */
  public void setTargetPropertyForStringVal(Target target, String propertyName, String propertyValue)
      throws SQLException
  {
    // Acts only when the target is non-null, the name and value are non-empty, and the target
    // already has that property as a ScalarValue. In every other case the call does nothing.
    if (target != null && !DbProvCommonUtil.isNullOrEmpty(propertyName)
        && !DbProvCommonUtil.isNullOrEmpty(propertyValue))
    {
      ValueObject property = target.getProperty(propertyName);
      if ((property != null) && (property instanceof ScalarValue))
      {
        try
        {
          // The property object is updated in place and then set back on the target.
          ScalarValue sv = (ScalarValue) property;
          sv.setActualValue(propertyValue);
          target.setProperty(propertyName, property);
        }
        catch (LockedVariableException e)
        {
          // A locked variable is not rethrown. An incident is raised through the repository
          // connection, the property keeps its old value, and the caller carries on with the next
          // property.
          EMDiagResult result = DbProvCommonUtil.createLockedVarExIncident(
              ctx.getContextConnection(), target, propertyName, e);
          writeDebugMsgToJobLog(ctx, "\n LockedVariableIncident Occurred. Incident "
              + result.getIncidentId() + " has been generated \n");
          s_log.severe("Error occured while setting target property.", e);

        }
      }
    }
  }

  /**
   * Null and empty values are both treated as absent, so they never enter the map.
   */
  private void setValueToInputParam(final ExecutionData data,
      final Map<String, Object> inputParams, final String key) {
    final String value = this.getVariableValueAsString(data, key);
    if (isNullOrEmpty(value)) {
      return;
    }
    inputParams.put(key, value);
  }

  /**
   * Empty values are not logged, which matches what fetchInputParams keeps.
   */
  private void printValues(final String key, final String value) {
    if (isNullOrEmpty(value) == false) {
      String outputVal = value;

      writeDebugMsgToJobLog(ctx, key + " = " + outputVal);
      writeNewLineToJobLog(ctx);
    }
  }

  /**
   * Derives the connect descriptor of the reference standby CDB.
   * 
   * @param stdbyTgtInst
   * @param data
   * @throws ProcedureException
   */
  private void setRefStdbyConnDescriptor(final TargetInstance stdbyTgtInst, final ExecutionData data)
      throws ProcedureException {
    // Called only in the multi-standby branch. Its result, STANDBY_CDB_REF_CONNECT_DESC, is
    // derived by the same type and scan-name rules used for the primary descriptor.
    try {
      writeDebugMsgToJobLog(ctx,
          "\n\t===========   Deriving the required parameters for reference standby CDB   ===========\n");

      String connStr = null;
      if ("oracle_database".equalsIgnoreCase(stdbyTgtInst.getType())) {
        connStr =
            DBConnectionUtil.getConnectDescriptor(stdbyTgtInst.getName(), "oracle_database",
                ctx.getContextConnection());
      } else {
        String clusterScanName =
            RecUtils.getScanName(ctx.getContextConnection(), stdbyTgtInst.getName());

        if (DbProvCommonUtil.isNullOrEmpty(clusterScanName)) {
          connStr =
              DBConnectionUtil.getRacConnectDescriptor(stdbyTgtInst.getName(), null, null,
                  ctx.getContextConnection(), null);
        } else {
          DBConnectionStringBuilder connStrBldr = DBConnectionStringBuilder.getInstance();
          connStrBldr.setServiceName(stdbyTgtInst.getProperty("ServiceName"));
          connStrBldr.addListener(clusterScanName, stdbyTgtInst.getProperty("Port"));
          connStr = connStrBldr.toString();
        }
      }

      // On a locked variable, SQL failure or bad argument, the step stops and the descriptor is
      // left unset.
      this.setVariableValue("STANDBY_CDB_REF_CONNECT_DESC", connStr, data);
      writeDebugMsgToJobLog(ctx, "Reference Standby CDB Connect Descriptor: " + connStr + "\n");
    } catch (LockedVariableException lve) {
      final String errorMsg =
          "Error while deriving reference standby CDB details: " + lve.getLocalizedMessage();
      s_log.severe(errorMsg, lve);
      writeErrMsgToJobLog(ctx, lve.getLocalizedMessage());
      throw new ProcedureException(errorMsg, lve);
    } catch (SQLException lve) {
      final String errorMsg =
          "Error while deriving reference standby CDB details: " + lve.getLocalizedMessage();
      s_log.severe(errorMsg, lve);
      writeErrMsgToJobLog(ctx, lve.getLocalizedMessage());
      throw new ProcedureException(errorMsg, lve);
    } catch (InvalidArgumentException lve) {
      final String errorMsg =
          "Error while deriving reference standby CDB details: " + lve.getLocalizedMessage();
      s_log.severe(errorMsg, lve);
      writeErrMsgToJobLog(ctx, lve.getLocalizedMessage());
      throw new ProcedureException(errorMsg, lve);
    }
  }

  /**
   * Detecting tempfile size of the primary PDB
   * @param data
   * @throws ProcedureException 
   */
  @SuppressWarnings("resource")
  private void computePrimaryPdbTempFileSize(ExecutionData data) throws ProcedureException {
    // The connection to the primary PDB target (PDB_TARGET_NAME, type "oracle_pdb") uses the
    // credential held in STANDBY_CDB_CRED_REF. That is why this runs only after
    // populateStandbyCreds has stored it.
    EMCredentialReference primaryCredRef =
        (EMCredentialReference) m_inputParams.get("STANDBY_CDB_CRED_REF");
    String pdbName = (String) m_inputParams.get("PDB_TARGET_NAME");
    writeDebugMsgToJobLog(ctx,
        "\n\t===========   Fetching temp tablespace size of PDB   ===========\n");

    Connection pdbConn = null;
    String size = null;
    try {
      pdbConn =
          DBConnectionUtil.getConnection(pdbName, "oracle_pdb",
              primaryCredRef.getCredential(), ctx.getContextConnection());
      // The size is logged with a "G" suffix. PRIMARY_TEMP_FILE_SIZE is set only when a size is
      // returned; a null result leaves it unset without an error.
      size = PDBConfigUtil.fetchTempTableSpaceSize(pdbConn);

      if (size != null) {
        writeDebugMsgToJobLog(ctx, "Temp tablespace size of PDB '" + pdbName + "': " + size + "G\n");
        this.setVariableValue("PRIMARY_TEMP_FILE_SIZE", size, data);
      }
    } catch (SQLException lve) {
      final String errorMsg =
          "Error while fetching primary database temp tablespace size: "
              + lve.getLocalizedMessage();
      s_log.severe(errorMsg, lve);
      writeErrMsgToJobLog(ctx, lve.getLocalizedMessage());
      throw new ProcedureException(errorMsg, lve);
    } catch (InvalidArgumentException lve) {
      final String errorMsg =
          "Error while fetching primary database temp tablespace size: "
              + lve.getLocalizedMessage();
      s_log.severe(errorMsg, lve);
      writeErrMsgToJobLog(ctx, lve.getLocalizedMessage());
      throw new ProcedureException(errorMsg, lve);
    } catch (EMCredentialException lve) {
      final String errorMsg =
          "Error while fetching primary database temp tablespace size: "
              + lve.getLocalizedMessage();
      s_log.severe(errorMsg, lve);
      writeErrMsgToJobLog(ctx, lve.getLocalizedMessage());
      throw new ProcedureException(errorMsg, lve);
    } catch (Exception lve) {
      // The final catch wraps anything else, including a locked PRIMARY_TEMP_FILE_SIZE variable or
      // runtime failures.
      final String errorMsg =
          "Error while fetching primary database temp tablespace size: "
              + lve.getLocalizedMessage();
      s_log.severe(errorMsg, lve);
      writeErrMsgToJobLog(ctx, lve.getLocalizedMessage());
      throw new ProcedureException(errorMsg, lve);
    } finally {
      // Closes the PDB connection whether or not the size was fetched.
      JDBCUtil.close(pdbConn);
    }
  }
  
  /* check and handle if the primary PDB is TDE enabled
   */
  private void handleTdeConfig() {

    // Failures here are logged as warnings and written to the job log but not rethrown, so the
    // step goes on. IS_TDE_ENABLED is set only to "Y". When TDE is not configured or the check
    // fails, nothing is written.
    try {
      final String pdbTargetName =
          (String) m_inputParams.get("PDB_TARGET_NAME");
      final EMCredentialReference standbyCdbCredRef =
          (EMCredentialReference) m_inputParams.get("STANDBY_CDB_CRED_REF");
      // The check uses the PDB target name with the shared standby CDB credential reference and
      // the EMSecurityContext connection, not the execution context's connection.
      final boolean pdbTdeEnabled = PDBConfigUtil.isTdeConfigured(pdbTargetName,
          "oracle_pdb", standbyCdbCredRef, EMSecurityContext.getConnection());
      if (pdbTdeEnabled) {
        m_inputParams.put("IS_TDE_ENABLED", "Y");
        this.setVariableValue("IS_TDE_ENABLED", "Y", ctx.getExecutionData());
        writeDebugMsgToJobLog(ctx, "IS_TDE_ENABLED = Y");
        writeNewLineToJobLog(ctx);
      }
    } catch (EMCredentialException | InvalidArgumentException | SQLException | TargetException
        | WalletException | LockedVariableException e) {
      final String msg =
          "Error while checking if PDB is TDE-enabled: " + e.getLocalizedMessage();
      s_log.warning(msg, e);
      writeErrMsgToJobLog(ctx, msg);
    } 
  }

}
