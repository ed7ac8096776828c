/*
 * Loads replay report data for either a single trial or a comparison of two trials, and exposes
 * one bean per report view. regionPreTask sets the region title and calls initializeResultData.
 * That method turns the trial, workload and comparison IDs into string parameters and fetches
 * ReportData through DataController. It then builds the view beans from that data, using the
 * workload ID as the second key when the report mode is 2 and the comparison trial ID in any other
 * mode. The IDs must therefore be set before regionPreTask runs. getDivInfo loads divergence
 * detail for one app, page and type on demand into divDetails, which a popup reads through
 * getDivDetails.
 */
package oracle.sysman.as.asreplay.ui;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.DataController;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.report.DivDetails;
import oracle.sysman.as.asreplay.ui.report.DivergenceSummary;
import oracle.sysman.as.asreplay.ui.report.Divergences;
import oracle.sysman.as.asreplay.ui.report.PageAnalysis;
import oracle.sysman.as.asreplay.ui.report.PerfSummary;
import oracle.sysman.as.asreplay.ui.report.PerformanceCharts;
import oracle.sysman.as.asreplay.ui.report.ReplayInformation;
import oracle.sysman.as.asreplay.ui.report.TopPages;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The RegionBean for the Trial Report Page. 
 *
 */
public class TrialReportRegionBean 
{
    
    /**
     * Shared class-level logger for connection and data preparation failures.
     */
    private static Logger m_log = Logger.getLogger(TrialReportRegionBean.class);

    /**
     * Stored and returned only; report loading does not read it.
     */
    private AsreplayWorkload workloadProperties;
    /**
     * firstTrialID is needed in every mode, workloadID only in mode 2, and comparisonTrialID in
     * any other mode; a null in the branch that needs it throws inside the try, which sets
     * reportPrepError.
     */
    private Long firstTrialID;
    private Long workloadID;
    private Long comparisonTrialID;
    
    
    /**
     * Set by initializeResultData; getIsTrialReport and getIsTrialCompareReport dereference it, so
     * calling them before regionPreTask throws NullPointerException.
     */
    private ReportData resultData;

    // These beans are created in initializeResultData().
    private TopPages topPages;
    /**
     * getBucketData uses this without a null check, while getTopPageTableData checks for null
     * first.
     */
    private PageAnalysis pageAnalysis;
    private PerformanceCharts perfCharts;
    private ReplayInformation replayInfo;
    private Divergences divergencs;
    private DivergenceSummary divSummary;
    private PerfSummary perfSum;
    private DivDetails divDetails;
    
    /**
     * Set to true when building any view bean throws; nothing here sets it back to false.
     */
    private boolean reportPrepError = false;
    

    public TrialReportRegionBean() 
    {
    }

    /*
     * Initializes the region bean.
     */
    public String regionPreTask() 
    {
        // initialize the region title
        String title = AsAsreplayUiMsgUtil.getString("ASREPLAY_REPORT");
        // Sets the title from the message bundle key ASREPLAY_REPORT before any data is fetched.
        RegionUtil.setRegionTitle (title);
        
        // Initialize the data controller.
        initializeResultData();
        
        // Returns a fixed outcome string whatever happened during loading; failures show up only
        // through reportPrepError.
        return "init_model";
    }

    public void setFirstTrialID(Long firstTrialID)
    {
        this.firstTrialID = firstTrialID;
    }

    public Long getFirstTrialID()
    {
        return firstTrialID;
    }
    
    /**
     * Converts through intValue and returns null when the ID is unset, so the request map gets a
     * null value rather than an exception; for example, 42L becomes "42".
     */
    public String safeGetFirstTrialID()
    {
        String result = null;

        if (getFirstTrialID() != null)
          result = Integer.toString(getFirstTrialID().intValue());

        return result;
    }

    /*
     * Get the data to plot the bucket data.
     */
    public List<Object[]> getBucketData ()
    {
        // Throws NullPointerException if pageAnalysis was never built, for example when a bean
        // built before it failed.
        List<Object[]> result = null;
        
        result = pageAnalysis.getBucketData();
        
        return result;
    }
    
