/*
 * Serves as a page-facing facade over a TrialReportRegionBean for the trial report pages. Most
 * getters forward to sub-beans reached from it: perf charts, result data, divergence summary, top
 * pages, page analysis, divergence details and divergences. regionBean has to be set before use.
 * Only the divergence breakdown getters and the average page load getter check for a null bean or
 * sub-bean, logging a warning and returning null; the others throw. The class also keeps display
 * toggles for chart series and divergence categories, plus parameters the pages pass in. Value
 * change listeners push the user's choices into the page analysis and top pages beans.
 */
package oracle.sysman.as.asreplay.ui.pagemodel;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.asreplay.ui.TrialReportRegionBean;
import oracle.sysman.as.asreplay.ui.report.DivergenceSummary;
import oracle.sysman.as.asreplay.ui.report.Divergences;
import oracle.sysman.as.asreplay.ui.report.PageAnalysis;
import oracle.sysman.as.asreplay.ui.report.PerfSummary;
import oracle.sysman.as.asreplay.ui.report.TopPages;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * TrialReportPageModel class provides business layer facade for trial details pages
 *
 */
public class TrialReportPageModel
{
    /**
     * Used only to warn when the region bean or a summary sub-bean is missing.
     */
    private static LoggerWrapper m_log = LoggerWrapper.getLogger( TrialReportPageModel.class );

    /**
     * Source of all report data; every forwarding getter goes through it.
     */
    private TrialReportRegionBean regionBean;

    /**
     * Performance series toggles. Average and maximum page load and cumulative request time start
     * shown; the rest start hidden.
     */
    private boolean showAvgPageLoad = true;
    private boolean showMinPageLoad = false;
    private boolean showMaxPageLoad = true;
    private boolean showCumThink = false;
    private boolean showCumRequest = true;
    private boolean showActHttp = false;

    /**
     * Divergence category toggles, all hidden by default.
     */
    private boolean showAccessDiv = false;
    private boolean showContentDiv = false;
    private boolean showNetworkDiv = false;
    private boolean showServerDiv = false;

    private boolean showFinSession = false;

    private boolean showReqPlayed = false;
    private boolean showThinkTime = false;

    /**
     * Values set from the page and stored as given. divTypeParam is a numeric string that
     * getDivTypeParamMsg parses.
     */
    private String appParam;
    private String pageParam;
    private String divTypeParam;
    private int divCountParam;
    private int trialParam;
    private String appName;
    private String pageName;

    public TrialReportPageModel()
    {
        initializeData();
    }


    // This method will get called in the constructor and is used to initialize data

    private void initializeData()
    {
    }

    public void setRegionBean( TrialReportRegionBean regionBean )
    {
        this.regionBean = regionBean;
    }

    public TrialReportRegionBean getRegionBean()
    {
        return this.regionBean;
    }

    public void setSelectedApp( String selectedApp )
    {
        // The app selection lives in the perf charts bean, not in this class.
        this.regionBean.getPerfCharts().setSelectedApp( selectedApp );
    }

    public String getSelectedApp()
    {
        return this.regionBean.getPerfCharts().getSelectedApp();
    }

    /**
     * Builds one SelectItem per application name in the result data's order. With JSF's
     * single-argument constructor the name is both value and label.
     */
    public ArrayList< SelectItem > getApplicationSelectItems()
    {
        List< String > apps = this.regionBean.getResultData().getAppNames();
        ArrayList< SelectItem > items = new ArrayList< SelectItem >();

        for ( String appName : apps )
        {
            items.add( new SelectItem( appName ) );
        }

        return items;
    }

    private DivergenceSummary getDivSumBean()
    {
        return this.regionBean.getDivSummary();
    }

    public List< Object[] > getDivBreakdownData()
    {
        // Guards against a missing region bean so the page gets null instead of an exception.
        if ( this.regionBean == null )
        {
            m_log.warn( "this.regionBean is null" );
            return null;
        }

        // The summary bean is fetched again for the data call after this check.
        if ( getDivSumBean() == null )
        {
            m_log.warn( "divergence summary bean is null" );
            return null;
        }

        List< Object[] > result = getDivSumBean().getDivBreakdownData();
        return result;
    }

    public List< Object[] > getTrialCompDivBreakdownData()
    {
        if ( this.regionBean == null )
        {
            m_log.warn( "this.regionBean is null" );
            return null;
        }

        if ( getDivSumBean() == null )
        {
            m_log.warn( "divergence summary bean is null" );
            return null;
        }

        List< Object[] > result = getDivSumBean().getTrialCompDivBreakdownData();
        return result;
    }

    /**
     * Unlike the breakdown getters, this and the other top-pages getters have no null guard and
     * need regionBean and its top pages bean to exist.
     */
    public List< Object[] > getLargDifData()
    {
        return this.regionBean.getTopPages().getLargestDifference();
    }

    public List< Object[] > getLargRegData()
    {
        return this.regionBean.getTopPages().getLargestRegression();
    }

    public List< Object[] > getLargImpData()
    {
        return this.regionBean.getTopPages().getLargestImprovement();
    }

