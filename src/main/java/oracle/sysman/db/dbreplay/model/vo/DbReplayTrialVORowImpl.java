/*
 * Row class for a replay trial view that adds 85 attributes on top of the base trial row it
 * extends. Most of these attributes are stored as named properties through the inherited typed
 * property getters and setters, keyed by lowercase strings. Five of them (DbReplayTask,
 * ReplayResults, TrialDbReplayTask, ReplayJobIssue, ReplayAshChart) are read and written by
 * attribute index instead. AttributesEnum numbers the added attributes starting from a value taken
 * from the base view definition. The overridden getAttrInvokeAccessor and setAttrInvokeAccessor
 * turn an incoming index back into an enum constant, whose get or put calls the matching accessor;
 * any other index falls through to the base row. A few accessors add behavior: the creation date
 * is shifted out of UTC, and the query_only and plsql_mode reads fall back to defaults when the
 * lookup throws.
 */
package oracle.sysman.db.dbreplay.model.vo;

import java.sql.Timestamp;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.db.dbreplay.model.DbDbreplayModelMsgUtil;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.TrialVORowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Base trial attributes, their storage and their indexes come from TrialVORowImpl. This class
 * declares no instance fields, so all per-row state lives in the inherited storage. It implements
 * DbReplayTrialVORow, and its accessors are the ones that interface exposes.
 */
