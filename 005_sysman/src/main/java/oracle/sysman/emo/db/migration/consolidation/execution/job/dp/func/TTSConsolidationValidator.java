/*
 * Runs the pre-checks for a TTS consolidation from a source database to a destination database.
 * Each outcome is recorded as a PASS, WARNING, INFORMATIONAL, BLOCKER or FATAL message in one
 * TTSValidationResult. The public entry point stores the execution context and repository
 * connection in fields, then the private validate method drives the checks in a fixed order:
 * source login and status, source working directory and disk space, privileges, tablespaces and
 * RMAN settings, then the destination counterparts, storage, compatibility, TDE, the new PDB name
 * and optionally the SPA inputs. Credential-validity flags from the login steps gate later checks,
 * and several steps write defaults such as working and storage directories back into the shared
 * input map so later steps read them.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.security.tde.util.TdeConfigUtil;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateInfo;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;
import oracle.sysman.emo.db.migration.clouddb.LiftInfo;
import oracle.sysman.emo.db.migration.clouddb.MetadataUtil;
import oracle.sysman.emo.db.migration.clouddb.ShiftInfo;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;
import oracle.sysman.emo.db.migration.consolidation.validation.impl.StorageValidation;
import oracle.sysman.emo.db.migration.validation.SPAValidationUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.db.validation.FileValidator;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Implements the Validator contract with a ValidationContext in and a TTSValidationResult out. The
 * result list, the set of used directories and the backup size are created with the instance and
 * never reset, so a second validate call on the same object would append to the earlier results
 * and treat earlier directories as already used.
 */
public class TTSConsolidationValidator implements Validator<TTSValidationResult, ValidationContext> {

  private static final Logger s_log = Logger.getLogger(TTSConsolidationValidator.class);

  /**
   * Execution context of the running job, set by validate(ValidationContext) before any check
   * runs; its execution GUID keys the metadata lookups, and its servlet context is used for ASM
   * connections and the OMS Perl path.
   */
  private ExecutionContext ctx;

  /**
   * Lowest accepted source version; a source reporting a lower version fails compatibility as
   * FATAL before any connection is opened.
   */
  private static final String DB_VER_11_2_0_3 = "11.2.0.3";
  /**
   * Lowest accepted destination version, checked the same way right after the source version.
   */
  private static final String DB_VER_19_0_0_0 = "19.0.0.0";
  private static final String PERFORM_OPERATION_PRIV = "PERFORM_OPERATION";
  private static final String ORACLE_HOME_OWNER = "ORACLE_HOME_OWNER";
  private static final String ARCHIVELOG_MODE = "ARCHIVELOG mode";
  private static final String READ_WRITE_MODE = "Read-Write mode";
  private static final String USER_SYS = "SYS";
  private static final String BLANK_STRING = "";
  private static final String DIRECTORY_SEPARATOR = "/";
  private static final String RMAN_DEVICETYPE = "DEVICE TYPE";
  private static final String RMAN_DEFAULT_DEVICETYPE = "DEFAULT DEVICE TYPE TO";
  private static final String RMAN_MAXPIECESIZE = "MAXPIECESIZE";
  private static final String BACKUP_TYPE_COPY = "BACKUP TYPE TO COPY";
  private static final String SBT_TAPE = "SBT_TAPE";
  private static final String RMAN_CHANNEL = "CHANNEL";
  /**
   * Reads RMAN settings from the repository as name/value rows for one target name; only the name
   * is bound, so the target type handed to getRmanConfiguration does not narrow the query.
   */
  private static final String GET_RMAN_CONFIGURATION = "select name, value from mgmt$ha_rman_config config "
      + "inner join mgmt_targets target on config.target_guid=target.target_guid\n"
      + "where config.target_name = ?";
  private static final String SPA_VALIDATOR =
      "oracle.sysman.db.migration.model.spa.validators.SpaInputPayloadValidator";

  /**
   * Repository connection taken from the security context in validate; every repository query and
   * helper in this class uses it, and it is never closed here.
   */
  private Connection emReposConn = null;
  /**
   * Directories already claimed in this run, keyed by target or host name; validateUniqueDirUse
   * adds to it, so the source working directory, destination working directory and destination
   * storage location must differ per key.
   */
  private Map<String, List<String>> uniqueDirValueMap = new HashMap<>();
  /**
   * Accumulates every message logged by either logValidation overload; validate returns this same
   * object to the caller.
   */
  private TTSValidationResult validationResult = new TTSValidationResult();

  /**
   * Backup size set by one of the source disk-space checks and later compared against destination
   * free space; it stays 0.0 when no source disk-space check ran, which is why the destination
   * disk check is skipped in that case.
   */
  private Double backUpSize = 0.0;

  /**
   * Accepted values of the STORAGE_TYPE input, matched case-insensitively by name in
   * validateStorage.
   */
  private enum STORAGE_TYPE {
    FILESYSTEM, ASM_STORAGE;
  }

  /**
   * Pulls the input map and execution context out of the context, binds the repository connection,
   * runs every check and returns the accumulated result. The fields must be set before the private
   * validate runs because nearly every check reads emReposConn or ctx. Exceptions thrown by the
   * checks, such as an unmonitored target, propagate to the caller instead of becoming messages.
   */
  @Override
  public TTSValidationResult validate(ValidationContext context) throws Exception {
    Map<String, Object> inputParams = (Map<String, Object>) context.get("inputParams");
    ctx = (ExecutionContext) context.get("ctx");
    emReposConn = EMSecurityContext.getConnection();
    this.validate(inputParams);
    return validationResult;
  }

  /**
   * Records a result whose text is resolved from a message id through ConsValidationUtils; use the
   * StringBuffer overload when the text is already built.
   */
  private void logValidation(String validationName, TTSValidationResult.VALIDATION_STATUS category, String msgId) {
    s_log.fine("logValidation::msgId " + validationName + ":" + category + ":" + msgId);
    TTSValidationResult.Message mobj = validationResult.new Message();
    mobj.setValidationId(validationName);
    mobj.setValidationStatus(category);
    mobj.setValidationMessage(ConsValidationUtils.getMessage(msgId));
    validationResult.addResultToList(mobj);
  }

  /**
   * Records a result using the buffer's text as is, for messages already formatted by
   * constructMessage or taken from an exception.
   */
  private void logValidation(String validationName, TTSValidationResult.VALIDATION_STATUS category, StringBuffer msg) {
    s_log.fine("logValidation::msg " + validationName + ":" + category + ":" + msg.toString());
    TTSValidationResult.Message mobj = validationResult.new Message();
    mobj.setValidationId(validationName);
    mobj.setValidationStatus(category);
    mobj.setValidationMessage(msg.toString());
    validationResult.addResultToList(mobj);
  }

  /**
   * Order matters here: the source checks set the credential flags and the source working
   * directory, the disk-space step sets backUpSize, and the destination steps then read these. The
   * destination flags start as true, but validateDestination overwrites both before anything reads
   * them.
   */
  private void validate(Map<String, Object> inputParams) throws Exception {
    AtomicBoolean sourceDbCredValid = new AtomicBoolean(false);
    AtomicBoolean sourceHostCredValid = new AtomicBoolean(false);
    validateSource(inputParams, sourceHostCredValid, sourceDbCredValid);
    boolean isValidSrcWorkDir =
        this.validateSrcWrkDirOrAssignDefaultValue(inputParams, sourceHostCredValid.get(), sourceDbCredValid.get());
    String parentExecutionId;
    boolean isBackupSizeValidationRequired = false;
    // When a parent execution id exists, this run is treated as a child run and neither source nor
    // destination disk space is checked.
    parentExecutionId = retrieveValueFromMetadataProps(this.ctx.getExecutionGUID(), "PARENT_EXECUTION_ID");
    /*Only run the selective tablespace and full database disk space check if the parent execution id is null.*/
    if (null == parentExecutionId) {
      isBackupSizeValidationRequired = true;
    }
    boolean srcDiskSpaceValidationSkipped = false;
    // Source disk space is only checked with a usable working directory; an empty TABLESPACE_LIST
    // means the whole database is sized, otherwise only the listed tablespaces are.
    if (isValidSrcWorkDir && isBackupSizeValidationRequired) {
      if (ConfigDataUtil.isNullOrEmpty(inputParams.get("TABLESPACE_LIST"))) {
        validateSrcDiskSpaceForFullDbBkp(inputParams, sourceHostCredValid.get(), sourceDbCredValid.get());
      } else {
        validateSrcDiskSpaceForSelectiveTbsBkp(inputParams, sourceHostCredValid.get(), sourceDbCredValid.get());
      }
    } else {
      // Recorded so the destination disk check is skipped too, since backUpSize would not have
      // been computed.
      srcDiskSpaceValidationSkipped = true;
    }
    validateSourceTargetPrivileges(inputParams, sourceHostCredValid.get(), sourceDbCredValid.get());
    validateTablespaces(inputParams, sourceDbCredValid.get());
    validateTablespaceOwners(inputParams);
    validateSourceRmanConfiguration(inputParams);
    AtomicBoolean destinationDbCredValid = new AtomicBoolean(true);
    AtomicBoolean destinationHostCredValid = new AtomicBoolean(true);
    validateDestination(inputParams, destinationHostCredValid, destinationDbCredValid);
    boolean isValidDestWorkDir =
        this.validateDestWrkDirOrAssignDefaultValue(inputParams, destinationHostCredValid.get(), destinationDbCredValid.get());
    if (isValidDestWorkDir && !srcDiskSpaceValidationSkipped) {
      validateDestinationDiskSpace(inputParams, destinationHostCredValid.get());
    }
    validateDestinationTargetPrivileges(inputParams, destinationHostCredValid.get(), destinationDbCredValid.get());
    validateStorage(inputParams);
    validateSrcDestDbCompatibility(inputParams, sourceDbCredValid.get(), destinationDbCredValid.get());
    validateTde(inputParams, sourceDbCredValid.get(), destinationDbCredValid.get());
    validateNewPdb(inputParams, destinationDbCredValid.get());
    // Boolean.valueOf yields true only for the text true in any letter case, so any other value
    // disables the SPA checks; the PERF_ANALYZE entry must be present because toString is called
    // on it.
    boolean spaValidationRequired = Boolean.valueOf(inputParams.get("PERF_ANALYZE").toString());
    if (spaValidationRequired) {
      validateSpaParams(inputParams);
    }
  }

