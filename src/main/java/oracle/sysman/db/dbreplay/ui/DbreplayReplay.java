/*
 * Holds the editable settings of one database replay trial and moves them between this object and
 * a DbReplayTrialVORow. The settings cover the target database, storage, connection mappings,
 * synchronization, time scaling, client hosts, schedule and job identifiers. populate reads a row,
 * copy seeds a new trial from another row while resetting identifiers, and save writes the
 * settings back along with per-workload calibration estimates. preprocess and start build jobs
 * from these settings, submit them on a repository connection and commit, then record the job
 * name, id and execution id on both this object and the row. Changing the target through
 * setDbTarget refetches target properties and resets the settings that depend on them.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.sql.CLOB;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayCalibrationUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMapping;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMappings;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMethod;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.ReplayCalibration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.db.dbreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReportBean;

import org.apache.commons.lang.ObjectUtils;

public class DbreplayReplay {

  /**
   * Shared by the static helpers, and its FINE level also sets the isDebugMode job parameter in
   * constructReplayJobParameters.
   */
  private final static Logger    logger    = Logger.getLogger(DbreplayReplay.class);

  /*******************************************************************************
   * Task and workload level data
   *******************************************************************************/

  private oracle.jbo.domain.Number taskId;
  /**
   * Keyed by workload id; each value is the sorted, de-duplicated list of captured connection
   * strings built by populateWorkloadConnections.
   */
  private Map<oracle.jbo.domain.Number, List<String>> workloadConnections;
  /**
   * Keyed by workload id; filled on populate, falling back to a default estimate when parsing
   * fails, and written back to each workload row by save.
   */
  private Map<oracle.jbo.domain.Number, ReplayCalibration> workloadCalibrationEstimates;
  
  /*******************************************************************************
   * Attributes
   *******************************************************************************/
  
  private oracle.jbo.domain.Number id;
  private String                   name;
  private String                   description;
  private int                      status;
  
  /*******************************************************************************
   * Properties
   *******************************************************************************/
  
  private String                   dbTargetName;
  private String                   dbTargetType;
  private String                   dbName;
  private String                   dbVersion;
  private EMCredentialReference    dbCredRef;
  private String                   dbHostName;
  private EMCredentialReference    dbHostCredRef;
  private String                   replayDbTimeZone;
  private String                   replayStorageLocation;
  private String                   replayStorageDirectoryObjectName;
  /**
   * Keyed by workload id; supplies the capture_dir value in each preprocess SQL statement and the
   * directory name and path in the preprocess job parameters.
   */
  private Map<oracle.jbo.domain.Number, String> replayStorageWorkloadDirectoryObjectNames;
  /**
   * Never left null by the setter: a null or empty value is replaced with one SHARED_DESCRIPTOR
   * mapping per workload.
   */
  private ConnectionMappings       connectionMappings;
  /**
   * Restricted by setSynchronizationOption to the supported set, so only SCN or TIME is ever
   * stored here.
   */
  private SynchronizationOption    synchronizationOption;
  private int                      connectTimeScale;
  private int                      thinkTimeScale;
  private boolean                  thinkTimeAutoCorrect;
  private boolean                  queryOnly;
  private String                   plsqlMode;
  private boolean                  stsCaptureEnabled;
  private ReplayClientHostConfigurations clientHostConfigurations;
  private String                   extStorageHostName;
  private String                   extStorageLocation;
  private EMCredentialReference    extStorageHostCredRef;
  /**
   * Never left null by the setter: a schedule with no captures is replaced by the default built
   * from the trial row.
   */
  private ReplaySchedule           replaySchedule;
  private String                   replayJobName;
  private String                   replayJobId;
  private String                   replayJobExecId;
  
  /**
   * Set from workload analyzer availability for the target version on clear, populate and copy,
   * and sent twice as a preprocess job parameter.
   */
  private boolean                  workloadAnalyzerEnabled;
  
  /*******************************************************************************
   * Preprocess attributes
   *******************************************************************************/
  
  private int                      preprocessScheduleStartType;
  /**
   * Only meaningful when the start type is 1 (later); immediate scheduling sets start type 0 and
   * clears this and the time zone.
   */
  private Date                     preprocessScheduleStartTime;
  private String                   preprocessScheduleStartTimeZone;
  private String                   preprocessJobName;
  private String                   preprocessJobId;
  private String                   preprocessJobExecId;
  
  /**
   * Becomes the last segment of the generated job name, so its length counts against the
   * 64-character name limit.
   */
  private final static String      JOB_TYPE_PREPROCESS = "preprocess";
  private final static String      JOB_TYPE_REPLAY     = "replay";

  /**
   * Starts from defaults; taskId and id are still null here, so the workload-based defaults come
   * out empty unless a task row is still found.
   */
  public DbreplayReplay()
  {
    clear();
  }
  
  /**
   * Attributes, properties and workload maps are reset in this order; the per-workload maps are
   * rebuilt from whatever task getWorkloads() resolves at call time.
   */
  public void clear()
  {
    clearAttributes();
    clearProperties();
    clearWorkloadProperties();
  }

  private void clearAttributes()
  {
    
    name = null;
    description = null;
    // Status 4 is the initial value; submitReplayJob sets 0 before submitting and puts 4 back if
    // the submission does not commit.
    status = 4;

  }
  
  private void clearProperties()
  {

    // Target fields are cleared first because the version-dependent defaults below
    // (synchronization, STS capture, workload analyzer) read the database version and RAC flag.
    clearDbProperties();

    replayStorageLocation = null;
    replayStorageDirectoryObjectName = null;
    replayStorageWorkloadDirectoryObjectNames = new HashMap<oracle.jbo.domain.Number, String>();
    
    connectionMappings = constructDefaultConnectionMappings();
    // getDefaultOption returns TIME for every replay passed.
    synchronizationOption = SynchronizationOption.getDefaultOption(this);
    // 100 is also the fallback that setConnectTimeScale and setThinkTimeScale use for a null
    // value.
    connectTimeScale = 100;
    thinkTimeScale = 100;
    thinkTimeAutoCorrect = true;
    queryOnly = false;
    plsqlMode = "TOP_LEVEL";
    // True only when the cleared target still reports STS capture as available; a RAC target
    // always yields false.
    stsCaptureEnabled = isStsCaptureAvailable();
    
    clientHostConfigurations = constructDefaultClientHostConfigurations();

    extStorageHostName = null;
    extStorageLocation = null;
    extStorageHostCredRef = null;

    replaySchedule = constructDefaultReplaySchedule();

    replayJobName = null;
    replayJobId = null;
    replayJobExecId = null;
    
    workloadAnalyzerEnabled = constructDefaultWorkloadAnalyzerOption();
    
    // Start type 0 pairs with a null time and zone, matching setImmediatePreprocessSchedule.
    preprocessScheduleStartType = 0;
    preprocessScheduleStartTime = null;
    preprocessScheduleStartTimeZone = null;
    preprocessJobName = null;
    preprocessJobId = null;
    preprocessJobExecId = null;
  }
  
  private void clearDbProperties()
  {
    
    dbTargetName = null;
    dbTargetType = null;
    dbName = null;
    dbVersion = null;
    dbCredRef = null;
    dbHostName = null;
    dbHostCredRef = null;
    replayDbTimeZone = null;

  }
  
  /**
   * Both maps start with one entry per workload of the current task, or empty when no task is
   * resolved.
   */
  private void clearWorkloadProperties()
  {

    workloadConnections = constructDefaultWorkloadConnections();
    workloadCalibrationEstimates = constructDefaultWorkloadCalibrationEstimates();
    
  }
  

  /**
   * Cached property values are cleared before the property child rows are removed one by one.
   */
  public static void removeProperties(DbReplayTrialVORow replay)
  {
    replay.clearCachedProperties();
    
    RowIterator propItr = replay.getProperties();
    // A range size of -1 makes getAllRowsInRange return every property row rather than one page.
    propItr.setRangeSize(-1);
    Row[] props = propItr.getAllRowsInRange();
    for (Row prop : props) {
      prop.remove();
    }
  }

  /**
   * Attributes come first because populateAttributes sets taskId and id, which the later steps use
   * through getTask and getReplay to build workload-based defaults.
   */
  public void populate(DbReplayTrialVORow replay)
  {
  
    populateAttributes(replay);
    populateProperties(replay);
    populateWorkloadProperties(replay);

  }

  private void populateAttributes(DbReplayTrialVORow replay)
  {
    
    // taskId is read from the owning task row, so getTask and getWorkloads work for the rest of
    // populate.
    setTaskId(replay.getDbReplayTask().getId());
    
    setId(replay.getId());
    setName(replay.getName());
    setDescription(replay.getDescription());
    setStatus(replay.getStatus().intValue());
    
  }

  /**
   * Mirrors saveProperties field by field. CLOB-held XML is parsed back into objects, and any
   * malformed or empty XML falls back to defaults inside the setters.
   */
  private void populateProperties(DbReplayTrialVORow replay)
  {
    
    populateDbProperties(replay);
    
    setReplayStorageDirectoryObjectName(replay.getDirectoryObjectName());
    setReplayStorageLocation(replay.getReplayHostTmpStorageDir());
    
    populateExternalStorageProperties(replay);
    // Parsed into ConnectionMappings; a parse error is logged at FINE and defaults per workload
    // are used instead.
    setConnectionMappingsXmlString(replay.getConnectionMapping().toString());
    setSynchronizationOptionString(replay.getSynchronization());
    setConnectTimeScale(replay.getConnectTimeScale());
    setThinkTimeScale(replay.getThinkTimeScale());
    setThinkTimeAutoCorrectString(replay.getThinkTimeAutoCorrect());
    setStsCaptureEnabled(replay.getEnableStsCapture());
    setQueryOnly(replay.getQueryOnly());
    setPlsqlMode(replay.getPlsqlMode());
    setClientHostConfigurationsXmlString(replay.getReplayClientConfig().toString());
    setReplayScheduleXmlString(replay.getReplaySchedule().toString());
    setReplayJobId(replay.getReplayJobId());
    setReplayJobName(replay.getReplayJobName());
    setReplayJobExecutionId(replay.getReplayJobExecId());

    // The analyzer flag is never read from the row; it is recomputed from availability for the
    // loaded database version.
    setWorkloadAnalyzerEnabled(constructDefaultWorkloadAnalyzerOption());
    
    setPreprocessJobId(replay.getPreprocessJobId());
    setPreprocessJobName(replay.getPreprocessJobName());
    setPreprocessJobExecutionId(replay.getPreprocessJobExecId());
    
  }
  
  /**
   * Iterates every workload of the row's task and fills both per-workload maps. Entries already
   * present for other ids are kept, since the maps are not cleared here.
   */
  private void populateWorkloadProperties(DbReplayTrialVORow replay)
  {

    RowIterator wkldItr = replay.getDbReplayTask().getDbReplayWorkloads();

    while (wkldItr.hasNext()) {

      DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();

      populateWorkloadConnections(wkld);
      populateWorkloadCalibrationEstimates(wkld);

    }
    
  }

  /**
   * Example: a captured value of "b|a| |b" yields the list [a, b]. Blank pieces are dropped,
   * duplicates collapse in the set, and the list is sorted.
   */
  private void populateWorkloadConnections(DbReplayWorkloadVORow workload)
  {
    
    HashSet<String> connectionSet = new HashSet<String>();
    
    String connectionsString = workload.getCapturedConnections().toString();
    
    if (!DbreplayUiUtil.isEmpty(connectionsString)) {
      
      // The pipe is escaped because split takes a regular expression.
      for (String connection : connectionsString.split("\\|")) {
        // Only the emptiness test uses the trimmed text; the untrimmed piece is what gets stored.
        if (connection != null
            && !connection.trim().isEmpty()) {
          connectionSet.add(connection);
        }
      }
      
    }

    List<String> connectionList = new ArrayList<String>(connectionSet);
    Collections.sort(connectionList);
    
    getWorkloadConnections().put(workload.getId(), connectionList);
    
  }
  
  /**
   * Stores the parsed estimate for the workload, or a default estimate when the stored value
   * cannot be converted; the failure is logged as a warning.
   */
  private void populateWorkloadCalibrationEstimates(DbReplayWorkloadVORow workload)
  {
    
    ReplayCalibration calibrationEstimate = null;
    
    try {
      calibrationEstimate = ReplayCalibrationUtil.getReplayCalibrationEstimate(workload);
    } catch (ReplayCalibrationUtil.ReplayCalibrationConversionException e) {
      String msg = String.format("Error parsing replay calibration estimate for workload %s.", workload.getName());
      log(Level.WARNING, msg, e);
      calibrationEstimate = ReplayCalibrationUtil.createDefaultReplayCalibration(workload);
    }
    
    getWorkloadCalibrationEstimates().put(workload.getId(), calibrationEstimate);
    
  }
  
  /**
   * Starts from cleared target fields. When the row has no target name or type, it returns with
   * everything null except those two values, so credentials, version and host stay unset.
   */
  private void populateDbProperties(DbReplayTrialVORow replay)
  {
    
    clearDbProperties();
    
    String targetName = replay.getReplayTargetName();
    setDbTargetName(targetName);
    
    String targetType = replay.getReplayTargetType();
    setDbTargetType(targetType);

    if (DbreplayUiUtil.isEmpty(targetName) || DbreplayUiUtil.isEmpty(targetType)) {
      return;
    }

    // A blank or unresolvable GUID yields a null reference; see resolveCredentialReference.
    setDbCredentialReference(resolveCredentialReference(replay.getReplayDbCredRefGuid()));
    setDbHostCredentialReference(resolveCredentialReference(replay.getReplayHostCredRefGuid()));
    setDbName(replay.getDbName());
    setDbVersion(replay.getDbVersion());
    setDbHostName(replay.getReplayHostName());
    setReplayDbTimeZone(replay.getReplayDbTimeZone());
    
  }
  
  /**
   * Refetches name, version and host name for the current target and stores them, returning true
   * if any of the three differs from the previous value. Any lookup failure is logged and leaves
   * the map empty, so all three become null. The replay time zone is cleared unconditionally.
   */
  private boolean resetDbTargetProperties()
  {

    // Starts empty so that a blank target or a failed lookup sets the three properties to null
    // rather than keeping stale values.
    Map<String, String> targetProps = new HashMap<String, String>(0); 

    String targetName = getDbTargetName();
    String targetType = getDbTargetType();
    if (!DbreplayUiUtil.isEmpty(targetName) && !DbreplayUiUtil.isEmpty(targetType)) {
      try {
        targetProps = TargetUtil.getDatabaseTargetProperties(targetName, targetType);
      } catch (SQLException e) {
          String msg = String.format("Error getting properties for target (%s, %s)", targetName, targetType);
          log(Level.WARNING, msg, e);
      } catch (InvalidEntityException e) {
          String msg = String.format("Target (%s, %s) does not exist", targetName, targetType);
          log(Level.WARNING, msg, e);
      } catch (EntityException e) {
          String msg = String.format("Error getting properties for target (%s, %s)", targetName, targetType);
          log(Level.WARNING, msg, e);
      }
    }

    String name = targetProps.get("name");
    String version = targetProps.get("version");
    String hostName = targetProps.get("host_name");
    
    // ObjectUtils.equals treats two nulls as equal, so a blank target that was already blank
    // reports no change.
    boolean targetPropChanged = !ObjectUtils.equals(getDbName(), name) ||
        !ObjectUtils.equals(getDbVersion(), version) ||
        !ObjectUtils.equals(getDbHostName(), hostName);
    
    setDbName(name);
    setDbVersion(version);
    setDbHostName(hostName);
    setReplayDbTimeZone(null);
    
    return targetPropChanged;
    
  }
  
  /**
   * Runs after a target change. It clears storage locations and per-workload directory names,
   * restores default connection mappings, and keeps synchronization only if still supported. It
   * recomputes STS capture and points every client host at the new target.
   */
  private void resetDbTargetDependentProperties()
  {

    // Reset replay storage property
    setReplayStorageLocation(null);
    setReplayStorageDirectoryObjectName(null);
    // Cleared in place, so callers holding the map returned by
    // getReplayStorageWorkloadDirectoryObjectNames see the change.
    getReplayStorageWorkloadDirectoryObjectNames().clear();

    // Reset connection mappings property
    setConnectionMappings(null);

    // Reset synchronization option property
    if (!SynchronizationOption.getSupportedOptions(this).contains(getSynchronizationOption())) {
      // With the current option set this only matters if the stored option is neither SCN nor
      // TIME.
      setSynchronizationOption(SynchronizationOption.getDefaultOption(this));
    }

    // Reset STS capture property based on new target
    setStsCaptureEnabled(null);
    
    // Reset the replay client hosts' configurations
    String defaultConnectionIdentifier = null;
    // If the easy-connect identifier cannot be read, the failure is logged at FINE and every
    // client host gets a null identifier.
    try {
      defaultConnectionIdentifier = TargetUtil.getEasyConnectIdentifier(EMSecurityContext.getConnection(), getDbTargetName(), getDbTargetType());
    } catch (SQLException e) {
      String msg = String.format("Unable to get connection identifier for target %s of type %s", getDbTargetName(), getDbTargetType());
      DbreplayUiUtil.log(logger, Level.FINE, msg, e);
    }
    for (ReplayClientHostConfiguration rchConfig : getClientHostConfigurations().getReplayClientHostConfiguration()) {
      rchConfig.setServerConnectionIdentifier(defaultConnectionIdentifier);
      rchConfig.setReplayDbName(getDbTargetName());
      rchConfig.setReplayDbType(getDbTargetType());
    }
    
  }
  
  /**
   * If either the stored host or directory is blank, both fall back to the first workload's
   * current storage host and location. The credential GUID is then dropped so no credential is
   * resolved. With no workloads the stored values are kept as they are.
   */
  private void populateExternalStorageProperties(DbReplayTrialVORow replay)
  {
    String extStorageHostName = replay.getExtStorageHostName();
    String extStorageLocation = replay.getExtStorageHostDir();
    String extStorageHostCredRefGuid = replay.getExtStorageHostCredRefGuid();
    
    if (DbreplayUiUtil.isEmpty(extStorageHostName) || DbreplayUiUtil.isEmpty(extStorageLocation)) {
      DbReplayWorkloadVORow workload = getDefaultWorkload(replay);
      if (workload != null) {
        extStorageHostName = constructDefaultWorkloadStorageHostName(workload);
        extStorageLocation = constructDefaultWorkloadStorageLocation(workload);
        extStorageHostCredRefGuid = null;
      }
    }

    setExternalStorageHostName(extStorageHostName);
    setExternalStorageLocation(extStorageLocation);
    setExternalStorageHostCredentialReference(resolveCredentialReference(extStorageHostCredRefGuid));
  }
  
  /**
   * Seeds this trial from another trial row under a new id. Name and description are cleared,
   * status goes back to 4, and properties are copied through copyProperties rather than
   * populateProperties.
   */
  public void copy(oracle.jbo.domain.Number id, DbReplayTrialVORow srcReplay)
  {

    clearAttributes();
    
    setId(id);
    
    copyProperties(srcReplay);
    // Calibration estimates and connections come from the source row's task, which is assumed to
    // be the same task this trial belongs to.
    populateWorkloadProperties(srcReplay);

  }

  /**
   * Unlike populateProperties, this does not copy query-only, PL/SQL mode or any job ids. It also
   * regenerates client host connections and schedule ids so the copy shares no identifiers with
   * the source.
   */
  private void copyProperties(DbReplayTrialVORow srcReplay)
  {
    
    populateDbProperties(srcReplay);
    
    setReplayStorageDirectoryObjectName(srcReplay.getDirectoryObjectName());
    setReplayStorageLocation(srcReplay.getReplayHostTmpStorageDir());
    
    populateExternalStorageProperties(srcReplay);
    setConnectionMappingsXmlString(srcReplay.getConnectionMapping().toString());
    setSynchronizationOptionString(srcReplay.getSynchronization());
    setConnectTimeScale(srcReplay.getConnectTimeScale());
    setThinkTimeScale(srcReplay.getThinkTimeScale());
    setThinkTimeAutoCorrectString(srcReplay.getThinkTimeAutoCorrect());
    setStsCaptureEnabled(srcReplay.getEnableStsCapture());
    
    copyClientHostConfigurations(srcReplay);
    copyReplaySchedule(srcReplay);

    // As in populate, the analyzer flag follows availability for the copied database version
    // rather than any stored value.
    setWorkloadAnalyzerEnabled(constructDefaultWorkloadAnalyzerOption());
    
  }
  
  /**
   * The XML is parsed first; then resetClientConnections clears the per-client connection data so
   * it is rebuilt for this trial.
   */
  private void copyClientHostConfigurations(DbReplayTrialVORow srcReplay)
  {
    setClientHostConfigurationsXmlString(srcReplay.getReplayClientConfig().toString());
    
    // Reset entire set of client host configurations
    ReplayClientHostConfigurationUtil.resetClientConnections(getClientHostConfigurations());
    
  }
  
  /**
   * After parsing, resetScheduleIds regenerates the ids inside the schedule so the copy does not
   * reuse the source's ids.
   */
  private void copyReplaySchedule(DbReplayTrialVORow srcReplay)
  {
    setReplayScheduleXmlString(srcReplay.getReplaySchedule().toString());
    
    // Reset entire replay schedule
    ConsolidatedReplayScheduleUtil.resetScheduleIds(getReplaySchedule());
    
  }
  
  /**
   * Writes attributes, then properties, then a calibration estimate for every workload of the
   * row's task. Job identifiers are not written here; the submit methods write them.
   */
  public void save(DbReplayTrialVORow replay)
  {
  
    saveAttributes(replay);
    saveProperties(replay);
    saveReplayWorkloadProperties(replay);

  }

  private void saveAttributes(DbReplayTrialVORow replay)
  {
    
    replay.setName(getName());
    replay.setDescription(getDescription());
    // Status is stored as a domain Number wrapping the int field.
    replay.setStatus(new oracle.jbo.domain.Number(getStatus()));

  }
  
  /**
   * Inverse of populateProperties. Mappings, client hosts and schedule are serialized to XML and
   * wrapped in ClobDomain; a serialization failure is logged and a null string is wrapped.
   */
  private void saveProperties(DbReplayTrialVORow replay)
  {

    replay.setReplayTargetName(getDbTargetName());
    replay.setReplayTargetType(getDbTargetType());
    replay.setDbName(getDbName());
    replay.setDbVersion(getDbVersion());
    replay.setReplayDbCredRefGuid(resolveCredentialReferenceGuid(getDbCredentialReference()));
    replay.setReplayHostName(getDbHostName());
    replay.setReplayHostCredRefGuid(resolveCredentialReferenceGuid(getDbHostCredentialReference()));
    replay.setReplayDbTimeZone(getReplayDbTimeZone());

    replay.setDirectoryObjectName(getReplayStorageDirectoryObjectName());
    replay.setReplayHostTmpStorageDir(getReplayStorageLocation());
    
    replay.setExtStorageHostName(getExternalStorageHostName());
    replay.setExtStorageHostDir(getExternalStorageLocation());
    replay.setExtStorageHostCredRefGuid(resolveCredentialReferenceGuid(getExternalStorageHostCredentialReference()));

    replay.setConnectionMapping(new ClobDomain(getConnectionMappingsXmlString()));
    replay.setSynchronization(getSynchronizationOptionString());
    replay.setConnectTimeScale(getConnectTimeScale());
    replay.setThinkTimeScale(getThinkTimeScale());
    replay.setThinkTimeAutoCorrect(getThinkTimeAutoCorrectString());
    // isStsCaptureEnabled is already false whenever STS capture is unavailable, because
    // setStsCaptureEnabled enforces it.
    replay.setEnableStsCapture(isStsCaptureEnabled());
    replay.setQueryOnly(getQueryOnly());
    replay.setPlsqlMode(getPlsqlMode());
    replay.setReplayClientConfig(new ClobDomain(getClientHostConfigurationsXmlString()));
    
    replay.setReplaySchedule(new ClobDomain(getReplayScheduleXmlString()));
    
  }
  
  /**
   * Writes only the target, credential and storage fields, the subset preprocess needs, leaving
   * the other trial properties on the row untouched.
   */
  private void savePreprocessProperties(DbReplayTrialVORow replay)
  {

    replay.setReplayTargetName(getDbTargetName());
    replay.setReplayTargetType(getDbTargetType());
    replay.setDbName(getDbName());
    replay.setDbVersion(getDbVersion());
    replay.setReplayDbCredRefGuid(resolveCredentialReferenceGuid(getDbCredentialReference()));
    replay.setReplayHostName(getDbHostName());
    replay.setReplayHostCredRefGuid(resolveCredentialReferenceGuid(getDbHostCredentialReference()));
    replay.setReplayDbTimeZone(getReplayDbTimeZone());

    replay.setDirectoryObjectName(getReplayStorageDirectoryObjectName());
    replay.setReplayHostTmpStorageDir(getReplayStorageLocation());
    
    replay.setExtStorageHostName(getExternalStorageHostName());
    replay.setExtStorageHostDir(getExternalStorageLocation());
    replay.setExtStorageHostCredRefGuid(resolveCredentialReferenceGuid(getExternalStorageHostCredentialReference()));
    
  }
  
  private void saveReplayWorkloadProperties(DbReplayTrialVORow replay)
  {

    RowIterator wkldItr = replay.getDbReplayTask().getDbReplayWorkloads();

    while (wkldItr.hasNext()) {

      DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();

      saveWorkloadCalibrationEstimates(wkld);
      
    }
    
  }

  /**
   * Uses the stored estimate or, if the map has none for this workload id, a fresh default. A
   * conversion failure is logged at INFO and does not stop the remaining workloads.
   */
  private void saveWorkloadCalibrationEstimates(DbReplayWorkloadVORow workload)
  {
    
    ReplayCalibration calibrationEstimate = getWorkloadCalibrationEstimates().get(workload.getId());
    if (calibrationEstimate == null) {
      calibrationEstimate = ReplayCalibrationUtil.createDefaultReplayCalibration(workload);
    }

    try {
      ReplayCalibrationUtil.saveReplayCalibrationEstimate(workload, calibrationEstimate);
    } catch (ReplayCalibrationUtil.ReplayCalibrationConversionException e) {
      String msg = String.format("Error saving calibration estimate for workload %s", workload.getName());
      log(Level.INFO, msg, e);
    }
    
  }
  
  /**
   * Order matters: the target and storage fields are written to the row before the job is built
   * and submitted, so the row reflects the settings the job ran with.
   */
  public void preprocess(EMConnection targetConn, DbReplayTrialVORow replay) throws JobException
  {
    savePreprocessProperties(replay);
    
    // Called with deleteJob true before a new preprocess job is submitted.
    cleanupPreprocessJob(replay, true);

    submitPreprocessJob(targetConn, replay);
  }
  
  /**
   * Called with deleteJob true before a new replay job is submitted; stop uses the same cleanup
   * with false.
   */
  public void start(EMConnection targetConn, DbReplayTrialVORow replay) throws JobException
  {
    cleanupReplayJob(replay, true);

    submitReplayJob(targetConn, replay);
  }
  
  /**
   * Submits the preprocess job on a repository connection and commits. The finally block rolls
   * back when the commit was not reached and copies whatever name, id and execution id were read
   * into both this object and the row. These stay null if submission threw first.
   */
  private void submitPreprocessJob(EMConnection targetConn, DbReplayTrialVORow replay) throws JobException
  {
    
    String jobName = null;
    String jobId = null;
    String jobExecId = null;
    // Stays false until commit succeeds, so any exception, checked or not, triggers the rollback
    // in finally.
    boolean jobCommitted = false;
    
    Connection conn = null;
    try {
      
      conn = DbreplayPojoUtil.getConnection();
      
      Job job = constructPreprocessJob(targetConn);
      
      JobManager.instance().submitJob(conn, job);
      
      jobName = job.getJobName();
      jobId = job.getJobId();
      jobExecId = job.getExecutionId();
      
      conn.commit();
      jobCommitted = true;
      
    } catch (SQLException e) {
      throw new JobException(e);
    } finally {
      if (!jobCommitted) {
        JDBCUtil.forceTransactionRollback(conn);
      }
      // Runs on success and failure alike, so a failed submission overwrites earlier preprocess
      // job identifiers on the row with the values read so far.
      setPreprocessJobName(jobName);
      replay.setPreprocessJobName(getPreprocessJobName());

      setPreprocessJobId(jobId);
      replay.setPreprocessJobId(getPreprocessJobId());
      
      setPreprocessJobExecutionId(jobExecId);
      replay.setPreprocessJobExecId(getPreprocessJobExecutionId());
    }
    
  }

  /**
   * Like submitPreprocessJob, but it also marks the trial with status 0 before submitting. After
   * submitting, it writes the large parameters into job CLOBs in the same transaction, so a
   * failure at any point rolls back both and puts status 4 back.
   */
  private void submitReplayJob(EMConnection targetConn, DbReplayTrialVORow replay) throws JobException
  {

    setStatus(0);
    replay.setStatus(new oracle.jbo.domain.Number(getStatus()));
    
    String jobName = null;
    String jobId = null;
    String jobExecId = null;
    boolean jobCommitted = false;
    
    Connection conn = null;
    try {
      
      conn = DbreplayPojoUtil.getConnection();
      
      Job job = constructReplayJob(targetConn);
      
      JobManager.instance().submitJob(conn, job);
      
      jobName = job.getJobName();
      jobId = job.getJobId();
      jobExecId = job.getExecutionId();

      // The large parameters can only be written after submitJob, because the CLOB is located by
      // the job id and execution id that submission assigns.
      Map<String, String> largeJobParams = constructLargeReplayJobParameters(targetConn);
      for (Map.Entry<String, String> largeJobParam : largeJobParams.entrySet()) {
        String largeJobParamName = largeJobParam.getKey();
        String largeJobParamValue = largeJobParam.getValue();
        
        // Each name here must match a parameter declared without a value in
        // constructReplayJobParameters, currently importAwrSql.
        CLOB largeParam = JobManager.instance().getLargeParameter(conn, jobId, jobExecId, largeJobParamName);
        // CLOB positions are 1-based, so the whole SQL text is written from the start.
        largeParam.setString(1, largeJobParamValue);
      }

      conn.commit();
      jobCommitted = true;
      
    } catch (SQLException e) {
      throw new JobException(e);
    } finally {
      if (!jobCommitted) {
        JDBCUtil.forceTransactionRollback(conn);
        
        // Rolls the status back in memory and on the row together so the two stay consistent after
        // a failed submission.
        setStatus(4);
        replay.setStatus(new oracle.jbo.domain.Number(getStatus()));
      }
      setReplayJobName(jobName);
      replay.setReplayJobName(getReplayJobName());

      setReplayJobId(jobId);
      replay.setReplayJobId(getReplayJobId());
      
      setReplayJobExecutionId(jobExecId);
      replay.setReplayJobExecId(getReplayJobExecutionId());
    }

  }

  /**
   * Builds a job against the replay database target with the preprocess parameters and start
   * schedule. Host and database credentials are bound under the names hostCreds and dbCreds.
   */
  private Job constructPreprocessJob(EMConnection targetConn) throws JobException
  {

    Target jobTarget = constructJobTarget();
    
    Job job = Job.createForNew(constructJobName(JOB_TYPE_PREPROCESS),
        constructPreprocessJobType(),
        constructPreprocessJobDescription());
    // A null target type together with an explicit Target lets the job carry the database target
    // added below.
    job.setTargetType(null);
    job.setSystemJobType(Job.SystemJobType.NONE);
    job.addTarget(jobTarget);
    
    job.addVariables(constructPreprocessJobParameters(targetConn));
    
    job.setSchedule(constructPreprocessJobSchedule());

    job.addJobCredential(jobTarget, "hostCreds", getDbHostCredentialReference());
    job.addJobCredential(jobTarget, "dbCreds", getDbCredentialReference());

    return job;
    
  }

  /**
   * Like constructPreprocessJob, but the host credential is bound as dbHostCreds. A third
   * credential, storageHostCreds, is bound on a host target named after the database host, using
   * the named-credential form of the host reference.
   */
  private Job constructReplayJob(EMConnection targetConn) throws JobException
  {

    Target jobTarget = constructJobTarget();
    
    Job job = Job.createForNew(constructJobName(JOB_TYPE_REPLAY),
        constructReplayJobType(),
        constructReplayJobDescription());
    job.setTargetType(null);
    job.setSystemJobType(Job.SystemJobType.NONE);
    job.addTarget(jobTarget);
    
    job.addVariables(constructReplayJobParameters(targetConn));
    
    job.setSchedule(constructReplayJobSchedule());

    job.addJobCredential(jobTarget, "dbHostCreds", getDbHostCredentialReference());
    job.addJobCredential(jobTarget, "dbCreds", getDbCredentialReference());
    
    // The host target type is fixed to "host" and named from dbHostName, so a null host name gives
    // a target with a null name.
    Target storageTarget = new Target(getDbHostName(), "host");
    
    try {
      // The named form is needed here because a credential set reference is resolved to the named
      // credential linked to the database target.
      job.addJobCredential(storageTarget, "storageHostCreds", getDbHostNamedCredentialReference());
    } catch (EMCredentialException e) {
      throw new JobException(e);
    }
    
    return job;
    
  }

  /**
   * Builds DBREPLAY_<name>_<millis>_<type> in upper case and trims it to at most 64 characters.
   * The trial name is shortened first, then leading timestamp digits are dropped.
   */
  private String constructJobName(String type)
  {
    // Length of the fixed parts of the "dbreplay_%s_%s_%s" format
    final int BASE_LENGTH = 11;
    
    // A null name is treated as empty, giving two adjacent underscores in the result.
    String name = (getName() != null) ? getName() : "";
    String timestamp = String.valueOf(System.currentTimeMillis());

    // Example: a 50-character name, a 13-digit timestamp and type "preprocess" give 11 + 50 + 13 +
    // 10 = 84. That is 20 over the limit, so the name is cut to its first 30 characters.
    int jobNameLength = BASE_LENGTH
        + name.length()
        + timestamp.length()
        + type.length();
    if (jobNameLength > 64) {

      int nameLength = name.length();

      int charsToTrunc = jobNameLength - 64;
      // When the name alone can absorb the excess it is truncated from the end; otherwise the name
      // becomes empty and the remainder is cut from the front of the timestamp.
      if (charsToTrunc <= nameLength) {
        name = name.substring(0, nameLength - charsToTrunc);
      } else {
        name = "";
        timestamp = timestamp.substring(charsToTrunc - nameLength);
      }
    }

    String jobName = String.format("dbreplay_%s_%s_%s", name, timestamp, type);
    
    // Locale.US keeps upper-casing stable regardless of the server's default locale.
    return jobName.toUpperCase(Locale.US);
    
  }

  private String constructPreprocessJobType()
  {
    return "DBReplay_WorkloadPreprocess";
  }

  private String constructReplayJobType()
  {
    return "DBReplay_Replay";
  }

  /**
   * Uses the trial description, or a localized default built from the JOB_DESC and PREPROCESS
   * resource strings when it is blank. The result is capped at 4000 characters.
   */
  private String constructPreprocessJobDescription()
  {
    String jobDesc = getDescription();
    
    if (DbreplayUiUtil.isEmpty(jobDesc)) {
      jobDesc = DbreplayUiUtil.getString("JOB_DESC", DbreplayUiUtil.getString("PREPROCESS"));
    }
    
    if (jobDesc.length() > 4000) {
      jobDesc = jobDesc.substring(0, 4000);
    }
    
    return jobDesc;
  }

  /**
   * Same rule as the preprocess description, but with the REPLAY resource string in the default.
   */
  private String constructReplayJobDescription()
  {
    String jobDesc = getDescription();
    
    if (DbreplayUiUtil.isEmpty(jobDesc)) {
      jobDesc = DbreplayUiUtil.getString("JOB_DESC", DbreplayUiUtil.getString("REPLAY"));
    }
    
    if (jobDesc.length() > 4000) {
      jobDesc = jobDesc.substring(0, 4000);
    }
    
    return jobDesc;
  }

  /**
   * Both job kinds run against the replay database target identified by the stored name and type.
   */
  private Target constructJobTarget()
  {
    return new Target(getDbTargetName(), getDbTargetType());
  }
  
  /**
   * Builds the preprocess job variables. Five parallel arrays hold one entry per workload of the
   * task, in iteration order, so index i refers to the same workload in each. Credential lookups
   * failing, or a NullPointerException such as a missing task, are rethrown as JobException.
   */
  private List<Variable> constructPreprocessJobParameters(EMConnection targetConn) throws JobException
  {

    List<Variable> parameters = new ArrayList<Variable>();
    
    try {
      
      List<String> wkldIds = new ArrayList<String>();
      List<String> wkldNames = new ArrayList<String>();
      List<String> wkldDirObjNames = new ArrayList<String>();
      List<String> wkldDirObjPaths = new ArrayList<String>();
      List<String> wkldPreprocessSqls = new ArrayList<String>();
      
      // A null iterator (no task found) throws NullPointerException here, which the catch below
      // turns into JobException.
      RowIterator wkldItr = getWorkloads();
      while (wkldItr.hasNext()) {
        
        DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();
        oracle.jbo.domain.Number wkldId = wkld.getId();
        
        wkldIds.add(String.valueOf(wkldId));
        wkldNames.add(wkld.getName());
        // The name comes from the per-workload directory map; a workload with no entry contributes
        // null.
        wkldDirObjNames.add(getReplayStorageWorkloadDirectoryObjectNames().get(wkldId));
        // A SQL error resolving the path is logged at FINE and contributes a null path instead of
        // failing the job.
        wkldDirObjPaths.add(getReplayStorageWorkloadDirectoryObjectPath(targetConn, wkldId));
        
        // Version gate: when PL/SQL mode is supported, each workload's own captured mode is
        // passed, not this trial's plsqlMode field.
        if(isPlsqlModeSupported())
        {
          String plsqlModeCapture = wkld.getPlsqlMode();
          if(null == plsqlModeCapture)
          {
            plsqlModeCapture = "TOP_LEVEL";
          }
          // Example: directory DIR1, synchronization TIME and mode TOP_LEVEL produce "BEGIN
          // dbms_workload_replay.process_capture(capture_dir => 'DIR1', synchronization => 'TIME',
          // plsql_mode => 'TOP_LEVEL'); END;" followed by a slash line.
          wkldPreprocessSqls.add(constructPreprocessSql(wkldId, plsqlModeCapture));
        } else {
          wkldPreprocessSqls.add(constructPreprocessSql(wkldId));
        }
        
      }
      
      // Specifies the workload IDs belonging to the DB Replay task.
      parameters.add(new Parameter("workload_ids", wkldIds.toArray(new String[0])));

      // Specifies the workload names.
      parameters.add(new Parameter("workload_names", wkldNames.toArray(new String[0])));

      // Specifies the directory objects corresponding to each workload.
      parameters.add(new Parameter("capture_directory_objects", wkldDirObjNames.toArray(new String[0])));

      // Specifies the directory paths associated with the directory objects as reported by the database.
      parameters.add(new Parameter("capture_directory_paths", wkldDirObjPaths.toArray(new String[0])));

      // Specifies the process_capture commands to be run for the workloads.
      parameters.add(new Parameter("preprocess_sqls", wkldPreprocessSqls.toArray(new String[0])));

      // Specifes the sqlplus arguments to be used to invoke the process_capture commands.
      parameters.add(new Parameter("sqlplus_args", "-S"));

      // Credential username for running the preprocessing on the DB host
      parameters.add(new Parameter("host_username", getDbHostCredentialUsername()));
      
      // Database credential GUID
      parameters.add(new Parameter("db_cred_ref_guid", resolveCredentialReferenceGuid(getDbCredentialReference())));

      // The role is read from the database credential and upper-cased so the SYSDBA test below
      // ignores case.
      String role = getDbCredentialRole();
      if (role != null) {
        role = role.toUpperCase(Locale.US);
      }
      // Example: role "sysdba" gives the suffix "AS SYSDBA"; any other role, or none, gives a
      // single space so the connect string still has a valid value.
      parameters.add(new Parameter("db_role_suffix", "SYSDBA".equals(role) ? "AS " + role : " "));
      
      // Specifies whether the workload analyzer should be run.
      parameters.add(new Parameter("analyze_workload", String.valueOf(isWorkloadAnalyzerEnabled())));
      
      // Specifies whether the analyzer reports for the workloads should be saved.
      parameters.add(new Parameter("save_analyzer_report", String.valueOf(isWorkloadAnalyzerEnabled())));
      
      // Specifies whether the job is launched from the test console.
      parameters.add(new Parameter("from_test_console", String.valueOf(true)));
      
      // Specifies whether the repositories need to be synchronized.
      parameters.add(new Parameter("synch_repos", String.valueOf(false)));
      
      // Specifies whether the processed workloads need to be copied to the central repository.
      parameters.add(new Parameter("copy_to_central", String.valueOf(false)));
      
      return parameters;
      
    } catch (EMCredentialException e) {
      throw new JobException(e);
    } catch (NullPointerException e) {
      throw new JobException(e);
    }
    
  }

  /**
   * Builds the replay job variables: identity, storage locations, SQL scripts for checking,
   * starting, stopping and exporting, credential GUID, monitoring and result directory. SQL
   * failures and NullPointerExceptions (for example a missing task) are rethrown as JobException.
   */
  private List<Variable> constructReplayJobParameters(EMConnection targetConn) throws JobException
  {

    List<Variable> parameters = new ArrayList<Variable>();
    
    try {
  
      // Throws NullPointerException when the task row cannot be found, which the catch below
      // converts to JobException.
      String taskName = getTask().getName();
      
      parameters.add(new Parameter("testType", "DBReplayTest"));
      parameters.add(new Parameter("taskName", taskName));
      parameters.add(new Parameter("trialName", getName()));
      parameters.add(new Parameter("trialId", String.valueOf(getId())));

      // The replay id is looked up on the target database by this trial's name and reused for
      // dbReplayId and the AWR export script.
      int replayId = CaptureReplayUtil.getReplayIdByName(targetConn, getName());
      parameters.add(new Parameter("dbReplayId", String.valueOf(replayId)));
      
      parameters.add(new Parameter("dbHostName", getDbHostName()));
      
      // The workload directory is sent as the path the database reports for the replay directory
      // object, not as the stored storage location.
      String wkldStorageLocation = CaptureReplayUtil.getDirectoryObjectPath(targetConn, getReplayStorageDirectoryObjectName());
      parameters.add(new Parameter("dbWorkloadDir", wkldStorageLocation));
      parameters.add(new Parameter("storageHostName", getExternalStorageHostName()));
      parameters.add(new Parameter("storageDir", getExternalStorageLocation()));
      
      // The script exits with failure when the v$option check finds no TRUE row for the testing
      // option, or when any capture or replay is already IN PROGRESS. Each check prints its own
      // message before re-raising.
      parameters.add(new Parameter("checkDBSql",
          "WHENEVER SQLERROR EXIT FAILURE; \nSET SERVEROUTPUT ON; \nDECLARE \nl_count NUMBER; \nBEGIN \nBEGIN \nSELECT count(*) INTO l_count FROM v$option WHERE upper(parameter) = 'REAL APPLICATION TESTING' AND upper(value) = 'TRUE' HAVING count(*) > 0; \nEXCEPTION \nWHEN NO_DATA_FOUND THEN \nDBMS_OUTPUT.PUT_LINE('The Real Application Testing database option is not enabled.'); \nRAISE; \nEND; \nBEGIN \nSELECT count(*) INTO l_count FROM (SELECT name FROM dba_workload_captures WHERE status = 'IN PROGRESS' UNION SELECT name FROM dba_workload_replays WHERE status = 'IN PROGRESS') HAVING count(*) = 0; \nEXCEPTION \nWHEN NO_DATA_FOUND THEN \nDBMS_OUTPUT.PUT_LINE('Another capture or replay is running.'); \nRAISE; \nEND; \nEND; \n/\n"));
      parameters.add(new Parameter("startDBReplaySql",
          "WHENEVER SQLERROR EXIT FAILURE; \nSET SERVEROUTPUT ON; \nBEGIN \nDBMS_WORKLOAD_REPLAY.START_REPLAY(); \nEXCEPTION \nWHEN OTHERS THEN \nDBMS_OUTPUT.PUT_LINE('Cannot start database replay.'); \nRAISE; \nEND; \n/\n"));

      // With STS capture on, the stop script records the in-progress replay's SQL set name before
      // cancelling. It then polls the scheduler's running jobs every 60 seconds until that job is
      // gone. Without it, the replay is just cancelled.
      String stopDBReplaySql = isStsCaptureEnabled()
          ? "WHENEVER SQLERROR EXIT FAILURE; \nSET SERVEROUTPUT ON; \nDECLARE \nl_sqlset_running NUMBER := 0; \nl_sqlset_name VARCHAR2(128); \nBEGIN \nBEGIN \nSELECT sqlset_name INTO l_sqlset_name FROM dba_workload_replays WHERE status = 'IN PROGRESS' \nAND ROWNUM = 1; \nEXCEPTION WHEN NO_DATA_FOUND THEN NULL; \nEND; \nDBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); \nIF l_sqlset_name IS NOT NULL THEN \nLOOP \nSELECT DECODE(COUNT(*), 0, 0, 1) INTO l_sqlset_running FROM dba_scheduler_running_jobs WHERE UPPER(job_name) = UPPER(l_sqlset_name); \nIF l_sqlset_running = 0 THEN \nEXIT; \nELSE \nDBMS_LOCK.SLEEP(60); \nEND IF; \nEND LOOP; \nEND IF; \nEXCEPTION \nWHEN OTHERS THEN \nDBMS_OUTPUT.PUT_LINE('Cannot stop database replay.'); \nRAISE; \nEND; \n/\n"
          : "WHENEVER SQLERROR EXIT FAILURE; \nSET SERVEROUTPUT ON; \nBEGIN \nDBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); \nEXCEPTION \nWHEN OTHERS THEN \nDBMS_OUTPUT.PUT_LINE('Cannot stop database replay.'); \nRAISE; \nEND; \n/\n";
      
      parameters.add(new Parameter("stopDBReplaySql", stopDBReplaySql));

      boolean dbVersion11107OrHigher = DbreplayPojoUtil.isMinimumVersionSatisfied(getDbVersion(), "11.1.0.7");
      parameters.add(new Parameter("exportAwr", String.valueOf(dbVersion11107OrHigher)));
      if (dbVersion11107OrHigher) {
        // The id is passed as a String so MessageFormat inserts the raw digits; an Integer would
        // be locale-formatted, for example 1,234. Doubled quotes become single quotes in the
        // output.
        parameters.add(new Parameter("exportAwrSql", MessageFormat.format("WHENEVER SQLERROR EXIT FAILURE; \nSET SERVEROUTPUT ON; \nBEGIN \nDBMS_WORKLOAD_REPLAY.EXPORT_AWR({0}); \nEXCEPTION \nWHEN OTHERS THEN \nDBMS_OUTPUT.PUT_LINE(''Cannot export AWR.''); \nRAISE; \nEND; \n/\n", String.valueOf(replayId))));
      }
      
      parameters.add(new Parameter("dbCredRefGUID", resolveCredentialReferenceGuid(getDbCredentialReference())));

      parameters.add(new Parameter("monitorIntervalSeconds", String.valueOf(120)));
      
      // Consolidated means the task has more than one workload; see isConsolidatedReplay.
      parameters.add(new Parameter("consolidatedReplay", String.valueOf(isConsolidatedReplay())));
      parameters.add(new Parameter("copyResultNeeded", String.valueOf(false)));
      
      // Defaults to no directory so a SQL error while resolving it is logged at FINE and the job
      // is told there is none, rather than failing.
      boolean noResultDir = true;
      String resultDir = null;
      try {
        resultDir = CaptureReplayUtil.getReplayResultDirectory(targetConn, replayId);
        noResultDir = DbreplayUiUtil.isEmpty(resultDir);
      } catch (SQLException e) {
        log(Level.FINE, "Error resolving replay results directory", e);
      }
      // dbReplayResultDir is only added when a non-blank directory was found, so the flag and the
      // value always agree.
      parameters.add(new Parameter("noDbReplayResultDir", String.valueOf(noResultDir)));
      if (!noResultDir) {
        parameters.add(new Parameter("dbReplayResultDir", resultDir));
      }
      
      // Only consolidated replays get the timeline directory, fixed to "schedules", and a timeline
      // name equal to the task name.
      if (isConsolidatedReplay()) {
        parameters.add(new Parameter("dbReplayTimelineDir", "schedules"));
        parameters.add(new Parameter("dbReplayTimelineName", taskName));
      }
      
      parameters.add(new Parameter("isDebugMode", String.valueOf(logger.isFineEnabled())));
      // Value is filled in as a large parameter after the job is submitted
      parameters.add(new Parameter("importAwrSql"));
      
      return parameters;
      
    } catch (SQLException e) {
      throw new JobException(e);
    } catch (NullPointerException e) {
      throw new JobException(e);
    }
    
  }

  /**
   * Start type 0 schedules immediately and 1 uses the stored start time and zone, as set by
   * setImmediatePreprocessSchedule and setLaterPreprocessSchedule.
   */
  private Schedule constructPreprocessJobSchedule()
  {
    return ScheduleUtil.constructStartSchedule(getPreprocessScheduleStartType(),
        getPreprocessScheduleStartTime(),
        getPreprocessScheduleStartTimeZone());
  }

  private Schedule constructReplayJobSchedule()
  {
    return ScheduleUtil.constructSchedule();
  }

  /**
   * Returns the parameter values too large to pass inline, keyed by the names declared empty in
   * constructReplayJobParameters; submitReplayJob writes them into job CLOBs.
   */
  private Map<String, String> constructLargeReplayJobParameters(EMConnection targetConn) throws JobException
  {
    
    Map<String, String> largeJobParams = new HashMap<String, String>();
    
    try {
      
      largeJobParams.put("importAwrSql", constructImportAwrSql(targetConn));
      
      return largeJobParams;
      
    } catch (SQLException e) {
      throw new JobException(e);
    }
    
  }
  
  /**
   * Builds one process_capture call for a workload. Synchronization and plsql_mode are appended
   * only when a PL/SQL mode is given, and the single-argument overload passes null to produce the
   * capture_dir-only form.
   */
  private String constructPreprocessSql(oracle.jbo.domain.Number wkldId, String plsqlMode)
  {
    Map<oracle.jbo.domain.Number, String> wkldDirObjNameMap = getReplayStorageWorkloadDirectoryObjectNames();
    String wkldDirObjName = wkldDirObjNameMap.get(wkldId);

    // Values are placed between single quotes as they are; the directory name comes from the
    // per-workload map for this id.
    String wkldPreprocessSql =
        "BEGIN dbms_workload_replay.process_capture(capture_dir => '" + wkldDirObjName + "'";
    if(null != plsqlMode)
    {
      String syncMode = getSynchronizationOptionString();
      if(null != syncMode){
          wkldPreprocessSql += ", synchronization => '" + syncMode + "'";
      }
      wkldPreprocessSql += ", plsql_mode => '" + plsqlMode + "'";
    }
    // The trailing slash line makes SQL*Plus execute the PL/SQL block.
    wkldPreprocessSql += "); END;\n/";
    
    return wkldPreprocessSql;
  }

  private String constructPreprocessSql(oracle.jbo.domain.Number wkldId)
  {
    return constructPreprocessSql(wkldId, null);
  }

  /**
   * Returns null when no task row is found. Otherwise it loads the replayed workload by this
   * trial's name and fills a ReportBean with its replay and capture ids; consolidated replays also
   * get the task name as schedule name. It then delegates to the two-argument overload.
   */
  private String constructImportAwrSql(EMConnection targetConn) throws SQLException
  {

    String importAwrSql = null;

    DbReplayTaskVORow task = getTask();

    if (task != null) {
      ReplayedWorkloadBean replayedWorkloadBean = new ReplayedWorkloadBean();
      
      int replayId = CaptureReplayUtil.getReplayIdByName(targetConn, getName());
      replayedWorkloadBean.setId(replayId);
      replayedWorkloadBean.populate(targetConn);

      ReportBean reportBean = new ReportBean();
      reportBean.setReplayId(replayedWorkloadBean.getId());
      reportBean.setCaptureId(replayedWorkloadBean.getCaptureId());
      if (isConsolidatedReplay()) {
        reportBean.setConsolidatedReplay(true);
        reportBean.setReplayScheduleName(task.getName());
      }
      
      reportBean.populate(targetConn);
      
      importAwrSql = constructImportAwrSql(targetConn, reportBean);
    }
    
    return importAwrSql;
  }
  
  /**
   * Builds a SQL*Plus script that imports AWR data for the capture and for other replays of this
   * task listed by the report bean. Each import runs in its own block, so one failure does not
   * stop the rest. The script exits with the first non-zero SQLCODE, or 0 when all succeed.
   */
  @SuppressWarnings("unchecked")
  private String constructImportAwrSql(EMConnection targetConn, ReportBean reportBean) throws SQLException
  {
    final int TYPE_CAPTURE  = 0;
    final int TYPE_REPLAY   = 1;

    // Blank, SYS or SYSTEM login users all map to SYSTEM as the schema that receives the imported
    // AWR data.
    String schemaName = targetConn.getUsername();
    if (DbreplayUiUtil.isEmpty(schemaName) ||
        "SYS".equalsIgnoreCase(schemaName) ||
        "SYSTEM".equalsIgnoreCase(schemaName)) {
      schemaName = "SYSTEM";
    }
    
    // Slot 0 is overwritten with each id; slots 1 and 2 stay fixed. Example: capture id 12 gives
    // "dbid := dbms_workload_capture.import_awr(12, 'SYSTEM', TRUE);".
    final Object[] commandArgs = {null, schemaName, "TRUE"};
    StringBuilder builder = new StringBuilder();

    DbReplayTaskVORow task = getTask();
    if (task != null) {  

      List<Object[]> captureReplayList = reportBean.getImportAwrCaptureReplayList(targetConn);
      for (Object[] captureReplay : captureReplayList) {
        
        if (captureReplay != null) {
          
          // Element 0 is the kind (0 capture, 1 replay), element 1 the id, and for replays element
          // 2 the replay name; other kinds produce no command.
          int type = (Integer) captureReplay[0];
          int id = (Integer) captureReplay[1];
          
          String command = null;
  
          if (type == TYPE_CAPTURE) {
            
            command = "dbid := dbms_workload_capture.import_awr({0}, ''{1}'', {2});";
  
          } else if (type == TYPE_REPLAY) {
            
            // The replay being started is skipped, since its AWR data does not exist yet.
            if (id != reportBean.getReplayId()) {
              
              String name = (String) captureReplay[2];
              
              // Only import replays that belong to this task
              if (name != null) {
                // A listed replay is imported only if its name equals the target replay name of
                // some trial in this task; the first match ends the scan.
                RowIterator replayItr = task.getDbReplayTrials();
                while (replayItr.hasNext()) {
                  DbReplayTrialVORow replay = (DbReplayTrialVORow) replayItr.next();
                  if (name.equals(replay.getTargetReplayName())) {
                    command = "dbid := dbms_workload_replay.import_awr({0}, ''{1}'', {2});";
                    break;
                  }
                }
              }
            }
  
          }
            
          if (command != null) {
            // The id is formatted as a String so MessageFormat does not insert grouping separators
            // into it.
            commandArgs[0] = String.valueOf(id);
            String commandWithId = MessageFormat.format(command, commandArgs);
            
            // The handler prints the error stack and records SQLCODE only while exitCode is still
            // 0, so the first failure's code is the one kept.
            builder.append(MessageFormat.format("BEGIN \n{0} \nEXCEPTION \nWHEN OTHERS THEN \nDBMS_OUTPUT.PUT_LINE(''Cannot import AWR.''); \nDBMS_OUTPUT.PUT_LINE(DBMS_UTILITY.FORMAT_ERROR_STACK); \nIF :exitCode = 0 \nTHEN :exitCode := SQLCODE; \nEND IF; \nEND; \n", commandWithId));
          }
          
        }
        
      }
      
    }
    
    // An empty list still yields a valid script that only sets exitCode to 0 and exits with it.
    return MessageFormat.format("WHENEVER SQLERROR EXIT FAILURE; \nSET SERVEROUTPUT ON; \nVAR exitCode NUMBER; \nDECLARE dbid NUMBER; \nBEGIN \n:exitCode := 0; \n{0}END; \n/\nEXIT :exitCode; \n", builder.toString());
  }
  
  private String constructDefaultWorkloadStorageHostName(DbReplayWorkloadVORow workload)
  {
    return workload.getCurrentStorageHost();
  }

  /**
   * A single-workload replay uses the workload's current storage location. A consolidated one uses
   * the storage root joined with the task id, processed_workload and db_tier_workload, so task 42
   * gives root, 42, processed_workload, db_tier_workload.
   */
  private String constructDefaultWorkloadStorageLocation(DbReplayWorkloadVORow workload)
  {
    String location = null;

    if (!isConsolidatedReplay()) {
      location = workload.getCurrentStorageLocation();
    } else {
      location = DbreplayUiUtil.concatFilePath(
          workload.getCurrentStorageRootLocation(),
          String.valueOf(getTaskId().longValue()),
          "processed_workload",
          "db_tier_workload");
    }

    return location;
  }
  
  private Map<oracle.jbo.domain.Number, List<String>> constructDefaultWorkloadConnections()
  {
    Map<oracle.jbo.domain.Number, List<String>> wkldConnectionMap = new HashMap<oracle.jbo.domain.Number, List<String>>();
    
    RowIterator wkldItr = getWorkloads();
    // The iterator is null when no task is resolved, giving an empty map.
    if (wkldItr != null) {
      while (wkldItr.hasNext()) {
        DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();
        wkldConnectionMap.put(wkld.getId(), new ArrayList<String>(0));
      }
    }
    
    return wkldConnectionMap;
  }
  
  private Map<oracle.jbo.domain.Number, ReplayCalibration> constructDefaultWorkloadCalibrationEstimates()
  {
    Map<oracle.jbo.domain.Number, ReplayCalibration> wkldCalibrationEstimateMap = new HashMap<oracle.jbo.domain.Number, ReplayCalibration>();
    
    RowIterator wkldItr = getWorkloads();
    if (wkldItr != null) {
      while (wkldItr.hasNext()) {
        DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();

        ReplayCalibration calibrationEstimate = ReplayCalibrationUtil.createDefaultReplayCalibration(wkld);
        wkldCalibrationEstimateMap.put(wkld.getId(), calibrationEstimate);
      }
    }

    return wkldCalibrationEstimateMap;
  }
  
  private ConnectionMappings constructDefaultConnectionMappings()
  {
    ConnectionMappings defaultConnectionMappings = new ConnectionMappings();
    
    RowIterator wkldItr = getWorkloads();
    if (wkldItr != null) {
      while (wkldItr.hasNext()) {
        DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();
        
        // Every workload starts with the SHARED_DESCRIPTOR connection method.
        ConnectionMapping defaultConnMapping = new ConnectionMapping(ConnectionMethod.SHARED_DESCRIPTOR);
        defaultConnectionMappings.getMappings().put(wkld.getId(), defaultConnMapping);
      }
      
    }
    
    return defaultConnectionMappings;
  }

  private ReplayClientHostConfigurations constructDefaultClientHostConfigurations()
  {
    return ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfigurations();
  }

  /**
   * Falls back to an empty ReplaySchedule when the trial row for the current id cannot be found;
   * otherwise the default is derived from that row.
   */
  private ReplaySchedule constructDefaultReplaySchedule()
  {
    ReplaySchedule defaultReplaySchedule = new ReplaySchedule();
    
    DbReplayTrialVORow replay = getReplay();
    if (replay != null) {
      defaultReplaySchedule = ConsolidatedReplayScheduleUtil.createDefaultReplaySchedule(replay);
    }
    
    return defaultReplaySchedule;
  }

  private boolean constructDefaultWorkloadAnalyzerOption()
  {
    return isWorkloadAnalyzerAvailable();
  }

  /**
   * Cleans up the replay job with deleteJob false, whereas start and preprocess pass true before
   * submitting.
   */
  public void stop(DbReplayTrialVORow replay)
  {
    cleanupReplayJob(replay, false);
  }
  
  private void cleanupPreprocessJob(DbReplayTrialVORow replay, boolean deleteJob)
  {
  }
  
  private void cleanupReplayJob(DbReplayTrialVORow replay, boolean deleteJob)
  {
  }
  
  /**
   * Looks the trial up by id through the current application module each time, so it returns null
   * when no module is available or the id is unknown.
   */
  public DbReplayTrialVORow getReplay()
  {

    DbReplayTrialVORow replay = null;

    DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
    if (am != null) {
      replay = am.findTrialById(getId());
    }

    return replay;

  }
  
  /**
   * Resolved on every call from taskId through the application module; callers that chain methods
   * on it must handle null.
   */
  public DbReplayTaskVORow getTask()
  {

    DbReplayTaskVORow task = null;

    DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
    if (am != null) {
      task = am.findTaskById(getTaskId());
    }

    return task;

  }

  /**
   * Returns a fresh child iterator from the task on each call, or null when the task cannot be
   * found.
   */
  public RowIterator getWorkloads()
  {
    RowIterator itr = null;

    DbReplayTaskVORow task = getTask();
    if (task != null) {
      itr = task.getDbReplayWorkloads();
    }

    return itr;
  }

  public int getNumberOfWorkloads()
  {

    DbReplayTaskVORow task = getTask();

    return (task != null) ? task.getNumberOfWorkloads().intValue() : 0;

  }

  /**
   * Returns the first workload of the row's task, or null when the task has none.
   */
  private static DbReplayWorkloadVORow getDefaultWorkload(DbReplayTrialVORow replay)
  {

    DbReplayWorkloadVORow wkld = null;

    RowIterator wkldItr = replay.getDbReplayTask().getDbReplayWorkloads();

    if (wkldItr.hasNext()) {
      wkld = (DbReplayWorkloadVORow) wkldItr.next();
    }

    return wkld;

  }
  
  /**
   * Consolidated means more than one workload in the task; with no task it is false.
   */
  public boolean isConsolidatedReplay()
  {
    
    DbReplayTaskVORow task = getTask();
    
    return (task != null) ? (task.getNumberOfWorkloads().intValue() > 1) : false;
    
  }

  public boolean isRac()
  {
    
    String dbTargetName = getDbTargetName();
    String dbTargetType = getDbTargetType();

    // Without a target name and type there is nothing to check, so the answer is false.
    return (dbTargetName != null && dbTargetType != null) ? DbreplayUiUtil.isRacTarget(dbTargetName, dbTargetType) : false;
    
  }
  
  public boolean isObjectSynchronizationAvailable()
  {

    return DbreplayPojoUtil.isObjectSynchronizationSupported(getDbVersion());

  }
  
  public boolean isScnSynchronizationAvailable()
  {

    return DbreplayPojoUtil.isScnSynchronizationSupported(getDbVersion());

  }
  
  public boolean isPlsqlModeSupported()
  {

    boolean _result = false;
    
    _result = DbreplayPojoUtil.isPlsqlModeSupported(getDbVersion());

    return _result;
  }

  /**
   * STS capture requires a non-RAC target and a supporting database version; setStsCaptureEnabled
   * forces the flag to false otherwise.
   */
  public boolean isStsCaptureAvailable()
  {
    return !isRac() && DbreplayPojoUtil.isStsCaptureSupported(getDbVersion());
  }
  
  public boolean isWorkloadAnalyzerAvailable()
  {
    return DbreplayPojoUtil.isWorkloadAnalyzerSupported(getDbVersion());
  }

  /**
   * Returns null for a blank GUID, or when the credential store lookup fails (logged at FINE), so
   * callers see a missing credential rather than an exception.
   */
  private static EMCredentialReference resolveCredentialReference(String credRefGuid)
  {
    EMCredentialReference credRef = null;
    
    if (!DbreplayUiUtil.isEmpty(credRefGuid)) {
      try {
        credRef = CredentialUtil.getCredentialReference(credRefGuid);
      } catch (EMCredentialException e) {
        log(Level.FINE, "Error resolving credential reference from GUID", e);
      }
    }

    return credRef;
  }
  
  private static String resolveCredentialReferenceGuid(EMCredentialReference credRef)
  {
    return CredentialUtil.getCredentialReferenceGuid(credRef); 
  }
  
  /**
   * Manage Logging *
   */
  private static void log(Level level, String msg, Throwable thrown)
  {
    DbreplayUiUtil.log(logger, level, msg, thrown);
  }
  
  /*******************************************************************************
   * Task and workload level data
   *******************************************************************************/
  
  private void setTaskId(oracle.jbo.domain.Number taskId)
  {
    this.taskId = taskId;
  }
  
  public oracle.jbo.domain.Number getTaskId()
  {
    return taskId;
  }
  
  /**
   * A null or empty map is replaced with one empty list per workload, so the field is never null
   * after this setter.
   */
  public void setWorkloadConnections(Map<oracle.jbo.domain.Number, List<String>> workloadConnections)
  {
    if (workloadConnections == null || workloadConnections.isEmpty()) {
      this.workloadConnections = constructDefaultWorkloadConnections();
    } else {
      this.workloadConnections = workloadConnections;
    }
  }

  public Map<oracle.jbo.domain.Number, List<String>> getWorkloadConnections()
  {
    return workloadConnections;
  }
  
  /**
   * A null or empty map is replaced with default estimates for each workload of the current task.
   */
  public void setWorkloadCalibrationEstimates(Map<oracle.jbo.domain.Number, ReplayCalibration> workloadCalibrationEstimates)
  {
    if (workloadCalibrationEstimates == null || workloadCalibrationEstimates.isEmpty()) {
      this.workloadCalibrationEstimates = constructDefaultWorkloadCalibrationEstimates();
    } else {
      this.workloadCalibrationEstimates = workloadCalibrationEstimates;
    }
  }

  public Map<oracle.jbo.domain.Number, ReplayCalibration> getWorkloadCalibrationEstimates()
  {
    return workloadCalibrationEstimates;
  }
  
  /*******************************************************************************
   * Attributes
   *******************************************************************************/

  private void setId(oracle.jbo.domain.Number id)
  {
    this.id = id;
  }
  
  public oracle.jbo.domain.Number getId()
  {
    return id;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }
  
  public void setStatus(int status)
  {
    this.status = status;
  }

  public int getStatus()
  {
    return status;
  }

  /**
   * Sets the target and refetches its properties. Dependent settings are reset if the target
   * identity changed or the refetched name, version or host differs. The fields must be set first
   * because resetDbTargetProperties reads them.
   */
  public void setDbTarget(String dbTargetName, String dbTargetType)
  {
    boolean dbTargetChanged = !ObjectUtils.equals(getDbTargetName(), dbTargetName) ||
        !ObjectUtils.equals(getDbTargetType(), dbTargetType);
    
    setDbTargetName(dbTargetName);
    setDbTargetType(dbTargetType);
    
    // Refresh the target properties, then reset the dependent properties if anything changed
    boolean dbTargetPropertyChanged = resetDbTargetProperties();

    if (dbTargetChanged || dbTargetPropertyChanged) {
      resetDbTargetDependentProperties();
    }
  }
  
  private void setDbTargetName(String dbTargetName)
  {
    this.dbTargetName = dbTargetName;
  }

  public String getDbTargetName()
  {
    return dbTargetName;
  }

  private void setDbTargetType(String dbTargetType)
  {
    this.dbTargetType = dbTargetType;
  }

  public String getDbTargetType()
  {
    return dbTargetType;
  }
  
  private void setDbName(String dbName)
  {
    this.dbName = dbName;
  }
  
  public String getDbName()
  {
    return dbName;
  }
  
  private void setDbVersion(String dbVersion)
  {
    this.dbVersion = dbVersion;
  }
  
  public String getDbVersion()
  {
    return dbVersion;
  }

  public void setDbCredentialReference(EMCredentialReference dbCredRef)
  {
    this.dbCredRef = dbCredRef;
  }
  
  public EMCredentialReference getDbCredentialReference()
  {
    return dbCredRef;
  }

  /**
   * Returns the database role of the stored database credential, or null when none is set.
   */
  private String getDbCredentialRole()
      throws EMCredentialException
  {
    String role = null;

    EMCredentialReference credRef = getDbCredentialReference();
    if (credRef != null) {
      role = CredentialUtil.getDbRole(credRef.getCredential());
    }

    return role;
  }

  public void setDbHostName(String dbHostName)
  {
    this.dbHostName = dbHostName;
  }

  public String getDbHostName()
  {
    return dbHostName;
  }

  public void setDbHostCredentialReference(EMCredentialReference dbHostCredRef)
  {
    this.dbHostCredRef = dbHostCredRef;
  }

  public EMCredentialReference getDbHostCredentialReference()
  {
    return dbHostCredRef;
  }

  /**
   * A credential set reference is replaced by the named credential associated with the current
   * database target. Any other reference, including null, is returned as it is.
   */
  public EMCredentialReference getDbHostNamedCredentialReference()
      throws EMCredentialException
  {
    Object dbHostCredentialReference = getDbHostCredentialReference();

    // A credential set is resolved to the named credential associated with the target
    if ((dbHostCredentialReference != null) &&
        EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.equals(((EMCredentialReference)dbHostCredentialReference).getCredReferenceType())) {
        EMCredentialReferenceForCredName    dbHostNamedCredRef = ((EMCredentialReferenceForCredSet)dbHostCredentialReference).getAssociatedNamedCredentialReference(getDbTargetName(), getDbTargetType());
        dbHostCredentialReference = dbHostNamedCredRef;

     }
    
    return (EMCredentialReference)dbHostCredentialReference;
  }
  
  /**
   * Returns the target username from the host credential, or null when no host credential is set.
   */
  private String getDbHostCredentialUsername()
      throws EMCredentialException
  {
    
    String userName = null;
    
    EMCredentialReference credRef = getDbHostCredentialReference();
    if (credRef != null) {
      userName = credRef.getCredential().getTargetUsername();
    }
    
    return userName;
  }

  /*******************************************************************************
   * Replay Storage Properties
   *******************************************************************************/
  
  public String getReplayStorageHostName()
  {
    // Replay storage lives on the database host, so its host and credential getters delegate to
    // the database host values.
    return getDbHostName();
  }

  public void setReplayStorageLocation(String replayStorageLocation)
  {
    this.replayStorageLocation = replayStorageLocation;
  }
  
  public String getReplayStorageLocation()
  {
    return replayStorageLocation;
  }
  
  public void setReplayStorageDirectoryObjectName(String replayStorageDirectoryObjectName)
  {
    this.replayStorageDirectoryObjectName = replayStorageDirectoryObjectName;
  }
  
  public String getReplayStorageDirectoryObjectName()
  {
    return replayStorageDirectoryObjectName;
  }
  
  public Map<oracle.jbo.domain.Number, String> getReplayStorageWorkloadDirectoryObjectNames()
  {
    return replayStorageWorkloadDirectoryObjectNames;
  }

  /**
   * Looks up the on-disk path of the workload's directory object on the target database, returning
   * null and logging at FINE on a SQL error.
   */
  private String getReplayStorageWorkloadDirectoryObjectPath(EMConnection targetConn, oracle.jbo.domain.Number wkldId)
  {
    String wkldDirObjPath = null;
    
    try {
      String wkldDirObjName = getReplayStorageWorkloadDirectoryObjectNames().get(wkldId);
      wkldDirObjPath = CaptureReplayUtil.getDirectoryObjectPath(targetConn, wkldDirObjName);
    } catch (SQLException e) {
      log(Level.FINE, "Error resolving path of workload directory object", e);
    }

    return wkldDirObjPath;
  }

  public EMCredentialReference getReplayStorageHostCredentialReference()
  {
    return getDbHostCredentialReference();
  }

  public EMCredentialReference getReplayStorageHostNamedCredentialReference()
      throws EMCredentialException
  {
    return getDbHostNamedCredentialReference();
  }
  
  /*******************************************************************************
   * Connection Mapping Properties
   *******************************************************************************/

  public void setConnectionMappings(ConnectionMappings connectionMappings)
  {
    // A null mapping set or one with no entries is replaced by the defaults for the current
    // workloads.
    if (connectionMappings == null ||
        connectionMappings.getMappings().isEmpty()) {
      this.connectionMappings = constructDefaultConnectionMappings();
    } else {
      this.connectionMappings = connectionMappings;
    }
  }
  
  /**
   * Blank XML or a parse error (logged at FINE) passes null to setConnectionMappings, which
   * installs the defaults.
   */
  private void setConnectionMappingsXmlString(String xmlString)
  {
    ConnectionMappings mappings = null;
    
    try {
      if (!DbreplayUiUtil.isEmpty(xmlString)) {
        mappings = ConnectionMappings.parseXmlString(xmlString);
      }
    } catch (XMLUtil.XMLConversionException e) {
      log(Level.FINE, "Error parsing connection mappings XML string", e);
    }

    setConnectionMappings(mappings);
  }

  public ConnectionMappings getConnectionMappings()
  {
    return connectionMappings;
  }

  /**
   * Returns null when serialization fails; saveProperties then stores a ClobDomain built from that
   * null.
   */
  private String getConnectionMappingsXmlString()
  {
    String xmlString = null;
    
    try {
      xmlString = getConnectionMappings().toXmlString();
    } catch (XMLUtil.XMLConversionException e) {
      log(Level.FINE, "Error converting connection mappings to XML string", e);
    }
    
    return xmlString;
  }
  
  /*******************************************************************************
   * Synchronization Option Properties
   *******************************************************************************/
  
  public void setSynchronizationOption(SynchronizationOption option)
  {
    // Unsupported options, including null, fall back to the default, so only SCN or TIME can be
    // stored.
    if (SynchronizationOption.getSupportedOptions(this).contains(option)) {
      synchronizationOption = option;
    } else {
      synchronizationOption = SynchronizationOption.getDefaultOption(this);
    }
  }

  /**
   * The stored string must match an enum constant name exactly; null or an unknown name (logged at
   * FINE) ends up as the default TIME.
   */
  private void setSynchronizationOptionString(String optionString)
  {
    SynchronizationOption option = null;
    
    if (optionString != null) {
      try {
        option = SynchronizationOption.valueOf(optionString);
      } catch (IllegalArgumentException e) {
        log(Level.FINE, "Invalid synchronization option found", e);
      }
    }
    
    setSynchronizationOption(option);
  }
  
  public SynchronizationOption getSynchronizationOption()
  {
    return synchronizationOption;
  }
  
  /**
   * Returns the constant name, for example "TIME", which is what save stores and what the
   * preprocess SQL embeds.
   */
  private String getSynchronizationOptionString()
  {
    return getSynchronizationOption().name();
  }
  
  /*******************************************************************************
   * Connect/Think Time Properties
   *******************************************************************************/
  
  public void setConnectTimeScale(Integer connectTimeScale)
  {
    // A null value from the row falls back to 100.
    this.connectTimeScale = (connectTimeScale != null) ? connectTimeScale : 100;
  }
  
  public int getConnectTimeScale()
  {
    return connectTimeScale;
  }
  
  public void setThinkTimeScale(Integer thinkTimeScale)
  {
    this.thinkTimeScale = (thinkTimeScale != null) ? thinkTimeScale : 100;
  }

  public int getThinkTimeScale()
  {
    return thinkTimeScale;
  }

  public void setThinkTimeAutoCorrect(boolean thinkTimeAutoCorrect)
  {
    this.thinkTimeAutoCorrect = thinkTimeAutoCorrect;
  }

  /**
   * Null means true; any other text counts as true only if it equals "true" ignoring case, so
   * "yes" becomes false.
   */
  private void setThinkTimeAutoCorrectString(String thinkTimeAutoCorrectString)
  {
    setThinkTimeAutoCorrect((thinkTimeAutoCorrectString != null)
      ? Boolean.valueOf(thinkTimeAutoCorrectString)
      : true);
  }

  public boolean getThinkTimeAutoCorrect()
  {
    return thinkTimeAutoCorrect;
  }
  
  private String getThinkTimeAutoCorrectString()
  {
    return String.valueOf(getThinkTimeAutoCorrect());
  }
  
  /*******************************************************************************
   * Query Only Property
   *******************************************************************************/
  
  public void setQueryOnly(boolean queryOnly)
  {
    this.queryOnly = queryOnly;
  }
  
  /**
   * Overload for nullable values read from the row; null becomes false.
   */
  public void setQueryOnly(Boolean queryOnly)
  {
    if (queryOnly == null) {
      this.queryOnly = false;
    } else {
      this.queryOnly = queryOnly;
    }
  }

  public boolean getQueryOnly()
  {
    return queryOnly;
  }

  private String getQueryOnlyString()
  {
    return String.valueOf(getQueryOnly());
  }
  
  /*******************************************************************************
   * PL/SQL Mode Property
   *******************************************************************************/
  
  public void setPlsqlMode(String plsqlMode)
  {
    // Null falls back to "TOP_LEVEL", the same default used by clear and by preprocessing.
    if (plsqlMode == null) {
      this.plsqlMode = "TOP_LEVEL";
    } else {
      this.plsqlMode = plsqlMode;
    }
  }

  public String getPlsqlMode()
  {
    return plsqlMode;
  }
  
  /*******************************************************************************
   * STS Capture Properties
   *******************************************************************************/
  public void setStsCaptureEnabled(Boolean stsCaptureEnabled)
  {
    // When available, null means enabled; when unavailable the flag is forced to false whatever is
    // passed.
    if (isStsCaptureAvailable()) {
      this.stsCaptureEnabled = (stsCaptureEnabled != null) ? stsCaptureEnabled.booleanValue() : true;
    } else {
      this.stsCaptureEnabled = false;
    }
  }
  
  public boolean isStsCaptureEnabled()
  {
    return stsCaptureEnabled;
  }
  
  /*******************************************************************************
   * Client Host Configurations Properties
   *******************************************************************************/
  
  public void setClientHostConfigurations(ReplayClientHostConfigurations clientHostConfigurations)
  {
    // An empty configuration set, as judged by the utility, is replaced by a fresh default set.
    if (!ReplayClientHostConfigurationUtil.isEmpty(clientHostConfigurations)) {
      this.clientHostConfigurations = clientHostConfigurations;
    } else {
      this.clientHostConfigurations = constructDefaultClientHostConfigurations();
    }
  }
  
  /**
   * Blank XML or a parse error (logged at FINE) results in the default client host configurations.
   */
  private void setClientHostConfigurationsXmlString(String xmlString)
  {
    ReplayClientHostConfigurations clientHostConfigurations = null;
    
    try {
      if (!DbreplayUiUtil.isEmpty(xmlString)) {
        clientHostConfigurations = ReplayClientHostConfigurationUtil.convertXmlToObject(xmlString);
      }
    } catch (ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException e) {
      log(Level.FINE, "Error parsing client host configurations XML string", e);
    }

    setClientHostConfigurations(clientHostConfigurations);
  }

  public ReplayClientHostConfigurations getClientHostConfigurations()
  {
    return clientHostConfigurations;
  }
  
  /**
   * Returns null on a conversion failure, logged at FINE.
   */
  private String getClientHostConfigurationsXmlString()
  {
    String clientHostConfigurationXmlString = null;
    
    try {
      clientHostConfigurationXmlString = ReplayClientHostConfigurationUtil.convertObjectToXml(getClientHostConfigurations());
    } catch (ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException e) {
      log(Level.FINE, "Error converting client host configuration to XML string", e);
    }
    
    return clientHostConfigurationXmlString;
  }
  
  /*******************************************************************************
   * External Storage Properties
   *******************************************************************************/
  public void setExternalStorageHostName(String extStorageHostName)
  {
    this.extStorageHostName = extStorageHostName;
  }
  
  public String getExternalStorageHostName()
  {
    return extStorageHostName;
  }

  public void setExternalStorageLocation(String extStorageLocation)
  {
    this.extStorageLocation = extStorageLocation;
  }
  
  public String getExternalStorageLocation()
  {
    return extStorageLocation;
  }
  
  public void setExternalStorageHostCredentialReference(EMCredentialReference extStorageHostCredRef)
  {
    this.extStorageHostCredRef = extStorageHostCredRef;
  }
  
  public EMCredentialReference getExternalStorageHostCredentialReference()
  {
    return extStorageHostCredRef;
  }

  /*******************************************************************************
   * Schedule Properties
   *******************************************************************************/
  
  public void setReplaySchedule(ReplaySchedule replaySchedule)
  {
    // Null, a missing captures element or an empty capture list all count as no schedule and
    // trigger the default.
    if (replaySchedule == null ||
        replaySchedule.getCaptures() == null ||
        replaySchedule.getCaptures().getCapture().isEmpty()) {
      this.replaySchedule = constructDefaultReplaySchedule();
    } else {
      this.replaySchedule = replaySchedule;
    }
  }

  /**
   * Blank XML or a conversion error (logged at FINE) leads to the default schedule through
   * setReplaySchedule.
   */
  private void setReplayScheduleXmlString(String xmlString)
  {
    ReplaySchedule replaySchedule = null;
    
    try {
      if (!DbreplayUiUtil.isEmpty(xmlString)) {
        replaySchedule = ConsolidatedReplayScheduleUtil.convertReplayScheduleXmlToObject(xmlString);
      }
    } catch (ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException e) {
      log(Level.FINE, "Error parsing replay schedule XML string", e);
    }

    setReplaySchedule(replaySchedule);
  }
  
  public ReplaySchedule getReplaySchedule()
  {
    return replaySchedule;
  }
  
  /**
   * Returns null on a conversion failure, logged at FINE.
   */
  private String getReplayScheduleXmlString()
  {
    String replayScheduleXmlString = null;
    
    try {
      replayScheduleXmlString = ConsolidatedReplayScheduleUtil.convertReplayScheduleObjectToXml(getReplaySchedule());
    } catch (ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException e) {
      log(Level.FINE, "Error converting replay schedule to XML string", e);
    }
    
    return replayScheduleXmlString;
  }
  
  /*******************************************************************************
   * Replay Job Properties
   *******************************************************************************/
  
  private void setReplayJobName(String replayJobName)
  {
    this.replayJobName = replayJobName;
  }

  public String getReplayJobName()
  {
    return replayJobName;
  }

  private void setReplayJobId(String replayJobId)
  {
    this.replayJobId = replayJobId;
  }

  public String getReplayJobId()
  {
    return replayJobId;
  }

  private void setReplayJobExecutionId(String replayJobExecId)
  {
    this.replayJobExecId = replayJobExecId;
  }

  public String getReplayJobExecutionId()
  {
    return replayJobExecId;
  }
  
  /*******************************************************************************
   * Replay Time Zone Properties
   *******************************************************************************/
  
  public void setReplayDbTimeZone(String replayDbTimeZone)
  {
    this.replayDbTimeZone = replayDbTimeZone;
  }
  
  public String getReplayDbTimeZone()
  {
    return replayDbTimeZone;
  }

  /*******************************************************************************
   * Workload Analyzer Properties
   *******************************************************************************/
  
  public void setWorkloadAnalyzerEnabled(boolean workloadAnalyzerEnabled)
  {
    this.workloadAnalyzerEnabled = workloadAnalyzerEnabled;
  }

  public boolean isWorkloadAnalyzerEnabled()
  {
    return workloadAnalyzerEnabled;
  }

  /*******************************************************************************
   * Preprocess Related Properties
   *******************************************************************************/
  
  public void setImmediatePreprocessSchedule()
  {
    
    // Start type 0 with no time or zone means run as soon as submitted.
    setPreprocessScheduleStartType(0);
    setPreprocessScheduleStartTime(null);
    setPreprocessScheduleStartTimeZone(null);

  }

  public void setLaterPreprocessSchedule(Date startTime, String startTimeZone)
  {
    
    // Start type 1 uses the given time and zone when the preprocess schedule is built.
    setPreprocessScheduleStartType(1);
    setPreprocessScheduleStartTime(startTime);
    setPreprocessScheduleStartTimeZone(startTimeZone);

  }

  private void setPreprocessScheduleStartType(int preprocessScheduleStartType)
  {
    this.preprocessScheduleStartType = preprocessScheduleStartType;
  }
  
  public int getPreprocessScheduleStartType()
  {
    return preprocessScheduleStartType;
  }

  private void setPreprocessScheduleStartTime(Date preprocessScheduleStartTime)
  {
    this.preprocessScheduleStartTime = preprocessScheduleStartTime;
  }

  public Date getPreprocessScheduleStartTime()
  {
    return preprocessScheduleStartTime;
  }

  private void setPreprocessScheduleStartTimeZone(String preprocessScheduleStartTimeZone)
  {
    this.preprocessScheduleStartTimeZone = preprocessScheduleStartTimeZone;
  }

  public String getPreprocessScheduleStartTimeZone()
  {
    return preprocessScheduleStartTimeZone;
  }

  private void setPreprocessJobName(String preprocessJobName)
  {
    this.preprocessJobName = preprocessJobName;
  }

  public String getPreprocessJobName()
  {
    return preprocessJobName;
  }

  private void setPreprocessJobId(String preprocessJobId)
  {
    this.preprocessJobId = preprocessJobId;
  }

  public String getPreprocessJobId()
  {
    return preprocessJobId;
  }

  private void setPreprocessJobExecutionId(String preprocessJobExecId)
  {
    this.preprocessJobExecId = preprocessJobExecId;
  }

  public String getPreprocessJobExecutionId()
  {
    return preprocessJobExecId;
  }

  /**
   * Constant names are what is persisted and embedded in preprocess SQL, while the message id
   * feeds the localized display name; only SCN and TIME pass the supported check.
   */
  public static enum SynchronizationOption {

    OBJECT_ID("OBJECT_ID"),
    SCN("SCN"),
    OFF("OFF"),
    TRUE("TRUE"),
    FALSE("FALSE"),
    TIME("TIME");
    
    /**
     * Used as a resource key, not shown directly.
     */
    private String msgId;
    
    SynchronizationOption(String msgId)
    {
      this.msgId = msgId;
    }

    public String getDisplayName()
    {
      return DbreplayUiUtil.getString(msgId);
    }
    
    /**
     * Returns the same two options for every replay passed, so OBJECT_ID, OFF, TRUE and FALSE are
     * never accepted by the setter.
     */
    public static EnumSet<SynchronizationOption> getSupportedOptions(DbreplayReplay replay)
    {
      return EnumSet.of(SCN, TIME);
    }

    public static SynchronizationOption getDefaultOption(DbreplayReplay replay)
    {
      return TIME;
    }
    
  }
  
  /**
   * Checked wrapper through which SQL, credential and NullPointerException failures during job
   * building and submission reach callers of preprocess and start.
   */
  public static class JobException extends Exception
  {
    
    public JobException(String message)
    {
      super(message);
    }
    
    public JobException(String message, Throwable cause)
    {
      super(message, cause);
    }
    
    public JobException(Throwable cause)
    {
      super(cause);
    }
    
  }

}
