package oracle.sysman.db.dbreplay.model.vo.common;

import java.sql.Timestamp;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.ResourceVORow;

/**
 * Row interface of the Workload View Object
 */
public interface DbReplayWorkloadVORow extends ResourceVORow
{
	/**
	 * Setter for TargetCaptureStatus
	 * 
	 * @param strTargetCaptureStatus
	 */
	void setTargetCaptureStatus(final String strTargetCaptureStatus);

	/**
	 * Setter for TargetCaptureName
	 * 
	 * @param subsetScheduleTimeZone
	 */
	void setTargetCaptureName(final String subsetScheduleTimeZone);

	/**
	 * Setter for SqlsetOwner
	 * 
	 * @param sqlsetOwner
	 */
	void setSqlsetOwner(final String sqlsetOwner);

	/**
	 * Setter for SqlsetName
	 * 
	 * @param sqlsetName
	 */
	void setSqlsetName(final String sqlsetName);

	/**
	 * Setter for Parallel
	 * 
	 * @param parallel
	 */
	void setParallel(final String parallel);

	/**
	 * Setter for FiltersUsed
	 * 
	 * @param filtersUsed
	 */
	void setFiltersUsed(final Integer filtersUsed);

	/**
	 * Setter for DirectoryObjectName
	 * 
	 * @param directoryObjectName
	 */
	void setDirectoryObjectName(final String directoryObjectName);

	/**
	 * Setter for DefaultAction
	 * 
	 * @param actionValue
	 */
	void setDefaultAction(final String actionValue);

	/**
	 * Setter for DbVersion
	 * 
	 * @param dbVersionValue
	 */
	void setDbVersion(final String dbVersionValue);

	/**
	 * Setter for DbName
	 * 
	 * @param dbNameValue
	 */
	void setDbName(final String dbNameValue);

	/**
	 * Setter for CaptureSize
	 * 
	 * @param domain
	 */
	void setCaptureSize(final Long domain);

	/**
	 * Setter for CaptureErrors
	 * 
	 * @param captureErrorsValue
	 */
	void setCaptureErrors(final Integer captureErrorsValue);

	/**
	 * Setter for CaptureErrorMessage
	 * 
	 * @param captureErrorMessage
	 */
	void setCaptureErrorMessage(final String captureErrorMessage);

	/**
	 * Setter for CaptureErrorCode
	 * 
	 * @param captureErrorCode
	 */
	void setCaptureErrorCode(final Integer captureErrorCode);

	/**
	 * Setter for CaptureDirPathShared
	 * 
	 * @param captureDirPathShared
	 */
	void setCaptureDirPathShared(final String captureDirPathShared);

	/**
	 * Setter for CaptureDirPath
	 * 
	 * @param captureDirPath
	 */
	void setCaptureDirPath(final String captureDirPath);

	/**
	 * Getter for TargetCaptureStatus
	 * 
	 * @return
	 */
	String getTargetCaptureStatus();

	/**
	 * Getter for TargetCaptureName
	 * 
	 * @return
	 */
	String getTargetCaptureName();

	/**
	 * Getter for SqlsetOwner
	 * 
	 * @return
	 */
	String getSqlsetOwner();

	/**
	 * Getter for SqlsetName
	 * 
	 * @return
	 */
	String getSqlsetName();

	/**
	 * Getter for Parallel
	 * 
	 * @return
	 */
	String getParallel();

	/**
	 * Getter for FiltersUsed
	 * 
	 * @return
	 */
	Integer getFiltersUsed();

	/**
	 * Getter for DirectoryObjectName
	 * 
	 * @return
	 */
	String getDirectoryObjectName();

	/**
	 * Getter for DefaultAction
	 * 
	 * @return
	 */
	String getDefaultAction();

	/**
	 * Getter for DbVersion
	 * 
	 * @return
	 */
	String getDbVersion();

	/**
	 * Getter for DbName
	 * 
	 * @return
	 */
	String getDbName();

	/**
	 * Getter for CaptureSize
	 * 
	 * @return
	 */
	Long getCaptureSize();

