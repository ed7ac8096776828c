/*
 * Backs a metrics page that shows a table of group spaces, a table of their pages, filter controls
 * for each, and nine graphs with tooltips. Every user action becomes a setting on a
 * ServiceConfigModel, which getModel looks up from view scope on each call. The two detail actions
 * read the selected table rows, collect at most five names, hand them to the model and clear the
 * selection. The value-change listeners read their bound component, replace blank or missing input
 * with a default, and set the matching model property. Graph setters run when the page binds
 * components, and they attach each graph and the model to a tooltip callback that is created on
 * first use.
 */
package oracle.sysman.emai.view.workplace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.workplace.ServiceConfigModel;
import oracle.sysman.emai.model.workplace.WebCenterSpaceInfo;
import oracle.sysman.emai.model.workplace.WebCenterSpacePageInfo;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.component.UIXInput;
import org.apache.myfaces.trinidad.component.UIXSelectOne;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Supporting view for metrics related information
 */
public class GroupSpaceMetricsView extends EMASObject
{

    /**
     * Sort-criteria values are kept and sent to the model as strings; SORT_CRIT_MOST_ACCESSED is
     * the fallback both sort listeners use when their select list gives null.
     */
    private static final String SORT_CRIT_MOST_ACCESSED = "6";
    private static final String SORT_CRIT_LEAST_PERF = "7";
    private static final String SORT_CRIT_MOST_ERRORS = "8";

    /**
     * Timeline values: the two timeline getters report SORT_TIME_STARTUP for any value other than
     * SORT_TIME_RECENT, including null or an unbound list.
     */
    private static final String SORT_TIME_STARTUP = "0";
    private static final String SORT_TIME_RECENT = "1";

    /**
     * Sent to the model in place of a blank name filter; SHOW_ALL_ROWS likewise replaces a blank
     * row count.
     */
    private static final String SEARCH_NAME_ALL = "ALL";
    private static final String SHOW_ALL_ROWS = "0";

    public static final String BEAN_NAME = "workplace_group_space_metrics_view";

    /**
     * Component bindings set by the page through the setters below. The two tables feed the
     * detail-graph actions, and the other components are read by the spaces value-change
     * listeners.
     */
    protected UIXTable mSpaceAppMetricsTable = null;
    protected UIXTable mSpacesPageMetricsTable= null;
    protected UIXSelectOne mSpacesDuration= null;
    protected UIXSelectOne mSpacesSortCriteria= null;
    protected UIXInput mSpacesName= null;
    protected UIXInput mSpacesNumRows= null;

    /**
     * Bindings for the pages table filters. mSelectList1 holds the timeline and mSelectList2 the
     * sort criterion, and the inputs hold the page name, the space name and the row count.
     */
    protected UIXSelectOne mSelectList1= null;
    protected UIXSelectOne mSelectList2= null;
    protected UIXInput mInputPageName= null;
    protected UIXInput mInputGSName= null;
    protected UIXInput mInputPageNumRows= null;

    // binded graphs backing beans

    protected HomePageCustomToolTip invocationsToolTip;
    /**
     * Tooltip callbacks, one per graph, created by their getters when still null. The first four
     * serve the spaces graphs, and the rest serve the pages graphs and the PPR processing-time
     * graph.
     */
    protected HomePageCustomToolTip avgProcessingTimeToolTip;
    protected HomePageCustomToolTip pageThroughputToolTip;
    protected HomePageCustomToolTip errorsToolTip;

    protected HomePageCustomToolTip pagesInvocationsToolTip;
    protected HomePageCustomToolTip pagesAvgProcessingTimeToolTip;
    protected HomePageCustomToolTip pagesPageThroughputToolTip;
    protected HomePageCustomToolTip pagesErrorsToolTip;
    protected HomePageCustomToolTip pprAvgProcessingTimeToolTip;
    
    /**
     * Graph components stored by their setters; each setter also wires the graph into its tooltip
     * through setInfo.
     */
    private UIGraph invocationsGraph;
    private UIGraph avgProcessingTimeGraph;
    private UIGraph pageThroughputGraph;
    private UIGraph errorsGraph;
    private UIGraph pagesInvocationsGraph;
    private UIGraph pagesAvgProcessingTimeGraph;
    private UIGraph pagesPageThroughputGraph;
    private UIGraph pagesErrorsGraph;
    private UIGraph pprAvgProcessingTimeGraph;

