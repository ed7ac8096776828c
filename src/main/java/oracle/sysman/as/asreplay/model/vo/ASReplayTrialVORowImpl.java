/*
 * Defines the view row for a replay trial, extending the generic trial row with replay-specific
 * attributes, typed accessors for them, and helpers that add child rows. Most scalar attributes
 * are read and written through the inherited typed property methods (string, CLOB, boolean,
 * integer, date), each keyed by a fixed lowercase name. The framework reaches attributes by
 * numeric index: getAttrInvokeAccessor and setAttrInvokeAccessor map any index in this row's range
 * to an AttributesEnum entry, and that entry calls the matching getter or setter. Indexes start
 * right after the TrialVO attributes, so each attribute's slot is the inherited attribute count
 * plus its enum ordinal. The child-collection attributes return RowIterators, and the create
 * methods add new rows to them.
 */
package oracle.sysman.as.asreplay.model.vo;

import java.sql.Timestamp;
import java.util.Date;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.model.vo.common.ChartDataVORow;
import oracle.sysman.as.asreplay.model.vo.common.ClientVORow;
import oracle.sysman.as.asreplay.model.vo.common.DivCountsVORow;
import oracle.sysman.as.asreplay.model.vo.common.DivInstancesVORow;
import oracle.sysman.as.asreplay.model.vo.common.ReplayStatsVORow;
import oracle.sysman.as.asreplay.model.vo.common.ResultDataVORow;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.TrialVORowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Inherits the TrialVO attributes and the typed property readers and writers from TrialVORowImpl,
 * and adds the attributes listed in AttributesEnum after them.
 */
public class ASReplayTrialVORowImpl extends TrialVORowImpl implements 
  ASReplayTrialVORow