	/**
	 * Getter for CaptureErrors
	 * 
	 * @return
	 */
	Integer getCaptureErrors();

	/**
	 * Getter for CaptureErrorMessage
	 * 
	 * @return
	 */
	String getCaptureErrorMessage();

	/**
	 * Getter for CaptureErrorCode
	 * 
	 * @return
	 */
	Integer getCaptureErrorCode();

	/**
	 * Getter for CaptureDirPathShared
	 * 
	 * @return
	 */
	String getCaptureDirPathShared();

	/**
	 * Getter for CaptureDirPath
	 * 
	 * @return
	 */
	String getCaptureDirPath();

	/**
	 * Setter for CaptureStartTime
	 * 
	 * @param startTimeValue
	 */
	void setCaptureStartTime(final Timestamp startTimeValue);

	/**
	 * Getter for CaptureStartTime
	 * 
	 * @return
	 */
	Timestamp getCaptureStartTime();

	/**
	 * Setter for SubsetScheduleTimeZone
	 * 
	 * @param subsetScheduleTimeZone
	 */
	void setSubsetScheduleTimeZone(final String subsetScheduleTimeZone);

	/**
	 * Setter for SubsetScheduleStartTime
	 * 
	 * @param subsetScheduleStartTime
	 */
	void setSubsetScheduleStartTime(final Timestamp subsetScheduleStartTime);

	/**
	 * Setter for SubsetJobName
	 * 
	 * @param subsetJobName
	 */
	void setSubsetJobName(final String subsetJobName);

	/**
	 * Setter for SubsetFilters
	 * 
	 * @param subsetFilters
	 */
	void setSubsetFilters(final ClobDomain subsetFilters);

	/**
	 * Setter for SubsetFilterStartTime
	 * 
	 * @param subsetFilterStartTime
	 */
	void setSubsetFilterStartTime(final Timestamp subsetFilterStartTime);

	/**
	 * Setter for SubsetFilterEndTime
	 * 
	 * @param subsetFilterEndTime
	 */
	void setSubsetFilterEndTime(final Timestamp subsetFilterEndTime);

	/**
	 * Setter for PreprocessScheduleTimeZone
	 * 
	 * @param preprocessScheduleTimeZone
	 */
	void setPreprocessScheduleTimeZone(final String preprocessScheduleTimeZone);

	/**
	 * Setter for PreprocessScheduleStartTime
	 * 
	 * @param preprocessScheduleStartTime
	 */
	void setPreprocessScheduleStartTime(final Timestamp preprocessScheduleStartTime);

	/**
	 * Setter for PreprocessJobName
	 * 
	 * @param preprocessJobName
	 */
	void setPreprocessJobName(final String preprocessJobName);

	/**
	 * Setter for OriginalCaptureName
	 * 
	 * @param originalCaptureName
	 */
	void setOriginalCaptureName(final String originalCaptureName);

	/**
	 * Setter for HostName
	 * 
	 * @param value
	 */
	void setExtStorageHostName(final String value);

	/**
	 * Setter for HostDirectory
	 * 
	 * @param value
	 */
	void setExtStorageHostDir(final String value);

	/**
	 * Setter for HostCredRefGuid
	 * 
	 * @param value
	 */

	void setExtStorageHostCredRefGuid(final String value);

	/**
	 * Setter for HostName
	 * 
	 * @param value
	 */
	void setUserManagedStorageHostName(final String value);

	/**
	 * Setter for HostDirectory
	 * 
	 * @param value
	 */
	void setUserManagedStorageHostDir(final String value);

	/**
	 * Setter for ExportAwrScheduleTimeZone
	 * 
	 * @param exportAwrScheduleTimeZone
	 */
	void setExportAwrScheduleTimeZone(final String exportAwrScheduleTimeZone);

	/**
	 * Setter for ExportAwrScheduleStartTime
	 * 
	 * @param exportAwrScheduleStartTime
	 */
	void setExportAwrScheduleStartTime(final Timestamp exportAwrScheduleStartTime);