    public List< Object[] > getSlowestCapture()
    {
        return this.regionBean.getTopPages().getSlowestCapture();
    }

    public List< Object[] > getSlowestReplay()
    {
        return this.regionBean.getTopPages().getSlowestReplay();
    }

    private PerfSummary getPerfSummaryBean()
    {
        return this.regionBean.getPerfSum();
    }

    /**
     * Checks the region bean first, because getPerfSummaryBean dereferences it.
     */
    public List< Object[] > getCombinedAvgPageLoadData()
    {
        if ( this.regionBean == null )
        {
            m_log.warn( "this.regionBean is null" );
            return null;
        }

        if ( getPerfSummaryBean() == null )
        {
            m_log.warn( "performance summary bean is null" );
            return null;
        }

        return getPerfSummaryBean().getAvgPageLoadGraphData();
    }

    /**
     * Turns the stored percentage into a fraction: a main divergence ratio of 25.0 gives 0.25.
     */
    public double getDivergedPercent()
    {
        double divRatio = this.regionBean.getDivSummary().getMainDivRatio();
        double divRatioInActualNumber = divRatio / 100;
        return divRatioInActualNumber;
    }

    public int getDivergedRequests()
    {
        int totalDiverged = this.regionBean.getDivSummary().getMainDivRequests();
        return totalDiverged;
    }

    public int getTotalRequests()
    {
        int totalRequests = this.regionBean.getDivSummary().getMainTotalRequests();
        return totalRequests;
    }

    /**
     * Same conversion for the comparison trial: 12.5 gives 0.125.
     */
    public double getCompDivergedPercent()
    {
        double divRatio = this.regionBean.getDivSummary().getCompDivRatio();
        double divRatioInActualNumber = divRatio / 100;
        return divRatioInActualNumber;
    }

    public int getCompDivergedRequests()
    {
        int totalDiverged = this.regionBean.getDivSummary().getCompDivRequests();
        return totalDiverged;
    }

    public int getCompTotalRequests()
    {
        int totalRequests = this.regionBean.getDivSummary().getCompTotalRequests();
        return totalRequests;
    }

    public void setShowAvgPageLoad( boolean showAvgPageLoad )
    {
        this.showAvgPageLoad = showAvgPageLoad;
    }

    public boolean isShowAvgPageLoad()
    {
        return showAvgPageLoad;
    }

    public void setShowMinPageLoad( boolean showMinPageLoad )
    {
        this.showMinPageLoad = showMinPageLoad;
    }

    public boolean isShowMinPageLoad()
    {
        return showMinPageLoad;
    }

    public void setShowMaxPageLoad( boolean showMaxPageLoad )
    {
        this.showMaxPageLoad = showMaxPageLoad;
    }

    public boolean isShowMaxPageLoad()
    {
        return showMaxPageLoad;
    }

    public void setShowCumThink( boolean showCumThink )
    {
        this.showCumThink = showCumThink;
    }

    public boolean isShowCumThink()
    {
        return showCumThink;
    }

    public void setShowCumRequest( boolean showCumRequest )
    {
        this.showCumRequest = showCumRequest;
    }

    public boolean isShowCumRequest()
    {
        return showCumRequest;
    }

    public void setShowActHttp( boolean showActHttp )
    {
        this.showActHttp = showActHttp;
    }

    public boolean isShowActHttp()
    {
        return showActHttp;
    }

    public void setShowAccessDiv( boolean showAccessDiv )
    {
        this.showAccessDiv = showAccessDiv;
    }

    public boolean isShowAccessDiv()
    {
        return showAccessDiv;
    }

    public void setShowContentDiv( boolean showContentDiv )
    {
        this.showContentDiv = showContentDiv;
    }

    public boolean isShowContentDiv()
    {
        return showContentDiv;
    }

    public void setShowNetworkDiv( boolean showNetworkDiv )
    {
        this.showNetworkDiv = showNetworkDiv;
    }

    public boolean isShowNetworkDiv()
    {
        return showNetworkDiv;
    }

    public void setShowServerDiv( boolean showServerDiv )
    {
        this.showServerDiv = showServerDiv;
    }

    public boolean isShowServerDiv()
    {
        return showServerDiv;
    }

    public void setShowFinSession( boolean showFinSession )
    {
        this.showFinSession = showFinSession;
    }

    public boolean isShowFinSession()
    {
        return showFinSession;
    }

    public void setShowReqPlayed( boolean showReqPlayed )
    {
        this.showReqPlayed = showReqPlayed;
    }

    public boolean isShowReqPlayed()
    {
        return showReqPlayed;
    }

    public void setShowThinkTime( boolean showThinkTime )
    {
        this.showThinkTime = showThinkTime;
    }

    public boolean isShowThinkTime()
    {
        return showThinkTime;
    }

    /**
     * Options and current choice for the page analysis metric selector, both kept in the page
     * analysis bean.
     */
    public List< SelectItem > getPageAnalMetricSelectItem()
    {
        return this.regionBean.getPageAnalysis().getMetricSelectItem();
    }

