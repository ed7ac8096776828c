/*
 * Holds the editable settings of one replay trial in memory and moves them between a trial
 * view-object row and plain fields. populateProperties reads the row's name-keyed properties and
 * parses the XML-carrying CLOB properties into lists. saveProperties caches serialized values on
 * the row and commits them in one transaction. initiateReplay combines these fields with the
 * parent test and workload rows into a scheduled job, submits it, and then fills the job's large
 * XML parameters with replay options and capture processing settings. The job name, id and
 * execution id are kept on both the object and the row, so that a later cleanup can stop or delete
 * the job.
 */
package oracle.sysman.as.asreplay.ui.model;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayConstants;
import oracle.sysman.as.asreplay.pojo.AsreplayTrialProperty;
import oracle.sysman.as.asreplay.pojo.AsreplayWorkloadProperty;
import oracle.sysman.as.asreplay.pojo.CaptureProcessing;
import oracle.sysman.as.asreplay.pojo.ReplayOption;
import oracle.sysman.as.asreplay.pojo.StringTuple;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIApplication;
import oracle.sysman.as.asreplay.ui.filedownloader.FileDownloader;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.ScheduleUtil;
import oracle.sysman.emInternalSDK.core.testconsole.model.TestConsoleException;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyContainer;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyValue;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Instances are plain mutable holders with no synchronization. A typical object is cleared, loaded
 * from a row, edited, and then saved back or used to launch a replay. Integer fields that act as
 * flags use 1 for true. The three parameter type fields use 1 for customized values and treat any
 * other value as defaults.
 */
public class AsreplayTrial
{
    /**
     * Shared by all instances. Within this class it is used only for credential lookup failures,
     * and only at finer level.
     */
    private static Logger m_log = Logger.getLogger(AsreplayTrial.class);

    private long m_id;
    private String m_name;
    private String m_description;
    /**
     * clearProperties sets 4 and initiateReplay sets 0 before the job is built. The value is
     * written to the row only through saveAttributes or initiateReplay.
     */
    private int m_status;
    private String m_systemName;
    private String m_systemType;
    private String m_replayClientSharedFileSystemLocation;
    /**
     * Kept as an int so it can be stored as a number property. setEnableDbSync writes 1 or 0. A
     * stored value other than 1 reads as disabled.
     */
    private int m_enableDbSync;
    /**
     * Starts at 1 after clearProperties. It is copied and saved as a raw int, but the job receives
     * only the boolean from getDeleteWkldAfterTrialParam.
     */
    private int m_deleteWkldAfterTrial;
    private String m_dbName;
    private String m_dbType;
    /**
     * This field and the password, role and host user name below are not read from or written to
     * the row by this class. They reach the job only after being set through their setters.
     */
    private String m_dbUsername;
    private String m_dbPassword;
    private String m_dbRole;
    private String m_dbHostName;
    private String m_dbHostUsername;
    /**
     * A value of 1 means the three rate values are custom. Any other value makes load, copy and
     * save reset them to the as-captured defaults.
     */
    private int m_replayRateParamType;
    /**
     * A percentage scale. The as-captured default is 100, and the value is passed to the replay
     * options as text.
     */
    private int m_replayRateParamSessionStartTimeScale;
    private int m_replayRateParamThinkTimeScale;
    /**
     * Stored as 1 or 0 by setReplayRateParamMaintainRequestRate and read back as a boolean.
     */
    private int m_replayRateParamMaintainRequestRate;
    /**
     * A value of 1 means the replay parameter list was customized. Otherwise populateProperties,
     * copyProperties and prepareBatchableProperties replace the list with fresh defaults.
     */
    private int m_replayConfigParamType;
    /**
     * A value of 1 means the processing parameters are customized. It also forces capture
     * processing in getForceCaptureProcessingParam.
     */
    private int m_processingConfigParamType;
    /**
     * A value of 1 means the replay starts at m_replayScheduleStartTime. Any other value starts
     * the replay at submission time.
     */
    private int m_replayScheduleStartType;
    private Date m_replayScheduleStartTime;
    private String m_replayScheduleTimeZone;
    /**
     * Set after a successful job submission and cleared by cleanupReplayJob. A non-empty value is
     * what lets stop and cleanup find the job.
     */
    private String m_replayJobId;
    private String m_replayExecId;
    private String m_replayJobName;
    private String m_wkldExtStorageHostUsername;
    /**
     * Neither clearProperties nor populateProperties touches this field, so
     * setWkldExtStorageHostName must be called before getCopyWkld runs. getCopyWkld is reached
     * from saving and from launching.
     */
    private String m_wkldExtStorageHostName;
    /**
     * Each entry carries a host, a client count and a credential GUID. The first entry doubles as
     * the shared file system host and the job target.
     */
    private ArrayList<ReplayClientHost> m_replayClientHosts;
    private ArrayList<UrlMapping> m_urlMappings;
    /**
     * In memory this list holds the real replay values. The persisted copy has them blanked by
     * getSafeMaskedData.
     */
    private ArrayList<DataMask> m_maskedData;
    private ArrayList<AsreplayParameter> m_replayConfigParams;
    private ArrayList<AsreplayParameter> m_processingConfigParams;
    private EMCredentialReference m_dbCreds;
    private EMCredentialReference m_dbHostCreds;
    private EMCredentialReference m_wkldExtStorageHostCreds;
    private String m_featureUsageTargets;
    /**
     * For the overview, masked data and review tasks, a stored value of 2 is loaded as 1. The
     * other seven task statuses round-trip unchanged.
     */
    private int m_taskOverviewStatus;
    private int m_taskSystemStatus;
    private int m_taskWorkloadStorageStatus;
    private int m_taskReplayClientsStatus;
    private int m_taskSynchronizationStatus;
    private int m_taskDomainMappingsStatus;
    private int m_taskMaskedDataStatus;
    private int m_taskReplayParametersStatus;
    private int m_taskScheduleStatus;
    private int m_taskReviewStatus;

    /**
     * After construction the id is 0 and the storage host name is null, because clearProperties
     * sets neither of them.
     */
    public AsreplayTrial()
    {
        clearProperties();
    }

    /**
     * Any running replay job is stopped before the row is removed. If stopping fails, the
     * exception is thrown and the row is not removed.
     */
    public static void delete(ASReplayTrialVORow trial)
    {
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            // The job id is read from the row's stored property rather than from a model object,
            // because this method is static and has no instance state.
            String replayJobId = getStringProperty(trial, AsreplayTrialProperty.REPLAY_JOB_ID);
            // A missing or empty id means no job is recorded for the trial, so only the row is
            // removed.
            if ((replayJobId != null) && (!replayJobId.isEmpty())) {
                JobManager.instance().stopJob(conn, replayJobId);
            }
        } catch (SQLException e) {
            String msg = AsAsreplayUiMsgUtil.getString("ERR_STOPPING_TRIAL") + " " +
                         AsAsreplayUiMsgUtil.getString("ENTITY_DELETE_FAIL", AsAsreplayUiMsgUtil.getString("TRIAL"), trial.getName());
            LocalizedMessage lMsg = new LocalizedMessage(msg);
            EMSystemException ex = new EMSystemException(MessageType.ERROR, lMsg, lMsg, e);
            throw ex;
        }