	/**
	 * Setter for EnableStsCapture
	 * 
	 * @param enableStsCapture
	 */
	void setEnableStsCapture(final Boolean enableStsCapture);

	/**
	 * Setter for ConcurrentCaptureName
	 * 
	 * @param concurrentCaptureName
	 */
	void setConcurrentCaptureName(final String concurrentCaptureName);

	/**
	 * Setter for TargetType
	 * 
	 * @param targetType
	 */
	void setCaptureTargetType(final String targetType);

	/**
	 * Setter for TargetName
	 * 
	 * @param targetName
	 */
	void setCaptureTargetName(final String targetName);

	/**
	 * Setter for ScheduleTimeZone
	 * 
	 * @param timeZoneValue
	 */
	void setCaptureScheduleTimeZone(final String timeZoneValue);

	/**
	 * Setter for ScheduleStartTime
	 * 
	 * @param startTimeValue
	 */
	void setCaptureScheduleStartTime(final Timestamp startTimeValue);

	/**
	 * Setter for ScheduleEndTime
	 * 
	 * @param endTimeValue
	 */
	void setCaptureScheduleEndTime(final Timestamp endTimeValue);

	/**
	 * Setter for CaptureJobName
	 * 
	 * @param captureJobName
	 */
	void setCaptureJobName(final String captureJobName);

	/**
	 * Setter for CaptureHostTmpStorageDir
	 * 
	 * @param captureHostTmpStorageDir
	 */
	void setCaptureHostTmpStorageDir(String captureHostTmpStorageDir);

	/**
	 * Setter for UserManagedStorage
	 * 
	 * @param userManagedStorage
	 */
	void setUserManagedStorage(Boolean userManagedStorage);

	/**
	 * Setter for CaptureHostName
	 * 
	 * @param captureHostName
	 */
	void setCaptureHostName(String captureHostName);

	/**
	 * Setter for CaptureHostCredRefGuid
	 * 
	 * @param captureHostCredRefGuid
	 */
	void setCaptureHostCredRefGuid(String captureHostCredRefGuid);

	/**
	 * Setter for CaptureFilters
	 * 
	 * @param captureFilters
	 */
	void setCaptureFilters(ClobDomain captureFilters);

	/**
	 * Setter for CaptureDbTimeZone
	 * 
	 * @param captureDbTimeZone
	 */
	void setCaptureDbTimeZone(final String captureDbTimeZone);

	/**
	 * Setter for CaptureDbCredRefGuid
	 * 
	 * @param captureDbCredRefGuid
	 */
	void setCaptureDbCredRefGuid(String captureDbCredRefGuid);

	/**
	 * Setter for CaptureCompositeTargetType
	 * 
	 * @param captureCompositeTargetType
	 */
	void setCaptureCompositeTargetType(final String captureCompositeTargetType);

	/**
	 * Setter for CaptureCompositeTargetName
	 * 
	 * @param captureCompositeTargetName
	 */
	void setCaptureCompositeTargetName(final String captureCompositeTargetName);

	/**
	 * Getter for SubsetScheduleTimeZone
	 * 
	 * @return
	 */
	String getSubsetScheduleTimeZone();

	/**
	 * Getter for SubsetScheduleStartTime
	 * 
	 * @return
	 */
	Timestamp getSubsetScheduleStartTime();

	/**
	 * Getter for SubsetJobName
	 * 
	 * @return
	 */
	String getSubsetJobName();

	/**
	 * Getter for SubsetFilters
	 * 
	 * @return
	 */
	ClobDomain getSubsetFilters();

	/**
	 * Getter for SubsetFilterStartTime
	 * 
	 * @return
	 */
	Timestamp getSubsetFilterStartTime();

	/**
	 * Getter for SubsetFilterEndTime
	 * 
	 * @return
	 */
	Timestamp getSubsetFilterEndTime();

	/**
	 * Getter for PreprocessScheduleTimeZone
	 * 
	 * @return
	 */
	String getPreprocessScheduleTimeZone();

