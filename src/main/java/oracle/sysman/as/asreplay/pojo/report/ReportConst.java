/*
 * Holds the string names of report views, their columns and request parameters, plus integer codes
 * for the divergence kinds. Several groups repeat literals that InfoView, PerfSummView,
 * DivSummView and ErrSummView hard-code in their own column arrays. Renaming a value here does not
 * rename it there, so the two must be kept in step by hand.
 */
package oracle.sysman.as.asreplay.pojo.report;

/**
 * Some Constants suitable for data model representation of the Report widget
 *
 */
public class ReportConst
{
  // Info
  public static String  InfoViewName = "Info", 
    InfoViewColTrialName = "TrialName", 
    InfoViewColStatus = "Status", 
    InfoViewColDuration = "Duration", 
    InfoViewColWorkloadName="WorkloadName",
    InfoViewColTestName="TestName",
    InfoViewColSyncronized="Synchronized", 
    InfoViewColReplayClients = "ReplayClients",
    InfoViewColNumClients="NumClients",
    InfoViewColConnTimeScale="ConnTimeScale",
    InfoViewColThinkScale="ThinkScale",
    InfoViewColThinkAutoCorr="ThinkAutoCorr",
    InfoViewColOwner = "Owner",
    InfoViewColDescription = "Description",
    InfoViewColRUEIUrl="RUEIUrl",
    InfoViewColSystemName     = "SystemName",
    InfoViewColStorageHost    = "StorageHost",
    InfoViewColStorageLocation    = "StorageLocation", 
    InfoViewColStartTime      = "StartTime";
  
  //PerfSummary
  public static String  PerfSummaryViewName = "PerformanceSummary", 
    PerfSummaryColTotalTime = "TotalTime", 
    PerfSummaryColThinkTime = "ThinkTime", 
    PerfSummaryColRequestRate = "RequestRate",
    PerfSummaryColTotalRequests = "TotalRequests",
    PerfSummaryColTotalPageviews = "TotalPageviews",
    PerfSummaryColErrorRequests = "ErrorRequests",
    PerfSummaryColTotalSessions = "TotalSessions",
    PerfSummaryColCaptureDuration = "CaptureDuration";
    
  //Client Issues
  public static String ClientIssuesViewName = "ClientIssues",
    ClientIssuesColHost = "Host",
    ClientIssuesColTimestamp = "Timestamp",
    ClientIssuesColErrMsg = "ErrMsg";
  
  // Divergence Summary
  public static String DivSummaryViewName = "DivergenceSummary",
    DivSummaryColDivRatio="DivRatio",
    DivSummaryColDivAccess = "DivAccess",
    DivSummaryColDivServer = "DivServer",
    DivSummaryColDivNetwork = "DivNetwork",
    DivSummaryColDivContent = "DivContent";
  
  // Error Summary
  public static String ErrorSummaryViewName = "ErrorSummary",
    ErrorSummaryColApplication = "Application", ErrorSummaryColPage = "Page",
    ErrorSummaryColNumRequests = "NumRequests", ErrorSummaryColDivTotal = "DivTotal",
    ErrorSummaryColDivAccess = "DivAccess", ErrorSummaryColDivServer = "DivServer", 
    ErrorSummaryColDivNetwork = "DivNetwork", ErrorSummaryColDivContent = "DivContent";

  /**
   * The codes run Access 0, Server 1, Network 2, Content 3. This order differs from the column
   * order of DivSummView (Server, Access, Network, Content) and of ErrSummView (Access, Server,
   * Content, Network), so map divergence kinds by name, not by position.
   */
  public static final int DivAccessType = 0, DivServerType = 1, DivNetworkType =2, DivContentType = 3;

  
  // Chart Data
  public static String ChartDataViewName = "ChartData",
    ChartDataColApplication = "Application",
    ChartDataColTimestamp = "Timestamp",
    ChartDataColTarget = "Target",          // target time
    ChartDataColAverage = "Average",        // request response time
    ChartDataColMin = "Min",
    ChartDataColMax = "Max",
    ChartDataColRequestsPlayed = "ReqPlayed",
    ChartDataColFinishedSessions = "FinSess",
    ChartDataColActiveSessions = "ActSess",
    ChartDataColThinkTime = "ThinkTime",    // average think time
    ChartDataColTotalThinkTime   = "TotThinkTime", // total think time
    ChartDataColTotalRequests = "TotReq",   // total requests
    ChartDataColDivAccess = "DivAccess", 
    ChartDataColDivContent = "DivContent", 
    ChartDataColDivNetwork = "DivNetwork", 
    ChartDataColDivServer = "DivServer",
    ChartDataColTotalErrors = "TotErr";   // Total ReplayError

