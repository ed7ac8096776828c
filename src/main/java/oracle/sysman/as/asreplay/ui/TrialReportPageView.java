package oracle.sysman.as.asreplay.ui;

import javax.faces.event.ActionEvent;

import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.sysman.as.asreplay.ui.pagemodel.TrialReportPageModel;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the trial report page: handles chart clicks, filter buttons, the divergence
 * popup and formats summary totals from the region bean.
 */
public class TrialReportPageView 
{
    
    /**
     * The popup holding the DIV information
     */
    private RichPopup divPopup;

    private oracle.sysman.as.asreplay.ui.pagemodel.TrialReportPageModel pageModel;

    public TrialReportPageView() 
    {
    }
    
    /**
     * Returns null until a page model is set; callers that chain on the result throw a
     * NullPointerException in that case.
     */
    private TrialReportRegionBean getRegionBean() {
        if ( pageModel != null )
            return pageModel.getRegionBean();
        return null;
    }
    /**
     * set the divPopup
     * @param divPopup
     */
    public void setDivPopup(RichPopup divPopup) 
    {
        this.divPopup = divPopup;
    }

    /**
     * get the divPopup
     * @return
     */
    public RichPopup getDivPopup() 
    {
        return this.divPopup;
    }

    /**
     * Sets the TrialReportPageModel instance.
     *
     * @param pageModel
     */
    public void setPageModel(TrialReportPageModel pageModel) 
    {
        this.pageModel = pageModel;
    }

    /**
     * Gets the TrialReportPageModel instance.
     *
     * @return
     */
    public TrialReportPageModel getPageModel() 
    {
        return pageModel;
    }

    /**
     * Shows popup when clicked.
     *
     * @param event
     */
    public void showPopupActionListener(ActionEvent event) 
    {
        // The popup is shown before the divergence data is fetched, so its contents depend on
        // being re-rendered after getDivInfo fills the details.
        RichPopup.PopupHints ph = new RichPopup.PopupHints();
        this.getDivPopup().show(ph);
        
        this.getRegionBean().getDivInfo ( pageModel.getAppParam(),
                                          pageModel.getPageParam(),
                                          pageModel.getDivTypeParam(),
                                          pageModel.getTrialParam()
                                         );
    }

    /**
     * Gets the title of the Left Column of the Trial Report Page.
     *
     * @return
     */
    public String getLeftColumnTitle() 
    {
        String txt = null;
        // Report mode 2 labels the columns capture versus replay; any other mode labels them
        // compared replay versus base replay.
        if ( this.getPageModel().getRegionBean().getIsTrialReport() )
            txt = AsAsreplayUiMsgUtil.getString("CAPTURE");
        else
            txt = AsAsreplayUiMsgUtil.getString("REP_COMPARED_REPLAY");
        
        return txt;
    }

    /**
     * Gets the title of the Right Column of the Trial Report Page.
     *
     * @return
     */
    public String getRightColumnTitle() 
    {
        String txt = null;
        if ( getPageModel().getRegionBean().getIsTrialReport() )
            txt = AsAsreplayUiMsgUtil.getString ("REPLAY");
        else
            txt = AsAsreplayUiMsgUtil.getString ("REP_BASE_REPLAY");
        
        return txt;
    }

    /**
     * Do filtering for the Divergence Table through the Model.
     *
     * @return always null to keep on the same page.
     */
    public String filterDivTable() 
    {
        getPageModel().filterDivergenceTable();
        return null;
    }

    /**
     * Reset the Filter of the Divergence Table through the page model.
     *
     * @return always null to keep on the same page.
     */
    public String resetFilterDivTable() 
    {
        getPageModel().resetDivTableFilter();
        return null;
    }

    /**
     * Removes the page analysis filter and refreshes the page analysis tab.
     *
     * @param actionEvent
     */
    public void removeFilterBtn(ActionEvent actionEvent) 
    {
        // remove the filter
        pageModel.
           getRegionBean().
               getPageAnalysis().removeFilter();

        // ... and refresh the page analysis table
        AdfUtil.addPartialTarget ( getPageAnalTab() );
    }

    /**
     * The page analysis tab (show detail item) that should refresh
     */
    private RichShowDetailItem pageAnalTab;