	/**
	 * Getter for PreprocessScheduleStartTime
	 * 
	 * @return
	 */
	Timestamp getPreprocessScheduleStartTime();

	/**
	 * Getter for PreprocessJobName
	 * 
	 * @return
	 */
	String getPreprocessJobName();

	/**
	 * Getter for OriginalCaptureName
	 * 
	 * @return
	 */
	String getOriginalCaptureName();

	/**
	 * Getter for HostName
	 * 
	 * @return
	 */
	String getExtStorageHostName();

	/**
	 * Getter for HostDirectory
	 * 
	 * @return
	 */
	String getExtStorageHostDir();

	/**
	 * Getter for HostCredRefGuid
	 * 
	 * @return
	 */

	String getExtStorageHostCredRefGuid();

	/**
	 * Getter for HostName
	 * 
	 * @return
	 */
	String getUserManagedStorageHostName();

	/**
	 * Getter for HostDirectory
	 * 
	 * @return
	 */
	String getUserManagedStorageHostDir();

	/**
	 * Getter for CurrentStorageHost
	 * 
	 * @return
	 */
	String getCurrentStorageHost();

	/**
	 * Getter for CurrentStorageLocation
	 * 
	 * @return
	 */
	String getCurrentStorageLocation();

	/**
	 * Getter for CurrentStorageRootLocation
	 * 
	 * @return
	 */
	String getCurrentStorageRootLocation();

	/**
	 * Getter for ExportAwrScheduleTimeZone
	 * 
	 * @return
	 */
	String getExportAwrScheduleTimeZone();

	/**
	 * Getter for ExportAwrScheduleStartTime
	 * 
	 * @return
	 */
	Timestamp getExportAwrScheduleStartTime();

	/**
	 * Getter for EnableStsCapture
	 * 
	 * @return
	 */
	Boolean getEnableStsCapture();

	/**
	 * Getter for ConcurrentCaptureName
	 * 
	 * @return
	 */
	String getConcurrentCaptureName();

	/**
	 * Getter for TargetType
	 * 
	 * @return
	 */
	String getCaptureTargetType();

	/**
	 * Getter for TargetName
	 * 
	 * @return
	 */
	String getCaptureTargetName();

	/**
	 * Getter for ScheduleTimeZone
	 * 
	 * @return
	 */
	String getCaptureScheduleTimeZone();

	/**
	 * Getter for ScheduleStartTime
	 * 
	 * @return
	 */
	Timestamp getCaptureScheduleStartTime();

	/**
	 * Getter for ScheduleEndTime
	 * 
	 * @return
	 */
	Timestamp getCaptureScheduleEndTime();

	/**
	 * Getter method for CaptureJobName
	 * 
	 * @return
	 */
	String getCaptureJobName();

	/**
	 * Getter method for CaptureHostTmpStorageDir
	 * 
	 * @return
	 */
	String getCaptureHostTmpStorageDir();

	/**
	 * Getter method for UserManagedStorage
	 * 
	 * @return
	 */
	Boolean getUserManagedStorage();

	/**
	 * Getter method for CaptureHostName
	 * 
	 * @return
	 */
	String getCaptureHostName();

	/**
	 * Getter for CaptureHostCredRefGuid
	 * 
	 * @return
	 */
	String getCaptureHostCredRefGuid();

	/**
	 * Getter for CaptureFilters
	 * 
	 * @return
	 */
	ClobDomain getCaptureFilters();

	/**
	 * Getter for CaptureDbTimeZone
	 * 
	 * @return
	 */
	String getCaptureDbTimeZone();

	/**
	 * Getter for CaptureDbCredRefGuid
	 * 
	 * @return
	 */
	String getCaptureDbCredRefGuid();

	/**
	 * Getter for CaptureCompositeTargetType
	 * 
	 * @return
	 */
	String getCaptureCompositeTargetType();

	/**
	 * Getter for CaptureCompositeTargetName
	 * 
	 * @return
	 */
	String getCaptureCompositeTargetName();

