/*
 * Backs the agent-warnings view, where users suppress or unsuppress selected warnings, filter with
 * a query panel, and switch between unsuppressed-only and all warnings. Selection handlers find
 * each warning's entity in the application module's transaction, set its suppressed flag, commit,
 * and re-query through updateTable. The header text and icon depend on shared state:
 * warnTableActive tracks whether the table tab is open, and warnCount caches the warning count,
 * with -1 meaning not yet computed. On first render, onPageLoad loads an empty row set and opens
 * only the first tab.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.QueryOperationEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.jbo.Key;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUSearchBindingCustomizer;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCActiveAgentWarnEOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.CCCObsAgentWarningsVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.CCCObsAgentWarningsVORowImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.CCCWatchdogAlertsVOImpl;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * View backing bean for suppressing and unsuppressing agent warnings.
 **/
public class CCCSuppressWarningsObsBacking extends CCCSuppressWarningsSuper
{
    /**
     * True while the warnings table tab is expanded; it stops changeHeader from showing a status
     * icon.
     */
    private boolean warnTableActive = false;
    /**
     * Set when at least one selected row matched an entity in the current updateSelRows pass; the
     * commit depends on it.
     */
    private boolean didSupp = false;
    /**
     * Sentinel -1 means the count must be fetched again on the next getWarnCount call.
     */
    private int warnCount = -1;
    private String warnIcon;
    private String warnHdr;
    private RichPanelTabbed warnPanelTab;


    /**
     * Date pattern comes from the inherited resource bundle, not from the locale.
     */
    public String getUTCDateDisplayPattern() {
        return rb.getString("CCCWARNDATEDISPLAY");
    }
    
    /**
     * Moves the table's current row key to each selected key so getRowData returns that row. The
     * entity primary key is built from the row's WarnGuid and WarnIsActive. The matching entity is
     * fetched from the module's transaction, and WarnIsSuppressed is set to 1 to suppress or 0 to
     * unsuppress.
     */
    private void updateSelRows(ActionEvent ae,boolean suppress) {
        
        RichTable warnTbl = getWarnTbl();
        Object rowKey = warnTbl.getRowKey();

        CCCReportingCommonAMImpl am = getCCCObsAM();
        
        didSupp = false;
        
        // Iterate through selected rows.
        for (Object rowKeyObject: warnTbl.getSelectedRowKeys()) {
            warnTbl.setRowKey(rowKeyObject);
            Object row = warnTbl.getRowData();
            if (row != null) {
                JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)row;
                if (rowData != null)
                {
                    CCCObsAgentWarningsVORowImpl warnRow =
                        (CCCObsAgentWarningsVORowImpl)rowData.getRow();
                    Raw warnGuid = (Raw)rowData.getRow().getAttribute("WarnGuid");
                    oracle.jbo.domain.Number isAct = (oracle.jbo.domain.Number)rowData.getRow().getAttribute("WarnIsActive");
                    oracle.jbo.domain.Number isSupp = (oracle.jbo.domain.Number)rowData.getRow().getAttribute("WarnIsSuppressed");
                    String strOfGuid = warnGuid.toString();
                    Key pkey = CCCActiveAgentWarnEOImpl.createPrimaryKey(warnGuid, isAct);
                    EntityDefImpl warnDef =
                        CCCActiveAgentWarnEOImpl.getDefinitionObject();
                    CCCActiveAgentWarnEOImpl CCCActiveAgentWarnEO =
                        (CCCActiveAgentWarnEOImpl)warnDef.findByPrimaryKey(am.getDBTransaction(),
                                                                           pkey);
                    
                    // Rows whose entity is not found are skipped without error.
                    if (CCCActiveAgentWarnEO != null) {
                        didSupp = true;
                        oracle.jbo.domain.Number setsupp = (suppress)?new oracle.jbo.domain.Number(1):new oracle.jbo.domain.Number(0);
                        CCCActiveAgentWarnEO.setAttribute("WarnIsSuppressed", setsupp);
                    }
                }
            }
        }
        // Commits only when at least one entity changed. The table is re-queried in either case,
        // so the cleared selection and the new suppression state show up.
        if(didSupp)
            am.getDBTransaction().commit();

