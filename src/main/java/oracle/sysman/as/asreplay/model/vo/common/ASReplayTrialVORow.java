/*
 * Declares the typed accessors of a trial row on top of TrialVORow. Callers reach related rows
 * through the RowIterator getters, and the create methods return rows typed by this package's row
 * interfaces. The owning test row comes back through getASReplayTest. Most of the remaining
 * members are getter and setter pairs for the trial's system, database, schedule, job and
 * configuration settings.
 */
package oracle.sysman.as.asreplay.model.vo.common;

import java.sql.Timestamp;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.TrialVORow;

public interface ASReplayTrialVORow extends TrialVORow {
  /**
   * Each RowIterator getter here yields a set of related rows to walk with hasNext and next, not a
   * single value.
   */
  public RowIterator getDivInstances();

  public RowIterator getDivCounts();

  public RowIterator getClientData();

  public RowIterator getChartData();

  public RowIterator getResultData();

  public RowIterator getReplayStats();

  /**
   * The create methods are typed so that the returned row can be filled through the setters of its
   * own interface, such as ResultDataVORow.
   */
  public ResultDataVORow createResultData();

  public DivInstancesVORow createDivInstance();

  public DivCountsVORow createDivCount();

  public ClientVORow createClient();

  public ChartDataVORow createChartData();

  public ReplayStatsVORow createReplayStats();

  public ASReplayTestVORow getASReplayTest();

  public void setSystemName(String v);

  public String getSystemName();

  public void setSystemType(String v);

  public String getSystemType();

  public void setReplayClientSharedFileSystemLoc(String v);

  public String getReplayClientSharedFileSystemLoc();

  /**
   * ReplayClientHosts is typed as ClobDomain, the ADF large-text domain, not String, as are the
   * domain mapping, masked data rule and parameter values below.
   */
  public void setReplayClientHosts(ClobDomain v);

  public ClobDomain getReplayClientHosts();

  public void setDbName(String v);

  public String getDbName();

  public void setDbType(String v);

  public String getDbType();

  public void setDbHostName(String v);

  public String getDbHostName();

  /**
   * These flags are Boolean, so a getter can return null, and that value must be checked before it
   * is unboxed.
   */
  public void setEnableDbSync(Boolean v);

  public Boolean getEnableDbSync();

  public void setDeleteWkldAfterTrial(Boolean v);

  public Boolean getDeleteWkldAfterTrial();

  public void setReplayRateParamType(Integer v);

  public Integer getReplayRateParamType();

  public void setReplayRateParamSessionStart(Integer v);

  public Integer getReplayRateParamSessionStart();

  public void setReplayRateParamThinkTime(Integer v);

  public Integer getReplayRateParamThinkTime();

  public void setReplayRateParamRequestRate(Boolean v);

  public Boolean getReplayRateParamRequestRate();

  public void setReplayScheduleStartType(Integer v);

  public Integer getReplayScheduleStartType();

  /**
   * The start time is a java.sql.Timestamp while the time zone is a separate String, so the two
   * are set and read independently.
   */
  public void setReplayScheduleStartTime(Timestamp v);

  public Timestamp getReplayScheduleStartTime();

  public void setReplayScheduleTimeZone(String v);

  public String getReplayScheduleTimeZone();

  public void setReplayJobName(String v);

  public String getReplayJobName();

  public void setReplayJobId(String v);

  public String getReplayJobId();

  public void setReplayExecId(String v);

  public String getReplayExecId();

  public void setWkldStorageHostCredRefGuid(String v);

  public String getWkldStorageHostCredRefGuid();

  public void setDbCredRefGuid(String v);

  public String getDbCredRefGuid();

  public void setDbHostCredRefGuid(String v);

  public String getDbHostCredRefGuid();

  public void setDomainMappings(ClobDomain v);

  public ClobDomain getDomainMappings();

  public void setMaskedDataRules(ClobDomain v);

  public ClobDomain getMaskedDataRules();

  public void setReplayManuallyStopped(Boolean v);

  public Boolean getReplayManuallyStopped();

  public void setReplayConfigParamType(Integer v);

  public Integer getReplayConfigParamType();

  public void setReplayConfigParams(ClobDomain v);

  public ClobDomain getReplayConfigParams();

  public String getFeatureUsageTargets();

  public void setFeatureUsageTargets(String v);

  /**
   * getLocalCreationDate has no setter in this interface, unlike the pairs around it.
   */
  public Timestamp getLocalCreationDate();

  public void setProcessingConfigParamType(Integer v);

  public Integer getProcessingConfigParamType();

  public void setProcessingConfigParams(ClobDomain v);

  public ClobDomain getProcessingConfigParams();

  public String getReplayWkldDir();

  public void setReplayWkldDir(String v);

}
