package oracle.sysman.db.dbreplay.model.vo;

import java.sql.Timestamp;
import java.util.TimeZone;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.db.dbreplay.model.DbDbreplayModelMsgUtil;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureResultVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.ResourceVORowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DbReplayWorkloadVORowImpl extends ResourceVORowImpl implements DbReplayWorkloadVORow
{
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum
    {
        TargetCaptureName {
            // Each put casts to the accessor's declared type. A value of another type written by
            // index raises ClassCastException instead of being converted.
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getTargetCaptureName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setTargetCaptureName((String)value); }
        }
        ,DbId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getDbId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setDbId((Long)value); }
        }
        ,DbName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getDbName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setDbName((String)value); }
        }
        ,DbVersion {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getDbVersion(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setDbVersion((String)value); }
        }
        ,Parallel {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getParallel(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setParallel((String)value); }
        }
        ,DirectoryObjectName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getDirectoryObjectName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setDirectoryObjectName((String)value); }
        }
        ,TargetCaptureStatus {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getTargetCaptureStatus(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setTargetCaptureStatus((String)value); }
        }
        ,CaptureStartTime {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureStartTime(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureStartTime((Timestamp)value); }
        }
        ,CaptureEndTime {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureEndTime(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureEndTime((Timestamp)value); }
        }
        ,CaptureDurationSecs {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureDurationSecs(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureDurationSecs((Long)value); }
        }
        ,StartScn {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getStartScn(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setStartScn((Long)value); }
        }
        ,EndScn {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getEndScn(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setEndScn((Long)value); }
        }
        ,DefaultAction {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getDefaultAction(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setDefaultAction((String)value); }
        }
        ,FiltersUsed {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getFiltersUsed(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setFiltersUsed((Integer)value); }
        }
        ,CaptureSize {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureSize(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureSize((Long)value); }
        }
        ,DbTime {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getDbTime(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setDbTime((Long)value); }
        }
        ,DbTimeTotal {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getDbTimeTotal(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setDbTimeTotal((Long)value); }
        }
        ,UserCalls {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getUserCalls(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setUserCalls((Long)value); }
        }
        ,UserCallsTotal {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getUserCallsTotal(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setUserCallsTotal((Long)value); }
        }
        ,UserCallsUnreplayable {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getUserCallsUnreplayable(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setUserCallsUnreplayable((Long)value); }
        }
        ,Transactions {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getTransactions(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setTransactions((Long)value); }
        }
        ,TransactionsTotal {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getTransactionsTotal(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setTransactionsTotal((Long)value); }
        }
        ,Connects {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getConnects(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setConnects((Long)value); }
        }
        ,CaptureErrors {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureErrors(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureErrors((Integer)value); }
        }
        ,AwrDbid {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getAwrDbid(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setAwrDbid((Long)value); }
        }
        ,AwrBeginSnap {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getAwrBeginSnap(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setAwrBeginSnap((Integer)value); }
        }
        ,AwrEndSnap {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getAwrEndSnap(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setAwrEndSnap((Integer)value); }
        }
        ,CaptureErrorCode {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureErrorCode(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureErrorCode((Integer)value); }
        }
        ,CaptureErrorMessage {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureErrorMessage(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureErrorMessage((String)value); }
        }
        ,CaptureDirPath {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureDirPath(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureDirPath((String)value); }
        }
        ,CaptureDirPathShared {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureDirPathShared(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureDirPathShared((String)value); }
        }
        ,SqlsetOwner {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getSqlsetOwner(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setSqlsetOwner((String)value); }
        }
        ,SqlsetName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getSqlsetName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setSqlsetName((String)value); }
        }
        ,ConnectsTotal {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getConnectsTotal(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setConnectsTotal((Long)value); }
        }
        ,CaptureTargetName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureTargetName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureTargetName((String)value); }
        }
        ,CaptureTargetType {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureTargetType(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureTargetType((String)value); }
        }
        ,CaptureCompositeTargetName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureCompositeTargetName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureCompositeTargetName((String)value); }
        }
        ,CaptureCompositeTargetType {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureCompositeTargetType(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureCompositeTargetType((String)value); }
        }
        ,CaptureDbTimeZone {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureDbTimeZone(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureDbTimeZone((String)value); }
        }
        ,EnableStsCapture {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getEnableStsCapture(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setEnableStsCapture((Boolean)value); }
        }
        ,CaptureDbCredRefGuid {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureDbCredRefGuid(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureDbCredRefGuid((String)value); }
        }
        ,CaptureHostCredRefGuid {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureHostCredRefGuid(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureHostCredRefGuid((String)value); }
        }
        ,CaptureHostName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureHostName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureHostName((String)value); }
        }
        ,CaptureHostTmpStorageDir {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureHostTmpStorageDir(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureHostTmpStorageDir((String)value); }
        }
        ,UserManagedStorage {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getUserManagedStorage(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setUserManagedStorage((Boolean)value); }
        }
        ,CaptureScheduleStartTime {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureScheduleStartTime(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureScheduleStartTime((Timestamp)value); }
        }
        ,CaptureScheduleEndTime {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureScheduleEndTime(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureScheduleEndTime((Timestamp)value); }
        }
        ,CaptureScheduleTimeZone {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureScheduleTimeZone(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureScheduleTimeZone((String)value); }
        }
        ,ConcurrentCaptureName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getConcurrentCaptureName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setConcurrentCaptureName((String)value); }
        }
        ,CaptureJobId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureJobId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureJobId((String)value); }
        }
        ,CaptureJobExecId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureJobExecId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureJobExecId((String)value); }
        }
        ,CaptureJobName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureJobName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureJobName((String)value); }
        }
        ,ExportAwrScheduleStartTime {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getExportAwrScheduleStartTime(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setExportAwrScheduleStartTime((Timestamp)value); }
        }
        ,ExportAwrScheduleTimeZone {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getExportAwrScheduleTimeZone(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setExportAwrScheduleTimeZone((String)value); }
        }
        ,ExtStorageHostName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getExtStorageHostName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setExtStorageHostName((String)value); }
        }
        ,ExtStorageHostDir {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getExtStorageHostDir(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setExtStorageHostDir((String)value); }
        }
        ,ExtStorageHostCredRefGuid {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getExtStorageHostCredRefGuid(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setExtStorageHostCredRefGuid((String)value); }
        }
        ,UserManagedStorageHostName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getUserManagedStorageHostName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setUserManagedStorageHostName((String)value); }
        }
        ,UserManagedStorageHostDir {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getUserManagedStorageHostDir(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setUserManagedStorageHostDir((String)value); }
        }
        ,CaptureFilters {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureFilters(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureFilters((ClobDomain)value); }
        }
        ,PreprocessJobExecId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getPreprocessJobExecId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setPreprocessJobExecId((String)value); }
        }
        ,PreprocessJobName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getPreprocessJobName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setPreprocessJobName((String)value); }
        }
        ,PreprocessScheduleStartTime {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getPreprocessScheduleStartTime(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setPreprocessScheduleStartTime((Timestamp)value); }
        }
        ,PreprocessScheduleTimeZone {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getPreprocessScheduleTimeZone(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setPreprocessScheduleTimeZone((String)value); }
        }
        ,OriginalCaptureName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getOriginalCaptureName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setOriginalCaptureName((String)value); }
        }
        ,SubsetJobId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getSubsetJobId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setSubsetJobId((String)value); }
        }
        ,SubsetJobName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getSubsetJobName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setSubsetJobName((String)value); }
        }
        ,SubsetJobExecId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getSubsetJobExecId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setSubsetJobExecId((String)value); }
        }
        ,SubsetFilters {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getSubsetFilters(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setSubsetFilters((ClobDomain)value); }
        }
        ,SubsetFilterStartTime {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getSubsetFilterStartTime(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setSubsetFilterStartTime((Timestamp)value); }
        }
        ,SubsetFilterEndTime {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getSubsetFilterEndTime(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setSubsetFilterEndTime((Timestamp)value); }
        }
        ,SubsetScheduleStartTime {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getSubsetScheduleStartTime(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setSubsetScheduleStartTime((Timestamp)value); }
        }
        ,SubsetScheduleTimeZone {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getSubsetScheduleTimeZone(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setSubsetScheduleTimeZone((String)value); }
        }
        ,PreprocessJobId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getPreprocessJobId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setPreprocessJobId((String)value); }
        }
        ,AllFilterValues {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getAllFilterValues(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setAllFilterValues((ClobDomain)value); }
        }
        ,CaptureScheduleStartType {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureScheduleStartType(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureScheduleStartType((Integer)value); }
        }
        ,CaptureScheduleStopType {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureScheduleStopType(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureScheduleStopType((Integer)value); }
        }
        ,ExportAwrScheduleStartType {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getExportAwrScheduleStartType(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setExportAwrScheduleStartType((Integer)value); }
        }
        ,ExportAwrScheduleStopType {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getExportAwrScheduleStopType(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setExportAwrScheduleStopType((Integer)value); }
        }
        ,ConcurrentCaptureDescription {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getConcurrentCaptureDescription(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setConcurrentCaptureDescription((String)value); }
        }
        ,CaptureManuallyStopped {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureManuallyStopped(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureManuallyStopped((Boolean)value); }
        }
        ,FilterMode {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getFilterMode(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setFilterMode((String)value); }
        }
        ,CaptureAshTimeZone {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureAshTimeZone(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureAshTimeZone((String)value); }
        }
        ,RetrieveReportJobExecId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getRetrieveReportJobExecId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setRetrieveReportJobExecId((String)value); }
        }
        ,RetrieveReportJobId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getRetrieveReportJobId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setRetrieveReportJobId((String)value); }
        }
        ,RetrieveReportJobName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getRetrieveReportJobName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setRetrieveReportJobName((String)value); }
        }
        ,RetrieveReportRunning {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getRetrieveReportRunning(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setRetrieveReportRunning((Boolean)value); }
        }
        ,CaptureId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureId((Long)value); }
        }
        ,AnalyzerReportAvailable {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getAnalyzerReportAvailable(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setAnalyzerReportAvailable((Boolean)value); }
        }
        ,CurrentStorageHost {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCurrentStorageHost(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCurrentStorageHost((String)value); }
        }
        ,CurrentStorageLocation {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCurrentStorageLocation(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCurrentStorageLocation((String)value); }
        }
        ,CurrentStorageRootLocation {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCurrentStorageRootLocation(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCurrentStorageRootLocation((String)value); }
        }
        ,OriginalCaptureId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getOriginalCaptureId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setOriginalCaptureId((Long)value); }
        }
        ,CaptureStartTimeByAshTZ {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureStartTimeByAshTZ(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureStartTimeByAshTZ((Timestamp)value); }
        }
        ,CaptureEndTimeByAshTZ {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureEndTimeByAshTZ(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCaptureEndTimeByAshTZ((Timestamp)value); }
        }
        ,BeginIncompleteCall {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getBeginIncompleteCall(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setBeginIncompleteCall((Boolean)value); }
        }
        ,EndIncompleteCall {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getEndIncompleteCall(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setEndIncompleteCall((Boolean)value); }
        }
        ,ImportSource {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getImportSource(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setImportSource((String)value); }
        }
        ,ImportDatabaseVersion {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getImportDatabaseVersion(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setImportDatabaseVersion((String)value); }
        }
        ,ImportWorkloadLocation {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getImportWorkloadLocation(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setImportWorkloadLocation((String)value); }
        }
        ,ImportLocationConsolidated {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getImportLocationConsolidated(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setImportLocationConsolidated((Boolean)value); }
        }
        ,ImportPostCaptureAwrExport {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getImportPostCaptureAwrExport(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setImportPostCaptureAwrExport((Boolean)value); }
        }
        ,ImportReplayTaskName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getImportReplayTaskName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setImportReplayTaskName((String)value); }
        }
        ,ImportWorkloads {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getImportWorkloads(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setImportWorkloads((ClobDomain)value); }
        }
        ,ImportReplays {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getImportReplays(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setImportReplays((ClobDomain)value); }
        }
        ,ImportJobId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getImportJobId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setImportJobId((String)value); }
        }
        ,ImportJobExecId {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getImportJobExecId(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setImportJobExecId((String)value); }
        }
        ,ImportJobName {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getImportJobName(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setImportJobName((String)value); }
        }
        ,CapturedConnections {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCapturedConnections(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setCapturedConnections((ClobDomain)value); }
        }
        ,ReplayCalibrationEstimate {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getReplayCalibrationEstimate(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setReplayCalibrationEstimate((ClobDomain)value); }
        }
        ,DbReplayTask {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getDbReplayTask(); }
            // The view-link accessor has no typed setter, so writes go straight to the attribute
            // slot at this constant's index.
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,CaptureResults {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureResults(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,CaptureJobIssue {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureJobIssue(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,CaptureAshChart {
            public Object get(DbReplayWorkloadVORowImpl obj) {   return obj.getCaptureAshChart(); }
            public void put(DbReplayWorkloadVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        /**
         * Index equals firstIndex plus ordinal, so the order of these constants must match the
         * attribute order in the view definition. Inserting, removing or reordering one shifts
         * every later index and the public constants derived from it.
         */
        ;
        private static AttributesEnum[] vals = null;
        /**
         * Attribute indexes of this row continue after the last attribute defined by the parent
         * ResourceVO. Example: if ResourceVO defines indexes 0 to 19, TargetCaptureName is 20 and
         * DbId is 21.
         */
        private static int firstIndex =
            ViewDefImpl.getMaxAttrConst("oracle.sysman.emInternalSDK.core.testconsole.model.vo.ResourceVO");

        public abstract Object get(DbReplayWorkloadVORowImpl object);
        public abstract void put(DbReplayWorkloadVORowImpl object, Object value);

        /**
         * This is the absolute attribute index used by getAttributeInternal and
         * setAttributeInternal, and by the dispatch in getAttrInvokeAccessor and
         * setAttrInvokeAccessor.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * This is one past the last index handled here. Indexes from firstIndex up to count minus
         * one belong to this enum, and everything else goes to the superclass.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        /**
         * The values() array is cached because enum values() returns a fresh copy on each call,
         * and the dispatch methods call this for every attribute access. A race on first use can
         * only build the same array twice.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        
    }
    /**
     * These constants are computed from enum ordinals at class load, so they stay in step with the
     * enum order. They are not compile-time literals.
     */
    public static final int TARGETCAPTURENAME = AttributesEnum.TargetCaptureName.index();
    public static final int DBID = AttributesEnum.DbId.index();
    public static final int DBNAME = AttributesEnum.DbName.index();
    public static final int DBVERSION = AttributesEnum.DbVersion.index();
    public static final int PARALLEL = AttributesEnum.Parallel.index();
    public static final int DIRECTORYOBJECTNAME = AttributesEnum.DirectoryObjectName.index();
    public static final int TARGETCAPTURESTATUS = AttributesEnum.TargetCaptureStatus.index();
    public static final int CAPTURESTARTTIME = AttributesEnum.CaptureStartTime.index();
    public static final int CAPTUREENDTIME = AttributesEnum.CaptureEndTime.index();
    public static final int CAPTUREDURATIONSECS = AttributesEnum.CaptureDurationSecs.index();
    public static final int STARTSCN = AttributesEnum.StartScn.index();
    public static final int ENDSCN = AttributesEnum.EndScn.index();
    public static final int DEFAULTACTION = AttributesEnum.DefaultAction.index();
    public static final int FILTERSUSED = AttributesEnum.FiltersUsed.index();
    public static final int CAPTURESIZE = AttributesEnum.CaptureSize.index();
    public static final int DBTIME = AttributesEnum.DbTime.index();
    public static final int DBTIMETOTAL = AttributesEnum.DbTimeTotal.index();
    public static final int USERCALLS = AttributesEnum.UserCalls.index();
    public static final int USERCALLSTOTAL = AttributesEnum.UserCallsTotal.index();
    public static final int USERCALLSUNREPLAYABLE = AttributesEnum.UserCallsUnreplayable.index();
    public static final int TRANSACTIONS = AttributesEnum.Transactions.index();
    public static final int TRANSACTIONSTOTAL = AttributesEnum.TransactionsTotal.index();
    public static final int CONNECTS = AttributesEnum.Connects.index();
    public static final int CAPTUREERRORS = AttributesEnum.CaptureErrors.index();
    public static final int AWRDBID = AttributesEnum.AwrDbid.index();
    public static final int AWRBEGINSNAP = AttributesEnum.AwrBeginSnap.index();
    public static final int AWRENDSNAP = AttributesEnum.AwrEndSnap.index();
    public static final int CAPTUREERRORCODE = AttributesEnum.CaptureErrorCode.index();
    public static final int CAPTUREERRORMESSAGE = AttributesEnum.CaptureErrorMessage.index();
    public static final int CAPTUREDIRPATH = AttributesEnum.CaptureDirPath.index();
    public static final int CAPTUREDIRPATHSHARED = AttributesEnum.CaptureDirPathShared.index();
    public static final int SQLSETOWNER = AttributesEnum.SqlsetOwner.index();
    public static final int SQLSETNAME = AttributesEnum.SqlsetName.index();
    public static final int CONNECTSTOTAL = AttributesEnum.ConnectsTotal.index();
    public static final int CAPTURETARGETNAME = AttributesEnum.CaptureTargetName.index();
    public static final int CAPTURETARGETTYPE = AttributesEnum.CaptureTargetType.index();
    public static final int CAPTURECOMPOSITETARGETNAME = AttributesEnum.CaptureCompositeTargetName.index();
    public static final int CAPTURECOMPOSITETARGETTYPE = AttributesEnum.CaptureCompositeTargetType.index();
    public static final int CAPTUREDBTIMEZONE = AttributesEnum.CaptureDbTimeZone.index();
    public static final int ENABLESTSCAPTURE = AttributesEnum.EnableStsCapture.index();
    public static final int CAPTUREDBCREDREFGUID = AttributesEnum.CaptureDbCredRefGuid.index();
    public static final int CAPTUREHOSTCREDREFGUID = AttributesEnum.CaptureHostCredRefGuid.index();
    public static final int CAPTUREHOSTNAME = AttributesEnum.CaptureHostName.index();
    public static final int CAPTUREHOSTTMPSTORAGEDIR = AttributesEnum.CaptureHostTmpStorageDir.index();
    public static final int USERMANAGEDSTORAGE = AttributesEnum.UserManagedStorage.index();
    public static final int CAPTURESCHEDULESTARTTIME = AttributesEnum.CaptureScheduleStartTime.index();
    public static final int CAPTURESCHEDULEENDTIME = AttributesEnum.CaptureScheduleEndTime.index();
    public static final int CAPTURESCHEDULETIMEZONE = AttributesEnum.CaptureScheduleTimeZone.index();
    public static final int CONCURRENTCAPTURENAME = AttributesEnum.ConcurrentCaptureName.index();
    public static final int CAPTUREJOBID = AttributesEnum.CaptureJobId.index();
    public static final int CAPTUREJOBEXECID = AttributesEnum.CaptureJobExecId.index();
    public static final int CAPTUREJOBNAME = AttributesEnum.CaptureJobName.index();
    public static final int EXPORTAWRSCHEDULESTARTTIME = AttributesEnum.ExportAwrScheduleStartTime.index();
    public static final int EXPORTAWRSCHEDULETIMEZONE = AttributesEnum.ExportAwrScheduleTimeZone.index();
    public static final int EXTSTORAGEHOSTNAME = AttributesEnum.ExtStorageHostName.index();
    public static final int EXTSTORAGEHOSTDIR = AttributesEnum.ExtStorageHostDir.index();
    public static final int EXTSTORAGEHOSTCREDREFGUID = AttributesEnum.ExtStorageHostCredRefGuid.index();
    public static final int USERMANAGEDSTORAGEHOSTNAME = AttributesEnum.UserManagedStorageHostName.index();
    public static final int USERMANAGEDSTORAGEHOSTDIR = AttributesEnum.UserManagedStorageHostDir.index();
    public static final int CAPTUREFILTERS = AttributesEnum.CaptureFilters.index();
    public static final int PREPROCESSJOBEXECID = AttributesEnum.PreprocessJobExecId.index();
    public static final int PREPROCESSJOBNAME = AttributesEnum.PreprocessJobName.index();
    public static final int PREPROCESSSCHEDULESTARTTIME = AttributesEnum.PreprocessScheduleStartTime.index();
    public static final int PREPROCESSSCHEDULETIMEZONE = AttributesEnum.PreprocessScheduleTimeZone.index();
    public static final int ORIGINALCAPTURENAME = AttributesEnum.OriginalCaptureName.index();
    public static final int SUBSETJOBID = AttributesEnum.SubsetJobId.index();
    public static final int SUBSETJOBNAME = AttributesEnum.SubsetJobName.index();
    public static final int SUBSETJOBEXECID = AttributesEnum.SubsetJobExecId.index();
    public static final int SUBSETFILTERS = AttributesEnum.SubsetFilters.index();
    public static final int SUBSETFILTERSTARTTIME = AttributesEnum.SubsetFilterStartTime.index();
    public static final int SUBSETFILTERENDTIME = AttributesEnum.SubsetFilterEndTime.index();
    public static final int SUBSETSCHEDULESTARTTIME = AttributesEnum.SubsetScheduleStartTime.index();
    public static final int SUBSETSCHEDULETIMEZONE = AttributesEnum.SubsetScheduleTimeZone.index();
    public static final int PREPROCESSJOBID = AttributesEnum.PreprocessJobId.index();
    public static final int ALLFILTERVALUES = AttributesEnum.AllFilterValues.index();
    public static final int CAPTURESCHEDULESTARTTYPE = AttributesEnum.CaptureScheduleStartType.index();
    public static final int CAPTURESCHEDULESTOPTYPE = AttributesEnum.CaptureScheduleStopType.index();
    public static final int EXPORTAWRSCHEDULESTARTTYPE = AttributesEnum.ExportAwrScheduleStartType.index();
    public static final int EXPORTAWRSCHEDULESTOPTYPE = AttributesEnum.ExportAwrScheduleStopType.index();
    public static final int CONCURRENTCAPTUREDESCRIPTION = AttributesEnum.ConcurrentCaptureDescription.index();
    public static final int CAPTUREMANUALLYSTOPPED = AttributesEnum.CaptureManuallyStopped.index();
    public static final int FILTERMODE = AttributesEnum.FilterMode.index();
    public static final int CAPTUREASHTIMEZONE = AttributesEnum.CaptureAshTimeZone.index();
    public static final int RETRIEVEREPORTJOBEXECID = AttributesEnum.RetrieveReportJobExecId.index();
    public static final int RETRIEVEREPORTJOBID = AttributesEnum.RetrieveReportJobId.index();
    public static final int RETRIEVEREPORTJOBNAME = AttributesEnum.RetrieveReportJobName.index();
    public static final int RETRIEVEREPORTRUNNING = AttributesEnum.RetrieveReportRunning.index();
    public static final int CAPTUREID = AttributesEnum.CaptureId.index();
    public static final int ANALYZERREPORTAVAILABLE = AttributesEnum.AnalyzerReportAvailable.index();
    public static final int CURRENTSTORAGEHOST = AttributesEnum.CurrentStorageHost.index();
    public static final int CURRENTSTORAGELOCATION = AttributesEnum.CurrentStorageLocation.index();
    public static final int CURRENTSTORAGEROOTLOCATION = AttributesEnum.CurrentStorageRootLocation.index();
    public static final int ORIGINALCAPTUREID = AttributesEnum.OriginalCaptureId.index();
    public static final int CAPTURESTARTTIMEBYASHTZ = AttributesEnum.CaptureStartTimeByAshTZ.index();
    public static final int CAPTUREENDTIMEBYASHTZ = AttributesEnum.CaptureEndTimeByAshTZ.index();
    public static final int BEGININCOMPLETECALL = AttributesEnum.BeginIncompleteCall.index();
    public static final int ENDINCOMPLETECALL = AttributesEnum.EndIncompleteCall.index();
    public static final int IMPORTSOURCE = AttributesEnum.ImportSource.index();
    public static final int IMPORTDATABASEVERSION = AttributesEnum.ImportDatabaseVersion.index();
    public static final int IMPORTWORKLOADLOCATION = AttributesEnum.ImportWorkloadLocation.index();
    public static final int IMPORTLOCATIONCONSOLIDATED = AttributesEnum.ImportLocationConsolidated.index();
    public static final int IMPORTPOSTCAPTUREAWREXPORT = AttributesEnum.ImportPostCaptureAwrExport.index();
    public static final int IMPORTREPLAYTASKNAME = AttributesEnum.ImportReplayTaskName.index();
    public static final int IMPORTWORKLOADS = AttributesEnum.ImportWorkloads.index();
    public static final int IMPORTREPLAYS = AttributesEnum.ImportReplays.index();
    public static final int IMPORTJOBID = AttributesEnum.ImportJobId.index();
    public static final int IMPORTJOBEXECID = AttributesEnum.ImportJobExecId.index();
    public static final int IMPORTJOBNAME = AttributesEnum.ImportJobName.index();
    public static final int CAPTUREDCONNECTIONS = AttributesEnum.CapturedConnections.index();
    public static final int REPLAYCALIBRATIONESTIMATE = AttributesEnum.ReplayCalibrationEstimate.index();
    /**
     * These four indexes hold view-link row iterators rather than stored property values.
     */
    public static final int DBREPLAYTASK = AttributesEnum.DbReplayTask.index();
    public static final int CAPTURERESULTS = AttributesEnum.CaptureResults.index();
    public static final int CAPTUREJOBISSUE = AttributesEnum.CaptureJobIssue.index();
    public static final int CAPTUREASHCHART = AttributesEnum.CaptureAshChart.index();

    /**
     * This is the default constructor.
     */
    public DbReplayWorkloadVORowImpl() {
    }

    /**
     * The status label is looked up from the inherited status value on every call and is not
     * stored.
     */
    public String getStatusLabel() {
        return DbDbreplayModelMsgUtil.getStatusLabel(this.getStatus());
    }

    /**
     * Gets the attribute value for CreationDate, using the alias name CreationDate.
     *  
     * @return the CreationDate
     */
    public Date getCreationDate() {
        // convert date to OMS timezone
        Date creationDateUtc = super.getCreationDate();
        // The stored creation date is treated as UTC and shown in the OMS default time zone. If
        // the stored date is null, or the conversion yields null, the unconverted value is
        // returned instead.
        if (creationDateUtc != null) {
            java.util.Date creationDateOms =
                NLSUtil.getConvertedTimestamp(creationDateUtc.getValue(), "UTC", NLSUtil.getDefaultTimeZone());
            if (creationDateOms != null) {
                // This wraps the converted instant back into the framework Date domain, so callers
                // keep the same return type as the superclass.
                return new Date(new Timestamp(creationDateOms.getTime()));
            }
        }
        return creationDateUtc;
    }

    /**
     * Gets the attribute value for TargetCaptureName using the alias name TargetCaptureName
     * @return the TargetCaptureName
     */
    public String getTargetCaptureName() {
        return (String)getStringPropertyValue("target_capture_name");
    }

    /**
     * Sets <code>value</code> as attribute value for TargetCaptureName using the alias name TargetCaptureName
     * @param value value to set the TargetCaptureName
     */
    public void setTargetCaptureName(String value) {
        setStringPropertyValue("target_capture_name", value, false);
    }

    /**
     * Gets the attribute value for DbId using the alias name DbId
     * @return the DbId
     */
    public Long getDbId() {
        return (Long)getLongPropertyValue("dbid");
    }

    /**
     * Sets <code>value</code> as attribute value for DbId using the alias name DbId
     * @param value value to set the DbId
     */
    public void setDbId(Long value) {
        setLongPropertyValue("dbid", value, false);
    }

    /**
     * Gets the attribute value for DbName using the alias name DbName
     * @return the DbName
     */
    public String getDbName() {
        return (String)getStringPropertyValue("db_name");
    }

    /**
     * Sets <code>value</code> as attribute value for DbName using the alias name DbName
     * @param value value to set the DbName
     */
    public void setDbName(String value) {
        setStringPropertyValue("db_name", value, false);
    }

    /**
     * Gets the attribute value for DbVersion using the alias name DbVersion
     * @return the DbVersion
     */
    public String getDbVersion() {
        return (String)getStringPropertyValue("db_version");
    }

    /**
     * Sets <code>value</code> as attribute value for DbVersion using the alias name DbVersion
     * @param value value to set the DbVersion
     */
    public void setDbVersion(String value) {
        setStringPropertyValue("db_version", value, false);
    }

    /**
     * Gets the attribute value for Parallel using the alias name Parallel
     * @return the Parallel
     */
    public String getParallel() {
        return (String)getStringPropertyValue("parallel");
    }

    /**
     * Sets <code>value</code> as attribute value for Parallel using the alias name Parallel
     * @param value value to set the Parallel
     */
    public void setParallel(String value) {
        setStringPropertyValue("parallel", value, false);
    }

    /**
     * Gets the attribute value for PlsqlMode using the alias name PlsqlMode
     * @return the PlsqlMode
     */
    public String getPlsqlMode() {
        // PlsqlMode has no entry in AttributesEnum, so it is reachable only through these typed
        // methods and not through index-based dispatch.
        return (String)getStringPropertyValue("plsql_mode");
    }

    /**
     * Sets <code>value</code> as attribute value for PlsqlMode using the alias name PlsqlMode
     * @param value value to set the PlsqlMode
     */
    public void setPlsqlMode(String value) {
        setStringPropertyValue("plsql_mode", value, false);
    }

    /**
     * Gets the attribute value for DirectoryObjectName using the alias name DirectoryObjectName
     * @return the DirectoryObjectName
     */
    public String getDirectoryObjectName() {
        return (String)getStringPropertyValue("directory_object_name");
    }

    /**
     * Sets <code>value</code> as attribute value for DirectoryObjectName using the alias name DirectoryObjectName
     * @param value value to set the DirectoryObjectName
     */
    public void setDirectoryObjectName(String value) {
        setStringPropertyValue("directory_object_name", value, false);
    }

    /**
     * Gets the attribute value for TargetCaptureStatus using the alias name TargetCaptureStatus
     * @return the TargetCaptureStatus
     */
    public String getTargetCaptureStatus() {
        return (String)getStringPropertyValue("target_capture_status");
    }

    /**
     * Sets <code>value</code> as attribute value for TargetCaptureStatus using the alias name TargetCaptureStatus
     * @param value value to set the TargetCaptureStatus
     */
    public void setTargetCaptureStatus(String value) {
        setStringPropertyValue("target_capture_status", value, false);
    }

    /**
     * Gets the attribute value for CaptureStartTime using the alias name CaptureStartTime
     * @return the CaptureStartTime
     */
    public Timestamp getCaptureStartTime() {
        // Date properties are exchanged as java.sql.Timestamp. Zone interpretation is left to the
        // separate time-zone string fields.
        return getDatePropertyValue("capture_start_time");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureStartTime using the alias name CaptureStartTime
     * @param value value to set the CaptureStartTime
     */
    public void setCaptureStartTime(Timestamp value) {
        setDatePropertyValue("capture_start_time", value, false);
    }

    /**
     * Gets the attribute value for CaptureEndTime using the alias name CaptureEndTime
     * @return the CaptureEndTime
     */
    public Timestamp getCaptureEndTime() {
        return getDatePropertyValue("capture_end_time");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureEndTime using the alias name CaptureEndTime
     * @param value value to set the CaptureEndTime
     */
    public void setCaptureEndTime(Timestamp value) {
        setDatePropertyValue("capture_end_time", value, false);
    }

    /**
     * Gets the attribute value for CaptureDurationSecs using the alias name CaptureDurationSecs
     * @return the CaptureDurationSecs
     */
    public Long getCaptureDurationSecs() {
        return (Long)getLongPropertyValue("capture_duration_secs");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureDurationSecs using the alias name CaptureDurationSecs
     * @param value value to set the CaptureDurationSecs
     */
    public void setCaptureDurationSecs(Long value) {
        setLongPropertyValue("capture_duration_secs", value, false);
    }

    /**
     * Gets the attribute value for StartScn using the alias name StartScn
     * @return the StartScn
     */
    public Long getStartScn() {
        return (Long)getLongPropertyValue("start_scn");
    }

    /**
     * Sets <code>value</code> as attribute value for StartScn using the alias name StartScn
     * @param value value to set the StartScn
     */
    public void setStartScn(Long value) {
        setLongPropertyValue("start_scn", value, false);
    }

    /**
     * Gets the attribute value for EndScn using the alias name EndScn
     * @return the EndScn
     */
    public Long getEndScn() {
        return (Long)getLongPropertyValue("end_scn");
    }

    /**
     * Sets <code>value</code> as attribute value for EndScn using the alias name EndScn
     * @param value value to set the EndScn
     */
    public void setEndScn(Long value) {
        setLongPropertyValue("end_scn", value, false);
    }

    /**
     * Gets the attribute value for DefaultAction using the alias name DefaultAction
     * @return the DefaultAction
     */
    public String getDefaultAction() {
        return (String)getStringPropertyValue("default_action");
    }

    /**
     * Sets <code>value</code> as attribute value for DefaultAction using the alias name DefaultAction
     * @param value value to set the DefaultAction
     */
    public void setDefaultAction(String value) {
        setStringPropertyValue("default_action", value, false);
    }

    /**
     * Gets the attribute value for FiltersUsed using the alias name FiltersUsed
     * @return the FiltersUsed
     */
    public Integer getFiltersUsed() {
        return (Integer)getIntegerPropertyValue("filters_used");
    }

    /**
     * Sets <code>value</code> as attribute value for FiltersUsed using the alias name FiltersUsed
     * @param value value to set the FiltersUsed
     */
    public void setFiltersUsed(Integer value) {
        setIntegerPropertyValue("filters_used", value, false);
    }

    /**
     * Gets the attribute value for CaptureSize using the alias name CaptureSize
     * @return the CaptureSize
     */
    public Long getCaptureSize() {
        return (Long)getLongPropertyValue("capture_size");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureSize using the alias name CaptureSize
     * @param value value to set the CaptureSize
     */
    public void setCaptureSize(Long value) {
        setLongPropertyValue("capture_size", value, false);
    }

    /**
     * Gets the attribute value for DbTime using the alias name DbTime
     * @return the DbTime
     */
    public Long getDbTime() {
        return (Long)getLongPropertyValue("dbtime");
    }

    /**
     * Sets <code>value</code> as attribute value for DbTime using the alias name DbTime
     * @param value value to set the DbTime
     */
    public void setDbTime(Long value) {
        setLongPropertyValue("dbtime", value, false);
    }

    /**
     * Gets the attribute value for DbTimeTotal using the alias name DbTimeTotal
     * @return the DbTimeTotal
     */
    public Long getDbTimeTotal() {
        return (Long)getLongPropertyValue("dbtime_total");
    }

    /**
     * Sets <code>value</code> as attribute value for DbTimeTotal using the alias name DbTimeTotal
     * @param value value to set the DbTimeTotal
     */
    public void setDbTimeTotal(Long value) {
        setLongPropertyValue("dbtime_total", value, false);
    }

    /**
     * Gets the attribute value for UserCalls using the alias name UserCalls
     * @return the UserCalls
     */
    public Long getUserCalls() {
        return (Long)getLongPropertyValue("user_calls");
    }

    /**
     * Sets <code>value</code> as attribute value for UserCalls using the alias name UserCalls
     * @param value value to set the UserCalls
     */
    public void setUserCalls(Long value) {
        setLongPropertyValue("user_calls", value, false);
    }

    /**
     * Gets the attribute value for UserCallsTotal using the alias name UserCallsTotal
     * @return the UserCallsTotal
     */
    public Long getUserCallsTotal() {
        return (Long)getLongPropertyValue("user_calls_total");
    }

    /**
     * Sets <code>value</code> as attribute value for UserCallsTotal using the alias name UserCallsTotal
     * @param value value to set the UserCallsTotal
     */
    public void setUserCallsTotal(Long value) {
        setLongPropertyValue("user_calls_total", value, false);
    }

    /**
     * Gets the attribute value for UserCallsUnreplayable using the alias name UserCallsUnreplayable
     * @return the UserCallsUnreplayable
     */
    public Long getUserCallsUnreplayable() {
        return (Long)getLongPropertyValue("user_calls_unreplayable");
    }

    /**
     * Sets <code>value</code> as attribute value for UserCallsUnreplayable using the alias name UserCallsUnreplayable
     * @param value value to set the UserCallsUnreplayable
     */
    public void setUserCallsUnreplayable(Long value) {
        setLongPropertyValue("user_calls_unreplayable", value, false);
    }

    /**
     * Gets the attribute value for Transactions using the alias name Transactions
     * @return the Transactions
     */
    public Long getTransactions() {
        return (Long)getLongPropertyValue("transactions");
    }

    /**
     * Sets <code>value</code> as attribute value for Transactions using the alias name Transactions
     * @param value value to set the Transactions
     */
    public void setTransactions(Long value) {
        setLongPropertyValue("transactions", value, false);
    }

    /**
     * Gets the attribute value for TransactionsTotal using the alias name TransactionsTotal
     * @return the TransactionsTotal
     */
    public Long getTransactionsTotal() {
        return (Long)getLongPropertyValue("transactions_total");
    }

    /**
     * Sets <code>value</code> as attribute value for TransactionsTotal using the alias name TransactionsTotal
     * @param value value to set the TransactionsTotal
     */
    public void setTransactionsTotal(Long value) {
        setLongPropertyValue("transactions_total", value, false);
    }

    /**
     * Gets the attribute value for Connects using the alias name Connects
     * @return the Connects
     */
    public Long getConnects() {
        return (Long)getLongPropertyValue("connects");
    }

    /**
     * Sets <code>value</code> as attribute value for Connects using the alias name Connects
     * @param value value to set the Connects
     */
    public void setConnects(Long value) {
        setLongPropertyValue("connects", value, false);
    }

    /**
     * Gets the attribute value for ConnectsTotal using the alias name ConnectsTotal
     * @return the ConnectsTotal
     */
    public Long getConnectsTotal() {
        return (Long)getLongPropertyValue("connects_total");
    }

    /**
     * Sets <code>value</code> as attribute value for ConnectsTotal using the alias name ConnectsTotal
     * @param value value to set the ConnectsTotal
     */
    public void setConnectsTotal(Long value) {
        setLongPropertyValue("connects_total", value, false);
    }

    /**
     * Gets the attribute value for CaptureTargetName using the alias name CaptureTargetName
     * @return the CaptureTargetName
     */
    public String getCaptureTargetName() {
        return (String)getStringPropertyValue("capture_target_name");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureTargetName using the alias name CaptureTargetName
     * @param value value to set the CaptureTargetName
     */
    public void setCaptureTargetName(String value) {
        setStringPropertyValue("capture_target_name", value, false);
    }

    /**
     * Gets the attribute value for CaptureTargetType using the alias name CaptureTargetType
     * @return the CaptureTargetType
     */
    public String getCaptureTargetType() {
        return (String)getStringPropertyValue("capture_target_type");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureTargetType using the alias name CaptureTargetType
     * @param value value to set the CaptureTargetType
     */
    public void setCaptureTargetType(String value) {
        setStringPropertyValue("capture_target_type", value, false);
    }

    /**
     * Gets the attribute value for CaptureCompositeTargetName using the alias name CaptureCompositeTargetName
     * @return the CaptureCompositeTargetName
     */
    public String getCaptureCompositeTargetName() {
        return (String)getStringPropertyValue("capture_composite_target_name");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureCompositeTargetName using the alias name CaptureCompositeTargetName
     * @param value value to set the CaptureCompositeTargetName
     */
    public void setCaptureCompositeTargetName(String value) {
        setStringPropertyValue("capture_composite_target_name", value, false);
    }

    /**
     * Gets the attribute value for CaptureCompositeTargetType using the alias name CaptureCompositeTargetType
     * @return the CaptureCompositeTargetType
     */
    public String getCaptureCompositeTargetType() {
        return (String)getStringPropertyValue("capture_composite_target_type");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureCompositeTargetType using the alias name CaptureCompositeTargetType
     * @param value value to set the CaptureCompositeTargetType
     */
    public void setCaptureCompositeTargetType(String value) {
        setStringPropertyValue("capture_composite_target_type", value, false);
    }

    /**
     * Gets the attribute value for CaptureDbTimeZone using the alias name CaptureDbTimeZone
     * @return the CaptureDbTimeZone
     */
    public String getCaptureDbTimeZone() {
        return (String)getStringPropertyValue("capture_db_time_zone");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureDbTimeZone using the alias name CaptureDbTimeZone
     * @param value value to set the CaptureDbTimeZone
     */
    public void setCaptureDbTimeZone(String value) {
        setStringPropertyValue("capture_db_time_zone", value, false);
    }

    /**
     * Gets the attribute value for CaptureAshTimeZone using the alias name CaptureAshTimeZone
     * @return the CaptureAshTimeZone
     */
    public String getCaptureAshTimeZone() {
        return (String)getStringPropertyValue("capture_ash_time_zone");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureAshTimeZone using the alias name CaptureAshTimeZone
     * @param value value to set the CaptureAshTimeZone
     */
    public void setCaptureAshTimeZone(String value) {
        setStringPropertyValue("capture_ash_time_zone", value, false);
    }

    /**
     * Gets the attribute value for RetrieveReportJobExecId using the alias name RetrieveReportJobExecId
     * @return the RetrieveReportJobExecId
     */
    public String getRetrieveReportJobExecId() {
        return (String)getStringPropertyValue("retrieve_report_job_exec_id");
    }

    /**
     * Sets <code>value</code> as attribute value for RetrieveReportJobExecId using the alias name RetrieveReportJobExecId
     * @param value value to set the RetrieveReportJobExecId
     */
    public void setRetrieveReportJobExecId(String value) {
        setStringPropertyValue("retrieve_report_job_exec_id", value, false);
    }

    /**
     * Gets the attribute value for RetrieveReportJobId using the alias name RetrieveReportJobId
     * @return the RetrieveReportJobId
     */
    public String getRetrieveReportJobId() {
        return (String)getStringPropertyValue("retrieve_report_job_id");
    }

    /**
     * Sets <code>value</code> as attribute value for RetrieveReportJobId using the alias name RetrieveReportJobId
     * @param value value to set the RetrieveReportJobId
     */
    public void setRetrieveReportJobId(String value) {
        setStringPropertyValue("retrieve_report_job_id", value, false);
    }

    /**
     * Gets the attribute value for RetrieveReportJobName using the alias name RetrieveReportJobName
     * @return the RetrieveReportJobName
     */
    public String getRetrieveReportJobName() {
        return (String)getStringPropertyValue("retrieve_report_job_name");
    }

    /**
     * Sets <code>value</code> as attribute value for RetrieveReportJobName using the alias name RetrieveReportJobName
     * @param value value to set the RetrieveReportJobName
     */
    public void setRetrieveReportJobName(String value) {
        setStringPropertyValue("retrieve_report_job_name", value, false);
    }

    /**
     * Gets the attribute value for RetrieveReportRunning using the alias name RetrieveReportRunning
     * @return the RetrieveReportRunning
     */
    public Boolean getRetrieveReportRunning() {
        return (Boolean)getBooleanPropertyValue("retrieve_report_running");
    }

    /**
     * Sets <code>value</code> as attribute value for RetrieveReportRunning using the alias name RetrieveReportRunning
     * @param value value to set the RetrieveReportRunning
     */
    public void setRetrieveReportRunning(Boolean value) {
        setBooleanPropertyValue("retrieve_report_running", value, false);
    }

    /**
     * Gets the attribute value for CaptureId using the alias name CaptureId
     * @return the CaptureId
     */
    public Long getCaptureId() {
        return (Long)getLongPropertyValue("capture_id");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureId using the alias name CaptureId
     * @param value value to set the CaptureId
     */
    public void setCaptureId(Long value) {
        setLongPropertyValue("capture_id", value, false);
    }

    /**
     * Gets the attribute value for AnalyzerReportAvailable using the alias name AnalyzerReportAvailable
     * @return the AnalyzerReportAvailable
     */
    public Boolean getAnalyzerReportAvailable() {
        // This is derived rather than stored. It is true only when some capture result row has the
        // data name "workload_analyzer_report_html". A missing or empty result iterator gives
        // false.
        RowIterator results = this.getCaptureResults();
        if (results == null) { return false; }
        // This advances the shared view-link iterator. Each call walks it from its current
        // position, and returns as soon as a match is found without resetting the iterator.
        while (results.hasNext()) {
            CaptureResultVORow row = (CaptureResultVORow)results.next();
            // The comparison is on the exact, case-sensitive data name string.
            if (row.getDataName().equals("workload_analyzer_report_html")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets <code>value</code> as attribute value for AnalyzerReportAvailable using the alias name AnalyzerReportAvailable
     * @param value value to set the AnalyzerReportAvailable
     */
    public void setAnalyzerReportAvailable(Boolean value) {
        // getAnalyzerReportAvailable ignores the stored attribute and always scans the capture
        // results, so a value set here is not what the getter reports.
        setAttributeInternal(ANALYZERREPORTAVAILABLE, value);
    }

    /**
     * Gets the attribute value for OriginalCaptureId using the alias name OriginalCaptureId
     * @return the OriginalCaptureId
     */
    public Long getOriginalCaptureId() {
        return (Long)getLongPropertyValue("original_capture_id");
    }

    /**
     * Sets <code>value</code> as attribute value for OriginalCaptureId using the alias name OriginalCaptureId
     * @param value value to set the OriginalCaptureId
     */
    public void setOriginalCaptureId(Long value) {
        setLongPropertyValue("original_capture_id", value, false);
    }

    /**
     * Gets the attribute value for EnableStsCapture using the alias name EnableStsCapture
     * @return the EnableStsCapture
     */
    public Boolean getEnableStsCapture() {
        return (Boolean)getBooleanPropertyValue("enable_sts_capture");
    }

    /**
     * Sets <code>value</code> as attribute value for EnableStsCapture using the alias name EnableStsCapture
     * @param value value to set the EnableStsCapture
     */
    public void setEnableStsCapture(Boolean value) {
        setBooleanPropertyValue("enable_sts_capture", value, false);
    }

    /**
     * Gets the attribute value for CaptureDbCredRefGuid using the alias name CaptureDbCredRefGuid
     * @return the CaptureDbCredRefGuid
     */
    public String getCaptureDbCredRefGuid() {
        return (String)getStringPropertyValue("capture_db_cred_ref_guid");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureDbCredRefGuid using the alias name CaptureDbCredRefGuid
     * @param value value to set the CaptureDbCredRefGuid
     */
    public void setCaptureDbCredRefGuid(String value) {
        setStringPropertyValue("capture_db_cred_ref_guid", value, false);
    }

    /**
     * Gets the attribute value for CaptureHostCredRefGuid using the alias name CaptureHostCredRefGuid
     * @return the CaptureHostCredRefGuid
     */
    public String getCaptureHostCredRefGuid() {
        return (String)getStringPropertyValue("capture_host_cred_ref_guid");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureHostCredRefGuid using the alias name CaptureHostCredRefGuid
     * @param value value to set the CaptureHostCredRefGuid
     */
    public void setCaptureHostCredRefGuid(String value) {
        setStringPropertyValue("capture_host_cred_ref_guid", value, false);
    }

    /**
     * Gets the attribute value for CaptureHostName using the alias name CaptureHostName
     * @return the CaptureHostName
     */
    public String getCaptureHostName() {
        return (String)getStringPropertyValue("capture_host_name");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureHostName using the alias name CaptureHostName
     * @param value value to set the CaptureHostName
     */
    public void setCaptureHostName(String value) {
        setStringPropertyValue("capture_host_name", value, false);
    }

    /**
     * Gets the attribute value for CaptureHostTmpStorageDir using the alias name CaptureHostTmpStorageDir
     * @return the CaptureHostTmpStorageDir
     */
    public String getCaptureHostTmpStorageDir() {
        return (String)getStringPropertyValue("capture_host_tmp_storage_dir");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureHostTmpStorageDir using the alias name CaptureHostTmpStorageDir
     * @param value value to set the CaptureHostTmpStorageDir
     */
    public void setCaptureHostTmpStorageDir(String value) {
        setStringPropertyValue("capture_host_tmp_storage_dir", value, false);
    }

    /**
     * Gets the attribute value for UserManagedStorage using the alias name UserManagedStorage
     * @return the UserManagedStorage
     */
    public Boolean getUserManagedStorage() {
        return (Boolean)getBooleanPropertyValue("user_managed_storage");
    }

    /**
     * Sets <code>value</code> as attribute value for UserManagedStorage using the alias name UserManagedStorage
     * @param value value to set the UserManagedStorage
     */
    public void setUserManagedStorage(Boolean value) {
        setBooleanPropertyValue("user_managed_storage", value, false);
    }

    /**
     * Gets the attribute value for CaptureScheduleStartTime using the alias name CaptureScheduleStartTime
     * @return the CaptureScheduleStartTime
     */
    public Timestamp getCaptureScheduleStartTime() {
        return getDatePropertyValue("capture_schedule_start_time");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureScheduleStartTime using the alias name CaptureScheduleStartTime
     * @param value value to set the CaptureScheduleStartTime
     */
    public void setCaptureScheduleStartTime(Timestamp value) {
        setDatePropertyValue("capture_schedule_start_time", value, false);
    }

    /**
     * Gets the attribute value for CaptureScheduleEndTime using the alias name CaptureScheduleEndTime
     * @return the CaptureScheduleEndTime
     */
    public Timestamp getCaptureScheduleEndTime() {
        return getDatePropertyValue("capture_schedule_end_time");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureScheduleEndTime using the alias name CaptureScheduleEndTime
     * @param value value to set the CaptureScheduleEndTime
     */
    public void setCaptureScheduleEndTime(Timestamp value) {
        setDatePropertyValue("capture_schedule_end_time", value, false);
    }

    /**
     * Gets the attribute value for CaptureScheduleTimeZone using the alias name CaptureScheduleTimeZone
     * @return the CaptureScheduleTimeZone
     */
    public String getCaptureScheduleTimeZone() {
        return (String)getStringPropertyValue("capture_schedule_time_zone");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureScheduleTimeZone using the alias name CaptureScheduleTimeZone
     * @param value value to set the CaptureScheduleTimeZone
     */
    public void setCaptureScheduleTimeZone(String value) {
        setStringPropertyValue("capture_schedule_time_zone", value, false);
    }

    /**
     * Gets the attribute value for ConcurrentCaptureName using the alias name ConcurrentCaptureName
     * @return the ConcurrentCaptureName
     */
    public String getConcurrentCaptureName() {
        return (String)getStringPropertyValue("concurrent_capture_name");
    }

    /**
     * Sets <code>value</code> as attribute value for ConcurrentCaptureName using the alias name ConcurrentCaptureName
     * @param value value to set the ConcurrentCaptureName
     */
    public void setConcurrentCaptureName(String value) {
        setStringPropertyValue("concurrent_capture_name", value, false);
    }

    /**
     * Gets the attribute value for CaptureJobId using the alias name CaptureJobId
     * @return the CaptureJobId
     */
    public String getCaptureJobId() {
        return (String)getStringPropertyValue("capture_job_id");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureJobId using the alias name CaptureJobId
     * @param value value to set the CaptureJobId
     */
    public void setCaptureJobId(String value) {
        setStringPropertyValue("capture_job_id", value, false);
    }

    /**
     * Gets the attribute value for CaptureJobExecId using the alias name CaptureJobExecId
     * @return the CaptureJobExecId
     */
    public String getCaptureJobExecId() {
        return (String)getStringPropertyValue("capture_job_exec_id");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureJobExecId using the alias name CaptureJobExecId
     * @param value value to set the CaptureJobExecId
     */
    public void setCaptureJobExecId(String value) {
        setStringPropertyValue("capture_job_exec_id", value, false);
    }

    /**
     * Gets the attribute value for CaptureJobName using the alias name CaptureJobName
     * @return the CaptureJobName
     */
    public String getCaptureJobName() {
        return (String)getStringPropertyValue("capture_job_name");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureJobName using the alias name CaptureJobName
     * @param value value to set the CaptureJobName
     */
    public void setCaptureJobName(String value) {
        setStringPropertyValue("capture_job_name", value, false);
    }

    /**
     * Gets the attribute value for ExportAwrScheduleStartTime using the alias name ExportAwrScheduleStartTime
     * @return the ExportAwrScheduleStartTime
     */
    public Timestamp getExportAwrScheduleStartTime() {
        return getDatePropertyValue("export_awr_schedule_start_time");
    }

    /**
     * Sets <code>value</code> as attribute value for ExportAwrScheduleStartTime using the alias name ExportAwrScheduleStartTime
     * @param value value to set the ExportAwrScheduleStartTime
     */
    public void setExportAwrScheduleStartTime(Timestamp value) {
        setDatePropertyValue("export_awr_schedule_start_time", value, false);
    }

    /**
     * Gets the attribute value for ExportAwrScheduleTimeZone using the alias name ExportAwrScheduleTimeZone
     * @return the ExportAwrScheduleTimeZone
     */
    public String getExportAwrScheduleTimeZone() {
        return (String)getStringPropertyValue("export_awr_schedule_time_zone");
    }

    /**
     * Sets <code>value</code> as attribute value for ExportAwrScheduleTimeZone using the alias name ExportAwrScheduleTimeZone
     * @param value value to set the ExportAwrScheduleTimeZone
     */
    public void setExportAwrScheduleTimeZone(String value) {
        setStringPropertyValue("export_awr_schedule_time_zone", value, false);
    }

    /**
     * Gets the attribute value for ExtStorageHostName using the alias name ExtStorageHostName
     * @return the ExtStorageHostName
     */
    public String getExtStorageHostName() {
        return (String)getStringPropertyValue("ext_storage_host_name");
    }

    /**
     * Sets <code>value</code> as attribute value for ExtStorageHostName using the alias name ExtStorageHostName
     * @param value value to set the ExtStorageHostName
     */
    public void setExtStorageHostName(String value) {
        setStringPropertyValue("ext_storage_host_name", value, false);
    }

    /**
     * Gets the attribute value for ExtStorageHostDir using the alias name ExtStorageHostDir
     * @return the ExtStorageHostDir
     */
    public String getExtStorageHostDir() {
        return (String)getStringPropertyValue("ext_storage_host_dir");
    }

    /**
     * Sets <code>value</code> as attribute value for ExtStorageHostDir using the alias name ExtStorageHostDir
     * @param value value to set the ExtStorageHostDir
     */
    public void setExtStorageHostDir(String value) {
        setStringPropertyValue("ext_storage_host_dir", value, false);
    }

    /**
     * Gets the attribute value for ExtStorageHostCredRefGuid using the alias name ExtStorageHostCredRefGuid
     * @return the ExtStorageHostCredRefGuid
     */
    public String getExtStorageHostCredRefGuid() {
        return (String)getStringPropertyValue("ext_storage_host_cred_ref_guid");
    }

    /**
     * Sets <code>value</code> as attribute value for ExtStorageHostCredRefGuid using the alias name ExtStorageHostCredRefGuid
     * @param value value to set the ExtStorageHostCredRefGuid
     */
    public void setExtStorageHostCredRefGuid(String value) {
        setStringPropertyValue("ext_storage_host_cred_ref_guid", value, false);
    }

    /**
     * Gets the attribute value for UserManagedStorageHostName using the alias name UserManagedStorageHostName
     * @return the UserManagedStorageHostName
     */
    public String getUserManagedStorageHostName() {
        return (String)getStringPropertyValue("user_managed_storage_host_name");
    }

    /**
     * Sets <code>value</code> as attribute value for UserManagedStorageHostName using the alias name UserManagedStorageHostName
     * @param value value to set the UserManagedStorageHostName
     */
    public void setUserManagedStorageHostName(String value) {
        setStringPropertyValue("user_managed_storage_host_name", value, false);
    }

    /**
     * Gets the attribute value for UserManagedStorageHostDir using the alias name UserManagedStorageHostDir
     * @return the UserManagedStorageHostDir
     */
    public String getUserManagedStorageHostDir() {
        return (String)getStringPropertyValue("user_managed_storage_host_dir");
    }

    /**
     * Sets <code>value</code> as attribute value for UserManagedStorageHostDir using the alias name UserManagedStorageHostDir
     * @param value value to set the UserManagedStorageHostDir
     */
    public void setUserManagedStorageHostDir(String value) {
        setStringPropertyValue("user_managed_storage_host_dir", value, false);
    }

    /**
     * Gets the attribute value for CurrentStorageHost using the alias name CurrentStorageHost
     * @return the CurrentStorageHost
     */
    public String getCurrentStorageHost() {
        // A non-empty user-managed host name takes precedence. Otherwise the external storage host
        // name is returned, even if it is null or empty.
        String storageHost = this.getUserManagedStorageHostName();
        if (storageHost != null && !storageHost.isEmpty()) {
            return storageHost;
        }
        return this.getExtStorageHostName();
    }

    /**
     * Sets <code>value</code> as attribute value for CurrentStorageHost using the alias name CurrentStorageHost
     * @param value value to set the CurrentStorageHost
     */
    public void setCurrentStorageHost(String value) {
        // The getter always recomputes this value from the storage fields, so a value stored here
        // is not what getCurrentStorageHost returns.
        setAttributeInternal(CURRENTSTORAGEHOST, value);
    }

    /**
     * Gets the attribute value for CurrentStorageLocation using the alias name CurrentStorageLocation
     * @return the CurrentStorageLocation
     */
    public String getCurrentStorageLocation() {
        // A user-managed host directory, when set and non-empty, is returned as is, without the
        // workload-specific suffix that the external directory gets below.
        String storageLocation = this.getUserManagedStorageHostDir();
        if (storageLocation != null && !storageLocation.isEmpty()) {
            return storageLocation;
        }
        // This is used only when no user-managed directory is set. The external directory is
        // extended with a per-workload suffix built from the row's id, and the separator style is
        // detected from the directory itself.
        storageLocation = this.getExtStorageHostDir();
        if (storageLocation != null && !storageLocation.isEmpty()) {
            Boolean userManagedStorage = this.getUserManagedStorage();
            String separator = this.getSeparatorByPath(storageLocation);
            // The id is narrowed with intValue, so only the int part of the value is used in the
            // path.
            String workloadId = String.valueOf(this.getId().intValue());
            // A null UserManagedStorage flag counts as false and takes the processed_workload
            // branch. Example: ext dir "/u01/ws" with id 42 and flag true gives
            // "/u01/ws/<type>_<name>_42". With the flag false or null it gives
            // "/u01/ws/42/processed_workload/db_tier_workload".
            if (userManagedStorage != null && userManagedStorage) {
                return storageLocation + separator + this.getType() + "_" + this.getName() + "_" + workloadId;
            } else {
                return storageLocation + separator + workloadId + separator + "processed_workload" + separator +
                                   "db_tier_workload";
            }
        }
        // Here the external directory is null or empty, and that value is returned unchanged, so
        // callers can receive either null or "".
        return storageLocation;
    }

    /**
     * Sets <code>value</code> as attribute value for CurrentStorageLocation using the alias name CurrentStorageLocation
     * @param value value to set the CurrentStorageLocation
     */
    public void setCurrentStorageLocation(String value) {
        // getCurrentStorageLocation derives its result from other fields and does not read the
        // attribute set here.
        setAttributeInternal(CURRENTSTORAGELOCATION, value);
    }

    /**
     * Gets the attribute value for CurrentStorageRootLocation using the alias name CurrentStorageRootLocation
     * @return the CurrentStorageRootLocation
     */
    public String getCurrentStorageRootLocation() {
        // This uses the same precedence as getCurrentStorageHost, but returns the bare root
        // directory without the per-workload suffix that getCurrentStorageLocation adds.
        String storageLocation = this.getUserManagedStorageHostDir();
        if (storageLocation != null && !storageLocation.isEmpty()) {
            return storageLocation;
        }
        return this.getExtStorageHostDir();
    }

    /**
     * Sets <code>value</code> as attribute value for CurrentStorageRootLocation using the alias name CurrentStorageRootLocation
     * @param value value to set the CurrentStorageRootLocation
     */
    public void setCurrentStorageRootLocation(String value) {
        // getCurrentStorageRootLocation derives its result from other fields and does not read the
        // attribute set here.
        setAttributeInternal(CURRENTSTORAGEROOTLOCATION, value);
    }

    /**
     * Gets the attribute value for CaptureFilters using the alias name CaptureFilters
     * @return the CaptureFilters
     */
    public oracle.jbo.domain.ClobDomain getCaptureFilters() {
        // CLOB-valued properties are returned as ClobDomain. The EnumAttributes put casts to
        // ClobDomain, so other types passed by index fail with ClassCastException.
        return getClobPropertyValue("capture_filters");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureFilters using the alias name CaptureFilters
     * @param value value to set the CaptureFilters
     */
    public void setCaptureFilters(oracle.jbo.domain.ClobDomain value) {
        setClobPropertyValue("capture_filters", value, false);
    }

    /**
     * Gets the attribute value for PreprocessJobExecId using the alias name PreprocessJobExecId
     * @return the PreprocessJobExecId
     */
    public String getPreprocessJobExecId() {
        return (String)getStringPropertyValue("preprocess_job_exec_id");
    }

    /**
     * Sets <code>value</code> as attribute value for PreprocessJobExecId using the alias name PreprocessJobExecId
     * @param value value to set the PreprocessJobExecId
     */
    public void setPreprocessJobExecId(String value) {
        setStringPropertyValue("preprocess_job_exec_id", value, false);
    }

    /**
     * Gets the attribute value for PreprocessJobName using the alias name PreprocessJobName
     * @return the PreprocessJobName
     */
    public String getPreprocessJobName() {
        return (String)getStringPropertyValue("preprocess_job_name");
    }

    /**
     * Sets <code>value</code> as attribute value for PreprocessJobName using the alias name PreprocessJobName
     * @param value value to set the PreprocessJobName
     */
    public void setPreprocessJobName(String value) {
        setStringPropertyValue("preprocess_job_name", value, false);
    }

    /**
     * Gets the attribute value for PreprocessScheduleStartTime using the alias name PreprocessScheduleStartTime
     * @return the PreprocessScheduleStartTime
     */
    public Timestamp getPreprocessScheduleStartTime() {
        return getDatePropertyValue("preprocess_schedule_start_time");
    }

    /**
     * Sets <code>value</code> as attribute value for PreprocessScheduleStartTime using the alias name PreprocessScheduleStartTime
     * @param value value to set the PreprocessScheduleStartTime
     */
    public void setPreprocessScheduleStartTime(Timestamp value) {
        setDatePropertyValue("preprocess_schedule_start_time", value, false);
    }

    /**
     * Gets the attribute value for PreprocessScheduleTimeZone using the alias name PreprocessScheduleTimeZone
     * @return the PreprocessScheduleTimeZone
     */
    public String getPreprocessScheduleTimeZone() {
        // This getter and its setter use the same property key, so values round-trip between them.
        // Another component reading this property under a different spelling would not see them.
        return (String)getStringPropertyValue("preporcess_schedule_time_zone");
    }

    /**
     * Sets <code>value</code> as attribute value for PreprocessScheduleTimeZone using the alias name PreprocessScheduleTimeZone
     * @param value value to set the PreprocessScheduleTimeZone
     */
    public void setPreprocessScheduleTimeZone(String value) {
        setStringPropertyValue("preporcess_schedule_time_zone", value, false);
    }

    /**
     * Gets the attribute value for OriginalCaptureName using the alias name OriginalCaptureName
     * @return the OriginalCaptureName
     */
    public String getOriginalCaptureName() {
        return (String)getStringPropertyValue("original_capture_name");
    }

    /**
     * Sets <code>value</code> as attribute value for OriginalCaptureName using the alias name OriginalCaptureName
     * @param value value to set the OriginalCaptureName
     */
    public void setOriginalCaptureName(String value) {
        setStringPropertyValue("original_capture_name", value, false);
    }

    /**
     * Gets the attribute value for SubsetJobId using the alias name SubsetJobId
     * @return the SubsetJobId
     */
    public String getSubsetJobId() {
        return (String)getStringPropertyValue("subset_job_id");
    }

    /**
     * Sets <code>value</code> as attribute value for SubsetJobId using the alias name SubsetJobId
     * @param value value to set the SubsetJobId
     */
    public void setSubsetJobId(String value) {
        setStringPropertyValue("subset_job_id", value, false);
    }

    /**
     * Gets the attribute value for SubsetJobName using the alias name SubsetJobName
     * @return the SubsetJobName
     */
    public String getSubsetJobName() {
        return (String)getStringPropertyValue("subset_job_name");
    }

    /**
     * Sets <code>value</code> as attribute value for SubsetJobName using the alias name SubsetJobName
     * @param value value to set the SubsetJobName
     */
    public void setSubsetJobName(String value) {
        setStringPropertyValue("subset_job_name", value, false);
    }

    /**
     * Gets the attribute value for SubsetJobExecId using the alias name SubsetJobExecId
     * @return the SubsetJobExecId
     */
    public String getSubsetJobExecId() {
        return (String)getStringPropertyValue("subset_job_exec_id");
    }

    /**
     * Sets <code>value</code> as attribute value for SubsetJobExecId using the alias name SubsetJobExecId
     * @param value value to set the SubsetJobExecId
     */
    public void setSubsetJobExecId(String value) {
        setStringPropertyValue("subset_job_exec_id", value, false);
    }

    /**
     * Gets the attribute value for SubsetFilters using the alias name SubsetFilters
     * @return the SubsetFilters
     */
    public oracle.jbo.domain.ClobDomain getSubsetFilters() {
        return getClobPropertyValue("subset_filters");
    }

    /**
     * Sets <code>value</code> as attribute value for SubsetFilters using the alias name SubsetFilters
     * @param value value to set the SubsetFilters
     */
    public void setSubsetFilters(oracle.jbo.domain.ClobDomain value) {
        setClobPropertyValue("subset_filters", value, false);
    }

    /**
     * Gets the attribute value for SubsetFilterStartTime using the alias name SubsetFilterStartTime
     * @return the SubsetFilterStartTime
     */
    public Timestamp getSubsetFilterStartTime() {
        return getDatePropertyValue("subset_filter_start_time");
    }

    /**
     * Sets <code>value</code> as attribute value for SubsetFilterStartTime using the alias name SubsetFilterStartTime
     * @param value value to set the SubsetFilterStartTime
     */
    public void setSubsetFilterStartTime(Timestamp value) {
        setDatePropertyValue("subset_filter_start_time", value, false);
    }

    /**
     * Gets the attribute value for SubsetFilterEndTime using the alias name SubsetFilterEndTime
     * @return the SubsetFilterEndTime
     */
    public Timestamp getSubsetFilterEndTime() {
        return getDatePropertyValue("subset_filter_end_time");
    }

    /**
     * Sets <code>value</code> as attribute value for SubsetFilterEndTime using the alias name SubsetFilterEndTime
     * @param value value to set the SubsetFilterEndTime
     */
    public void setSubsetFilterEndTime(Timestamp value) {
        setDatePropertyValue("subset_filter_end_time", value, false);
    }

    /**
     * Gets the attribute value for SubsetScheduleStartTime using the alias name SubsetScheduleStartTime
     * @return the SubsetScheduleStartTime
     */
    public Timestamp getSubsetScheduleStartTime() {
        return getDatePropertyValue("subset_schedule_start_time");
    }

    /**
     * Sets <code>value</code> as attribute value for SubsetScheduleStartTime using the alias name SubsetScheduleStartTime
     * @param value value to set the SubsetScheduleStartTime
     */
    public void setSubsetScheduleStartTime(Timestamp value) {
        setDatePropertyValue("subset_schedule_start_time", value, false);
    }

    /**
     * Gets the attribute value for SubsetScheduleTimeZone using the alias name SubsetScheduleTimeZone
     * @return the SubsetScheduleTimeZone
     */
    public String getSubsetScheduleTimeZone() {
        return (String)getStringPropertyValue("subset_schedule_time_zone");
    }

    /**
     * Sets <code>value</code> as attribute value for SubsetScheduleTimeZone using the alias name SubsetScheduleTimeZone
     * @param value value to set the SubsetScheduleTimeZone
     */
    public void setSubsetScheduleTimeZone(String value) {
        setStringPropertyValue("subset_schedule_time_zone", value, false);
    }

    /**
     * Gets the attribute value for PreprocessJobId using the alias name PreprocessJobId
     * @return the PreprocessJobId
     */
    public String getPreprocessJobId() {
        return (String)getStringPropertyValue("preprocess_job_id");
    }

    /**
     * Sets <code>value</code> as attribute value for PreprocessJobId using the alias name PreprocessJobId
     * @param value value to set the PreprocessJobId
     */
    public void setPreprocessJobId(String value) {
        setStringPropertyValue("preprocess_job_id", value, false);
    }

    /**
     * Gets the attribute value for AllFilterValues using the alias name AllFilterValues
     * @return the AllFilterValues
     */
    public oracle.jbo.domain.ClobDomain getAllFilterValues() {
        return getClobPropertyValue("all_filter_values");
    }

    /**
     * Sets <code>value</code> as attribute value for AllFilterValues using the alias name AllFilterValues
     * @param value value to set the AllFilterValues
     */
    public void setAllFilterValues(oracle.jbo.domain.ClobDomain value) {
        setClobPropertyValue("all_filter_values", value, false);
    }

    /**
     * Gets the attribute value for CaptureScheduleStartType using the alias name CaptureScheduleStartType
     * @return the CaptureScheduleStartType
     */
    public Integer getCaptureScheduleStartType() {
        return (Integer)getIntegerPropertyValue("capture_schedule_start_type");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureScheduleStartType using the alias name CaptureScheduleStartType
     * @param value value to set the CaptureScheduleStartType
     */
    public void setCaptureScheduleStartType(Integer value) {
        setIntegerPropertyValue("capture_schedule_start_type", value, false);
    }

    /**
     * Gets the attribute value for CaptureScheduleStopType using the alias name CaptureScheduleStopType
     * @return the CaptureScheduleStopType
     */
    public Integer getCaptureScheduleStopType() {
        return (Integer)getIntegerPropertyValue("capture_schedule_stop_type");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureScheduleStopType using the alias name CaptureScheduleStopType
     * @param value value to set the CaptureScheduleStopType
     */
    public void setCaptureScheduleStopType(Integer value) {
        setIntegerPropertyValue("capture_schedule_stop_type", value, false);
    }

    /**
     * Gets the attribute value for ExportAwrScheduleStartType using the alias name ExportAwrScheduleStartType
     * @return the ExportAwrScheduleStartType
     */
    public Integer getExportAwrScheduleStartType() {
        return (Integer)getIntegerPropertyValue("export_awr_schedule_start_type");
    }

    /**
     * Sets <code>value</code> as attribute value for ExportAwrScheduleStartType using the alias name ExportAwrScheduleStartType
     * @param value value to set the ExportAwrScheduleStartType
     */
    public void setExportAwrScheduleStartType(Integer value) {
        setIntegerPropertyValue("export_awr_schedule_start_type", value, false);
    }

    /**
     * Gets the attribute value for ExportAwrScheduleStopType using the alias name ExportAwrScheduleStopType
     * @return the ExportAwrScheduleStopType
     */
    public Integer getExportAwrScheduleStopType() {
        return (Integer)getIntegerPropertyValue("export_awr_schedule_stop_type");
    }

    /**
     * Sets <code>value</code> as attribute value for ExportAwrScheduleStopType using the alias name ExportAwrScheduleStopType
     * @param value value to set the ExportAwrScheduleStopType
     */
    public void setExportAwrScheduleStopType(Integer value) {
        setIntegerPropertyValue("export_awr_schedule_stop_type", value, false);
    }

    /**
     * Gets the attribute value for ConcurrentCaptureDescription using the alias name ConcurrentCaptureDescription
     * @return the ConcurrentCaptureDescription
     */
    public String getConcurrentCaptureDescription() {
        return (String)getStringPropertyValue("concurrent_capture_description");
    }

    /**
     * Sets <code>value</code> as attribute value for ConcurrentCaptureDescription using the alias name ConcurrentCaptureDescription
     * @param value value to set the ConcurrentCaptureDescription
     */
    public void setConcurrentCaptureDescription(String value) {
        setStringPropertyValue("concurrent_capture_description", value, false);
    }

    /**
     * Gets the attribute value for CaptureManuallyStopped using the alias name CaptureManuallyStopped
     * @return the CaptureManuallyStopped
     */
    public Boolean getCaptureManuallyStopped() {
        return (Boolean)getBooleanPropertyValue("capture_manually_stopped");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureManuallyStopped using the alias name CaptureManuallyStopped
     * @param value value to set the CaptureManuallyStopped
     */
    public void setCaptureManuallyStopped(Boolean value) {
        setBooleanPropertyValue("capture_manually_stopped", value, false);
    }

    /**
     * Gets the attribute value for FilterMode using the alias name FilterMode
     * @return the FilterMode
     */
    public String getFilterMode() {
        return (String)getStringPropertyValue("filter_mode");
    }

    /**
     * Sets <code>value</code> as attribute value for FilterMode using the alias name FilterMode
     * @param value value to set the FilterMode
     */
    public void setFilterMode(String value) {
        setStringPropertyValue("filter_mode", value, false);
    }

    /**
     * Gets the view link accessor <code>RowIterator</code> DbReplayTask.
     * @return the view link accessor RowIterator
     */
    public RowIterator getDbReplayTask() {
        // This returns the row iterator for the DbReplayTask view link. The value comes from the
        // framework slot at that index.
        return (RowIterator)getAttributeInternal(DBREPLAYTASK);
    }

    /**
     * Gets the view link accessor <code>RowIterator</code> CaptureResults.
     * @return the view link accessor RowIterator
     */
    public RowIterator getCaptureResults() {
        // getAnalyzerReportAvailable scans this iterator, so its position is shared with that
        // method.
        return (RowIterator)getAttributeInternal(CAPTURERESULTS);
    }

    /**
     * Gets the view link accessor <code>RowIterator</code> CaptureJobIssue.
     * @return the view link accessor RowIterator
     */
    public RowIterator getCaptureJobIssue() {
        return (RowIterator)getAttributeInternal(CAPTUREJOBISSUE);
    }

    /**
     * Gets the view link accessor <code>RowIterator</code> CaptureAshChart.
     * @return the view link accessor RowIterator
     */
    public RowIterator getCaptureAshChart() {
        return (RowIterator)getAttributeInternal(CAPTUREASHCHART);
    }

    /**
     * Gets the attribute value for CaptureErrors using the alias name CaptureErrors
     * @return the CaptureErrors
     */
    public Integer getCaptureErrors() {
        return (Integer)getIntegerPropertyValue("capture_errors");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureErrors using the alias name CaptureErrors
     * @param value value to set the CaptureErrors
     */
    public void setCaptureErrors(Integer value) {
        setIntegerPropertyValue("capture_errors", value, false);
    }

    /**
     * Gets the attribute value for AwrDbid using the alias name AwrDbid
     * @return the AwrDbid
     */
    public Long getAwrDbid() {
        return (Long)getLongPropertyValue("awr_dbid");
    }

    /**
     * Sets <code>value</code> as attribute value for AwrDbid using the alias name AwrDbid
     * @param value value to set the AwrDbid
     */
    public void setAwrDbid(Long value) {
        setLongPropertyValue("awr_dbid", value, false);
    }

    /**
     * Gets the attribute value for AwrBeginSnap using the alias name AwrBeginSnap
     * @return the AwrBeginSnap
     */
    public Integer getAwrBeginSnap() {
        return (Integer)getIntegerPropertyValue("awr_begin_snap");
    }

    /**
     * Sets <code>value</code> as attribute value for AwrBeginSnap using the alias name AwrBeginSnap
     * @param value value to set the AwrBeginSnap
     */
    public void setAwrBeginSnap(Integer value) {
        setIntegerPropertyValue("awr_begin_snap", value, false);
    }

    /**
     * Gets the attribute value for AwrEndSnap using the alias name AwrEndSnap
     * @return the AwrEndSnap
     */
    public Integer getAwrEndSnap() {
        return (Integer)getIntegerPropertyValue("awr_end_snap");
    }

    /**
     * Sets <code>value</code> as attribute value for AwrEndSnap using the alias name AwrEndSnap
     * @param value value to set the AwrEndSnap
     */
    public void setAwrEndSnap(Integer value) {
        setIntegerPropertyValue("awr_end_snap", value, false);
    }

    /**
     * Gets the attribute value for CaptureErrorCode using the alias name CaptureErrorCode
     * @return the CaptureErrorCode
     */
    public Integer getCaptureErrorCode() {
        return (Integer)getIntegerPropertyValue("capture_error_code");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureErrorCode using the alias name CaptureErrorCode
     * @param value value to set the CaptureErrorCode
     */
    public void setCaptureErrorCode(Integer value) {
        setIntegerPropertyValue("capture_error_code", value, false);
    }

    /**
     * Gets the attribute value for CaptureErrorMessage using the alias name CaptureErrorMessage
     * @return the CaptureErrorMessage
     */
    public String getCaptureErrorMessage() {
        return (String)getStringPropertyValue("capture_error_message");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureErrorMessage using the alias name CaptureErrorMessage
     * @param value value to set the CaptureErrorMessage
     */
    public void setCaptureErrorMessage(String value) {
        setStringPropertyValue("capture_error_message", value, false);
    }

    /**
     * Gets the attribute value for CaptureDirPath using the alias name CaptureDirPath
     * @return the CaptureDirPath
     */
    public String getCaptureDirPath() {
        return (String)getStringPropertyValue("capture_dir_path");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureDirPath using the alias name CaptureDirPath
     * @param value value to set the CaptureDirPath
     */
    public void setCaptureDirPath(String value) {
        setStringPropertyValue("capture_dir_path", value, false);
    }

    /**
     * Gets the attribute value for CaptureDirPathShared using the alias name CaptureDirPathShared
     * @return the CaptureDirPathShared
     */
    public String getCaptureDirPathShared() {
        return (String)getStringPropertyValue("capture_dir_path_shared");
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureDirPathShared using the alias name CaptureDirPathShared
     * @param value value to set the CaptureDirPathShared
     */
    public void setCaptureDirPathShared(String value) {
        setStringPropertyValue("capture_dir_path_shared", value, false);
    }

    /**
     * Gets the attribute value for SqlsetOwner using the alias name SqlsetOwner
     * @return the SqlsetOwner
     */
    public String getSqlsetOwner() {
        return (String)getStringPropertyValue("sqlset_owner");
    }

    /**
     * Sets <code>value</code> as attribute value for SqlsetOwner using the alias name SqlsetOwner
     * @param value value to set the SqlsetOwner
     */
    public void setSqlsetOwner(String value) {
        setStringPropertyValue("sqlset_owner", value, false);
    }

    /**
     * Gets the attribute value for SqlsetName using the alias name SqlsetName
     * @return the SqlsetName
     */
    public String getSqlsetName() {
        return (String)getStringPropertyValue("sqlset_name");
    }

    /**
     * Sets <code>value</code> as attribute value for SqlsetName using the alias name SqlsetName
     * @param value value to set the SqlsetName
     */
    public void setSqlsetName(String value) {
        setStringPropertyValue("sqlset_name", value, false);
    }

    /**
     * Gets the attribute value for CaptureStartTimeByAshTZ using the alias name CaptureStartTimeByAshTZ
     * @return the CaptureStartTimeByAshTZ
     */
    public Timestamp getCaptureStartTimeByAshTZ() {
        // The capture start time is stored in the capture database's zone and is shifted into the
        // ASH zone here. A null start time or zone string makes convertTimeWithTZ throw.
        Timestamp startTimeByAshTZ =
            this.convertTimeWithTZ(this.getCaptureStartTime(),
                                   this.getCaptureDbTimeZone(), this.getCaptureAshTimeZone());
        return startTimeByAshTZ;
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureStartTimeByAshTZ using the alias name CaptureStartTimeByAshTZ
     * @param value value to set the CaptureStartTimeByAshTZ
     */
    public void setCaptureStartTimeByAshTZ(Timestamp value) {
        // The getter always recomputes from CaptureStartTime and the two zone fields, so a value
        // stored here is not what the getter returns.
        setAttributeInternal(CAPTURESTARTTIMEBYASHTZ, value);
    }

    /**
     * Gets the attribute value for CaptureEndTimeByAshTZ using the alias name CaptureEndTimeByAshTZ
     * @return the CaptureEndTimeByAshTZ
     */
    public Timestamp getCaptureEndTimeByAshTZ() {
        // This mirrors getCaptureStartTimeByAshTZ for the end time. A capture with no end time yet
        // makes convertTimeWithTZ throw.
        Timestamp endTimeByAshTZ =
            this.convertTimeWithTZ(this.getCaptureEndTime(),
                                   this.getCaptureDbTimeZone(), this.getCaptureAshTimeZone());
        return endTimeByAshTZ;
    }

    /**
     * Sets <code>value</code> as attribute value for CaptureEndTimeByAshTZ using the alias name CaptureEndTimeByAshTZ
     * @param value value to set the CaptureEndTimeByAshTZ
     */
    public void setCaptureEndTimeByAshTZ(Timestamp value) {
        // The getter always recomputes from CaptureEndTime and the two zone fields, so a value
        // stored here is not what the getter returns.
        setAttributeInternal(CAPTUREENDTIMEBYASHTZ, value);
    }

    /**
     * Gets the attribute value for BeginIncompleteCall using the alias name BeginIncompleteCall
     * @return the BeginIncompleteCall
     */
    public Boolean getBeginIncompleteCall() {
        return (Boolean)getBooleanPropertyValue("begin_incomplete_call");
    }

    /**
     * Sets <code>value</code> as attribute value for BeginIncompleteCall using the alias name BeginIncompleteCall
     * @param value value to set the BeginIncompleteCall
     */
    public void setBeginIncompleteCall(Boolean value) {
        setBooleanPropertyValue("begin_incomplete_call", value, false);
    }

    /**
     * Gets the attribute value for EndIncompleteCall using the alias name EndIncompleteCall
     * @return the EndIncompleteCall
     */
    public Boolean getEndIncompleteCall() {
        return (Boolean)getBooleanPropertyValue("end_incomplete_call");
    }

    /**
     * Sets <code>value</code> as attribute value for EndIncompleteCall using the alias name EndIncompleteCall
     * @param value value to set the EndIncompleteCall
     */
    public void setEndIncompleteCall(Boolean value) {
        setBooleanPropertyValue("end_incomplete_call", value, false);
    }

    /**
     * Gets the attribute value for ImportSource using the alias name ImportSource
     * @return the ImportSource
     */
    public String getImportSource() {
        return (String)getStringPropertyValue("import_source");
    }

    /**
     * Sets <code>value</code> as attribute value for ImportSource using the alias name ImportSource
     * @param value value to set the ImportSource
     */
    public void setImportSource(String value) {
        setStringPropertyValue("import_source", value, false);
    }

    /**
     * Gets the attribute value for ImportDatabaseVersion using the alias name ImportDatabaseVersion
     * @return the ImportDatabaseVersion
     */
    public String getImportDatabaseVersion() {
        return (String)getStringPropertyValue("import_database_version");
    }

    /**
     * Sets <code>value</code> as attribute value for ImportDatabaseVersion using the alias name ImportDatabaseVersion
     * @param value value to set the ImportDatabaseVersion
     */
    public void setImportDatabaseVersion(String value) {
        setStringPropertyValue("import_database_version", value, false);
    }

    /**
     * Gets the attribute value for ImportWorkloadLocation using the alias name ImportWorkloadLocation
     * @return the ImportWorkloadLocation
     */
    public String getImportWorkloadLocation() {
        return (String)getStringPropertyValue("import_workload_location");
    }

    /**
     * Sets <code>value</code> as attribute value for ImportWorkloadLocation using the alias name ImportWorkloadLocation
     * @param value value to set the ImportWorkloadLocation
     */
    public void setImportWorkloadLocation(String value) {
        setStringPropertyValue("import_workload_location", value, false);
    }

    /**
     * Gets the attribute value for ImportLocationConsolidated using the alias name ImportLocationConsolidated
     * @return the ImportLocationConsolidated
     */
    public Boolean getImportLocationConsolidated() {
        return (Boolean)getBooleanPropertyValue("import_location_consolidated");
    }

    /**
     * Sets <code>value</code> as attribute value for ImportLocationConsolidated using the alias name ImportLocationConsolidated
     * @param value value to set the ImportLocationConsolidated
     */
    public void setImportLocationConsolidated(Boolean value) {
        setBooleanPropertyValue("import_location_consolidated", value, false);
    }

    /**
     * Gets the attribute value for ImportPostCaptureAwrExport using the alias name ImportPostCaptureAwrExport
     * @return the ImportPostCaptureAwrExport
     */
    public Boolean getImportPostCaptureAwrExport() {
        return (Boolean)getBooleanPropertyValue("import_post_capture_awr_export");
    }

    /**
     * Sets <code>value</code> as attribute value for ImportPostCaptureAwrExport using the alias name ImportPostCaptureAwrExport
     * @param value value to set the ImportPostCaptureAwrExport
     */
    public void setImportPostCaptureAwrExport(Boolean value) {
        setBooleanPropertyValue("import_post_capture_awr_export", value, false);
    }

    /**
     * Gets the attribute value for ImportReplayTaskName using the alias name ImportReplayTaskName
     * @return the ImportReplayTaskName
     */
    public String getImportReplayTaskName() {
        return (String)getStringPropertyValue("import_replay_task_name");
    }

    /**
     * Sets <code>value</code> as attribute value for ImportReplayTaskName using the alias name ImportReplayTaskName
     * @param value value to set the ImportReplayTaskName
     */
    public void setImportReplayTaskName(String value) {
        setStringPropertyValue("import_replay_task_name", value, false);
    }

    /**
     * Gets the attribute value for ImportWorkloads using the alias name ImportWorkloads
     * @return the ImportWorkloads
     */
    public oracle.jbo.domain.ClobDomain getImportWorkloads() {
        return getClobPropertyValue("import_workloads");
    }

    /**
     * Sets <code>value</code> as attribute value for ImportWorkloads using the alias name ImportWorkloads
     * @param value value to set the ImportWorkloads
     */
    public void setImportWorkloads(oracle.jbo.domain.ClobDomain value) {
        setClobPropertyValue("import_workloads", value, false);
    }

    /**
     * Gets the attribute value for ImportReplays using the alias name ImportReplays
     * @return the ImportReplays
     */
    public oracle.jbo.domain.ClobDomain getImportReplays() {
        return getClobPropertyValue("import_replays");
    }

    /**
     * Sets <code>value</code> as attribute value for ImportReplays using the alias name ImportReplays
     * @param value value to set the ImportReplays
     */
    public void setImportReplays(oracle.jbo.domain.ClobDomain value) {
        setClobPropertyValue("import_replays", value, false);
    }

    /**
     * Gets the attribute value for ImportJobId using the alias name ImportJobId
     * @return the ImportJobId
     */
    public String getImportJobId() {
        return (String)getStringPropertyValue("import_job_id");
    }

    /**
     * Sets <code>value</code> as attribute value for ImportJobId using the alias name ImportJobId
     * @param value value to set the ImportJobId
     */
    public void setImportJobId(String value) {
        setStringPropertyValue("import_job_id", value, false);
    }

    /**
     * Gets the attribute value for ImportJobExecId using the alias name ImportJobExecId
     * @return the ImportJobExecId
     */
    public String getImportJobExecId() {
        return (String)getStringPropertyValue("import_job_exec_id");
    }

    /**
     * Sets <code>value</code> as attribute value for ImportJobExecId using the alias name ImportJobExecId
     * @param value value to set the ImportJobExecId
     */
    public void setImportJobExecId(String value) {
        setStringPropertyValue("import_job_exec_id", value, false);
    }

    /**
     * Gets the attribute value for ImportJobName using the alias name ImportJobName
     * @return the ImportJobName
     */
    public String getImportJobName() {
        return (String)getStringPropertyValue("import_job_name");
    }

    /**
     * Sets <code>value</code> as attribute value for ImportJobName using the alias name ImportJobName
     * @param value value to set the ImportJobName
     */
    public void setImportJobName(String value) {
        setStringPropertyValue("import_job_name", value, false);
    }

    /**
     * Gets the attribute value for CapturedConnections using the alias name CapturedConnections
     * @return the CapturedConnections
     */
    public oracle.jbo.domain.ClobDomain getCapturedConnections() {
        return getClobPropertyValue("captured_connections");
    }

    /**
     * Sets <code>value</code> as attribute value for CapturedConnections using the alias name CapturedConnections
     * @param value value to set the CapturedConnections
     */
    public void setCapturedConnections(oracle.jbo.domain.ClobDomain value) {
        setClobPropertyValue("captured_connections", value, false);
    }

    /**
     * Gets the attribute value for ReplayCalibrationEstimate using the alias name ReplayCalibrationEstimate
     * @return the ReplayCalibrationEstimate
     */
    public oracle.jbo.domain.ClobDomain getReplayCalibrationEstimate() {
        return getClobPropertyValue("replay_calibration_estimate");
    }

    /**
     * Sets <code>value</code> as attribute value for ReplayCalibrationEstimate using the alias name ReplayCalibrationEstimate
     * @param value value to set the ReplayCalibrationEstimate
     */
    public void setReplayCalibrationEstimate(oracle.jbo.domain.ClobDomain value) {
        setClobPropertyValue("replay_calibration_estimate", value, false);
    }

    /**
     * getAttrInvokeAccessor: dispatches reads of this row's attributes to their accessors.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes that fall within this class's own attribute range are routed through the
        // enum. Lower indexes are handled by ResourceVO's accessors.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The index is made relative to the enum position. Example: with firstIndex 20, index
            // 23 selects ordinal 3, which is DbVersion.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches writes of this row's attributes to their accessors.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // This returns after dispatching, so the superclass accessor is never also invoked for
            // an attribute of this class.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        // Indexes outside this class's range, such as inherited ResourceVO attributes, are written
        // by the superclass.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Picks the separator to append to a storage path: a backslash only if the path contains one
     * that comes before any forward slash, otherwise "/". Examples: "C:\ws/x" has the backslash at
     * index 2 and the slash at 5, giving "\". "/u01\ws" has the slash at 0, giving "/". A null or
     * empty path gives "/".
     */
    private String getSeparatorByPath(String path) {
        String separator = null;
        if (path != null) {
            int backslashPosition = path.indexOf('\\');
            if (backslashPosition > -1) {
                int forwardSlashPosition = path.indexOf('/');
                // With no forward slash the backslash wins outright. When both are present,
                // whichever appears first decides, so mixed paths follow their leading style.
                if (forwardSlashPosition < 0 || (forwardSlashPosition > -1 && backslashPosition < forwardSlashPosition)) {
                    separator = "\\";
                }
            }
        }
        // Every path without a backslash, and a null path, falls through to the forward slash
        // default.
        if (separator == null)
            separator = "/";
        return separator;
    }

    /**
     * Shifts a timestamp's millisecond value by the difference between two zones' offsets, so the
     * wall-clock time read in fromTimezone is shown as it would read in toTimezone. All three
     * arguments must be non-null: the method calls getTime and contains on them directly. Example:
     * from "+05:30", to "UTC", at 12:00 becomes 06:30. The offsets are 19800000 and 0 ms, so
     * -19800000 ms is added.
     */
    private Timestamp convertTimeWithTZ(Timestamp time, String fromTimezone, String toTimezone) {
        Long millis = time.getTime();
        // A bare offset such as "+05:30" or "-08:00" is not a zone ID that TimeZone recognises.
        // Prefixing "GMT" turns it into the custom-ID form "GMT+05:30", which it does accept.
        // Region names such as "UTC" contain no colon and pass through unchanged.
        fromTimezone = fromTimezone.contains(":")? "GMT" + fromTimezone:fromTimezone;
        toTimezone = toTimezone.contains(":")? "GMT" + toTimezone:toTimezone;
        // TimeZone.getTimeZone returns GMT for an ID it cannot parse, so an unrecognised zone
        // string silently counts as a zero offset rather than failing.
        TimeZone fromTZ = TimeZone.getTimeZone(fromTimezone);
        // Both offsets are taken at the same instant, so daylight-saving rules apply as of the
        // original time in each zone. Near a transition the result can therefore differ by an hour
        // from a conversion done at the shifted instant.
        long fromTzOffset = fromTZ.getOffset(millis);
        TimeZone toTZ = TimeZone.getTimeZone(toTimezone);
        long toTzOffset = toTZ.getOffset(millis);
        // This is a positive value when the target zone is ahead of the source. Example: from
        // GMT-08:00 to GMT+01:00 gives 3600000 - (-28800000) = 32400000 ms, which is nine hours
        // later.
        long offset = toTzOffset - fromTzOffset;
        time = new Timestamp(millis + offset);
        return time;
    }

}