    /**
     * getTableData for the Top PageAnalysis Table
     * @return
     */
    public List <PageAnalysis.TwoTrialAnal> getTopPageTableData() 
    {
      // Returns null instead of throwing when pageAnalysis was never built.
      if ( pageAnalysis != null )
          return pageAnalysis.getTableData(); 
      
      return null;
    }
    
  
    /**
     * Initialize the resultData, and then create all of the beans for AnalViews.
     */
    private void initializeResultData() 
    {
        // Preprocessing: initialize the data connection
        EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
        // On SQLException the error is only logged, conn stays null, and the null connection is
        // still passed to getData.
        OracleConnection conn = null;
        try 
        {
            conn = (OracleConnection)ctx.getConnection();
        }
        catch ( SQLException e ) 
        {
            m_log.severe("Error getting a connection from the EM Execution Context", e);
        }
        
        // Preprocessing for DataController: set the params
        HashMap<String, String> params = new HashMap<String, String>();
        // Tells DataController which report to build; the parameters below select the trials and
        // the views.
        params.put("command", "flexReport");
        
        // Unset IDs go in as null values, which HashMap accepts.
        params.put ("trialId",  safeGetFirstTrialID());
        params.put ("workloadId", safeGetWorkloadID());
        params.put ("compTrialId", safeGetComparisonTrialID() );
        
        // Comma-separated names of the report views that getData should fill.
        String requestedViews = "Info,ChartData,ClientIssues,DivergenceSummary,PerformanceSummary,ErrorSummary,ResultData,StatsData,System";
        params.put("requestedViews", requestedViews);
        
        // Asking for the data, and waiting for the data
        DataController dc = new  DataController();
        // Blocks until the report data is returned; the report mode it carries chooses the branch
        // below.
        resultData = dc.getData(conn, params);
    
        // Initializing the beans.
        try 
        {
            // Report mode 2 is a trial report; anything else compares two trials
            if ( 2 == resultData.getReportMode() ) 
            {
                // In single-trial mode each bean is keyed by the trial and its workload.
                topPages = new TopPages ( firstTrialID.intValue(), workloadID.longValue(), resultData );
                pageAnalysis = new PageAnalysis ( firstTrialID.intValue(), workloadID.longValue(), resultData);
                perfCharts = new PerformanceCharts ( firstTrialID.intValue(), workloadID.longValue(), resultData );
                replayInfo = new ReplayInformation ( firstTrialID.intValue(), workloadID, resultData );
                if ( resultData.getReportMode() == 2 ){
                    // In this branch Divergences is built from the trial ID and the report data
                    // only, without the workload.
                    divergencs = new Divergences (firstTrialID.intValue(), resultData);
                }
                divSummary = new DivergenceSummary ( firstTrialID.intValue(), workloadID, resultData );
                perfSum = new PerfSummary ( firstTrialID.intValue(), workloadID, resultData );
            }
            else 
            {
                // In any mode other than 2, the comparison trial ID takes the place of the
                // workload ID.
                topPages = new TopPages ( firstTrialID.intValue(), comparisonTrialID.longValue(), resultData );
                pageAnalysis = new PageAnalysis ( firstTrialID.intValue(), comparisonTrialID.longValue(), resultData);
                perfCharts = new PerformanceCharts ( firstTrialID.intValue(), comparisonTrialID.longValue(), resultData );
                replayInfo = new ReplayInformation ( firstTrialID.intValue(), comparisonTrialID, resultData );
                divergencs = new Divergences ( firstTrialID.intValue(), comparisonTrialID.longValue(), resultData );
                
                divSummary = new DivergenceSummary ( firstTrialID.intValue(), comparisonTrialID, resultData );
                perfSum = new PerfSummary ( firstTrialID.intValue(), comparisonTrialID, resultData );
            }
        } 
        catch ( Exception ex ) 
        {
            // Beans assigned before the failing constructor keep their new values, and later ones
            // keep whatever they held before.
            reportPrepError = true;
            m_log.warning ( "error in preparing one of the data", ex );
        }
    }

    /**
     * Sets the workload properties for this trial run, including the name and parameters.
     *
     * @see #getWorkloadProperties()
     */
    public void setWorkloadProperties(AsreplayWorkload workloadProperties) 
    {
        this.workloadProperties = workloadProperties;
    }

    /**
     * Gets the workload properties for this trial run, including the name and parameters.
     *
     * @see #setWorkloadProperties
     */
    public AsreplayWorkload getWorkloadProperties() 
    {
        return workloadProperties;
    }

