/*
 * Supplies data and actions for a JVM diagnostics page: it resolves the target from view scope,
 * works out whether the monitoring agent is active, and builds an HTML diagnostics report.
 * initializeData sets the shared time selector to a fifteen-minute window, normalises the target
 * through initTargetsProp, and then queries agent status. generateReport writes the report into
 * any Writer. fetchReportDataLstnr caches that report in reportData when the popup opens, and
 * generateReportDownloadLstnr streams the cached text, or a freshly generated report if none is
 * cached. The report window comes from the TimeSelectorModel view range, and diagTab tracks the
 * last disclosed tab.
 */
package oracle.sysman.e2e.ad4j.pagemodel.diagnostics;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.ad4j.model.E2eModelUtil;
import oracle.sysman.e2e.ad4j.model.diagnostics.DiagnosticsReport;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class DiagnosticsHomePageModel extends EMObject {
  public static final String BEAN_NAME = "e2e_ad4j_pagemodel_diagnosticsHomePageModel";
  /**
   * Status and connection details of one JVM joined with its manager row; the single parameter is
   * the JAM JVM ID.
   */
  private static final String JAM_JVM_PROPERTIES_SQL =
    "select STATUS, jvm_start_time," +
    "LAST_CONNECTION_TIME, MACHINE, EXT_JVM_ID, manager_ip," +
    "manager_server_port,manager_server_sslport" +
    " from JAM_JVM JAM, JAM_MANAGERS MGR where " +
    "jam.jvm_manager_id=mgr.manager_id" +
    " and jam.jam_jvm_id=?";
  /**
   * Same columns for JVMs whose target GUID is a destination of the given association type from
   * the target with the given type and name; the parameters are association type, target type and
   * target name, in that order.
   */
  private static final String WLS_JAM_JVM_PROPERTIES_SQL =
    "select STATUS, jvm_start_time," +
    "LAST_CONNECTION_TIME, MACHINE, EXT_JVM_ID, manager_ip," +
    "manager_server_port,manager_server_sslport" +
    " from JAM_JVM JAM, JAM_MANAGERS MGR " +
    " where jam.jvm_manager_id=mgr.manager_id" +
    " and jam.TARGET_GUID in (select DEST_ME_GUID" +
    " from gc_assoc_instances where  ASSOC_TYPE = ? and SOURCE_ME_GUID" +
    " in (select target_guid from mgmt_targets where target_type = ? and target_name = ?))";
  private long startTime;
  private long endTime;
  private String targetName;
  private String targetType;
  /**
   * Becomes true only when initAgentStatus finds a first result row whose STATUS is exactly
   * "Active".
   */
  private boolean agentStatus = false;
  private static final Ad4jLogger logger =
      Ad4jLogger.getInstance(DiagnosticsHomePageModel.class);

  private HashMap<String, Object> cacheMap = new HashMap<String, Object>();
  private RichCommandButton dwnldJFRReportBtn;
  /**
   * HTML of the last report built by fetchReportDataLstnr; while it is set, downloads reuse it
   * instead of generating a new report.
   */
  private String reportData;


  public void setCacheMap(HashMap<String, Object> cacheMap) {
    this.cacheMap = cacheMap;
  }

  public HashMap<String, Object> getCacheMap() {
    return cacheMap;
  }

  public void initializeData() {
    try {

      // The default view covers the last fifteen minutes without auto refresh, and the year,
      // month, week and show-all choices are hidden from the selector.
      TimeSelectorModel.getInstance().doFifteenMinutes();
      TimeSelectorModel.getInstance().setAutoUpdate(false);
      TimeSelectorModel.getInstance().setShowAll(false);
      TimeSelectorModel.getInstance().setShowYear(false);
      TimeSelectorModel.getInstance().setShowMonth(false);
      TimeSelectorModel.getInstance().setShowWeek(false);

      // keyAttrs in view scope supplies the raw target name and type; if it is absent, the fields
      // keep any values set earlier.
      HashMap keyAttrMap =
        (HashMap)AdfFacesContext.getCurrentInstance().getViewScope().get("keyAttrs");
      if (keyAttrMap != null) {
        targetName = (String)keyAttrMap.get("target");
        targetType = (String)keyAttrMap.get("type");

      }

      // Runs even when keyAttrs was missing, passing whatever target fields are current to the
      // mapping utility.
      initTargetsProp();

      if (targetName != null && targetType != null) {
        // Status is looked up only once both name and type are known; any exception here or above
        // is logged and ends initialisation.
        initAgentStatus();
      }
    } catch (Exception exp) {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                 "DiagnosticsHomePageModel:: Exception in initialize ", exp);
    }
  }
  /**
   * Replaces targetName and targetType with the mapped values stored under keys matching "name"
   * and "type" case-insensitively; a null or empty map leaves both unchanged.
   */
  public void initTargetsProp(){
    Map<String, String> targetMap =
    E2eModelUtil.getActualMappedTargetFromAnyTarget(targetName, targetType);
    if(targetMap!=null && !targetMap.isEmpty())
    {
      for(Map.Entry<String, String> entry:targetMap.entrySet()){
          if(entry.getKey().equalsIgnoreCase("name")){
                targetName = entry.getValue();
          }   else if(entry.getKey().equalsIgnoreCase("type")){
            targetType = entry.getValue();
          }

      }
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG,
               "PerfDiagnosticViewBean:: targetName: " + targetName +
               " targetType:" + targetType);
    }
  }
  
  /**
   * Only JVM and WebLogic server targets are queried, and only the first row's STATUS column is
   * checked; for any other type, agentStatus keeps its previous value.
   */
  public void initAgentStatus() {
    if (targetType.equalsIgnoreCase("java_virtual_machine")) {
      // The JVM branch queries by the first JVM ID found for the target.
      int[] jvmId = commonUtil.getJvmIds(targetName, targetType);
      List<Object[]> result =
        DbDAL.executeQuery(getConnection(), JAM_JVM_PROPERTIES_SQL,
                           new Object[] { new Integer(jvmId[0])
                                        });
      if (result != null && result.size() > 0) {
        Object[] row = (Object[]) result.get(0);
        agentStatus = "Active".equals(row[0])?true:false;
      }

    } else if (targetType.equalsIgnoreCase("weblogic_j2eeserver")) {
      List<Object[]> result =
        DbDAL.executeQuery(getConnection(), WLS_JAM_JVM_PROPERTIES_SQL,
                           new Object[] { "runs_on", targetType,
                                          targetName
                                        });
      if (result != null && result.size() > 0) {
        Object[] row = (Object[]) result.get(0);
        agentStatus = "Active".equals(row[0])?true:false;
      }
    }

  }

  public void setDwnldJFRReportBtn(RichCommandButton dwnldJFRReportBtn) {
    this.dwnldJFRReportBtn = dwnldJFRReportBtn;
  }

  public RichCommandButton getDwnldJFRReportBtn() {
    return dwnldJFRReportBtn;
  }


  /**
   * On OK, injects JavaScript that finds the download button by its client ID and queues an action
   * event on it, so the button's download action fires.
   */
  public void downloadReportLstnr(DialogEvent event) {
    if (event.getOutcome().equals(DialogEvent.Outcome.ok)) {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Download Report");
      FacesContext fctx = FacesContext.getCurrentInstance();
      String buttonId = dwnldJFRReportBtn.getClientId(fctx);
      StringBuilder script = new StringBuilder();
      script.append("var dlButton = AdfPage.PAGE.findComponentByAbsoluteId(\'" +
                    buttonId + "\');");
      script.append("dlEvent = new AdfActionEvent(dlButton);");
      script.append("dlButton.queueEvent(dlEvent, true);");
      ExtendedRenderKitService erks =
        Service.getService(fctx.getRenderKit(), ExtendedRenderKitService.class);
      erks.addScript(fctx, script.toString());
    }
  }

  /**
   * Writes the report to the download stream as UTF-8; closing the writer in the finally block
   * also closes outputStream, and exceptions are logged, not rethrown.
   */
  public void generateReportDownloadLstnr(FacesContext facesContext,
                                          OutputStream outputStream) throws IOException {
    BufferedWriter out = null;
    try {
      out = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
      // With no cached report, a new one is generated for the current time range.
      if (this.reportData == null)
        generateReport(getConnection(), out);
      else {
        out.write(this.reportData);
        out.newLine();
        out.flush();
      }
    } catch (Exception e) {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                 "DiagnosticsMtmHomePageModel::generateReportDownloadLstnr Exception in initialize ",
                 e);
    } finally {
      if (out != null) {
        out.close();
      }
    }
  }

  public void setReportData(String reportData) {
    this.reportData = reportData;
  }

  public String getReportData() {
    return reportData;
  }


  /**
   * Builds the report in memory when the popup is fetched and caches it, so a later download
   * returns the same content; on failure the error is logged and reportData keeps its previous
   * value.
   */
  public void fetchReportDataLstnr(PopupFetchEvent popupFetchEvent) throws IOException {

    StringWriter strWriter = null;
    try {
      strWriter = new StringWriter();
      generateReport(getConnection(), strWriter);
      StringBuffer sb = strWriter.getBuffer();
      reportData = sb.toString();
    } catch (Exception e) {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                 "DiagnosticsMtmHomePageModel:fetchReportDataLstnr", e);
    } finally {
      strWriter.close();
    }
  }

  /**
   * Writes the full HTML document: the head and styles, the title header, the body from the other
   * overload, then the closing tags, and finally flushes the writer.
   */
  public void generateReport(Connection conn, Writer out) {
    HtmlReportGenerator report = new HtmlReportGenerator();
    report.initWrite(out);

    report.addDoctypeTag();
    report.addStartHtml();
    report.addStartHead();
    report.addMetaTag();
    report.addCSS();
    report.endHead();
    report.addStartBody();
    report.addReportHeader("JVMD Agent Diagnostics Report");
    generateReport(conn, report);

    report.endHTMLReport();
    report.getWriter().flush();
  }

  /**
   * Adds the body: a header naming the target, the generation timestamp, a list of the section
   * headers, then the sections DiagnosticsReport writes for the selected time range. Any exception
   * is logged, and whatever was already written stays in the report.
   */
  public void generateReport(Connection conn, HtmlReportGenerator report) {

    try {
      report.addPara();
      report.addLinkHeader("JVM Target " + targetName +
                           " Health overview", "0");
      report.addPara();
      report.addPara();
      report.addPara();
      report.addPlainText("Report Generation time : " +
                          UIUtil.getStringFromDate(new Date(System.currentTimeMillis()),
                                                   "EEEE, MMMM dd, yyyy hh:mm:ss aa z"));
      report.addLinebreak();
      report.addLinkHeader("Main Report", "top");
      report.addListItems(DiagnosticsReport.REPORT_HEADERS);

      report.addPara();
      report.addPara();
      report.addHR();

      DiagnosticsReport.generateReport(conn, report, targetName, targetType,
                                       getStartTime(), getEndTime());
    } catch (Exception e) {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                 "DiagnosticsMtmHomePageModel::generateReport Exception in initialize ",
                 e);
    }
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  /**
   * Start of the time selector's current view range in epoch milliseconds; the report uses this
   * value, not the startTime field.
   */
  public long getStartTime() {
    return TimeSelectorModel.getInstance().getViewTimeRange().getStart().getTime();

  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }


  /**
   * End of the same view range in epoch milliseconds, likewise read from the selector rather than
   * the endTime field.
   */
  public long getEndTime() {
    return TimeSelectorModel.getInstance().getViewTimeRange().getEnd().getTime();
  }

  public boolean isAgentStatus() {

    return agentStatus;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }
    
       
    /**
     * Case-sensitive match on the pool type, unlike the case-insensitive type checks in
     * initAgentStatus.
     */
    public boolean isPoolTarget() {       
           if(targetType.equals("java_virtual_machine_pool"))
              return true;
       else
           return false;
   } 
  
  
  /**
   * Name of the open diagnostics tab; starts on targetStatus.
   */
  private String diagTab = "targetStatus";

  public void setDiagTab(String diagTab) {
    this.diagTab = diagTab;
  }

  public String getDiagTab() {
    return diagTab;
  }

  /**
   * Records the tab named by the disclosed component's diagTabName attribute; a component without
   * that attribute sets diagTab to null.
   */
  public void diagDiscloseLstnr(DisclosureEvent disclosureEvent) {
    UIComponent source = (UIComponent)disclosureEvent.getSource();
    diagTab = (String)source.getAttributes().get("diagTabName");
  }
  
}
