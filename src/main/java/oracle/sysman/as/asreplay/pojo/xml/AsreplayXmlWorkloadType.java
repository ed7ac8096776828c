/*
 * Declares a workload's settings as get/set pairs, grouped as identity and application, system,
 * database capture, AWR export scheduling, RUEI and feature usage, capture timing and scheduling,
 * and external storage. Each property is a single String, int, long or boolean value, and the
 * boolean ones are read through is- accessors.
 */
package oracle.sysman.as.asreplay.pojo.xml;

public interface AsreplayXmlWorkloadType
{
    void setWorkloadName(String workloadName);
    String getWorkloadName();

    void setPluginVersion(String pluginVersion);
    String getPluginVersion();
    
    void setDescription(String description);
    String getDescription();
    
    void setRueiApplication(String rueiApplication);
    String getRueiApplication();

    void setAppDomain(String appDomain);
    String getAppDomain();

    void setMaskingConfig(String maskingConfig);
    String getMaskingConfig();

    /**
     * Status and location type are bare int codes, and no constants or ranges for them are
     * declared here.
     */
    void setStatus(int status);
    int getStatus();

    void setLocationType(int locationType);
    int getLocationType();

    void setSystemName(String systemName);
    String getSystemName();
    
    void setSystemType(String systemName);
    String getSystemType();

    void setEnableDbCapture(boolean enableDbCapture);
    boolean isEnableDbCapture();

    void setDbName(String DbName);
    String getDbName();

    void setDbType(String DbType);
    String getDbType();

    void setDbHostName(String dbHostName);
    String getDbHostName();

    void setDbHostTmpStorageDir(String dbHostTmpStorageDir);
    String getDbHostTmpStorageDir();

    void setEnableAwrExport(boolean enableAwrExport);
    boolean isEnableAwrExport();

    /**
     * The times named Epoch are longs whose unit is not stated here, and the durations further
     * down are also longs.
     */
    void setAwrExportScheduleEpochStartTime(long startTime);
    long getAwrExportScheduleEpochStartTime();

    /**
     * Start and stop types are int codes kept as separate properties from the matching epoch times
     * and time zone.
     */
    void setAwrExportScheduleStartType(int startType);
    int getAwrExportScheduleStartType();

    void setAwrExportScheduleTimeZone(String tz);
    String getAwrExportScheduleTimeZone();
    
    void setRueiUrl(String rueiUrl);
    String getRueiUrl();

    void setFeatureUsageRueiApps(String rueiApps);
    String getFeatureUsageRueiApps();

    void setRueiVersion(String rueiVersion);
    String getRueiVersion();

    /**
     * Capture start time and duration are properties separate from the capture schedule start,
     * stop and duration that follow.
     */
    void setCaptureEpochStartTime(long startTime);
    long getCaptureEpochStartTime();

    void setCaptureDuration(long duration);
    long getCaptureDuration();

    void setCaptureScheduleStartType(int startType);
    int getCaptureScheduleStartType();

    void setCaptureScheduleEpochStartTime(long startTime);
    long getCaptureScheduleEpochStartTime();

    void setCaptureScheduleStopType(int stopType);
    int getCaptureScheduleStopType();

    void setCaptureScheduleEpochStopTime(long stoptime);
    long getCaptureScheduleEpochStopTime();

    void setCaptureScheduleTimeZone(String tz);
    String getCaptureScheduleTimeZone();

    void setCaptureScheduleDuration(long duration);
    long getCaptureScheduleDuration();

    /**
     * There are three external storage strings: a host name, a directory, and a workload
     * repository directory.
     */
    void  setExtStorageHostName(String extStorageHostName);
    String  getExtStorageHostName();

    void  setExtStorageHostDir(String extStorageHostDir);
    String  getExtStorageHostDir();

    void  setExtStorageHostWkldReposDir(String extStorageHostWkldReposDir);
    String  getExtStorageHostWkldReposDir();

    /**
     * Feature-usage targets are one String rather than a collection, as are the RUEI apps above.
     */
    void setFeatureUsageTargets(String featureUsageTargets);
    String getFeatureUsageTargets();

}