    /**
     * Set before regionPreTask; it is sent as the workloadId parameter and used as the second key
     * in mode 2.
     */
    public void setWorkloadID(Long workloadID) 
    {
        this.workloadID = workloadID;
    }

    public Long getWorkloadID() 
    {
        return workloadID;
    }

    /**
     * Returns null when unset; otherwise gives the decimal text, for example 7L becomes "7".
     */
    public String safeGetWorkloadID() 
    {
        String result = null;

        if (getWorkloadID() != null)
          result = Long.toString(getWorkloadID().longValue());

        return result;
    }
    
    public PerformanceCharts getPerfCharts() 
    {
        return perfCharts;
    }

    public ReplayInformation getReplayInfo() 
    {
        return replayInfo;
    }

    public PageAnalysis getPageAnalysis() 
    {
        return pageAnalysis;
    }

    public Divergences getDivergencs() 
    {
        return divergencs;
    }

    public ReportData getResultData() 
    {
        return resultData;
    }

    public DivergenceSummary getDivSummary() 
    {
        return divSummary;
    }

    public PerfSummary getPerfSum() 
    {
        return perfSum;
    }

    public TopPages getTopPages() 
    {
        return topPages;
    }

    /**
     * True only for report mode 2, matching the branch in initializeResultData that uses
     * workloadID.
     */
    public boolean getIsTrialReport() 
    {
        if ( resultData.getReportMode() == 2 )
          return true;

        return false;
    }

    /**
     * True only for mode 1; a mode other than 1 or 2 makes both checks false, even though
     * initializeResultData took the comparison branch.
     */
    public boolean getIsTrialCompareReport() 
    {
        if ( 1 == resultData.getReportMode() )
          return true;

        return false;
    }
    
    /**
     * Get the DIV information and put them in a pojo in to be displayed
     *
     * @param app
     */
    public void getDivInfo(String app, String page, String divType, int trialMode) 
    {
      // Uses its own connection, which the finally block closes whether or not the fetch succeeds.
      EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
      OracleConnection conn = null;
      try {
          conn = (OracleConnection)ctx.getConnection();
      }
      catch (SQLException e) {
          m_log.severe("Error getting a connection from the EM Execution Context", e);
      }
      
      HashMap<String, String> params = new HashMap<String, String>();
      String divTypeParam = (String) AdfUtil.resolveVariable ( "pageFlowScope.divType" );      
      params.put ( "command",     "divInfo" );
      // Trial mode 0 selects the first trial, otherwise the comparison trial
      String trialId = ( 0 == trialMode ? safeGetFirstTrialID() : safeGetComparisonTrialID() );      
      // The chosen trial may be null when its ID is unset; the map then carries a null value.
      params.put ( "trialId",     trialId );
      params.put ( "app",         app );
      params.put ( "page",        page );
      params.put ( "divType",     divType );
      
      // Asking for the data, and waiting for the data
      DataController dc = new  DataController();  
      try 
      {
          // Any exception from the fetch or from the DivDetails constructor reaches the catch
          // below.
          Data divData = dc.getDivInfo ( conn, params );
          // On failure divDetails is cleared, so the popup does not show the earlier
          // divergence.
          divDetails = new DivDetails (divData);
      } 
      catch ( Exception ex ) 
      {
          divDetails = null;
          m_log.warning ( "error getting div data", ex );
      } finally {
          // Runs after both success and failure, so the connection opened for this call is
          // released before the method returns.
          JDBCUtil.close (conn);
      }
    }

    public DivDetails getDivDetails() 
    {
        return divDetails;
    }

    public void setComparisonTrialID(Long comparisonTrialID) 
    {
        this.comparisonTrialID = comparisonTrialID;
    }

    public Long getComparisonTrialID() 
    {
        return comparisonTrialID;
    }
    
    /**
     * Returns null when unset; otherwise gives the decimal text, for example 17L becomes "17".
     */
    public String safeGetComparisonTrialID() 
    {
        String result = null;

        if (getComparisonTrialID() != null)
          result = Long.toString(getComparisonTrialID().longValue());

        return result;
    }

    /**
     * Lets the page check whether building a view bean failed, since regionPreTask returns the
     * same outcome either way.
     */
    public boolean isReportPrepError() 
    {
        return reportPrepError;
    }

}