        // Reached only if stopping succeeded or was not needed. Any SQLException from stopJob has
        // already been rethrown above.
        trial.remove();
    }


    /**
     * Copy properties from the specified AsreplayTrial model object for new trial creation
     */
    public void copyProperties(AsreplayTrial trialProperties)
    {
            // Task statuses are copied first. The overview, masked data and review statuses keep
            // this object's current values, which are 0 after clearProperties.
            copyTaskStatuses(trialProperties);

            // Credential references are cloned rather than shared with the source trial
            setWkldExtStorageHostCreds(cloneCredentialReferenceProperty(trialProperties.getWkldExtStorageHostCreds()));

            setSystemName(trialProperties.getSystemName());
            setSystemType(trialProperties.getSystemType());

            // Every replay client host is cloned, so later edits to the new trial's hosts leave
            // the source trial unchanged.
            copyReplayClients(trialProperties);
            setDbName(trialProperties.getDbName());
            setDbType(trialProperties.getDbType());

            setDbHostName(trialProperties.getDbHostName());

            // The copy always starts with DB sync off, whatever the source trial had.
            setEnableDbSync(false);
            setDeleteWkldAfterTrial(trialProperties.getDeleteWkldAfterTrial());

            if (getEnableDbSync()) {
                setDbCreds(cloneCredentialReferenceProperty(trialProperties.getDbCreds()));
                setDbHostCreds(cloneCredentialReferenceProperty(trialProperties.getDbHostCreds()));
            }
            // The string value is shared, which is harmless because strings are immutable.
            setFeatureUsageTargets(trialProperties.getFeatureUsageTargets());

            // URL Mappings, Masked Data, Replay Options
            copyUrlMappings(trialProperties);
            // Masked data is cloned with its in-memory replay values. When the source was loaded
            // from a row, those values are already blank.
            copyMaskedData(trialProperties);

            // The type is copied before the branch below, because the branch reads it back through
            // the getter.
            setReplayRateParamType(trialProperties.getReplayRateParamType());
            // Rate values are copied only for custom type 1. Any other type resets them to the
            // as-captured defaults.
            if (1 == getReplayRateParamType()) {
                setReplayRateParamSessionStartTimeScale(trialProperties.getReplayRateParamSessionStartTimeScale());
                setReplayRateParamThinkTimeScale(trialProperties.getReplayRateParamThinkTimeScale());
                setReplayRateParamMaintainRequestRate(trialProperties.getReplayRateParamMaintainRequestRate());
            } else {
                // Always make sure to set default values for replay speed
                setReplayAsCapturedReplayRateParams();
            }

            // For type 1 the source's list is cloned. A null source list then yields an empty list
            // rather than the defaults.
            setReplayConfigParamType(trialProperties.getReplayConfigParamType());
            if (1 == getReplayConfigParamType()) {
                copyReplayConfigParams(trialProperties);
            } else {
                // Always make sure to set default values for replay config params
                setDefaultReplayConfigParams();
            }
            
            // The processing type is copied even when the branch below is skipped. The existing
            // list is then kept.
            setProcessingConfigParamType(trialProperties.getProcessingConfigParamType());
            // When not customized, the processing parameters keep whatever clearProperties or the
            // caller set.
            if (1 == getProcessingConfigParamType()) {
                copyProcessingConfigParams(trialProperties);
            }
            
            // Schedule settings
            setReplayScheduleStartType(trialProperties.getReplayScheduleStartType());
            // The setter stores the reference, so the copy and the source share the same Date
            // instance.
            setReplayScheduleStartTime(trialProperties.getReplayScheduleStartTime());
            setReplayScheduleTimeZone(trialProperties.getReplayScheduleTimeZone());
    }
    
    /**
     * Looks the reference up again by GUID, so the new trial gets its own reference object. A null
     * input, or a lookup failure, yields null. The failure is logged only at finer level.
     */
    private static EMCredentialReference cloneCredentialReferenceProperty(EMCredentialReference credRef)
    {
        EMCredentialReference credRefDup = null;
        if (credRef != null) {
            try {
                // The new reference comes from the credential store, not from the source object,
                // so the two trials hold distinct reference objects for the same GUID.
                credRefDup = CredentialUtil.getCredentialReference(credRef.getReferenceGuid());
            } catch (EMCredentialException e) {
                if (m_log.isFinerEnabled()) {
                    m_log.finer(AsAsreplayUiMsgUtil.getString("ERR_RETRIEVING_CREDENTIAL"), e);
                }
            }
        }
        return credRefDup;
    }
    
    /**
     * Seven task statuses are copied, each by getter and setter pair.
     */
    private void copyTaskStatuses(AsreplayTrial trialProperties)
    {
        // The overview, masked data and review statuses are not copied
        
        setTaskSystemStatus(trialProperties.getTaskSystemStatus());
        setTaskWorkloadStorageStatus(trialProperties.getTaskWorkloadStorageStatus());
        setTaskReplayClientsStatus(trialProperties.getTaskReplayClientsStatus());
        setTaskSynchronizationStatus(trialProperties.getTaskSynchronizationStatus());
        setTaskDomainMappingsStatus(trialProperties.getTaskDomainMappingsStatus());
        setTaskReplayParametersStatus(trialProperties.getTaskReplayParametersStatus());
        setTaskScheduleStatus(trialProperties.getTaskScheduleStatus());
    }
    
    /**
     * The shared location and the host list are copied together. The list is always replaced with
     * a new one, so a null source list gives an empty list, not null.
     */
    private void copyReplayClients(AsreplayTrial trialProperties)
    {
        setReplayClientSharedFileSystemLocation(trialProperties.getReplayClientSharedFileSystemLocation());
        m_replayClientHosts = new ArrayList<ReplayClientHost>();
        ArrayList<ReplayClientHost> trialReplayClientHosts = trialProperties.getReplayClientHosts();
        if (trialReplayClientHosts != null) {
            for (ReplayClientHost trialReplayClientHost : trialReplayClientHosts) {
                m_replayClientHosts.add(trialReplayClientHost.clone());
            }
        }
    }
    
    /**
     * Builds a fresh list of cloned mappings. A null source list yields an empty list.
     */
    private void copyUrlMappings(AsreplayTrial trialProperties)
    {
        m_urlMappings = new ArrayList<UrlMapping>();
        ArrayList<UrlMapping> trialUrlMappings = trialProperties.getUrlMappings();
        if (trialUrlMappings != null) {
            for (UrlMapping trialUrlMapping : trialUrlMappings) {
                m_urlMappings.add(trialUrlMapping.clone());
            }
        }
    }
    
    /**
     * Same pattern as copyUrlMappings, with each DataMask cloned so that value edits stay local to
     * this trial.
     */
    private void copyMaskedData(AsreplayTrial trialProperties)
    {
        m_maskedData = new ArrayList<DataMask>();
        ArrayList<DataMask> trialMaskedData = trialProperties.getMaskedData();
        if (trialMaskedData != null) {
            for (DataMask trialDataMask : trialMaskedData) {
                m_maskedData.add(trialDataMask.clone());
            }
        }
    }

    /**
     * Only called when the replay parameter type is 1. Each parameter is cloned, so edits to
     * values do not reach the source trial.
     */
    private void copyReplayConfigParams(AsreplayTrial trialProperties)
    {
        m_replayConfigParams = new ArrayList<AsreplayParameter>();
        ArrayList<AsreplayParameter> trialReplayConfigParams = trialProperties.getReplayConfigParams();
        if (trialReplayConfigParams != null) {
            for (AsreplayParameter trialReplayConfigParam : trialReplayConfigParams) {
                m_replayConfigParams.add(trialReplayConfigParam.clone());
            }
        }
    }

    /**
     * Only called for processing type 1. The previous list, which usually holds defaults, is
     * discarded even if the source has none.
     */
    private void copyProcessingConfigParams(AsreplayTrial trialProperties)
    {
        m_processingConfigParams = new ArrayList<AsreplayParameter>();
        ArrayList<AsreplayParameter> trialProcessingConfigParams = trialProperties.getProcessingConfigParams();
        if (trialProcessingConfigParams != null) {
            for (AsreplayParameter trialProcessingConfigParam : trialProcessingConfigParams) {
                m_processingConfigParams.add(trialProcessingConfigParam.clone());
            }
        }
    }

    /**
     * Resets every field to the values of a new trial. The status is 4, delete-after-trial is on,
     * and the rate, replay and processing parameter types are 0 with their defaults loaded. Lists
     * become empty rather than null. The id and the storage host name are left untouched.
     */
    public void clearProperties()
    {
        this.m_name = null;
        this.m_description = null;
        // The value 4 is the status of a new trial. initiateReplay later sets 0.
        this.m_status = 4;
        
        this.m_systemName = null;
        this.m_systemType = null;
        this.m_replayClientSharedFileSystemLocation = null;
        // Lists are reset to empty rather than null, so the save and iteration code that follows
        // does not meet a null list on a fresh object.
        this.m_replayClientHosts = new ArrayList<ReplayClientHost>();
        this.m_enableDbSync = 0;
        // Workload deletion after the trial defaults to on.
        this.m_deleteWkldAfterTrial = 1;
        this.m_dbName = null;
        this.m_dbType = null;
        this.m_dbCreds = null;
        this.m_dbUsername = null;
        this.m_dbPassword = null;
        this.m_dbRole = null;
        this.m_dbHostName = null;
        this.m_dbHostUsername = null;
        this.m_dbHostCreds = null;
        this.m_featureUsageTargets = null;
        
        this.m_urlMappings = new ArrayList<UrlMapping>();
        this.m_maskedData = new ArrayList<DataMask>();
        // The type is set to 0 before the defaults load. populateProperties, copyProperties and
        // prepareBatchableProperties rely on a type of 0 to mean defaults.
        this.m_replayRateParamType = 0;
        setReplayAsCapturedReplayRateParams();
        this.m_replayConfigParamType = 0;
        setDefaultReplayConfigParams();
        this.m_processingConfigParamType = 0;
        // These processing defaults are the values that survive populateProperties and
        // copyProperties when the processing type is not 1.
        setDefaultProcessingConfigParams();
        this.m_replayScheduleStartType = 0;
        this.m_replayScheduleStartTime = null;
        this.m_replayScheduleTimeZone = null;
        
        // Clearing the job ids means that cleanupReplayJob on a cleared object stops nothing.
        this.m_replayJobId = null;
        this.m_replayExecId = null;
        this.m_replayJobName = null;

        this.m_wkldExtStorageHostUsername = null;
        this.m_wkldExtStorageHostCreds = null;

        // All ten task statuses start at 0.
        this.m_taskOverviewStatus = 0;
        this.m_taskSystemStatus = 0;
        this.m_taskWorkloadStorageStatus = 0;
        this.m_taskReplayClientsStatus = 0;
        this.m_taskSynchronizationStatus = 0;
        this.m_taskDomainMappingsStatus = 0;
        this.m_taskMaskedDataStatus = 0;
        this.m_taskReplayParametersStatus = 0;
        this.m_taskScheduleStatus = 0;
        this.m_taskReviewStatus = 0;
    }
    


    /**
     * Fields are read from the row's properties. Any missing integer property keeps the value
     * currently in the field, so callers normally start from clearProperties. DB credentials are
     * loaded only when DB sync is enabled.
     */
    public void populateProperties(ASReplayTrialVORow trial)
    {
        // Runs first because the id and status are unboxed there. A row without them fails before
        // any property is read.
        populateAttributes(trial);
        populateTaskStatuses(trial);

        // An empty or unresolvable GUID gives null silently.
        this.m_wkldExtStorageHostCreds = getCredentialRefereneceProperty(trial, AsreplayTrialProperty.WKLD_STORAGE_HOST_CRED_REF_GUID);
        this.m_systemName = getStringProperty(trial, AsreplayTrialProperty.SYSTEM_NAME);
        this.m_systemType = getStringProperty(trial, AsreplayTrialProperty.SYSTEM_TYPE);
        
        populateReplayClients(trial);
        this.m_dbName = getStringProperty(trial, AsreplayTrialProperty.DB_NAME);
        this.m_dbType = getStringProperty(trial, AsreplayTrialProperty.DB_TYPE);

        this.m_dbHostName = getStringProperty(trial, AsreplayTrialProperty.DB_HOST_NAME);
        // The current field value is the fallback. For example, after clearProperties a missing
        // ENABLE_DB_SYNC leaves 0 and a missing DELETE_WKLD_AFTER_TRIAL leaves 1.
        this.m_enableDbSync = getNonNullIntProperty(trial, AsreplayTrialProperty.ENABLE_DB_SYNC, this.m_enableDbSync);
        this.m_deleteWkldAfterTrial = getNonNullIntProperty(trial, AsreplayTrialProperty.DELETE_WKLD_AFTER_TRIAL, this.m_deleteWkldAfterTrial);

        // Depends on the sync flag read just above. With sync off the two credential fields keep
        // their previous values, which are null after clearProperties.
        if (getEnableDbSync()) {
            this.m_dbCreds = getCredentialRefereneceProperty(trial, AsreplayTrialProperty.DB_CRED_REF_GUID);
            this.m_dbHostCreds = getCredentialRefereneceProperty(trial, AsreplayTrialProperty.DB_HOST_CRED_REF_GUID);
        }
        this.m_featureUsageTargets = getStringProperty(trial, AsreplayTrialProperty.FEATURE_USAGE_TARGETS);

        // Both methods reset their list before parsing. A parse failure throws an
        // EMSystemException and stops the rest of the load.
        populateUrlMappings(trial);
        populateMaskedData(trial);

        // For example, a stored type of 1 loads the three stored rate values. A stored 0, or no
        // stored type on a cleared object, loads 100, 100 and true.
        this.m_replayRateParamType = getNonNullIntProperty(trial, AsreplayTrialProperty.REPLAY_RATE_PARAM_TYPE, this.m_replayRateParamType);

        if (this.m_replayRateParamType == 1) {
            this.m_replayRateParamSessionStartTimeScale = getNonNullIntProperty(trial, AsreplayTrialProperty.REPLAY_RATE_PARAM_SESSION_START, this.m_replayRateParamSessionStartTimeScale);
            this.m_replayRateParamThinkTimeScale = getNonNullIntProperty(trial, AsreplayTrialProperty.REPLAY_RATE_PARAM_THINK_TIME, this.m_replayRateParamThinkTimeScale);
            this.m_replayRateParamMaintainRequestRate = getNonNullIntProperty(trial, AsreplayTrialProperty.REPLAY_RATE_PARAM_REQ_RATE, this.m_replayRateParamMaintainRequestRate);
        } else {
            // Always make sure to set default values for replay speed
            setReplayAsCapturedReplayRateParams();
        }

        this.m_replayConfigParamType = getNonNullIntProperty(trial, AsreplayTrialProperty.REPLAY_CONFIG_PARAM_TYPE, this.m_replayConfigParamType);
        if (this.m_replayConfigParamType == 1) {
            // With type 1 the stored XML replaces the defaults entirely. If the property is
            // missing, the list ends up empty.
            populateReplayConfigParams(trial);
        } else {
            // Always make sure to set default values for replay config params
            setDefaultReplayConfigParams();
        }
        
        this.m_processingConfigParamType = getNonNullIntProperty(trial, AsreplayTrialProperty.PROCESSING_CONFIG_PARAM_TYPE, this.m_processingConfigParamType);
        if (this.m_processingConfigParamType == 1) {
            // When the processing type is not 1, the list keeps whatever it held before, usually
            // the defaults from clearProperties.
            populateProcessingConfigParams(trial);
        }
        
        // Schedule settings
        this.m_replayScheduleStartType = getNonNullIntProperty(trial, AsreplayTrialProperty.REPLAY_SCHEDULE_START_TYPE, this.m_replayScheduleStartType);
        // A missing start time loads as null. initiateReplay then needs start type other than 1,
        // or a time set later.
        this.m_replayScheduleStartTime = getDateProperty(trial, AsreplayTrialProperty.REPLAY_SCHEDULE_START_TIME);
        this.m_replayScheduleTimeZone = getStringProperty(trial, AsreplayTrialProperty.REPLAY_SCHEDULE_TIME_ZONE);

        // Loading these ids is what lets stopReplay or a new initiateReplay find and stop a job
        // submitted in an earlier session.
        this.m_replayJobId = getStringProperty(trial, AsreplayTrialProperty.REPLAY_JOB_ID);
        this.m_replayJobName = getStringProperty(trial, AsreplayTrialProperty.REPLAY_JOB_NAME);
        this.m_replayExecId = getStringProperty(trial, AsreplayTrialProperty.REPLAY_EXEC_ID);
    }
    
    private void populateAttributes(ASReplayTrialVORow trial)
    {
        // The id and status are unboxed without a null check, so the row must have both set.
        this.m_id = trial.getId().longValue();
        // The name and description may be null here. saveAttributes writes them back as empty
        // strings.
        this.m_name = trial.getName();
        this.m_description = trial.getDescription();
        this.m_status = trial.getStatus().intValue();
    }
    
    /**
     * Each status uses getNonNullIntProperty, so a missing property keeps the current value, which
     * is 0 after clearProperties.
     */
    private void populateTaskStatuses(ASReplayTrialVORow trial)
    {
        // A stored status of 2 for the overview task is loaded as 1
        this.m_taskOverviewStatus = getNonNullIntProperty(trial, AsreplayTrialProperty.TASK_OVERVIEW_STATUS, this.m_taskOverviewStatus);
        // Only overview, masked data and review have a stored 2 mapped down to 1. The other task
        // statuses load unchanged.
        if (this.m_taskOverviewStatus == 2) {
            this.m_taskOverviewStatus = 1;
        }
        
        // These four statuses, and the three after the masked data block, load unchanged.
        this.m_taskSystemStatus = getNonNullIntProperty(trial, AsreplayTrialProperty.TASK_SYSTEM_STATUS, this.m_taskSystemStatus);
        this.m_taskWorkloadStorageStatus = getNonNullIntProperty(trial, AsreplayTrialProperty.TASK_WORKLOAD_STORAGE_STATUS, this.m_taskWorkloadStorageStatus);
        this.m_taskReplayClientsStatus = getNonNullIntProperty(trial, AsreplayTrialProperty.TASK_REPLAY_CLIENTS_STATUS, this.m_taskReplayClientsStatus);
        this.m_taskSynchronizationStatus = getNonNullIntProperty(trial, AsreplayTrialProperty.TASK_SYNCHRONIZATION_STATUS, this.m_taskSynchronizationStatus);
        
        // A stored status of 2 for the masked data task is loaded as 1
        this.m_taskMaskedDataStatus = getNonNullIntProperty(trial, AsreplayTrialProperty.TASK_MASKED_DATA_STATUS, this.m_taskMaskedDataStatus);
        if (this.m_taskMaskedDataStatus == 2) {
            this.m_taskMaskedDataStatus = 1;
        }
        
        this.m_taskDomainMappingsStatus = getNonNullIntProperty(trial, AsreplayTrialProperty.TASK_DOMAIN_MAPPINGS_STATUS, this.m_taskDomainMappingsStatus);
        this.m_taskReplayParametersStatus = getNonNullIntProperty(trial, AsreplayTrialProperty.TASK_REPLAY_PARAMETERS_STATUS, this.m_taskReplayParametersStatus);
        this.m_taskScheduleStatus = getNonNullIntProperty(trial, AsreplayTrialProperty.TASK_SCHEDULE_STATUS, this.m_taskScheduleStatus);
        
        // A stored status of 2 for the review task is loaded as 1
        this.m_taskReviewStatus = getNonNullIntProperty(trial, AsreplayTrialProperty.TASK_REVIEW_STATUS, this.m_taskReviewStatus);
        if (this.m_taskReviewStatus == 2) {
            this.m_taskReviewStatus = 1;
        }
    }
    
    /**
     * Any parsing failure becomes an EMSystemException naming the replay client hosts property.
     * The list is reset first, so a failure leaves it empty.
     */
    private void populateReplayClients(ASReplayTrialVORow trial) throws EMSystemException
    {
        // The shared location is read before the host list is reset, so it is kept even if parsing
        // the hosts fails.
        this.m_replayClientSharedFileSystemLocation = getStringProperty(trial, AsreplayTrialProperty.SHARED_FILE_SYSTEM_LOC);
        this.m_replayClientHosts = new ArrayList<ReplayClientHost>();
        
        try {
            // A missing property gives null. The list then stays empty.
            char[] replayClientHostPropCLOB = getCLOBProperty(trial, AsreplayTrialProperty.REPLAY_CLIENT_HOSTS);
            if (replayClientHostPropCLOB != null) {
                
                // String.valueOf on a char array builds a new string of exactly those characters.
                String replayClientHostXmlDoc = String.valueOf(replayClientHostPropCLOB);
                ReplayClientHost.ReplayClientHosts replayClientHostsWrapper =
                    ReplayClientHost.ReplayClientHosts.parseXMLDocument(replayClientHostXmlDoc);
                // addAll keeps the host order from the document, and the first host is the one
                // initiateReplayJob uses as the shared file system host.
                this.m_replayClientHosts.addAll(replayClientHostsWrapper.getReplayClientHosts());
            }
        } catch (ParserConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CLIENT_HOSTS"));
            throw ex;
        } catch (IOException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CLIENT_HOSTS"));
            throw ex;
        } catch (ReplayClientHost.MalformedReplayClientHostException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CLIENT_HOSTS"));
            throw ex;
        }
    }
    
    /**
     * The list is reset before parsing, and a failure is reported against the URL mappings
     * property.
     */
    private void populateUrlMappings(ASReplayTrialVORow trial) throws EMSystemException
    {
        // The list is reset before parsing. A parse failure leaves it empty and throws an
        // EMSystemException.
        this.m_urlMappings = new ArrayList<UrlMapping>();
        
        try {
            // A missing DOMAIN_MAPPINGS property leaves the trial with no URL mappings.
            char[] urlMappingPropCLOB = getCLOBProperty(trial, AsreplayTrialProperty.DOMAIN_MAPPINGS);
            if (urlMappingPropCLOB != null) {
                
                String urlMappingXmlDoc = String.valueOf(urlMappingPropCLOB);
                UrlMapping.UrlMappings urlMappingsWrapper =
                    UrlMapping.UrlMappings.parseXMLDocument(urlMappingXmlDoc);
                this.m_urlMappings.addAll(urlMappingsWrapper.getUrlMappings());
            }
        } catch (ParserConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_URL_MAPPINGS"));
            throw ex;
        } catch (IOException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_URL_MAPPINGS"));
            throw ex;
        } catch (StringTuple.MalformedElementException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_URL_MAPPINGS"));
            throw ex;
        }
    }
    
    /**
     * The stored rules carry blanked values, as getSafeMaskedData writes them, so loaded masks
     * have empty values.
     */
    private void populateMaskedData(ASReplayTrialVORow trial) throws EMSystemException
    {
        // Reset first, like the other list loaders, so a failed parse leaves no stale masks.
        this.m_maskedData = new ArrayList<DataMask>();
        
        try {
            // The stored rules were written through getSafeMaskedData.
            char[] maskedDataPropCLOB = getCLOBProperty(trial, AsreplayTrialProperty.MASKED_DATA_RULES);
            if (maskedDataPropCLOB != null) {
                
                String maskedDataXmlDoc = String.valueOf(maskedDataPropCLOB);
                DataMask.DataMasks dataMasksWrapper =
                    DataMask.DataMasks.parseXMLDocument(maskedDataXmlDoc);
                this.m_maskedData.addAll(dataMasksWrapper.getDataMasks());
            }
        } catch (ParserConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_MASKED_DATA"));
            throw ex;
        } catch (IOException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_MASKED_DATA"));
            throw ex;
        } catch (StringTuple.MalformedElementException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_MASKED_DATA"));
            throw ex;
        }
    }

    /**
     * Called only when the replay parameter type is 1. It discards the defaults loaded earlier,
     * and a missing property leaves the list empty.
     */
    private void populateReplayConfigParams(ASReplayTrialVORow trial) throws EMSystemException
    {
        this.m_replayConfigParams = new ArrayList<AsreplayParameter>();

        try {
            // With an empty list the Force_Preprocessing, Use_Metric_File and
            // Reuse_Existing_Workload_Files lookups yield false, and the argument lookups yield an
            // empty string.
            char[] replayConfigParamPropCLOB = getCLOBProperty(trial, AsreplayTrialProperty.REPLAY_CONFIG_PARAMS);
            if (replayConfigParamPropCLOB != null) {

                String replayConfigParamXmlDoc = String.valueOf(replayConfigParamPropCLOB);
                AsreplayParameter.AsreplayParameters replayParamsWrapper =
                    AsreplayParameter.AsreplayParameters.parseXMLDocument(replayConfigParamXmlDoc);
                this.m_replayConfigParams.addAll(replayParamsWrapper.getAsreplayParameters());
            }
        } catch (ParserConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CONFIG_PARAMS"));
            throw ex;
        } catch (IOException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CONFIG_PARAMS"));
            throw ex;
        } catch (StringTuple.MalformedElementException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CONFIG_PARAMS"));
            throw ex;
        }
    }

    /**
     * Called only for processing type 1. A missing property leaves the list empty, so
     * updateCaptureConfigParams then changes nothing in the downloaded capture config.
     */
    private void populateProcessingConfigParams(ASReplayTrialVORow trial) throws EMSystemException
    {
        this.m_processingConfigParams = new ArrayList<AsreplayParameter>();

        try {
            char[] processingConfigParamPropCLOB = getCLOBProperty(trial, AsreplayTrialProperty.PROCESSING_CONFIG_PARAMS);
            if (processingConfigParamPropCLOB != null) {

                String processingConfigParamXmlDoc = String.valueOf(processingConfigParamPropCLOB);
                AsreplayParameter.AsreplayParameters processingParamsWrapper =
                    AsreplayParameter.AsreplayParameters.parseXMLDocument(processingConfigParamXmlDoc);
                this.m_processingConfigParams.addAll(processingParamsWrapper.getAsreplayParameters());
            }
        } catch (ParserConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR,
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_PROCESSING_CONFIG_PARAMS"));
            throw ex;
        } catch (IOException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR,
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_PROCESSING_CONFIG_PARAMS"));
            throw ex;
        } catch (StringTuple.MalformedElementException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR,
                                                                               "ERR_PARSING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_PROCESSING_CONFIG_PARAMS"));
            throw ex;
        }
    }

    /**
     * Looks the value up by the property's name. A missing property gives null, and a present one
     * returns whatever string it holds.
     */
    private static String getStringProperty(PropertyContainer pc, AsreplayTrialProperty prop)
    {
        PropertyValue val = pc.getPropertyValue(prop.getName());
        if (val != null) {
            return val.getString();
        }
        return null;
    }

    /**
     * Returns null when the property is missing or holds no integer, so the caller can tell
     * absence apart from 0.
     */
    private static Integer getIntProperty(PropertyContainer pc, AsreplayTrialProperty prop)
    {
        PropertyValue val = pc.getPropertyValue(prop.getName());
        if ((val != null) && (val.getInt() != null)) {
            return val.getInt().intValue();
        }
        return null;
    }

    /**
     * The caller passes the current field value as the default, so a missing stored property
     * leaves the field as clearProperties set it.
     */
    private static Integer getNonNullIntProperty(PropertyContainer pc, AsreplayTrialProperty prop, Integer defaultValue)
    {
        // For example, a stored 2 returns 2, and a missing property returns defaultValue. The
        // boxed result is unboxed when it is assigned to an int field.
        Integer val = getIntProperty(pc, prop);
        return (val != null) ? val : defaultValue;
    }

    /**
     * Returns a fresh Date built from the epoch millis, so the stored value's mutable object is
     * not shared.
     */
    private static Date getDateProperty(PropertyContainer pc, AsreplayTrialProperty prop)
    {
        PropertyValue val = pc.getPropertyValue(prop.getName());
        if ((val != null) && (val.getDate() != null)) {
            // Rebuilding from getTime also turns a Timestamp value into a plain Date, dropping the
            // sub-millisecond nanoseconds.
            return new Date(val.getDate().getTime());
        }
        return null;
    }

    /**
     * A missing property yields null. Callers check only for null.
     */
    private static char[] getCLOBProperty(PropertyContainer pc, AsreplayTrialProperty prop)
    {
        PropertyValue val = pc.getPropertyValue(prop.getName());
        if (val != null) {
            // The caller receives the array returned by the property value. The parsers in this
            // class read it only through String.valueOf.
            return val.getCharArray();
        }
        return null;
    }

    /**
     * A missing or empty GUID gives null. A lookup failure is logged at finer level and also gives
     * null, rather than throwing.
     */
    private static EMCredentialReference getCredentialRefereneceProperty(PropertyContainer pc, AsreplayTrialProperty prop)
    {
        EMCredentialReference credRef = null;
        String credRefGuid = getStringProperty(pc, prop);
        // An empty GUID is treated the same as a missing one, matching the string saver, which
        // removes the property on empty input.
        if ((credRefGuid != null) && (!credRefGuid.isEmpty())) {
            try {
                credRef = CredentialUtil.getCredentialReference(credRefGuid);
            } catch (EMCredentialException e) {
                if (m_log.isFinerEnabled()) {
                    m_log.finer(AsAsreplayUiMsgUtil.getString("ERR_RETRIEVING_CREDENTIAL"), e);
                }
            }
        }
        return credRef;
    }
    
    /**
     * Commits on success. A TestConsoleException forces a rollback before rethrowing. The
     * connection is closed in every case.
     */
    public static void removeProperties(ASReplayTrialVORow trial) throws EMSystemException
    {
        OracleConnection conn = null;
        try {
            EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
            // The connection is cast to OracleConnection, so the execution context must supply an
            // Oracle JDBC connection.
            conn = (OracleConnection) ctx.getConnection();
            trial.removeProperties(conn, null);
            // The commit makes the removal permanent before the connection is closed in finally.
            conn.commit();
        } catch (SQLException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_REM_PROPS");
            throw ex;
        } catch (TestConsoleException e) {
            // The rollback discards any partial removal made on this connection before the error
            // is rethrown.
            JDBCUtil.forceTransactionRollback(conn);
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_REM_PROPS");
            throw ex;
        } finally {
            JDBCUtil.close(conn);
        }
    }
    
    /**
     * Writes every property cached on the row in one commit. On a TestConsoleException the
     * transaction is rolled back. The connection is always closed.
     */
    private void batchSaveProperties(ASReplayTrialVORow trial) throws EMSystemException
    {
        OracleConnection conn = null;
        try {
            EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
            conn = (OracleConnection) ctx.getConnection();
            // Writes what the prepareBatchable methods cached on the row. Properties removed
            // during preparation were removed directly on the row.
            trial.saveCachedProperties(conn);
            conn.commit();
        } catch (SQLException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_SAVE_CACHED_PROPS");
            throw ex;
        } catch (TestConsoleException e) {
            JDBCUtil.forceTransactionRollback(conn);
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_SAVE_CACHED_PROPS");
            throw ex;
        } finally {
            JDBCUtil.close(conn);
        }
    }
    
    /**
     * Caches every trial field on the row, then commits them in one transaction. The name,
     * description and status are not written here; saveAttributes handles them separately. The
     * catch only rethrows, so any EMSystemException from preparing or saving reaches the caller
     * unchanged.
     */
    public void saveProperties(ASReplayTrialVORow trial) throws EMSystemException
    {
        try {
            prepareBatchableProperties(trial);
            batchSaveProperties(trial);
        } catch (EMSystemException e) {
            throw e;
        }
    }
    
    /**
     * Writes only the schedule start time and the job name, id and execution id. Null values
     * remove those properties, which is how cleared ids are persisted.
     */
    private void saveReplayJobProperties(ASReplayTrialVORow trial) throws EMSystemException
    {
        try {
            prepareBatchableReplayJobProperties(trial);
            batchSaveProperties(trial);
        } catch (EMSystemException e) {
            throw e;
        }
    }
    
    /**
     * The property values are cached on the row here, and batchSaveProperties writes them. The
     * workload repository directory property must exist on the workload, because its value is read
     * without a null check.
     */
    private void prepareBatchableProperties(ASReplayTrialVORow trial)
    {
        // The three list serializations run first, so a transformer or parser failure throws
        // before any scalar property is cached.
        prepareBatchableReplayClientProperties(trial);
        prepareBatchableUrlMappingProperties(trial);
        prepareBatchableMaskedDataProperties(trial);
            
        prepareBatchableTaskStatusProperties(trial);

        prepareBatchableProperty(trial, AsreplayTrialProperty.WKLD_STORAGE_HOST_CRED_REF_GUID, this.m_wkldExtStorageHostCreds);
        ASReplayTestVORow test = trial.getASReplayTest();
        // The test id and workload id are taken from the parent rows, so the trial must already be
        // attached to a test that has a workload.
        String testId = String.valueOf(test.getId().longValue());
        ASReplayWorkloadVORow workload = test.getASReplayWorkload();
        String workloadId = String.valueOf(workload.getId().longValue());
        String workloadReposDir = workload.getPropertyValue(AsreplayWorkloadProperty.EXT_STORAGE_HOST_WKLD_REPOS_DIR.getName()).getString();
        // REPLAY_WKLD_DIR is recomputed on every save from getCopyWkld, so it follows the current
        // client host list and storage host name.
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_WKLD_DIR, getReplayWkldDir(workloadReposDir, testId, workloadId));
        prepareBatchableProperty(trial, AsreplayTrialProperty.SYSTEM_NAME, this.m_systemName);
        prepareBatchableProperty(trial, AsreplayTrialProperty.SYSTEM_TYPE, this.m_systemType);
        prepareBatchableProperty(trial, AsreplayTrialProperty.DB_NAME, this.m_dbName);
        prepareBatchableProperty(trial, AsreplayTrialProperty.DB_TYPE, this.m_dbType);
        prepareBatchableProperty(trial, AsreplayTrialProperty.DB_CRED_REF_GUID, this.m_dbCreds);
        prepareBatchableProperty(trial, AsreplayTrialProperty.DB_HOST_NAME, this.m_dbHostName);
        prepareBatchableProperty(trial, AsreplayTrialProperty.DB_HOST_CRED_REF_GUID, this.m_dbHostCreds);
        // The int field is boxed and goes through the Integer overload. A value of 0 is stored,
        // not removed.
        prepareBatchableProperty(trial, AsreplayTrialProperty.ENABLE_DB_SYNC, this.m_enableDbSync);

        if (getEnableDbSync()) {
            prepareBatchableProperty(trial, AsreplayTrialProperty.DB_CRED_REF_GUID, this.m_dbCreds);
            prepareBatchableProperty(trial, AsreplayTrialProperty.DB_HOST_CRED_REF_GUID, this.m_dbHostCreds);
        }
        prepareBatchableProperty(trial, AsreplayTrialProperty.DELETE_WKLD_AFTER_TRIAL, this.m_deleteWkldAfterTrial);

        // The type is cached before the reset below, so a type of 0 is stored together with the
        // defaults.
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_RATE_PARAM_TYPE, this.m_replayRateParamType);
        // With type 0, the as-captured defaults are reset before saving. This ensures the stored
        // rate values are always 100/100/true.
        if (this.m_replayRateParamType == 0) {
            setReplayAsCapturedReplayRateParams();
        }
        // For type 1 these are the user's values. For type 0 they are 100, 100 and 1 after the
        // reset above.
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_RATE_PARAM_SESSION_START, this.m_replayRateParamSessionStartTimeScale);
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_RATE_PARAM_THINK_TIME, this.m_replayRateParamThinkTimeScale);
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_RATE_PARAM_REQ_RATE, this.m_replayRateParamMaintainRequestRate);

        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_CONFIG_PARAM_TYPE, this.m_replayConfigParamType);
        // With type 0, the default parameter list replaces any edited values before serialization.
        if (this.m_replayConfigParamType == 0) {
            setDefaultReplayConfigParams();
        }
        // Always serialized, because with type 0 the list has just been reset to defaults, and
        // with type 1 it holds the custom list.
        prepareBatchableReplayConfigParamProperties(trial);

        prepareBatchableProperty(trial, AsreplayTrialProperty.PROCESSING_CONFIG_PARAM_TYPE, this.m_processingConfigParamType);
        // Processing parameters are written only when customized. Otherwise the stored property is
        // left as it is.
        if (this.m_processingConfigParamType != 0) {
            prepareBatchableProcessingConfigParamProperties(trial);
        }

        // A null start time or time zone removes the stored property instead of storing an empty
        // value.
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_SCHEDULE_START_TYPE, this.m_replayScheduleStartType);
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_SCHEDULE_START_TIME, this.m_replayScheduleStartTime);
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_SCHEDULE_TIME_ZONE, this.m_replayScheduleTimeZone);

        prepareBatchableProperty(trial, AsreplayTrialProperty.FEATURE_USAGE_TARGETS, this.m_featureUsageTargets);
    }

    /**
     * The start time is included because initiateReplay sets it to the current time when the
     * replay starts immediately.
     */
    private void prepareBatchableReplayJobProperties(ASReplayTrialVORow trial)
    {
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_SCHEDULE_START_TIME, this.m_replayScheduleStartTime);
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_JOB_NAME, this.m_replayJobName);
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_JOB_ID, this.m_replayJobId);
        prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_EXEC_ID, this.m_replayExecId);
    }
    
    /**
     * Sets the row's name, description and status attributes without committing anything. The
     * status is wrapped in a jbo Number.
     */
    public void saveAttributes(ASReplayTrialVORow trial)
    {
        // Null name and description are stored as empty strings.
        trial.setName(this.m_name != null ? this.m_name : "");
        trial.setDescription(this.m_description != null ? this.m_description : "");
        trial.setStatus(new oracle.jbo.domain.Number(m_status));
    }
    
    /**
     * Every task status is written. For the overview, masked data and review tasks a saved 2 reads
     * back as 1 on the next load.
     */
    private void prepareBatchableTaskStatusProperties(ASReplayTrialVORow trial)
    {
        prepareBatchableProperty(trial, AsreplayTrialProperty.TASK_OVERVIEW_STATUS, this.m_taskOverviewStatus);
        
        prepareBatchableProperty(trial, AsreplayTrialProperty.TASK_SYSTEM_STATUS, this.m_taskSystemStatus);
        prepareBatchableProperty(trial, AsreplayTrialProperty.TASK_WORKLOAD_STORAGE_STATUS, this.m_taskWorkloadStorageStatus);
        prepareBatchableProperty(trial, AsreplayTrialProperty.TASK_REPLAY_CLIENTS_STATUS, this.m_taskReplayClientsStatus);
        prepareBatchableProperty(trial, AsreplayTrialProperty.TASK_SYNCHRONIZATION_STATUS, this.m_taskSynchronizationStatus);
        prepareBatchableProperty(trial, AsreplayTrialProperty.TASK_DOMAIN_MAPPINGS_STATUS, this.m_taskDomainMappingsStatus);
        
        prepareBatchableProperty(trial, AsreplayTrialProperty.TASK_MASKED_DATA_STATUS, this.m_taskMaskedDataStatus);
        
        prepareBatchableProperty(trial, AsreplayTrialProperty.TASK_REPLAY_PARAMETERS_STATUS, this.m_taskReplayParametersStatus);
        prepareBatchableProperty(trial, AsreplayTrialProperty.TASK_SCHEDULE_STATUS, this.m_taskScheduleStatus);
        prepareBatchableProperty(trial, AsreplayTrialProperty.TASK_REVIEW_STATUS, this.m_taskReviewStatus);
    }
    
    private void prepareBatchableReplayClientProperties(ASReplayTrialVORow trial) throws EMSystemException
    {
        // A null or empty shared location removes the stored property.
        prepareBatchableProperty(trial, AsreplayTrialProperty.SHARED_FILE_SYSTEM_LOC, this.m_replayClientSharedFileSystemLocation);
        
        try {
            // After clearProperties or a load, the list is non-null, so an empty host list still
            // produces a serialized document. If that document came out empty, the char array
            // overload would remove the property.
            if (this.m_replayClientHosts != null) {

                ReplayClientHost.ReplayClientHosts replayClientHostsWrapper = new ReplayClientHost.ReplayClientHosts();
                replayClientHostsWrapper.setReplayClientHosts(this.m_replayClientHosts);
                String replayClientHostsWrapperXmlDoc = replayClientHostsWrapper.toXMLDocString();
                prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_CLIENT_HOSTS, replayClientHostsWrapperXmlDoc.toCharArray());
            }
        } catch (TransformerConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CLIENT_HOSTS"));
            throw ex;
        } catch (TransformerException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CLIENT_HOSTS"));
            throw ex;
        } catch (ParserConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CLIENT_HOSTS"));
            throw ex;
        }
    }
    
    /**
     * The same serialize-then-cache pattern as the client hosts. A null list skips writing and
     * leaves the stored value as it was.
     */
    private void prepareBatchableUrlMappingProperties(ASReplayTrialVORow trial) throws EMSystemException
    {
        try {
            if (this.m_urlMappings != null) {

                UrlMapping.UrlMappings urlMappingsWrapper = new UrlMapping.UrlMappings();
                urlMappingsWrapper.setUrlMappings(this.m_urlMappings);
                String urlMappingsWrapperXmlDoc = urlMappingsWrapper.toXMLDocString();
                prepareBatchableProperty(trial, AsreplayTrialProperty.DOMAIN_MAPPINGS, urlMappingsWrapperXmlDoc.toCharArray());
            }
        } catch (TransformerConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_URL_MAPPINGS"));
            throw ex;
        } catch (TransformerException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_URL_MAPPINGS"));
            throw ex;
        } catch (ParserConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_URL_MAPPINGS"));
            throw ex;
        }
    }
    
    private void prepareBatchableMaskedDataProperties(ASReplayTrialVORow trial) throws EMSystemException
    {
        try {
            if (this.m_maskedData != null) {

                // The wrapper gets the blanked copy, and the in-memory list is not modified by
                // serialization.
                DataMask.DataMasks dataMasksWrapper = new DataMask.DataMasks();
                // Only the blanked copy from getSafeMaskedData is serialized here. Replay values
                // therefore never reach the stored MASKED_DATA_RULES property.
                // constructDataSubstitutionOptions reads the in-memory m_maskedData, which still
                // holds the real values.
                dataMasksWrapper.setDataMasks(getSafeMaskedData(this.m_maskedData));
                String dataMasksWrapperXmlDoc = dataMasksWrapper.toXMLDocString();
                prepareBatchableProperty(trial, AsreplayTrialProperty.MASKED_DATA_RULES, dataMasksWrapperXmlDoc.toCharArray());
            }
        } catch (TransformerConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_MASKED_DATA"));
            throw ex;
        } catch (TransformerException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_MASKED_DATA"));
            throw ex;
        } catch (ParserConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_MASKED_DATA"));
            throw ex;
        }
    }

    /**
     * With type 0 the list serialized here is the fresh default list that
     * prepareBatchableProperties just loaded.
     */
    private void prepareBatchableReplayConfigParamProperties(ASReplayTrialVORow trial) throws EMSystemException
    {
        try {
            if (this.m_replayConfigParams != null) {

                AsreplayParameter.AsreplayParameters replayParamsWrapper = new AsreplayParameter.AsreplayParameters();
                replayParamsWrapper.setAsreplayParameters(this.m_replayConfigParams);
                String replayParamsWrapperXmlDoc = replayParamsWrapper.toXMLDocString();
                prepareBatchableProperty(trial, AsreplayTrialProperty.REPLAY_CONFIG_PARAMS, replayParamsWrapperXmlDoc.toCharArray());
            }
        } catch (TransformerConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR,
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CONFIG_PARAMS"));
            throw ex;
        } catch (TransformerException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR,
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CONFIG_PARAMS"));
            throw ex;
        } catch (ParserConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR,
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CONFIG_PARAMS"));
            throw ex;
        }
    }

    /**
     * Only reached when the processing type is not 0.
     */
    private void prepareBatchableProcessingConfigParamProperties(ASReplayTrialVORow trial) throws EMSystemException
    {
        try {
            if (this.m_processingConfigParams != null) {

                AsreplayParameter.AsreplayParameters processingParamsWrapper = new AsreplayParameter.AsreplayParameters();
                processingParamsWrapper.setAsreplayParameters(this.m_processingConfigParams);
                String processingParamsWrapperXmlDoc = processingParamsWrapper.toXMLDocString();
                prepareBatchableProperty(trial, AsreplayTrialProperty.PROCESSING_CONFIG_PARAMS, processingParamsWrapperXmlDoc.toCharArray());
            }
        } catch (TransformerConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR,
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_PROCESSING_CONFIG_PARAMS"));
            throw ex;
        } catch (TransformerException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR,
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_PROCESSING_CONFIG_PARAMS"));
            throw ex;
        } catch (ParserConfigurationException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR,
                                                                               "ERR_SAVING_PROP", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_PROCESSING_CONFIG_PARAMS"));
            throw ex;
        }
    }
    
    /**
     * Null or empty strings remove the property instead of storing an empty value. A blank field
     * therefore reads back as null.
     */
    private static void prepareBatchableProperty(ASReplayTrialVORow voRow, AsreplayTrialProperty prop, String val)
    {
        String propName = prop.getName();
        // For example, "" removes the property, while "a" is cached as a string value.
        if ((val != null) && (!val.isEmpty())) {
            voRow.addCachedProperty(propName, new PropertyValue(val), false);
        } else {
            voRow.removeProperty(propName);
        }
    }

    /**
     * An empty array also removes the property, the same as null.
     */
    private static void prepareBatchableProperty(ASReplayTrialVORow voRow, AsreplayTrialProperty prop, char[] val)
    {
        String propName = prop.getName();
        if ((val != null) && (val.length != 0)) {
            voRow.addCachedProperty(propName, new PropertyValue(val), false);
        } else {
            voRow.removeProperty(propName);
        }
    }

    /**
     * Dates are stored as Timestamp, and null removes the property.
     */
    private static void prepareBatchableProperty(ASReplayTrialVORow voRow, AsreplayTrialProperty prop, Date val)
    {
        String propName = prop.getName();
        if (val != null) {
            // A Timestamp is built from the millisecond value. getDateProperty later converts it
            // back into a plain Date.
            voRow.addCachedProperty(propName, new PropertyValue(new Timestamp(val.getTime())), false);
        } else {
            voRow.removeProperty(propName);
        }
    }

    /**
     * Integers are stored as jbo Number values. Null removes the property, while 0 is stored like
     * any other number.
     */
    private static void prepareBatchableProperty(ASReplayTrialVORow voRow, AsreplayTrialProperty prop, Integer val)
    {
        String propName = prop.getName();
        if (val != null) {
            voRow.addCachedProperty(propName, new PropertyValue(new oracle.jbo.domain.Number(val.intValue())), false);
        } else {
            voRow.removeProperty(propName);
        }
    }
    
    /**
     * The credential is stored by its reference GUID only. The string overload then removes the
     * property if the GUID is empty.
     */
    private static void prepareBatchableProperty(ASReplayTrialVORow voRow, AsreplayTrialProperty prop, EMCredentialReference val)
    {
        String propName = prop.getName();
        if (val != null) {
            // Delegates to the string overload, so a reference with an empty GUID also removes the
            // property.
            prepareBatchableProperty(voRow, prop, val.getReferenceGuid());
        } else {
            voRow.removeProperty(propName);
        }
    }
    
    /**
     * The status is set to 0 on both the model and the row before the job is created. A start type
     * of 1 uses the stored start time, which must then be non-null. Any other type starts now and
     * records that time as the start time. Any previous job is stopped and deleted first. The job
     * properties are saved in finally, so the ids, or their cleared values after a failure, are
     * persisted either way.
     */
    public void initiateReplay(ASReplayTrialVORow trial)
    {
        // Status 0 is set in memory and on the row attribute. Neither is committed by this method.
        int scheduledStatus = 0;
        setStatus(scheduledStatus);
        trial.setStatus(new oracle.jbo.domain.Number(scheduledStatus));
        
        // create and submit job + properties
        long replayStartTimeInMs = 0l;
        if (getReplayScheduleStartType() == 1) {
            // The millisecond value is what the job schedule receives, so any time zone handling
            // happens in ScheduleUtil.
            replayStartTimeInMs = getReplayScheduleStartTime().getTime();
        } else {
            replayStartTimeInMs = System.currentTimeMillis();
            // Recording the actual start lets saveReplayJobProperties persist the moment the
            // replay was launched.
            setReplayScheduleStartTime(new Date(replayStartTimeInMs));
        }
        // Passing true deletes the old job as well as stopping it, so a re-run never leaves two
        // jobs for the trial.
        cleanupReplayJob(trial, true);
        try {
            initiateReplayJob(trial, replayStartTimeInMs);
        } catch (SQLException e) {
            // Each catch hands off to handleExceptionForReplayInitiation, which stops the new job,
            // clears its ids and throws. Checked exceptions therefore leave this method as an
            // EMSystemException.
            handleExceptionForReplayInitiation(trial, e);
        } catch (EntityException e) {
            handleExceptionForReplayInitiation(trial, e);
        } catch (EMCredentialException e) {
            handleExceptionForReplayInitiation(trial, e);
        } finally {
            // This runs even while an exception is propagating. If saving throws here too, Java
            // replaces the propagating exception with the new one.
            saveReplayJobProperties(trial);
        }
    }
    
    /**
     * Stops the job without deleting it, so its history stays available.
     */
    public void stopReplay(ASReplayTrialVORow trial)
    {
        cleanupReplayJob(trial, false);
    }
    
    /**
     * Only acts when a job id is known. It stops the job and optionally deletes it, then clears
     * the name, id and execution id, both in memory and as stored properties. Removal is skipped
     * when there is nothing to clear.
     */
    private void cleanupReplayJob(ASReplayTrialVORow trial, boolean deleteJob) throws EMSystemException
    {
        try {
            // Job calls and property removal use the execution context's connection. This method
            // does not commit.
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            ArrayList<String> cleanupProps = new ArrayList<String>();
            
            // Reads the in-memory id, so the object must have been populated or must have launched
            // the job for a stop to happen.
            String existingReplayJobId = getReplayJobId();
            if ((existingReplayJobId != null) && (!existingReplayJobId.isEmpty())) {
                // Stopping comes before the optional delete, so a running job is halted first.
                JobManager.instance().stopJob(conn, existingReplayJobId);
                if (deleteJob) {
                    JobManager.instance().deleteJob(conn, existingReplayJobId, false);
                }
                
                // The fields and the matching property names are cleared together, so memory and
                // row stay consistent.
                setReplayJobName(null);
                cleanupProps.add(AsreplayTrialProperty.REPLAY_JOB_NAME.getName());
                setReplayJobId(null);
                cleanupProps.add(AsreplayTrialProperty.REPLAY_JOB_ID.getName());
                setReplayExecId(null);
                cleanupProps.add(AsreplayTrialProperty.REPLAY_EXEC_ID.getName());
            }
            
            // Passing a non-empty list limits removal to the three job properties. With no job id
            // the row is left untouched.
            if (cleanupProps.size() > 0) {
                trial.removeProperties(conn, cleanupProps);
            }
        } catch (SQLException e) {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, 
                                                                               "ERR_STOPPING_TRIAL");
            throw ex;
        }
    }
    
    /**
     * Gathers names, ids and directories from the trial, its test and its workload, builds the
     * job's parameters and credentials, and submits the job. It then fills two CLOB parameters.
     * The workload's storage host name and repository directory properties must exist, because
     * their values are read without null checks.
     */
    private void initiateReplayJob(ASReplayTrialVORow trial, long replayStartTimeInMs) throws SQLException, EntityException, EMCredentialException
    {
        String trialName = trial.getName();
        String trialId = String.valueOf(trial.getId().longValue());
        ASReplayTestVORow test = trial.getASReplayTest();
        String testName = test.getName();
        String testType = test.getType();
        String testId = String.valueOf(test.getId().longValue());
        ASReplayWorkloadVORow workload = test.getASReplayWorkload();
        String workloadName = workload.getName();
        String workloadType = workload.getType();
        String workloadId = String.valueOf(workload.getId().longValue());
        String workloadReposHostName = workload.getPropertyValue(AsreplayWorkloadProperty.EXT_STORAGE_HOST_NAME.getName()).getString();
        String workloadReposDir = workload.getPropertyValue(AsreplayWorkloadProperty.EXT_STORAGE_HOST_WKLD_REPOS_DIR.getName()).getString();
        String sharedFileSystemHostName = null;
        String sharedFileSystemHostType = null;
        String sharedFileSystemHostUsername = null;
        String sharedFileSystemHostPassword = null;
        EMCredentialReference sharedFileSystemHostCreds = null;

        // The first replay client host doubles as the shared file system host and as the job's
        // target. With no client hosts, the name, type and credentials stay null and are passed on
        // as such.
        ArrayList<ReplayClientHost> rch = getReplayClientHosts();
        // The list must be non-null here. clearProperties and the loaders guarantee that unless a
        // caller set null through the setter.
        if (!rch.isEmpty()) {
            ReplayClientHost sharedFileSystemHost = rch.get(0);
            sharedFileSystemHostName = sharedFileSystemHost.getHost().getTargetName();
            sharedFileSystemHostType = sharedFileSystemHost.getHost().getTargetType();
            sharedFileSystemHostUsername = sharedFileSystemHost.getUsername();
            String sharedFileSystemHostCredRefGuid = sharedFileSystemHost.getHostCredentialReferenceGuid();
            // A failed lookup throws EMCredentialException before anything has been submitted, so
            // initiateReplay wraps it without a job to stop.
            sharedFileSystemHostCreds = CredentialUtil.getCredentialReference(sharedFileSystemHostCredRefGuid);
        }

        // Computed once and reused for the parameter value, for declaring captureProcessingXmlStr,
        // and for deciding whether to fill it. This keeps all three consistent.
        boolean forceCaptureProcessing = getForceCaptureProcessingParam(workload);

        ArrayList<Variable> replayJobParams = new ArrayList<Variable>();
        
        replayJobParams.add(new Parameter("workloadName", workloadName));
        replayJobParams.add(new Parameter("workloadType", workloadType));
        replayJobParams.add(new Parameter("workloadId", workloadId));
        replayJobParams.add(new Parameter("testName", testName));
        replayJobParams.add(new Parameter("testType", testType));
        replayJobParams.add(new Parameter("testId", testId));
        replayJobParams.add(new Parameter("trialName", trialName));
        replayJobParams.add(new Parameter("trialId", trialId));
        replayJobParams.add(new Parameter("workloadDir", workloadReposDir));
        replayJobParams.add(new Parameter("testDir", AsreplayConstants.getTestDir(testId)));
        replayJobParams.add(new Parameter("trialDir", AsreplayConstants.getTrialDir(trialId)));
        // Uses getCopyWkld, so clients get either a per-test copy on the shared file system or the
        // repository directory itself.
        replayJobParams.add(new Parameter("replayWkldDir", getReplayWkldDir(workloadReposDir, testId, workloadId)));
        // The DB sync flag is always sent. The database parameters below are added only when it is
        // true.
        replayJobParams.add(new Parameter("dbSync", String.valueOf(getEnableDbSync())));
        if (getEnableDbSync()) {
            replayJobParams.add(new Parameter("dbName", getDbName()));
            // Each call to getDbVersion queries the database target's properties again, so the
            // version is looked up twice while the parameters are built.
            replayJobParams.add(new Parameter("dbVersion", getDbVersion()));
            replayJobParams.add(new Parameter("dbUsername", getDbUsername()));
            replayJobParams.add(new Parameter("dbPassword", getDbPassword()));
            replayJobParams.add(new Parameter("dbRole", getDbRole()));
            replayJobParams.add(new Parameter("dbHostName", getDbHostName()));
            replayJobParams.add(new Parameter("dbHostUsername", getDbHostUsername()));
            replayJobParams.add(new Parameter("processedDBWorkloadDir", AsreplayConstants.getProcessedDBWorkloadDir(getDbVersion())));
            replayJobParams.add(new Parameter("processedDBWorkloadPrefix", "pp"));
            replayJobParams.add(new Parameter("dbTierWorkloadDir", "db_tier_workload"));
        }
        replayJobParams.add(new Parameter("workloadReposHostName", workloadReposHostName));
        replayJobParams.add(new Parameter("clientFilesRootDir", AsreplayConstants.getClientFilesRootDirPath()));
        replayJobParams.add(new Parameter("asreplayClientJar", "asreplayClient.jar"));
        replayJobParams.add(new Parameter("jobScriptsDir", "scripts"));
        replayJobParams.add(new Parameter("clientVersion", AsreplayConstants.getClientVersion()));
        // For hosts A with 2 clients and B with 1, clientHosts is {"A","A","B"}, clientHostTypes
        // is {"host","host","host"}, and totalClientNum is "3".
        replayJobParams.add(new Parameter("clientHosts", getReplayClientHostNames()));
        replayJobParams.add(new Parameter("clientHostTypes", getReplayClientHostTypes()));
        replayJobParams.add(new Parameter("totalClientNum", String.valueOf(getTotalReplayClients())));
        replayJobParams.add(new Parameter("sharedFileSystemHostName", sharedFileSystemHostName));
        // A null shared location gives a parameter with a null value.
        replayJobParams.add(new Parameter("sharedFileSystemRootDir", getReplayClientSharedFileSystemLocation()));
        replayJobParams.add(new Parameter("rawWebTierWorkloadDir", "raw_web_tier_workload"));
        replayJobParams.add(new Parameter("processedWorkloadDir", "processed_workload"));
        replayJobParams.add(new Parameter("metadataDir", "metadata"));
        replayJobParams.add(new Parameter("asreplayFormatDir", "workload_in_asreplay_format"));
        replayJobParams.add(new Parameter("replayClientDir", "replay_client"));
        replayJobParams.add(new Parameter("replayResultsDir", "replay_results"));
        replayJobParams.add(new Parameter("checkClientFreq", String.valueOf(300)));
        replayJobParams.add(new Parameter("copyWkld", String.valueOf(getCopyWkld())));
        // This is true whenever forceCaptureProcessing is true, even if Force_Preprocessing is
        // false.
        replayJobParams.add(new Parameter("forcePreprocessing", String.valueOf(getForcePreprocessingParam(workload))));
        replayJobParams.add(new Parameter("forceCaptureProcessing", String.valueOf(forceCaptureProcessing)));
        replayJobParams.add(new Parameter("deleteWkldAfterTrial", String.valueOf(getDeleteWkldAfterTrialParam())));
        replayJobParams.add(new Parameter("reuseExistingWkld", String.valueOf(getReuseExistingWkldParam())));
        // String.valueOf on a null String yields the text "null". A JVM_Args parameter with a null
        // value would therefore pass that text to the job.
        replayJobParams.add(new Parameter("jvmArgs", String.valueOf(getJvmArgsParam())));
        replayJobParams.add(new Parameter("replayClientArgs", String.valueOf(getReplayClientArgsParam())));
        replayJobParams.add(new Parameter("captureProcessingFileName", "capture_processing.xml"));
        replayJobParams.add(new Parameter("useMetricFile", String.valueOf(getUseMetricFileParam())));
        // Large parameters are added empty here; their values are set after the job is submitted
        replayJobParams.add(new Parameter("replayOptionXmlStr"));
        if (forceCaptureProcessing) {
            // The parameter is declared only when capture processing is forced. The fill step
            // below checks the same flag.
            replayJobParams.add(new Parameter("captureProcessingXmlStr"));
        }
        
        // The job name follows the pattern ASReplay_<trial name>_<trial id>_Replay. For example, a
        // trial named T1 with id 7 gives ASReplay_T1_7_Replay.
        String replayJobName = "ASReplay_" + trialName + "_" + trialId
            + "_" + "Replay";
        // The description comes from the row, not from m_description, so unsaved edits to the
        // model's description are not used.
        String replayJobDescription = trial.getDescription();
        // An empty description falls back to a localized default.
        if ((replayJobDescription == null) || (replayJobDescription.isEmpty())) {
            replayJobDescription = AsAsreplayUiMsgUtil.getString("JOB_DESC", AsAsreplayUiMsgUtil.getString("REPLAY_LONG"));
        }
        // The time zone may be null when the schedule was never set.
        Schedule replayJobSchedule = ScheduleUtil.constructSchedule(new Timestamp(replayStartTimeInMs),
                                                                    getReplayScheduleTimeZone());
        // With no client hosts, both the name and the type of this target are null.
        Target replayJobTarget = new Target(sharedFileSystemHostName, sharedFileSystemHostType);
        Job replayJob = Job.createForNew(replayJobName, "ASReplay_Replay", replayJobDescription);
        replayJob.setSchedule(replayJobSchedule);
        replayJob.addTarget(replayJobTarget);
        replayJob.addVariables(replayJobParams);
        replayJob.setSystemJobType(Job.SystemJobType.NONE);

        // Job credentials for the workload repository host, the shared file system host and the client hosts
        replayJob.addJobCredential(new Target(workloadReposHostName, "host"),
                                   "workloadReposHostCred", getWkldExtStorageHostCreds());
        replayJob.addJobCredential(new Target(sharedFileSystemHostName, "host"),
                                   "sharedFileSystemHostCred", sharedFileSystemHostCreds);
        // There is one clientHostCreds entry per host, not per client. A null host list would pass
        // null here.
        replayJob.addJobCredentials(getReplayClientHostCreds());

        // After submitJob returns, the job object supplies the generated job id and execution id
        // read just below.
        JobManager.instance().submitJob(EMExecutionContext.getExecutionContext().getConnection(), replayJob);
        String replayJobId = replayJob.getJobId();
        String replayExecId = replayJob.getExecutionId();
        
        // The ids are stored on this object before the large parameters are filled. A failure
        // after this point lets cleanupReplayJob find and stop the job that was just submitted.
        setReplayJobName(replayJobName);
        setReplayJobId(replayJobId);
        setReplayExecId(replayExecId);

        // Large parameter values are assigned once the job has been submitted
        CLOB replayOptionsParam = JobManager.instance().getLargeParameter(
                EMExecutionContext.getExecutionContext().getConnection(), replayJobId, replayExecId,
                "replayOptionXmlStr");
        // If building the options fails, handleExceptionForReplayInitiation throws. The
        // empty-document default is written only when construction is never reached. On success it
        // is overwritten by the real options.
        if (replayOptionsParam != null) {
            String replayOptionsVal = ReplayOption.getEmptyReplayOptionXMLDocString();
            try {
                // The options are built from in-memory fields, so the masked values sent to the
                // job are whatever m_maskedData holds now.
                ReplayOption replayOptions = constructReplayOptions(trial);
                replayOptionsVal = replayOptions.toXMLDocString();
            } catch (TransformerException e) {
                handleExceptionForReplayInitiation(trial, e);
            } catch (ParserConfigurationException e) {
                handleExceptionForReplayInitiation(trial, e);
            }
            // JDBC CLOB positions start at 1, so this writes the document from the first
            // character.
            replayOptionsParam.setString(1, replayOptionsVal);
        }
        
        if (forceCaptureProcessing) {
            CLOB captureProcessingParam = JobManager.instance().getLargeParameter(
                    EMExecutionContext.getExecutionContext().getConnection(), replayJobId, replayExecId,
                    "captureProcessingXmlStr");
            if (captureProcessingParam != null) {
                // The capture processing file is read from the workload repository directory with
                // a fixed name. It is fetched over the storage host credentials, then overlaid
                // with the trial's processing parameters.
                String captureProcessingFile = workloadReposDir + "/" + "capture_processing.xml";
                try {
                    CaptureProcessing captureProcessing =
                        constructCaptureProcessing(trial, workloadReposHostName, m_wkldExtStorageHostCreds, captureProcessingFile);
                    // The downloaded settings are overlaid with the trial's processing parameters
                    // before serialization, so same-named trial values win.
                    updateCaptureConfigParams(captureProcessing);
                    String captureProcessingVal = captureProcessing.toXMLDocString();
                    captureProcessingParam.setString(1, captureProcessingVal);
                } catch (FileDownloader.RemoteOperationException e) {
                    handleExceptionForReplayInitiation(trial, e);
                } catch (EMCredentialException e) {
                    handleExceptionForReplayInitiation(trial, e);
                } catch (IOException e) {
                    handleExceptionForReplayInitiation(trial, e);
                } catch (ParserConfigurationException e) {
                    handleExceptionForReplayInitiation(trial, e);
                } catch (SAXException e) {
                    handleExceptionForReplayInitiation(trial, e);
                } catch (TransformerException e) {
                    handleExceptionForReplayInitiation(trial, e);
                }
            }
        }
    }

    /**
     * Loads the parent workload into an AsreplayWorkload model to get its RUEI applications. It
     * then fills the replay config, RUEI mapping, URL mapping, data substitution and target
     * database sections in that order. The plugin version is stamped on the options. The result is
     * an in-memory object; initiateReplayJob serializes it.
     */
    public ReplayOption constructReplayOptions(ASReplayTrialVORow trial) throws ParserConfigurationException, SQLException, EntityException
    {
        ASReplayWorkloadVORow workload = trial.getASReplayTest().getASReplayWorkload();
        AsreplayWorkload workloadProperties = new AsreplayWorkload();
        // The workload model is populated from the row on each call, so changes saved on the
        // workload are picked up.
        workloadProperties.populateProperties(workload);
        
        ReplayOption replayOptions = ReplayOption.createReplayOption();
        replayOptions.setVersion(FMWPlugin.getPluginVersion());
        constructReplayConfigOptions(replayOptions);
        ArrayList<RUEIApplication> rueiApplications = workloadProperties.getRueiApplications();
        constructRueiAppMappingOptions(replayOptions, rueiApplications);
        constructUrlMappingOptions(replayOptions);
        constructDataSubstitutionOptions(replayOptions);
        constructReplayTargetDbOptions(replayOptions);

        return replayOptions;
    }

    /**
     * The maintain-request-rate flag is sent as the think-time auto-correct option. Each replay
     * parameter is then applied by name.
     */
    private void constructReplayConfigOptions(ReplayOption replayOptions)
    {
        ReplayOption.ReplayConfig replayConfigOption = replayOptions.getReplayConfig();
        // With the as-captured defaults this sends "100", "100" and "true".
        String sessionTimePct = String.valueOf(getReplayRateParamSessionStartTimeScale());
        replayConfigOption.setSessionStartTimePct(sessionTimePct);
        String thinkTimePct = String.valueOf(getReplayRateParamThinkTimeScale());
        replayConfigOption.setThinkTimePct(thinkTimePct);
        String maintainRequestRate = String.valueOf(getReplayRateParamMaintainRequestRate());
        replayConfigOption.setThinkTimeAutoCorrect(maintainRequestRate);
        if (this.m_replayConfigParams != null) {
            for (AsreplayParameter replayConfigParam : this.m_replayConfigParams) {
                String name = replayConfigParam.getName();
                String value = replayConfigParam.getStringValue();
                // Parameters are applied in list order. If two share a name, what remains depends
                // on how setReplayParameter handles a repeat.
                replayConfigOption.setReplayParameter(name, value);
            }
        }
    }

    /**
     * Downloads the file and decodes it as UTF-8. The lines are concatenated without separators
     * before parsing, so line breaks inside text content are lost. The downloader is always reset,
     * even on failure. If the downloader is not ready, this method throws through
     * handleExceptionForReplayInitiation and never returns null to the caller.
     */
    private CaptureProcessing constructCaptureProcessing(ASReplayTrialVORow trial, String workloadReposHostName,
                                                         EMCredentialReference workloadReposHostCred, String captureProcessingFile)
        throws FileDownloader.RemoteOperationException, EMCredentialException, IOException, ParserConfigurationException, SAXException
    {
        CaptureProcessing captureProcessing = null;
        FileDownloader fd = new FileDownloader(workloadReposHostName, workloadReposHostCred);
        try {
            // Whether the file can be fetched is decided by prepare and isReady. download is
            // attempted only when isReady returns true.
            fd.prepare(captureProcessingFile);
            if (fd.isReady()) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                fd.download(outputStream);
                // The bytes are decoded as UTF-8, so a file saved in another encoding may decode
                // wrongly.
                BufferedReader br = new BufferedReader(new StringReader(outputStream.toString("UTF-8")));
                StringBuffer buffer = new StringBuffer();
                for (String line = br.readLine(); line != null; line = br.readLine()) {
                    buffer.append(line);
                }
                String captureProcessingXmlStr = buffer.toString();
                captureProcessing = CaptureProcessing.parseXMLDocument(captureProcessingXmlStr);
            } else {
                // The call throws, so captureProcessing is not returned as null from this branch.
                handleExceptionForReplayInitiation(trial, new Exception("Error occurred while fetching capture processing file."));
            }
        } finally {
            fd.reset();
        }
        return captureProcessing;
    }
    
    /**
     * Each processing parameter overwrites the same-named setting in the downloaded capture
     * config. When the processing type is not 1, the list usually still holds the defaults from
     * clearProperties, and those are what get applied.
     */
    private void updateCaptureConfigParams(CaptureProcessing captureProcessing)
    {
        if (this.m_processingConfigParams != null) {
            CaptureProcessing.CaptureConfig captureConfig = captureProcessing.getCaptureConfig();
            for (AsreplayParameter processingConfigParam : this.m_processingConfigParams) {
                String name = processingConfigParam.getName();
                String value = processingConfigParam.getStringValue();
                captureConfig.setConfigParameter(name, value);
            }
        }
    }

    /**
     * Adds one entry per RUEI application, keyed by its id and labelled with its name and type. A
     * null list leaves the section empty.
     */
    private void constructRueiAppMappingOptions(ReplayOption replayOptions, List<RUEIApplication> rueiApplications)
    {
        ReplayOption.RueiAppMapping rueiAppMappingOption = replayOptions.getRueiAppMapping();
        if (rueiApplications != null) {
            for (RUEIApplication rueiApplication : rueiApplications) {
                String id = rueiApplication.getId();
                String name = rueiApplication.getName();
                String type = rueiApplication.getType();
                ReplayOption.RueiAppMapping.RueiApp rueiAppOption = rueiAppMappingOption.addRUEIApp(id);
                rueiAppOption.setAppName(name);
                rueiAppOption.setAppType(type);
            }
        }
    }

    /**
     * Each mapping's from URL becomes the capture key and its to URL the replay value. Order
     * follows the list.
     */
    private void constructUrlMappingOptions(ReplayOption replayOptions)
    {
        ReplayOption.UrlMappings urlMappingsOption = replayOptions.getURLMappings();
        ArrayList<UrlMapping> urlMappings = getUrlMappings();
        if (urlMappings != null) {
            for (UrlMapping urlMapping : urlMappings) {
                String captureUrl = urlMapping.getFrom();
                String replayUrl = urlMapping.getTo();
                ReplayOption.UrlMappings.Url urlMappingOption = urlMappingsOption.addURLMapping(captureUrl);
                urlMappingOption.setReplay(replayUrl);
            }
        }
    }

    /**
     * Every mask is sent as a url-post field. A mask without an app id is grouped under app "0".
     * Masks that share an app id reuse one app entry.
     */
    private void constructDataSubstitutionOptions(ReplayOption replayOptions)
    {
        ReplayOption.DataSubstitution dataSubstitutionOption = replayOptions.getDataSubstitution();
        ArrayList<DataMask> dataMasks = getMaskedData();
        if (dataMasks != null) {
            String fieldType = "url-post";
            for (DataMask dm : dataMasks) {
                String fieldName = dm.getName();
                // After populateProperties these values are empty, because the stored rules were
                // blanked. Real values exist only if they were set or copied in memory since the
                // load.
                String replayValue = dm.getValue();
                String appId = dm.getAppId();
                if ((appId == null) || (appId.isEmpty())) {
                    // For example, masks with app ids null, "" and "5" land under apps "0", "0"
                    // and "5", so two apps are created.
                    appId = "0";
                }
                ReplayOption.DataSubstitution.App appOption = dataSubstitutionOption.getApp(appId);
                if (appOption == null) {
                    appOption = dataSubstitutionOption.addApp(appId);
                }
                ReplayOption.DataSubstitution.App.MaskedItem maskedItem = appOption.addMaskedItem(fieldType, fieldName);
                maskedItem.setReplayValue(replayValue);
            }
        }
    }
    
    /**
     * Target database details are filled only with DB sync on. The port and SID are looked up from
     * the database target's properties.
     */
    private void constructReplayTargetDbOptions(ReplayOption replayOptions) throws SQLException, EntityException
    {
        ReplayOption.ReplayTargetDb replayTargetDb = replayOptions.getReplayTargetDb();
        if (getEnableDbSync()) {
            // Port and SID each query the target's properties separately. Both come back null when
            // the database name or type is unset.
            String dbPort = getDbPort();
            String dbSid = getDbSid();
            String dbUsername = getDbUsername();
            String dbPassword = getDbPassword();
            String dbHost = getDbHostName();
        
            // The host is the trial's DB host field, not a target property, while port and SID
            // come from the target.
            replayTargetDb.setHost(dbHost);
            replayTargetDb.setPort(dbPort);
            replayTargetDb.setSid(dbSid);
            replayTargetDb.setDbUser(dbUsername);
            replayTargetDb.setDbPassword(dbPassword);
        }
    }
    
    /**
     * Always throws. It first stops the replay job and clears its stored ids without deleting the
     * job, then wraps the cause in an EMSystemException. Callers must not rely on any code after
     * this call running.
     */
    private void handleExceptionForReplayInitiation(ASReplayTrialVORow trial, Exception e)
    {
        // The job is stopped but kept. If this cleanup throws, its exception escapes instead of
        // the wrapped one built below.
        cleanupReplayJob(trial, false);
        String msg = AsAsreplayUiMsgUtil.getString("ERR_INITIATING_REPLAY_JOB") + " " +
                     AsAsreplayUiMsgUtil.getString("ENTITY_CREATE_FAIL", AsAsreplayUiMsgUtil.getString("TRIAL"), trial.getName());
        LocalizedMessage lMsg = new LocalizedMessage(msg);
        EMSystemException ex = new EMSystemException(MessageType.ERROR, lMsg, lMsg, e);
        throw ex;
    }

    public void setId(long id)
    {
        m_id = id;
    }

    public long getId()
    {
        return m_id;
    }
    
    public void setName(String name)
    {
        m_name = name;
    }
    
    public String getName()
    {
        return m_name;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }
    
    public String getDescription()
    {
        return m_description;
    }

    /**
     * Changes only the model field. initiateReplay and saveAttributes are the paths that copy
     * status onto the row.
     */
    public void setStatus(int status)
    {
        m_status = status;
    }

    public int getStatus()
    {
        return m_status;
    }

    public void setSystemName(String systemName)
    {
        m_systemName = systemName;
    }

    public String getSystemName()
    {
        return m_systemName;
    }

    public void setSystemType(String systemType)
    {
        m_systemType = systemType;
    }

    public String getSystemType()
    {
        return m_systemType;
    }
    
    
    /**
     * Returns one entry per replay client, not one per host. A host running three clients appears
     * three times. For example, hosts A with 2 clients and B with 1 give {"A","A","B"}. A host
     * with a null target contributes empty strings, and a host with 0 clients contributes nothing.
     */
    private String[] getReplayClientHostNames()
    {
        if (m_replayClientHosts != null) {
            ArrayList<String> rchNames = new ArrayList<String>();
            for (ReplayClientHost replayClientHost : m_replayClientHosts) {
                TargetInfo host = replayClientHost.getHost();
                // A host entry without a target contributes empty-string names, which getCopyWkld
                // then compares like any other name.
                String hostName = (host != null ? host.getTargetName() : "");
                int clientNum = replayClientHost.getNumClients();
                for (int i = 0; i < clientNum; i++) {
                    rchNames.add(hostName);
                }
            }
            return rchNames.toArray(new String[rchNames.size()]);
        }
        return new String[0];
    }
    
    private String[] getReplayClientHostTypes()
    {
        if (m_replayClientHosts != null) {
            // The length is the expanded per-client count from getReplayClientHostNames, not the
            // number of hosts. This keeps clientHostTypes aligned index for index with
            // clientHosts.
            String[] rchTypes = new String[getReplayClientHostNames().length];
            // Every entry is the fixed type "host", whatever target type the client host has.
            Arrays.fill(rchTypes, "host");
            return rchTypes;
        }
        return new String[0];
    }
    
    /**
     * Each host gets a clientHostCreds entry resolved from its GUID. A lookup failure propagates.
     * Returns null when the host list is null.
     */
    private CredentialData getReplayClientHostCreds() throws EMCredentialException
    {
        CredentialData replayClientHostCreds = null;
        if (m_replayClientHosts != null) {
            replayClientHostCreds = new CredentialData();
            for (ReplayClientHost replayClientHost : m_replayClientHosts) {
                // The credential target is built from getHostName, while the client host name list
                // uses getHost().getTargetName().
                String hostName = replayClientHost.getHostName();
                String credRefGuid = replayClientHost.getHostCredentialReferenceGuid();
                EMCredentialReference replayClientHostCredRef = CredentialUtil.getCredentialReference(credRefGuid);
                replayClientHostCreds.addCredential(new Target(hostName, "host"),
                                                    "clientHostCreds",
                                                    replayClientHostCredRef);
            }
        }
        return replayClientHostCreds;
    }
    
    /**
     * Sums the per-host client counts. This equals the length of getReplayClientHostNames, which
     * the job receives as totalClientNum. For example, 2 + 1 gives 3.
     */
    private int getTotalReplayClients()
    {
        int totalReplayClients = 0;
        if (m_replayClientHosts != null) {
            for (ReplayClientHost rch : m_replayClientHosts) {
                totalReplayClients += rch.getNumClients();
            }
        }
        return totalReplayClients;
    }
    
    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setReplayClentHosts(ArrayList<ReplayClientHost> replayClientHosts)
    {
        m_replayClientHosts = replayClientHosts;
    }

    /**
     * Returns the live list, so callers' edits change this trial directly, including which host is
     * first.
     */
    public ArrayList<ReplayClientHost> getReplayClientHosts()
    {
        return m_replayClientHosts;
    }
    
    public void setReplayClientSharedFileSystemLocation(String sharedFileSystemLocation)
    {
        m_replayClientSharedFileSystemLocation = sharedFileSystemLocation;
    }
    
    public String getReplayClientSharedFileSystemLocation()
    {
        return m_replayClientSharedFileSystemLocation;
    }
    

    /**
     * true becomes 1 and false becomes 0, the only two values this setter produces.
     */
    public void setEnableDbSync(boolean enableDbSync)
    {
        m_enableDbSync = (enableDbSync ? 1 : 0);
    }

    /**
     * Only the stored value 1 means enabled.
     */
    public boolean getEnableDbSync()
    {
        return (m_enableDbSync == 1);
    }

    public void setDbName(String dbName)
    {
        m_dbName = dbName;
    }

    public String getDbName()
    {
        return m_dbName;
    }

    public void setDbType(String dbType)
    {
        m_dbType = dbType;
    }

    public String getDbType()
    {
        return m_dbType;
    }
    
    /**
     * Returns the value of the first target property whose name matches exactly. It returns null
     * when the name or type is unset, or when no property matches.
     */
    private String getDbProperty(String name) throws SQLException, EntityException
    {
        String val = null;
        String dbName = getDbName();
        String dbType = getDbType();
        if ((dbName != null) && (dbType != null)) {
            // A new target handle is built from the type and name, and all of its properties are
            // fetched on each call.
            ManageableEntity dbTgt = new ManageableEntity(dbType, dbName);
            EntityManager tgtManager = EntityManager.instance();
            TargetProperty[] dbProps =
                tgtManager.getProperties(EMExecutionContext.getExecutionContext().getConnection(), dbTgt);
            if (dbProps != null) {
                for (TargetProperty dbProp : dbProps) {
                    // The name match is case-sensitive, and the first match wins. For example,
                    // "Port" does not match "port".
                    if (name.equals(dbProp.getName())) {
                        val = dbProp.getValue();
                        break;
                    }
                }
            }
        }
        return val;
    }
    
    private String getDbPort() throws SQLException, EntityException
    {
        // The port is returned as the target property's string. It is not parsed here.
        String val = getDbProperty("Port");
        return val;
    }
    
    private String getDbSid() throws SQLException, EntityException
    {
        String val = getDbProperty("SID");
        return val;
    }
    
    private String getDbVersion() throws SQLException, EntityException
    {
        // Used for the dbVersion and processedDBWorkloadDir job parameters, and only when DB sync
        // is on.
        String val = getDbProperty("Version");
        return val;
    }

    public void setDbUsername(String dbUsername)
    {
        m_dbUsername = dbUsername;
    }

    public String getDbUsername()
    {
        return m_dbUsername;
    }

    public void setDbPassword(String dbPassword)
    {
        m_dbPassword = dbPassword;
    }

    public String getDbPassword()
    {
        return m_dbPassword;
    }

    public void setDbRole(String dbRole)
    {
        m_dbRole = dbRole;
    }

    public String getDbRole()
    {
        return m_dbRole;
    }
    
    public void setDbHostName(String dbHostName)
    {
        m_dbHostName = dbHostName;
    }

    public String getDbHostName()
    {
        return m_dbHostName;
    }

    public void setDbHostUsername(String dbHostUsername)
    {
        m_dbHostUsername = dbHostUsername;
    }

    public String getDbHostUsername()
    {
        return m_dbHostUsername;
    }

    public void setReplayRateParamType(int replayRateParamType) 
    {
        m_replayRateParamType = replayRateParamType;
    }

    public int getReplayRateParamType()
    {
        return m_replayRateParamType;
    }

    /**
     * As captured means session start and think time both at 100 percent, with the request rate
     * maintained.
     */
    public void setReplayAsCapturedReplayRateParams() 
    {
        // Boolean.TRUE.booleanValue() is simply true, so the stored flag becomes 1.
        setReplayRateParamMaintainRequestRate(Boolean.TRUE.booleanValue());
        setReplayRateParamSessionStartTimeScale(100);
        setReplayRateParamThinkTimeScale(100);
    }

    public void setReplayRateParamSessionStartTimeScale(int replayRateParamSessionStartTimeScale)
    {
        m_replayRateParamSessionStartTimeScale = replayRateParamSessionStartTimeScale;
    }

    public int getReplayRateParamSessionStartTimeScale()
    {
        return m_replayRateParamSessionStartTimeScale;
    }

    public void setReplayRateParamThinkTimeScale(int replayRateParamThinkTimeScale) 
    {
        m_replayRateParamThinkTimeScale = replayRateParamThinkTimeScale;
    }

    public int getReplayRateParamThinkTimeScale()
    {
        return m_replayRateParamThinkTimeScale;
    }

    public void setReplayRateParamMaintainRequestRate(boolean replayRateParamMaintainRequestRate)
    {
        // For example, true stores 1 and false stores 0.
        m_replayRateParamMaintainRequestRate = (replayRateParamMaintainRequestRate ? 1 : 0);
    }

    /**
     * Only the stored value 1 means true.
     */
    public boolean getReplayRateParamMaintainRequestRate()
    {
        return (m_replayRateParamMaintainRequestRate == 1);
    }

    public void setReplayConfigParamType(int replayConfigParamType) 
    {
        m_replayConfigParamType = replayConfigParamType;
    }

    public int getReplayConfigParamType()
    {
        return m_replayConfigParamType;
    }

    public void setProcessingConfigParamType(int processingConfigParamType) 
    {
        m_processingConfigParamType = processingConfigParamType;
    }

    public int getProcessingConfigParamType()
    {
        return m_processingConfigParamType;
    }

    /**
     * The defaults are cloned, so edits never change the shared default list.
     */
    public void setDefaultReplayConfigParams() 
    {
        this.m_replayConfigParams = new ArrayList<AsreplayParameter>();
        // The default list comes from AsreplayParameter, and only clones of its entries are added
        // here.
        List<AsreplayParameter> defaultParams = AsreplayParameter.getDefaultReplayParameters();
        for (AsreplayParameter param : defaultParams) {
            this.m_replayConfigParams.add(param.clone());
        }
    }

    /**
     * The defaults are cloned so that each trial can edit its own copy.
     */
    public void setDefaultProcessingConfigParams()
    {
        this.m_processingConfigParams = new ArrayList<AsreplayParameter>();
        ArrayList<AsreplayParameter> defaultParams = AsreplayParameter.getDefaultCaptureClientParameters();
        for (AsreplayParameter param : defaultParams) {
            this.m_processingConfigParams.add(param.clone());
        }
    }

    /**
     * Stores the caller's list itself. The name lookups such as getUseMetricFileParam iterate it
     * without a null check, so it must not be null when those run.
     */
    public void setReplayConfigParams(ArrayList<AsreplayParameter> replayConfigParams) 
    {
        this.m_replayConfigParams = replayConfigParams;
    }
    
    public ArrayList<AsreplayParameter> getReplayConfigParams()
    {
        return this.m_replayConfigParams;
    }

    public void setProcessingConfigParams(ArrayList<AsreplayParameter> processingConfigParams) 
    {
        this.m_processingConfigParams = processingConfigParams;
    }

    public ArrayList<AsreplayParameter> getProcessingConfigParams()
    {
        return this.m_processingConfigParams;
    }

    /**
     * With copying, the path is built as shared location + "/" + test dir + "/" + workloadId. For
     * example, a shared location "/shared" gives "/shared/<testDir>/42". Without copying, clients
     * read the repository directory directly.
     */
    private String getReplayWkldDir(String workloadReposDir, String testId, String workloadId)
    {
        if (getCopyWkld()) {
            // For a shared location "/shared" and workload id 42, the result is "/shared/" +
            // getTestDir(testId) + "/42".
            return this.getReplayClientSharedFileSystemLocation() + "/" + AsreplayConstants.getTestDir(testId)
                       + "/" + workloadId;
        }
        return workloadReposDir;
    }
    
    /**
     * The workload is copied to the shared file system unless some replay client host matches the
     * workload storage host name. The match ignores case and uses Locale.US, so that a locale with
     * special case rules cannot change the comparison.
     */
    public boolean getCopyWkld()
    {
        // The list is expanded per client, so duplicate names are harmless. With no clients the
        // loop finds no match and the result is true.
        String[] clientHostNames = getReplayClientHostNames();
        for (String hostName : clientHostNames) {
            // For example, storage host "HostA" with a client host "hosta" returns false, so the
            // workload is read in place and not copied.
            if (hostName.toLowerCase(Locale.US).equals(m_wkldExtStorageHostName.toLowerCase(Locale.US))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The workload is passed only so that the forced capture check can read its client version.
     */
    private boolean getForcePreprocessingParam(ASReplayWorkloadVORow workload)
    {
        boolean forcePreprocessing = false;
        // The first parameter with a matching name wins. If none matches, the result is false.
        // Boolean.valueOf treats anything other than a case-insensitive "true" as false.
        for (AsreplayParameter replayConfigParam : this.m_replayConfigParams) {
            String paramName = replayConfigParam.getName();
            if ("Force_Preprocessing".equals(paramName)) {
                forcePreprocessing = Boolean.valueOf(replayConfigParam.getStringValue());
                break;
            }
        }
        // A forced capture processing always implies preprocessing, whatever the
        // Force_Preprocessing parameter says.
        if (getForceCaptureProcessingParam(workload)) {
            forcePreprocessing = true;
        }
        return forcePreprocessing;
    }

    /**
     * Returns the first Use_Metric_File value parsed with Boolean.valueOf. For example, "TRUE"
     * gives true, while "yes" or a missing parameter gives false.
     */
    public boolean getUseMetricFileParam()
    {
        boolean useMetricFile = false;
        for (AsreplayParameter replayConfigParam : this.m_replayConfigParams) {
            String paramName = replayConfigParam.getName();
            if ("Use_Metric_File".equals(paramName)) {
                useMetricFile = Boolean.valueOf(replayConfigParam.getStringValue());
                break;
            }
        }
        return useMetricFile;
    }

    /**
     * Capture processing is forced in two cases. The first is when processing parameters are
     * customized (type 1). The second is when the workload has no recorded client version, or that
     * version differs from the current client version. If the current version is null, only a
     * missing workload version forces it.
     */
    private boolean getForceCaptureProcessingParam(ASReplayWorkloadVORow workload)
    {
        boolean forceCaptureProcessing = false;
        if (this.m_processingConfigParamType == 1) {
            forceCaptureProcessing = true;
        }
        String workloadClientVersion = workload.getClientVersion();
        String currentClientVersion = AsreplayConstants.getClientVersion();
        // For example, a workload version A against a current version B forces processing, while
        // equal versions with type 0 do not.
        if (workloadClientVersion == null || (currentClientVersion != null && !currentClientVersion.equals(workloadClientVersion))) {
            forceCaptureProcessing = true;
        }
        return forceCaptureProcessing;
    }

    /**
     * Takes the raw int, so values other than 0 and 1 are stored as given but read as false by
     * getDeleteWkldAfterTrialParam.
     */
    public void setDeleteWkldAfterTrial(int deleteWkldAfterTrial)
    {
        m_deleteWkldAfterTrial = deleteWkldAfterTrial;
    }

    public int getDeleteWkldAfterTrial()
    {
        return m_deleteWkldAfterTrial;
    }

    /**
     * Only 1 means the workload is deleted after the trial.
     */
    private boolean getDeleteWkldAfterTrialParam()
    {
        return (m_deleteWkldAfterTrial == 1);
    }

    /**
     * The first Reuse_Existing_Workload_Files entry decides. If it is missing, the result is
     * false.
     */
    private boolean getReuseExistingWkldParam()
    {
        boolean reuseExistingWkld = false;
        for (AsreplayParameter replayConfigParam : this.m_replayConfigParams) {
            String paramName = replayConfigParam.getName();
            if ("Reuse_Existing_Workload_Files".equals(paramName)) {
                reuseExistingWkld = Boolean.valueOf(replayConfigParam.getStringValue());
                break;
            }
        }
        return reuseExistingWkld;
    }

    /**
     * Defaults to an empty string when no JVM_Args parameter exists. The first match wins.
     */
    private String getJvmArgsParam()
    {
        String jvmArgs = "";
        for (AsreplayParameter replayConfigParam : this.m_replayConfigParams) {
            String paramName = replayConfigParam.getName();
            if ("JVM_Args".equals(paramName)) {
                jvmArgs = replayConfigParam.getStringValue();
                break;
            }
        }
        return jvmArgs;
    }

    /**
     * Same lookup as getJvmArgsParam, using the Replay_Client_Args name and an empty-string
     * default.
     */
    private String getReplayClientArgsParam()
    {
        String replayClientArgs = "";
        for (AsreplayParameter replayConfigParam : this.m_replayConfigParams) {
            String paramName = replayConfigParam.getName();
            if ("Replay_Client_Args".equals(paramName)) {
                replayClientArgs = replayConfigParam.getStringValue();
                break;
            }
        }
        return replayClientArgs;
    }

    /**
     * Only 1 selects the stored start time in initiateReplay. Every other value means start now.
     */
    public void setReplayScheduleStartType(int replayStartScheduleType)
    {
        m_replayScheduleStartType = replayStartScheduleType;
    }

    public int getReplayScheduleStartType()
    {
        return m_replayScheduleStartType;
    }

    /**
     * Stores the reference without copying it, so later changes to the caller's Date object change
     * the schedule too.
     */
    public void setReplayScheduleStartTime(Date replayScheduledStart)
    {
        m_replayScheduleStartTime = replayScheduledStart;
    }

    public Date getReplayScheduleStartTime()
    {
        return m_replayScheduleStartTime;
    }
    
    public void setReplayScheduleTimeZone(String replayScheduleTimeZone)
    {
        m_replayScheduleTimeZone = replayScheduleTimeZone;
    }
    
    public String getReplayScheduleTimeZone()
    {
        return m_replayScheduleTimeZone;
    }
    
    /**
     * Also cleared by cleanupReplayJob. A null or empty id makes cleanup and delete skip the job
     * calls.
     */
    public void setReplayJobId(String replayJobId)
    {
        m_replayJobId = replayJobId;
    }

    public String getReplayJobId()
    {
        return m_replayJobId;
    }

    public void setReplayExecId(String replayExecId)
    {
        m_replayExecId = replayExecId;
    }

    public String getReplayExecId()
    {
        return m_replayExecId;
    }

    public void setReplayJobName(String replayJobName)
    {
        m_replayJobName = replayJobName;
    }

    public String getReplayJobName()
    {
        return m_replayJobName;
    }

    public void setWkldExtStorageHostUsername(String wkldExtStorageHostUsername)
    {
        m_wkldExtStorageHostUsername = wkldExtStorageHostUsername;
    }

    public String getWkldExtStorageHostUsername()
    {
        return m_wkldExtStorageHostUsername;
    }

    /**
     * The only way this field is set, since neither clearing nor loading touches it. getCopyWkld
     * needs it to be non-null.
     */
    public void setWkldExtStorageHostName(String wkldExtStorageHostName)
    {
        m_wkldExtStorageHostName = wkldExtStorageHostName;
    }

    public String getWkldExtStorageHostName()
    {
        return m_wkldExtStorageHostName;
    }

    public void setUrlMappings(ArrayList<UrlMapping> urlMappings)
    {
        m_urlMappings = urlMappings;
    }
    
    public ArrayList<UrlMapping> getUrlMappings()
    {
        return m_urlMappings;
    }

    /**
     * The list is stored as given, with real values. Saving blanks the values only in a copy.
     */
    public void setMaskedData(ArrayList<DataMask> maskedData)
    {
        m_maskedData = maskedData;
    }
    
    public ArrayList<DataMask> getMaskedData()
    {
        return m_maskedData;
    }
    
    /**
     * Builds the copy of the masked-data rules that gets persisted. Each rule is cloned and its
     * value is blanked, so the stored property keeps field names and app ids but never the replay
     * values. The caller's list and its elements are left unchanged. A null input yields an empty
     * list rather than null.
     */
    private static ArrayList<DataMask> getSafeMaskedData(ArrayList<DataMask> maskedData)
    {
        ArrayList<DataMask> safeMaskedData = new ArrayList<DataMask>();
        if (maskedData != null) {
            for (DataMask dataMask : maskedData) {
                DataMask safeDataMask = dataMask.clone();
                // Setting "" on the clone leaves the original mask's value intact for
                // constructDataSubstitutionOptions.
                safeDataMask.setValue("");
                safeMaskedData.add(safeDataMask);
            }
        }
        return safeMaskedData;
    }

    /**
     * Saved only by GUID. populateProperties reloads it only when DB sync is enabled.
     */
    public void setDbCreds(EMCredentialReference dbCreds)
    {
        m_dbCreds = dbCreds;
    }

    public EMCredentialReference getDbCreds()
    {
        return m_dbCreds;
    }

    public void setDbHostCreds(EMCredentialReference dbHostCreds)
    {
        m_dbHostCreds = dbHostCreds;
    }

    public EMCredentialReference getDbHostCreds()
    {
        return m_dbHostCreds;
    }

    /**
     * Saved by GUID as WKLD_STORAGE_HOST_CRED_REF_GUID and used as the job credential for the
     * workload repository host.
     */
    public void setWkldExtStorageHostCreds(EMCredentialReference wkldExtStorageHostCreds)
    {
        this.m_wkldExtStorageHostCreds = wkldExtStorageHostCreds;
    }

    public EMCredentialReference getWkldExtStorageHostCreds()
    {
        return this.m_wkldExtStorageHostCreds;
    }

    //
    // Task completion status accessors.
    //

    public void setTaskOverviewStatus(int taskOverviewStatus) 
    {
        // A value of 2 set here and saved is loaded back as 1 by populateTaskStatuses.
        this.m_taskOverviewStatus = taskOverviewStatus;
    }

    public int getTaskOverviewStatus()
    {
        return this.m_taskOverviewStatus;
    }

    public void setTaskSystemStatus(int taskSystemStatus) 
    {
        this.m_taskSystemStatus = taskSystemStatus;
    }

    public int getTaskSystemStatus()
    {
        return this.m_taskSystemStatus;
    }

    public void setTaskWorkloadStorageStatus(int taskWorkloadStorageStatus) 
    {
        this.m_taskWorkloadStorageStatus = taskWorkloadStorageStatus;
    }

    public int getTaskWorkloadStorageStatus()
    {
        return this.m_taskWorkloadStorageStatus;
    }

    public void setTaskReplayClientsStatus(int taskReplayClientsStatus) 
    {
        this.m_taskReplayClientsStatus = taskReplayClientsStatus;
    }

    public int getTaskReplayClientsStatus()
    {
        return this.m_taskReplayClientsStatus;
    }

    public void setTaskSynchronizationStatus(int taskSynchronizationStatus) 
    {
        this.m_taskSynchronizationStatus = taskSynchronizationStatus;
    }

    public int getTaskSynchronizationStatus()
    {
        return this.m_taskSynchronizationStatus;
    }

    public void setTaskDomainMappingsStatus(int taskDomainMappingsStatus) 
    {
        this.m_taskDomainMappingsStatus = taskDomainMappingsStatus;
    }

    public int getTaskDomainMappingsStatus()
    {
        return this.m_taskDomainMappingsStatus;
    }

    public void setTaskMaskedDataStatus(int taskMaskedDataStatus) 
    {
        // Like the overview status, a saved 2 returns as 1 on the next load.
        this.m_taskMaskedDataStatus = taskMaskedDataStatus;
    }
    
    public int getTaskMaskedDataStatus()
    {
        return this.m_taskMaskedDataStatus;
    }

    public void setTaskReplayParametersStatus(int taskReplayParametersStatus) 
    {
        this.m_taskReplayParametersStatus = taskReplayParametersStatus;
    }

    public int getTaskReplayParametersStatus()
    {
        return this.m_taskReplayParametersStatus;
    }

    public void setTaskScheduleStatus(int taskScheduleStatus)
    {
        this.m_taskScheduleStatus = taskScheduleStatus;
    }

    public int getTaskScheduleStatus()
    {
        return this.m_taskScheduleStatus;
    }

    public void setTaskReviewStatus(int taskReviewStatus) 
    {
        // A saved 2 also returns as 1 for the review task. copyProperties does not carry this
        // status to a new trial.
        this.m_taskReviewStatus = taskReviewStatus;
    }

    public int getTaskReviewStatus()
    {
        return this.m_taskReviewStatus;
    }

    /**
     * Saved as a plain string property. A null or empty value removes it from the row.
     */
    public void setFeatureUsageTargets(String featureUsageTargets)
    {
        m_featureUsageTargets = featureUsageTargets;
    }

    public String getFeatureUsageTargets()
    {
        return m_featureUsageTargets;
    }
}
