/*
 * Backs a diagnostics home page for the engine repository. initializeData queries repository
 * tables for tablespace usage, dump counts, the active JVM count, poll ID ranges and DDMP job
 * statuses, and stores the results in fields that the getters expose. An HTML health report
 * combines those stored fields with inactive engine and target counts queried when the report is
 * built, then DiagnosticsMtmReport appends its own sections. The report is either rendered into
 * memory when a popup is fetched and kept in reportData, or written straight into a download
 * stream. The dialog OK listener starts that download by queueing a client-side action on the
 * bound button. initializeData has to run before a report is generated, or the statistics show as
 * zeros and nulls.
 */
package oracle.sysman.e2e.ad4j.pagemodel.diagnostics;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.ad4j.model.diagnostics.DiagnosticsMtmReport;
import oracle.sysman.e2e.ad4j.pojo.EngineAgentConfigAttributes;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.job.ui.JobSearchFields;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class DiagnosticsMtmHomePageModel extends EMObject
{
  public static final String BEAN_NAME = "e2e_ad4j_pagemodel_diagnosticsMtmHomePageModel";
  private static final Ad4jLogger logger = Ad4jLogger.getInstance(DiagnosticsMtmHomePageModel.class);

  /**
   * Sums the blocks of tables, and of indexes on tables, whose name matches the LIKE pattern,
   * counted in MGMT_AD4J_TS only, and converts them to megabytes rounded to two places. Each block
   * is taken as 8192 bytes, so 1280 blocks give 1280*8192/1024/1024 = 10 MB. Both ? placeholders
   * get the same pattern.
   */
  private static String OPS_SPACE_QRY = "SELECT round(sum((blocks*8192)/1024/1024),2) AS allocated_space_mb\n" +
                                        "FROM (\n" +
                                        "  SELECT table_name, 'Table and Indexes' AS object_type, Sum(blocks) AS blocks\n" +
                                        "    FROM (SELECT tab_ind.table_name, s.blocks\n" +
                                        "            FROM dba_segments s, user_tables tab_ind\n" +
                                        "           WHERE s.segment_name = tab_ind.table_name\n" +
                                        "             AND s.tablespace_name = 'MGMT_AD4J_TS' and tab_ind.table_name like ?\n" +
                                        "          UNION ALL\n" +
                                        "          SELECT tab_ind.table_name, s.blocks\n" +
                                        "            FROM dba_segments s, user_indexes tab_ind\n" +
                                        "           WHERE s.segment_name = tab_ind.index_name\n" +
                                        "             AND s.tablespace_name = 'MGMT_AD4J_TS' and tab_ind.table_name like ?)\n" +
                                        "  GROUP BY table_name)";

  /**
   * Counts every heap dump file row and feeds heapLoadedCount, while the next query counts only
   * rows with is_loaded='N' and feeds heapDumpCount.
   */
  private static String HEAP_LOADED_COUNT_QRY =   "SELECT count(1) FROM jam_heapdump_files";
  private static String HEAP_DUMP_COUNT_QRY =   "SELECT count(1) FROM jam_heapdump_files WHERE is_loaded='N'";

  private static String OFFLINE_TRACE_COUNT_QRY = "SELECT count(1) FROM jam_trace";
  private static String JFR_DUMP_COUNT_QRY = "select count(1) from JAM_JFRDUMP_FILES";

  /**
   * Only JVMs that are both Active and enabled are counted.
   */
  private static String JVM_COUNT_QRY = "SELECT count(1) FROM JAM_JVM where status='Active' and enabled ='Y'";
  
  /**
   * Each MIN/MAX pair below reads the oldest and newest POLL_ID of one sample table, and
   * initMonitoringRange joins the pair into a readable range.
   */
  private static String LEVEL0_RANGE_MIN_QRY = "SELECT MIN(POLL_ID) FROM JAM_THREAD_SAMPLES";
  private static String LEVEL0_RANGE_MAX_QRY = "SELECT MAX(POLL_ID) FROM JAM_THREAD_SAMPLES";
  
  private static String LEVEL1_RANGE_MIN_QRY = "SELECT MIN(POLL_ID) FROM JAM_THREAD_POLL_INC";
  private static String LEVEL1_RANGE_MAX_QRY = "SELECT MAX(POLL_ID) FROM JAM_THREAD_POLL_INC";

  private static String LEVEL2_RANGE_MIN_QRY = "SELECT MIN(POLL_ID) FROM JAM_THREAD_POLL_INC2";
  private static String LEVEL2_RANGE_MAX_QRY = "SELECT MAX(POLL_ID) FROM JAM_THREAD_POLL_INC2";

  private static String SYS_SAMPLES_RANGE_MIN_QRY = "SELECT MIN(POLL_ID) FROM JAM_JVM_SYS_SAMPLES";
  private static String SYS_SAMPLES_RANGE_MAX_QRY = "SELECT MAX(POLL_ID) FROM JAM_JVM_SYS_SAMPLES";
  public static final String JAM_MANAGERS_QRY = "SELECT MANAGER_ID FROM JAM_MANAGERS";
  /**
   * SQL <> ignores NULL, so JVM rows with a null STATUS are not counted as inactive.
   */
  public static final String INACTIVE_TARGET_COUNT_QRY = "select COUNT(*) from JAM_JVM where STATUS<>'Active'";
  /**
   * Megabytes from OPS_SPACE_QRY, or 0 when the query fails or returns no rows.
   */
  private double  heapTblSpaceUsage;
  private double  offlineTblSpaceUsage;
  private double  jfrTblSpaceUsage;
  private int     jfrDumpCount;
  private int     offlineDumpCount;
  private int     heapLoadedCount;
  private int     heapDumpCount;
  private int     jvmCount;
  /**
   * Each range reads "<min date>-<max date>", and either side can be the jvmd.na label when its
   * table has no rows.
   */
  private String  level0Range;
  private String  level1Range;
  private String  level2Range;
  private String  sysRange;
  /**
   * Stored by the setters only, since getStartTime and getEndTime read the shared time selector
   * instead.
   */
  private long startTime;
  private long endTime;
  /**
   * Stays null until initializeData builds the health report job search.
   */
  JobSearchFields jobSearch = null;
  /**
   * One entry per DDMP job, holding its display name and localized status, rebuilt by
   * initDDMPJobStatus.
   */
  List<EngineAgentConfigAttributes> listDDMPJobs = new ArrayList<EngineAgentConfigAttributes>();
  public void setListDDMPJobs(List<EngineAgentConfigAttributes> listDDMPJobs) {
    this.listDDMPJobs = listDDMPJobs;
  }

  public List<EngineAgentConfigAttributes> getListDDMPJobs() {
    return listDDMPJobs;
  }
  /** 
   * initializeData to populate the homepage page data
   */
  public void initializeData()
  {
    //by default, it is not set with jobsearch
    try
    {
      // Sets the shared time selector to the last fifteen minutes and stops it from refreshing on
      // its own.
      TimeSelectorModel.getInstance().doFifteenMinutes();
      TimeSelectorModel.getInstance().setAutoUpdate(false);
      jobSearch = new JobSearchFields();

      // Filters the job search to the automatic health report job of type JVMDHealthReportJob.
      jobSearch.setJobName("JVMD_HEALTH_REPORT_AUTO");
      jobSearch.setJobType("JVMDHealthReportJob");
      // -999 selects jobs of every status
      jobSearch.setStatusCode(new Integer(-999).toString());
      jobSearch.setShowAdvSearch("true");
    }
    catch (Exception e)
    {
    }
    // The LIKE patterns choose the table families: names containing HEAP, HISTORY or JFR.
    heapTblSpaceUsage = getUsedSpace("%HEAP%");
    offlineTblSpaceUsage = getUsedSpace("%HISTORY%");
    jfrTblSpaceUsage = getUsedSpace("%JFR%");

    String[] bindVals = new String[] {JVMDConstants.TRACE_TYPE[0], JVMDConstants.TRACE_TYPE[1]};
    offlineDumpCount = getDumpCount(OFFLINE_TRACE_COUNT_QRY, null);
    heapLoadedCount = getDumpCount(HEAP_LOADED_COUNT_QRY, null);
    heapDumpCount = getDumpCount(HEAP_DUMP_COUNT_QRY, null);
    
    jfrDumpCount = getDumpCount(JFR_DUMP_COUNT_QRY, null);
    
    jvmCount = getDumpCount(JVM_COUNT_QRY, null);
    
    // The ranges and job statuses come last, and each helper catches its own exceptions, so one
    // failing query leaves only its own field at a default.
    initMonitoringRange();
    initDDMPJobStatus();
  }

  private void initDDMPJobStatus(){
    // Clearing first means a repeated initializeData replaces the entries instead of appending
    // duplicates.
    listDDMPJobs.clear();
    for (Map.Entry<String, String> entry : JVMDConstants.JVMD_DDMP_JOBS.entrySet()) {
        // The map value is a SQL expression that is evaluated directly, and its key becomes the
        // display name.
        String status = getDDMPJobStatus(entry.getValue());
        EngineAgentConfigAttributes ob = new EngineAgentConfigAttributes(entry.getKey(), status);
        listDDMPJobs.add(ob);
    }
  }

  private String getDDMPJobStatus(String procedureCall){
    // Starts as the localized jvmd.na label, which is returned when the query fails or yields no
    // rows.
    String status = UIUtil.getResourceBundleString("jvmd.na", null);
    try {            
        // Selecting the expression from dual returns its value as a single row.
        String query = "select " + procedureCall + " from dual";
        try
        {            
            List<Object[]> result = DbDAL.executeQuery(getConnection(), query, null);
            // If there are several rows, the last row's first column wins, and a null column makes
            // the method return null.
            for (int i = 0; result != null && (i < result.size()); i++)
            {
                Object[] obj = (Object[])result.get(i);
                status = (String)obj[0];
            }
        }
        catch (Exception e)
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "getDDMPJobStatus :: Exception in " + query, e);
        }
        // The raw status is compared case-insensitively with entries 0 to 3 of
        // JVMD_DDMP_JOB_STATUS and replaced by the pass, running, fail or not-started label. A
        // value that matches none of them is returned as it is.
        if(status!=null && status.length()>0 ){
            if(status.equalsIgnoreCase(JVMDConstants.JVMD_DDMP_JOB_STATUS[0])){
                status = UIUtil.getResourceBundleString("DDMP_JOB_STATUS_PASS", null);
            }
            if(status.equalsIgnoreCase(JVMDConstants.JVMD_DDMP_JOB_STATUS[1])){
                status = UIUtil.getResourceBundleString("DDMP_JOB_STATUS_RUN", null);
            }
            if(status.equalsIgnoreCase(JVMDConstants.JVMD_DDMP_JOB_STATUS[2])){
                status = UIUtil.getResourceBundleString("DDMP_JOB_STATUS_FAIL", null);
            }
            if(status.equalsIgnoreCase(JVMDConstants.JVMD_DDMP_JOB_STATUS[3])){
                status = UIUtil.getResourceBundleString("DDMP_JOB_STATUS_NS", null);
            }
        }
    }catch (Exception e)
    {
        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "DiagnosticsMtmHomePageModel::initDDMPJobStatus Exception in initialize ", e);
    }
    return status;
  }

  /**
   * A map reachable only through its accessor pair, used nowhere else in this class.
   */
  private HashMap<String, Object> cacheMap = new HashMap<String, Object>();
  public void setCacheMap(HashMap<String, Object> cacheMap)
  {
    this.cacheMap = cacheMap;
  }

  public HashMap<String, Object> getCacheMap()
  {
    return cacheMap;
  }

  /**
   * Bound button that downloadReportLstnr activates from the client.
   */
  private RichCommandButton dwnldJFRReportBtn;
  /**
   * Cached HTML report from fetchReportDataLstnr, reused by the download listener while it is
   * non-null.
   */
  private String reportData;
  
  private void initMonitoringRange(){
    level0Range = getMonitoringRange(LEVEL0_RANGE_MIN_QRY) + "-" + getMonitoringRange(LEVEL0_RANGE_MAX_QRY);
    level1Range = getMonitoringRange(LEVEL1_RANGE_MIN_QRY) + "-" + getMonitoringRange(LEVEL1_RANGE_MAX_QRY);
    level2Range = getMonitoringRange(LEVEL2_RANGE_MIN_QRY) + "-" + getMonitoringRange(LEVEL2_RANGE_MAX_QRY);
    sysRange = getMonitoringRange(SYS_SAMPLES_RANGE_MIN_QRY) + "-" + getMonitoringRange(SYS_SAMPLES_RANGE_MAX_QRY);
  }
  
  /**
   * Returns the localized jvmd.na label when the query returns null, when the first column is null
   * (an empty table gives MIN/MAX NULL), or when an exception occurs.
   */
  private String getMonitoringRange(String qry){
    
    String levelRange = UIUtil.getResourceBundleString("jvmd.na", null);
    
    try{
    final List<Object[]> result = DbDAL.executeQuery(getConnection(), qry, null);
    if (result == null)
    {
      return levelRange;
    }
    else
    {
      for (int i = 0; i < result.size(); ++i)
      {
        final Object[] obj = result.get(i);
        
        if(obj[0] == null)
          return levelRange;
        
        // POLL_ID holds epoch seconds
        long epochTime = 0L;
        // The value is parsed from a string and then scaled to milliseconds, so a POLL_ID of "60"
        // becomes 60000 ms after the epoch before it is formatted.
        epochTime = (Long) commonUtil.parseString2Numeric((String)obj[0], epochTime);
        epochTime *= 1000L;
        
          Date startDate = new Date(epochTime);
          // Only the last row's date survives the loop, although MIN and MAX each return one row.
          levelRange = UIUtil.getStringFromDate(startDate, "EEEE, MMMM dd, yyyy hh:mm:ss aa z");      
        
      }           
     }
      
    }
    catch (Exception e)
    {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "DiagnosticsMtmHomePageModel::getMonitoringRange Exception in initialize ", e);
    }
    return levelRange;
  }

  private double getUsedSpace(String opsType)
  {
    // Stays 0.0 when the query returns null or no rows.
    double allocatedSpace = 0.0;
    try
    {
      String[] bindVals = new String[] {opsType, opsType};
      final List<Object[]> result = DbDAL.executeQuery(getConnection(), OPS_SPACE_QRY, bindVals);
      if (result == null)
      {
        return allocatedSpace;
      }
      else
      {
        for (int i = 0; i < result.size(); ++i)
        {
          final Object[] obj = result.get(i);
          // The value that counts is the later Double.parseDouble of the same column, and
          // unparsable text there sets the result to 0.
          allocatedSpace = (Double) commonUtil.parseString2Numeric((String)obj[0], allocatedSpace);
          try
          {
            allocatedSpace = Double.parseDouble((String)obj[0]);
          }
          catch (Exception e)
          {
            allocatedSpace = 0;
          }
        }
      }
    }
    catch (Exception e)
    {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "DiagnosticsMtmHomePageModel::getUsedSpace Exception in initialize ", e);
    }
    return allocatedSpace;
  }


  /**
   * Counts managers whose status check, via the managed server URL, returns false. An exception
   * stops the loop and returns the count reached so far.
   */
  private int getInactiveJamManagers(Connection conn)
  {
    int inactiveManagerCount = 0;
    try
    {
      // Takes a connection from the caller rather than getConnection, so the report uses the same
      // connection it was given.
      List<Object[]> results = DbDAL.executeQuery(conn, JAM_MANAGERS_QRY, new Object[0]);

      if (results == null)
        return inactiveManagerCount;

      for (Object[] result : results)
      {
        int managerId = 0;
        // The id is parsed from the column's string form, with 0 as the default when parsing does
        // not succeed.
        managerId = (Integer) commonUtil.parseString2Numeric(result[0].toString(), managerId);
        if (!UIUtil.getJvmdStatusFromMgrIdViaManagedServerUrl(managerId,conn))
        {
          inactiveManagerCount++;
        }
      }
    }
    catch (Exception e)
    {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Failed to get Inactive Manager Count ", e);
    }
    return inactiveManagerCount;
  }

  /**
   * Returns the first column of the last row parsed as an int, or 0 on a null result, no rows or
   * any exception.
   */
  private int getDumpCount(String qry, String[] bindVals)
  {
    int dumpCount = 0;
    try
    {
      final List<Object[]> result = DbDAL.executeQuery(getConnection(), qry, bindVals);
      if (result == null)
      {
        return dumpCount;
      }
      else
      {
        for (int i = 0; i < result.size(); ++i)
        {
          final Object[] obj = result.get(i);
          dumpCount = (Integer) commonUtil.parseString2Numeric((String)obj[0], dumpCount);
        }
      }
    }
    catch (Exception e)
    {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "DiagnosticsMtmHomePageModel::getDumpCount Exception in initialize ", e);
    }
    return dumpCount;
  }

  public void setDwnldJFRReportBtn(RichCommandButton dwnldJFRReportBtn)
  {
    this.dwnldJFRReportBtn = dwnldJFRReportBtn;
  }

  public RichCommandButton getDwnldJFRReportBtn()
  {
    return dwnldJFRReportBtn;
  }

  public void downloadReportLstnr(DialogEvent event)
  {
    // Only the OK outcome triggers the download, so cancelling the dialog does nothing.
    if (event.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Download Report");

      // Queue a client-side action event on the download button to start the file download
      FacesContext fctx = FacesContext.getCurrentInstance();
      // The client id is the absolute id that findComponentByAbsoluteId expects in the browser.
      String buttonId = dwnldJFRReportBtn.getClientId(fctx);

      StringBuilder script = new StringBuilder();
      // The id is placed inside a single-quoted JavaScript literal.
      script.append("var dlButton = AdfPage.PAGE.findComponentByAbsoluteId('" + buttonId + "');");
      script.append("dlEvent = new AdfActionEvent(dlButton);");
      script.append("dlButton.queueEvent(dlEvent, true);");
      // The script is added to the current response and runs in the browser after this request
      // completes.
      ExtendedRenderKitService erks =
        (ExtendedRenderKitService) Service.getService(fctx.getRenderKit(), ExtendedRenderKitService.class);
      erks.addScript(fctx, script.toString());
    }
  }


  /**
   * Writes the report as UTF-8 into the download stream. It uses cached reportData when present,
   * otherwise it builds the report from the database on this request.
   */
  public void generateReportDownloadLstnr(FacesContext facesContext, OutputStream outputStream) throws IOException
  {
    BufferedWriter out = null;
    try
    {
      out = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
      if(reportData == null)
      {
        generateReport(getConnection(), out);
      }
      else
      {
        // A line break follows the cached HTML, and the explicit flush pushes buffered text before
        // the writer is closed.
        out.write(reportData);
        out.newLine();
        out.flush();
      }

    }
    catch (final Exception e)
    {
      // Exceptions are only logged, so the user may receive an empty or truncated file.
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,"DiagnosticsMtmHomePageModel::generateReportDownloadLstnr Exception in initialize ", e);
    }
    finally
    {
      if (out != null)
      {
        // Closing the BufferedWriter also closes the wrapped OutputStreamWriter and the stream
        // under it.
        out.close();
      }
    }

  }
  
  /**
   * Renders the full report into memory when the popup is fetched and caches it in reportData, so
   * a later download sends the same text without querying again.
   */
  public void fetchReportDataLstnr(PopupFetchEvent popupFetchEvent) throws IOException
  {
    StringWriter strWriter = null;
    try
    {
      strWriter = new StringWriter();
      generateReport(getConnection(), strWriter);
      final StringBuffer sb = strWriter.getBuffer();
      // On failure reportData keeps its previous value, which can be null and make the download
      // regenerate the report.
      reportData = sb.toString();
    }
    catch (final Exception e)
    {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "DiagnosticsMtmHomePageModel:fetchReportDataLstnr", e);
    }
    finally
    {
      strWriter.close();
    }
  }

  /**
   * Writes a complete HTML document. The head, meta and CSS go in before endHead, the body opens,
   * the content overload fills it, and endHTMLReport closes it.
   */
  public void generateReport(Connection conn, Writer out)
  {
    HtmlReportGenerator report = new HtmlReportGenerator();
    report.initWrite(out);
    report.addDoctypeTag();
    report.addStartHtml();
    report.addStartHead();
    report.addMetaTag();
    report.addCSS();
    report.endHead();
    report.addStartBody();
    report.addReportHeader("Engine Diagnostics Report");
    //add the report
    generateReport(conn, report);

    //add the HTML closing tags
    report.endHTMLReport();

    // The flush makes sure buffered HTML reaches the caller's writer, because this method does not
    // close it.
    report.getWriter().flush();
  }
  
  /**
   * Appends the report body: an overview section with the generation time and live inactive
   * counts, a linked index of DiagnosticsMtmReport.REPORT_HEADERS, and then the stored operation
   * statistics. Any exception is logged and leaves the report as far as it got.
   */
  public void generateReport(Connection conn, HtmlReportGenerator report){ 
    try
    {
      
      report.addPara();
      // Anchors "0", "top", "1" and "1_0" name the sections that the header links point to.
      report.addLinkHeader("JVMD Health overview", "0");
      report.addPara();report.addPara();report.addPara();
      
      // add report generation  time
      report.addPlainText("Report Generation time : " + UIUtil.getStringFromDate(new Date(System.currentTimeMillis()),                                                
                                               "EEEE, MMMM dd, yyyy hh:mm:ss aa z"));
      report.addLinebreak();
      
      // inactive engine count
      int count = getInactiveJamManagers(conn);
      report.addPlainText("Engine inactive count : " + count);
      report.addLinebreak();
      
      // inactive target count
      count = getDumpCount(INACTIVE_TARGET_COUNT_QRY, null);
      report.addPlainText("Target inactive count : " + count);
      report.addPara();report.addPara();report.addPara();report.addPara();
      
      report.addLinkHeader("Main Report", "top");
      report.addListItems(DiagnosticsMtmReport.REPORT_HEADERS);
      
      report.addPara();report.addPara();
      report.addHR();
      report.addPara();report.addPara();
      report.addLinkHeader(DiagnosticsMtmReport.REPORT_HEADERS[0][1], "1");
      report.addPara();report.addPara();
      //sub header 0
      report.addLinkSubHeader("JVMD Operation Statistics","1_0");
      report.addLinebreak();
      // Statistics come from the fields that initializeData filled, with sizes given in MB.
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_HEAP_COUNT", null) + " : " + heapLoadedCount);
      report.addLinebreak();
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_HEAP_SIZE", null) + " : " + heapTblSpaceUsage + "MB");
      report.addLinebreak();
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_OFFLINE_COUNT", null) + " : " + offlineDumpCount);
      report.addLinebreak();
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_OFFLINE_SIZE", null) + " : " + offlineTblSpaceUsage + "MB");
      report.addLinebreak();
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_JFR_DUMP_COUNT", null) + " : " + jfrDumpCount);
      report.addLinebreak();
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_JFR_SIZE", null) + " : " + jfrTblSpaceUsage + "MB");
      report.addLinebreak();
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_JVM_COUNT", null) + " : " + jvmCount);
      report.addLinebreak();
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_MONITORING_RANGE0", null) + " : " + level0Range);
      report.addLinebreak();
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_MONITORING_RANGE1", null) + " : " + level1Range);
      report.addLinebreak();
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_MONITORING_RANGE2", null) + " : " + level2Range);
      report.addLinebreak();
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_SYSTEM_RANGE", null) + " : " + sysRange);
      report.addLinebreak();
      report.addPara();report.addPara();
      
      // The remaining report sections are written by DiagnosticsMtmReport into the same generator.
      DiagnosticsMtmReport.generateReport(conn, report);
    }
    catch (Exception e)
    {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "DiagnosticsMtmHomePageModel::generateReport Exception in initialize ", e);
    }
    
  }

  public void setReportData(String reportData)
  {
    this.reportData = reportData;
  }

  public String getReportData()
  {
    return reportData;
  }

  public double getHeapTblSpaceUsage()
  {
    return heapTblSpaceUsage;
  }

  public double getOfflineTblSpaceUsage()
  {
    return offlineTblSpaceUsage;
  }

  public int getOfflineDumpCount()
  {
    return offlineDumpCount;
  }

  public int getHeapLoadedCount()
  {
    return heapLoadedCount;
  }

  public int getJvmCount()
  {
    return jvmCount;
  }

  public String getLevel0Range()
  {
    return level0Range;
  }

  public String getLevel1Range()
  {
    return level1Range;
  }

  public String getLevel2Range()
  {
    return level2Range;
  }

  public void setStartTime(long startTime)
  {
    this.startTime = startTime;
  }

  public long getStartTime()
  {
    // Reads the start of the time selector's view range in milliseconds, not the startTime field.
    return TimeSelectorModel.getInstance().getViewTimeRange().getStart().getTime();
  }

  public void setEndTime(long endTime)
  {
    this.endTime = endTime;
  }

  public long getEndTime()
  {
    // Reads the end of the time selector's view range in milliseconds, not the endTime field.
    return TimeSelectorModel.getInstance().getViewTimeRange().getEnd().getTime();
  }

  public String getSysRange()
  {
    return sysRange;
  }

  public int getHeapDumpCount()
  {
    return heapDumpCount;
  }

  public JobSearchFields getJobSearch()
  {
    return jobSearch;
  }

  public double getJfrTblSpaceUsage()
  {
    return jfrTblSpaceUsage;
  }

  public int getJfrDumpCount()
  {
    return jfrDumpCount;
  }

  /**
   * Name of the disclosed tab, "repo" until a disclosure event changes it.
   */
  private String diagMtmTab = "repo";
  public void setDiagMtmTab(String diagMtmTab)
  {
    this.diagMtmTab = diagMtmTab;
  }

  public String getDiagMtmTab()
  {
    return diagMtmTab;
  }
  public void diagMtmDiscloseLstnr(DisclosureEvent disclosureEvent)
  {
    UIComponent source = (UIComponent) disclosureEvent.getSource();
    // The tab name comes from the diagMtmTabName attribute of the component that fired the event,
    // and it becomes null when that attribute is absent.
    diagMtmTab = (String)source.getAttributes().get("diagMtmTabName");
  }
}