public class DbReplayTrialVORowImpl
  extends TrialVORowImpl
  implements DbReplayTrialVORow {
  /**
   * Each constant stands for one added attribute, and its position fixes its index, because
   * index() is firstIndex plus ordinal. The get and put bodies are what the row's accessor
   * overrides dispatch to. Inserting, removing or reordering a constant shifts the index of every
   * later constant, and of the matching public int constant on the row, so the order must keep
   * matching the order in which the framework numbers these attributes.
   */
  public enum AttributesEnum {
    /**
     * First added attribute, so its index equals firstIndex. With firstIndex 12, for example, this
     * one is 12 and DbId is 13. get reads through the String property getter, and put casts the
     * incoming Object to String before calling the setter.
     */
    TargetReplayName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getTargetReplayName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        // A non-String value fails this cast with ClassCastException before the setter runs. A
        // null value passes the cast and reaches the setter unchanged.
        obj.setTargetReplayName((String)value);
      }
    }
    ,
    /**
     * Long-typed, so put needs a Long. An Integer or BigDecimal fails the cast even when it holds
     * a whole number in range.
     */
    DbId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getDbId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setDbId((Long)value);
      }
    }
    ,
    DbName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getDbName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setDbName((String)value);
      }
    }
    ,
    DbVersion() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getDbVersion();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setDbVersion((String)value);
      }
    }
    ,
    /**
     * Held as a String, not a number, so put accepts only text.
     */
    Parallel() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getParallel();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setParallel((String)value);
      }
    }
    ,
    DirectoryObjectName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getDirectoryObjectName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setDirectoryObjectName((String)value);
      }
    }
    ,
    /**
     * Status is kept as a String here. It is separate from the inherited status that
     * getStatusLabel maps to a label.
     */
    TargetReplayStatus() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getTargetReplayStatus();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setTargetReplayStatus((String)value);
      }
    }
    ,
    /**
     * Timestamp-typed, so put needs a java.sql.Timestamp. A plain java.util.Date that is not a
     * Timestamp fails the cast.
     */
    ReplayPrepareTime() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayPrepareTime();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayPrepareTime((Timestamp)value);
      }
    }
    ,
    ReplayStartTime() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayStartTime();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayStartTime((Timestamp)value);
      }
    }
    ,
    /**
     * Long-typed, like the other duration and time totals further down (UserCalls through
     * ElapsedTimeDiff).
     */
    ReplayDurationSecs() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayDurationSecs();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayDurationSecs((Long)value);
      }
    }
    ,
    /**
     * Integer-typed, unlike the Long counters such as UserCalls, so a Long passed to put fails the
     * cast.
     */
    NumClients() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getNumClients();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setNumClients((Integer)value);
      }
    }
    ,
    NumClientsDone() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getNumClientsDone();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setNumClientsDone((Integer)value);
      }
    }
    ,
    ReplayFilterSetName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayFilterSetName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayFilterSetName((String)value);
      }
    }
    ,
    DefaultAction() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getDefaultAction();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setDefaultAction((String)value);
      }
    }
    ,
    Synchronization() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getSynchronization();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setSynchronization((String)value);
      }
    }
    ,
    /**
     * ThinkTimeScale is an Integer, while its companion ThinkTimeAutoCorrect below is a String.
     */
    ThinkTimeScale() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getThinkTimeScale();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setThinkTimeScale((Integer)value);
      }
    }
    ,
    /**
     * Stored as a String rather than a Boolean, so put rejects a Boolean value.
     */
    ThinkTimeAutoCorrect() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getThinkTimeAutoCorrect();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setThinkTimeAutoCorrect((String)value);
      }
    }
    ,
    ScaleUpMultiplier() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getScaleUpMultiplier();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setScaleUpMultiplier((Integer)value);
      }
    }
    ,
    UserCalls() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getUserCalls();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setUserCalls((Long)value);
      }
    }
    ,
    DbTime() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getDbTime();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setDbTime((Long)value);
      }
    }
    ,
    NetworkTime() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getNetworkTime();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setNetworkTime((Long)value);
      }
    }
    ,
    ThinkTime() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getThinkTime();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setThinkTime((Long)value);
      }
    }
    ,
    PauseTime() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getPauseTime();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setPauseTime((Long)value);
      }
    }
    ,
    ElapsedTimeDiff() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getElapsedTimeDiff();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setElapsedTimeDiff((Long)value);
      }
    }
    ,
    /**
     * Long-typed, while the begin and end snapshot attributes that follow are Integer-typed; each
     * put needs its exact wrapper type.
     */
    AwrDbid() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getAwrDbid();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setAwrDbid((Long)value);
      }
    }
    ,
    AwrBeginSnap() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getAwrBeginSnap();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setAwrBeginSnap((Integer)value);
      }
    }
    ,
    AwrEndSnap() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getAwrEndSnap();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setAwrEndSnap((Integer)value);
      }
    }
    ,
    /**
     * The error code is an Integer and the error message below is a String; the two are set
     * independently of each other.
     */
    ReplayErrorCode() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayErrorCode();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayErrorCode((Integer)value);
      }
    }
    ,
    ReplayErrorMessage() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayErrorMessage();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayErrorMessage((String)value);
      }
    }
    ,
    ReplayDirPath() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayDirPath();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayDirPath((String)value);
      }
    }
    ,
    ReplayDirNumber() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayDirNumber();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayDirNumber((Integer)value);
      }
    }
    ,
    SqlSetOwner() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getSqlSetOwner();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setSqlSetOwner((String)value);
      }
    }
    ,
    SqlSetName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getSqlSetName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setSqlSetName((String)value);
      }
    }
    ,
    /**
     * The constants from TestDbSetupConfigUpgrade through TestDbRacConversionJobExecId mix String
     * and Long types; check each put cast before passing values.
     */
    TestDbSetupConfigUpgrade() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getTestDbSetupConfigUpgrade();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setTestDbSetupConfigUpgrade((String)value);
      }
    }
    ,
    TestDbSetupConfigRac() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getTestDbSetupConfigRac();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setTestDbSetupConfigRac((String)value);
      }
    }
    ,
    TestDbCloneInstanceId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getTestDbCloneInstanceId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setTestDbCloneInstanceId((Long)value);
      }
    }
    ,
    TestDbUpgradeInstanceId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getTestDbUpgradeInstanceId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setTestDbUpgradeInstanceId((Long)value);
      }
    }
    ,
    TestDbCreationJobExecId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getTestDbCreationJobExecId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setTestDbCreationJobExecId((String)value);
      }
    }
    ,
    /**
     * String-typed. Its property key is the plain snake-case form of the method name.
     */
    TestDbCreationNewTargetName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getTestDbCreationNewTargetName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setTestDbCreationNewTargetName((String)value);
      }
    }
    ,
    TestDbRacConversionJobExecId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getTestDbRacConversionJobExecId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setTestDbRacConversionJobExecId((String)value);
      }
    }
    ,
    PreprocessJobId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getPreprocessJobId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setPreprocessJobId((String)value);
      }
    }
    ,
    PreprocessJobExecId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getPreprocessJobExecId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setPreprocessJobExecId((String)value);
      }
    }
    ,
    PreprocessJobName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getPreprocessJobName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setPreprocessJobName((String)value);
      }
    }
    ,
    /**
     * Timestamp-typed, like the start, prepare and end times. Its time zone is held separately, as
     * a String, by PreprocessScheduleTimeZone further down.
     */
    PreprocessScheduleStartTime() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getPreprocessScheduleStartTime();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setPreprocessScheduleStartTime((Timestamp)value);
      }
    }
    ,
    ReplayTargetName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayTargetName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayTargetName((String)value);
      }
    }
    ,
    ReplayTargetType() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayTargetType();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayTargetType((String)value);
      }
    }
    ,
    ReplayDbTimeZone() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayDbTimeZone();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayDbTimeZone((String)value);
      }
    }
    ,
    /**
     * Boolean-typed, so put requires a Boolean. A String such as "true" fails the cast.
     */
    EnableStsCapture() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getEnableStsCapture();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setEnableStsCapture((Boolean)value);
      }
    }
    ,
    /**
     * Credential references are held only as String values. The row stores the reference string
     * and nothing more.
     */
    ReplayDbCredRefGuid() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayDbCredRefGuid();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayDbCredRefGuid((String)value);
      }
    }
    ,
    ReplayHostCredRefGuid() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayHostCredRefGuid();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayHostCredRefGuid((String)value);
      }
    }
    ,
    ReplayHostName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayHostName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayHostName((String)value);
      }
    }
    ,
    ReplayHostTmpStorageDir() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayHostTmpStorageDir();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayHostTmpStorageDir((String)value);
      }
    }
    ,
    ReplayJobId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayJobId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayJobId((String)value);
      }
    }
    ,
    ReplayJobName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayJobName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayJobName((String)value);
      }
    }
    ,
    ReplayJobExecId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayJobExecId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayJobExecId((String)value);
      }
    }
    ,
    ExtStorageHostName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getExtStorageHostName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setExtStorageHostName((String)value);
      }
    }
    ,
    ExtStorageHostCredRefGuid() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getExtStorageHostCredRefGuid();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setExtStorageHostCredRefGuid((String)value);
      }
    }
    ,
    ExtStorageHostDir() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getExtStorageHostDir();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setExtStorageHostDir((String)value);
      }
    }
    ,
    /**
     * ClobDomain-typed, as are ConnectionMapping, ReplayFilters, ReplayClientConfig,
     * ImportWorkloads and ImportReplays. put needs a ClobDomain, not a plain String.
     */
    ReplaySchedule() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplaySchedule();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplaySchedule((ClobDomain)value);
      }
    }
    ,
    ConnectionMapping() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getConnectionMapping();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setConnectionMapping((ClobDomain)value);
      }
    }
    ,
    ReplayFilters() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayFilters();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayFilters((ClobDomain)value);
      }
    }
    ,
    ReplayClientConfig() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayClientConfig();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayClientConfig((ClobDomain)value);
      }
    }
    ,
    ConnectTimeScale() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getConnectTimeScale();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setConnectTimeScale((Integer)value);
      }
    }
    ,
    /**
     * Placed after ConnectTimeScale rather than next to PreprocessScheduleStartTime. Its index
     * follows from this position, not from the related name.
     */
    PreprocessScheduleTimeZone() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getPreprocessScheduleTimeZone();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setPreprocessScheduleTimeZone((String)value);
      }
    }
    ,
    ReplayEndTime() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayEndTime();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayEndTime((Timestamp)value);
      }
    }
    ,
    ReplayManuallyStopped() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayManuallyStopped();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setReplayManuallyStopped((Boolean)value);
      }
    }
    ,
    RetrieveReportJobExecId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getRetrieveReportJobExecId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setRetrieveReportJobExecId((String)value);
      }
    }
    ,
    RetrieveReportJobId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getRetrieveReportJobId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setRetrieveReportJobId((String)value);
      }
    }
    ,
    RetrieveReportJobName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getRetrieveReportJobName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setRetrieveReportJobName((String)value);
      }
    }
    ,
    /**
     * Boolean-typed. Its property key omits the "job" that appears in this constant's name.
     */
    RetrieveReportJobRunning() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getRetrieveReportJobRunning();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setRetrieveReportJobRunning((Boolean)value);
      }
    }
    ,
    ImportSource() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getImportSource();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setImportSource((String)value);
      }
    }
    ,
    ImportDatabaseVersion() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getImportDatabaseVersion();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setImportDatabaseVersion((String)value);
      }
    }
    ,
    ImportWorkloadLocation() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getImportWorkloadLocation();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setImportWorkloadLocation((String)value);
      }
    }
    ,
    /**
     * Boolean-typed, as are EnableStsCapture, ReplayManuallyStopped and RetrieveReportJobRunning.
     */
    ImportLocationConsolidated() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getImportLocationConsolidated();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setImportLocationConsolidated((Boolean)value);
      }
    }
    ,
    ImportReplayTaskName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getImportReplayTaskName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setImportReplayTaskName((String)value);
      }
    }
    ,
    ImportWorkloads() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getImportWorkloads();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setImportWorkloads((ClobDomain)value);
      }
    }
    ,
    ImportReplays() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getImportReplays();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setImportReplays((ClobDomain)value);
      }
    }
    ,
    ImportJobId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getImportJobId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setImportJobId((String)value);
      }
    }
    ,
    ImportJobExecId() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getImportJobExecId();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setImportJobExecId((String)value);
      }
    }
    ,
    ImportJobName() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getImportJobName();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setImportJobName((String)value);
      }
    }
    ,
    /**
     * From here to the last constant, put skips typed setters. It writes the raw value through
     * setAttributeInternal at this constant's own index, so no cast happens and any object is
     * stored as given.
     */
    DbReplayTask() {
      public Object get(DbReplayTrialVORowImpl obj) {
        // get returns the value already cast to DbReplayTaskVORow by getDbReplayTask, so a stored
        // value of another type fails there.
        return obj.getDbReplayTask();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    /**
     * The row declares no public setter for this attribute, yet put can still write it by index.
     * get returns whatever getReplayResults casts to RowIterator.
     */
    ReplayResults() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayResults();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    /**
     * Same index-based put as DbReplayTask. Here the row's own setter takes any Row, not a
     * specific row interface.
     */
    TrialDbReplayTask() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getTrialDbReplayTask();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    ReplayJobIssue() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayJobIssue();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    /**
     * Last constant, with ordinal 84. count() is one past its index.
     */
    ReplayAshChart() {
      public Object get(DbReplayTrialVORowImpl obj) {
        return obj.getReplayAshChart();
      }

      public void put(DbReplayTrialVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Cache for the values() array, filled on first use by staticValues(). It is declared after
     * the constants, so its null initializer runs once they exist.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset added to every ordinal. This zero initializer runs before the static block below,
     * which then overwrites it. If the block were placed above this declaration, the zero would
     * win and the added indexes would start at 0.
     */
    private static int firstIndex = 0;

    /**
     * Reads this constant's attribute from the given row. getAttrInvokeAccessor calls it after
     * turning an index into a constant.
     */
    public abstract Object get(DbReplayTrialVORowImpl object);

    /**
     * Writes value into the given row for this constant's attribute. setAttrInvokeAccessor calls
     * it with the raw Object the framework supplies.
     */
    public abstract void put(DbReplayTrialVORowImpl object, Object value);

    /**
     * Absolute attribute index. With firstIndex 12, ReplayAshChart (ordinal 84) gives 12 + 84 =
     * 96.
     */
    public int index() {
      return firstIndex() + ordinal();
    }

    /**
     * Exposes the offset so the row's dispatch methods can test the lower bound and convert
     * indexes back to ordinals.
     */
    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * Exclusive upper bound of this enum's index range. With firstIndex 12 it is 12 + 85 = 97, so
     * the valid indexes are 12 to 96.
     */
    public static int count() {
      return firstIndex() + staticValues().length;
    }

    /**
     * values() returns a new array copy on each call, so the copy is kept in vals and reused on
     * every attribute access. Callers must not modify the returned array, because every later
     * lookup indexes into it.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    static {
      // Starts numbering at the value the framework returns for the base trial view definition,
      // named by its fully qualified string, instead of at 0. The class lookup happens here during
      // enum initialization, so a failure in it stops the enum, and therefore the row class, from
      // initializing.
      firstIndex =
          ViewDefImpl.getMaxAttrConst("oracle.sysman.emInternalSDK.core.testconsole.model.vo.TrialVO");
    }
  }

  /**
   * These index constants are computed when the row class initializes. Calling index() first
   * forces AttributesEnum to finish its static setup, so each constant already includes
   * firstIndex.
   */
  public static final int TARGETREPLAYNAME =
    AttributesEnum.TargetReplayName.index();
  /**
   * Each constant mirrors its enum's index. TARGETREPLAYNAME is firstIndex, and DBID is firstIndex
   * + 1.
   */
  public static final int DBID = AttributesEnum.DbId.index();
  public static final int DBNAME = AttributesEnum.DbName.index();
  public static final int DBVERSION = AttributesEnum.DbVersion.index();
  public static final int PARALLEL = AttributesEnum.Parallel.index();
  public static final int DIRECTORYOBJECTNAME =
    AttributesEnum.DirectoryObjectName.index();
  public static final int TARGETREPLAYSTATUS =
    AttributesEnum.TargetReplayStatus.index();
  public static final int REPLAYPREPARETIME =
    AttributesEnum.ReplayPrepareTime.index();
  public static final int REPLAYSTARTTIME =
    AttributesEnum.ReplayStartTime.index();
  public static final int REPLAYDURATIONSECS =
    AttributesEnum.ReplayDurationSecs.index();
  public static final int NUMCLIENTS = AttributesEnum.NumClients.index();
  public static final int NUMCLIENTSDONE =
    AttributesEnum.NumClientsDone.index();
  public static final int REPLAYFILTERSETNAME =
    AttributesEnum.ReplayFilterSetName.index();
  public static final int DEFAULTACTION =
    AttributesEnum.DefaultAction.index();
  public static final int SYNCHRONIZATION =
    AttributesEnum.Synchronization.index();
  public static final int THINKTIMESCALE =
    AttributesEnum.ThinkTimeScale.index();
  public static final int THINKTIMEAUTOCORRECT =
    AttributesEnum.ThinkTimeAutoCorrect.index();
  public static final int SCALEUPMULTIPLIER =
    AttributesEnum.ScaleUpMultiplier.index();
  public static final int USERCALLS = AttributesEnum.UserCalls.index();
  public static final int DBTIME = AttributesEnum.DbTime.index();
  public static final int NETWORKTIME = AttributesEnum.NetworkTime.index();
  public static final int THINKTIME = AttributesEnum.ThinkTime.index();
  public static final int PAUSETIME = AttributesEnum.PauseTime.index();
  public static final int ELAPSEDTIMEDIFF =
    AttributesEnum.ElapsedTimeDiff.index();
  public static final int AWRDBID = AttributesEnum.AwrDbid.index();
  public static final int AWRBEGINSNAP =
    AttributesEnum.AwrBeginSnap.index();
  public static final int AWRENDSNAP = AttributesEnum.AwrEndSnap.index();
  public static final int REPLAYERRORCODE =
    AttributesEnum.ReplayErrorCode.index();
  public static final int REPLAYERRORMESSAGE =
    AttributesEnum.ReplayErrorMessage.index();
  public static final int REPLAYDIRPATH =
    AttributesEnum.ReplayDirPath.index();
  public static final int REPLAYDIRNUMBER =
    AttributesEnum.ReplayDirNumber.index();
  public static final int SQLSETOWNER = AttributesEnum.SqlSetOwner.index();
  public static final int SQLSETNAME = AttributesEnum.SqlSetName.index();
  public static final int TESTDBSETUPCONFIGUPGRADE =
    AttributesEnum.TestDbSetupConfigUpgrade.index();
  public static final int TESTDBSETUPCONFIGRAC =
    AttributesEnum.TestDbSetupConfigRac.index();
  public static final int TESTDBCLONEINSTANCEID =
    AttributesEnum.TestDbCloneInstanceId.index();
  public static final int TESTDBUPGRADEINSTANCEID =
    AttributesEnum.TestDbUpgradeInstanceId.index();
  public static final int TESTDBCREATIONJOBEXECID =
    AttributesEnum.TestDbCreationJobExecId.index();
  public static final int TESTDBCREATIONNEWTARGETNAME =
    AttributesEnum.TestDbCreationNewTargetName.index();
  public static final int TESTDBRACCONVERSIONJOBEXECID =
    AttributesEnum.TestDbRacConversionJobExecId.index();
  public static final int PREPROCESSJOBID =
    AttributesEnum.PreprocessJobId.index();
  public static final int PREPROCESSJOBEXECID =
    AttributesEnum.PreprocessJobExecId.index();
  public static final int PREPROCESSJOBNAME =
    AttributesEnum.PreprocessJobName.index();
  public static final int PREPROCESSSCHEDULESTARTTIME =
    AttributesEnum.PreprocessScheduleStartTime.index();
  public static final int REPLAYTARGETNAME =
    AttributesEnum.ReplayTargetName.index();
  public static final int REPLAYTARGETTYPE =
    AttributesEnum.ReplayTargetType.index();
  public static final int REPLAYDBTIMEZONE =
    AttributesEnum.ReplayDbTimeZone.index();
  public static final int ENABLESTSCAPTURE =
    AttributesEnum.EnableStsCapture.index();
  public static final int REPLAYDBCREDREFGUID =
    AttributesEnum.ReplayDbCredRefGuid.index();
  public static final int REPLAYHOSTCREDREFGUID =
    AttributesEnum.ReplayHostCredRefGuid.index();
  public static final int REPLAYHOSTNAME =
    AttributesEnum.ReplayHostName.index();
  public static final int REPLAYHOSTTMPSTORAGEDIR =
    AttributesEnum.ReplayHostTmpStorageDir.index();
  public static final int REPLAYJOBID = AttributesEnum.ReplayJobId.index();
  public static final int REPLAYJOBNAME =
    AttributesEnum.ReplayJobName.index();
  public static final int REPLAYJOBEXECID =
    AttributesEnum.ReplayJobExecId.index();
  public static final int EXTSTORAGEHOSTNAME =
    AttributesEnum.ExtStorageHostName.index();
  public static final int EXTSTORAGEHOSTCREDREFGUID =
    AttributesEnum.ExtStorageHostCredRefGuid.index();
  public static final int EXTSTORAGEHOSTDIR =
    AttributesEnum.ExtStorageHostDir.index();
  public static final int REPLAYSCHEDULE =
    AttributesEnum.ReplaySchedule.index();
  public static final int CONNECTIONMAPPING =
    AttributesEnum.ConnectionMapping.index();
  public static final int REPLAYFILTERS =
    AttributesEnum.ReplayFilters.index();
  public static final int REPLAYCLIENTCONFIG =
    AttributesEnum.ReplayClientConfig.index();
  public static final int CONNECTTIMESCALE =
    AttributesEnum.ConnectTimeScale.index();
  public static final int PREPROCESSSCHEDULETIMEZONE =
    AttributesEnum.PreprocessScheduleTimeZone.index();
  public static final int REPLAYENDTIME =
    AttributesEnum.ReplayEndTime.index();
  public static final int REPLAYMANUALLYSTOPPED =
    AttributesEnum.ReplayManuallyStopped.index();
  public static final int RETRIEVEREPORTJOBEXECID =
    AttributesEnum.RetrieveReportJobExecId.index();
  public static final int RETRIEVEREPORTJOBID =
    AttributesEnum.RetrieveReportJobId.index();
  public static final int RETRIEVEREPORTJOBNAME =
    AttributesEnum.RetrieveReportJobName.index();
  public static final int RETRIEVEREPORTJOBRUNNING =
    AttributesEnum.RetrieveReportJobRunning.index();
  public static final int IMPORTSOURCE =
    AttributesEnum.ImportSource.index();
  public static final int IMPORTDATABASEVERSION =
    AttributesEnum.ImportDatabaseVersion.index();
  public static final int IMPORTWORKLOADLOCATION =
    AttributesEnum.ImportWorkloadLocation.index();
  public static final int IMPORTLOCATIONCONSOLIDATED =
    AttributesEnum.ImportLocationConsolidated.index();
  public static final int IMPORTREPLAYTASKNAME =
    AttributesEnum.ImportReplayTaskName.index();
  public static final int IMPORTWORKLOADS =
    AttributesEnum.ImportWorkloads.index();
  public static final int IMPORTREPLAYS =
    AttributesEnum.ImportReplays.index();
  public static final int IMPORTJOBID = AttributesEnum.ImportJobId.index();
  public static final int IMPORTJOBEXECID =
    AttributesEnum.ImportJobExecId.index();
  public static final int IMPORTJOBNAME =
    AttributesEnum.ImportJobName.index();
  /**
   * DBREPLAYTASK, REPLAYRESULTS, TRIALDBREPLAYTASK, REPLAYJOBISSUE and REPLAYASHCHART are the
   * slots that the index-based accessors near the end of this class pass to getAttributeInternal
   * and setAttributeInternal.
   */
  public static final int DBREPLAYTASK =
    AttributesEnum.DbReplayTask.index();
  public static final int REPLAYRESULTS =
    AttributesEnum.ReplayResults.index();
  public static final int TRIALDBREPLAYTASK =
    AttributesEnum.TrialDbReplayTask.index();
  public static final int REPLAYJOBISSUE =
    AttributesEnum.ReplayJobIssue.index();
  /**
   * Highest added index, equal to count() minus 1.
   */
  public static final int REPLAYASHCHART =
    AttributesEnum.ReplayAshChart.index();

  /**
   * No instance fields are declared, so nothing is initialized here; row setup is left to the base
   * class.
   */
  public DbReplayTrialVORowImpl() {
  }

  /**
   * Maps the inherited status through DbDbreplayModelMsgUtil.getStatusLabel to a display label. It
   * is not in AttributesEnum, so the index dispatch below never routes to it.
   */
  public String getStatusLabel() {
    return DbDbreplayModelMsgUtil.getStatusLabel(this.getStatus());
  }

  /**
     * Returns the creation date converted from UTC to the default time zone.
     */
  public Date getCreationDate() {
    // Reads the stored date through the base row. A null result skips conversion and is returned
    // as null.
    Date creationDateUtc = super.getCreationDate();
    if (creationDateUtc != null) {
      // Converts the raw value from the fixed zone "UTC" to whatever zone NLSUtil reports as
      // default at call time, so the result can differ between calls if that default changes.
      java.util.Date creationDateOms =
        NLSUtil.getConvertedTimestamp(creationDateUtc.getValue(), "UTC",
                                      NLSUtil.getDefaultTimeZone());
      // If conversion yields null, the unconverted UTC value is returned instead of null.
      if (creationDateOms != null) {
        // Rewraps the converted milliseconds in a java.sql.Timestamp so they fit the framework
        // Date type the method returns.
        return new Date(new java.sql.Timestamp(creationDateOms.getTime()));
      }
    }
    // Reached for a null date or a failed conversion. Callers cannot tell from the result whether
    // the shift took place.
    return creationDateUtc;
  }

  /**
     * Gets target_replay_name using the alias.
     * @return the target_replay_name
     */
  public String getTargetReplayName() {
    // The value is looked up by string key, not by TARGETREPLAYNAME. The enum index only routes
    // framework calls to this method, while storage is keyed by name.
    return (String)getStringPropertyValue("target_replay_name");
  }

  /**
     * Sets <b>target_replay_name</b> using the alias.
     * @param value value to set the target_replay_name
     */
  public void setTargetReplayName(String value) {
    // Writes under the same key the getter reads, so both must change together if the key is
    // renamed. Like every setter in this class, it passes false as the last argument.
    setStringPropertyValue("target_replay_name", value, false);
  }

  /**
     * Gets dbid using the alias.
     * @return the dbid
     */
  public Long getDbId() {
    // The key is "dbid", one word, unlike the two-word method name.
    return (Long)getLongPropertyValue("dbid");
  }

  /**
     * Sets <b>dbid</b> using the alias.
     * @param value value to set the dbid
     */
  public void setDbId(Long value) {
    // Stores a Long under "dbid". AwrDbid is a separate property under "awr_dbid".
    setLongPropertyValue("dbid", value, false);
  }

  /**
     * Gets db_name using the alias.
     * @return the db_name
     */
  public String getDbName() {
    return (String)getStringPropertyValue("db_name");
  }

  /**
     * Sets <b>db_name</b> using the alias.
     * @param value value to set the db_name
     */
  public void setDbName(String value) {
    setStringPropertyValue("db_name", value, false);
  }

  /**
     * Gets db_version using the alias.
     * @return the db_version
     */
  public String getDbVersion() {
    return (String)getStringPropertyValue("db_version");
  }

  /**
     * Sets <b>db_version</b> using the alias.
     * @param value value to set the db_version
     */
  public void setDbVersion(String value) {
    setStringPropertyValue("db_version", value, false);
  }

  /**
     * Gets parallel using the alias.
     * @return the parallel
     */
  public String getParallel() {
    return (String)getStringPropertyValue("parallel");
  }

  /**
     * Sets <b>parallel</b> using the alias.
     * @param value value to set the parallel
     */
  public void setParallel(String value) {
    setStringPropertyValue("parallel", value, false);
  }

  /**
     * Gets directory_object_name using the alias.
     * @return the directory_object_name
     */
  public String getDirectoryObjectName() {
    return (String)getStringPropertyValue("directory_object_name");
  }

  /**
     * Sets <b>directory_object_name</b> using the alias.
     * @param value value to set the directory_object_name
     */
  public void setDirectoryObjectName(String value) {
    setStringPropertyValue("directory_object_name", value, false);
  }

  /**
     * Gets target_replay_status using the alias.
     * @return the target_replay_status
     */
  public String getTargetReplayStatus() {
    return (String)getStringPropertyValue("target_replay_status");
  }

  /**
     * Sets <b>target_replay_status</b> using the alias.
     * @param value value to set the target_replay_status
     */
  public void setTargetReplayStatus(String value) {
    setStringPropertyValue("target_replay_status", value, false);
  }

  /**
     * Gets replay_prepare_time using the alias.
     * @return the replay_prepare_time
     */
  public Timestamp getReplayPrepareTime() {
    // A date-backed property returned as a Timestamp. The cast throws if the stored value is some
    // other Date type.
    return (Timestamp)getDatePropertyValue("replay_prepare_time");
  }

  /**
     * Sets <b>replay_prepare_time</b> using the alias.
     * @param value value to set the replay_prepare_time
     */
  public void setReplayPrepareTime(Timestamp value) {
    // Writes through the date property setter, the same path used by the start, end and preprocess
    // schedule times.
    setDatePropertyValue("replay_prepare_time", value, false);
  }

  /**
     * Gets replay_start_time using the alias.
     * @return the replay_start_time
     */
  public Timestamp getReplayStartTime() {
    return (Timestamp)getDatePropertyValue("replay_start_time");
  }

  /**
     * Sets <b>replay_start_time</b> using the alias.
     * @param value value to set the replay_start_time
     */
  public void setReplayStartTime(Timestamp value) {
    setDatePropertyValue("replay_start_time", value, false);
  }

  /**
     * Gets replay_duration_secs using the alias.
     * @return the replay_duration_secs
     */
  public Long getReplayDurationSecs() {
    // The seconds count is kept as a Long. This class does not derive it from the start and end
    // times.
    return (Long)getLongPropertyValue("replay_duration_secs");
  }

  /**
     * Sets <b>replay_duration_secs</b> using the alias.
     * @param value value to set the replay_duration_secs
     */
  public void setReplayDurationSecs(Long value) {
    setLongPropertyValue("replay_duration_secs", value, false);
  }

  /**
     * Gets num_clients using the alias.
     * @return the num_clients
     */
  public Integer getNumClients() {
    // NumClients and NumClientsDone are separate properties. Nothing here keeps the done count at
    // or below the total.
    return (Integer)getIntegerPropertyValue("num_clients");
  }

  /**
     * Sets <b>num_clients</b> using the alias.
     * @param value value to set the num_clients
     */
  public void setNumClients(Integer value) {
    setIntegerPropertyValue("num_clients", value, false);
  }

  /**
     * Gets num_clients_done using the alias.
     * @return the num_clients_done
     */
  public Integer getNumClientsDone() {
    return (Integer)getIntegerPropertyValue("num_clients_done");
  }

  /**
     * Sets <b>num_clients_done</b> using the alias.
     * @param value value to set the num_clients_done
     */
  public void setNumClientsDone(Integer value) {
    setIntegerPropertyValue("num_clients_done", value, false);
  }

  /**
     * Gets replay_filter_set_name using the alias.
     * @return the replay_filter_set_name
     */
  public String getReplayFilterSetName() {
    return (String)getStringPropertyValue("replay_filter_set_name");
  }

  /**
     * Sets <b>replay_filter_set_name</b> using the alias.
     * @param value value to set the replay_filter_set_name
     */
  public void setReplayFilterSetName(String value) {
    setStringPropertyValue("replay_filter_set_name", value, false);
  }

  /**
     * Gets default_action using the alias.
     * @return the default_action
     */
  public String getDefaultAction() {
    return (String)getStringPropertyValue("default_action");
  }

  /**
     * Sets <b>default_action</b> using the alias.
     * @param value value to set the default_action
     */
  public void setDefaultAction(String value) {
    setStringPropertyValue("default_action", value, false);
  }

  /**
     * Gets synchronization using the alias.
     * @return the synchronization
     */
  public String getSynchronization() {
    return (String)getStringPropertyValue("synchronization");
  }

  /**
     * Sets <b>synchronization</b> using the alias.
     * @param value value to set the synchronization
     */
  public void setSynchronization(String value) {
    setStringPropertyValue("synchronization", value, false);
  }

  /**
     * Gets think_time_scale using the alias.
     * @return the think_time_scale
     */
  public Integer getThinkTimeScale() {
    return (Integer)getIntegerPropertyValue("think_time_scale");
  }

  /**
     * Sets <b>think_time_scale</b> using the alias.
     * @param value value to set the think_time_scale
     */
  public void setThinkTimeScale(Integer value) {
    // Stored as an Integer under "think_time_scale". No range is checked here, so any Integer,
    // including null or a negative value, is written as given.
    setIntegerPropertyValue("think_time_scale", value, false);
  }

  /**
     * Gets think_time_auto_correct using the alias.
     * @return the think_time_auto_correct
     */
  public String getThinkTimeAutoCorrect() {
    return (String)getStringPropertyValue("think_time_auto_correct");
  }

  /**
     * Sets <b>think_time_auto_correct</b> using the alias.
     * @param value value to set the think_time_auto_correct
     */
  public void setThinkTimeAutoCorrect(String value) {
    setStringPropertyValue("think_time_auto_correct", value, false);
  }

  /**
     * Gets scale_up_multiplier using the alias.
     * @return the scale_up_multiplier
     */
  public Integer getScaleUpMultiplier() {
    return (Integer)getIntegerPropertyValue("scale_up_multiplier");
  }

  /**
     * Sets <b>scale_up_multiplier</b> using the alias.
     * @param value value to set the scale_up_multiplier
     */
  public void setScaleUpMultiplier(Integer value) {
    // No bounds are checked on the multiplier; zero or negative values are stored as given.
    setIntegerPropertyValue("scale_up_multiplier", value, false);
  }

  /**
     * Gets user_calls using the alias.
     * @return the user_calls
     */
  public Long getUserCalls() {
    return (Long)getLongPropertyValue("user_calls");
  }

  /**
     * Sets <b>user_calls</b> using the alias.
     * @param value value to set the user_calls
     */
  public void setUserCalls(Long value) {
    setLongPropertyValue("user_calls", value, false);
  }

  /**
     * Gets dbtime using the alias.
     * @return the dbtime
     */
  public Long getDbTime() {
    // The key is "dbtime", one word, matching neither the method's two-word form nor a snake-case
    // split.
    return (Long)getLongPropertyValue("dbtime");
  }

  /**
     * Sets <b>dbtime</b> using the alias.
     * @param value value to set the dbtime
     */
  public void setDbTime(Long value) {
    setLongPropertyValue("dbtime", value, false);
  }

  /**
     * Gets network_time using the alias.
     * @return the network_time
     */
  public Long getNetworkTime() {
    return (Long)getLongPropertyValue("network_time");
  }

  /**
     * Sets <b>network_time</b> using the alias.
     * @param value value to set the network_time
     */
  public void setNetworkTime(Long value) {
    setLongPropertyValue("network_time", value, false);
  }

  /**
     * Gets think_time using the alias.
     * @return the think_time
     */
  public Long getThinkTime() {
    return (Long)getLongPropertyValue("think_time");
  }

  /**
     * Sets <b>think_time</b> using the alias.
     * @param value value to set the think_time
     */
  public void setThinkTime(Long value) {
    setLongPropertyValue("think_time", value, false);
  }

  /**
     * Gets pause_time using the alias.
     * @return the pause_time
     */
  public Long getPauseTime() {
    return (Long)getLongPropertyValue("pause_time");
  }

  /**
     * Sets <b>pause_time</b> using the alias.
     * @param value value to set the pause_time
     */
  public void setPauseTime(Long value) {
    setLongPropertyValue("pause_time", value, false);
  }

  /**
     * Gets elapsed_time_diff using the alias.
     * @return the elapsed_time_diff
     */
  public Long getElapsedTimeDiff() {
    return (Long)getLongPropertyValue("elapsed_time_diff");
  }

  /**
     * Sets <b>elapsed_time_diff</b> using the alias.
     * @param value value to set the elapsed_time_diff
     */
  public void setElapsedTimeDiff(Long value) {
    setLongPropertyValue("elapsed_time_diff", value, false);
  }

  /**
     * Gets awr_dbid using the alias.
     * @return the awr_dbid
     */
  public Long getAwrDbid() {
    return (Long)getLongPropertyValue("awr_dbid");
  }

  /**
     * Sets <b>awr_dbid</b> using the alias.
     * @param value value to set the awr_dbid
     */
  public void setAwrDbid(Long value) {
    setLongPropertyValue("awr_dbid", value, false);
  }

  /**
     * Gets awr_begin_snap using the alias.
     * @return the awr_begin_snap
     */
  public Integer getAwrBeginSnap() {
    // Begin and end snapshot ids are stored independently, and no ordering between them is checked
    // here.
    return (Integer)getIntegerPropertyValue("awr_begin_snap");
  }

  /**
     * Sets <b>awr_begin_snap</b> using the alias.
     * @param value value to set the awr_begin_snap
     */
  public void setAwrBeginSnap(Integer value) {
    setIntegerPropertyValue("awr_begin_snap", value, false);
  }

  /**
     * Gets awr_end_snap using the alias.
     * @return the awr_end_snap
     */
  public Integer getAwrEndSnap() {
    return (Integer)getIntegerPropertyValue("awr_end_snap");
  }

  /**
     * Sets <b>awr_end_snap</b> using the alias.
     * @param value value to set the awr_end_snap
     */
  public void setAwrEndSnap(Integer value) {
    setIntegerPropertyValue("awr_end_snap", value, false);
  }

  /**
     * Gets replay_error_code using the alias.
     * @return the replay_error_code
     */
  public Integer getReplayErrorCode() {
    return (Integer)getIntegerPropertyValue("replay_error_code");
  }

  /**
     * Sets <b>replay_error_code</b> using the alias.
     * @param value value to set the replay_error_code
     */
  public void setReplayErrorCode(Integer value) {
    // The error code and message are written separately, so one can be set without the other.
    setIntegerPropertyValue("replay_error_code", value, false);
  }

  /**
     * Gets replay_error_message using the alias.
     * @return the replay_error_message
     */
  public String getReplayErrorMessage() {
    return (String)getStringPropertyValue("replay_error_message");
  }

  /**
     * Sets <b>replay_error_message</b> using the alias.
     * @param value value to set the replay_error_message
     */
  public void setReplayErrorMessage(String value) {
    setStringPropertyValue("replay_error_message", value, false);
  }

  /**
     * Gets replay_dir_path using the alias.
     * @return the replay_dir_path
     */
  public String getReplayDirPath() {
    return (String)getStringPropertyValue("replay_dir_path");
  }

  /**
     * Sets <b>replay_dir_path</b> using the alias.
     * @param value value to set the replay_dir_path
     */
  public void setReplayDirPath(String value) {
    setStringPropertyValue("replay_dir_path", value, false);
  }

  /**
     * Gets replay_dir_number using the alias.
     * @return the replay_dir_number
     */
  public Integer getReplayDirNumber() {
    return (Integer)getIntegerPropertyValue("replay_dir_number");
  }

  /**
     * Sets <b>replay_dir_number</b> using the alias.
     * @param value value to set the replay_dir_number
     */
  public void setReplayDirNumber(Integer value) {
    setIntegerPropertyValue("replay_dir_number", value, false);
  }

  /**
     * Gets sqlset_owner using the alias.
     * @return the sqlset_owner
     */
  public String getSqlSetOwner() {
    // The key is "sqlset_owner", with "sqlset" as one word.
    return (String)getStringPropertyValue("sqlset_owner");
  }

  /**
     * Sets <b>sqlset_owner</b> using the alias.
     * @param value value to set the sqlset_owner
     */
  public void setSqlSetOwner(String value) {
    setStringPropertyValue("sqlset_owner", value, false);
  }

  /**
     * Gets sqlset_name using the alias.
     * @return the sqlset_name
     */
  public String getSqlSetName() {
    return (String)getStringPropertyValue("sqlset_name");
  }

  /**
     * Sets <b>sqlset_name</b> using the alias.
     * @param value value to set the sqlset_name
     */
  public void setSqlSetName(String value) {
    // The key is "sqlset_name", with the same one-word "sqlset" as the owner key.
    setStringPropertyValue("sqlset_name", value, false);
  }

  /**
   * The keys for the test database setup group follow the snake-case form of the method names,
   * except the RAC conversion job id further down.
   */
  public String getTestDbSetupConfigUpgrade() {
    return (String)getStringPropertyValue("test_db_setup_config_upgrade");
  }

  public void setTestDbSetupConfigUpgrade(String value) {
    setStringPropertyValue("test_db_setup_config_upgrade", value, false);
  }

  public String getTestDbSetupConfigRac() {
    return (String)getStringPropertyValue("test_db_setup_config_rac");
  }

  public void setTestDbSetupConfigRac(String value) {
    setStringPropertyValue("test_db_setup_config_rac", value, false);
  }

  /**
   * Long-typed, like the upgrade instance id below, while the job execution ids in this group are
   * Strings.
   */
  public Long getTestDbCloneInstanceId() {
    return (Long)getLongPropertyValue("test_db_clone_instance_id");
  }

  public void setTestDbCloneInstanceId(Long value) {
    setLongPropertyValue("test_db_clone_instance_id", value, false);
  }

  public Long getTestDbUpgradeInstanceId() {
    return (Long)getLongPropertyValue("test_db_upgrade_instance_id");
  }

  public void setTestDbUpgradeInstanceId(Long value) {
    setLongPropertyValue("test_db_upgrade_instance_id", value, false);
  }

  public String getTestDbCreationJobExecId() {
    return (String)getStringPropertyValue("test_db_creation_job_exec_id");
  }

  public void setTestDbCreationJobExecId(String value) {
    setStringPropertyValue("test_db_creation_job_exec_id", value, false);
  }

  public String getTestDbCreationNewTargetName() {
    return (String)getStringPropertyValue("test_db_creation_new_target_name");
  }

  public void setTestDbCreationNewTargetName(String value) {
    setStringPropertyValue("test_db_creation_new_target_name", value, false);
  }

  /**
   * The key shortens the name to "test_db_rac_conv_job_exec_id", so searching for the full method
   * name in snake case will not find it.
   */
  public String getTestDbRacConversionJobExecId() {
    return (String)getStringPropertyValue("test_db_rac_conv_job_exec_id");
  }

  public void setTestDbRacConversionJobExecId(String value) {
    setStringPropertyValue("test_db_rac_conv_job_exec_id", value, false);
  }

  public String getPreprocessJobId() {
    return (String)getStringPropertyValue("preprocess_job_id");
  }

  public void setPreprocessJobId(String value) {
    setStringPropertyValue("preprocess_job_id", value, false);
  }

  public String getPreprocessJobExecId() {
    return (String)getStringPropertyValue("preprocess_job_exec_id");
  }

  public void setPreprocessJobExecId(String value) {
    setStringPropertyValue("preprocess_job_exec_id", value, false);
  }

  public String getPreprocessJobName() {
    return (String)getStringPropertyValue("preprocess_job_name");
  }

  public void setPreprocessJobName(String value) {
    setStringPropertyValue("preprocess_job_name", value, false);
  }

  /**
   * Timestamp read through the date property getter. Its time zone is read separately by
   * getPreprocessScheduleTimeZone.
   */
  public Timestamp getPreprocessScheduleStartTime() {
    return (Timestamp)getDatePropertyValue("preprocess_schedule_start_time");
  }

  public void setPreprocessScheduleStartTime(Timestamp value) {
    setDatePropertyValue("preprocess_schedule_start_time", value, false);
  }

  public String getReplayTargetName() {
    return (String)getStringPropertyValue("replay_target_name");
  }

  public void setReplayTargetName(String value) {
    setStringPropertyValue("replay_target_name", value, false);
  }

  public String getReplayTargetType() {
    return (String)getStringPropertyValue("replay_target_type");
  }

  public void setReplayTargetType(String value) {
    setStringPropertyValue("replay_target_type", value, false);
  }

  public String getReplayDbTimeZone() {
    return (String)getStringPropertyValue("replay_db_time_zone");
  }

  public void setReplayDbTimeZone(String value) {
    setStringPropertyValue("replay_db_time_zone", value, false);
  }

  /**
   * Boolean read through the boolean property getter. The result can be null, so callers must not
   * unbox it directly.
   */
  public Boolean getEnableStsCapture() {
    return (Boolean)getBooleanPropertyValue("enable_sts_capture");
  }

  public void setEnableStsCapture(Boolean value) {
    setBooleanPropertyValue("enable_sts_capture", value, false);
  }

  /**
   * Not in AttributesEnum, so only direct callers reach it. Any exception from the lookup,
   * whatever its type, becomes FALSE, while a null returned without an exception is passed through
   * as null.
   */
  public Boolean getQueryOnly() {
    Boolean _result = null;
    try {
      _result = (Boolean)getBooleanPropertyValue("query_only");
    } catch (Exception ex) {
      _result = Boolean.FALSE;
    }
    return _result;
  }

  public void setQueryOnly(Boolean value) {
    // No fallback applies on the write side, so an exception from the property setter propagates
    // to the caller.
    setBooleanPropertyValue("query_only", value, false);
  }

  /**
   * The credential reference is read as a String. Its setter is declared after the plsql_mode
   * accessors rather than next to this getter.
   */
  public String getReplayDbCredRefGuid() {
    return (String)getStringPropertyValue("replay_db_cred_ref_guid");
  }

  /**
   * Same fallback pattern as getQueryOnly. An exception gives "TOP_LEVEL", while a normal null
   * result is returned as null.
   */
  public String getPlsqlMode () {
    String _modeStr = null;
    try {
      _modeStr = (String)getStringPropertyValue("plsql_mode");
    } catch (Exception ex) {
      _modeStr = "TOP_LEVEL";
    }
    return _modeStr;
  }

  /**
   * Stores any String, null included, under "plsql_mode". No fallback or value check applies when
   * writing.
   */
  public void setPlsqlMode (String value) {
    setStringPropertyValue("plsql_mode", value, false);
  }

  public void setReplayDbCredRefGuid(String value) {
    setStringPropertyValue("replay_db_cred_ref_guid", value, false);
  }

  public String getReplayHostCredRefGuid() {
    return (String)getStringPropertyValue("replay_host_cred_ref_guid");
  }

  public void setReplayHostCredRefGuid(String value) {
    setStringPropertyValue("replay_host_cred_ref_guid", value, false);
  }

  public String getReplayHostName() {
    return (String)getStringPropertyValue("replay_host_name");
  }

  public void setReplayHostName(String value) {
    setStringPropertyValue("replay_host_name", value, false);
  }

  /**
   * String-typed; the directory value is stored as given with no path checks here.
   */
  public String getReplayHostTmpStorageDir() {
    return (String)getStringPropertyValue("replay_host_tmp_storage_dir");
  }

  public void setReplayHostTmpStorageDir(String value) {
    setStringPropertyValue("replay_host_tmp_storage_dir", value, false);
  }

  /**
   * The replay job id, name and execution id are three independent String properties, and no link
   * between them is enforced here.
   */
  public String getReplayJobId() {
    return (String)getStringPropertyValue("replay_job_id");
  }

  public void setReplayJobId(String value) {
    setStringPropertyValue("replay_job_id", value, false);
  }

  public String getReplayJobName() {
    return (String)getStringPropertyValue("replay_job_name");
  }

  public void setReplayJobName(String value) {
    setStringPropertyValue("replay_job_name", value, false);
  }

  public String getReplayJobExecId() {
    return (String)getStringPropertyValue("replay_job_exec_id");
  }

  public void setReplayJobExecId(String value) {
    setStringPropertyValue("replay_job_exec_id", value, false);
  }

  public String getExtStorageHostName() {
    return (String)getStringPropertyValue("ext_storage_host_name");
  }

  public void setExtStorageHostName(String value) {
    setStringPropertyValue("ext_storage_host_name", value, false);
  }

  /**
   * Credential references are stored as Strings under keys ending in "_cred_ref_guid", the same
   * pattern as the replay database and host references.
   */
  public String getExtStorageHostCredRefGuid() {
    return (String)getStringPropertyValue("ext_storage_host_cred_ref_guid");
  }

  public void setExtStorageHostCredRefGuid(String value) {
    setStringPropertyValue("ext_storage_host_cred_ref_guid", value, false);
  }

  public String getExtStorageHostDir() {
    return (String)getStringPropertyValue("ext_storage_host_dir");
  }

  public void setExtStorageHostDir(String value) {
    setStringPropertyValue("ext_storage_host_dir", value, false);
  }

  /**
   * Large text values go through the CLOB property accessor as ClobDomain rather than as String.
   */
  public ClobDomain getReplaySchedule() {
    return (ClobDomain)getClobPropertyValue("replay_schedule");
  }

  public void setReplaySchedule(ClobDomain value) {
    setClobPropertyValue("replay_schedule", value, false);
  }

  public ClobDomain getConnectionMapping() {
    return (ClobDomain)getClobPropertyValue("connection_mapping");
  }

  public void setConnectionMapping(ClobDomain value) {
    setClobPropertyValue("connection_mapping", value, false);
  }

  public ClobDomain getReplayFilters() {
    return (ClobDomain)getClobPropertyValue("replay_filters");
  }

  public void setReplayFilters(ClobDomain value) {
    setClobPropertyValue("replay_filters", value, false);
  }

  public ClobDomain getReplayClientConfig() {
    return (ClobDomain)getClobPropertyValue("replay_client_config");
  }

  public void setReplayClientConfig(ClobDomain value) {
    setClobPropertyValue("replay_client_config", value, false);
  }

  public Integer getConnectTimeScale() {
    return (Integer)getIntegerPropertyValue("connect_time_scale");
  }

  public void setConnectTimeScale(Integer value) {
    setIntegerPropertyValue("connect_time_scale", value, false);
  }

  /**
   * The reader and writer share this exact key string, spelled as shown, so any other code that
   * looks up the same property must use the same spelling.
   */
  public String getPreprocessScheduleTimeZone() {
    return (String)getStringPropertyValue("preporcess_schedule_time_zone");
  }

  public void setPreprocessScheduleTimeZone(String value) {
    setStringPropertyValue("preporcess_schedule_time_zone", value, false);
  }

  public Timestamp getReplayEndTime() {
    return (Timestamp)getDatePropertyValue("replay_end_time");
  }

  public void setReplayEndTime(Timestamp value) {
    setDatePropertyValue("replay_end_time", value, false);
  }

  /**
   * Boolean-typed. A null result is possible, so callers must not unbox it directly.
   */
  public Boolean getReplayManuallyStopped() {
    return (Boolean)getBooleanPropertyValue("replay_manually_stopped");
  }

  public void setReplayManuallyStopped(Boolean value) {
    setBooleanPropertyValue("replay_manually_stopped", value, false);
  }

  public String getRetrieveReportJobExecId() {
    return (String)getStringPropertyValue("retrieve_report_job_exec_id");
  }

  public void setRetrieveReportJobExecId(String value) {
    setStringPropertyValue("retrieve_report_job_exec_id", value, false);
  }

  public String getRetrieveReportJobId() {
    return (String)getStringPropertyValue("retrieve_report_job_id");
  }

  public void setRetrieveReportJobId(String value) {
    setStringPropertyValue("retrieve_report_job_id", value, false);
  }

  public String getRetrieveReportJobName() {
    return (String)getStringPropertyValue("retrieve_report_job_name");
  }

  public void setRetrieveReportJobName(String value) {
    setStringPropertyValue("retrieve_report_job_name", value, false);
  }

  /**
   * The key is "retrieve_report_running", without the "job" that appears in the method and enum
   * names.
   */
  public Boolean getRetrieveReportJobRunning() {
    return (Boolean)getBooleanPropertyValue("retrieve_report_running");
  }

  public void setRetrieveReportJobRunning(Boolean value) {
    setBooleanPropertyValue("retrieve_report_running", value, false);
  }

  public String getImportSource() {
    return (String)getStringPropertyValue("import_source");
  }

  public void setImportSource(String value) {
    setStringPropertyValue("import_source", value, false);
  }

  public String getImportDatabaseVersion() {
    return (String)getStringPropertyValue("import_database_version");
  }

  public void setImportDatabaseVersion(String value) {
    setStringPropertyValue("import_database_version", value, false);
  }

  public String getImportWorkloadLocation() {
    return (String)getStringPropertyValue("import_workload_location");
  }

  public void setImportWorkloadLocation(String value) {
    setStringPropertyValue("import_workload_location", value, false);
  }

  /**
   * Boolean-typed, read through the boolean property getter like the other flags.
   */
  public Boolean getImportLocationConsolidated() {
    return (Boolean)getBooleanPropertyValue("import_location_consolidated");
  }

  public void setImportLocationConsolidated(Boolean value) {
    setBooleanPropertyValue("import_location_consolidated", value, false);
  }

  public String getImportReplayTaskName() {
    return (String)getStringPropertyValue("import_replay_task_name");
  }

  public void setImportReplayTaskName(String value) {
    setStringPropertyValue("import_replay_task_name", value, false);
  }

  /**
   * The import workloads and replays are CLOB properties, handled the same way as the replay
   * schedule.
   */
  public ClobDomain getImportWorkloads() {
    return (ClobDomain)getClobPropertyValue("import_workloads");
  }

  public void setImportWorkloads(ClobDomain value) {
    setClobPropertyValue("import_workloads", value, false);
  }

  public ClobDomain getImportReplays() {
    return (ClobDomain)getClobPropertyValue("import_replays");
  }

  public void setImportReplays(ClobDomain value) {
    setClobPropertyValue("import_replays", value, false);
  }

  public String getImportJobId() {
    return (String)getStringPropertyValue("import_job_id");
  }

  public void setImportJobId(String value) {
    setStringPropertyValue("import_job_id", value, false);
  }

  public String getImportJobExecId() {
    return (String)getStringPropertyValue("import_job_exec_id");
  }

  public void setImportJobExecId(String value) {
    setStringPropertyValue("import_job_exec_id", value, false);
  }

  /**
   * Last of the name-keyed accessors. The remaining accessors use attribute indexes instead of
   * string keys.
   */
  public String getImportJobName() {
    return (String)getStringPropertyValue("import_job_name");
  }

  public void setImportJobName(String value) {
    setStringPropertyValue("import_job_name", value, false);
  }

  public DbReplayTaskVORow getDbReplayTask() {
    // Reads by index rather than by key. The cast to DbReplayTaskVORow fails if the slot holds a
    // different row type.
    return (DbReplayTaskVORow)getAttributeInternal(DBREPLAYTASK);
  }

  public void setDbReplayTask(DbReplayTaskVORow value) {
    // Writes the slot at DBREPLAYTASK, the same slot AttributesEnum.DbReplayTask's put writes.
    setAttributeInternal(DBREPLAYTASK, value);
  }

  public RowIterator getReplayResults() {
    // Returns the RowIterator held at REPLAYRESULTS. No setter is declared, so writes come only
    // through the enum's put.
    return (RowIterator)getAttributeInternal(REPLAYRESULTS);
  }

  public Row getTrialDbReplayTask() {
    // Returned as a generic Row, unlike getDbReplayTask, which casts to a specific row interface.
    return (Row)getAttributeInternal(TRIALDBREPLAYTASK);
  }

  public void setTrialDbReplayTask(Row value) {
    // Accepts any Row and stores it at TRIALDBREPLAYTASK with no type check beyond the parameter
    // type.
    setAttributeInternal(TRIALDBREPLAYTASK, value);
  }

  public RowIterator getReplayJobIssue() {
    // Read-only by method, like getReplayResults and getReplayAshChart. Writes go through the
    // enum's put.
    return (RowIterator)getAttributeInternal(REPLAYJOBISSUE);
  }

  public RowIterator getReplayAshChart() {
    // Returns the RowIterator held at REPLAYASHCHART, the highest added index.
    return (RowIterator)getAttributeInternal(REPLAYASHCHART);
  }

  /**
   * The framework calls this to read an attribute by index through its accessor. With firstIndex
   * 12, index 13 maps to array slot 1 (DbId) and returns getDbId(), while index 5 or 97 goes to
   * the base row.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws
    Exception {
    if (index >= AttributesEnum.firstIndex() &&
        index < AttributesEnum.count()) {
      // Subtracting firstIndex turns the absolute index back into the ordinal used to pick the
      // constant.
      return AttributesEnum.staticValues()[index -
        AttributesEnum.firstIndex()].get(this);
    }
    // Base trial attributes, and anything at or past count(), are handled by the inherited
    // implementation.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Write counterpart of getAttrInvokeAccessor with the same range check. A value of the wrong
   * type raises ClassCastException from the constant's put, and it propagates because the method
   * declares Exception.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws
    Exception {
    if (index >= AttributesEnum.firstIndex() &&
        index < AttributesEnum.count()) {
      // The same ordinal arithmetic as the read path, so a constant's get and put always pair with
      // the same index.
      AttributesEnum.staticValues()[index -
        AttributesEnum.firstIndex()].put(this, value);
      // Returns early so the base implementation does not also receive this write.
      return;
    }
    // Indexes outside this class's range, including every base trial attribute, are written by the
    // parent.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Not in AttributesEnum, so only direct callers reach it; it reads the "system_id" property
   * through the String getter.
   */
  public String getSystemId() {
    return getStringPropertyValue("system_id");
  }

  /**
   * Writes under "system_id" with the same false argument as the other setters.
   */
  public void setSystemId(String value) {
    setStringPropertyValue("system_id", value, false);
  }
}
