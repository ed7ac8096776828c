/*
 * Typed client view of one trial row that adds many replay attributes to the test console
 * TrialVORow, most as getter and setter pairs of matching type. Plain values use String, Integer,
 * Long, Boolean and java.sql.Timestamp. Larger settings use ClobDomain. Named properties are
 * looked up through getPropertyValue and getPropertyRow. Child collections come back as
 * RowIterator, and a task row can be reached both as a typed DbReplayTaskVORow and as a generic
 * Row.
 */
package oracle.sysman.db.dbreplay.model.vo.common;

import java.sql.Timestamp;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyRow;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyValue;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.TrialVORow;

public interface DbReplayTrialVORow extends TrialVORow
{
	/**
	 * Each setter in this block takes the same type that its getter in the next block returns, so
	 * a value can be copied across without conversion. ThinkTimeAutoCorrect, Synchronization and
	 * Parallel are String, not Boolean, so compare them as text.
	 */
	void setThinkTimeScale(Integer value);


	void setThinkTimeAutoCorrect(String value);


	void setTargetReplayStatus(String value);


	void setTargetReplayName(String value);


	void setSynchronization(String value);


	void setSqlSetOwner(String value);


	void setSqlSetName(String value);


	void setScaleUpMultiplier(Integer value);


	void setReplayFilterSetName(String value);


	void setReplayErrorMessage(String value);


	void setReplayErrorCode(Integer value);


	void setReplayDirPath(String value);


	void setReplayDirNumber(Integer value);


	void setParallel(String value);


	void setNumClientsDone(Integer value);


	void setNumClients(Integer value);


	void setDirectoryObjectName(String value);


	void setDefaultAction(String value);


	void setDbVersion(String value);


	void setDbName(String value);


	Integer getThinkTimeScale();


	String getThinkTimeAutoCorrect();


	String getTargetReplayStatus();


	String getTargetReplayName();


	String getSynchronization();


	String getSqlSetOwner();


	String getSqlSetName();


	Integer getScaleUpMultiplier();


	String getReplayFilterSetName();


	String getReplayErrorMessage();


	Integer getReplayErrorCode();


	String getReplayDirPath();


	Integer getReplayDirNumber();


	String getParallel();


	Integer getNumClientsDone();


	Integer getNumClients();


	String getDirectoryObjectName();


	String getDefaultAction();


	String getDbVersion();


	String getDbName();


	/**
	 * The schedule, filters, client config and connection mapping setters take ClobDomain, not
	 * String, which matches their getters below.
	 */
	void setTestDbSetupConfigUpgrade(String value);


	void setTestDbSetupConfigRac(String value);


	void setTestDbCreationNewTargetName(String value);


	void setReplayTargetType(String value);


	void setReplayTargetName(String value);


	void setReplaySchedule(ClobDomain value);


	void setReplayJobName(String value);


	void setReplayJobExecId(String value);


	void setReplayHostTmpStorageDir(String value);


	void setReplayHostName(String value);


	void setReplayHostCredRefGuid(String value);


	void setReplayFilters(ClobDomain value);


	void setReplayDbTimeZone(String value);


	void setReplayDbCredRefGuid(String value);


	void setReplayClientConfig(ClobDomain value);


	void setPreprocessJobName(String value);


	void setExtStorageHostName(String value);


	void setExtStorageHostDir(String value);


	void setExtStorageHostCredRefGuid(String value);


	/**
	 * EnableStsCapture and QueryOnly are boxed Boolean, so the getters can hand back null and
	 * unboxing without a check can throw.
	 */
	void setEnableStsCapture(Boolean value);


	void setQueryOnly(Boolean value);


	void setPlsqlMode(String value);


	void setConnectionMapping(ClobDomain value);


	String getTestDbSetupConfigUpgrade();


	String getTestDbSetupConfigRac();


	String getTestDbCreationNewTargetName();


	String getReplayTargetType();


	String getReplayTargetName();


	ClobDomain getReplaySchedule();


	String getReplayJobName();


	String getReplayJobExecId();


	String getReplayHostTmpStorageDir();


	String getReplayHostName();


	String getReplayHostCredRefGuid();


	ClobDomain getReplayFilters();


	String getReplayDbTimeZone();


	String getReplayDbCredRefGuid();


	ClobDomain getReplayClientConfig();


	String getPreprocessJobName();


	String getExtStorageHostName();


	String getExtStorageHostDir();


	String getExtStorageHostCredRefGuid();


	Boolean getEnableStsCapture();


	Boolean getQueryOnly();


	String getPlsqlMode();


	ClobDomain getConnectionMapping();


	/**
	 * ConnectTimeScale is Integer, like ThinkTimeScale and ScaleUpMultiplier.
	 */
	Integer getConnectTimeScale();


	void setConnectTimeScale(Integer value);


	/**
	 * A Timestamp holds no zone of its own, and the preprocess schedule zone is kept as a separate
	 * String attribute.
	 */
	Timestamp getReplayStartTime();