	/**
	 * Setter method for AllFilterValues
	 * 
	 * @param allFilterValues
	 */
	void setAllFilterValues(ClobDomain allFilterValues);

	/**
	 * Getter method for AllFilterValues
	 * 
	 * @return
	 */
	ClobDomain getAllFilterValues();

	/**
	 * Getter for DbReplayTask RowIterator
	 * 
	 * @return
	 */
	RowIterator getDbReplayTask();

	/**
	 * Getter for CaptureResults RowIterator
	 * 
	 * @return
	 */
	RowIterator getCaptureResults();

	/**
	 * Setter for ExportAwrScheduleStopType
	 * 
	 * @param exportAwrScheduleStopTime
	 */
	void setExportAwrScheduleStopType(final Integer exportAwrScheduleStopTime);

	/**
	 * Setter for ExportAwrScheduleStartType
	 * 
	 * @param exportAwrScheduleStartTime
	 */
	void setExportAwrScheduleStartType(final Integer exportAwrScheduleStartTime);

	/**
	 * Setter for ConcurrentCaptureDescription
	 * 
	 * @param concurrentCaptureDescription
	 */
	void setConcurrentCaptureDescription(final String concurrentCaptureDescription);

	/**
	 * Setter for CaptureScheduleStopType
	 * 
	 * @param scheduleStopTime
	 */
	void setCaptureScheduleStopType(final Integer scheduleStopTime);

	/**
	 * Setter for CaptureScheduleStartType
	 * 
	 * @param captureScheduleStartType
	 */
	void setCaptureScheduleStartType(final Integer captureScheduleStartType);

	/**
	 * Getter for ExportAwrScheduleStopType
	 * 
	 * @return
	 */
	Integer getExportAwrScheduleStopType();

	/**
	 * Getter for ExportAwrScheduleStartType
	 * 
	 * @return
	 */
	Integer getExportAwrScheduleStartType();

	/**
	 * Getter for ConcurrentCaptureDescription
	 * 
	 * @return
	 */
	String getConcurrentCaptureDescription();

	/**
	 * Getter for CaptureScheduleStopType
	 * 
	 * @return
	 */
	Integer getCaptureScheduleStopType();

	/**
	 * Getter for CaptureScheduleStartType
	 * 
	 * @return
	 */
	Integer getCaptureScheduleStartType();

	/**
	 * Getter for PreprocessJobId
	 * 
	 * @return
	 */
	String getPreprocessJobId();

	/**
	 * Getter for PreprocessJobExecId
	 * 
	 * @return
	 */
	String getPreprocessJobExecId();

	/**
	 * Getter for CaptureJobId
	 * 
	 * @return
	 */
	String getCaptureJobId();

	/**
	 * Getter for CaptureJobExecId
	 * 
	 * @return
	 */
	String getCaptureJobExecId();

	/**
	 * Getter for SubsetJobId
	 * 
	 * @return
	 */
	String getSubsetJobId();

	/**
	 * Getter for SubsetJobExecId
	 * 
	 * @return
	 */
	String getSubsetJobExecId();

	/**
	 * Setter for SubsetJobId
	 * 
	 * @param value
	 */
	void setSubsetJobId(final String value);

	/**
	 * Setter for SubsetJobExecId
	 * 
	 * @param value
	 */
	void setSubsetJobExecId(final String value);

	/**
	 * Setter for PreprocessJobId
	 * 
	 * @param value
	 */
	void setPreprocessJobId(final String value);

	/**
	 * Setter for PreprocessJobExecId
	 * 
	 * @param value
	 */
	void setPreprocessJobExecId(final String value);

	/**
	 * Setter for CaptureJobId
	 * 
	 * @param value
	 */
	void setCaptureJobId(final String value);

	/**
	 * Setter for CaptureJobExecId
	 * 
	 * @param value
	 */
	void setCaptureJobExecId(final String value);

	/**
	 * Setter for CaptureManuallyStopped
	 * 
	 * @param value
	 */
	void setCaptureManuallyStopped(final Boolean value);