  /**
   * Logger tied to the WorkplaceMsg bundle, so message keys such as the one in getModel resolve
   * through it.
   */
  protected static final Logger s_log = Logger.getLogger(GroupSpaceMetricsView.class, WorkplaceMsg.class.getName());

   
    /**
     * Create detailed metrics graph for selected Group Spaces
     * The selection made in Metrics table of Group Spaces
     */
    public void showDetailedSpacesMetricsGraph()
    {
        // check if rows selected
        if (!isSpacesMetricRowSelected())
        {
            // With nothing selected, the info message is queued and both the model and the table
            // are left as they were.
            showSelectionError();
            return;
        }

        // get row keys for selected rows
        RowKeySet originalSelection = mSpaceAppMetricsTable.getSelectedRowKeys();
        // The current row key is saved because setRowKey in the loop moves the table's current row
        // to read each selected row; it is put back after the loop.
        Object originalRowKey = mSpaceAppMetricsTable.getRowKey();
        Iterator    selection = originalSelection.iterator();
        Object rowKey;
        WebCenterSpaceInfo space = null;
        // Names are added in the iteration order of the selection set. The capacity of five
        // matches the limit checked after the loop, but the list still grows if more rows are
        // selected.
        List<String> spaceNameList = new ArrayList<String>(5);

        // iterate through all selected rows and get their row data
        while( selection.hasNext() )
        {
            rowKey = selection.next();
            mSpaceAppMetricsTable.setRowKey( rowKey );
            // getRowData returns the row at the key just set, so the cast requires every row of
            // this table to be a WebCenterSpaceInfo.
            space = (WebCenterSpaceInfo)mSpaceAppMetricsTable.getRowData();
            spaceNameList.add( space.getCommunityName() );
        }
        // Restore the row that was current before the loop, so the table's row currency is as the
        // caller left it.
        mSpaceAppMetricsTable.setRowKey( originalRowKey );

        // Selecting more than five rows, for example six, queues the same info message and leaves
        // both the model and the table selection unchanged, so the user can trim the selection and
        // retry.
        if (spaceNameList.size() > 5) {
            showSelectionError();
        } else {
        // update model with selected group space names
            updateModelForSelectedRows(spaceNameList);

        // clear table selection
            originalSelection.removeAll();
            // The emptied key set is set back on the table so the rows show as unselected once the
            // model holds the names.
            mSpaceAppMetricsTable.setSelectedRowKeys(originalSelection);
        }
    }
    
    /**
     * Create detailed metrics graph for selected Group Space Pages
     * The selection made in Metrics table of Group Space Pages
     */
    public void showDetailedSpacesPageMetricsGraph()
    {
        // check if rows selected
        if (!isSpacesPageMetricRowSelected())
        {
            // No selection queues the info message and returns before the model is touched.
            showSelectionError();
            return;
        }

        // get row keys for selected rows
        RowKeySet originalSelection = mSpacesPageMetricsTable.getSelectedRowKeys();
        // Saved for the same reason as in the spaces action: the loop moves row currency to read
        // each selected page row.
        Object originalRowKey = mSpacesPageMetricsTable.getRowKey();
        Iterator    selection = originalSelection.iterator();
        Object rowKey;
        WebCenterSpacePageInfo spacePage = null;
        List<String> spacePageNameList = new ArrayList<String>(5);

        // iterate through all selected rows and get their row data
        while( selection.hasNext() )
        {
            rowKey = selection.next();
            mSpacesPageMetricsTable.setRowKey( rowKey );
            spacePage = (WebCenterSpacePageInfo)mSpacesPageMetricsTable.getRowData();
            // Each entry joins community name and page name with an underscore; for example
            // "Sales" and "Home" give "Sales_Home", and the model receives these joined keys
            // rather than bare page names.
            spacePageNameList.add( spacePage.getCommunityName()+"_"+spacePage.getCommunityPageName() );
        }
        // Restore row currency before deciding between the error path and the model update.
        mSpacesPageMetricsTable.setRowKey( originalRowKey );

        // The five-entry limit applies here too; six or more selected pages leave the model and
        // selection untouched.
        if (spacePageNameList.size() > 5) {
            showSelectionError();
        } else {
        // update model with selected group space page names
             updateModelForSelectedPgRows(spacePageNameList);

        // clear table selection
            originalSelection.removeAll();
            // The cleared key set is set back on the pages table so no rows stay highlighted.
            mSpacesPageMetricsTable.setSelectedRowKeys(originalSelection);
        }
    }