        updateTable();
    }



    /**
     * Does nothing when the table has no selected rows.
     */
    private void getRowDetails(ActionEvent ae, boolean suppress) {
    RichTable tbl = getWarnTbl();
    if(hasSelection(tbl))
        updateSelRows(ae,suppress);
    }


    public void handleSuppress(ActionEvent ae) {
        getRowDetails(ae,true);
    }


    public void handleUnsuppress(ActionEvent ae) {
        getRowDetails(ae,false);
    }
    
    public void warnTableSelectionListener(SelectionEvent se){

      RichTable warntbl = getWarnTbl();
      makeSelectionCurrentRow(warntbl,"#{bindings.CCCObsAgentWarningsVO1.collectionModel.makeCurrent}");

    }    
    
    public void handleSearchOperation(QueryOperationEvent qoe) {

        // Records a RESET so the next handleSearch leaves the search flag off; the query operation
        // is still passed to the binding afterwards.
        if (qoe.getOperation().name().equalsIgnoreCase("RESET"))
            reset = true;
        invokeEL("#{bindings.CCCObsAgentWarningsVOCriteriaQuery.processQueryOperation}",
                 Object.class, QueryOperationEvent.class, qoe);
    }

    public void handleSearch(QueryEvent qe) {

        // The reset flag is read here but not cleared, so once a RESET occurs, later searches keep
        // the search flag off until the inherited flag changes.
        setDoSearch(true);
        if (reset)
            setDoSearch(false);
        DCBindingContainer bc =
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

        QueryDescriptor qd = qe.getDescriptor();

        ViewCriteria vc = getViewCriteria(bc, qd);
        invokeEL("#{bindings.CCCObsAgentWarningsVOCriteriaQuery.processQuery}",
                 Object.class, QueryEvent.class, qe);

    }
    
    /**
     * When the header panel expands, the cached count is discarded and the table is marked
     * inactive, so changeHeader recomputes the count and shows an icon.
     */
    public void updateWarnHeader(DisclosureEvent de){
        if(de.isExpanded()){
            warnCount = -1;
            warnTableActive = false;
            changeHeader();
            CCCUIUtil.doRefresh("warndtl");
        }
    }
    

    /**
     * Marking the table active before changeHeader makes the header show plain text with no icon.
     * The query is then rerun with the current show-all setting.
     */
    public void updateWarnTable(DisclosureEvent de) {
        if(de.isExpanded()) {
            warnTableActive = true;
            changeHeader();
            updateTable();
        }
    }

    /**
     * Re-queries watchdog alerts each time their panel expands, so the data is fresh on every
     * disclosure.
     */
    public void updateWdAlertTable(DisclosureEvent de) {
        if (de.isExpanded()) {
            CCCReportingCommonAMImpl am = getCCCObsAM();
            CCCWatchdogAlertsVOImpl wdogVO = am.getCCCWatchdogAlertsVO1();
            wdogVO.executeQuery();
        }
    

    }
    

    private ViewCriteria getViewCriteria(DCBindingContainer bc,
                                         QueryDescriptor qd) {
        Object execBinding = bc.findExecutableBinding("CCCObsAgentWarningsVOCriteriaQuery");

        ViewCriteria vc =
            JUSearchBindingCustomizer.getViewCriteria((DCBindingContainer)execBinding,
                                                      qd.getName());
        return vc;
    }


    /**
     * Both show-all toggles re-query right away so the table matches the new filter.
     */
    public void enableShowAll(ActionEvent ae) {
        setIsShowAll(true);
        updateTable();
    }


    public void disableShowAll(ActionEvent ae) {
        setIsShowAll(false);
        updateTable();
    }
    
    public boolean hasWarnings() {
        return hasRows();
    }

    /**
     * Selection is cleared before re-querying so no stale row keys remain selected after the row
     * set changes.
     */
    private void updateTable () {

        clearTableRowSelected(getWarnTbl());
        populateWarningsTable();
        doRefresh();
    }
    
    /**
     * Checks only whether the row set has a next row from its current position; it does not count
     * rows.
     */
    private boolean hasRows() {
        boolean hasRows = true;
        CCCReportingCommonAMImpl am = getCCCObsAM();
        CCCObsAgentWarningsVOImpl obsVO = am.getCCCObsAgentWarningsVO1();
        if(!obsVO.hasNext()){
            hasRows = false;
        }
        return hasRows;
    }


    private void doRefresh() {
        CCCUIUtil.doRefresh(getWarnTbl());
        CCCUIUtil.doRefresh(getWarningToobar());
    }
    
    
    private void populateWarningsTable(){
        CCCReportingCommonAMImpl am = getCCCObsAM();
        CCCObsAgentWarningsVOImpl obsVO = am.getCCCObsAgentWarningsVO1();
        oracle.jbo.domain.Number unsupp = new oracle.jbo.domain.Number(0);
        oracle.jbo.domain.Number supp = new oracle.jbo.domain.Number(1);
        VariableValueManager vm = obsVO.ensureVariableManager();
        // Show-all binds values 0 and 1; otherwise both variables get 0, so only the unsuppressed
        // value 0 is offered to the query.
        if(isIsShowAll()){
            vm.setVariableValue("bindsupp1", unsupp);
            vm.setVariableValue("bindsupp2", supp);
        }
        else{
            vm.setVariableValue("bindsupp1", unsupp);
            vm.setVariableValue("bindsupp2", unsupp);
        }
        obsVO.executeQuery();
    }
    
 
    
    private long getEstimatedRowCount(){
        CCCReportingCommonAMImpl am = getCCCObsAM();
        CCCObsAgentWarningsVOImpl obsVO = am.getCCCObsAgentWarningsVO1();
        return obsVO.getEstimatedRowCount();
    }
    
    /**
     * Runs the view object with an empty row set, so the table renders no rows until a later query
     * fills it.
     */
    private void loadEmptyPage(){
        CCCReportingCommonAMImpl am = getCCCObsAM();
        CCCObsAgentWarningsVOImpl obsVO = am.getCCCObsAgentWarningsVO1();
        obsVO.executeEmptyRowSet();

    }

    public String getWarnHdr() {
        return warnHdr;
    }

    public void setWarnIcon(String warnIcon) {
        this.warnIcon = warnIcon;
    }

    public String getWarnIcon() {
        return warnIcon;
    }

    public void setWarnHdr(String warnHdr) {
        this.warnHdr = warnHdr;
    }

    
    /**
     * When the inherited check returns 0, show-all is switched on.
     */
    private void initDisplayWarnings(){
        
        warnCount = super.hasCCCWarnings();
        setIsShowAll((warnCount == 0) ? true : false);    
    }
    
    /**
     * Only the first call after a reset to -1 fetches the count; later calls return the cached
     * value.
     */
    private int getWarnCount(){
        
        if(warnCount == -1)
            initDisplayWarnings();
        else
            getEstimatedRowCount();
        return warnCount;
    }
    
    /**
     * Defaults to the view-warnings text with no icon. An inactive table gets the warning icon,
     * and a count of 0 switches to the no-warnings text and info icon.
     */
    private void changeHeader(){
        
        warnIcon = "";
        

        warnHdr = rb.getString("CCC_VIEWWARNINGS");

        
        if(!warnTableActive){
            warnIcon = "/images/warning_status.png";
            
            if(getWarnCount() == 0){
                warnHdr = rb.getString("CCC_NOWARNINGS");
                warnIcon = "/images/info_status.png";
            }

        }

    }

    public void onPageLoad(PhaseEvent phaseEvent)    {
                PhaseId phaseId = phaseEvent.getPhaseId();
                phaseEvent.getPhaseId(); 
                
                  // Runs only during render-response on the first, non-postback request, so user
                  // changes to tab disclosure survive later postbacks.
                  if (phaseId.equals(PhaseId.RENDER_RESPONSE) && !AdfFacesContext.getCurrentInstance().isPostback()) {
                    if(warnPanelTab != null){//tabbed panel
                        List<UIComponent>  childUIComponent= warnPanelTab.getChildren();
                            if(childUIComponent != null && childUIComponent.size()>0) {
                                    // disclose only the first tab
                                    for( int i = 0; i <childUIComponent.size();i++){
                                        // Only the child at index 0 is disclosed, and only if it
                                        // is a RichShowDetailItem. If the first child is some
                                        // other component, every tab is closed. The header update
                                        // and empty load repeat for each detail item found.
                                        if(childUIComponent.get(i) instanceof RichShowDetailItem){
                                            changeHeader();
                                            loadEmptyPage();
                                                if(i ==0)
                                                    ((RichShowDetailItem)childUIComponent.get(i)).setDisclosed(true);
                                                else
                                                    ((RichShowDetailItem)childUIComponent.get(i)).setDisclosed(false);
                                        }
                                    }
                            }
                    
                    } 
                }
    }

    public void setWarnPanelTab(RichPanelTabbed warnPanelTab) {
        this.warnPanelTab = warnPanelTab;
    }

    public RichPanelTabbed getWarnPanelTab() {
        return warnPanelTab;
    }
}