	/**
	 * Getter for CaptureManuallyStopped
	 * 
	 * @return
	 */
	Boolean getCaptureManuallyStopped();

	/**
	 * Setter for UserCallsUnreplayable
	 * 
	 * @param value
	 */
	void setUserCallsUnreplayable(final Long value);

	/**
	 * Setter for UserCallsTotal
	 * 
	 * @param value
	 */
	void setUserCallsTotal(final Long value);

	/**
	 * Setter for UserCalls
	 * 
	 * @param value
	 */
	void setUserCalls(final Long value);

	/**
	 * Setter for TransactionsTotal
	 * 
	 * @param value
	 */
	void setTransactionsTotal(final Long value);

	/**
	 * Setter for Transactions
	 * 
	 * @param value
	 */
	void setTransactions(final Long value);

	/**
	 * Setter for StartScn
	 * 
	 * @param value
	 */
	void setStartScn(final Long value);

	/**
	 * Setter for EndScn
	 * 
	 * @param value
	 */
	void setEndScn(final Long value);

	/**
	 * Setter for DbTimeTotal
	 * 
	 * @param value
	 */
	void setDbTimeTotal(final Long value);

	/**
	 * Setter for DbTime
	 * 
	 * @param value
	 */
	void setDbTime(final Long value);

	/**
	 * Setter for DbId
	 * 
	 * @param value
	 */
	void setDbId(final Long value);

	/**
	 * Setter for ConnectsTotal
	 * 
	 * @param value
	 */
	void setConnectsTotal(final Long value);

	/**
	 * Setter for Connects
	 * 
	 * @param value
	 */
	void setConnects(final Long value);

	/**
	 * Setter for CaptureEndTime
	 * 
	 * @param value
	 */
	void setCaptureEndTime(final Timestamp value);

	/**
	 * Setter for CaptureDurationSecs
	 * 
	 * @param value
	 */
	void setCaptureDurationSecs(final Long value);

	/**
	 * Setter for AwrDbid
	 * 
	 * @param value
	 */
	void setAwrDbid(final Long value);

	/**
	 * Getter for UserCallsUnreplayable
	 * 
	 * @return
	 */
	Long getUserCallsUnreplayable();

	/**
	 * Getter for UserCallsTotal
	 * 
	 * @return
	 */
	Long getUserCallsTotal();

	/**
	 * Getter for UserCalls
	 * 
	 * @return
	 */
	Long getUserCalls();

	/**
	 * Getter for TransactionsTotal
	 * 
	 * @return
	 */
	Long getTransactionsTotal();

	/**
	 * Getter for Transactions
	 * 
	 * @return
	 */
	Long getTransactions();

	/**
	 * Getter for StartScn
	 * 
	 * @return
	 */
	Long getStartScn();

	/**
	 * Getter for EndScn
	 * 
	 * @return
	 */
	Long getEndScn();

	/**
	 * Getter for DbTimeTotal
	 * 
	 * @return
	 */
	Long getDbTimeTotal();

	/**
	 * Getter for DbTime
	 * 
	 * @return
	 */
	Long getDbTime();

	/**
	 * Getter for DbId
	 * 
	 * @return
	 */
	Long getDbId();

	/**
	 * Getter for ConnectsTotal
	 * 
	 * @return
	 */
	Long getConnectsTotal();

	/**
	 * Getter for Connects
	 * 
	 * @return
	 */
	Long getConnects();

	/**
	 * Getter for CaptureEndTime
	 * 
	 * @return
	 */
	Timestamp getCaptureEndTime();

	/**
	 * Getter for CaptureDurationSecs
	 * 
	 * @return
	 */
	Long getCaptureDurationSecs();

	/**
	 * Getter for AwrDbid
	 * 
	 * @return
	 */
	Long getAwrDbid();

	/**
	 * Setter for AwrEndSnap
	 * 
	 * @param value
	 */
	void setAwrEndSnap(final Integer value);

	/**
	 * Setter for AwrBeginSnap
	 * 
	 * @param value
	 */
	void setAwrBeginSnap(final Integer value);