	Timestamp getReplayPrepareTime();


	String getPreprocessScheduleTimeZone();


	Timestamp getPreprocessScheduleStartTime();


	void setReplayStartTime(Timestamp value);


	void setReplayPrepareTime(Timestamp value);


	void setPreprocessScheduleTimeZone(String value);


	void setPreprocessScheduleStartTime(Timestamp value);


	Timestamp getReplayEndTime();


	void setReplayEndTime(Timestamp value);


	/**
	 * Takes a typed DbReplayTaskVORow and pairs with getDbReplayTask. setTrialDbReplayTask and
	 * getTrialDbReplayTask form a separate pair over a generic Row.
	 */
	void setDbReplayTask(DbReplayTaskVORow value);


	void setSystemId(String value);


	String getSystemId();


	/**
	 * Both lookups are by String name and return the test console PropertyValue or PropertyRow
	 * types, not ADF domain values.
	 */
	PropertyValue getPropertyValue(String name);


	PropertyRow getPropertyRow(String name);


	/**
	 * Returns an iterator over many rows rather than a single row.
	 */
	RowIterator getReplayResults();


	oracle.jbo.Row getTrialDbReplayTask();


	/**
	 * The measures in this block are Long, while the client counters above are Integer, so check
	 * ranges when moving values between them.
	 */
	void setUserCalls(Long value);


	void setThinkTime(Long value);


	void setReplayDurationSecs(Long value);


	void setPauseTime(Long value);


	void setNetworkTime(Long value);


	void setElapsedTimeDiff(Long value);


	void setDbTime(Long value);


	void setDbId(Long value);


	void setAwrDbid(Long value);


	Long getUserCalls();


	Long getThinkTime();


	Long getReplayDurationSecs();


	Long getPauseTime();


	Long getNetworkTime();


	Long getElapsedTimeDiff();


	Long getDbTime();


	Long getDbId();


	Long getAwrDbid();


	void setTrialDbReplayTask(oracle.jbo.Row value);


	DbReplayTaskVORow getDbReplayTask();


	/**
	 * The instance ids here are Long, while every job id and execution id is a String.
	 */
	void setTestDbUpgradeInstanceId(Long value);


	void setTestDbRacConversionJobExecId(String value);


	void setTestDbCreationJobExecId(String value);


	void setTestDbCloneInstanceId(Long value);


	void setReplayJobId(String value);


	void setPreprocessJobId(String value);


	void setPreprocessJobExecId(String value);


	Long getTestDbUpgradeInstanceId();


	String getTestDbRacConversionJobExecId();


	String getTestDbCreationJobExecId();


	Long getTestDbCloneInstanceId();


	String getReplayJobId();


	String getPreprocessJobId();


	String getPreprocessJobExecId();


	/**
	 * AwrBeginSnap and AwrEndSnap are Integer, whereas AwrDbid is Long.
	 */
	Integer getAwrEndSnap();


	Integer getAwrBeginSnap();


	void setAwrEndSnap(Integer value);


	void setAwrBeginSnap(Integer value);


	/**
	 * Boxed Boolean, so the getter can return null as well as true or false.
	 */
	void setReplayManuallyStopped(Boolean value);


	Boolean getReplayManuallyStopped();


	/**
	 * A second RowIterator, separate from getReplayResults.
	 */
	RowIterator getReplayAshChart();


	/**
	 * The retrieve report group has a Boolean running flag plus String name, id and execution id,
	 * each with a matching setter below.
	 */
	Boolean getRetrieveReportJobRunning();


	String getRetrieveReportJobName();


	String getRetrieveReportJobId();


	String getRetrieveReportJobExecId();


	void setRetrieveReportJobRunning(Boolean value);


	void setRetrieveReportJobName(String value);


	void setRetrieveReportJobId(String value);


	void setRetrieveReportJobExecId(String value);


	/**
	 * Import attributes are mostly String. ImportLocationConsolidated is Boolean, and
	 * ImportWorkloads and ImportReplays are ClobDomain.
	 */
	void setImportSource(String value);


	String getImportSource();


	void setImportDatabaseVersion(String value);


	String getImportDatabaseVersion();


	void setImportWorkloadLocation(String value);


	String getImportWorkloadLocation();


	void setImportLocationConsolidated(Boolean value);


	Boolean getImportLocationConsolidated();


	void setImportReplayTaskName(String value);


	String getImportReplayTaskName();


	void setImportWorkloads(ClobDomain value);


	ClobDomain getImportWorkloads();


	void setImportReplays(ClobDomain value);


	ClobDomain getImportReplays();


	void setImportJobId(String value);


	String getImportJobId();


	void setImportJobExecId(String value);


	String getImportJobExecId();


	/**
	 * ImportJobName completes a name, id and execution id trio, like the replay, preprocess and
	 * retrieve report job attributes.
	 */
	void setImportJobName(String value);


	String getImportJobName();

}
