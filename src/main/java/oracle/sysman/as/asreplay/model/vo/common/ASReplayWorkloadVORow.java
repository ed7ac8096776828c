/*
 * Declares the typed accessors of a workload row on top of ResourceVORow. Related rows come back
 * through RowIterator getters, and one child type, RueiDataVORow, can be created from the row. The
 * linked test rows come back through getASReplayTests. Most other members are getter and setter
 * pairs for the capture, storage, database, schedule, job and processing settings of the workload.
 */
package oracle.sysman.as.asreplay.model.vo.common;

import java.sql.Timestamp;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.ResourceVORow;

/**
 * The ASReplayWorkloadVORow extends ResourceVORow with ASReplay specific attributes and operations.
 */
public interface ASReplayWorkloadVORow extends ResourceVORow
{
  /**
   * getRueiData returns a RowIterator over related rows, while createRueiData returns a single
   * RueiDataVORow that is filled through its own setters.
   */
  public RowIterator getRueiData();
  
  public RueiDataVORow createRueiData();
  
  public RowIterator getResultData();
  
  public RowIterator getCumulativeStats();
  
  public RowIterator getChartData();

  public void setDbName(String v);

  public String getDbName();
  
  public void setExtStorageHostName(String v);
  
  public String getExtStorageHostName();
  
  public void setSystemName(String v);

  public String getSystemName();

  public void setSystemType(String v);
  
  public String getSystemType();

  public void setRueiUrl(String v);

  public String getRueiUrl();

  public void setEnableAwrExport(Boolean v);

  public Boolean getEnableAwrExport();

  /**
   * The AwrExport start time is a Timestamp paired with a separate Integer start type and String
   * time zone, each set through its own setter further down.
   */
  public void setAwrExportScheduleStartTime(Timestamp v);

  public Timestamp getAwrExportScheduleStartTime();

  /**
   * AppDomain, MaskingConfig, RueiApplications, ProcessingAlerts and CaptureConfigParams are all
   * ClobDomain values, the ADF large-text type, rather than String.
   */
  public void setAppDomain(ClobDomain v);

  public ClobDomain getAppDomain();

  public void setMaskingConfig(ClobDomain v);

  public ClobDomain getMaskingConfig();

  public void setDbType(String v);

  public String getDbType();

  public void setDbHostName(String v);

  public String getDbHostName();

  public void setEnableDbCapture(Boolean v);

  public Boolean getEnableDbCapture();

  public void setDbHostTmpStorageDir(String v);

  public String getDbHostTmpStorageDir();

  public void setRueiApplications(ClobDomain v);

  public ClobDomain getRueiApplications();

  public void setDbJobId(String v);

  public String getDbJobId();

  public void setDbJobName(String v);

  public String getDbJobName();

  public void setDbExecId(String v);

  public String getDbExecId();

  public void setExtStorageHostDir(String v);

  public String getExtStorageHostDir();

  public String getExtStorageHostWkldReposDir();

  public void setExtStorageHostWkldReposDir(String v);
  
  public void setAwrExportScheduleStartType(Integer v);

  public Integer getAwrExportScheduleStartType();

  public void setAwrExportScheduleTimeZone(String v);

  public String getAwrExportScheduleTimeZone();

  public void setCaptureScheduleStartType(Integer v);

  public Integer getCaptureScheduleStartType();

  public void setCaptureScheduleStartTime(Timestamp v);

  public Timestamp getCaptureScheduleStartTime();

  public void setCaptureScheduleStopType(Integer v);

  public Integer getCaptureScheduleStopType();

  public void setCaptureScheduleStopTime(Timestamp v);

  public Timestamp getCaptureScheduleStopTime();

  /**
   * The stop duration is a Long, unlike the Integer start and stop types and the Timestamp start
   * and stop times, so callers pass a boxed long value.
   */
  public void setCaptureScheduleStopDuration(Long v);

  public Long getCaptureScheduleStopDuration();
  
  public void setCaptureScheduleTimeZone(String v);

  public String getCaptureScheduleTimeZone();

  public void setCaptureStartTime(Timestamp v);

  public Timestamp getCaptureStartTime();

  /**
   * getCaptureDuration is also a Long, and as a boxed type it can return null.
   */
  public void setCaptureDuration(Long v);

  public Long getCaptureDuration();

  public void setWebJobId(String v);

  public String getWebJobId();

  public void setWebJobName(String v);

  public String getWebJobName();

  public void setWebExecId(String v);

  public String getWebExecId();

  /**
   * getHasResults, getNumberOfTests and getLocalCreationDate are read only here, because no
   * matching setter is declared.
   */
  public Boolean getHasResults();

  public Integer getNumberOfTests();

  public RowIterator getASReplayTests();

  public void setDbCredRefGuid(String v);
  
  public String getDbCredRefGuid();

  public void setDbHostCredRefGuid(String v);

  public String getDbHostCredRefGuid();

  public void setExtStorageHostCredRefGuid(String v);
  
  public String getExtStorageHostCredRefGuid();

  public void setCaptureManuallyStopped(Boolean v);

  public Boolean getCaptureManuallyStopped();

  /**
   * MaxConcurrentRequests is an Integer and can be null, and this interface sets no range for it.
   */
  public void setMaxConcurrentRequests(Integer v);

  public Integer getMaxConcurrentRequests();

  public void setProcessingAlerts(ClobDomain v);

  public ClobDomain getProcessingAlerts();
  
  public String getFeatureUsageTargets();
  
  public void setFeatureUsageTargets(String v);
  
  public String getFeatureUsageRueiApps();
  
  public void setFeatureUsageRueiApps(String v);
  
  public Timestamp getLocalCreationDate();
  
  public String getRueiVersion();
  
  public void setRueiVersion(String v);
  
  public Boolean getDeleteTmpDbCapture();
  
  public void setDeleteTmpDbCapture(Boolean v);
  
  public String getClientVersion();
  
  public void setClientVersion(String clientVersion);
  
  public void setCaptureConfigParams(ClobDomain v);
  
  public ClobDomain getCaptureConfigParams();
  
  public void setCaptureConfigParamType(Integer v);
  
  public Integer getCaptureConfigParamType();
  
  public Boolean getCaptureHistoricalData();
  
  public void setCaptureHistoricalData(Boolean v); 
}
