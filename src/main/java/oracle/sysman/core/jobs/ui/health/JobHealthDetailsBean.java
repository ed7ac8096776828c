/*
 * Backs the job health page. It offers the summary intervals as select items, restores the
 * disclosed tab and chosen interval from session scope, fetches the minimum latency once from the
 * repository, and then runs the executions summary view object with those values. The selected
 * interval is kept as an ordinal, which serves both as the select item value and as the index into
 * the interval list. The tab disclosure listeners only change which tab is reported as open, while
 * the action methods redirect to the OMS list, to named reports or to a job execution's results
 * page.
 */
package oracle.sysman.core.jobs.ui.health;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.ADFContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sysman.core.jobs.ui.event.JobADFUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.ip.render.util.IPReportURL;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class   JobHealthDetailsBean 
{
  
  private FacesContext    m_fContext;

  private ServletContext      m_context;

  private  HttpServletRequest    m_request;
  
  public static final int TAB_JOB_DISPATCHER = 1;
  public static final int TAB_LAST_24HR_SUMMARY  = 3;
  
  private static String TITLE_JOB_EXEC_SUM_RPT = "JOB_ENGINE_STATS_RPT_HEADER";
  private static String TITLE_JOB_ENGINE_HEALTH_RPT = "JOB_ENGINE_HEALTH_RPT_HEADER";
  
  /**
   * for job exec summary interval
   */
  private ArrayList<SelectItem> m_intervalSi;
  /**
   * Ordinal into JobExecSummaryInterval's list. It stays 0, the first constant, when the session
   * holds no known interval.
   */
  private int m_selectedIntvlOrdnl= 0;
  /**
   * for visible tab
   */
  private int m_disclosedTab=TAB_LAST_24HR_SUMMARY ;
  
  private int m_minLatency= 0;
  
  private Logger mlog;

  
  public JobHealthDetailsBean() 
  {
    mlog  = Logger.getLogger(getClass().getPackage().toString());
    
    // The order matters because the interval and latency must be set before IntializeTable runs
    // the query that binds them.
    IntializeIntervalSelectItems();
    IntializeDisclosedTab();
    IntializeSelectedInterval();
    m_minLatency =  getMinAllowedLatency();
    IntializeTable();
  }

  private void IntializeIntervalSelectItems()
  {
    if(m_intervalSi != null) 
    {
      m_intervalSi = null;
    }
    m_intervalSi = new ArrayList<SelectItem>();
    Locale locale = JobADFUtil.getLocale();
    for(JobExecSummaryInterval i : EnumSet.allOf(JobExecSummaryInterval.class)) 
    {
      // The item value is the ordinal, not the minutes, so a value change event carries an index
      // that can be used with the interval list.
      SelectItem si = new SelectItem(i.ordinal(),i.text(locale));
      m_intervalSi.add(si);
    }
  }

  /**
   * Returns -1 when the session key is absent. A present value must be an Integer, or the cast
   * throws.
   */
  private int getIntFromScope(String key)
  {
    Object obj = ADFContext.getCurrent().getSessionScope().get(key);
    if(obj == null) 
     return -1;
    int value = ((Integer)obj).intValue();
    return value;
  }
  
  private void IntializeDisclosedTab()
  {
    int disclosedTab = getIntFromScope("Tab");
    // A stored value of -1 is indistinguishable from no value, and either gives the summary tab.
    m_disclosedTab = (disclosedTab != -1 ? disclosedTab : TAB_LAST_24HR_SUMMARY);  
  }
  
  private void IntializeSelectedInterval()
  {
    // The session holds minutes, not an ordinal. For example, 120 maps to LAST_2_HR and ordinal 3,
    // while an unmatched value keeps the default ordinal 0.
    int invl_int = getIntFromScope("Interval");
    JobExecSummaryInterval i = JobExecSummaryInterval.getJobExecSumInterval(invl_int);
    if(i != null)
      m_selectedIntvlOrdnl = i.ordinal();
  }
  
  /**
   * Calls the repository function through a callable statement whose first parameter is the NUMBER
   * result. On SQLException it logs and returns 0, and the connection and statement are closed in
   * every case.
   */
  private int getMinAllowedLatency()
  {
    OracleCallableStatement stmt = null;
    OracleConnection dbConn = null;
    int minAllowedLatency =0;
    try 
    {
      String qry = "begin ? := EM_JOB_METRIC.get_min_latency_for_delay; end;"; 
      dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)dbConn.prepareCall(qry);
      stmt.clearParameters();
      int resultPos = 1;
      stmt.registerOutParameter(resultPos, OracleTypes.NUMBER);
      stmt.execute();
      NUMBER minL = stmt.getNUMBER(resultPos);
      minAllowedLatency = minL.intValue();
      return minAllowedLatency;
    }
    catch (SQLException e)
    {
      mlog.severe("Cannot get minimum allowed latency.", e);
    }
    finally
    {
      JDBCUtil.close(dbConn, stmt);
    }
    return minAllowedLatency;
  }
  private void IntializeTable()
  {
    executeQuery();
  }
  
  
  private void executeQuery()
  {
    // Binds the chosen window's minutes, the scheduled and executing status codes and the cached
    // minimum latency, then reruns the view object. For example, ordinal 1 binds 60 minutes.
    List<JobExecSummaryInterval> invlList = JobExecSummaryInterval.getJobExecSumIntvlList();
    JobExecSummaryInterval invl = invlList.get(m_selectedIntvlOrdnl);
    
    int interval = invl.interval();
    
    ViewObject vo = JobADFUtil.getViewObject("JobExecutionsSummary1Iterator");
    vo.setNamedWhereClauseParam("interval_mins",interval);
    vo.setNamedWhereClauseParam("scheduled", Status.SCHEDULED.getCode());
    vo.setNamedWhereClauseParam("running", Status.EXECUTING.getCode());
    vo.setNamedWhereClauseParam("min_latency", m_minLatency);
    
    String s = vo.getQuery();
    debug_log("Execute query : " + s);
    vo.executeQuery();
  }
  
  public void SelectIntervalActionListener(ValueChangeEvent valueChangeEvent) 
  {
    Object newValue = valueChangeEvent.getNewValue();
    // The new value is the select item's ordinal set up in IntializeIntervalSelectItems, so it
    // indexes the interval list directly.
    m_selectedIntvlOrdnl = ((Integer)newValue).intValue();
    executeQuery();
  }

  public void setIntervalSi(ArrayList<SelectItem> intervalSi) 
  {
    m_intervalSi = intervalSi;
  }

  public ArrayList<SelectItem> getIntervalSi() 
  {
    return m_intervalSi;
  }

  public void setSelectedInterval(int selectedInterval) 
  {
    m_selectedIntvlOrdnl = selectedInterval;
  }

  public int getSelectedInterval() 
  {
    return m_selectedIntvlOrdnl;
  }
  
  public boolean isTabJobDispatcherDisclosed() 
  {
    return m_disclosedTab == TAB_JOB_DISPATCHER;
  }

  /**
   * Only records the tab in this bean; nothing here writes it back to the "Tab" session key.
   */
  public void TabJobDispatcherDiscloseListener(DisclosureEvent disclosureEvent) 
  {
    m_disclosedTab = TAB_JOB_DISPATCHER;
  }

  
  public boolean isTabLast24hrSummaryDisclosed() 
  {
    return m_disclosedTab == TAB_LAST_24HR_SUMMARY;
  }
  
  public void TabLast24hrSummaryDiscloseListener(DisclosureEvent disclosureEvent) 
  {
    m_disclosedTab = TAB_LAST_24HR_SUMMARY ;
  }
  
  /**
   * Redirect failures are logged with the given message and swallowed, so the action methods
   * return normally.
   */
  private void directTo(String URL, String err)
  {
    try
    {
      JobADFUtil.directTo(URL);
    }
    catch (IOException e)
    {
      mlog.severe(err + " while redirecting to url " + URL, e);
    }
  }
  
  public void goBack(ActionEvent actionEvent) 
  {
     m_fContext = FacesContext.getCurrentInstance();
     m_context  = (ServletContext)m_fContext.getExternalContext().getContext();
     m_request = (HttpServletRequest)m_fContext.getExternalContext().getRequest();
     
     // The target path is appended to the request's context path, so it follows the application's
     // deployment root.
     String OMS_home = m_request.getContextPath() +  "/faces/core_omsmgmt_ui_healthOMSList";
     directTo(OMS_home,"Cannot go back to job summary page.");
    
  }
  
  private void gotoReport(String reportName)
  {
    m_fContext = FacesContext.getCurrentInstance();
    m_context  = (ServletContext)m_fContext.getExternalContext().getContext();
    m_request = (HttpServletRequest)m_fContext.getExternalContext().getRequest();
    
    String rptURL = IPReportURL.getURLForName(m_context, m_request, reportName, "SYSMAN");
    directTo(rptURL,"Cannot go to report " + reportName + ".");

  }
  
  public void gotoJobExecSummuryReport(ActionEvent actionEvent) 
  {
    gotoReport(TITLE_JOB_EXEC_SUM_RPT);
  }
 
  public void gotoJobEngineHealthReport(ActionEvent actionEvent) 
  {
    gotoReport(TITLE_JOB_ENGINE_HEALTH_RPT);
  }
  
  
  /**
   * Prefixes the package name. The check skips building the prefixed message when fine logging is
   * off.
   */
  private void debug_log(String logData)
  {
    if (mlog.isFineEnabled())
    {
      mlog.fine("In " + getClass().getPackage().toString() + ": " + logData);
    }
  }
  
  /**
   * Acts on the view object's current row. A null RAW or an empty execution id ends the method
   * without navigating.
   */
  public void goToJobExecResultsPage(ActionEvent actionEvent) 
  {
    ViewObject vo = JobADFUtil.getViewObject("JobExecutionsSummary1Iterator");
    Row rowSelected = vo.getCurrentRow();
    RAW execIdRaw = (RAW)rowSelected.getAttribute("ExecutionId");
    if (execIdRaw == null)
      return;
    String execId = execIdRaw.stringValue();
    if (LangUtil.isEmpty(execId))
      return;
    JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
    m_fContext = FacesContext.getCurrentInstance();
    m_context  = (ServletContext)m_fContext.getExternalContext().getContext();
    String jobExecResultsURL = urlCreator.createJobsResultsPageURL(m_context);
    directTo(jobExecResultsURL,"Cannot go to job execution results page.");

  }
}