    /**
     * Setter for Spaces Metrics Table
     * @param table  the Metrics table
     */
    public void setSpacesMetricsTableBinding(UIXTable table)
    {
        mSpaceAppMetricsTable = table;
    }

    /**
     * Getter for Spaces Metrics Table
     */
    public UIXTable getSpacesMetricsTableBinding()
    {
        return mSpaceAppMetricsTable;
    }

    /**
     * Setter for Spaces Page Metrics Table
     * @param table  the Spaces Page Metrics table
     */
    public void setSpacesPageMetricsTableBinding(UIXTable table)
    {
        mSpacesPageMetricsTable = table;
    }

    /**
     * Getter for Spaces Page Metrics Table
     */
    public UIXTable getSpacesPageMetricsTableBinding()
    {
        return mSpacesPageMetricsTable;
    }

    /**
     * Checks that at least one row is selected in Metrics table
     */
    protected boolean isSpacesMetricRowSelected()
    {
        // Requires the spaces table binding to be set. A null key set and an empty one both count
        // as nothing selected.
        RowKeySet rowKeySet = mSpaceAppMetricsTable.getSelectedRowKeys();
        if (rowKeySet != null && rowKeySet.size() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Checks that at least one row is selected in Spaces Page Metrics table
     */
    protected boolean isSpacesPageMetricRowSelected()
    {
        // Same rule for the pages table: it requires the binding, and a null or empty key set
        // means no selection.
        RowKeySet rowKeySet = mSpacesPageMetricsTable.getSelectedRowKeys();
        if (rowKeySet != null && rowKeySet.size() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Shows the info message with selection error description
     */
    protected void showSelectionError()
    {
        // get localized message and put it to FacesContext
        Locale locale = NLSUtil.getClientLocale();
        // The bundle is loaded per call in the client's locale, so the message text follows the
        // requesting user's language.
        ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);
        // The same summary and detail keys are used both when nothing is selected and when more
        // than five rows are selected, always at info severity.
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString("SPACES_METRICS_TABLE_NO_ROW_SELECTED_SUMMARY"),rb.getString("SPACES_METRICS_TABLE_NO_ROW_SELECTED_DETAILS"));
        // A null client id queues a global message rather than one attached to a component.
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    /**
     * Updates the model with selected group space names
     * @param spaceNameList list of selected group space name strings
     *
     */
    protected void updateModelForSelectedRows(List<String> spaceNameList)
    {
        ServiceConfigModel model = getModel();
        // Replaces the model's list of communities chosen for the detailed graphs with the names
        // collected from the table.
        model.setSelectedCommunitiesForDetailedView(spaceNameList);
    }

    /**
     * Updates the model with selected group space Page names
     * @param spacePageNameList list of selected group space page strings
     *
     */
    protected void updateModelForSelectedPgRows(List<String> spacePageNameList)
    {
        ServiceConfigModel model = getModel();
        // The model receives the community-and-page keys built by the pages detail action.
        model.setSelectedCommunityPagesForDetailedView(spacePageNameList);
    }
    
    /**
     * Gets the model
     */
    protected ServiceConfigModel getModel()
    {
        // Looked up fresh from view scope on every call, so each caller works with the current
        // view's model instance.
        ServiceConfigModel model = (ServiceConfigModel)EMObjectUtil.getEMObject("viewScope.webcenter_service_config_model");
        if( model == null )
        {
            // When the model is absent, the expression key is logged at severe level and null is
            // returned to the caller.
            s_log.severe( "EM-02003", new Object[] { "viewScope.webcenter_service_config_model" } );
        }

        return model;
    }

/////////////////////////////////////////////////////////////////
//            Tool Tip settings and update methods
/////////////////////////////////////////////////////////////////
	    
     public void setInvocationsToolTip(HomePageCustomToolTip invocationsToolTip) {
         this.invocationsToolTip = invocationsToolTip;
     }

    public CustomToolTipCallback getInvocationsToolTip() {
        // Created on first access so setInfo and the page always receive a non-null callback, even
        // when no tooltip was set.
        if(invocationsToolTip==null) {
            invocationsToolTip = new HomePageCustomToolTip();
        }
        return invocationsToolTip;
    }

     public void setAvgProcessingTimeToolTip(HomePageCustomToolTip avgProcessingTimeToolTip) {
         this.avgProcessingTimeToolTip = avgProcessingTimeToolTip;
     }

     public CustomToolTipCallback getAvgProcessingTimeToolTip() {
         // Same lazy creation as the invocations tooltip.
         if(avgProcessingTimeToolTip==null){
         avgProcessingTimeToolTip = new HomePageCustomToolTip();
         }
         return avgProcessingTimeToolTip;
     }

     public void setPageThroughputToolTip(HomePageCustomToolTip pageThroughputToolTip) {
         this.pageThroughputToolTip = pageThroughputToolTip;
     }

     public CustomToolTipCallback getPageThroughputToolTip() {
         if(pageThroughputToolTip==null){
         pageThroughputToolTip = new HomePageCustomToolTip();
         }
         return pageThroughputToolTip;
     }

     public void setErrorsToolTip(HomePageCustomToolTip errorsToolTip) {
         this.errorsToolTip = errorsToolTip;
     }

     public CustomToolTipCallback getErrorsToolTip() {
         if (errorsToolTip==null){
         errorsToolTip = new HomePageCustomToolTip();
         }
         return errorsToolTip;
     }


     public void setInvocationsGraph(UIGraph invocationsGraph) {
         // Only the invocations and errors graphs and their page counterparts are passed to
         // setY1AxisMinAutoMajorTickStep before being stored.
         CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(invocationsGraph);
         this.invocationsGraph = invocationsGraph;
        // Goes through the getter rather than the field so the tooltip exists before the graph and
        // model are attached to it.
        setInfo(this.getInvocationsToolTip(), invocationsGraph);
     }

     public UIGraph getInvocationsGraph() {
         return invocationsGraph;
     }

     public void setAvgProcessingTimeGraph(UIGraph avgProcessingTimeGraph) {
         this.avgProcessingTimeGraph = avgProcessingTimeGraph;
        // No axis call here; the graph is stored and then wired into its tooltip.
        setInfo(this.getAvgProcessingTimeToolTip(), avgProcessingTimeGraph);
     }

     public UIGraph getAvgProcessingTimeGraph() {
         return avgProcessingTimeGraph;
     }

     public void setPageThroughputGraph(UIGraph pageThroughputGraph) {
         this.pageThroughputGraph = pageThroughputGraph;
        setInfo(this.getPageThroughputToolTip(), pageThroughputGraph);
     }

     public UIGraph getPageThroughputGraph() {
         return pageThroughputGraph;
     }

     public void setErrorsGraph(UIGraph errorsGraph) {
         CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(errorsGraph);
         this.errorsGraph = errorsGraph;
         setInfo(this.getErrorsToolTip(), errorsGraph);
     }

     public UIGraph getErrorsGraph() {
         return errorsGraph;
     }

    protected void setInfo(CustomToolTipCallback obj, UIGraph graph)
    {
        // The cast requires a HomePageCustomToolTip, which holds for the lazily created callbacks
        // and for any value given through the typed setters.
        HomePageCustomToolTip tooltip = (HomePageCustomToolTip)obj;
        tooltip.setGraph(graph);
        // The model is fetched at bind time and handed to the tooltip along with the graph.
        tooltip.setModel(getModel());
    }

    public boolean isShowErrorGraph(){
        ServiceConfigModel model = getModel();
        // The error graph is shown only when the model's group space error list is non-empty; the
        // list must not be null.
        return !model.getGroupSpaceErrors().isEmpty();
    }
    
    
    public void setPagesInvocationsToolTip(HomePageCustomToolTip pagesInvocationsToolTip) {
        this.pagesInvocationsToolTip = pagesInvocationsToolTip;
    }

    public CustomToolTipCallback getPagesInvocationsToolTip() {
        // Lazily created like the spaces tooltips, so each page graph setter gets a callback to
        // wire.
        if(pagesInvocationsToolTip==null) {
            pagesInvocationsToolTip = new HomePageCustomToolTip();
        }
        return pagesInvocationsToolTip;
    }

    public void setPagesAvgProcessingTimeToolTip(HomePageCustomToolTip pagesAvgProcessingTimeToolTip) {
        this.pagesAvgProcessingTimeToolTip = pagesAvgProcessingTimeToolTip;
    }

    public CustomToolTipCallback getPagesAvgProcessingTimeToolTip() {
        if(pagesAvgProcessingTimeToolTip==null){
            pagesAvgProcessingTimeToolTip = new HomePageCustomToolTip();
        }
        return pagesAvgProcessingTimeToolTip;
    }

       public void setPprAvgProcessingTimeToolTip(HomePageCustomToolTip pprAvgProcessingTimeToolTip) {
           this.pprAvgProcessingTimeToolTip = pprAvgProcessingTimeToolTip;
       }

       public CustomToolTipCallback getPprAvgProcessingTimeToolTip() {
           // The PPR processing-time tooltip follows the same create-on-first-use pattern.
           if(pprAvgProcessingTimeToolTip==null){
               pprAvgProcessingTimeToolTip = new HomePageCustomToolTip();
           }
           return pprAvgProcessingTimeToolTip;
       }
    
    public void setPagesPageThroughputToolTip(HomePageCustomToolTip pagesPageThroughputToolTip) {
        this.pagesPageThroughputToolTip = pagesPageThroughputToolTip;
    }

    public CustomToolTipCallback getPagesPageThroughputToolTip() {
        if(pagesPageThroughputToolTip==null){
        pagesPageThroughputToolTip = new HomePageCustomToolTip();
        }
        return pagesPageThroughputToolTip;
    }

    public void setPagesErrorsToolTip(HomePageCustomToolTip pagesErrorsToolTip) {
        this.pagesErrorsToolTip = pagesErrorsToolTip;
    }

    public CustomToolTipCallback getPagesErrorsToolTip() {
        if (pagesErrorsToolTip==null){
        pagesErrorsToolTip = new HomePageCustomToolTip();
        }
        return pagesErrorsToolTip;
    }


    public void setPagesInvocationsGraph(UIGraph pagesInvocationsGraph) {
        // The pages invocations graph gets the same axis treatment as the spaces invocations
        // graph.
        CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(pagesInvocationsGraph);
        this.pagesInvocationsGraph = pagesInvocationsGraph;
       setInfo(this.getPagesInvocationsToolTip(), pagesInvocationsGraph);
    }

    public UIGraph getPagesInvocationsGraph() {
        return pagesInvocationsGraph;
    }

    public void setPagesAvgProcessingTimeGraph(UIGraph pagesAvgProcessingTimeGraph) {
        this.pagesAvgProcessingTimeGraph = pagesAvgProcessingTimeGraph;
       setInfo(this.getPagesAvgProcessingTimeToolTip(), pagesAvgProcessingTimeGraph);
    }

    public UIGraph getPagesAvgProcessingTimeGraph() {
        return pagesAvgProcessingTimeGraph;
    }

        public void setPprAvgProcessingTimeGraph(UIGraph pprAvgProcessingTimeGraph) {
            this.pprAvgProcessingTimeGraph = pprAvgProcessingTimeGraph;
           // The PPR graph is wired to its own tooltip, not to the pages processing-time one.
           setInfo(this.getPprAvgProcessingTimeToolTip(), pprAvgProcessingTimeGraph);
        }

        public UIGraph getPprAvgProcessingTimeGraph() {
            return pprAvgProcessingTimeGraph;
        }
    
    public void setPagesPageThroughputGraph(UIGraph pagesPageThroughputGraph) {
        this.pagesPageThroughputGraph = pagesPageThroughputGraph;
       setInfo(this.getPagesPageThroughputToolTip(), pagesPageThroughputGraph);
    }

    public UIGraph getPagesPageThroughputGraph() {
        return pagesPageThroughputGraph;
    }

    public void setPagesErrorsGraph(UIGraph pagesErrorsGraph) {
        // The pages errors graph also gets the axis step treatment before storage.
        CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(pagesErrorsGraph);
        this.pagesErrorsGraph = pagesErrorsGraph;
        setInfo(this.getPagesErrorsToolTip(), pagesErrorsGraph);
    }

    public UIGraph getPagesErrorsGraph() {
        return pagesErrorsGraph;
    }

    public boolean isPagesShowErrorGraph(){
        ServiceConfigModel model = getModel();
        // The pages error graph is shown only when the model's page error list has entries.
        return !model.getGroupSpacePageErrors().isEmpty();
    }
    
    public void list1ValueChanged(ValueChangeEvent event){
        // The value is read from the bound list, not from the event, and normalized to one of the
        // two timeline constants before it reaches the model.
        String SelectedList1 = getSelectedList1();
        ServiceConfigModel model = getModel();
        model.setPageSortTimeline(SelectedList1);
    }
    
    public String getSelectedList1(){
        if (mSelectList1 == null) {
            return SORT_TIME_STARTUP;
        }
        // The cast assumes the list's values are strings.
        String timeline = (String)mSelectList1.getValue();
        // For example, a value of "1" gives SORT_TIME_RECENT, while "0", null or any other string
        // gives SORT_TIME_STARTUP.
        return (timeline!=null && timeline.equals(SORT_TIME_RECENT)) ? SORT_TIME_RECENT : SORT_TIME_STARTUP;
    }
    
        public void setSelectList1(UIXSelectOne selectList1)
        {
          mSelectList1 = selectList1;
        }
        
        public UIXSelectOne getSelectList1()
        {
          return mSelectList1;
        }
        
    public void spacesDurationChanged(ValueChangeEvent event){
        // Same normalization as the pages timeline, applied to the spaces table's duration list.
        String SpacesDurtaion = getSelectedSpacesDuration();
        ServiceConfigModel model = getModel();
        model.setSpacesSortTimeline(SpacesDurtaion);
    }
    
    public String getSelectedSpacesDuration(){
        if (mSpacesDuration == null) {
            return SORT_TIME_STARTUP;
        }
        String timeline = (String)mSpacesDuration.getValue();
        return (timeline!=null && timeline.equals(SORT_TIME_RECENT)) ? SORT_TIME_RECENT : SORT_TIME_STARTUP;
    }

        public void setSpacesDuration(UIXSelectOne spacesDuration)
        {
          mSpacesDuration = spacesDuration;
        }
        
        public UIXSelectOne getSpacesDuration()
        {
          return mSpacesDuration;
        }
    
    public void setSpacesNumRows(UIXInput spacesNumRows)
    {
      mSpacesNumRows = spacesNumRows;
    }
    
    public UIXInput getSpacesNumRows()
    {
      return mSpacesNumRows;
    }
        
    public void spacesNumRowsChanged(ValueChangeEvent event){
        UIXInput spacesNumRows = getSpacesNumRows();
        // Reads the binding rather than the event's new value, so the binding must be set before
        // this listener fires.
        String SpacesNumRows = (String)spacesNumRows.getValue();
        ServiceConfigModel model = getModel();
        // The value is trimmed, and a null or blank value becomes SHOW_ALL_ROWS; for example " 10
        // " gives "10". It is passed as a string and not parsed here.
        model.setSpacesDisplayNumRows(SpacesNumRows !=null && !SpacesNumRows.trim().equals("") ? SpacesNumRows.trim() : SHOW_ALL_ROWS);
    }
    
    public void setInputPageNumRows(UIXInput pageNumRows)
    {
      mInputPageNumRows = pageNumRows;
        String PageNumRows =(String)pageNumRows.getValue();
    }

    public UIXInput getInputPageNumRows()
    {
      return mInputPageNumRows;
    }
    
    public void pageNumRowsChanged(ValueChangeEvent event){
        UIXInput pageNumRows = getInputPageNumRows();
        String PageNumRows =(String)pageNumRows.getValue();
        ServiceConfigModel model = getModel();
        // Same rule for the pages table: a trimmed count, or SHOW_ALL_ROWS when null or blank.
        model.setPageDisplayNumRows(PageNumRows !=null && !PageNumRows.trim().equals("") ? PageNumRows.trim() : SHOW_ALL_ROWS);
    }
    
    public void setInputPageName(UIXInput pagename)
    {
      mInputPageName = pagename;
        String PageName =(String)pagename.getValue();
    }

    public UIXInput getInputPageName()
    {
      return mInputPageName;
    }
    
    public void pageNameChanged(ValueChangeEvent event){
        UIXInput pagename = getInputPageName();
        String PageName =(String)pagename.getValue();
        ServiceConfigModel model = getModel();
        // A null or blank page name search becomes SEARCH_NAME_ALL; otherwise the trimmed text is
        // sent.
        model.setSearchPageName(PageName !=null && !PageName.trim().equals("") ? PageName.trim() : SEARCH_NAME_ALL);
    }
    
    public void setInputGSName(UIXInput gsname)
    {
      mInputGSName = gsname;
        String GSName = gsname != null? (String)gsname.getValue() : SEARCH_NAME_ALL;
    }

    public UIXInput getInputGSName()
    {
      return mInputGSName;
    }
        
    public void gsNameChanged(ValueChangeEvent event){
        UIXInput gsname = getInputGSName();
        String GSName =(String)gsname.getValue();
        ServiceConfigModel model = getModel();
        // The group space name filter for the pages table follows the same trim-or-ALL rule.
        model.setSearchGroupSpaceName(GSName !=null && !GSName.trim().equals("") ? GSName.trim() : SEARCH_NAME_ALL);
    }

    public void setSpacesName(UIXInput spacesName)
    {
      mSpacesName = spacesName;
    }

    public UIXInput getSpacesName()
    {
      return mSpacesName;
    }
        
    public void spacesNameChanged(ValueChangeEvent event){
        UIXInput spacesName = getSpacesName();
        String SpaceName =(String)spacesName.getValue();
        ServiceConfigModel model = getModel();
        // The spaces table name filter uses the same trim-or-ALL rule.
        model.setSearchSpacesName(SpaceName !=null && !SpaceName.trim().equals("") ? SpaceName.trim() : SEARCH_NAME_ALL);
    }
    
    
    public void list2ValueChanged(ValueChangeEvent event){
        String SelectedList2 = getSelectedList2();
        ServiceConfigModel model = getModel();
        // A null value from an unbound or empty list becomes SORT_CRIT_MOST_ACCESSED. Any other
        // value is passed unchanged, unlike the timeline lists.
        model.setPageSortCriteria(SelectedList2 == null ? SORT_CRIT_MOST_ACCESSED : SelectedList2);
    }

    
    public String getSelectedList2(){
        if (mSelectList2 == null) {
            return null;
        }
        // Unlike getSelectedList1, the raw value is returned without normalization and may be
        // null.
        return (String) mSelectList2.getValue();
    }

    public void setSelectList2(UIXSelectOne selectList2)
    {
      mSelectList2 = selectList2;
        String SelectedList2 = getSelectedList2();
    }
    
    public UIXSelectOne getSelectList2()
    {
        return mSelectList2;
    }
    
    public void spSortCritValueChanged(ValueChangeEvent event){
        String SortCriteria = getSelectedSpacesSortCriteria();
        ServiceConfigModel model = getModel();
        // Null falls back to SORT_CRIT_MOST_ACCESSED; other values reach the model as given.
        model.setSpacesSortCriteria(SortCriteria == null ? SORT_CRIT_MOST_ACCESSED : SortCriteria);
    }

    public String getSelectedSpacesSortCriteria(){
        if (mSpacesSortCriteria == null) {
            return null;
        }
        // Returns the raw selected value, or null when the list is unbound.
        return (String) mSpacesSortCriteria.getValue();
    }
    
    public void setSpacesSortCriteria(UIXSelectOne spacesSortCriteria)
    {
      mSpacesSortCriteria = spacesSortCriteria;
    }
    
    public UIXSelectOne getSpacesSortCriteria()
    {
        return mSpacesSortCriteria;
    }
    
}
