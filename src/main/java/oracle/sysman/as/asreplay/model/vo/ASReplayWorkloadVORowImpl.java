package oracle.sysman.as.asreplay.model.vo;

import java.sql.Timestamp;
import java.util.Date;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.model.vo.common.RueiDataVORow;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.ResourceVORowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * A workload row whose own attributes sit after the ResourceVO attributes and are mostly stored as
 * keyed properties of the resource, with view link accessors for its related data.
 */
public class ASReplayWorkloadVORowImpl extends ResourceVORowImpl implements ASReplayWorkloadVORow {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        SystemName {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getSystemName();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setSystemName((String) value);
            }
        },
        SystemType {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getSystemType();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setSystemType((String) value);
            }
        },
        RueiUrl {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getRueiUrl();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setRueiUrl((String) value);
            }
        },
        RueiApplications {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getRueiApplications();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setRueiApplications((ClobDomain) value);
            }
        },
        AppDomain {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getAppDomain();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setAppDomain((ClobDomain) value);
            }
        },
        MaskingConfig {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getMaskingConfig();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setMaskingConfig((ClobDomain) value);
            }
        },
        EnableDbCapture {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getEnableDbCapture();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setEnableDbCapture((Boolean) value);
            }
        },
        DbName {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getDbName();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setDbName((String) value);
            }
        },
        DbType {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getDbType();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setDbType((String) value);
            }
        },
        DbCredRefGuid {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getDbCredRefGuid();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setDbCredRefGuid((String) value);
            }
        },
        DbHostName {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getDbHostName();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setDbHostName((String) value);
            }
        },
        DbHostCredRefGuid {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getDbHostCredRefGuid();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setDbHostCredRefGuid((String) value);
            }
        },
        DbHostTmpStorageDir {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getDbHostTmpStorageDir();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setDbHostTmpStorageDir((String) value);
            }
        },
        EnableAwrExport {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getEnableAwrExport();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setEnableAwrExport((Boolean) value);
            }
        },
        AwrExportScheduleStartType {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getAwrExportScheduleStartType();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setAwrExportScheduleStartType((Integer) value);
            }
        },
        AwrExportScheduleStartTime {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getAwrExportScheduleStartTime();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setAwrExportScheduleStartTime((Timestamp) value);
            }
        },
        AwrExportScheduleTimeZone {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getAwrExportScheduleTimeZone();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setAwrExportScheduleTimeZone((String) value);
            }
        },
        DbJobId {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getDbJobId();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setDbJobId((String) value);
            }
        },
        DbJobName {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getDbJobName();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setDbJobName((String) value);
            }
        },
        DbExecId {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getDbExecId();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setDbExecId((String) value);
            }
        },
        ExtStorageHostName {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getExtStorageHostName();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setExtStorageHostName((String) value);
            }
        },
        ExtStorageHostCredRefGuid {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getExtStorageHostCredRefGuid();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setExtStorageHostCredRefGuid((String) value);
            }
        },
        ExtStorageHostDir {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getExtStorageHostDir();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setExtStorageHostDir((String) value);
            }
        },
        ExtStorageHostWkldReposDir {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getExtStorageHostWkldReposDir();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setExtStorageHostWkldReposDir((String) value);
            }
        },
        CaptureScheduleStartType {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureScheduleStartType();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureScheduleStartType((Integer) value);
            }
        },
        CaptureScheduleStartTime {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureScheduleStartTime();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureScheduleStartTime((Timestamp) value);
            }
        },
        CaptureScheduleStopType {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureScheduleStopType();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureScheduleStopType((Integer) value);
            }
        },
        CaptureScheduleStopTime {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureScheduleStopTime();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureScheduleStopTime((Timestamp) value);
            }
        },
        CaptureScheduleStopDuration {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureScheduleStopDuration();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureScheduleStopDuration((Long) value);
            }
        },
        CaptureScheduleTimeZone {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureScheduleTimeZone();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureScheduleTimeZone((String) value);
            }
        },
        CaptureStartTime {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureStartTime();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureStartTime((Timestamp) value);
            }
        },
        CaptureDuration {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureDuration();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureDuration((Long) value);
            }
        },
        WebJobId {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getWebJobId();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setWebJobId((String) value);
            }
        },
        WebJobName {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getWebJobName();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setWebJobName((String) value);
            }
        },
        WebExecId {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getWebExecId();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setWebExecId((String) value);
            }
        },
        CaptureManuallyStopped {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureManuallyStopped();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureManuallyStopped((Boolean) value);
            }
        },
        HasResults {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getHasResults();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setHasResults((Boolean) value);
            }
        },
        NumberOfTests {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getNumberOfTests();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setNumberOfTests((Integer) value);
            }
        },
        MaxConcurrentRequests {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getMaxConcurrentRequests();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setMaxConcurrentRequests((Integer) value);
            }
        },
        ProcessingAlerts {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getProcessingAlerts();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setProcessingAlerts((ClobDomain) value);
            }
        },
        FeatureUsageTargets {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getFeatureUsageTargets();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setFeatureUsageTargets((String) value);
            }
        },
        FeatureUsageRueiApps {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getFeatureUsageRueiApps();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setFeatureUsageRueiApps((String) value);
            }
        },
        LocalCreationDate {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getLocalCreationDate();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setLocalCreationDate((Timestamp) value);
            }
        },
        RueiVersion {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getRueiVersion();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setRueiVersion((String) value);
            }
        },
        DeleteTmpDbCapture {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getDeleteTmpDbCapture();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setDeleteTmpDbCapture((Boolean) value);
            }
        },
        ClientVersion {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getClientVersion();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setClientVersion((String) value);
            }
        },
        CaptureConfigParams {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureConfigParams();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureConfigParams((ClobDomain) value);
            }
        },
        CaptureConfigParamType {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureConfigParamType();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureConfigParamType((Integer) value);
            }
        },
        CaptureHistoricalData {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCaptureHistoricalData();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setCaptureHistoricalData((Boolean) value);
            }
        },
        RueiData {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getRueiData();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                // RueiData is a view link accessor with no typed setter, so the value is written
                // straight into its attribute slot by index.
                obj.setAttributeInternal(index(), value);
            }
        },
        ChartData {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getChartData();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        ResultData {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getResultData();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        CumulativeStats {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getCumulativeStats();
            }
            
            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        ASReplayTests {
            @Override
            public Object get(ASReplayWorkloadVORowImpl obj) {
                return obj.getASReplayTests();
            }

            @Override
            public void put(ASReplayWorkloadVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };

        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(ASReplayWorkloadVORowImpl object);
        public abstract void put(ASReplayWorkloadVORowImpl object, Object value);
        public int index() {
            // An attribute's index is the ResourceVO offset plus its position in the enum, so the
            // order of the constants must match the attribute order in the view definition;
            // reordering constants silently maps attributes to the wrong slots.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }
        
        public static int count() {
            // One past the last valid index, used as the exclusive upper bound in the accessor
            // dispatch; with firstIndex 20 and 54 constants this is 74.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        public static AttributesEnum[] staticValues() {
            // The values() array is cached on first use to avoid cloning it on every dispatch; the
            // lazy check is not synchronized, but a race only builds an equal array twice.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        static {
            // The indexes of this row's attributes start right after the last index defined for
            // ResourceVO, so the enum ordinals are offset by that count; if ResourceVO gains or
            // loses attributes, every index below shifts with it.
            firstIndex = ViewDefImpl.getMaxAttrConst("oracle.sysman.emInternalSDK.core.testconsole.model.vo.ResourceVO");    
        }
    }

    /**
     * These constants are computed once at class load from the enum, so they are only correct if
     * the static initializer above has already set firstIndex, which Java guarantees because the
     * enum is initialized on first access.
     */
    public static final int SYSTEMNAME = AttributesEnum.SystemName.index();
    public static final int SYSTEMTYPE = AttributesEnum.SystemType.index();
    public static final int RUEIURL = AttributesEnum.RueiUrl.index();
    public static final int RUEIAPPLICATIONS = AttributesEnum.RueiApplications.index();
    public static final int APPDOMAIN = AttributesEnum.AppDomain.index();
    public static final int MASKINGCONFIG = AttributesEnum.MaskingConfig.index();
    public static final int ENABLEDBCAPTURE = AttributesEnum.EnableDbCapture.index();
    public static final int DBNAME = AttributesEnum.DbName.index();
    public static final int DBTYPE = AttributesEnum.DbType.index();
    public static final int DBCREDREFGUID = AttributesEnum.DbCredRefGuid.index();
    public static final int DBHOSTNAME = AttributesEnum.DbHostName.index();
    public static final int DBHOSTCREDREFGUID = AttributesEnum.DbHostCredRefGuid.index();
    public static final int DBHOSTTMPSTORAGEDIR = AttributesEnum.DbHostTmpStorageDir.index();
    public static final int ENABLEAWREXPORT = AttributesEnum.EnableAwrExport.index();
    public static final int AWREXPORTSCHEDULESTARTTYPE = AttributesEnum.AwrExportScheduleStartType.index();
    public static final int AWREXPORTSCHEDULESTARTTIME = AttributesEnum.AwrExportScheduleStartTime.index();
    public static final int AWREXPORTSCHEDULETIMEZONE = AttributesEnum.AwrExportScheduleTimeZone.index();
    public static final int DBJOBID = AttributesEnum.DbJobId.index();
    public static final int DBJOBNAME = AttributesEnum.DbJobName.index();
    public static final int DBEXECID = AttributesEnum.DbExecId.index();
    public static final int EXTSTORAGEHOSTNAME = AttributesEnum.ExtStorageHostName.index();
    public static final int EXTSTORAGEHOSTCREDREFGUID = AttributesEnum.ExtStorageHostCredRefGuid.index();
    public static final int EXTSTORAGEHOSTDIR = AttributesEnum.ExtStorageHostDir.index();
    public static final int EXTSTORAGEHOSTWKLDREPOSDIR = AttributesEnum.ExtStorageHostWkldReposDir.index();
    public static final int CAPTURESCHEDULESTARTTYPE = AttributesEnum.CaptureScheduleStartType.index();
    public static final int CAPTURESCHEDULESTARTTIME = AttributesEnum.CaptureScheduleStartTime.index();
    public static final int CAPTURESCHEDULESTOPTYPE = AttributesEnum.CaptureScheduleStopType.index();
    public static final int CAPTURESCHEDULESTOPTIME = AttributesEnum.CaptureScheduleStopTime.index();
    public static final int CAPTURESCHEDULESTOPDURATION = AttributesEnum.CaptureScheduleStopDuration.index();
    public static final int CAPTURESCHEDULETIMEZONE = AttributesEnum.CaptureScheduleTimeZone.index();
    public static final int CAPTURESTARTTIME = AttributesEnum.CaptureStartTime.index();
    public static final int CAPTUREDURATION = AttributesEnum.CaptureDuration.index();
    public static final int WEBJOBID = AttributesEnum.WebJobId.index();
    public static final int WEBJOBNAME = AttributesEnum.WebJobName.index();
    public static final int WEBEXECID = AttributesEnum.WebExecId.index();
    public static final int CAPTUREMANUALLYSTOPPED = AttributesEnum.CaptureManuallyStopped.index();
    public static final int HASRESULTS = AttributesEnum.HasResults.index();
    public static final int NUMBEROFTESTS = AttributesEnum.NumberOfTests.index();
    public static final int MAXCONCURRENTREQUESTS = AttributesEnum.MaxConcurrentRequests.index();
    public static final int PROCESSINGALERTS = AttributesEnum.ProcessingAlerts.index();
    public static final int FEATUREUSAGETARGETS = AttributesEnum.FeatureUsageTargets.index();
    public static final int FEATUREUSAGERUEIAPPS = AttributesEnum.FeatureUsageRueiApps.index();
    public static final int LOCALCREATIONDATE = AttributesEnum.LocalCreationDate.index();
    public static final int RUEIVERSION = AttributesEnum.RueiVersion.index();
    public static final int DELETETMPDBCAPTURE = AttributesEnum.DeleteTmpDbCapture.index();
    public static final int CLIENTVERSION = AttributesEnum.ClientVersion.index();
    public static final int CAPTURECONFIGPARAMS = AttributesEnum.CaptureConfigParams.index();
    public static final int CAPTURECONFIGPARAMTYPE = AttributesEnum.CaptureConfigParamType.index();
    public static final int CAPTUREHISTORICALDATA = AttributesEnum.CaptureHistoricalData.index();
    public static final int RUEIDATA = AttributesEnum.RueiData.index();
    public static final int CHARTDATA = AttributesEnum.ChartData.index();
    public static final int RESULTDATA = AttributesEnum.ResultData.index();
    public static final int CUMULATIVESTATS = AttributesEnum.CumulativeStats.index();
    public static final int ASREPLAYTESTS = AttributesEnum.ASReplayTests.index();

    /**
    * Gets the attribute value for the calculated attribute DbName
    */
    @Override
    public String getDbName() {
        // Like most attributes here, DbName is not a column of its own but a named entry in the
        // resource's property store, read by its key.
        return getStringPropertyValue("db_name");
    }

    /**
    * Sets <code>value</code> as attribute value for DbName
    */
    @Override
    public void setDbName(String value) {
        // The third argument is passed as false for every property setter in this row.
        setStringPropertyValue("db_name", value, false);
    }
    
    /**
    * Gets the attribute value for the calculated attribute EnableAwrExport
    */
    @Override
    public Boolean getEnableAwrExport() {
        return getBooleanPropertyValue("enable_awr_export");
    }
    
    /**
    * Sets <code>value</code> as attribute value for EnableAwrExport
    */
    @Override
    public void setEnableAwrExport(Boolean value) {
        setBooleanPropertyValue("enable_awr_export", value, false); 
    }
        
    /**
    * Gets the attribute value for the calculated attribute AwrExportScheduleStartTime
    */
    @Override
    public Timestamp getAwrExportScheduleStartTime() {
        // Schedule times are stored with the date property helpers, unlike CaptureStartTime which
        // is kept as a long.
        return getDatePropertyValue("awr_export_schedule_start_time");
    }
    
    /**
    * Sets <code>value</code> as attribute value for AwrExportScheduleStartTime
    */
    @Override
    public void setAwrExportScheduleStartTime(Timestamp value) {
        this.setDatePropertyValue("awr_export_schedule_start_time", value, false);
    }

    /**
    * Gets the attribute value for the calculated attribute CaptureStartTime
    */
    @Override
    public Timestamp getCaptureStartTime() {
        // The capture start time is stored as epoch milliseconds in a long property, not as a date
        // property like the schedule times.
        Long value = getLongPropertyValue("capture_start_time");
        // A missing property gives null rather than a Timestamp at epoch zero.
        return value != null ? new Timestamp(value) : null;
    }

    /**
    * Sets <code>value</code> as attribute value for CaptureStartTime
    */
    @Override
    public void setCaptureStartTime(Timestamp value) {
        // Null stays null so that clearing the attribute clears the stored property rather than
        // storing zero.
        Long longValue = value != null ? value.getTime() : null;
        this.setLongPropertyValue("capture_start_time", longValue, false);
    }

    /**
    * Gets the attribute value for the calculated attribute CaptureDuration
    */
    @Override
    public Long getCaptureDuration() {
        return getLongPropertyValue("capture_duration");
    }

    /**
     * Gets the attribute value for the calculated attribute HasResults
     */
     @Override
     public Boolean getHasResults() {
         // HasResults is derived on every read from whether the CumulativeStats view link has
         // rows; the stored value written by setHasResults is not consulted here.
         RowIterator i = this.getCumulativeStats();
         // A null iterator and an empty one both give false.
         return (i != null && i.getRowCount() > 0) ? true : false;
    }

   /**
    * Sets <code>value</code> as attribute value for HasResults
    */
   public void setHasResults(Boolean value) {
       // Writes the attribute slot directly; the getter does not read it back.
       setAttributeInternal(HASRESULTS, value);
   }
   
    /**
     * Gets the attribute value for the calculated attribute MaxConcurrentRequests
    */
    @Override
    public Integer getMaxConcurrentRequests() {
        // The attribute is named MaxConcurrentRequests but is stored under the property key
        // max_concurrent_hits; renaming either side breaks reads of saved values.
        return getIntegerPropertyValue("max_concurrent_hits");
    }

    /**
     * Sets the attribute value for the calculated attribute MaxConcurrentRequests
    */
    @Override
    public void setMaxConcurrentRequests(Integer value) {
        setIntegerPropertyValue("max_concurrent_hits", value, false);
    }

    /**
     * Gets the attribute value for the calculated attribute ProcessingAlerts
    */
    @Override
    public ClobDomain getProcessingAlerts() {
        return getClobPropertyValue("processing_alerts");
    }

    /**
     * Sets the attribute value for the calculated attribute ProcessingAlerts
    */
    @Override
    public void setProcessingAlerts(ClobDomain value) {
        setClobPropertyValue("processing_alerts",value, false);
    }

    /**
     * Gets the attribute value for the calculated attribute FeatureUsageTargets
    */
    @Override
    public String getFeatureUsageTargets() {
        return getStringPropertyValue("feature_usage_targets");
    }

    /**
     * Sets the attribute value for the calculated attribute FeatureUsageTargets
    */
    @Override
    public void setFeatureUsageTargets(String value) {
        setStringPropertyValue("feature_usage_targets", value, false);
    }

    /**
     * Gets the attribute value for the calculated attribute FeatureUsageRueiApps
    */
    @Override
    public String getFeatureUsageRueiApps() {
        return getStringPropertyValue("feature_usage_ruei_apps");
    }

    /**
     * Sets the attribute value for the calculated attribute FeatureUsageRueiApps
    */
    @Override
    public void setFeatureUsageRueiApps(String value) {
        setStringPropertyValue("feature_usage_ruei_apps", value, false);
    }

    /**
     * Gets the attribute value for the calculated attribute LocalCreationDate
     */
     @Override
     public Timestamp getLocalCreationDate() {
         // The stored creation date is treated as UTC and converted into the default time zone
         // from NLSUtil before being returned; a null creation date gives null.
         if (getCreationDate() == null) {
             return null;
         }
         Timestamp creationDate = getCreationDate().timestampValue();
         Date convertedCreationDate = NLSUtil.getConvertedTimestamp(creationDate, "UTC", NLSUtil.getDefaultTimeZone());
         // Rewrapped as a Timestamp because the conversion returns a plain Date while the
         // attribute type is Timestamp.
         return new Timestamp(convertedCreationDate.getTime());
     }

    
     /**
     * Sets <code>value</code> as attribute value for LocalCreationDate
     */
     public void setLocalCreationDate(Timestamp value) {
         // Writes the attribute slot directly; getLocalCreationDate always recomputes from the
         // creation date and ignores this value.
         setAttributeInternal(LOCALCREATIONDATE, value);
     }


    /**
     * Gets the attribute value for the calculated attribute RueiVersion
    */
    @Override
    public String getRueiVersion() {
        return getStringPropertyValue("ruei_version");
    }

    /**
     * Sets the attribute value for the calculated attribute RueiVersion
    */
    @Override
    public void setRueiVersion(String value) {
        setStringPropertyValue("ruei_version", value, false);
    }

    /**
     * Gets the attribute value for the calculated attribute DeleteTmpDbCapture
    */
    @Override
    public Boolean getDeleteTmpDbCapture() {
        return getBooleanPropertyValue("delete_tmp_db_capture");
    }

    /**
     * Sets the attribute value for the calculated attribute DeleteTmpDbCapture
    */
    @Override
    public void setDeleteTmpDbCapture(Boolean value) {
        setBooleanPropertyValue("delete_tmp_db_capture", value, false);
    }
    
    /**
     * Gets the attribute value for the calculated attribute ClientVersion
    */
    @Override
    public String getClientVersion() {
        return getStringPropertyValue("client_version");
    }

    /**
     * Sets the attribute value for the calculated attribute ClientVersion
    */
    @Override
    public void setClientVersion(String value) {
        setStringPropertyValue("client_version", value, false);
    }

    /**
     * Gets the attribute value for the calculated attribute CaptureConfigParams
    */
    @Override
    public ClobDomain getCaptureConfigParams() {
        return getClobPropertyValue("capture_config_params");
    }
    
    /**
     * Sets the attribute value for the calculated attribute CaptureConfigParams
    */
    @Override
    public void setCaptureConfigParams(ClobDomain value) {
        setClobPropertyValue("capture_config_params", value, false);
    }
    
    /**
     * Gets the attribute value for the calculated attribute CaptureConfigParamType
    */
    @Override
    public Integer getCaptureConfigParamType() {
        return getIntegerPropertyValue("capture_config_param_type");
    }

    /**
     * Sets the attribute value for the calculated attribute CaptureConfigParamType
    */
    @Override
    public void setCaptureConfigParamType(Integer value) {
        setIntegerPropertyValue("capture_config_param_type", value, false);
    }

    /**
     * Gets the attribute value for the calculated attribute CaptureHistoricalData
    */    
    @Override
    public Boolean getCaptureHistoricalData() {
        return getBooleanPropertyValue("capture_historical_data");
    } 
    
    /**
     * Sets the attribute value for the calculated attribute CaptureHistoricalData
    */
    @Override
    public void setCaptureHistoricalData(Boolean value) {
        setBooleanPropertyValue("capture_historical_data", value, false);
    }

    /**
     * Sets the attribute value for the calculated attribute CaptureDuration
    */
    @Override
    public void setCaptureDuration(Long value) {
        setLongPropertyValue("capture_duration", value, false);
    }
    
    /**
     * Gets the attribute value for the calculated attribute WebJobId
    */
    @Override
    public String getWebJobId() {
        return getStringPropertyValue("web_job_id");
    }

    /**
     * Sets the attribute value for the calculated attribute WebJobId
    */
    @Override
    public void setWebJobId(String value) {
        setStringPropertyValue("web_job_id", value, false);
    }

    /**
     * Gets the attribute value for the calculated attribute WebJobName
    */
    @Override
    public String getWebJobName() {
        return getStringPropertyValue("web_job_name");
    }

    /**
     * Sets the attribute value for the calculated attribute WebJobName
    */
    @Override
    public void setWebJobName(String value) {
        setStringPropertyValue("web_job_name", value, false);
    }

    /**
     * Gets the attribute value for the calculated attribute WebExecId
    */
    @Override
    public String getWebExecId() {
        return getStringPropertyValue("web_exec_id");
    }

    /**
     * Sets the attribute value for the calculated attribute WebExecId
    */
    @Override
    public void setWebExecId(String value) {
        setStringPropertyValue("web_exec_id", value, false);
    }

    /**
    * Gets the attribute value for the calculated attribute NumberOfTests
    */
    @Override
    public Integer getNumberOfTests() {
        // NumberOfTests is recomputed on each read by walking the ASReplayTests view link; the
        // value set through setNumberOfTests is not used here.
        int numberOfTests = 0;
        RowIterator testIter = this.getASReplayTests();
        // The walk advances the shared accessor iterator, so after this call its current row is at
        // the end rather than where it was.
        while ( testIter.hasNext() ) 
        {
            ASReplayTestVORow test = (ASReplayTestVORow)testIter.next();
            // Only rows whose type is exactly ASReplayTest are counted; other test rows under the
            // same workload are skipped, and a null type is not counted.
            if ( "ASReplayTest".equals( test.getType() ) )
            numberOfTests++;
        }
        return numberOfTests;
    }
   
    /**
     * Sets <code>value</code> as attribute value for NumberOfTests
    */
    public void setNumberOfTests(Integer value) {
        // Writes the attribute slot directly; the getter does not read it back.
        setAttributeInternal(NUMBEROFTESTS, value);
    }

       /**
     * Gets the attribute value for the calculated attribute CaptureManuallyStopped
    */
    @Override
    public Boolean getCaptureManuallyStopped() {
        return getBooleanPropertyValue("capture_manually_stopped");
    }

    /**
     * Sets the attribute value for the calculated attribute CaptureManuallyStopped
    */
    @Override
    public void setCaptureManuallyStopped(Boolean value) {
        setBooleanPropertyValue("capture_manually_stopped", value, false);
    }

    /**
     * Gets the attribute value for the calculated attribute ExtStorageHostCredRefGuid
    */
    @Override
    public String getExtStorageHostCredRefGuid() {
        return getStringPropertyValue("ext_storage_host_cred_ref_guid");
    }

    /**
     * Sets the attribute value for the calculated attribute ExtStorageHostCredRefGuid
    */
    @Override
    public void setExtStorageHostCredRefGuid(String value) {
        this.setStringPropertyValue("ext_storage_host_cred_ref_guid", value, false);
    }
    
    /**
     * Gets the attribute value for the calculated attribute DbHostCredRefGuid
    */
    @Override
    public String getDbHostCredRefGuid() {
        return getStringPropertyValue("db_host_cred_ref_guid");
    }

    /**
     * Sets the attribute value for the calculated attribute DbHostCredRefGuid
    */
    @Override
    public void setDbHostCredRefGuid(String value) {
        this.setStringPropertyValue("db_host_cred_ref_guid", value, false);
    }
    
    /**
     * Gets the attribute value for the calculated attribute DbCredRefGuid
    */
    @Override
    public String getDbCredRefGuid() {
        return getStringPropertyValue("db_cred_ref_guid");
    }

    /**
     * Sets the attribute value for the calculated attribute DbCredRefGuid
    */
    @Override
    public void setDbCredRefGuid(String value) {
        this.setStringPropertyValue("db_cred_ref_guid", value, false);
    }
    
    /**
     * Gets the attribute value for the calculated attribute SystemName
    */
    @Override
    public String getSystemName() {
        return getStringPropertyValue("system_name");
    }

    /**
     * Sets the attribute value for the calculated attribute SystemName
    */
    @Override
    public void setSystemName(String value) {
        setStringPropertyValue("system_name", value, false);
    }
    
    /**
     * Gets the attribute value for the calculated attribute SystemType
    */
    @Override
    public String getSystemType() {
        return getStringPropertyValue("system_type");
    }

    /**
     * Sets the attribute value for the calculated attribute SystemType
    */
    @Override
    public void setSystemType(String value) {
        setStringPropertyValue("system_type", value, false);
    }

	@Override
	public String getRueiUrl() {
		return getStringPropertyValue("ruei_url");
	}
	
	@Override
	public void setRueiUrl(String value) {
		setStringPropertyValue("ruei_url", value, false);
	}
	
	/**
	 * Gets the attribute value for the calculated attribute RueiApplications
	*/
	@Override
	public ClobDomain getRueiApplications() {
		return getClobPropertyValue("ruei_applications");
	}
	
	/**     
	 * Sets the attribute value for the calculated attribute RueiApplications
    */
	@Override
	public void setRueiApplications(ClobDomain value) {
		setClobPropertyValue("ruei_applications", value, false);
	}
		
	/**
	 * Gets the attribute value for the calculated attribute AppDomain
	*/
	@Override
	public ClobDomain getAppDomain() {
		return getClobPropertyValue("app_domain");
	}
	
	/**     
	 * Sets the attribute value for the calculated attribute AppDomain
    */
	@Override
	public void setAppDomain(ClobDomain value) {
		setClobPropertyValue("app_domain", value, false);
	}
	
	/**
	 * Gets the attribute value for the calculated attribute MaskingConfig
	*/
	@Override
	public ClobDomain getMaskingConfig() {
		return getClobPropertyValue("masking_config");
	}
	
	/**     
	 * Sets the attribute value for the calculated attribute MaskingConfig
    */
	@Override
	public void setMaskingConfig(ClobDomain value) {
		setClobPropertyValue("masking_config", value, false);
	}
	    
	/**
	 * Gets the attribute value for the calculated attribute DbType
	*/
	@Override
	public String getDbType() {
		return getStringPropertyValue("db_type");
	}
	
	/**
	 * Sets the attribute value for the calculated attribute DbType
	*/
	@Override
	public void setDbType(String value) {
		setStringPropertyValue("db_type", value, false);
	}
	
	/**
	 * Gets the attribute value for the calculated attribute DbHostName
	*/
	@Override
	public String getDbHostName() {
		return getStringPropertyValue("db_host_name");
	}
	
	/**     
	 * Sets the attribute value for the calculated attribute DbHostName
    */
	@Override
	public void setDbHostName(String value) {
		setStringPropertyValue("db_host_name", value, false);
	}

	/**
	 * Gets the attribute value for the calculated attribute EnableDbCapture
	*/
	@Override
	public Boolean getEnableDbCapture() {
		return getBooleanPropertyValue("enable_db_capture");
	}
	
	/**     
	 * Sets the attribute value for the calculated attribute EnableDbCapture
	 */
	@Override
	public void setEnableDbCapture(Boolean value) {
		setBooleanPropertyValue("enable_db_capture", value, false);
	}
	
	/**
	 * Gets the attribute value for the calculated attribute DbHostTmpStorageDir
	*/
	@Override
	public String getDbHostTmpStorageDir() {
		return getStringPropertyValue("db_host_tmp_storage_dir");
	}
	
	/**     
	 * Sets the attribute value for the calculated attribute DbHostTmpStorageDir
    */
	@Override
	public void setDbHostTmpStorageDir(String value) {
		setStringPropertyValue("db_host_tmp_storage_dir", value, false);
	}
	
	/**
	 * Gets the attribute value for the calculated attribute DbJobId
	*/
	@Override
	public String getDbJobId() {
		return getStringPropertyValue("db_job_id");
	}
	
	/**     
	 * Sets the attribute value for the calculated attribute DbJobId
	 */
	@Override
	public void setDbJobId(String value) {
		setStringPropertyValue("db_job_id", value, false);
	}

	/**
	 * Gets the attribute value for the calculated attribute DbJobName
	*/
	@Override
	public String getDbJobName() {
		return getStringPropertyValue("db_job_name");
	}
	
	/**     
	 * Sets the attribute value for the calculated attribute DbJobName
    */
	@Override
	public void setDbJobName(String value) {
		setStringPropertyValue("db_job_name", value, false);
	}
	
	/**
	 * Gets the attribute value for the calculated attribute DbExecId
	*/
	@Override
	public String getDbExecId() {
		return getStringPropertyValue("db_exec_id");
	}
	
	/**     
	 * Sets the attribute value for the calculated attribute DbExecId
    */
	@Override
	public void setDbExecId(String value) {
		setStringPropertyValue("db_exec_id", value, false);
	}

	/**
	 * Gets the attribute value for the calculated attribute ExtStorageHostDir
	*/
	@Override
	public String getExtStorageHostDir() {
		return getStringPropertyValue("ext_storage_host_dir");
	}
	
	/**
	 * Gets the attribute value for the calculated attribute ExtStorageHostWkldReposDir
	*/
	@Override
	public String getExtStorageHostWkldReposDir() {
		return getStringPropertyValue("ext_storage_host_wkld_repos_dir");
	}
	
	/**     
	 * Sets the attribute value for the calculated attribute ExtStorageHostWkldReposDir
	 */
	@Override
	public void setExtStorageHostWkldReposDir(String value) {
		setStringPropertyValue("ext_storage_host_wkld_repos_dir", value, false);
	}
	
   /**     
    * Sets the attribute value for the calculated attribute ExtStorageHostDir
    */
	@Override
	public void setExtStorageHostDir(String value) {
		setStringPropertyValue("ext_storage_host_dir", value, false);
	}

	/**
	 * Gets the attribute value for the calculated attribute CaptureScheduleStartType
	*/
	@Override
	public Integer getCaptureScheduleStartType() {
		return getIntegerPropertyValue("capture_schedule_start_type");
	}
	
	/**
	 * Sets the attribute value for the calculated attribute CaptureScheduleStartType
	*/
	@Override
	public void setCaptureScheduleStartType(Integer value) {
		setIntegerPropertyValue("capture_schedule_start_type", value, false);
	}

	/**
	 * Gets the attribute value for the calculated attribute AwrExportScheduleStartType
	*/
	@Override
	public Integer getAwrExportScheduleStartType() {
		return getIntegerPropertyValue("awr_export_schedule_start_type");
	}
	
	/**
	 * Sets the attribute value for the calculated attribute AwrExportScheduleStartType
	*/
	@Override
	public void setAwrExportScheduleStartType(Integer value) {
		setIntegerPropertyValue("awr_export_schedule_start_type", value, false);
	}


	/**
	 * Gets the attribute value for the calculated attribute AwrExportScheduleTimeZone
	*/
	@Override
	public String getAwrExportScheduleTimeZone() {
		return getStringPropertyValue("awr_export_schedule_time_zone");
	}
	
	/**
	 * Sets the attribute value for the calculated attribute AwrExportScheduleTimeZone
	*/
	@Override
	public void setAwrExportScheduleTimeZone(String value) {
		setStringPropertyValue("awr_export_schedule_time_zone", value, false);
	}

	/**
	 * Gets the attribute value for the calculated attribute CaptureScheduleStopType
	*/
	@Override
	public Integer getCaptureScheduleStopType() {
		return getIntegerPropertyValue("capture_schedule_stop_type");
	}
	
	/**
	 * Sets the attribute value for the calculated attribute CaptureScheduleStopType
	*/
	@Override
	public void setCaptureScheduleStopType(Integer value) {
		setIntegerPropertyValue("capture_schedule_stop_type", value, false);
	}

	/**
	 * Gets the attribute value for the calculated attribute CaptureScheduleStopTime
	*/
	@Override
	public Timestamp getCaptureScheduleStopTime() {
		return getDatePropertyValue("capture_schedule_stop_time");
	}
	
	/**
	 * Sets the attribute value for the calculated attribute CaptureScheduleStopTime
	*/
	@Override
	public void setCaptureScheduleStopTime(Timestamp value) {
		setDatePropertyValue("capture_schedule_stop_time", value, false);
	}
	
	/**
	 * Gets the attribute value for the calculated attribute CaptureScheduleStartTime
	*/
	@Override
	public Timestamp getCaptureScheduleStartTime() {
		return getDatePropertyValue("capture_schedule_start_time");
	}
	
	/**
	 * Sets the attribute value for the calculated attribute CaptureScheduleStartTime
	*/
	@Override
	public void setCaptureScheduleStartTime(Timestamp value) {
		setDatePropertyValue("capture_schedule_start_time", value, false);
	}
	
	/**
	 * Gets the attribute value for the calculated attribute CaptureScheduleStopDuration
	*/
	@Override
	public Long getCaptureScheduleStopDuration() {
		return getLongPropertyValue("capture_schedule_stop_duration");
	}
	
	/**
	 * Sets the attribute value for the calculated attribute CaptureScheduleStopDuration
	*/
	@Override
	public void setCaptureScheduleStopDuration(Long value) {
		setLongPropertyValue("capture_schedule_stop_duration", value, false);
	}
	
	/**
	 * Gets the attribute value for the calculated attribute CaptureScheduleTimeZone
	*/
	@Override
	public String getCaptureScheduleTimeZone() {
		return getStringPropertyValue("capture_schedule_time_zone");
	}
	
	/**
	 * Sets the attribute value for the calculated attribute CaptureScheduleTimeZone
	*/
	@Override
	public void setCaptureScheduleTimeZone(String value) {
		setStringPropertyValue("capture_schedule_time_zone", value, false);
	}

	/**
	 * Gets the attribute value for the calculated attribute ExtStorageHostName
	*/
	@Override
	public String getExtStorageHostName() {
		return getStringPropertyValue("ext_storage_host_name");
	}
	
	/**     
	 * Sets the attribute value for the calculated attribute ExtStorageHostName
	 */
	@Override
	public void setExtStorageHostName(String value) {
		setStringPropertyValue("ext_storage_host_name", value, false);
	}

    /**
     * Gets the view link instance. Creates the accessor with the RowIterator set to the current row.
    */
    @Override
    public RowIterator getRueiData() {
        // View link accessors return a RowIterator over the detail rows of this workload; the cast
        // assumes the attribute at this index is such an accessor.
        return (RowIterator)getAttributeInternal(RUEIDATA);
    }

    /**
     * Gets the view link instance. Creates the accessor with the RowIterator set to the current row.
    */
    @Override
    public RowIterator getChartData() {
        return (RowIterator)getAttributeInternal(CHARTDATA);
    }
    
    /**
     * Gets the view link instance. Creates the accessor with the RowIterator set to the current row.
    */
    @Override
    public RowIterator getResultData() {
        return (RowIterator)getAttributeInternal(RESULTDATA);
    }

    /**
     * Gets the view link instance. Creates the accessor with the RowIterator set to the current row.
    */
    @Override
    public RowIterator getCumulativeStats() {
        return (RowIterator)getAttributeInternal(CUMULATIVESTATS);
    }

    /**
     * Gets the view link instance. Creates the accessor with the RowIterator set to the current row.
    */
    @Override
    public RowIterator getASReplayTests() {
        return (RowIterator)getAttributeInternal(ASREPLAYTESTS);
    }
    
    /**
     * getAttrInvokeAccessor: dispatches attributes of this row to the AttributesEnum accessors.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes at or above firstIndex and below count belong to this row's own attributes;
        // anything outside that range, including the parent ResourceVO attributes, falls through
        // to the superclass accessor.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The enum position is recovered by subtracting firstIndex, so with firstIndex 20 an
            // index of 27 selects the eighth constant, DbName.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attributes of this row to the AttributesEnum accessors.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Uses the same range test as getAttrInvokeAccessor, so a value is only routed to an enum
        // put when the matching get would also be routed to the enum.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from handling the same attribute a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Creates a new RueiData row and inserts it into the view link accessor.
    */
    @Override
    public RueiDataVORow createRueiData() {
        // Uses the RueiData view link so that the new row is created as a detail of this workload.
        RowIterator i = getRueiData();
        RueiDataVORow row = (RueiDataVORow)i.createRow();
        // The row is inserted into the accessor before it is returned, so callers get a row that
        // is already part of the detail set.
        i.insertRow(row);
        return row;
    }
}