{
  /**
   * 
   * The attributes declared on this view row, numbered after those of TrialVO. It provides methods to get and put
   * (without type-checking) any of these attributes and to get an attribute's index.
   * 
   */
  public static enum AttributesEnum {
    /**
     * Ordinal 0, so this entry maps to index firstIndex(); moving, adding or removing an entry
     * shifts the index of every entry after it, and with it the matching int constants below.
     */
    WkldStorageHostCredRefGuid {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getWkldStorageHostCredRefGuid();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        // The cast is the only type check on this path: a non-String value fails with
        // ClassCastException, while null passes through to the setter unchanged.
        obj.setWkldStorageHostCredRefGuid((String)value);
      }
    }
    ,
    SystemName {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getSystemName();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        obj.setSystemName((String)value);
      }
    }
    ,
    SystemType {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getSystemType();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        obj.setSystemType((String)value);
      }
    }
    ,
    ReplayClientSharedFileSystemLoc {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getReplayClientSharedFileSystemLoc();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        obj.setReplayClientSharedFileSystemLoc((String)value);
      }
    }
    ,
    ReplayClientHosts {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getReplayClientHosts();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        // CLOB-backed attributes must be put as ClobDomain; a plain String fails the cast here.
        obj.setReplayClientHosts((ClobDomain)value);
      }
    }
    ,
    DbName {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getDbName();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        obj.setDbName((String)value);
      }
    }
    ,
    DbType {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getDbType();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        obj.setDbType((String)value);
      }
    }
    ,
    DbCredRefGuid {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getDbCredRefGuid();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        obj.setDbCredRefGuid((String)value);
      }
    }
    ,
    DbHostName {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getDbHostName();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        obj.setDbHostName((String)value);
      }
    }
    ,
    DbHostCredRefGuid {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getDbHostCredRefGuid();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        obj.setDbHostCredRefGuid((String)value);
      }
    }
    ,
    EnableDbSync {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getEnableDbSync();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        // Boolean attributes must arrive boxed as Boolean; any other type, such as a String
        // "true", fails the cast.
        obj.setEnableDbSync((Boolean)value);
      }
    }
    ,
    DeleteWkldAfterTrial {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getDeleteWkldAfterTrial();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        obj.setDeleteWkldAfterTrial((Boolean)value);
      }
    }
    ,
    DomainMappings {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getDomainMappings();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        obj.setDomainMappings((ClobDomain)value);
      }
    }
    ,
    MaskedDataRules {
      @Override
      public Object get(ASReplayTrialVORowImpl obj) {
        return obj.getMaskedDataRules();
      }

      @Override
      public void put(ASReplayTrialVORowImpl obj, Object value) {
        obj.setMaskedDataRules((ClobDomain)value);
      }
    }
    ,
    ReplayRateParamType {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayRateParamType();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayRateParamType((Integer)value);
        }
    }
    ,
    ReplayRateParamSessionStart {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayRateParamSessionStart();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayRateParamSessionStart((Integer)value);
        }
    }
    ,
    ReplayRateParamThinkTime {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayRateParamThinkTime();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayRateParamThinkTime((Integer)value);
        }
    }
    ,
    ReplayRateParamRequestRate {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayRateParamRequestRate();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayRateParamRequestRate((Boolean)value);
        }
    }
    ,
    ReplayConfigParamType {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayConfigParamType();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayConfigParamType((Integer)value);
        }
    }
    ,
    ReplayConfigParams {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayConfigParams();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayConfigParams((ClobDomain)value);
        }
    }
    ,
    ReplayScheduleStartType {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayScheduleStartType();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayScheduleStartType((Integer)value);
        }
    }
    ,
    ReplayScheduleStartTime {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayScheduleStartTime();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            // Schedule start time is put as a java.sql.Timestamp, the same type the getter
            // returns.
            obj.setReplayScheduleStartTime((Timestamp)value);
        }
    }
    ,
    ReplayScheduleTimeZone {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayScheduleTimeZone();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayScheduleTimeZone((String)value);
        }
    }
    ,
    ReplayJobId {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayJobId();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayJobId((String)value);
        }
    }
    ,   
    ReplayJobName {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayJobName();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayJobName((String)value);
        }
    }
    ,
    ReplayExecId {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayExecId();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayExecId((String)value);
        }
    }
    ,
    ReplayManuallyStopped {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayManuallyStopped();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayManuallyStopped((Boolean)value);
        }
    }
    ,
    FeatureUsageTargets {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getFeatureUsageTargets();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setFeatureUsageTargets((String)value);
        }
    }
    ,
    /**
     * Unlike the other scalar entries, this one ends in setLocalCreationDate, which writes the
     * attribute slot directly rather than a keyed property.
     */
    LocalCreationDate {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getLocalCreationDate();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setLocalCreationDate((Timestamp)value);
        }
    }
    ,

    ProcessingConfigParamType {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getProcessingConfigParamType();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setProcessingConfigParamType((Integer)value);
        }
    }
    ,
 
    ProcessingConfigParams {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getProcessingConfigParams();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setProcessingConfigParams((ClobDomain)value);
        }
    }
    ,
    ReplayWkldDir {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayWkldDir();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setReplayWkldDir((String)value);
        }
    }
    ,
    /**
     * This entry and the ones after it have no typed setter, so put writes the raw value into the
     * attribute slot at this entry's own index.
     */
    DivCounts {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getDivCounts();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
        }
    }
    ,
    ChartData {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getChartData();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
        }
    }
    ,
    ClientData {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getClientData();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
        }
    }
    ,
    DivInstances {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getDivInstances();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
        }
    }
    ,
    ResultData {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getResultData();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
        }
    }
    ,
    ReplayStats {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getReplayStats();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
        }
    }
    ,
    /**
     * Last entry, ordinal 38, so its index is firstIndex() + 38; put stores the value the same way
     * setASReplayTest does.
     */
    ASReplayTest {
        @Override
        public Object get(ASReplayTrialVORowImpl obj) {
            return obj.getASReplayTest();
        }

        @Override
        public void put(ASReplayTrialVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
        }
    }
    ;
    /**
     * Cached result of values(); filled on the first call to staticValues() so index dispatch does
     * not copy the enum array on every attribute access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * The attribute count the TrialVO definition reports, so the first entry here takes the slot
     * right after the inherited attributes instead of overlapping them.
     */
    private static int firstIndex = ViewDefImpl.getMaxAttrConst("oracle.sysman.emInternalSDK.core.testconsole.model.vo.TrialVO");

    /**
     * Each constant overrides this to call its own typed getter on the given row.
     */
    public abstract Object get(ASReplayTrialVORowImpl object);

    /**
     * Each constant overrides this to cast the value and hand it to its own setter, or to the raw
     * slot for the child attributes.
     */
    public abstract void put(ASReplayTrialVORowImpl object, Object value);

    /**
     * Adds the ordinal to the inherited count; for example, if TrialVO reported 20 attributes,
     * SystemName (ordinal 1) would sit at index 21.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * Exclusive upper bound of this row's index range: firstIndex plus the number of entries,
     * which is 39 here, so valid indexes run from firstIndex to firstIndex + 38.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Lazily fills the cache on first use; afterwards every call returns the same array, whose
     * positions equal the ordinals used by the dispatch methods.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Index constants computed once at class initialization from the enum; their values depend on
   * the TrialVO attribute count found at run time, so they are not compile-time constants and
   * cannot serve as switch case labels.
   */
  public static final int WKLDSTORAGEHOSTCREDREFGUID = AttributesEnum.WkldStorageHostCredRefGuid.index();
  public static final int SYSTEMNAME = AttributesEnum.SystemName.index();
  public static final int SYSTEMTYPE = AttributesEnum.SystemType.index();
  public static final int REPLAYCLIENTSHAREDFILESYSTEMLOC = AttributesEnum.ReplayClientSharedFileSystemLoc.index();
  public static final int REPLAYCLIENTHOSTS = AttributesEnum.ReplayClientHosts.index();
  public static final int DBNAME = AttributesEnum.DbName.index();
  public static final int DBTYPE = AttributesEnum.DbType.index();
  public static final int DBCREDREFGUID = AttributesEnum.DbCredRefGuid.index();
  public static final int DBHOSTNAME = AttributesEnum.DbHostName.index();
  public static final int DBHOSTCREDREFGUID = AttributesEnum.DbHostCredRefGuid.index();
  public static final int ENABLEDBSYNC = AttributesEnum.EnableDbSync.index();
  public static final int DELETEWKLDAFTERTRIAL = AttributesEnum.DeleteWkldAfterTrial.index();
  public static final int DOMAINMAPPINGS = AttributesEnum.DomainMappings.index();
  public static final int MASKEDDATARULES = AttributesEnum.MaskedDataRules.index();
  public static final int REPLAYRATEPARAMTYPE = AttributesEnum.ReplayRateParamType.index();
  public static final int REPLAYRATEPARAMSESSIONSTART = AttributesEnum.ReplayRateParamSessionStart.index();
  public static final int REPLAYRATEPARAMTHINKTIME = AttributesEnum.ReplayRateParamThinkTime.index();
  public static final int REPLAYRATEPARAMREQUESTRATE = AttributesEnum.ReplayRateParamRequestRate.index();
  public static final int REPLAYCONFIGPARAMTYPE = AttributesEnum.ReplayConfigParamType.index();
  public static final int REPLAYCONFIGPARAMS = AttributesEnum.ReplayConfigParams.index();
  public static final int REPLAYSCHEDULESTARTTYPE = AttributesEnum.ReplayScheduleStartType.index();
  public static final int REPLAYSCHEDULESTARTTIME = AttributesEnum.ReplayScheduleStartTime.index();
  public static final int REPLAYSCHEDULETIMEZONE = AttributesEnum.ReplayScheduleTimeZone.index();
  public static final int REPLAYJOBID = AttributesEnum.ReplayJobId.index();
  public static final int REPLAYJOBNAME = AttributesEnum.ReplayJobName.index();
  public static final int REPLAYEXECID = AttributesEnum.ReplayExecId.index();
  public static final int REPLAYMANUALLYSTOPPED = AttributesEnum.ReplayManuallyStopped.index();
  public static final int FEATUREUSAGETARGETS = AttributesEnum.FeatureUsageTargets.index();
  public static final int LOCALCREATIONDATE = AttributesEnum.LocalCreationDate.index();
  public static final int PROCESSINGCONFIGPARAMTYPE = AttributesEnum.ProcessingConfigParamType.index();
  public static final int PROCESSINGCONFIGPARAMS = AttributesEnum.ProcessingConfigParams.index();
  public static final int REPLAYWKLDDIR = AttributesEnum.ReplayWkldDir.index();
  public static final int DIVCOUNTS = AttributesEnum.DivCounts.index();
  public static final int CHARTDATA = AttributesEnum.ChartData.index();
  public static final int CLIENTDATA = AttributesEnum.ClientData.index();
  public static final int DIVINSTANCES = AttributesEnum.DivInstances.index();
  public static final int RESULTDATA = AttributesEnum.ResultData.index();
  public static final int REPLAYSTATS = AttributesEnum.ReplayStats.index();
  public static final int ASREPLAYTEST = AttributesEnum.ASReplayTest.index();

  /**
   * Scalar getters in this class all follow this shape: the inherited typed reader is called with
   * a fixed property key, and the Java attribute name only matters through that key.
   */
  @Override
  public String getSystemName() {
    return getStringPropertyValue("system_name");
  }

  @Override
  public void setSystemName(String value) {
    // Writes under the same key getSystemName reads; a getter and setter pair must use identical
    // strings or a stored value is never read back.
    setStringPropertyValue("system_name", value, false);
  }

  @Override
  public String getSystemType() {
    return getStringPropertyValue("system_type");
  }

  @Override
  public void setSystemType(String value) {
    setStringPropertyValue("system_type", value, false);
  }

  /**
   * The key drops the "replay_client" prefix of the attribute name, so it cannot be derived from
   * the method name when searching for where this property is stored.
   */
  @Override
  public String getReplayClientSharedFileSystemLoc() {
    return getStringPropertyValue("shared_file_system_loc");
  }

  @Override
  public void setReplayClientSharedFileSystemLoc(String value) {
    setStringPropertyValue("shared_file_system_loc", value, false);
  }

  /**
   * Host list is held as a CLOB and returned as a ClobDomain rather than a String.
   */
  @Override
  public ClobDomain getReplayClientHosts() {
    return getClobPropertyValue("replay_client_hosts");
  }

  @Override
  public void setReplayClientHosts(ClobDomain value) {
    setClobPropertyValue("replay_client_hosts", value, false);
  }

  @Override
  public String getDbName() {
    return getStringPropertyValue("db_name");
  }

  @Override
  public void setDbName(String value) {
    setStringPropertyValue("db_name", value, false);
  }

  @Override
  public String getDbType() {
    return getStringPropertyValue("db_type");
  }

  @Override
  public void setDbType(String value) {
    setStringPropertyValue("db_type", value, false);
  }

  @Override
  public String getDbHostName() {
    return getStringPropertyValue("db_host_name");
  }

  @Override
  public void setDbHostName(String value) {
    setStringPropertyValue("db_host_name", value, false);
  }

  /**
   * Returned as a boxed Boolean; unboxing it directly in a condition throws NullPointerException
   * if the reader yields null.
   */
  @Override
  public Boolean getEnableDbSync() {
    return getBooleanPropertyValue("enable_db_sync");
  }

  @Override
  public void setEnableDbSync(Boolean value) {
    setBooleanPropertyValue("enable_db_sync", value, false);
  }

  @Override
  public Boolean getDeleteWkldAfterTrial() {
    return getBooleanPropertyValue("delete_wkld_after_trial");
  }

  @Override
  public void setDeleteWkldAfterTrial(Boolean value) {
    setBooleanPropertyValue("delete_wkld_after_trial", value, false);
  }

  @Override
  public ClobDomain getDomainMappings() {
    return getClobPropertyValue("domain_mappings");
  }

  @Override
  public void setDomainMappings(ClobDomain value) {
    setClobPropertyValue("domain_mappings", value, false);
  }

  @Override
  public ClobDomain getMaskedDataRules() {
    return getClobPropertyValue("masked_data_rules");
  }

  @Override
  public void setMaskedDataRules(ClobDomain value) {
    setClobPropertyValue("masked_data_rules", value, false);
  }

  /**
   * Integer-typed properties go through the inherited integer reader and writer with the same key
   * on both sides.
   */
  @Override
  public Integer getReplayRateParamType() {
      return getIntegerPropertyValue("replay_rate_param_type");
  }
  
  @Override
  public void setReplayRateParamType(Integer value) {
      setIntegerPropertyValue("replay_rate_param_type", value, false);
  }
  
  @Override
  public Integer getReplayRateParamSessionStart() {
      return getIntegerPropertyValue("replay_rate_param_session_start");
  }
  
  @Override
  public void setReplayRateParamSessionStart(Integer value) {
      setIntegerPropertyValue("replay_rate_param_session_start", value, false);
  }

  @Override
  public Integer getReplayRateParamThinkTime() {
      return getIntegerPropertyValue("replay_rate_param_think_time");
  }
  
  @Override
  public void setReplayRateParamThinkTime(Integer value) {
      setIntegerPropertyValue("replay_rate_param_think_time", value, false);
  }
  
  /**
   * The key abbreviates "request" to "req", unlike the attribute name.
   */
  @Override
  public Boolean getReplayRateParamRequestRate() {
      return getBooleanPropertyValue("replay_rate_param_req_rate");
  }
  
  @Override
  public void setReplayRateParamRequestRate(Boolean value) {
      setBooleanPropertyValue("replay_rate_param_req_rate", value, false);
  }

  @Override
  public Integer getReplayScheduleStartType() {
      return getIntegerPropertyValue("replay_schedule_start_type");
  }
  
  @Override
  public void setReplayScheduleStartType(Integer value) {
      setIntegerPropertyValue("replay_schedule_start_type", value, false);
  }
  
  /**
   * The date reader returns a java.sql.Timestamp, matching the type the enum entry casts to on
   * put.
   */
  @Override
  public Timestamp getReplayScheduleStartTime() {
      return getDatePropertyValue("replay_schedule_start_time");
  }
  
  @Override
  public void setReplayScheduleStartTime(Timestamp value) {
      setDatePropertyValue("replay_schedule_start_time", value, false);
  }

  @Override
  public String getReplayScheduleTimeZone() {
      return getStringPropertyValue("replay_schedule_time_zone");
  }
  
  @Override
  public void setReplayScheduleTimeZone(String value) {
      setStringPropertyValue("replay_schedule_time_zone", value, false);
  }
  
  @Override
  public String getReplayJobId() {
      return getStringPropertyValue("replay_job_id");
  }
  
  @Override
  public void setReplayJobId(String value) {
      setStringPropertyValue("replay_job_id", value, false);
  }
  
  @Override
  public String getReplayJobName() {
      return getStringPropertyValue("replay_job_name");
  }
  
  @Override
  public void setReplayJobName(String value) {
      setStringPropertyValue("replay_job_name", value, false);
  }

  @Override
  public String getReplayExecId() {
      return getStringPropertyValue("replay_exec_id");
  }
  
  @Override
  public void setReplayExecId(String value) {
      setStringPropertyValue("replay_exec_id", value, false);
  }

  @Override
  public Boolean getReplayManuallyStopped() {
      return getBooleanPropertyValue("replay_manually_stopped");
  }
  
  @Override
  public void setReplayManuallyStopped(Boolean value) {
      setBooleanPropertyValue("replay_manually_stopped", value, false);
  }

  @Override
  public String getFeatureUsageTargets() {
      return getStringPropertyValue("feature_usage_targets");
  }
  
  @Override
  public void setFeatureUsageTargets(String value) {
      setStringPropertyValue("feature_usage_targets", value, false);
  }

  /**
   * Returns the creation date, stored in UTC, converted to the default time zone; null while no
   * creation date is set.
   */
  @Override
  public Timestamp getLocalCreationDate() {
      // Guards the timestampValue() call below, which would throw on a null creation date.
      if (getCreationDate() == null) {
          return null;
      }
      // Takes the inherited creation date as a java.sql.Timestamp, which the conversion call
      // accepts.
      Timestamp creationDate = getCreationDate().timestampValue();
      // Converts with "UTC" as the source zone and the default zone from NLSUtil as the target.
      Date convertedCreationDate = NLSUtil.getConvertedTimestamp(creationDate, "UTC", NLSUtil.getDefaultTimeZone());
      // The conversion yields a java.util.Date, so it is wrapped back into a Timestamp from its
      // millisecond value, carrying millisecond precision.
      return new Timestamp(convertedCreationDate.getTime());
  }
  
  /**
   * Stores the value in this attribute's slot; getLocalCreationDate does not read that slot and
   * always recomputes from the creation date.
   */
  public void setLocalCreationDate(Timestamp value) {
      setAttributeInternal(LOCALCREATIONDATE, value);
  }

  @Override
  public Integer getProcessingConfigParamType() {
      return getIntegerPropertyValue("processing_config_param_type");
  }
  
  @Override
  public void setProcessingConfigParamType(Integer value) {
      setIntegerPropertyValue("processing_config_param_type", value, false);
  }

  @Override
  public ClobDomain getProcessingConfigParams() {
    return getClobPropertyValue("processing_config_params");
  }

  @Override
  public void setProcessingConfigParams(ClobDomain value) {
    setClobPropertyValue("processing_config_params", value, false);
  }

  @Override
  public String getReplayWkldDir() {
    return getStringPropertyValue("replay_wkld_dir");
  }

  @Override
  public void setReplayWkldDir(String value) {
    setStringPropertyValue("replay_wkld_dir", value, false);
  }
  
  @Override
  public Integer getReplayConfigParamType() {
      return getIntegerPropertyValue("replay_config_param_type");
  }
  
  @Override
  public void setReplayConfigParamType(Integer value) {
      setIntegerPropertyValue("replay_config_param_type", value, false);
  }
  
  @Override
  public ClobDomain getReplayConfigParams() {
      return getClobPropertyValue("replay_config_params");
  }
  
  @Override
  public void setReplayConfigParams(ClobDomain value) {
      setClobPropertyValue("replay_config_params", value, false);
  }
  
  @Override
  public String getDbCredRefGuid() {
      return getStringPropertyValue("db_cred_ref_guid");
  }
  
  @Override
  public void setDbCredRefGuid(String value) {
      setStringPropertyValue("db_cred_ref_guid", value, false);
  }

  @Override
  public String getDbHostCredRefGuid() {
      return getStringPropertyValue("db_host_cred_ref_guid");
  }
  
  @Override
  public void setDbHostCredRefGuid(String value) {
      setStringPropertyValue("db_host_cred_ref_guid", value, false);
  }
  
  /**
   * Workload storage host credential reference, kept as a string under its own key like the
   * database credential references above.
   */
  @Override
  public String getWkldStorageHostCredRefGuid() {
      return getStringPropertyValue("wkld_storage_host_cred_ref_guid");
  }
  
  @Override
  public void setWkldStorageHostCredRefGuid(String value) {
      setStringPropertyValue("wkld_storage_host_cred_ref_guid", value, false);
  }
  
  /**
   * Child collections are read from their attribute slots by index constant and cast to
   * RowIterator; there is no setter, and the enum writes these slots directly.
   */
  @Override
  public RowIterator getDivCounts() {
    return (RowIterator)getAttributeInternal(DIVCOUNTS);
  }

  @Override
  public RowIterator getChartData() {
    return (RowIterator)getAttributeInternal(CHARTDATA);
  }

  @Override
  public RowIterator getClientData() {
    return (RowIterator)getAttributeInternal(CLIENTDATA);
  }

  @Override
  public RowIterator getDivInstances() {
    return (RowIterator)getAttributeInternal(DIVINSTANCES);
  }

  @Override
  public RowIterator getResultData() {
    return (RowIterator)getAttributeInternal(RESULTDATA);
  }

  @Override
  public RowIterator getReplayStats() {
    return (RowIterator)getAttributeInternal(REPLAYSTATS);
  }

  /**
   * Unlike the collection attributes, this slot holds a single ASReplayTestVORow, not an iterator.
   */
  @Override
  public ASReplayTestVORow getASReplayTest() {
    return (ASReplayTestVORow)getAttributeInternal(ASREPLAYTEST);
  }

  /**
   * Writes the slot directly by index, the same path AttributesEnum.ASReplayTest.put takes.
   */
  public void setASReplayTest(ASReplayTestVORow value) {
    setAttributeInternal(ASREPLAYTEST, value);
  }

  /**
   * Reads attributes of this row through AttributesEnum; all others are left to the superclass.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Both bounds are needed: indexes below firstIndex belong to TrialVO, and indexes at or above
    // count() are outside this enum.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an ordinal; with firstIndex 20,
      // index 21 selects SystemName and calls getSystemName.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes attributes of this row through AttributesEnum; all others are left to the superclass.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Same range test as the read path, so reads and writes of one index always resolve to the
    // same enum entry.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns at once so a handled attribute is not also passed to the superclass writer.
      return;
    }
    // Inherited TrialVO attributes and any index outside this row's range are written by the
    // superclass.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Each create method gets the child iterator, creates a row of the child type, inserts it and
   * returns it so the caller can fill its attributes.
   */
  @Override
  public ChartDataVORow createChartData() {

    // Assumes the chart data accessor yields an iterator; a null here makes createRow throw
    // NullPointerException.
    RowIterator i = getChartData();
    // The cast requires the child view's row class to implement ChartDataVORow, otherwise it
    // throws ClassCastException.
    ChartDataVORow row = (ChartDataVORow)i.createRow();
    // createRow alone does not place the row in the collection; insertRow adds it to the iterator
    // so it is part of the child row set.
    i.insertRow(row);
    return row;
  }

  /**
   * Adds a client row to the client data collection, following the same create-then-insert order.
   */
  @Override
  public ClientVORow createClient() {
    RowIterator i = getClientData();
    ClientVORow row = (ClientVORow)i.createRow();
    i.insertRow(row);
    return row;
  }

  /**
   * Adds one row to the divergence counts collection; the returned row is already inserted.
   */
  @Override
  public DivCountsVORow createDivCount() {
    RowIterator i = getDivCounts();
    DivCountsVORow row = (DivCountsVORow)i.createRow();
    i.insertRow(row);
    return row;
  }

  /**
   * Adds one row to the divergence instances collection in the same way.
   */
  @Override
  public DivInstancesVORow createDivInstance() {
    RowIterator i = getDivInstances();
    DivInstancesVORow row = (DivInstancesVORow)i.createRow();
    i.insertRow(row);
    return row;
  }

  /**
   * Adds a result data row; the cast needs the child row class to implement ResultDataVORow.
   */
  @Override
  public ResultDataVORow createResultData() {
    RowIterator i = getResultData();
    ResultDataVORow row = (ResultDataVORow)i.createRow();
    i.insertRow(row);
    return row;
  }

  /**
   * Adds a replay statistics row to the replay stats collection and returns it already inserted.
   */
  @Override
  public ReplayStatsVORow createReplayStats() {
    RowIterator i = getReplayStats();
    ReplayStatsVORow row = (ReplayStatsVORow)i.createRow();
    i.insertRow(row);
    return row;
  }
}