	/**
	 * Getter for AwrEndSnap
	 * 
	 * @return
	 */
	Integer getAwrEndSnap();

	/**
	 * Getter for AwrBeginSnap
	 * 
	 * @return
	 */
	Integer getAwrBeginSnap();

	/**
	 * Getter for FilterMode
	 * 
	 * @return
	 */
	String getFilterMode();

	/**
	 * Setter for FilterMode
	 * 
	 * @param filterMode
	 */
	void setFilterMode(final String filterMode);

	/**
	 * Getter for PlsqlMode
	 * 
	 * @return
	 */
	String getPlsqlMode();

	/**
	 * Setter for PlsqlMode
	 * 
	 * @param plsqlMode
	 */
	void setPlsqlMode(final String plsqlMode);

	/**
	 * Getter for CaptureAshTimeZone
	 * 
	 * @return
	 */
	String getCaptureAshTimeZone();

	/**
	 * Setter for CaptureAshTimeZone
	 * 
	 * @param value
	 */
	void setCaptureAshTimeZone(final String value);

	/**
	 * Getter for Capture Job Issue RowIterator
	 * 
	 * @return
	 */
	RowIterator getCaptureJobIssue();

	/**
	 * Setter for RetrieveReportJobName
	 * 
	 * @param value
	 */
	void setRetrieveReportJobName(final String value);

	/**
	 * Setter for RetrieveReportJobId
	 * 
	 * @param value
	 */
	void setRetrieveReportJobId(final String value);

	/**
	 * Setter for RetrieveReportJobExecId
	 * 
	 * @param value
	 */
	void setRetrieveReportJobExecId(final String value);

	/**
	 * Getter for RetrieveReportJobName
	 * 
	 * @return
	 */
	String getRetrieveReportJobName();

	/**
	 * Getter for RetrieveReportJobId
	 * 
	 * @return
	 */
	String getRetrieveReportJobId();

	/**
	 * Getter for RetrieveReportJobExecId
	 * 
	 * @return
	 */
	String getRetrieveReportJobExecId();

	/**
	 * Getter for RetrieveReportRunning
	 * 
	 * @return
	 */
	Boolean getRetrieveReportRunning();

	/**
	 * Setter for RetrieveReportRunning
	 * 
	 * @param captureRunning
	 */
	void setRetrieveReportRunning(final Boolean captureRunning);

	/**
	 * Setter for CaptureId
	 * 
	 * @param captureId
	 */
	void setCaptureId(final Long captureId);

	/***
	 * Getter for CaptureId
	 * 
	 * @return
	 */
	Long getCaptureId();

	/**
	 * Getter for AnalyzerReportAvailable
	 * 
	 * @return
	 */
	Boolean getAnalyzerReportAvailable();

	/**
	 * Getter for Capture Ash Chart RowIterator
	 * 
	 * @return
	 */
	RowIterator getCaptureAshChart();

	/**
	 * Setter for OriginalCaptureId
	 * 
	 * @param originalCaptureId
	 */
	void setOriginalCaptureId(final Long originalCaptureId);

	/**
	 * Getter for OriginalCaptureId
	 * 
	 * @return
	 */
	Long getOriginalCaptureId();

	/**
	 * Getter for CaptureStartTime in the ASH time zone
	 * 
	 * @return Timestamp
	 */
	Timestamp getCaptureStartTimeByAshTZ();

	/**
	 * Getter for CaptureEndTime in the ASH time zone
	 * 
	 * @return Timestamp
	 */
	Timestamp getCaptureEndTimeByAshTZ();

	/**
	 * Setter for EndIncompleteCall
	 * 
	 * @param endIncompleteCall
	 */
	void setEndIncompleteCall(final Boolean endIncompleteCall);

	/**
	 * Setter for BeginIncompleteCall
	 * 
	 * @param beginIncompleteCall
	 */
	void setBeginIncompleteCall(final Boolean beginIncompleteCall);

	/**
	 * Getter for EndIncompleteCall
	 * 
	 * @return
	 */
	Boolean getEndIncompleteCall();

