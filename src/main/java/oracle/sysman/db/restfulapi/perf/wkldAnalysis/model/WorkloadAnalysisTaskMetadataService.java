/*
 * Builds the option lists offered for workload-analysis tasks: resource consumer groups read from
 * the target database, metrics taken from the SPA metadata service, and filter and sort fields
 * derived from enums. Each method wraps its work in PerfUtils.withTargetConn with the caller's
 * credentials and attaches a whenFinishedLog message recording the target GUID, elapsed
 * milliseconds and item count. The work itself runs when invoke() is called. Each result list is
 * created outside the lambda so that both the work lambda and the log lambda can reach it.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskMetadataService;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAMetricSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CaptureFilter;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CaptureSortField;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.FilterOperator;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisCaptureFilterFieldSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisCaptureSortFieldSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisConsumerGroupSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisMetricSummary;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Handles the retrieval of metadata for workload analysis
 */
public class WorkloadAnalysisTaskMetadataService
{
  /**
   * Shared by every whenFinishedLog call in this class.
   */
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(WorkloadAnalysisTaskMetadataService.class);

  /**
   * Return a list of resource consumer groups.
   * 
   * @param dbTargetCreds
   * @param targetDetails
   * @return A list of resource consumer groups
   * @throws Exception
   */
  public static List<WorkloadAnalysisConsumerGroupSummary> listConsumerGroups(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails) throws Exception
  {
    // Declared outside the lambda and effectively final, so the query lambda can fill it and the
    // log lambda can report its size.
    List<WorkloadAnalysisConsumerGroupSummary> rsrcGroups = new ArrayList<>();

    // Execute query
    return PerfUtils.withTargetConn(dbTargetCreds,
        targetConn -> {
          // Rows with a NULL status are kept explicitly, because in SQL "status <> 'PENDING'" is
          // not true for NULL. The built-in OTHER_GROUPS is dropped, and the result is sorted by
          // name so the list order is stable.
          try (PreparedStatement stmt = targetConn.prepareStatement("SELECT consumer_group, comments " +
              "FROM dba_rsrc_consumer_groups " +
              "WHERE (status IS NULL OR status <> 'PENDING') AND consumer_group != 'OTHER_GROUPS' " +
              "ORDER BY consumer_group")) {
            try (ResultSet rs = stmt.executeQuery()) {
              while (rs.next()) {
                WorkloadAnalysisConsumerGroupSummary rsrcGroup = new WorkloadAnalysisConsumerGroupSummary();
                // Column 1 is the consumer group name; column 2 is its comments, used as the
                // description.
                rsrcGroup.setName(rs.getString(1));
                rsrcGroup.setDescription(rs.getString(2));
                rsrcGroups.add(rsrcGroup);
              }
            }
          }
          return rsrcGroups;
        })
     .whenFinishedLog(s_log, ns -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listConsumerGroups, time(ms):{1}, retrieved:{2}" ,
         targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(ns)), String.valueOf(rsrcGroups != null ? rsrcGroups.size() : 0)))
     .invoke();   
  }
    
  /**
   * List the available workload analysis metrics for the target.
   * 
   * @param dbTargetCreds  
   * @param targetDetails 
   * @return  List of WorkloadAnalysisMetricSummary objects
   * @throws Exception
   */
  public static List<WorkloadAnalysisMetricSummary> listMetrics(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails) throws Exception
  {
    List<WorkloadAnalysisMetricSummary> wkldAnalysisMetrics = new ArrayList<>();

    return PerfUtils.<List<WorkloadAnalysisMetricSummary>>withTargetConn(dbTargetCreds,
        targetConn -> {
          // Passes the same credentials and target details rather than targetConn, and asks for
          // CONVERT_SQLSET metrics, so the SPA method decides how it reaches the database.
          List<SPAMetricSummary> spaMetrics = SPATaskMetadataService.listMetrics(dbTargetCreds, targetDetails, ExecutionType.CONVERT_SQLSET);
          //Map from SPAMetricSummary -> WorkloadAnalysisMetricSummary, then push list into wkldAnalysisMetrics 
          spaMetrics.stream().map((m) -> new WorkloadAnalysisMetricSummary(m.getName(), m.getDisplayName())).forEachOrdered((wm) -> {wkldAnalysisMetrics.add(wm);});
          return wkldAnalysisMetrics;
        })
     .whenFinishedLog(s_log, ns -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listMetrics time(ms):{1}, retrieved:{2}" ,
         targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(ns)), String.valueOf(wkldAnalysisMetrics != null ? wkldAnalysisMetrics.size() : 0)))
     .invoke();   
  }

  /**
   * List the available filter fields
   * 
   * @param dbTargetCreds  
   * @param targetDetails 
   * @return  List of WorkloadAnalysisCaptureFilterFieldSummary objects
   * @throws Exception
   */
  public static List<WorkloadAnalysisCaptureFilterFieldSummary> listFilterFields(DbTargetAuth.Creds dbTargetCreds, 
      TargetDetails targetDetails) throws Exception
{
    // The caller's locale selects the SQLMsg resource bundle, so field and operator display names
    // come back translated.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), locale); 
    List<WorkloadAnalysisCaptureFilterFieldSummary> filterFields = new ArrayList<>();

    return PerfUtils.<List<WorkloadAnalysisCaptureFilterFieldSummary>>withTargetConn(dbTargetCreds,
        targetConn -> {
          // Produces one summary per CaptureFilter.Field, in enum declaration order. Each summary
          // carries a display name looked up by the field's NLS id and the field's valid
          // operators. Exactly the operator equal to getDefaultOp() is flagged as default. A
          // missing bundle key makes ResourceBundle.getString throw MissingResourceException,
          // which fails the whole call.
          Stream.of(CaptureFilter.Field.values())
          .map((f) -> new WorkloadAnalysisCaptureFilterFieldSummary(f.name(),
              rb.getString(f.getNLSId()),
               f.getValidOps().stream()
               .map((o) -> new FilterOperator(o.name(), rb.getString(o.getNLSId()), (o == f.getDefaultOp() ? true : false)))
               .collect(Collectors.toList()))
          )
          .forEachOrdered((s) -> {
            filterFields.add(s);
          });
          return filterFields;
        })
     .whenFinishedLog(s_log, ns -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listFilterFields time(ms):{1}, retrieved:{2}" ,
         targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(ns)), String.valueOf(filterFields != null ? filterFields.size() : 0)))
     .invoke();   
  }
  
  /**
   * List the available sort fields
   * 
   * @param dbTargetCreds  
   * @param targetDetails 
   * @return  List of WorkloadAnalysisCaptureSortFieldSummary objects
   * @throws Exception
   */
  public static List<WorkloadAnalysisCaptureSortFieldSummary> listSortFields(DbTargetAuth.Creds dbTargetCreds, 
      TargetDetails targetDetails) throws Exception
{
    List<WorkloadAnalysisCaptureSortFieldSummary> sortFields = new ArrayList<>();

    return PerfUtils.<List<WorkloadAnalysisCaptureSortFieldSummary>>withTargetConn(dbTargetCreds,
        targetConn -> {
          // Produces one summary per CaptureSortField constant name, in declaration order. Nothing
          // here reads from the connection, so the result is the same for every target.
          Stream.of(CaptureSortField.values())
          .map((f) -> new WorkloadAnalysisCaptureSortFieldSummary(f.name()))
          .forEachOrdered((s) -> {
            sortFields.add(s);
          });
          return sortFields;
        })
     .whenFinishedLog(s_log, ns -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listSortFields time(ms):{1}, retrieved:{2}" ,
         targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(ns)), String.valueOf(sortFields != null ? sortFields.size() : 0)))
     .invoke();   
  }  
}