    public String getPageAnalSelectedMetric()
    {
        return this.regionBean.getPageAnalysis().getSelectedMetric();
    }

    public void setPageAnalSelectedMetric( String selMetric )
    {
        this.regionBean.getPageAnalysis().setSelectedMetric( selMetric );
    }

    public void processMetricSelectionChange( ValueChangeEvent valueChangeEvent )
    {
        // Casts the submitted value to String, so the component must submit String values.
        String selectedMetric = ( String ) valueChangeEvent.getNewValue();
        //value change is done in this step only
        this.regionBean.getPageAnalysis().setSelectedMetric( selectedMetric );
        //refresh to get data for new metric
        this.regionBean.getPageAnalysis().refreshBuckets();
    }

    public List< SelectItem > getTopPagesSelectItems()
    {
        return this.regionBean.getTopPages().getTopPagesSelectItems();
    }

    public String getTopPageSelection()
    {
        return this.regionBean.getTopPages().getMode();
    }

    public void setTopPageSelection( String mode )
    {
        this.regionBean.getTopPages().setMode( mode );
    }

    /**
     * Only records the new top pages mode; any data for that mode comes from later reads of
     * getTopPagesData.
     */
    public void processTopPagesSelection( ValueChangeEvent valueChangeEvent )
    {
        String selectedMetric = ( String ) valueChangeEvent.getNewValue();
        //value change is done in this step only
        this.regionBean.getTopPages().setMode( selectedMetric );
    }

    public List< Object[] > getTopPagesData()
    {
        return this.regionBean.getTopPages().getTopPagesData();
    }

    public List< Object[] > getDivDetTableData()
    {
        return this.regionBean.getDivDetails().getDivDetTableData();
    }


    public String getAppParam()
    {
        return appParam;
    }

    public void setAppParam( String appParam )
    {
        this.appParam = appParam;
    }

    public String getPageParam()
    {
        return pageParam;
    }

    public void setPageParam( String pageParam )
    {
        this.pageParam = pageParam;
    }

    public void setDivTypeParam( String divTypeParam )
    {
        this.divTypeParam = divTypeParam;
    }

    public String getDivTypeParam()
    {
        return divTypeParam;
    }

    /**
     * Returns the localized label of the divergence type parameter, or null for an unknown type.
     * @return
     */
    public String getDivTypeParamMsg()
    {

        // parseInt throws NumberFormatException if divTypeParam is null or not numeric. As an
        // example, "2" gives the network errors label, and "7" hits the default case and returns
        // null.
        int divType = Integer.parseInt( divTypeParam );
        String res = null;
        switch ( divType )
        {

        case 0:
            res = AsAsreplayUiMsgUtil.getString( "METRIC_ACCESS_ERRORS" );
            break;
        case 1:
            res = AsAsreplayUiMsgUtil.getString( "METRIC_SERVER_ERRORS" );
            break;
        case 2:
            res = AsAsreplayUiMsgUtil.getString( "METRIC_NETWORK_ERRORS" );
            break;
        case 3:
            res = AsAsreplayUiMsgUtil.getString( "METRIC_CONTENT_ERRORS" );
            break;
        default:
            break;
        }

        return res;
    }

    public void setDivCountParam( int divCountParam )
    {
        this.divCountParam = divCountParam;
    }

    public int getDivCountParam()
    {
        return divCountParam;
    }

    public void setTrialParam( int trialParam )
    {
        this.trialParam = trialParam;
    }

    public int getTrialParam()
    {
        return trialParam;
    }

    /**
     * Re-applies whatever filter type and page string the divergences bean currently holds.
     */
    public void filterDivergenceTable()
    {
        this.regionBean.getDivergencs().filterTwoTrial();
    }

    public void resetDivTableFilter()
    {
        // Both filters are reset before filterTwoTrial runs, so the re-filter sees every
        // divergence type and no page restriction.
        this.getRegionBean().getDivergencs().setFilterDivType( Divergences.DivType.ALL_DIV.toString() );
        this.getRegionBean().getDivergencs().setFilterPageStr( "" );
        this.getRegionBean().getDivergencs().filterTwoTrial();
    }

    public void filterByRange( int group, int series )
    {
        // Forwards the clicked chart group and series so page analysis can filter by that range.
        this.getRegionBean().getPageAnalysis().applyRangeFilter( group, series );
    }

    public void setAppName( String appName )
    {
        this.appName = appName;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setPageName( String pageName )
    {
        this.pageName = pageName;
    }

    public String getPageName()
    {
        return pageName;
    }

    private TopPages getTopPages()
    {
        return this.regionBean.getTopPages();
    }

    private PageAnalysis getPageAnalysis()
    {
        return this.regionBean.getPageAnalysis();
    }

    /**
     * Takes the page and app at the clicked group's position in the top pages data, then narrows
     * page analysis to that single page.
     */
    public void filterPageAnalysis( int group, int series )
    {
        String page = getTopPages().getSelectedPage( group );
        String app = getTopPages().getSelectedApp( group );
        getPageAnalysis().applySinglePageFilter( app, page );
    }

}