	/**
	 * Getter for BeginIncompleteCall
	 * 
	 * @return
	 */
	Boolean getBeginIncompleteCall();

	/**
	 * Setter for ImportSource
	 * 
	 * @param importSource
	 */
	void setImportSource(final String importSource);

	/**
	 * Getter for ImportSource
	 * 
	 * @return
	 */
	String getImportSource();

	/**
	 * Setter for ImportDatabaseVersion
	 * 
	 * @param importDatabaseVersion
	 */
	void setImportDatabaseVersion(final String importDatabaseVersion);

	/**
	 * Getter for ImportDatabaseVersion
	 * 
	 * @return
	 */
	String getImportDatabaseVersion();

	/**
	 * Setter for ImportWorkloadLocation
	 * 
	 * @param importWorkloadLocation
	 */
	void setImportWorkloadLocation(final String importWorkloadLocation);

	/**
	 * Getter for ImportWorkloadLocation
	 * 
	 * @return
	 */
	String getImportWorkloadLocation();

	/**
	 * Setter for ImportLocationConsolidated
	 * 
	 * @param importLocationConsolidated
	 */
	void setImportLocationConsolidated(final Boolean importLocationConsolidated);

	/**
	 * Getter for ImportLocationConsolidated
	 * 
	 * @return
	 */
	Boolean getImportLocationConsolidated();

	/**
	 * Setter for ImportPostCaptureAwrExport
	 * 
	 * @param importPostCaptureAwrExport
	 */
	void setImportPostCaptureAwrExport(final Boolean importPostCaptureAwrExport);

	/**
	 * Getter for ImportPostCaptureAwrExport
	 * 
	 * @return
	 */
	Boolean getImportPostCaptureAwrExport();

	/**
	 * Setter for ImportReplayTaskName
	 * 
	 * @param importReplayTaskName
	 */
	void setImportReplayTaskName(final String importReplayTaskName);

	/**
	 * Getter for ImportReplayTaskName
	 * 
	 * @return
	 */
	String getImportReplayTaskName();

	/**
	 * Setter for ImportWorkloads
	 * 
	 * @param importWorkloads
	 */
	void setImportWorkloads(final ClobDomain importWorkloads);

	/**
	 * Getter for ImportWorkloads
	 * 
	 * @return
	 */
	ClobDomain getImportWorkloads();

	/**
	 * Setter for ImportReplays
	 * 
	 * @param importReplays
	 */
	void setImportReplays(final ClobDomain importReplays);

	/**
	 * Getter for ImportReplays
	 * 
	 * @return
	 */
	ClobDomain getImportReplays();

	/**
	 * Setter for ImportJobId
	 * 
	 * @param importJobId
	 */
	void setImportJobId(final String importJobId);

	/**
	 * Getter for ImportJobId
	 * 
	 * @return
	 */
	String getImportJobId();

	/**
	 * Setter for ImportJobExecId
	 * 
	 * @param importJobExecId
	 */
	void setImportJobExecId(final String importJobExecId);

	/**
	 * Getter for ImportJobExecId
	 * 
	 * @return
	 */
	String getImportJobExecId();

	/**
	 * Setter for ImportJobName
	 * 
	 * @param importJobName
	 */
	void setImportJobName(final String importJobName);

	/**
	 * Getter for ImportJobName
	 * 
	 * @return
	 */
	String getImportJobName();

	/**
	 * Setter for CapturedConnections
	 * 
	 * @param capturedConnections
	 */
	void setCapturedConnections(final ClobDomain capturedConnections);

	/**
	 * Getter for CapturedConnections
	 * 
	 * @return
	 */
	ClobDomain getCapturedConnections();

	/**
	 * Setter for ReplayCalibrationEstimate
	 * 
	 * @param replayCalibrationEstimate
	 */
	void setReplayCalibrationEstimate(ClobDomain replayCalibrationEstimate);

	/**
	 * Getter for ReplayCalibrationEstimate
	 * 
	 * @return
	 */
	ClobDomain getReplayCalibrationEstimate();
}