  // Result Data
  public static String ResultDataViewName = "ResultData",
    ResultDataColApplication = "Application",
    ResultDataColPage = "Page",          // page name
    ResultDataColAverage = "Average",        // request response time
    ResultDataColMin = "Min",
    ResultDataColMax = "Max",
    ResultDataColTotalThinkTime   = "TotThinkTime", // total think time
    ResultDataColTotalRequests = "TotReq",   // total requests
    ResultDataColTotalPageViews = "TotPageviews",
    WorkloadResultDataColServerErr = "ServerErr",
    WorkloadResultDataColAccessErr = "AccessErr",
    WorkloadResultDataColNetworkErr = "NetworkErr",
    WorkloadResultDataColContentErr = "ContentErr";

  /**
   * Page detail defines one column here, URL.
   */
  public static String PageDetailViewName = "PageDetail",
    PageDetailColURL = "URL";

  
  // Host Metrics
  public static String HostMetricsViewName = "HostMetrics",
   HostMetricsColCpuUsage = "cpuUtil", HostMetricsColMemUsage = "memUsedPct";
  
  // WLS Metrics
  public static String WLSMetricsViewName = "WLSMetrics",
    WLSMetricsColReqProcessingTime  = "service.time", 
    WLSMetricsColReqPerMinute  = "service.throughput";
  
  // DB Metrics
  public static String DBMetricsViewName = "DBMetrics",
   DBMetricsColActiveSessionsIO = "userio_wait_cnt",
   DBMetricsColActiveSessionsCPU = "user_cpu_time_cnt";

  // Request Params
  public static String RequestParamTrialId = "trialId";
  /**
   * Request parameter names, one constant per key. A lookup written with a different literal will
   * not find the parameter.
   */
  public static String RequestParamCompTrialId = "compTrialId";
  public static String RequestParamWorkloadId = "workloadId";
  public static String RequestParamRequestedViews = "requestedViews";
  public static String RequestParamDevMode = "devMode";
  public static String RequestParamLocalMode = "localMode";
  /**
   * The two constants after this one hold the values flexReport and divInfo, grouped under the
   * command parameter.
   */
  public static String RequestParamCommand  = "command";
  public static String RequestParamCommandFlexReportData = "flexReport";
  public static String RequestParamCommandDivInfoData = "divInfo";

  /**
   * The keys app and page are spelled differently from the Application and Page column names, so
   * the two sets are not interchangeable.
   */
  public static String RequestParamApp = "app"; 
  public static String RequestParamPage = "page"; 
  public static String RequestParamDivType = "divType"; 
  
  // stats_data view
  public static String StatsViewName = "StatsData";
  /**
   * Stats columns spell totals in full (TotalThinkTime, TotalRequests), while chart and result
   * data use TotThinkTime and TotReq, so the same measure has a different name per view.
   */
  public static String StatsColTimestamp = "Timestamp"; 
  public static String StatsColAvgReqTime = "AvgReqTime";
  public static String StatsColTotalReqTime = "TotalReqTime";
  public static String StatsColTotalThinkTime = "TotalThinkTime";
  public static String StatsColTotalRequests = "TotalRequests";
  public static String StatsColTotalErrors = "TotalErrors";
  
  /**
   * DivInfo puts the kind before Div (AccessDiv), where other views use DivAccess.
   */
  public static String DivInfoViewName = "DivInfo";
  public static String DivInfoColSessionId = "SessionId";
  public static String DivInfoColAccessDiv = "AccessDiv";
  public static String DivInfoColServerDiv = "ServerDiv";
  public static String DivInfoColNetworkDiv = "NetworkDiv";
  public static String DivInfoColContentDiv = "ContentDiv";
  public static String DivInfoColTotalDiv = "TotalDiv";

  /**
   * System columns give each of three tiers (system, WLS domain, database) a name, a type and a
   * start time in that tier's time zone.
   */
  public static String SystemViewName = "System";
  public static String SystemColSystemName = "SystemName"; 
  public static String SystemColSystemType = "SystemType"; 
  public static String SystemColStartTimeSystemTZ = "StartTimeSystemTZ"; 
  public static String SystemColWLSName = "WLSDomainName";
  public static String SystemColWLSType = "WLSDomainType"; 
  public static String SystemColStartTimeWLSTZ = "StartTimeWLSTZ"; 
  public static String SystemColDBName = "DBName";
  public static String SystemColDBType = "DBType"; 
  public static String SystemColStartTimeDBTZ = "StartTimeDBTZ"; 

}