  /**
   * Checks that the SPA settings in the stored JSON payload can be carried out. An STS source is
   * resolved, AWR and privileges are confirmed on the source, the STS or AWR must contain SQL, and
   * privileges are confirmed on the destination. The first failing step logs a single BLOCKER and
   * returns, so at most one SPA_VALIDATION message is logged per run, and both connections are
   * closed in the finally block.
   */
  private void validateSpaParams(Map<String, Object> inputParams) throws Exception {
    ObjectMapper oMapper = new ObjectMapper();
    String parentDPExecGUID =
        MetadataUtil.retrieveValueFromMetadataProps(this.ctx.getExecutionGUID(), "PARENT_EXECUTION_ID");
    // The payload is stored under the parent execution when one exists, so a child run reads its
    // parent's payload instead of its own.
    String executionId = !ConfigDataUtil.isNullOrEmpty(parentDPExecGUID) ? parentDPExecGUID : this.ctx.getExecutionGUID();
    String input = MetadataUtil.getDMMetadataProperty(executionId, "TTS_JSON_PAYLOAD", false);
    CloudMigrateInfo payload = (CloudMigrateInfo) oMapper.readValue(input, CloudMigrateInfo.class);
    // Fills credential names missing from the payload with the ones from the input map before they
    // are used below.
    setPreferredCredsValue(payload, inputParams);
    DatabaseInfo sourceDbInfo = null;
    DatabaseInfo destDbInfo = null;
    // With several source or destination entries, these loops keep only the last one.
    for (LiftInfo lift : payload.getSource()) {
      sourceDbInfo = lift.getDatabaseInfo();
    }
    for (ShiftInfo shift : payload.getDestination()) {
      destDbInfo = shift.getDatabaseInfo();
    }
    Connection sourceDbConn = null;
    Connection destDbConn = null;
    try {
      String stsName = null;
      String stsOwner = null;
      boolean createSTS = payload.getAnalyzePerformance().isCreateSTS();
      // With a preferred STS, name and owner come from the repository and both must be set.
      // Otherwise the name is taken from the payload only when an existing STS is used, and the
      // owner always comes from the payload.
      if (payload.getAnalyzePerformance().isUsePreferredSTS()) {
        String[] sts = SPAValidationUtil.fetchPreferredSTS(sourceDbInfo.getTargetName(), sourceDbInfo.getTargetType(),
            emReposConn);
        stsName = sts[0];
        stsOwner = sts[1];
        if (ConfigDataUtil.isNullOrEmpty(sts[0]) || ConfigDataUtil.isNullOrEmpty(sts[1])) {
          StringBuffer msg = new StringBuffer();
          constructMessage(msg, "SPA_PREFERRED_STS_NOT_SET");
          logValidation("SPA_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
          return;
        }
      } else {
        if (!createSTS) {
          stsName = payload.getAnalyzePerformance().getStsName();
        }
        stsOwner = payload.getAnalyzePerformance().getStsOwner();
      }
      EMCredentialReference sourceDbCredRef =
          ConfigDataUtil.getCredentialReference(sourceDbInfo.getDbCredName(), sourceDbInfo.getTargetName(),
              sourceDbInfo.getTargetType(), null);
      String sourceDbUser = ConfigUtil.getDBUsername(sourceDbCredRef);
      // An empty owner defaults to the source login user, which then makes the owner and the user
      // equal for the privilege check below.
      if (ConfigDataUtil.isNullOrEmpty(stsOwner)) {
        stsOwner = sourceDbUser;
      }
      boolean isStsOwnerAndSourceDbUserSame = true;
      if (!sourceDbUser.equalsIgnoreCase(stsOwner)) {
        isStsOwnerAndSourceDbUserSame = false;
      }
      sourceDbConn =
          DBConnectionUtil.getConnection(sourceDbInfo.getTargetName(), sourceDbInfo.getTargetType(), sourceDbCredRef
              .getCredential(), emReposConn);
      // AWR is only required when a new STS is to be created from it.
      if (createSTS) {
        boolean awrEnabled = SPAValidationUtil.checkForAWR(sourceDbConn);
        if (!awrEnabled) {
          StringBuffer msg = new StringBuffer();
          constructMessage(msg, "SPA_AWR_NOT_ENABLED");
          logValidation("SPA_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
          return;
        }
      }
      // The flags tell the privilege check whether the owner matches the login, that this is the
      // source side, and whether an STS will be created; missing privilege names are joined with
      // commas into the message.
      List<String> sourceMissingPrivs =
          SPAValidationUtil.checkPrivs(sourceDbConn, isStsOwnerAndSourceDbUserSame, true, createSTS);
      if (!ConfigDataUtil.isNullOrEmpty(sourceMissingPrivs)) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "SPA_PRIVILEGES_NOT_PRESENT", "Source", String.join(", ", sourceMissingPrivs));
        logValidation("SPA_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
        return;
      }
      if (createSTS) {
        int awrBaselineDays = payload.getAnalyzePerformance().getBaselineDurationDays();
        // A baseline of 0 days means unset and becomes 7; for example a payload value of 0 counts
        // AWR SQL over 7 days, while a value of 14 counts over 14.
        awrBaselineDays = (awrBaselineDays == 0) ? 7 : awrBaselineDays;
        int sqlCount = 0;
        TargetInstance sourceTargetInstance =
            TargetManager.getInstance().getTargetInstance(sourceDbInfo.getTargetName(), sourceDbInfo.getTargetType());
        try {
          sqlCount = SPAValidationUtil.getAWRSqlCount(sourceDbConn, sourceTargetInstance, awrBaselineDays, null);
        } catch (Exception e) {
          String errMsg = "Exception while getting AWR SQL count: " + e.getMessage();
          s_log.severe(errMsg, e);
          StringBuffer msg = new StringBuffer();
          constructMessage(msg, errMsg);
          logValidation("SPA_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
          return;
        }
        if (sqlCount <= 0) {
          StringBuffer msg = new StringBuffer();
          constructMessage(msg, "SPA_NO_SQLS_IN_AWR");
          logValidation("SPA_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
          return;
        }
      } else
      {
        int sqlCount = 0;
        try {
          sqlCount = SPAValidationUtil.checkSQLInExistingSTS(sourceDbConn, stsName, stsOwner, null);
        } catch (SQLException e) {
          // Database error code 13754 is reported as SPA_STS_DOES_NOT_EXIST and 13751 as
          // SPA_STS_OR_PERM_DOES_NOT_EXIST; any other SQL error is logged with its raw text.
          if (e.getErrorCode() == 13754) {
            StringBuffer msg = new StringBuffer();
            constructMessage(msg, "SPA_STS_DOES_NOT_EXIST", stsOwner);
            logValidation("SPA_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
            return;
          }
          if (e.getErrorCode() == 13751) {
            StringBuffer msg = new StringBuffer();
            constructMessage(msg, "SPA_STS_OR_PERM_DOES_NOT_EXIST", stsOwner, sourceDbUser);
            logValidation("SPA_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
            return;
          }
          String errMsg = "Exception while checking SQLs in existing STS: " + e.getMessage();
          s_log.severe(errMsg, e);
          logValidation("SPA_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, new StringBuffer(errMsg));
          return;
        }
        // A count of zero or less means the chosen STS holds no SQL, which blocks SPA.
        if (sqlCount <= 0) {
          StringBuffer msg = new StringBuffer();
          constructMessage(msg, "SPA_STS_DOES_NOT_HAVE_SQLS");
          logValidation("SPA_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
          return;
        }
      }
      EMCredentialReference destDbCredRef =
          ConfigDataUtil.getCredentialReference(destDbInfo.getDbCredName(), destDbInfo.getTargetName(),
              destDbInfo.getTargetType(), null);
      String destDbUser = ConfigUtil.getDBUsername(destDbCredRef);
      boolean isStsOwnerAndDestDbUserSame = true;
      // The same owner comparison is made for the destination login; the destination check then
      // passes false for both the source-side flag and the create flag.
      if (!destDbUser.equalsIgnoreCase(stsOwner)) {
        isStsOwnerAndDestDbUserSame = false;
      }
      destDbConn =
          DBConnectionUtil.getConnection(destDbInfo.getTargetName(), destDbInfo.getTargetType(), destDbCredRef
              .getCredential(), emReposConn);
      List<String> destMissingPrivs =
          SPAValidationUtil.checkPrivs(destDbConn, isStsOwnerAndDestDbUserSame, false, false);
      if (!ConfigDataUtil.isNullOrEmpty(destMissingPrivs)) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "SPA_PRIVILEGES_NOT_PRESENT", "Destination", String.join(", ", destMissingPrivs));
        logValidation("SPA_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
        return;
      }
      // Only reached when every earlier step passed, because each failure returns right after
      // logging.
      logValidation("SPA_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS, "SPA_VALIDATION_SUCCESSFUL");
    } finally {
      JDBCUtil.close(sourceDbConn);
      JDBCUtil.close(destDbConn);
    }
  }

  /**
   * Checks the source database host through ExecutionUtils.checkGloginSql, using the host
   * credential split into name and owner. A true result is logged as PASS with
   * GLOGINSQL_FILE_NOT_PRESENT and false as FATAL. It is called only after OS authentication
   * passed.
   */
  private void validateSourceGloginSql(Map<String, Object> inputParams) throws Exception {
    String targetName = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
    String targetType = inputParams.get("SOURCE_DB_TARGET_TYPE").toString();
    String hostCred = inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString();
    String[] cred = hostCred.split(":");
    boolean valid = ExecutionUtils.checkGloginSql(emReposConn, targetName, targetType, cred[0], cred[1]);
    if(valid) {
      logValidation("SOURCE_DATABASE_GLOGINSQL_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
          "GLOGINSQL_FILE_NOT_PRESENT");
    } else {
      logValidation("SOURCE_DATABASE_GLOGINSQL_VALIDATION", TTSValidationResult.VALIDATION_STATUS.FATAL,
          "GLOGINSQL_ERROR");
    }
  }


  /**
   * Same check as for the source, run against the destination target named by
   * DESTINATION_HOST_TARGET_NAME with its host credential.
   */
  private void validateDestinationGloginSql(Map<String, Object> inputParams) throws Exception {
    String targetName = inputParams.get("DESTINATION_HOST_TARGET_NAME").toString();
    String targetType = inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString();
    String hostCred = inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString();
    String[] cred = hostCred.split(":");
    boolean valid = ExecutionUtils.checkGloginSql(emReposConn, targetName, targetType, cred[0], cred[1]);
    if(valid) {
      logValidation("DESTINATION_DATABASE_GLOGINSQL_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
          "GLOGINSQL_FILE_NOT_PRESENT");
    } else {
      logValidation("DESTINATION_DATABASE_GLOGINSQL_VALIDATION", TTSValidationResult.VALIDATION_STATUS.FATAL,
          "GLOGINSQL_ERROR");
    }
  }

  /**
   * Checks the requested tablespaces against the source's user-defined tablespaces. System ones
   * are rejected and unknown ones reported, the remaining ones must be read-write with online
   * datafiles, and the set must be self-contained. Nothing runs without valid database
   * credentials, and an empty TABLESPACE_LIST means every user-defined tablespace is checked.
   */
  private void validateTablespaces(Map<String, Object> inputParams, boolean dbCredValid) throws SQLException,
      EMCredentialException, InvalidArgumentException {
    if (!dbCredValid) {
      return;
    }
    EMConnection targetConn = null;
    String targetName = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
    String targetType = inputParams.get("SOURCE_DB_TARGET_TYPE").toString();
    String dbCred = inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString();
    // Credentials arrive as name:owner; index 0 is the credential name and index 1 the owner.
    String[] cred = dbCred.split(":");
    String dbCredName = cred[0];
    String dbCredOwner = cred[1];
    try {

      List<String> inputTableSpaceList;
      if (ConfigDataUtil.isNullOrEmpty(inputParams.get("TABLESPACE_LIST"))) {
        inputTableSpaceList = Collections.emptyList();
      } else {
        // Names are compared exactly as given after splitting on commas, so case and surrounding
        // spaces must match the names the database reports.
        inputTableSpaceList = Arrays.asList(inputParams.get("TABLESPACE_LIST").toString().split(","));
      }
      targetConn =
          ExecutionUtils.getTargetDBConnection(emReposConn, targetName, targetType, dbCredName, dbCredOwner, true);
      if (targetConn != null) {
        Map<String, Boolean> tsList = ExecutionUtils.getUserDefinedTableSpaces(targetConn);
        if (tsList.isEmpty()) {
          StringBuffer msg = new StringBuffer();
          constructMessage(msg, "TABLESPACE_LIST_EMPTY_ERROR", targetName);
          logValidation("SOURCE_DATABASE_TABLESPACE_EXISTENCE_VALIDATION",
              TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
          return;
        }
        // Adding the database names and then removing them again leaves the requested names the
        // database does not list; for example, input SYSTEM,USERS,FOO against database USERS,DATA
        // gives SYSTEM and FOO.
        Set<String> missingTablesSpacesInDb = new HashSet<String>();
        missingTablesSpacesInDb.addAll(inputTableSpaceList);
        missingTablesSpacesInDb.addAll(tsList.keySet());
        missingTablesSpacesInDb.removeAll(tsList.keySet());
        StringBuffer tablespaceValidationMsg = new StringBuffer();
        boolean tablespaceExistenceValidationFalied = false;
        List<String> systemDefTbspInList = new ArrayList<>();
        if (!missingTablesSpacesInDb.isEmpty()) {
          // SYSTEM, SYSAUX and TEMP in any letter case get their own blocker; continuing the
          // example, SYSTEM is reported here.
          List<String> SYSTEM_DEFINED_TABLESPACES = Arrays.asList("system", "sysaux", "temp");
          for (String tbsp : missingTablesSpacesInDb) {
            if (SYSTEM_DEFINED_TABLESPACES.contains(tbsp.toLowerCase())) {
              systemDefTbspInList.add(tbsp);
            }
          }
          if (!systemDefTbspInList.isEmpty()) {
            StringBuffer msg = new StringBuffer();
            constructMessage(msg, "SYSTEM_TABLESPACE_ERROR", String.join(",", systemDefTbspInList));
            logValidation("SOURCE_DATABASE_SYSTEM_TABLESPACE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
                msg);
          }

          // Tbsp in list but not in DB.
          if (missingTablesSpacesInDb.size() != systemDefTbspInList.size()) {
            // Only non-system names remain at this point; FOO in the example is reported as
            // missing or not permanent.
            missingTablesSpacesInDb.removeAll(systemDefTbspInList);
            constructMessage(tablespaceValidationMsg, "MISSING_OR_NOT_PERMANENT_TABLESPACE_IN_DB",
                String.join(",", missingTablesSpacesInDb));
            tablespaceExistenceValidationFalied = true;
          }
        }
        // use all user-defined tbsp if tbsp list is not provided.
        // tableSpaceToMigrate is used to check the datafile status of the tablespaces being migrated
        if (inputTableSpaceList.isEmpty()) {
          // With no list given, every user-defined tablespace becomes the working list, which also
          // feeds the self-containment check below.
          inputTableSpaceList = new ArrayList();
          inputTableSpaceList.addAll(tsList.keySet());
        }
        // Only names that exist in the database are checked further, so tsList.get below always
        // finds an entry.
        List<String> tableSpaceToMigrate = new ArrayList<>();
        tableSpaceToMigrate.addAll(inputTableSpaceList);
        tableSpaceToMigrate.removeAll(missingTablesSpacesInDb);
        tableSpaceToMigrate.removeAll(systemDefTbspInList);

        if (!tableSpaceToMigrate.isEmpty()) {
          List<String> notRWTS = new ArrayList<String>();
          for (String s : tableSpaceToMigrate) {
            // A false map value marks a tablespace that is not read-write; for example, DATA
            // mapped to false produces TABLESPACE_LIST_READ_WRITE_ERROR naming DATA.
            if (!tsList.get(s)) {
              notRWTS.add(s);
            }
          }
          if (!notRWTS.isEmpty()) {
            constructMessage(tablespaceValidationMsg, "TABLESPACE_LIST_READ_WRITE_ERROR", String.join(",", notRWTS));
            tablespaceExistenceValidationFalied = true;
          }

          // Check all datafiles.
          EMCredentialReference credRef = ExecutionUtils.retrieveNamedCreds(dbCredName, dbCredOwner);
          EMCredential dbCredential = credRef.getCredential();
          // Returns, per tablespace, the names of datafiles that are not online mapped to their
          // status.
          Map<String, Map<String, String>> notOnlineTbspDataFiles =
              ExecutionUtils.getNotOnlineTbspDataFiles(emReposConn, targetName, targetType, dbCredential,
                  tableSpaceToMigrate);
          if (!notOnlineTbspDataFiles.isEmpty()) {
            StringBuffer notOnlineTablespacesWithDatafileNames = new StringBuffer();
            for (String tableSpaceName : notOnlineTbspDataFiles.keySet()) {
              Map<String, String> dataFileStatusMap = notOnlineTbspDataFiles.get(tableSpaceName);
              // Each entry becomes tablespace->{file,file}, and entries are separated by commas;
              // for example, USERS with files a.dbf and b.dbf gives USERS->{a.dbf,b.dbf}.
              String datafiles = "{" + String.join(",", dataFileStatusMap.keySet()) + "}";
              if (notOnlineTablespacesWithDatafileNames.length() != 0) {
                notOnlineTablespacesWithDatafileNames.append(",");
              }
              notOnlineTablespacesWithDatafileNames.append(tableSpaceName);
              notOnlineTablespacesWithDatafileNames.append("->");
              notOnlineTablespacesWithDatafileNames.append(datafiles);
            }
            StringBuffer msg = new StringBuffer();
            constructMessage(msg, "TABLESPACE_DATAFILE_OFFLINE", notOnlineTablespacesWithDatafileNames.toString());
            logValidation("SOURCE_DATABASE_TABLESPACE_DATAFILE_ONLINE_VALIDATION",
                TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
          }
        }
        // Missing and not-read-write findings share one BLOCKER message; offline datafiles and
        // system tablespaces were logged separately above.
        if (tablespaceExistenceValidationFalied) {
          logValidation("SOURCE_DATABASE_TABLESPACE_EXISTENCE_VALIDATION",
              TTSValidationResult.VALIDATION_STATUS.BLOCKER, tablespaceValidationMsg);
        } else {
          logValidation("SOURCE_DATABASE_TABLESPACE_EXISTENCE_VALIDATION",
              TTSValidationResult.VALIDATION_STATUS.PASS, "VALID_TABLESPACE");
        }
        //self contained validation
        if ((inputTableSpaceList != null) && !inputTableSpaceList.isEmpty()) {
          // Receives the whole working list joined with commas, including names found missing
          // above.
          List<String> violationList =
              ConsValidationUtils.validateSelfContainedTableSpace(emReposConn, targetName, targetType, dbCredName,
                  dbCredOwner, String.join(",", inputTableSpaceList));
          if (violationList.size() == 0) {
            logValidation("SOURCE_DATABASE_TABLESPACE_SELF_CONTAINMENT_VALIDATION",
                TTSValidationResult.VALIDATION_STATUS.PASS, "TABLESPACES_SELF_CONTAINED");
          } else {
            StringBuffer columnEncryptionValidationMsg = new StringBuffer();
            List<String> selfContaintainedViolation = new ArrayList<>();
            for (String violation : violationList) {
              // Violations carrying ORA-39929 are moved into a FATAL encryption message using the
              // text after the first colon. All other violations collapse into one
              // self-containment BLOCKER that names the requested tablespaces rather than each
              // violation.
              if (violation.contains("ORA-39929")) {
                int index = violation.indexOf(":");
                if (index != -1) {
                  columnEncryptionValidationMsg.append(violation.substring(index + 1));
                }
              } else {
                selfContaintainedViolation.add(violation);
              }
            }
            if (columnEncryptionValidationMsg.length() > 0) {
              logValidation("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", TTSValidationResult.VALIDATION_STATUS.FATAL,
                  columnEncryptionValidationMsg);
            }

            if (selfContaintainedViolation.size() > 0) {
              StringBuffer containmentValidationMsg = new StringBuffer();
              constructMessage(containmentValidationMsg, "TABLESPACE_SELF_CONTAINMENT",
                  String.join(",", inputTableSpaceList));
              logValidation("SOURCE_DATABASE_TABLESPACE_SELF_CONTAINMENT_VALIDATION",
                  TTSValidationResult.VALIDATION_STATUS.BLOCKER, containmentValidationMsg);
            }
          }
        }
      } else {
        // A null connection means the tablespace list could not be read, which blocks with an
        // unknown-error message.
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "TABLESPACE_LIST_UNKNOWN_ERROR", targetName);
        logValidation("SOURCE_DATABASE_TABLESPACE_EXISTENCE_VALIDATION",
            TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
      }
    } finally {
      JDBCUtil.close(targetConn);
    }
  }

  /**
   * Loads RMAN settings for the source and logs PASS when none are found or none are disallowed;
   * otherwise it logs a BLOCKER listing the offending settings.
   */
  private void validateSourceRmanConfiguration(Map<String, Object> inputParams) throws Exception {
      String targetName = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
      String targetType = inputParams.get("SOURCE_DB_TARGET_TYPE").toString();
      boolean rmanConfigValid = true;
      StringBuffer failureValidationMsg = null;
      Map<String, String> rmanConfigMap = getRmanConfiguration(emReposConn, targetName, targetType);
      if (!ConfigDataUtil.isNullOrEmpty(rmanConfigMap)) {
         failureValidationMsg = validateRmanConfig(rmanConfigMap);
         rmanConfigValid = failureValidationMsg.length() == 0;
      }
      if (rmanConfigValid) {
        logValidation("SOURCE_DATABASE_RMAN_CONFIG_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
            "RMAN_CONFIG_VALIDATION_SUCCESSFUL");
      } else {
        logValidation("SOURCE_DATABASE_RMAN_CONFIG_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
            failureValidationMsg);
      }
  }

  /**
   * Flags three settings: a device type that backs up as copies, a default device type of
   * SBT_TAPE, and a channel with MAXPIECESIZE. Each hit adds its name plus value, and if there are
   * any, the RMAN_CONFIG_INVALID text is put directly in front. For example, a CHANNEL value
   * containing MAXPIECESIZE alone yields that prefix followed by CHANNEL and its value.
   */
  private StringBuffer validateRmanConfig(Map<String, String> rmanConfigMap) {
      StringBuffer validationMsg = new StringBuffer();
      List<String> rmanConfigs = new ArrayList<>();
      if ((null != rmanConfigMap.get(RMAN_DEVICETYPE)) && rmanConfigMap.get(RMAN_DEVICETYPE).contains(
          BACKUP_TYPE_COPY)) {
        rmanConfigs.add(RMAN_DEVICETYPE + " " + rmanConfigMap.get(RMAN_DEVICETYPE));
      }
      if ((null != rmanConfigMap.get(RMAN_DEFAULT_DEVICETYPE)) && rmanConfigMap.get(RMAN_DEFAULT_DEVICETYPE)
          .contains(SBT_TAPE)) {
        rmanConfigs.add(RMAN_DEFAULT_DEVICETYPE + " " + rmanConfigMap.get(RMAN_DEFAULT_DEVICETYPE));
      }
      if ((null != rmanConfigMap.get(RMAN_CHANNEL)) && rmanConfigMap.get(RMAN_CHANNEL).contains(RMAN_MAXPIECESIZE)) {
        rmanConfigs.add(RMAN_CHANNEL + " " + rmanConfigMap.get(RMAN_CHANNEL));
      }
      validationMsg.append(String.join(", ", rmanConfigs));
      if (!(validationMsg.length() == 0)) {
        StringBuffer rmanConfigValidationFailedPrefix = new StringBuffer();
        constructMessage(rmanConfigValidationFailedPrefix, "RMAN_CONFIG_INVALID");
        validationMsg.insert(0, rmanConfigValidationFailedPrefix);
      }
      return validationMsg;
    }

  private Map<String, String> getRmanConfiguration(Connection emReposConn, String targetName, String targetType)
      throws SQLException, Exception {
    // Requests re-evaluation of the oracle_ha_rmanconfig collection for the target before the
    // repository rows are read.
    RecUtils.reevaluateCollection("oracle_ha_rmanconfig", targetName, targetType);
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    Map<String, String> rmanConfigMap = new HashMap<>();
    try {
      stmt = emReposConn.prepareStatement(GET_RMAN_CONFIGURATION);
      stmt.setString(1, targetName);
      resultSet = stmt.executeQuery();
      while (resultSet.next()) {
        String propertyName = resultSet.getString(1);
        String propertyValue = resultSet.getString(2);
        // Join multiple values of the same property with ':'.
        if (rmanConfigMap.get(propertyName) != null) {
          // Repeated names are joined with colons in row order, so that validateRmanConfig's
          // contains checks see every value; for example, two CHANNEL rows A and B give A:B.
          propertyValue = rmanConfigMap.get(propertyName) + ":" + propertyValue;
        }
        rmanConfigMap.put(propertyName, propertyValue);
      }
    } finally {
      JDBCUtil.close(stmt, resultSet);
    }
    return rmanConfigMap;
  }

  /**
   * Sizes a full-database backup as dirty block size minus free space and checks it against free
   * space in the source working directory; both credential flags must be true.
   */
  private void validateSrcDiskSpaceForFullDbBkp(Map<String, Object> inputParams, boolean hostCredValid,
      boolean dbCredValid) throws EMCredentialException, SQLException, Exception {
    if (!hostCredValid || !dbCredValid) {
      return;
    }
    String targetName = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
    String targetType = inputParams.get("SOURCE_DB_TARGET_TYPE").toString();
    String hostCred = inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString();
    String dbCred = inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString();
    String[] dbCredArr = dbCred.split(":");
    String destLocation = inputParams.get("SOURCE_WORKING_DIRECTORY").toString();
    EMCredentialReference hostCredRef = ConfigDataUtil.getCredentialReference(hostCred, targetName, targetType, null);
    EMConnection srcDbConn = null;
    try {
      srcDbConn = ExecutionUtils.getTargetConnection(emReposConn, targetName, targetType, dbCredArr[0], dbCredArr[1]);
      Double dbDirtyBlockSize = ExecutionUtils.databaseDirtyBlockSize(srcDbConn);
      Double dbFreeSpace = ExecutionUtils.databaseFreeSpace(srcDbConn);
      // Stored in the field so validateDestinationDiskSpace can compare the same figure later.
      backUpSize = dbDirtyBlockSize - dbFreeSpace;
      ArrayList freeSpace = DBVerifyRemoteOp.getFreeSpace(null, targetName, targetType, hostCredRef, destLocation,
          NLSUtil.getClientLocale());
      /* Index 4 holds the free space value in bytes */
      String freeSpaceBytes = (String) freeSpace.get(4);
      Double freeBytes = Double.valueOf(freeSpaceBytes);
      // 1048576 is bytes per MB, so 10737418240 free bytes give 10240.0. The check passes only
      // when free space is strictly greater than backUpSize, so an exact match blocks.
      Double freeSpaceInMB = freeBytes / 1048576;
      if (freeSpaceInMB > backUpSize) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "DISK_SPACE_VALIDATION_SUCCESS", destLocation, backUpSize, freeSpaceInMB);
        logValidation("SOURCE_DISK_SPACE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS, msg);
      } else {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "NOT_ENOUGH_DISKSPACE", destLocation, backUpSize, freeSpaceInMB);
        logValidation("SOURCE_DISK_SPACE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
      }
    } finally {
      JDBCUtil.close(srcDbConn);
    }
  }

  /**
   * Same check as the full-database variant, but it sizes only the tablespaces named in
   * TABLESPACE_LIST.
   */
  private void validateSrcDiskSpaceForSelectiveTbsBkp(Map<String, Object> inputParams, boolean hostCredValid,
      boolean dbCredValid) throws EMCredentialException, SQLException, Exception {
    if (!hostCredValid || !dbCredValid) {
      return;
    }
    String targetName = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
    String targetType = inputParams.get("SOURCE_DB_TARGET_TYPE").toString();
    String hostCred = inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString();
    String dbCred = inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString();
    String[] dbCredArr = dbCred.split(":");
    String destLocation = inputParams.get("SOURCE_WORKING_DIRECTORY").toString();
    EMCredentialReference hostCredRef = ConfigDataUtil.getCredentialReference(hostCred, targetName, targetType, null);
    EMConnection srcDbConn = null;
    try {
      srcDbConn = ExecutionUtils.getTargetConnection(emReposConn, targetName, targetType, dbCredArr[0], dbCredArr[1]);
      String tablespaceList = inputParams.get("TABLESPACE_LIST").toString();
      // Turns USERS,DATA into 'USERS','DATA' for use as an SQL IN list.
      String tablespaceListSqlLiteral =
          Stream.of(tablespaceList.split(",")).collect(Collectors.joining("','", "'", "'"));
      backUpSize = ExecutionUtils.tablespaceBackupSize(srcDbConn, tablespaceListSqlLiteral);

      ArrayList freeSpace = DBVerifyRemoteOp.getFreeSpace(null, targetName, targetType, hostCredRef, destLocation,
          NLSUtil.getClientLocale());
      /* Index 4 holds the free space value in bytes */
      String freeSpaceBytes = (String) freeSpace.get(4);
      Double freeBytes = Double.valueOf(freeSpaceBytes);
      Double freeSpaceInMB = freeBytes / 1048576;
      if (freeSpaceInMB > backUpSize) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "DISK_SPACE_VALIDATION_SUCCESS", destLocation, backUpSize, freeSpaceInMB);
        logValidation("SOURCE_DISK_SPACE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS, msg);
      } else
      {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "NOT_ENOUGH_DISKSPACE", destLocation, backUpSize, freeSpaceInMB);
        logValidation("SOURCE_DISK_SPACE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
      }
    } finally {
      JDBCUtil.close(srcDbConn);
    }
  }

  /**
   * Compares free space in the destination working directory with the backUpSize computed on the
   * source; only the host credential is needed here.
   */
  private void validateDestinationDiskSpace(Map<String, Object> inputParams, boolean hostCredValid)
      throws EMCredentialException, SQLException {
    if (!hostCredValid) {
      return;
    }
    String targetName = inputParams.get("DESTINATION_HOST_TARGET_NAME").toString();
    String targetType = inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString();
    String hostCred = inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString();
    String destLocation = inputParams.get("DESTINATION_WORKING_DIRECTORY").toString();

    EMCredentialReference hostCredRef = ConfigDataUtil.getCredentialReference(hostCred, targetName, targetType, null);
    @SuppressWarnings("rawtypes")
    java.util.ArrayList freeSpace = new ArrayList();
    String freeSpaceBytes = "";
    freeSpace =
        DBVerifyRemoteOp.getFreeSpace(null, targetName, targetType, hostCredRef, destLocation, NLSUtil
            .getClientLocale());
    /* Index 4 holds the free space value in bytes */
    freeSpaceBytes = (String) freeSpace.get(4);
    long freeBytes = Long.valueOf(freeSpaceBytes);
    // Long division truncates to whole MB before the comparison with the Double backUpSize; for
    // example, 1572864 bytes give 1 rather than 1.5.
    long freeSpaceInMB = freeBytes / (1024 * 1024);
    if (freeSpaceInMB > backUpSize) {
      StringBuffer msg = new StringBuffer();
      constructMessage(msg, "DISK_SPACE_VALIDATION_SUCCESS", destLocation, backUpSize, freeSpaceInMB);
      logValidation("DESTINATION_DISK_SPACE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS, msg);
    } else {
      StringBuffer msg = new StringBuffer();
      constructMessage(msg, "NOT_ENOUGH_DISKSPACE", destLocation, backUpSize, freeSpaceInMB);
      logValidation("DESTINATION_DISK_SPACE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
    }
  }

  /**
   * Builds three lists for the source: privileges held, privileges missing, and privileges that
   * could not be checked because a credential or the host target was unavailable. Any entry in the
   * last two lists turns the result into one BLOCKER combining both; otherwise PASS lists what was
   * held. Without VIEW_TARGET, the other target and credential checks are not tried.
   */
  private void validateSourceTargetPrivileges(Map<String, Object> inputParams, boolean hostCredValid,
      boolean dbCredValid) throws Exception {
    boolean privilegeValid = true;
    List<String> requiredPrivs = new ArrayList<>();
    List<String> missingPrivs = new ArrayList<>();
    List<String> notVerifiedPrivs = new ArrayList<>();
    String targetName = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
    String targetType = inputParams.get("SOURCE_DB_TARGET_TYPE").toString();
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();
    boolean sourceDbViewable = _checkTargetPriv(authzSvc, targetName, targetType, "VIEW_TARGET");
    if (sourceDbViewable) {
      requiredPrivs.add("VIEW_TARGET");
      if (_checkTargetPriv(authzSvc, targetName, targetType, "CONNECT_TARGET")) {
        requiredPrivs.add("CONNECT_TARGET");
      } else {
        missingPrivs.add("CONNECT_TARGET");
        privilegeValid = false;
      }
      // Check db cred GET_CREDENTIAL priv for target oracle_database
      StringBuffer priv = new StringBuffer();
      // The text added to the lists is the localized PRIVILEGE_FOR message, not a raw privilege
      // name.
      constructMessage(priv, "PRIVILEGE_FOR", "GET_CREDENTIAL", "oracle_database");
      if (dbCredValid) {
        String sourceDBCred = inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString();
        boolean privStatus =
            _checkCredentialPriv(authzSvc, targetName, targetType, "GET_CREDENTIAL", sourceDBCred);
        if (privStatus) {
          requiredPrivs.add(priv.toString());
        } else {
          missingPrivs.add(priv.toString());
          privilegeValid = false;
        }
      } else {
        notVerifiedPrivs.add(priv.toString());
        privilegeValid = false;
      }

      // Get the host of the input database
      String sourceDBHost = ConfigUtil.getDbHostTarget(emReposConn, targetName, targetType);
      // Host-level checks need the database's host target; when it cannot be found, both host
      // privileges are marked not verified.
      if (sourceDBHost != null) {
        if (_checkTargetPriv(authzSvc, sourceDBHost, "host", PERFORM_OPERATION_PRIV)) {
          requiredPrivs.add(PERFORM_OPERATION_PRIV);
        } else {
          missingPrivs.add(PERFORM_OPERATION_PRIV);
          privilegeValid = false;
        }

        priv = new StringBuffer();
        constructMessage(priv, "PRIVILEGE_FOR", "GET_CREDENTIAL", "host");
        if (hostCredValid) {
          String sourceHostCred = inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString();
          if (_checkCredentialPriv(authzSvc, sourceDBHost, "host", "GET_CREDENTIAL",
              sourceHostCred)) {
            // Success
            requiredPrivs.add(priv.toString());
          } else {
            missingPrivs.add(priv.toString());
            privilegeValid = false;
          }
        } else {
          notVerifiedPrivs.add(priv.toString());
          privilegeValid = false;
        }
      } else {
        notVerifiedPrivs.add(PERFORM_OPERATION_PRIV);
        priv = new StringBuffer();
        constructMessage(priv, "PRIVILEGE_FOR", "GET_CREDENTIAL", "host");
        notVerifiedPrivs.add(priv.toString());
        privilegeValid = false;
      }
    } else
    {
      missingPrivs.add("VIEW_TARGET");
      privilegeValid = false;
    }

    //check for Oracle Home Owner for source host.
    if (hostCredValid) {
      // Oracle home ownership is only checked with a valid host credential; a ValidationException
      // counts it as missing and is logged, while other exceptions propagate.
      EMCredentialReference hostCredRef = ConfigDataUtil
          .getCredentialReference(inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString(), targetName,
              targetType, null);
      try {
        boolean oracleHomeOwner = validateOracleHomeOwner(targetName, targetType, hostCredRef);
        if (oracleHomeOwner) {
          requiredPrivs.add(ORACLE_HOME_OWNER);
        } else {
          privilegeValid = false;
          missingPrivs.add(ORACLE_HOME_OWNER);
        }
      } catch (ValidationException e) {
          privilegeValid = false;
          missingPrivs.add(ORACLE_HOME_OWNER);
          s_log.severe("Exception while validating source DB Oracle home owner: " + e.getMessage(), e);
      }
    } else
    {
      privilegeValid = false;
      notVerifiedPrivs.add(ORACLE_HOME_OWNER);
    }


    StringBuffer privilegeValidationMsg = new StringBuffer();
    if (privilegeValid) {
      constructMessage(privilegeValidationMsg, "TARGET_PRIVILEGE_VALIDATION_SUCCESS", String.join(",", requiredPrivs));
      logValidation("SOURCE_TARGET_PRIVILEGES_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
          privilegeValidationMsg);
    } else {

      // When both lists have entries, constructMessage joins the failed and skipped parts with a
      // comma.
      if (!missingPrivs.isEmpty()) {
        constructMessage(privilegeValidationMsg, "TARGET_PRIVILEGE_VALIDATION_FAILED", String.join(",", missingPrivs));
      }
      if (!notVerifiedPrivs.isEmpty()) {
        constructMessage(privilegeValidationMsg, "TARGET_PRIVILEGE_VALIDATION_SKIPPED", String.join(",",
            notVerifiedPrivs));
      }
      logValidation("SOURCE_TARGET_PRIVILEGES_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
          privilegeValidationMsg);
    }
  }

  /**
   * Destination counterpart of the source privilege check, which additionally requires
   * CONFIGURE_TARGET on the destination target.
   */
  private void validateDestinationTargetPrivileges(Map<String, Object> inputParams, boolean hostCredValid,
      boolean dbCredValid) throws Exception {
    boolean privilegeValid = true;
    List<String> requiredPrivs = new ArrayList<>();
    List<String> missingPrivs = new ArrayList<>();
    List<String> notVerifiedPrivs = new ArrayList<>();
    String targetName = inputParams.get("DESTINATION_HOST_TARGET_NAME").toString();
    String targetType = inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString();
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();
    boolean destDbViewable = _checkTargetPriv(authzSvc, targetName, targetType, "VIEW_TARGET");
    if (destDbViewable) {
      requiredPrivs.add("VIEW_TARGET");
      if (_checkTargetPriv(authzSvc, targetName, targetType, "CONNECT_TARGET")) {
        requiredPrivs.add("CONNECT_TARGET");
      } else
      {
        missingPrivs.add("CONNECT_TARGET");
        privilegeValid = false;
      }
      if (_checkTargetPriv(authzSvc, targetName, targetType, "CONFIGURE_TARGET")) {
        requiredPrivs.add("CONFIGURE_TARGET");
      } else {
        missingPrivs.add("CONFIGURE_TARGET");
        privilegeValid = false;
      }
      // Check db cred GET_CREDENTIAL priv for target oracle_database
      StringBuffer priv = new StringBuffer();
      constructMessage(priv, "PRIVILEGE_FOR", "GET_CREDENTIAL", "oracle_database");
      if (dbCredValid) {
        String destDBCred = inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString();
        if (_checkCredentialPriv(authzSvc, targetName, targetType, "GET_CREDENTIAL", destDBCred)) {
          requiredPrivs.add(priv.toString());
        } else {
          missingPrivs.add(priv.toString());
          privilegeValid = false;
        }
      } else {
        notVerifiedPrivs.add(priv.toString());
        privilegeValid = false;
      }

      // Get the host of the destination database
      String destDBHost = ConfigUtil.getDbHostTarget(emReposConn, targetName, targetType);
      if (destDBHost != null) {
        if (_checkTargetPriv(authzSvc, destDBHost, "host", PERFORM_OPERATION_PRIV)) {
          requiredPrivs.add(PERFORM_OPERATION_PRIV);
        } else
        {
          missingPrivs.add(PERFORM_OPERATION_PRIV);
          privilegeValid = false;
        }

        priv = new StringBuffer();
        constructMessage(priv, "PRIVILEGE_FOR", "GET_CREDENTIAL", "host");
        if (hostCredValid) {
          String destHostCred = inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString();
          if (_checkCredentialPriv(authzSvc, destDBHost, "host", "GET_CREDENTIAL", destHostCred)) {
            // Success
            requiredPrivs.add(priv.toString());
          } else {
            missingPrivs.add(priv.toString());
            privilegeValid = false;
          }
        } else
        {
          notVerifiedPrivs.add(priv.toString());
          privilegeValid = false;
        }
      } else {
        notVerifiedPrivs.add(PERFORM_OPERATION_PRIV);
        priv = new StringBuffer();
        constructMessage(priv, "PRIVILEGE_FOR", "GET_CREDENTIAL", "host");
        notVerifiedPrivs.add(priv.toString());
        privilegeValid = false;
      }
    } else
    {
      missingPrivs.add("VIEW_TARGET");
      privilegeValid = false;
    }
    //check for Oracle Home Owner for destination host.
    if (hostCredValid) {
      EMCredentialReference hostCredRef =
          ConfigDataUtil.getCredentialReference(inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString(),
              targetName, targetType, null);
      try {
        boolean oracleHomeOwner = validateOracleHomeOwner(targetName, targetType, hostCredRef);
        if (oracleHomeOwner) {
          requiredPrivs.add(ORACLE_HOME_OWNER);
        } else {
          privilegeValid = false;
          missingPrivs.add(ORACLE_HOME_OWNER);
        }
      } catch (ValidationException e) {
        privilegeValid = false;
        missingPrivs.add(ORACLE_HOME_OWNER);
        s_log.severe("Exception while validating Oracle home owner for destination host: " + e.getMessage(), e);
      }
    } else {
      privilegeValid = false;
      notVerifiedPrivs.add(ORACLE_HOME_OWNER);
    }

    StringBuffer privilegeValidationMsg = new StringBuffer();
    if (privilegeValid) {
      constructMessage(privilegeValidationMsg, "TARGET_PRIVILEGE_VALIDATION_SUCCESS", String.join(",", requiredPrivs));
      logValidation("DESTINATION_TARGET_PRIVILEGES_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
          privilegeValidationMsg);
    } else {
      if (!missingPrivs.isEmpty()) {
        constructMessage(privilegeValidationMsg, "TARGET_PRIVILEGE_VALIDATION_FAILED", String.join(",", missingPrivs));
      }
      if (!notVerifiedPrivs.isEmpty()) {
        constructMessage(privilegeValidationMsg, "TARGET_PRIVILEGE_VALIDATION_SKIPPED", String.join(",",
            notVerifiedPrivs));
      }
      logValidation("DESTINATION_TARGET_PRIVILEGES_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
          privilegeValidationMsg);
    }
  }

  /**
   * Looks up the host and Oracle home of the database target, then runs OracleHomeValidator
   * against that home with the given host credential, with version comparison set to SKIP. Callers
   * record the validator's isValidOracleHome verdict as ORACLE_HOME_OWNER held or missing.
   */
  protected boolean validateOracleHomeOwner(String targetName, String targetType,
  EMCredentialReference hostCredRef) throws Exception {
    String hostName = ExecutionUtils.getHostName(emReposConn, targetName, targetType);
    HashMap<String, String> dbMap = MigrationSQLUtil.getDatabaseProperties((EMConnection) emReposConn, targetName, targetType);
    String oracleHome = dbMap.get("OracleHome");
    String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(this.ctx.getServletContext(), null);
    oracle.sysman.emo.config.validation.ValidationContext ctxt =
    new oracle.sysman.emo.config.validation.ValidationContext();
    ctxt.setTargetName(hostName);
    ctxt.setTargetType("host");
    ctxt.setEMCredentialReference(hostCredRef);
    ctxt.put("ORACLE_HOME", oracleHome);
    ctxt.put("OMS_PERL_PATH", omsPerlPath);
    ctxt.put("VERSION_TO_COMPARE_WITH", "SKIP");
    Locale locale = NLSUtil.getClientLocale();
    OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(locale);
    oracleHomeValidator.validate(ctxt);
    return oracleHomeValidator.isValidOracleHome();
  }

  /**
   * Reads the time zone file version from V$TIMEZONE_FILE; 0 is returned when no row comes back,
   * and an SQL error is logged and rethrown.
   */
  private int getTZVersion(Connection conn) throws SQLException {
    OraclePreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = "SELECT VERSION" + " " + " FROM V$TIMEZONE_FILE";
    int tzVersion = 0;
    try {
      pStmt = (OraclePreparedStatement) conn.prepareStatement(query);
      rs = pStmt.executeQuery();
      if (rs != null && rs.next()) {
        tzVersion = rs.getInt(1);
      }
    } catch (SQLException e) {
      s_log.severe("SQL Exception Ocurred " + e);
      throw e;
    } finally {
      JDBCUtil.close(pStmt, rs);
    }
    return tzVersion;
  }

  /**
   * Checks version order first and returns after the first FATAL, then compares time zone file
   * versions and character sets using whichever logins are valid. A combined PASS or FATAL is
   * logged only when both logins are valid. With one valid login a FATAL noting the skipped
   * charset check is logged, and with neither nothing more is logged.
   */
  private void validateSrcDestDbCompatibility(Map<String, Object> inputParams, boolean sourceDbCredValid,
      boolean destinationDbCredValid) throws Exception {
    String destDbVersion = null;
    HashMap<String, String> charSetMap = null;
    String srcTableSpaceList = null;
    EMConnection srcDbConn = null;
    EMConnection destDbConn = null;
    boolean dbVersionsCompatibility = false;
    boolean tzVersionsCompatibility = false;
    boolean charSetCompatibility = false;
    StringBuffer failedCompatibilityMsg = new StringBuffer();
    String sourceDBTargetName = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
    String sourceDbVersion = ConsValidationUtils.getDatabaseVersion(emReposConn, sourceDBTargetName,
        inputParams.get("SOURCE_DB_TARGET_TYPE").toString());
    if (sourceDbVersion != null && VersionUtil.compareVersion(sourceDbVersion, DB_VER_11_2_0_3) == -1) {
      constructMessage(failedCompatibilityMsg, "TTS_SOURCE_DB_VERSION_ERROR");
      logValidation("COMPATIBILITY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.FATAL, failedCompatibilityMsg);
      return;
    }
    String destinationDBTargetName = (String) inputParams.get("DESTINATION_HOST_TARGET_NAME").toString();
    destDbVersion =
        ConsValidationUtils
            .getDatabaseVersion(emReposConn, inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
                inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString());
    if (destDbVersion != null && VersionUtil.compareVersion(destDbVersion, DB_VER_19_0_0_0) == -1) {
      constructMessage(failedCompatibilityMsg, "TTS_DESTINATION_DB_VERSION_ERROR");
      logValidation("COMPATIBILITY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.FATAL, failedCompatibilityMsg);
      return;
    }
    if (VersionUtil.compareVersion(sourceDbVersion, destDbVersion) == 1) {
      constructMessage(failedCompatibilityMsg, "SOURCE_DESTINATION_DB_VERSION_NOT_COMAPTIBLE");
      logValidation("COMPATIBILITY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.FATAL, failedCompatibilityMsg);
      return;
    }
    dbVersionsCompatibility = true;
    try {
      int sourceTZVersion = 0;
      if (sourceDbCredValid) {
        String dbCred = inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString();
        String[] dbCredArr = dbCred.split(":");
        srcDbConn =
            ExecutionUtils.getTargetConnection(emReposConn, sourceDBTargetName,
                inputParams.get("SOURCE_DB_TARGET_TYPE").toString(), dbCredArr[0], dbCredArr[1]);
        // The charset check needs a tablespace list; with none given, every user-defined
        // tablespace of the source is used.
        if (!ConfigDataUtil.isNullOrEmpty(inputParams.get("TABLESPACE_LIST"))) {
          srcTableSpaceList = inputParams.get("TABLESPACE_LIST").toString();
        } else {
          Map<String, Boolean> tbsNameStatusMap = ExecutionUtils.getUserDefinedTableSpaces(srcDbConn);
          srcTableSpaceList = String.join(",", tbsNameStatusMap.keySet());
        }
        sourceTZVersion = getTZVersion(srcDbConn);
      }
      int destinationTZVersion = 0;
      if (destinationDbCredValid) {
        String dbCred = inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString();
        String[] dbCredArr = dbCred.split(":");
        // The destination character sets are read here and are compared later against the source
        // tablespaces when both logins are valid.
        charSetMap =
            ConsValidationUtils
                .getCharAndNCharSet(emReposConn, destinationDBTargetName,
                    inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(), dbCredArr[1], dbCredArr[0]);
        destDbConn =
            ExecutionUtils.getTargetConnection(emReposConn, destinationDBTargetName,
                inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(), dbCredArr[0], dbCredArr[1]);
        destinationTZVersion = getTZVersion(destDbConn);
        // A source time zone version above the destination's fails: 32 against 35 passes, and 35
        // against 32 fails. When the source login was invalid, its version stays 0 and never fails
        // here.
        if (sourceTZVersion > destinationTZVersion) {
          constructMessage(failedCompatibilityMsg, "TIMEZONE_NOT_COMPATIBLE", sourceTZVersion, destinationTZVersion);
        } else {
          tzVersionsCompatibility = true;
        }
      }
      if (sourceDbCredValid && destinationDbCredValid) {
        if (charSetMap != null && !ConfigDataUtil.isNullOrEmpty(srcTableSpaceList)) {
          String dbCred = inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString();
          String[] dbCredArr = dbCred.split(":");
          if (ConsValidationUtils.isCharSetValid(emReposConn, sourceDBTargetName,
              inputParams.get("SOURCE_DB_TARGET_TYPE").toString(), dbCredArr[1], dbCredArr[0], srcTableSpaceList,
              charSetMap)) {
            charSetCompatibility = true;
          } else {
            constructMessage(failedCompatibilityMsg, "CHARSET_MISMATCH");
          }
        }
        // All three flags must be true; charSetCompatibility stays false when no charset data or
        // tablespace list was available, which also yields FATAL.
        boolean srcDestCompatibility = dbVersionsCompatibility && tzVersionsCompatibility && charSetCompatibility;
        if (srcDestCompatibility) {
          logValidation("COMPATIBILITY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS, "SRC_DEST_DB_COMPATIBLE");
        } else {
          logValidation("COMPATIBILITY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.FATAL,
              failedCompatibilityMsg);
        }
      }  else if (sourceDbCredValid || destinationDbCredValid) {
          // Only one side could be reached, so the charset check was skipped; any time zone
          // failure text is put in front of the skipped notice.
          StringBuffer msg = new StringBuffer();
          if(!failedCompatibilityMsg.toString().isEmpty()) {
              constructMessage(msg, "COMPATIBILITY_VALIDATION_SUCCESS", failedCompatibilityMsg);
              failedCompatibilityMsg.append("\n");
          }
          constructMessage(msg, "SOURCE_DESTINATION_CHARSET_COMPATIBILITY_SKIPPED");
          logValidation("COMPATIBILITY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.FATAL,msg);
      }
    } finally {
      JDBCUtil.close(srcDbConn);
      JDBCUtil.close(destDbConn);
    }
  }

  /**
   * Checks TDE configuration on each side whose login is valid, and a side that could not be
   * checked counts as not configured. Both configured is PASS, source only is FATAL, destination
   * only is INFORMATIONAL, and neither logs nothing.
   */
  private void validateTde(Map<String, Object> inputParams, boolean sourceDbCredValid, boolean destinationDbCredValid)
      throws Exception {
    EMConnection srcDbConn = null;
    EMConnection destDbConn = null;
    boolean srcDbTdeEnabled = false;
    boolean destDbTdeEnabled = false;
    try {
      if (sourceDbCredValid) {
        String dbCred = inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString();
        String[] dbCredArr = dbCred.split(":");
        srcDbConn =
            ExecutionUtils.getTargetConnection(emReposConn, inputParams.get("SOURCE_DB_TARGET_NAME").toString(),
                inputParams.get("SOURCE_DB_TARGET_TYPE").toString(), dbCredArr[0], dbCredArr[1]);
        srcDbTdeEnabled =
            TdeConfigUtil.isTdeConfigured(inputParams.get("SOURCE_DB_TARGET_NAME").toString(),
                inputParams.get("SOURCE_DB_TARGET_TYPE").toString(), srcDbConn);
      }
      if (destinationDbCredValid) {
        String dbCred = inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString();
        String[] dbCredArr = dbCred.split(":");
        destDbConn =
            ExecutionUtils.getTargetConnection(emReposConn,
                inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
                inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(), dbCredArr[0], dbCredArr[1]);
        destDbTdeEnabled =
            TdeConfigUtil.isTdeConfigured(inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
                inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(), destDbConn);
      }
      if (srcDbTdeEnabled && destDbTdeEnabled) {
        logValidation("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS, "TDE_ENCRYPTION");
      } else if (srcDbTdeEnabled && !destDbTdeEnabled) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "ERROR_TDE_DESTINATION_DATABASE", inputParams.get("DESTINATION_HOST_TARGET_NAME").toString());
        logValidation("TRANSPARENT_DATA_ENCRYPTION_VALIDATION",
            TTSValidationResult.VALIDATION_STATUS.FATAL, msg);
      } else if (!srcDbTdeEnabled && destDbTdeEnabled) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "WARNING_TDE_SOURCE_DATABASE", inputParams.get("DESTINATION_HOST_TARGET_NAME").toString());
        logValidation("TRANSPARENT_DATA_ENCRYPTION_VALIDATION",
            TTSValidationResult.VALIDATION_STATUS.INFORMATIONAL, msg);
      }
    } finally {
      JDBCUtil.close(srcDbConn);
      JDBCUtil.close(destDbConn);
    }
  }

  /**
   * Runs only when the destination type is not oracle_pdb and the destination is a container
   * database. A NEW_PDB_NAME is required, must pass the name rules, and must not match an existing
   * PDB; all failures merge into one BLOCKER.
   */
  private void validateNewPdb(Map<String, Object> inputParams, boolean destinationDbCredValid) throws PDBException,
      EMCredentialException, Exception {
    String destDbTargetName = inputParams.get("DESTINATION_HOST_TARGET_NAME").toString();
    String destDbTargetType = inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString();
    if(!"oracle_pdb".equals(destDbTargetType)) {
        if (TargetUtils.isConsolidatedDB(destDbTargetName, destDbTargetType)) {
            boolean pdbCheck = true;
            boolean pdbValidationSuccess = true;
            String newPDBName = null;
            StringBuffer pdbValidationSuccessMsg = new StringBuffer();
            if (ConfigDataUtil.isNullOrEmpty(inputParams.get("NEW_PDB_NAME"))) {
                logValidation("PDB_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, "PDB_NAME_EMPTY");
                pdbCheck = false;
            } else {
                newPDBName = inputParams.get("NEW_PDB_NAME").toString();
            }
            if (pdbCheck) {
                // PDB_GDB_NAME_MATCH and PDB_NAME_ERROR each add their message and fail the check;
                // any other status passes this step.
                ExecutionUtils.PDBValidationStatus pdbVS = ExecutionUtils.isValidPDBName(newPDBName, destDbTargetName);
                switch (pdbVS) {
                    case PDB_GDB_NAME_MATCH:
                        pdbValidationSuccess = false;
                        constructMessage(pdbValidationSuccessMsg, "PDB_GDB_NAME_MATCH");
                        break;
                    case PDB_NAME_ERROR:
                        pdbValidationSuccess = false;
                        constructMessage(pdbValidationSuccessMsg, "PDB_NAME_ERROR");
                        break;
                    default:
                        break;
                }
                EMConnection destDbConn = null;
                try {
                    // Clashes with existing PDBs are only checked with a valid destination login;
                    // otherwise only the name rules apply.
                    if (destinationDbCredValid) {
                        String dbCred = inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString();
                        String[] dbCredArr = dbCred.split(":");
                        destDbConn =
                                ExecutionUtils.getTargetConnection(emReposConn, destDbTargetName, destDbTargetType, dbCredArr[0],
                                        dbCredArr[1]);
                    }
                    if (null != destDbConn) {
                        HashMap statusMap = ExecutionUtils.getPDBNameAndStatus(destDbConn);
                        // Existing PDB names are compared upper-cased, so a requested name pdb1
                        // clashes with an existing PDB1.
                        if (statusMap != null && statusMap.containsKey(newPDBName.toUpperCase())) {
                            pdbValidationSuccess = false;
                            constructMessage(pdbValidationSuccessMsg, "UNIQUE_PDB_ERROR", newPDBName, destDbTargetName);
                        }
                    }
                } finally {
                    JDBCUtil.close(destDbConn);
                }
                if (pdbValidationSuccess) {
                    logValidation("PDB_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS, "VALID_PDB_NAME");
                } else {
                    logValidation("PDB_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, pdbValidationSuccessMsg);
                }
            }
        }
    }
  }

  /**
   * Throws when the source is not monitored, which ends the whole run. Otherwise it sets both
   * flags from the login checks, then runs the status, DBControl, APEX and OS authentication
   * checks only for the logins that passed.
   */
  private void validateSource(Map<String, Object> inputParams, AtomicBoolean hostCredValid, AtomicBoolean dbCredValid)
      throws Exception {
    // Check if target is monitored by EM.
    String srcDbTargetName = (String) inputParams.get("SOURCE_DB_TARGET_NAME");
    String srcDbTargetType = (String) inputParams.get("SOURCE_DB_TARGET_TYPE");
    if (!DLMCommonUtil.isTargetMonitoredByEM(this.emReposConn, srcDbTargetName, srcDbTargetType)) {
      String errMsg = "Invalid source database target " + srcDbTargetName + " (" + srcDbTargetType + ").";
      s_log.severe(errMsg);
      throw new Exception(errMsg);
    }

    // Database Login Validation.
    String dbCred = null;
    String[] dbCredArr = new String[2];
    if (ConfigDataUtil.isNullOrEmpty(inputParams.get("SOURCE_DATABASE_CREDENTIALS"))) {
      logValidation("SOURCE_DATABASE_LOGIN_VALIDATION",
          TTSValidationResult.VALIDATION_STATUS.BLOCKER, "DATABASE_CREDENTIAL_EMPTY");
      dbCredValid.set(false);
    } else {
      dbCred = inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString();
      dbCredArr = dbCred.split(":");
      try {
        ConsValidationUtils.validateSourceDBCredentials(dbCredArr[0], dbCredArr[1]);
        // Both the credential itself and its SYSDBA use on this target must pass; the name and
        // owner are given in opposite orders to the two calls.
        ConsValidationUtils.validateSysdbaCred(srcDbTargetName, srcDbTargetType, dbCredArr[1], dbCredArr[0]);
        dbCredValid.set(true);
        logValidation("SOURCE_DATABASE_LOGIN_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
            "DATABASE_LOGIN_SUCCESS");
      } catch (ConsolidationValidationException e) {
        dbCredValid.set(false);
        // The exception's localized text becomes the message, whereas the destination side logs a
        // fixed message id.
        StringBuffer errMsg = new StringBuffer(e.getLocalizedMessage());
        logValidation("SOURCE_DATABASE_LOGIN_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, errMsg);
      }
    }

    String hostCred = null;
    String[] hostCredArr = new String[2];
    String hostName = null;
    if (ConfigDataUtil.isNullOrEmpty(inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL"))) {
      hostCredValid.set(false);
      logValidation("SOURCE_TARGET_LOGIN_VALIDATION",
          TTSValidationResult.VALIDATION_STATUS.BLOCKER, "SOURCE_DB_HOST_CRED_EMPTY");
    } else {
      hostCred = inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString();
      hostCredArr = hostCred.split(":");
      // The host credential is validated against the host that runs the source database.
      hostName = ExecutionUtils.getHostName(emReposConn, srcDbTargetName, srcDbTargetType);
      try {
        ConsValidationUtils.validateSourceHostCredentials(hostName, hostCredArr[0], hostCredArr[1]);
        hostCredValid.set(true);
        logValidation("SOURCE_TARGET_LOGIN_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
            "TARGET_LOGIN_SUCCESS");
      } catch (ConsolidationValidationException e) {
        hostCredValid.set(false);
        StringBuffer errMsg = new StringBuffer(e.getLocalizedMessage());
        logValidation("SOURCE_TARGET_LOGIN_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, errMsg);
      }
    }

    // Database Status Validation.
    boolean dbStatusValid = true;
    StringBuffer dbStatusSuccessValidationMsg = new StringBuffer();
    StringBuffer dbStatusFailureValidationMsg = new StringBuffer();
    List<String> validStates = new ArrayList<>();
    List<String> inValidStates = new ArrayList<>();
    List<String> notVerifiedStates = new ArrayList<>();

    // Archive log / noarchive validation.
    if (dbCredValid.get()) {
      // Archive-log and read-write checks each report failure through an exception; a failure adds
      // the state to the invalid list while the other check still runs.
      try {
        ConsValidationUtils.validateArchiveLogMode(emReposConn, srcDbTargetName, srcDbTargetType, dbCredArr[1],
            dbCredArr[0], ConsValidationUtils.getMessage("ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME"));
        validStates.add(ARCHIVELOG_MODE);
      } catch (ConsolidationValidationException ex) {
        s_log.severe("ARCHIVELOG mode validation result: " + ex.getLocalizedMessage());
        dbStatusValid = false;
        inValidStates.add(ARCHIVELOG_MODE);
      }
      // Read/Write status validation.
      try {
        ConsValidationUtils.validateReadWriteModeForDB(emReposConn, srcDbTargetName, srcDbTargetType, dbCredArr[1],
            dbCredArr[0]);
        validStates.add(READ_WRITE_MODE);
      } catch (ConsolidationValidationException ex) {
        s_log.severe("Read-write mode validation result: " + ex.getLocalizedMessage());
        dbStatusValid = false;
        inValidStates.add(READ_WRITE_MODE);
      }
    } else {
      dbStatusValid = false;
      notVerifiedStates.add(ARCHIVELOG_MODE);
    }
    // PASS lists the states that held; otherwise a BLOCKER combines failed and unverified states
    // into one message.
    if (dbCredValid.get() && dbStatusValid) {
      constructMessage(dbStatusSuccessValidationMsg, "DATABASE_STATUS_VALIDATION_SUCCESS", String.join(",", validStates));
      logValidation("SOURCE_DATABASE_STATUS_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
          dbStatusSuccessValidationMsg);
    } else {
      if (!inValidStates.isEmpty()) {
        constructMessage(dbStatusFailureValidationMsg, "DATABASE_STATUS_VALIDATION_FAILED", String
            .join(",", inValidStates));
      }
      if (!notVerifiedStates.isEmpty()) {
        constructMessage(dbStatusFailureValidationMsg, "DATABASE_STATUS_VALIDATION_NOT_VERIFIED", String.join(",",
            notVerifiedStates));
      }
      logValidation("SOURCE_DATABASE_STATUS_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
          dbStatusFailureValidationMsg);
    }

    // DBControl Objects Validation.
    if (dbCredValid.get()) {
      String sourceDbVersion = ConsValidationUtils.getDatabaseVersion(emReposConn,
          srcDbTargetName,
          srcDbTargetType);
      if (sourceDbVersion.startsWith("11")) {

        if (ConsValidationUtils
            .isDbControlObjectsExistInSource(emReposConn, srcDbTargetName, srcDbTargetType, dbCredArr[1], dbCredArr[0])) {
          logValidation("SOURCE_DATABASE_DBCONTROL_VALIDATION", TTSValidationResult.VALIDATION_STATUS.WARNING,
              "DBCONTROL_VALIDATION_WARNING");
        } else {
          logValidation("SOURCE_DATABASE_DBCONTROL_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
              "DBCONTROL_VALIDATION_SUCCESS");
        }


        //Apex compatibility Validation
        String destDbVersion = ConsValidationUtils
            .getDatabaseVersion(emReposConn, inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
                inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString());
        if (ConsValidationUtils.isSourceDbApexVersionCompatibleWithTargetDb(emReposConn, srcDbTargetName, srcDbTargetType,
            dbCredArr[1], dbCredArr[0], destDbVersion)) {
          logValidation("APEX_COMPATIBILITY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
              "APEX_COMPATIBILITY_VALIDATION_SUCCESS");
        } else {
          logValidation("APEX_COMPATIBILITY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.WARNING,
              "APEX_COMPATIBILITY_VALIDATION_WARNING");
        }
      }
    }

    // OS Auth Validation.
    if (hostCredValid.get()) {
      // The rsync and glogin checks run only once OS authentication is confirmed, and a missing
      // rsync is just informational.
      if (ExecutionUtils
          .isOsAuthEnable(emReposConn, hostCredArr[0], inputParams, hostCredArr[1], srcDbTargetName, srcDbTargetType)) {
        logValidation("SOURCE_TARGET_DB_OS_AUTH_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
            "SRC_OS_AUTH_ENABLED");
        // Check for rsync tool
        EMCredentialReference hostCredRef =
            ConfigDataUtil.getCredentialReference(hostCred, srcDbTargetName, srcDbTargetType, null);
        if (ConfigDataUtil.isNullOrEmpty(ConfigUtil.checkToolAvailabilityOnHost(hostCredRef, hostName,
            ConfigUtil.OS_TOOL.RSYNC))) {
          logValidation("SOURCE_TARGET_RSYNC_VALIDATION", TTSValidationResult.VALIDATION_STATUS.INFORMATIONAL,
              "RSYNC_AUTH_DISABLED");
        }
        validateSourceGloginSql(inputParams);
      } else {
        logValidation("SOURCE_TARGET_DB_OS_AUTH_VALIDATION", TTSValidationResult.VALIDATION_STATUS.FATAL,
            "SRC_OS_AUTH_DISABLED");
      }
    }
  }

  /**
   * Destination counterpart of validateSource. It checks archive-log mode but not read-write mode,
   * has no DBControl or APEX checks, and logs fixed message ids on login failure.
   */
  private void validateDestination(Map<String, Object> inputParams, AtomicBoolean hostCredValid,
      AtomicBoolean dbCredValid) throws Exception {
    // Check if target is monitored by EM.
    String destDbTargetName = (String) inputParams.get("DESTINATION_HOST_TARGET_NAME");
    String destDbTargetType = (String) inputParams.get("DESTINATION_HOST_TARGET_TYPE");
    if (!DLMCommonUtil.isTargetMonitoredByEM(this.emReposConn, destDbTargetName, destDbTargetType)) {
      String errMsg = "Invalid destination database target " + destDbTargetName + " (" + destDbTargetType + ").";
      s_log.severe(errMsg);
      throw new Exception(errMsg);
    }

    // Database Login Validation.
    String dbCred = null;
    String[] dbCredArr = new String[2];
    if (ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_DATABASE_CREDENTIAL"))) {
      logValidation("DESTINATION_DATABASE_LOGIN_VALIDATION",
          TTSValidationResult.VALIDATION_STATUS.BLOCKER, "DATABASE_CREDENTIAL_EMPTY");
      dbCredValid.set(false);
    } else {
      dbCred = inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString();
      dbCredArr = dbCred.split(":");
      try {
        ConsValidationUtils.validateSourceDBCredentials(dbCredArr[0], dbCredArr[1]);
        ConsValidationUtils.validateSysdbaCred(destDbTargetName, destDbTargetType, dbCredArr[1], dbCredArr[0]);
        dbCredValid.set(true);
        logValidation("DESTINATION_DATABASE_LOGIN_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
            "DATABASE_LOGIN_SUCCESS");
      } catch (ConsolidationValidationException ex) {
        logValidation("DESTINATION_DATABASE_LOGIN_VALIDATION",
            TTSValidationResult.VALIDATION_STATUS.BLOCKER, "DATABASE_CREDENTIAL_INVALID");
        dbCredValid.set(false);
      }
    }

    String hostCred = null;
    String[] hostCredArr = new String[2];
    String hostName = null;
    if (ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL"))) {
      logValidation("DESTINATION_TARGET_LOGIN_VALIDATION",
          TTSValidationResult.VALIDATION_STATUS.BLOCKER, "DEST_DB_HOST_CRED_EMPTY");
      hostCredValid.set(false);
    } else {
      hostCred = inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString();
      hostCredArr = hostCred.split(":");
      // The host credential is validated against the host that runs the destination database.
      hostName = ExecutionUtils.getHostName(emReposConn, destDbTargetName, destDbTargetType);
      try {
        ConsValidationUtils.validateSourceHostCredentials(hostName, hostCredArr[0], hostCredArr[1]);
        hostCredValid.set(true);
        logValidation("DESTINATION_TARGET_LOGIN_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
            "TARGET_LOGIN_SUCCESS");
      } catch (ConsolidationValidationException ex) {
        hostCredValid.set(false);
        logValidation("DESTINATION_TARGET_LOGIN_VALIDATION",
            TTSValidationResult.VALIDATION_STATUS.BLOCKER, "DEST_DB_HOST_CRED_INVALID");
      }
    }

    // Database Status Validation.
    boolean dbStatusValid = true;
    StringBuffer dbStatusSuccessValidationMsg = new StringBuffer();
    StringBuffer dbStatusFailureValidationMsg = new StringBuffer();
    List<String> validStates = new ArrayList<>();
    List<String> inValidStates = new ArrayList<>();
    List<String> notVerifiedStates = new ArrayList<>();

    // Archive log / noarchive validation.
    if (dbCredValid.get()) {
      try {
        ConsValidationUtils.validateArchiveLogMode(emReposConn, destDbTargetName, destDbTargetType, dbCredArr[1],
            dbCredArr[0],
            ConsValidationUtils.getMessage("ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME"));
        validStates.add(ARCHIVELOG_MODE);
      } catch (ConsolidationValidationException ex) {
        dbStatusValid = false;
        inValidStates.add(ARCHIVELOG_MODE);
      }
    } else {
      dbStatusValid = false;
      notVerifiedStates.add(ARCHIVELOG_MODE);
    }
    if (dbCredValid.get() && dbStatusValid) {
      constructMessage(dbStatusSuccessValidationMsg, "DATABASE_STATUS_VALIDATION_SUCCESS", String.join(",", validStates));
      logValidation("DESTINATION_DATABASE_STATUS_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
          dbStatusSuccessValidationMsg);
    } else {
      if (!inValidStates.isEmpty()) {
        constructMessage(dbStatusFailureValidationMsg, "DATABASE_STATUS_VALIDATION_FAILED", String
            .join(",", inValidStates));
      }
      if (!notVerifiedStates.isEmpty()) {
        constructMessage(dbStatusFailureValidationMsg, "DATABASE_STATUS_VALIDATION_NOT_VERIFIED", String.join(",",
            notVerifiedStates));
      }
      logValidation("DESTINATION_DATABASE_STATUS_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
          dbStatusFailureValidationMsg);
    }

    // OS Auth Validation.
    if (hostCredValid.get()) {
      if (ExecutionUtils.isOsAuthEnable(emReposConn, hostCredArr[0], inputParams, hostCredArr[1], destDbTargetName,
          destDbTargetType)) {
        logValidation("DESTINATION_TARGET_DB_OS_AUTH_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
            "DEST_OS_AUTH_ENABLED");
        // Check for rsync tool
        EMCredentialReference hostCredRef =
            ConfigDataUtil.getCredentialReference(hostCred, destDbTargetName, destDbTargetType, null);
        if (ConfigDataUtil.isNullOrEmpty(ConfigUtil.checkToolAvailabilityOnHost(hostCredRef, hostName,
            ConfigUtil.OS_TOOL.RSYNC))) {
          logValidation("DESTINATION_TARGET_RSYNC_VALIDATION", TTSValidationResult.VALIDATION_STATUS.INFORMATIONAL,
              "RSYNC_AUTH_DISABLED");
        }
        validateDestinationGloginSql(inputParams);
      } else {
        logValidation("DESTINATION_TARGET_DB_OS_AUTH_VALIDATION", TTSValidationResult.VALIDATION_STATUS.FATAL,
            "DEST_OS_AUTH_DISABLED");
      }
    }
  }

  /**
   * Returns true once the source working directory passes the format, existence, permission and
   * uniqueness checks; the staging-host and sharedness results are logged but do not change the
   * return value. A blank directory is first replaced by the host's stage directory. SQL and
   * credential errors are rethrown as ConsolidationValidationException.
   */
  private boolean validateSrcWrkDirOrAssignDefaultValue(Map<String, Object> inputParams, boolean hostCredValid,
      boolean dbCredsValid) {
    try {
      if (!dbCredsValid || !hostCredValid) {
        return false;
      }

      // Assign default working directory name if it is not provided.
      String srcHostName = ExecutionUtils.getHostName(emReposConn, inputParams.get("SOURCE_DB_TARGET_NAME").toString(),
          inputParams.get("SOURCE_DB_TARGET_TYPE").toString());
      if (ConfigDataUtil.isNullOrEmpty(inputParams.get("SOURCE_WORKING_DIRECTORY"))) {
        String stgDir = ConfigUtil.getStageDirectory(emReposConn, srcHostName);
        // Written back into inputParams, so the disk-space, permission and sharedness checks use
        // this default.
        inputParams.put("SOURCE_WORKING_DIRECTORY", stgDir);
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "WARNING_STG_DIR_USAGE", stgDir);
        logValidation("SOURCE_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.WARNING,
            msg);
      }

      String dirPath = inputParams.get("SOURCE_WORKING_DIRECTORY").toString();
      boolean isPathValid = ExecutionUtils.isValidPathFormat(dirPath, false);
      if (!isPathValid) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "DIR_CHECK_PATH_FORMAT_ERROR", inputParams.get("SOURCE_WORKING_DIRECTORY").toString());
        logValidation("SOURCE_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
            msg);
        return false;
      }
      String[] hostCredArr = inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString().split(":");
      // dirExists reports -1 for an error it could not classify and 1 for a missing directory; any
      // other value lets the checks continue.
      int exitVal = ExecutionUtils.dirExists(emReposConn, inputParams.get("SOURCE_DB_TARGET_NAME").toString(),
          inputParams.get("SOURCE_DB_TARGET_TYPE").toString(), hostCredArr[0], hostCredArr[1],
          inputParams.get("SOURCE_WORKING_DIRECTORY").toString());

      if (exitVal == -1) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "DIR_CHECK_UNKNOWN_ERROR", inputParams.get("SOURCE_WORKING_DIRECTORY").toString(),
            srcHostName);
        logValidation("SOURCE_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
            msg);
        return false;
      }
      if (exitVal == 1) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "DIR_CHECK_DOES_NOTEXIST_ERROR",
            inputParams.get("SOURCE_WORKING_DIRECTORY").toString(), srcHostName);
        logValidation("SOURCE_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
            msg);
        return false;
      }
      // validate working dir permissions
      ValidationResult res = validateSourceDirPermissions(inputParams);
      // A failed permission check logs the validator's full message text.
      if (!res.getResult()) {
        logValidation("SOURCE_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
            new StringBuffer(res.getEntireMessage()));
        return false;
      }
      // check uniqueness of the directory on a target
      if (!validateUniqueDirUse(inputParams.get("SOURCE_DB_TARGET_NAME").toString(),
          inputParams.get("SOURCE_WORKING_DIRECTORY").toString())) {
        // Reached when the same directory was already claimed for this source target earlier in
        // the run.
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "UNIQUE_DIR_ERROR",
            inputParams.get("SOURCE_WORKING_DIRECTORY").toString(), inputParams
            .get("SOURCE_DB_TARGET_NAME").toString());
        logValidation("SOURCE_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
            msg);
        return false;
      }
      StringBuffer successMsg = new StringBuffer();
      constructMessage(successMsg, "WORKING_DIR_VALIDATION_SUCCESS",
          inputParams.get("SOURCE_WORKING_DIRECTORY").toString());
      logValidation("SOURCE_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
          successMsg);
      // Check for source_working directory privs on staging host
      String stagingHostName = (String) inputParams.get("STAGING_HOST_NAME");
      // With a staging host named, the working directory must also be readable and writable there,
      // and a failure is logged as a BLOCKER. The HostCredsNormal set is passed alongside a
      // credential name that is null when STAGING_CRED_NAME is empty.
      if (!ConfigDataUtil.isNullOrEmpty(stagingHostName)) {
        String stagingCredName = null;
        if (!ConfigDataUtil.isNullOrEmpty(inputParams.get("STAGING_CRED_NAME"))) {
          stagingCredName = inputParams.get("STAGING_CRED_NAME").toString();
        }
        String srcWorkingDirectory = inputParams.get("SOURCE_WORKING_DIRECTORY").toString();
        try {
          EMCredentialReference stagingHostCredRef =
              ConfigDataUtil.getCredentialReference(stagingCredName, stagingHostName, "host",
                  "HostCredsNormal");
          ConfigUtil.validateRemotePath(stagingHostName, "host", stagingHostCredRef, srcWorkingDirectory, false,
              true, false, false);
          String mesg = "User has read/write access to the directory '" + srcWorkingDirectory
              + "' on staging host.";
          s_log.severe(mesg);
        } catch (Exception ex) {
          StringBuffer msg = new StringBuffer();
          constructMessage(msg, "DIR_CHECK_DOES_NOTEXIST_ERROR",
              inputParams.get("SOURCE_WORKING_DIRECTORY").toString(), stagingHostName);
          s_log.severe(msg.toString(), ex);
          logValidation("SOURCE_WORKING_DIRECTORY_VALIDATION",
              TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
        }
      }
      // Only RAC sources, or PDBs whose parent is a RAC database, actually get the sharedness
      // check.
      validateSrcWorkDirSharedness(inputParams);
    } catch (SQLException ex) {
      throw new ConsolidationValidationException(ex);
    } catch (EMCredentialException ex) {
      throw new ConsolidationValidationException(ex);
    }

    return true;
  }

  /**
   * Runs FileValidator on the source working directory, requiring it to exist and be readable and
   * writable using both credentials; validation, credential and SQL errors come back as
   * ConsolidationValidationException.
   */
  private ValidationResult validateSourceDirPermissions(Map<String, Object> inputParams) throws SQLException,
      EMCredentialException {
    try {
      EMCredentialReference hostCredRef =
          ConfigDataUtil
              .getCredentialReference(inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString(),
                  inputParams.get("SOURCE_DB_TARGET_NAME").toString(),
                  inputParams.get("SOURCE_DB_TARGET_TYPE").toString(), null);
      EMCredentialReference dbCredRef =
          ConfigDataUtil
              .getCredentialReference(inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString(),
                  inputParams.get("SOURCE_DB_TARGET_NAME").toString(),
                  inputParams.get("SOURCE_DB_TARGET_TYPE").toString(), null);
      ValidationContext context = new ValidationContext();
      context.put("ENTITY_TYPE", "DIRECTORY");
      context.put("DatabaseCredentialsReference", dbCredRef);
      context.put("HostCredentialsReference", hostCredRef);
      context.put("FILE_EXISTENCE_MANDATORY", "YES");
      context.setTargetName(inputParams.get("SOURCE_DB_TARGET_NAME").toString());
      context.setTargetType(inputParams.get("SOURCE_DB_TARGET_TYPE").toString());
      context.put("PERM_TO_CHECK", "RW");
      String loc = inputParams.get("SOURCE_WORKING_DIRECTORY").toString();
      context.put("FILE_PATH", loc);
      FileValidator permVldtr = new FileValidator(context);
      return permVldtr.validate();
    } catch (oracle.sysman.emo.validation.ValidationException ve) {
      throw new ConsolidationValidationException(ve);
    } catch (EMCredentialException ex) {
      throw new ConsolidationValidationException(ex);
    } catch (SQLException ex) {
      throw new ConsolidationValidationException(ex);
    }
  }

  /**
   * Same permission check for the destination, reading the path from the input key named by
   * dirParam.
   */
  private ValidationResult validateDestinationDirPermissions(Map<String, Object> inputParams, String dirParam) {
    try {
      EMCredentialReference hostCredRef =
          ConfigDataUtil.getCredentialReference(inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString(),
              inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
              inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(), null);
      EMCredentialReference dbCredRef =
          ConfigDataUtil.getCredentialReference(inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString(),
              inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
              inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(), null);
      ValidationContext context = new ValidationContext();
      context.put("ENTITY_TYPE", "DIRECTORY");
      context.put("DatabaseCredentialsReference", dbCredRef);
      context.put("HostCredentialsReference", hostCredRef);
      context.put("FILE_EXISTENCE_MANDATORY", "YES");
      context.setTargetName(inputParams.get("DESTINATION_HOST_TARGET_NAME").toString());
      context.setTargetType(inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString());
      context.put("PERM_TO_CHECK", "RW");
      String loc = inputParams.get(dirParam).toString();
      context.put("FILE_PATH", loc);
      FileValidator permVldtr = new FileValidator(context);
      ValidationResult res = permVldtr.validate();
      return res;
    } catch (oracle.sysman.emo.validation.ValidationException ve) {
      throw new ConsolidationValidationException(ve);
    } catch (EMCredentialException ex) {
      throw new ConsolidationValidationException(ex);
    } catch (SQLException ex) {
      throw new ConsolidationValidationException(ex);
    }
  }

  /**
   * Validates where destination datafiles will go, and supplying ASM credentials forces
   * ASM_STORAGE. ASM needs a disk group with a leading plus that exists and is unused. File
   * systems get the storage directory resolved, a leftover-file check and, unless OMF is on, a
   * per-level existence and permission check.
   */
  private void validateStorage(Map<String, Object> inputParams) throws SQLException {
    String hostName = ExecutionUtils.getHostName(emReposConn, inputParams.get("DESTINATION_HOST_TARGET_NAME")
        .toString(), inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString());
    if (!ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_ASM_CREDENTIALS"))) {
      // The destination host name is also written into inputParams whenever ASM credentials are
      // present.
      inputParams.put("STORAGE_TYPE", STORAGE_TYPE.ASM_STORAGE.toString());
      inputParams.put("DESTINATION_HOST_NAME", hostName);
    }
    String storageType = inputParams.get("STORAGE_TYPE").toString();
    // A STORAGE_TYPE other than FILESYSTEM or ASM_STORAGE, in any letter case, blocks and ends the
    // check.
    if (!Arrays.stream(STORAGE_TYPE.values()).anyMatch(st -> st.name().equalsIgnoreCase(storageType))) {
      logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
          "TTS_STORAGE_TYPE_INVALID_ERROR");
      return;
    }
    if (STORAGE_TYPE.ASM_STORAGE.name().equalsIgnoreCase(storageType)) {
      if (ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_ASM_CREDENTIALS"))) {
        logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, "SPECIFY_ASM_CRED");
        return;
      }
      String asmCred = inputParams.get("DESTINATION_ASM_CREDENTIALS").toString();
      String asmCredName = "", asmCredOwner = "";
      if (asmCred.contains(":")) {
        String[] arr = asmCred.split(":");
        asmCredName = arr[0];
        asmCredOwner = arr[1];
      }
      // The ASM connection is closed right after the disk groups are read.
      Connection asmConnection =
          StorageValidation.getASMConnection(hostName, asmCredName, asmCredOwner, emReposConn,
              this.ctx.getServletContext());
      Map<String, Double> diskGroups = null;
      try {
        diskGroups = StorageValidation.getDiskGroups(asmConnection);
      } finally {
        JDBCUtil.close(asmConnection);
      }
      String passedStorageDirectory = inputParams.get("DESTINATION_STORAGE_DIRECTORY").toString();
      // ASM locations must name a disk group with a leading plus, such as +DATA; an empty
      // directory skips this test.
      if (!ExecutionUtils.isEmpty(passedStorageDirectory) && passedStorageDirectory.charAt(0) != '+') {
        logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, "DG_NOT_PER_STANDARD");
        return;
      }
      String diskgroup = StorageValidation.extractDiscGroupName(passedStorageDirectory);
      // When the disk group list could not be read and is null, existence is not checked and only
      // uniqueness is.
      if (diskGroups != null && !diskGroups.containsKey(diskgroup)) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "DG_NOT_EXIST", diskgroup);
        logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
      } else if (!validateUniqueDirUse(hostName, diskgroup)) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "UNIQUE_DIR_ERROR", diskgroup, inputParams
            .get("DESTINATION_HOST_TARGET_NAME").toString());
        logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
      } else {
        logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
            "STORAGE_VALIDATION_SUCCESS");
      }
    } else if (STORAGE_TYPE.FILESYSTEM.name().equalsIgnoreCase(storageType)) {
      // Filesystem specific validation.
      EMConnection destConnection = null;
      EMCredentialReference hostCredRef = null;
      boolean isOMFEnabled = false;
      try {
        String targetName = inputParams.get("DESTINATION_HOST_TARGET_NAME").toString();
        String targetType = inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString();
        String hostCred = inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString();
        String dbCred = inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString();
        String[] dbCredArr = dbCred.split(":");
        hostCredRef = ConfigDataUtil.getCredentialReference(hostCred, targetName, targetType, null);
        destConnection = ExecutionUtils.getTargetDBConnection(emReposConn, targetName, targetType, dbCredArr[0],
            dbCredArr[1], false);
        if (destConnection == null) {
          Exception e = new IllegalArgumentException("Cannot retrieve destination database connection.");
          s_log.severe("Destination database connection error.", e);
          throw e;
        }
        // Overwrites DESTINATION_STORAGE_DIRECTORY with the OMF location or the computed non-OMF
        // location before any path check below reads it.
        setStorageDirectoryForFileTypeStorage(inputParams, destConnection);
        if (!ConfigDataUtil.isNullOrEmpty(MigrationSQLUtil.getOMFInfo(destConnection))) {
          isOMFEnabled = true;
        }
      } catch (Exception ex) {
        // Any failure to connect or to resolve the directory aborts validation as
        // ConsolidationValidationException.
        throw new ConsolidationValidationException(ex);
      } finally {
        JDBCUtil.close(destConnection);
      }
      String ttsPhase = null;
      if (!ConfigDataUtil.isNullOrEmpty(inputParams.get("TTS_PHASE"))) {
        ttsPhase = inputParams.get("TTS_PHASE").toString();
      }
      // The leftover-file check runs when no phase is given, or in the prepare phase with
      // IS_INCREMENTAL_PHASE equal to N.
      if (ConfigDataUtil.isNullOrEmpty(ttsPhase)
          || (ttsPhase.equals("prepare") && "N".equals(inputParams.get("IS_INCREMENTAL_PHASE")))) {
        // USERS_4.xtf, USERS_7.dbf not present check.
        boolean fileExists = true;
        String dbfName = null;
        try {
          String targetName = inputParams.get("DESTINATION_HOST_TARGET_NAME").toString();
          String targetType = inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString();
          String srcDbVersion =
              ConsValidationUtils.getDatabaseVersion(emReposConn, inputParams.get("SOURCE_DB_TARGET_NAME")
                  .toString(), inputParams.get("SOURCE_DB_TARGET_TYPE").toString());
          boolean isVersion11 = false;
          StringTokenizer strToken = new StringTokenizer(srcDbVersion, ".");
          Integer baseVersion = Integer.parseInt(strToken.nextToken());
          if (baseVersion == 11) {
            isVersion11 = true;
          }

          dbfName = isVersion11 ? "USERS_4.xtf" : "USERS_7.dbf";
          String remotePath = inputParams.get("DESTINATION_STORAGE_DIRECTORY") + "/" + dbfName;
          ConfigUtil.validateRemotePath(targetName, targetType, hostCredRef, remotePath, true, true, true, false);
        } catch (RemotePathValidationException rpve) {
          // A RemotePathValidationException means the file is absent, which is the passing case;
          // any other ValidationException leaves fileExists true, so the blocker is still logged.
          s_log.info(dbfName + " does not exist.", new Object[]{rpve});
          fileExists = false;
        } catch (ValidationException ve) {
          s_log.severe("Error while checking for presence of " + dbfName, ve);
        }
        if (fileExists) {
          StringBuffer msg = new StringBuffer();
          constructMessage(msg, "USERS_7_EXISTS", dbfName, inputParams.get("DESTINATION_STORAGE_DIRECTORY"));
          logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
        }
      }

      // With an OMF location, the directory format, existence and permission checks below are
      // skipped.
      if (isOMFEnabled) {
        return;
      }

      // The host's path separator drives both the splitting and the rebuilding of the directory
      // levels below.
      String psep = MigrationSQLUtil.getPathSeparator((EMConnection) emReposConn, inputParams.get("DESTINATION_HOST_TARGET_NAME").toString());
      String storageDir = inputParams.get("DESTINATION_STORAGE_DIRECTORY").toString();
      boolean isPathValid = ExecutionUtils.isValidPathFormat(storageDir, false);
      if (!isPathValid) {
        StringBuffer msg = new StringBuffer();
        constructMessage(msg, "DIR_CHECK_PATH_FORMAT_ERROR", inputParams.get("DESTINATION_STORAGE_DIRECTORY").toString());
        logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
            msg);
        return;
      }
      // Splits the path into its first level and the levels below it; with separator / the path
      // /u01/app/data gives runningDir /u01 and subDirs app and data. A path with no second
      // separator is kept whole.
      int rootParentDirIdentificationIndex = storageDir.indexOf(psep, storageDir.indexOf(psep) + 1);
      rootParentDirIdentificationIndex = (rootParentDirIdentificationIndex == -1) ? storageDir.length() : rootParentDirIdentificationIndex;
      String runningDir = storageDir.substring(0, rootParentDirIdentificationIndex);
      String[] subDirs = Arrays.stream(storageDir.substring(runningDir.length()).split(Pattern.quote(psep))).filter(item -> !item.isEmpty()).toArray(String[]::new);
      // dirNames holds every level from the top down, so the example gives /u01, /u01/app and
      // /u01/app/data.
      String[] dirNames = new String[subDirs.length + 1];
      int i = 0;
      dirNames[i++] = runningDir;
      for (String s : subDirs) {
        runningDir = runningDir + psep + s;
        dirNames[i++] = runningDir;
      }

      Locale locale = NLSUtil.getClientLocale();
      @SuppressWarnings("rawtypes")
      ArrayList arrayList =
        DBVerifyRemoteOp.dirsExistPermission(emReposConn, inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
            inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(), hostCredRef, dirNames, locale);
      // The code reads entry 0 as the exit value and entry 2 as the error text; existence statuses
      // follow from index 3, one per level, and the permission statuses come after them.
      String exitVal = arrayList.get(0).toString();
      String errMsg = arrayList.get(2).toString();
      boolean dirNotExists = false;
      int subDirsPossibilities = dirNames.length;
      if (exitVal.equals("0")) {
        // find the index of the first directory that does not exist
        i = 2;
        // Scans indexes 3 to n+2 for the first NOK, where n is the number of levels; in the
        // example n is 3, so indexes 3, 4 and 5 are read.
        while (i + 1 < subDirsPossibilities + 3) {
          i++;
          if (arrayList.get(i).toString().equals("NOK")) {
            dirNotExists = true;
            break;
          }
        }
        StringBuffer dirPermissionFailedMsg = new StringBuffer();
        boolean dirPermission;
        if (dirNotExists) {
          // For a missing level at index i, this reads the permission entry of the level above it.
          // In the example, /u01/app missing gives i=4 and reads index 6, the entry for /u01,
          // which is also the directory named in the message.
          int indexOfDirPermission = i + dirNames.length - 1;
          String dirPermissionStatus = arrayList.get(indexOfDirPermission).toString();
          dirPermission = dirPermissionStatus.equals("OK");
          if (!dirPermission) {
            constructMessage(dirPermissionFailedMsg, "DIR_CREATE_PERMISSION_FAILED", inputParams
                .get("DESTINATION_STORAGE_DIRECTORY").toString(), dirNames[i - 3 - 1], inputParams
                .get("DESTINATION_HOST_TARGET_NAME").toString());
          }
        } else {
          // When every level exists, the last entry is read as the permission of the full path.
          String dirPermissionStatus = arrayList.get(arrayList.size() - 1).toString();
          dirPermission = dirPermissionStatus.equals("OK");
          if (!dirPermission) {
            constructMessage(dirPermissionFailedMsg, "WORKING_DIR_READ_WRITE_FAILED", inputParams
                .get("DESTINATION_STORAGE_DIRECTORY").toString(), inputParams
                .get("DESTINATION_HOST_TARGET_NAME").toString());
          }
        }
        // Uniqueness is checked only once permissions pass, keyed by the destination target name.
        if (dirPermission) {
          if (validateUniqueDirUse(inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(), inputParams
              .get("DESTINATION_STORAGE_DIRECTORY").toString())) {
            logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
                "STORAGE_VALIDATION_SUCCESS");
          } else {
            StringBuffer msg = new StringBuffer();
            constructMessage(msg, "UNIQUE_DIR_ERROR", inputParams.get("DESTINATION_STORAGE_DIRECTORY")
                .toString(), inputParams.get("DESTINATION_HOST_TARGET_NAME").toString());
            logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, msg);
          }
        } else {
          logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
              dirPermissionFailedMsg);
        }
      } else {
        // A non-zero exit value reports the returned error text as the blocker.
        logValidation("STORAGE_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER, new StringBuffer(errMsg));
      }
    }
  }

  /**
   * Set storage directory depending on whether the destination is OMF based.
   */
  private void setStorageDirectoryForFileTypeStorage(Map<String, Object> inputParams, EMConnection destConnection)
      throws Exception {
    // A non-empty OMF location always wins over a passed directory, which is only logged as a
    // warning and then replaced.
    String omfLoc = MigrationSQLUtil.getOMFInfo(destConnection);
    if (!ConfigDataUtil.isNullOrEmpty(omfLoc)) {
      if (!ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_STORAGE_DIRECTORY"))) {
        s_log.warning("Ignoring passed storage directory location: "
            + inputParams.get("DESTINATION_STORAGE_DIRECTORY").toString() + " as destination is OMF based");
      }
      setInputParam(inputParams, "DESTINATION_STORAGE_DIRECTORY", omfLoc);
    } else {
      setInputParam(inputParams, "DESTINATION_STORAGE_DIRECTORY",
          getStorageDirectoryForNonOmfFileSystem(inputParams, destConnection));
    }
  }

  /**
   * Computes the storage directory when OMF is off. Database and RAC targets keep a passed
   * directory or build one from the default datafile area, a slash and the new PDB name. An
   * existing PDB target ignores the passed directory and uses the default datafile area after
   * switching the session to the PDB's service. Other target types return an empty string.
   */
  private String getStorageDirectoryForNonOmfFileSystem(Map<String, Object> inputParams, EMConnection destConnection)
      throws Exception {
    String targetName = inputParams.get("DESTINATION_HOST_TARGET_NAME").toString();
    String targetType = inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString();
    String finalStorageLocation = "";
    if ("oracle_database".equals(targetType) || "rac_database".equals(targetType)) {
      String pdbName = (String) inputParams.get("NEW_PDB_NAME");
      if (!ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_STORAGE_DIRECTORY"))) {
        finalStorageLocation = inputParams.get("DESTINATION_STORAGE_DIRECTORY").toString();
      } else {
        if (ConfigDataUtil.isNullOrEmpty(pdbName)) {
          Exception e = new IllegalArgumentException("PDB name should not be null or empty");
          s_log.severe("PDB name error.", e);
          throw e;
        }
        String cdbDatafileLocation = MigrationSQLUtil.getDefaultCdbDatafileArea(destConnection);
        // For example, an area of /u02/oradata and the PDB name SALES give /u02/oradata/SALES.
        finalStorageLocation = cdbDatafileLocation + DIRECTORY_SEPARATOR + pdbName;
      }
    }
    if ("oracle_pdb".equals(targetType)) {
      if(!ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_STORAGE_DIRECTORY"))){
        s_log.warning("Ignoring passed storage directory location: " + inputParams
                .get("DESTINATION_STORAGE_DIRECTORY").toString() + " as destination is existing PDB");
      }

          String pdbServiceName = oracle.sysman.emInternalSDK.db.TargetUtils.getServiceName(targetName, targetType,
              emReposConn);
          s_log.severe("serviceName for oracle_pdb type: " + pdbServiceName);
          // When the session switch fails, the location stays empty and the check below throws.
          boolean pdbSession = MigrationSQLUtil.setPDBSession(destConnection, pdbServiceName.toUpperCase());
          String datafileLocation = "";
          if (pdbSession) {
            datafileLocation = MigrationSQLUtil.getDefaultCdbDatafileArea(destConnection);
          }
          finalStorageLocation = datafileLocation;
          if(ConfigDataUtil.isNullOrEmpty(finalStorageLocation)) {
              Exception e = new IllegalArgumentException(
                      "destination storage directory should not be null or empty");
              s_log.severe("destination storage directory should not be null or empty.", e);
              throw e;
          }
      }
    return finalStorageLocation;
  }

  /**
   * Set a parameter to the input map.
   * 
   * @param inputParams the input parameters
   * @param varName the name of the parameter
   * @param varVal the value of the parameter
   */
  protected void setInputParam(Map<String, Object> inputParams, String varName, Object varVal) {
    // Null or empty names and null values are skipped; an exception from put, such as one from a
    // read-only map, is only logged as a warning.
    try {
      if (!ConfigDataUtil.isNullOrEmpty(varName) && varVal != null && inputParams != null) {
        inputParams.put(varName, varVal);
      }
    } catch (Exception e) {
      s_log.warning("setinputparam", e);
    }
  }

  /**
   * Records dirName for targetName and returns true on first use, while a repeat of the same pair
   * returns false. Matching is exact, so /u01/work and /u01/work/ count as different. Each call
   * with a new pair also claims it, so call order decides which check reports a clash.
   */
  private boolean validateUniqueDirUse(String targetName, String dirName) {
    if (!uniqueDirValueMap.containsKey(targetName)) {
      uniqueDirValueMap.put(targetName, new ArrayList<String>());
      uniqueDirValueMap.get(targetName).add(dirName);
    } else {
      if (uniqueDirValueMap.get(targetName).contains(dirName))
        return false;
      else
        uniqueDirValueMap.get(targetName).add(dirName);
    }
    return true;
  }

  /**
   * Destination counterpart of the source working-directory check: it returns false as soon as one
   * step fails and ends with the sharedness check when all pass. Host-name lookup errors are
   * rethrown as ConsolidationValidationException.
   */
  private boolean validateDestWrkDirOrAssignDefaultValue(Map<String, Object> inputParams, boolean hostCredValid,
      boolean dbCredValid) {
    if (!dbCredValid || !hostCredValid) {
      return false;
    }
    String destHostName = null;
    try {
      destHostName =
          ExecutionUtils.getHostName(emReposConn, inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
              inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString());
    } catch (SQLException e) {
      s_log.severe("Error while getting destination host name: " + e.getMessage());
      throw new ConsolidationValidationException(e);
    }
    // Assign default working directory name if it is not provided
    if (ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_WORKING_DIRECTORY"))) {
      String stgDir =
          ConfigUtil.getStageDirectory(emReposConn, destHostName);
      inputParams.put("DESTINATION_WORKING_DIRECTORY", stgDir);
      StringBuffer msg = new StringBuffer();
      constructMessage(msg, "WARNING_STG_DIR_USAGE", stgDir);
      logValidation("DESTINATION_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.WARNING,
          msg);
    }

    String dirPath = inputParams.get("DESTINATION_WORKING_DIRECTORY").toString();
    boolean isPathValid = ExecutionUtils.isValidPathFormat(dirPath, false);
    if (!isPathValid) {
      StringBuffer msg = new StringBuffer();
      constructMessage(msg, "DIR_CHECK_PATH_FORMAT_ERROR", inputParams.get("DESTINATION_WORKING_DIRECTORY").toString());
      logValidation("DESTINATION_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
          msg);
      return false;
    }

    String hostCred = inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString();
    String[] hostCredArr = hostCred.split(":");
    int exitVal = ExecutionUtils.dirExists(emReposConn, inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
        inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(), hostCredArr[0], hostCredArr[1],
        inputParams.get("DESTINATION_WORKING_DIRECTORY").toString());
    if (exitVal == -1) {
      StringBuffer msg = new StringBuffer();
      constructMessage(msg, "DIR_CHECK_UNKNOWN_ERROR", inputParams.get("DESTINATION_WORKING_DIRECTORY").toString(),
          destHostName);
      logValidation("DESTINATION_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
          msg);
      return false;
    }
    if (exitVal == 1) {
      StringBuffer msg = new StringBuffer();
      constructMessage(msg, "DIR_CHECK_DOES_NOTEXIST_ERROR", inputParams.get("DESTINATION_WORKING_DIRECTORY")
          .toString(), destHostName);
      logValidation("DESTINATION_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
          msg);
      return false;
    }
    // validate working dir permissions
    ValidationResult res = validateDestinationDirPermissions(inputParams, "DESTINATION_WORKING_DIRECTORY");
    if (!res.getResult()) {
      logValidation("DESTINATION_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
          new StringBuffer(res.getEntireMessage()));
      return false;
    }
    // check uniqueness of the dir on a target
    if (!validateUniqueDirUse(inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(), inputParams
        .get("DESTINATION_WORKING_DIRECTORY").toString())) {
      StringBuffer msg = new StringBuffer();
      constructMessage(msg, "UNIQUE_DIR_ERROR", inputParams.get("DESTINATION_WORKING_DIRECTORY").toString(),
          inputParams.get("DESTINATION_HOST_TARGET_NAME").toString());
      logValidation("DESTINATION_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
          msg);
      return false;
    }
    StringBuffer successMsg = new StringBuffer();
    constructMessage(successMsg, "WORKING_DIR_VALIDATION_SUCCESS", inputParams
        .get("DESTINATION_WORKING_DIRECTORY").toString());
    logValidation("DESTINATION_WORKING_DIRECTORY_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
        successMsg);
    validateDestWorkDirSharedness(inputParams);
    return true;
  }

  /**
   * Returns true when the target name or type is null. Otherwise the credential id is looked up
   * first, so a credential that does not exist yields false through CredentialNotFound. After
   * that, a null or GET_CREDENTIAL permission returns true, and any other permission is checked
   * against the authorization service. Other credential errors propagate.
   */
  private boolean _checkCredentialPriv(EMAuthzService authzSvc, String targetName, String targetType,
      String permission, String credName) throws Exception {
    if (targetName == null || targetType == null) {
      return true;
    }
    try {
      String credGuid = null;
      if (credName != null) {
        credGuid = _getCredGuid(credName);
      }
      if (permission == null || permission.equals("GET_CREDENTIAL")) {
        return true;
      }
      CredentialPermission credPrivilege = new CredentialPermission(credGuid, permission);
      if (authzSvc.checkEMPermission(credPrivilege)) {
        return true;
      }
    } catch (EMCredentialException e) {
      EMCredentialException.ErrorCode code = e.getErrorCode();
      if (code == EMCredentialException.ErrorCode.CredentialNotFound) {
        return false;
      } else {
        throw e;
      }
    }
    return false;
  }

  /**
   * Returns true when the name or type is null; otherwise returns the authorization service's
   * answer for that target privilege.
   */
  private boolean _checkTargetPriv(EMAuthzService authzSvc, String targetName, String targetType, String permission) {
    if (targetName == null || targetType == null) {
      return true;
    }
    TargetPermission targetPrivilege = new TargetPermission(targetType, targetName, permission);
    if (!authzSvc.checkEMPermission(targetPrivilege)) {
      return false;
    }
    return true;
  }

  /**
   * Resolves a name:owner string to a credential id, passing owner first and name second; for
   * example, CRED1:ADMIN1 calls getCredentialId with ADMIN1 and then CRED1. Malformed input
   * returns null.
   */
  private String _getCredGuid(String credFullName) throws Exception {
    String[] pair = _parseCredName(credFullName);
    if (pair != null && pair.length == 2) {
      EMCredentialService credSvc = EMSecurityContext.getCredentialService();
      return credSvc.getCredentialId(pair[1], pair[0]);
    }
    return null;
  }

  /**
   * Requires exactly two colon-separated parts: a:b gives [a, b], while a, a:b:c or null give
   * null.
   */
  private String[] _parseCredName(String credFullName) {
    if (credFullName == null) {
      return null;
    }
    String[] pair = credFullName.split(":");
    if (pair.length != 2) {
      return null;
    }
    return pair;
  }

  /**
   * Appends the localized text for msgId with params, putting a comma before it when the buffer
   * already holds text, so two calls give first,second. This is how several findings merge into
   * one message.
   */
  private void constructMessage(StringBuffer msgBuffer, String msgId, Object... params) {
    if (msgBuffer.toString().isEmpty()) {
      msgBuffer.append(ConsValidationUtils.getMessage(msgId, params));
    } else {
      msgBuffer.append(",");
      msgBuffer.append(ConsValidationUtils.getMessage(msgId, params));
    }
  }

  /**
   * Fills any null database or host credential name in the payload's source and destination
   * entries from the matching name:owner input, keeping only the first two colon-separated parts.
   */
  private void setPreferredCredsValue(CloudMigrateInfo input, Map<String, Object> inputParams) {
    for (LiftInfo lift : input.getSource()) {
      DatabaseInfo dbInfo = lift.getDatabaseInfo();
      if (dbInfo.getDbCredName() == null) {
        String dbCred = inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString();
        String[] dbCredArr = dbCred.split(":");
        dbInfo.setDbCredName(dbCredArr[0] + ":" + dbCredArr[1]);
      }
      if (dbInfo.getHostCredName() == null) {
        String hostCred = inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString();
        String[] hostCredArr = hostCred.split(":");
        dbInfo.setHostCredName(hostCredArr[0] + ":" + hostCredArr[1]);
      }
    }
    for (ShiftInfo shift : input.getDestination()) {
      DatabaseInfo dbInfo = shift.getDatabaseInfo();
      if (dbInfo.getDbCredName() == null) {
        String dbCred = inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString();
        String[] dbCredArr = dbCred.split(":");
        dbInfo.setDbCredName(dbCredArr[0] + ":" + dbCredArr[1]);
      }
      if (dbInfo.getHostCredName() == null) {
        String hostCred = inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString();
        String[] hostCredArr = hostCred.split(":");
        dbInfo.setHostCredName(hostCredArr[0] + ":" + hostCredArr[1]);
      }
    }
  }

  /**
   * Runs only when TABLESPACE_LIST is given. For each listed tablespace found in the owner map,
   * owners other than a lone SYS matter. A destination of any type other than oracle_pdb rejects
   * the tablespace outright, while an oracle_pdb destination requires every owner to exist as a
   * user in that PDB. The destination connection is opened only when first needed.
   */
  private void validateTablespaceOwners(Map<String, Object> inputParams) throws Exception {
    boolean isTablespaceOwnerValid = true;
    List<String> inputTableSpaceList = new ArrayList<>();
    // If tablespace list is passed
    if (!ConfigDataUtil.isNullOrEmpty(inputParams.get("TABLESPACE_LIST"))) {
      inputTableSpaceList = Arrays.asList(inputParams.get("TABLESPACE_LIST").toString().split(","));
      StringBuffer tablespaceOwnerFailedMessage = new StringBuffer();
      Connection srcDbConn = null;
      Connection destDbConn = null;
      String srcTargetName = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
      String srcTargetType = inputParams.get("SOURCE_DB_TARGET_TYPE").toString();
      String srcDbCred = inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString();
      String[] srcDbCredArr = srcDbCred.split(":");
      String destTargetName = inputParams.get("DESTINATION_HOST_TARGET_NAME").toString();
      String destTargetType = inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString();
      String destDbCred = inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString();
      String[] destDbCredArr = destDbCred.split(":");
      try {
        srcDbConn =
            ExecutionUtils.getTargetDBConnection(emReposConn, srcTargetName, srcTargetType, srcDbCredArr[0],
                srcDbCredArr[1], true);
        Map<String, List<String>> tablespaceOwnerMap = ExecutionUtils.getTablespaceOwners(srcDbConn);
        for (String tableSpace : inputTableSpaceList) {
          if (tablespaceOwnerMap.containsKey(tableSpace)) {
            List<String> tblsOwners = tablespaceOwnerMap.get(tableSpace);
            // Ignore if tablespace has no owners or only SYS as owner.
            if (!ConfigDataUtil.isNullOrEmpty(tblsOwners)) {
              // For example, owners [SYS] are skipped, while [SYS, HR] are checked.
              if (tblsOwners.size() == 1 && tblsOwners.contains(USER_SYS)) {
                continue;
              } else {
                if (!"oracle_pdb".equals(destTargetType)) {
                  constructMessage(tablespaceOwnerFailedMessage, "TABLESPACE_OWNER_NEW_PDB_ERROR", tableSpace);
                  isTablespaceOwnerValid = false;
                } else if ("oracle_pdb".equals(destTargetType)) {
                  if (destDbConn == null) {
                    destDbConn =
                        ExecutionUtils.getTargetDBConnection(emReposConn, destTargetName, destTargetType, destDbCredArr[0],
                            destDbCredArr[1], true);
                  }
                  // to get pdbServiceName for oracle_pdb type
                  String pdbServiceName = oracle.sysman.emInternalSDK.db.TargetUtils
                    .getServiceName(destTargetName,  destTargetType, emReposConn);
                  // User names are compared exactly, so owner HR must appear as HR in the PDB's
                  // user list.
                  List<String> destUsers = TargetUtils.getPDBUsers(destDbConn, pdbServiceName.toUpperCase());
                  for (String owner : tblsOwners) {
                    if (!destUsers.contains(owner)) {
                      constructMessage(tablespaceOwnerFailedMessage, "TABLESPACE_OWNER_ERROR", owner, tableSpace,
                                       pdbServiceName);
                      isTablespaceOwnerValid = false;
                    }
                  }
                }
              }
            }
          }
        }
        if (isTablespaceOwnerValid) {
          logValidation("SOURCE_DATABASE_TABLESPACE_OWNER_VALIDATION", TTSValidationResult.VALIDATION_STATUS.PASS,
              "TABLESPACE_OWNER_VALID");
        } else {
          logValidation("SOURCE_DATABASE_TABLESPACE_OWNER_VALIDATION", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
              tablespaceOwnerFailedMessage);
        }
      } finally {
        JDBCUtil.close(srcDbConn);
        JDBCUtil.close(destDbConn);
      }
    }
  }

  /**
   * For RAC sources, asks whether the working directory is shared across instances; any entry
   * mapped to false gives a BLOCKER, and an empty or all-true map gives a PASS. Errors are logged
   * as FATAL rather than thrown.
   */
  private void validateSrcWorkDirSharedness(Map<String, Object> inputParams) {
    String sourceTargetName = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
    String sourceTargetType = inputParams.get("SOURCE_DB_TARGET_TYPE").toString();
    try {
      if (isCheckForSharednessReqd(sourceTargetName, sourceTargetType)) {
        EMCredentialReference hostCredRef =
            ConfigDataUtil.getCredentialReference(
                inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString(), sourceTargetName,
                sourceTargetType, null);
        String directoryPath = inputParams.get("SOURCE_WORKING_DIRECTORY").toString();
        Map<String, Boolean> result =
            ConfigUtil.isSharedLocationAcrossInstances(sourceTargetName, sourceTargetType, directoryPath, hostCredRef);
        List<String> errorList = new ArrayList<>();
        if ((!ConfigDataUtil.isNullOrEmpty(result))) {
          Set<String> keys = result.keySet();
          for (String key : keys) {
            Boolean v = result.get(key);
            if (v == false) {
              errorList.add(key);
            }
          }
        }

        if (errorList.size() > 0) {
          logValidation("SRC_WORK_DIR_SHAREDNESS_CHECK", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
              "SRC_WORK_DIR_SHAREDNESS_CHECK_FAILED");
        } else {
          logValidation("SRC_WORK_DIR_SHAREDNESS_CHECK", TTSValidationResult.VALIDATION_STATUS.PASS,
              "SRC_WORK_DIR_SHAREDNESS_CHECK_SUCCEEDED");
        }
      }
    } catch (Exception e) {
      StringBuffer errMsg =
          new StringBuffer("Error while checking the sharedness of source work directory: ");
      errMsg.append(e.getLocalizedMessage());
      s_log.severe(errMsg.toString(), e);
      logValidation("SRC_WORK_DIR_SHAREDNESS_CHECK", TTSValidationResult.VALIDATION_STATUS.FATAL, errMsg);
    }
  }

  /**
   * Same sharedness check for the destination working directory, logged under its own validation
   * id.
   */
  private void validateDestWorkDirSharedness(Map<String, Object> inputParams) {
    String destTargetName = inputParams.get("DESTINATION_HOST_TARGET_NAME").toString();
    String destTargetType = inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString();
    try {
      if (isCheckForSharednessReqd(destTargetName, destTargetType)) {
        EMCredentialReference hostCredRef =
            ConfigDataUtil.getCredentialReference(
                inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString(), destTargetName,
                destTargetType, null);
        String directoryPath = inputParams.get("DESTINATION_WORKING_DIRECTORY").toString();
        Map<String, Boolean> result =
            ConfigUtil.isSharedLocationAcrossInstances(destTargetName, destTargetType, directoryPath,
                hostCredRef);
        List<String> errorList = new ArrayList<>();
        if ((!ConfigDataUtil.isNullOrEmpty(result))) {
          Set<String> keys = result.keySet();
          for (String key : keys) {
            Boolean v = result.get(key);
            if (v == false) {
              errorList.add(key);
            }
          }
        }

        if (errorList.size() > 0) {
          logValidation("DEST_WORK_DIR_SHAREDNESS_CHECK", TTSValidationResult.VALIDATION_STATUS.BLOCKER,
              "DEST_WORK_DIR_SHAREDNESS_CHECK_FAILED");
        } else {
          logValidation("DEST_WORK_DIR_SHAREDNESS_CHECK", TTSValidationResult.VALIDATION_STATUS.PASS,
              "DEST_WORK_DIR_SHAREDNESS_CHECK_SUCCEEDED");
        }
      }
    } catch (Exception e) {
      StringBuffer errMsg =
          new StringBuffer("Error while checking the sharedness of destination work directory: ");
      errMsg.append(e.getLocalizedMessage());
      s_log.severe(errMsg.toString(), e);
      logValidation("DEST_WORK_DIR_SHAREDNESS_CHECK", TTSValidationResult.VALIDATION_STATUS.FATAL, errMsg);
    }
  }

  /**
   * A PDB is judged by its parent container's type, and if that lookup fails the type stays
   * oracle_pdb, so the check is not required. Only rac_database, in any letter case, returns true.
   */
  private boolean isCheckForSharednessReqd(String dbTargetName, String dbTargetType) {
    if ("oracle_pdb".equalsIgnoreCase(dbTargetType)) {
      try {
        ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(dbTargetName);
        dbTargetType = cdb.getTargetType();
      } catch (PDBException e) {
        s_log.warning("Error while checking if given target (" + dbTargetName + ", " + dbTargetType + ") is a RAC: "
            + e.getMessage(), e);
      }
    }
    // sharedness check is only needed for RAC databases
    if (("rac_database").equalsIgnoreCase(dbTargetType)) {
      return true;
    }
    return false;
  }

  /**
   * Gets value for a particular property in DB_DM_INSTANCE_PROPS
   * 
   * @param executionId the execution guid
   * @param propertyName the property name
   * @return the property value, or null if not found
   * @throws Exception if the property cannot be fetched
   */
  public String retrieveValueFromMetadataProps(String executionId, String propertyName) throws Exception {
    // The GUID text is converted with hextoraw before matching, and only the first returned row is
    // read. An SQL error is logged as a warning and rethrown as a plain Exception that names the
    // GUID and the property.
    String GET_VALUE_PROPS_SQL =
        "select property_value from DB_DM_INSTANCE_PROPS where EXECUTION_GUID = hextoraw(?) and property_name = ?";
    OraclePreparedStatement pstmt = null;
    ResultSet rs = null;
    String value = null;
    try {
      pstmt = (OraclePreparedStatement) this.emReposConn.prepareStatement(GET_VALUE_PROPS_SQL);
      pstmt.setString(1, executionId);
      pstmt.setString(2, propertyName);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        value = rs.getString(1);
      }
    } catch (SQLException e) {
      String errMsg =
          "Unable to fetch DM metadata property for execution guid  = " + executionId
              + " and property_name = " + propertyName + ": " + e.getMessage();
      s_log.warning(errMsg, e);
      throw new Exception(errMsg, e);
    } finally {
      JDBCUtil.close(pstmt, rs);
    }
    return value;
  }

}