    public void setPageAnalTab(RichShowDetailItem pageAnalTab) 
    {
        this.pageAnalTab = pageAnalTab;
    }

    public RichShowDetailItem getPageAnalTab() {
        return pageAnalTab;
    }

    /**
     * Handles a click on the time spent bucket analysis chart by filtering
     * the page analysis with the clicked group and series.
     *
     * @param event
     */
    public void bucketProcessClick(ClickEvent event) 
    {
        ComponentHandle handle = event.getComponentHandle();

        // Clicks on parts of the chart other than a data item, such as a legend or axis, carry no
        // group and series and are ignored.
        if (! (handle instanceof DataComponentHandle))
          return;
        DataComponentHandle dHandle = (DataComponentHandle)handle;

        int group = dHandle.getGroup();
        int series = dHandle.getSeries();

        // Group and series are the indexes of the clicked bar and are interpreted by the page
        // model.
        pageModel.filterByRange ( group, series );

        AdfUtil.addPartialTarget ( getPageAnalTab() );

    }
    
    /**
     * Single page filter.
     *
     * @param actionEvent
     */
    public void processPageClick(ActionEvent actionEvent) 
    {
        pageModel.
          getRegionBean().
              getPageAnalysis().applySinglePageFilter ( pageModel.getAppName(), pageModel.getPageName() );

        AdfUtil.addPartialTarget ( getPageAnalTab() );
    }

    /**
     * The TopPages chart has been clicked. Filters the page analysis by the clicked
     * group and series, then shifts focus to the Page Analysis tab.
     * @param event
     */
    public void topPagesProcessClick(ClickEvent event) 
    {
        ComponentHandle handle = event.getComponentHandle();

        if (! (handle instanceof DataComponentHandle))
          return;
        DataComponentHandle dHandle = (DataComponentHandle)handle;

        int group = dHandle.getGroup();
        int series = dHandle.getSeries();

        // Disclosing the page analysis tab alone is not enough; the summary tab is closed and the
        // whole tabbed panel repainted so the switch shows.
        pageModel.filterPageAnalysis ( group, series );

        // Switch to the Page Analysis tab
        getSummaryTab().setDisclosed ( false );
        getPageAnalTab().setDisclosed ( true );
        AdfUtil.addPartialTarget ( getPanelTabbed() );
    }

    /**
     * The summary tab, and its parent
     */
    private RichShowDetailItem summaryTab;
    private RichPanelTabbed panelTabbed;

    public void setSummaryTab(RichShowDetailItem summaryTab) 
    {
        this.summaryTab = summaryTab;
    }

    public RichShowDetailItem getSummaryTab() 
    {
        return summaryTab;
    }

    public void setPanelTabbed(RichPanelTabbed panelTabbed) 
    {
        this.panelTabbed = panelTabbed;
    }

    public RichPanelTabbed getPanelTabbed() {
        return panelTabbed;
    }
    
    public String getTotalTime2 () {
        String result = null;
        // The totals are parsed as double and then truncated to whole seconds, for example 12.9
        // becomes 12; a value that does not parse throws NumberFormatException.
        double d = Double.valueOf ( this.pageModel.getRegionBean().getPerfSum().getTotalTime2() ).doubleValue();
        result = AsAsreplayUiMsgUtil.getDurationSec ( (int)d );
        return result;
    }
    
    public String getTotalTime1 () {
        String result = null;
        double d = Double.valueOf ( this.pageModel.getRegionBean().getPerfSum().getTotalTime1() ).doubleValue();
        result = AsAsreplayUiMsgUtil.getDurationSec ( (int)d );
        return result;
    }
    
    public String getTotalThinkTime2 () {
        String result = null;
        double d = Double.valueOf ( this.pageModel.getRegionBean().getPerfSum().getTotalThink2() ).doubleValue();
        result = AsAsreplayUiMsgUtil.getDurationSec ( (int)d );
        return result;
    }
    
    public String getTotalThinkTime1 () {
        String result = null;
        double d = Double.valueOf ( this.pageModel.getRegionBean().getPerfSum().getTotalThink1() ).doubleValue();
        result = AsAsreplayUiMsgUtil.getDurationSec ( (int)d );
        return result;
    }
}
