/*
 * Backs a page of four library tabs keyed "csg", "cs", "csr" and "facet", tracking the choice with
 * four boolean flags plus a selectedTab string. The constructor restores the tab from a page
 * parameter, then the pageFlowScope value lastLibraryTab, then "csg", and reset queries only that
 * tab's view object. After construction, initTabs may load a target's ccs into the facet table and
 * builds the keyword-name-to-NLS-id map once. It also requeries three keyword map views and
 * recomputes the tab flags. Each disclosure listener queries its tab's view object only on that
 * tab's first expansion and saves the choice to pageFlowScope.
 */
package oracle.sysman.core.gccompliance.view.library;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.FacetLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetVOImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.CsgKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmKeywordTableVOImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class ComplianceLibraryBean implements RefreshListener {
    /**
     * Filled through setTargetType and setCcsInternalName; initTabs loads the ccs table only when
     * both are non-null.
     */
    private String m_targetTypeParam;
    private String m_selectedTabParam;
    private String m_ccsInternalNameParam;
    /**
     * Each branch shown that selects a tab sets that tab's flag and clears the other three.
     */
    private boolean selectedCsTab = false;
    private boolean selectedCsgTab = true;
    private boolean selectedCsrTab = false;
    private boolean selectedFacetTab = false;
    /**
     * Tab key read by reset and initTabs; written by restoreTabSelection and saveTabSelection.
     */
    private String selectedTab = null;
    private boolean render = true;
    /**
     * Per-tab markers of whether that tab's view object has been queried. reset sets only the
     * active tab's marker, and a disclosure listener skips its query once its marker is true.
     */
    private boolean isCSRefreshed = false;
    private boolean isCSGRefreshed = false;
    private boolean isCSRRefreshed = false;
    private boolean isCSFRefreshed = false;

    /**
     * The order matters: setDefaultTab fills selectedTab through restoreTabSelection, and reset
     * reads selectedTab to decide which view object to query.
     */
    public ComplianceLibraryBean() {
        this.setDefaultTab();
        this.reset();
    }
    
    /**
     * Maps the restored key onto the four flags; a key other than the four known ones leaves the
     * flags as they were.
     */
    private void setDefaultTab(){
        if (this.restoreTabSelection() != null){
            if ("csg".equals(this.selectedTab)){
                this.setSelectedCsgTab(true);
                this.setSelectedCsTab(false);
                this.setSelectedCsrTab(false);
                this.setSelectedFacetTab(false);
            }
            else if ("cs".equals(this.selectedTab)){
                this.setSelectedCsTab(true);
                this.setSelectedCsgTab(false);
                this.setSelectedCsrTab(false);
                this.setSelectedFacetTab(false);
            }
            else if ("csr".equals(this.selectedTab)){
                this.setSelectedCsrTab(true);
                this.setSelectedCsgTab(false);
                this.setSelectedCsTab(false);
                this.setSelectedFacetTab(false);
            }
            else if ("facet".equals(this.selectedTab)){
                this.setSelectedCsrTab(false);
                this.setSelectedCsgTab(false);
                this.setSelectedCsTab(false);
                this.setSelectedFacetTab(true);
            }
        }
        else{
            this.setSelectedCsgTab(true);
            this.setSelectedCsTab(false);
            this.setSelectedCsrTab(false);
            this.setSelectedFacetTab(false);
        }
    }
    
    /**
     * Runs once the bean's properties have been set, so the target type and ccs name setters have
     * already run when it checks them.
     */
    @PostConstruct
    public void initTabs(){
        FacetLibraryAMImpl facetAM = getFacetAM();
        // With both parameters present, the facet table is loaded with that target's ccs, the tip
        // flag is raised and "facet" is saved as the last tab. The closing setDefaultTab then
        // selects the facet tab unless a selectedTab page parameter overrides it.
        if (m_targetTypeParam != null && m_ccsInternalNameParam != null){
            facetAM.loadCcsTable(m_targetTypeParam, m_ccsInternalNameParam);
            setCCSTip();
            saveTabSelection("facet");
        }
        else {
            // Without those parameters, an active facet tab has its tip cleared and its facet
            // table reset.
            if ("facet".equals(selectedTab)){
                clearCCSTip();
                facetAM.resetFacetTable();
            }
        }
        
        // Built only when the application module holds no map yet, then cached there so later
        // calls skip the query. Duplicate keyword names keep the id of the last row read, since
        // put overwrites.
        Map<String, String> keywordNlsidMap = new HashMap<String, String>();
        ComplianceLibraryAMImpl clAM = getComplianceLibraryAM();
        if(null == clAM.getKeywordNameNlsidMap()) {
            EmKeywordTableVOImpl keywordVO = clAM.getEmKeywordTable1();
            keywordVO.executeQuery();
            // A new iterator starts before the first row, so the hasNext/next loop visits every
            // row, the first one included.
            RowSetIterator keywordIter = keywordVO.createRowSetIterator("fir");
            if(null != keywordIter) {
                while(keywordIter.hasNext()) {
                    Row keywordRow = keywordIter.next();
                    String keywordName = (String)(keywordRow.getAttribute("KeywordName"));
                    String keywordNlsid = (String)(keywordRow.getAttribute("KeywordNameNlsid"));
                    keywordNlsidMap.put(keywordName, keywordNlsid);
                }
            }
            keywordIter.closeRowSetIterator();
            clAM.setKeywordNameNlsidMap(keywordNlsidMap);
        }
        // These three keyword map views are requeried on every initTabs call, unlike the tab
        // views, which are loaded lazily.
        RuleKeywordMapVOImpl ruleKeyword = clAM.getRuleKeywordMap1();        
        ruleKeyword.executeQuery();
        CsKeywordMapVOImpl csKeyword = clAM.getCsKeywordMap1();
        csKeyword.executeQuery();
        CsgKeywordMapVOImpl csgKeyword = clAM.getCsgKeywordMap1();
        csgKeyword.executeQuery();
        // Recomputes the flags because the branch above may have saved "facet" as the selected
        // tab.
        this.setDefaultTab();
    }
    
    private static Logger logger =
         Logger.getLogger(ComplianceLibraryBean.class);
    public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

    /**
     * Casts the module of the data control named DATA_CONTROLLER, so that data control must be
     * backed by ComplianceLibraryAMImpl.
     */
    public ComplianceLibraryAMImpl getComplianceLibraryAM() {
        DCBindingContainer bc =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry(); 
        ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        return (ComplianceLibraryAMImpl)am;
    }


    // forces the showccstip flag to 1 in the pageflow variable map.
    private void setCCSTip(){
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("showccstip", "1");
    }


    // removes the showccstip flag from the pageflow variable map.
    private void clearCCSTip(){
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.remove("showccstip");
    }


    // The purpose of this method is to write the selected tab 'tab' to the pageflowscope. 
    // save the current tab under the name 'lastLibraryTab'
    private void saveTabSelection(String tab){
        // Writes both pageFlowScope and the field, so a later restoreTabSelection without a page
        // parameter returns this same tab.
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("lastLibraryTab", tab);
        selectedTab = tab;
    }

    // This function reads & returns the selected tab from the page context parameters,
    // falling back to the last selected tab in the pageFlowScope, then to the csg tab.
    private String restoreTabSelection(){
        // When an EMContext exists but carries no selectedTab parameter, the field is set to null
        // here. The pageFlowScope value or "csg" then replaces any tab held in the field before,
        // so the result is never null.
        EMContext emContext = EMContext.getCurrentEMContext(); 
        if (emContext != null) {
          ContextObject pageContext = emContext.getPageContext();
          Map<String,Object> ctxParamMap = pageContext.getParamMap();
          selectedTab = (String)ctxParamMap.get("selectedTab");
        }
        
        if (getSelectedTab() == null){
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            selectedTab = (String)pageFlowScope.get("lastLibraryTab");
            if (selectedTab == null)
                selectedTab ="csg";
        }
        return selectedTab;
    }


    // The purpose of this method is to return the facetLibraryAM to this class so the program can reset the 
    // facet table back to its default state or load the target's ccs.
    private FacetLibraryAMImpl getFacetAM(){  
        // Reaches the facet module through the Facet1Iterator binding's data control, so the
        // current binding container must define an iterator binding with that name.
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer(); 
        DCIteratorBinding iter = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
        DCDataControl dc = iter.getDataControl();
        ApplicationModule am = (ApplicationModule)dc.getDataProvider();
        FacetLibraryAMImpl facetAM = (FacetLibraryAMImpl)am;
        return facetAM; 
    }
    
    
    public void setSelectedCsTab(boolean selectedCsTab) {
        this.selectedCsTab = selectedCsTab;
    }

    public boolean isSelectedCsTab() {
        return selectedCsTab;
    }

    public void setSelectedCsgTab(boolean selectedCsgTab) {
        this.selectedCsgTab = selectedCsgTab;
    }

    public boolean isSelectedCsgTab() {
        return selectedCsgTab;
    }

    public void setSelectedCsrTab(boolean selectedCsrTab) {
        this.selectedCsrTab = selectedCsrTab;
    }

    public boolean isSelectedCsrTab() {
        return selectedCsrTab;
    }

    public void setSelectedFacetTab(boolean selectedFacetTab) {
        this.selectedFacetTab = selectedFacetTab;
    }

    public boolean isSelectedFacetTab() {
        return selectedFacetTab;
    }

    public void setRender(boolean render) {
        this.render = render;
    }

    public boolean isRender() {
        return render;
    }

    /**
     * Acts only on expansion; collapse events change nothing. The view is queried on the first
     * expansion after construction or reset, and later expansions reuse its rows. The cs, csr and
     * facet listeners below follow the same steps for their own tabs.
     */
    public void CsgTabListener(DisclosureEvent disclosureEvent){
        if (disclosureEvent.isExpanded()){
            if (!isCSGRefreshed){
                EmComplianceGroupLibraryVOImpl csgLibVO = getComplianceLibraryAM().getEmComplianceGroupLibraryVO1();
                csgLibVO.executeQuery();
                isCSGRefreshed = true;
            }
            setSelectedCsgTab(true);
            setSelectedCsTab(false);
            setSelectedCsrTab(false);
            setSelectedFacetTab(false);
            saveTabSelection("csg");
        }
    }
    
    public void CsTabListener(DisclosureEvent disclosureEvent){
        if (disclosureEvent.isExpanded()){
            if (!isCSRefreshed){
                MgmtCsConfigStandardLibraryVOImpl csLibVO = getComplianceLibraryAM().getMgmtCsConfigStandardLibraryVO1();
                csLibVO.executeQuery();
                isCSRefreshed = true;
            }
            setSelectedCsTab(true);
            setSelectedCsgTab(false);
            setSelectedCsrTab(false);
            setSelectedFacetTab(false);
            saveTabSelection("cs");
        }
    }

    public void CsrTabListener(DisclosureEvent disclosureEvent){
        if (disclosureEvent.isExpanded()){
            if (!isCSRRefreshed){
                RuleLibraryVOImpl ruleLibVO = getComplianceLibraryAM().getRuleLibraryVO1();
                ruleLibVO.executeQuery();
                isCSRRefreshed = true;
            }
            setSelectedCsrTab(true);
            setSelectedCsgTab(false);
            setSelectedCsTab(false);
            setSelectedFacetTab(false);
            saveTabSelection("csr");
        }
    }

    public void FacetTabListener(DisclosureEvent disclosureEvent){
        if (disclosureEvent.isExpanded()){
            if (!isCSFRefreshed){
                // Reaches the facet view through the facet module nested in the compliance library
                // module, not through the iterator binding that getFacetAM uses.
                FacetVOImpl facetLibVO = ((FacetLibraryAMImpl)getComplianceLibraryAM().getFacetLibraryAM()).getFacet1();
                facetLibVO.executeQuery();
                isCSFRefreshed = true;
            }
            setSelectedCsrTab(false);
            setSelectedCsgTab(false);
            setSelectedCsTab(false);
            setSelectedFacetTab(true);
            saveTabSelection("facet");
        }
    }    
    
    /**
     * Queries only the active tab's view, marks it refreshed and clears the other three markers,
     * so each other tab queries again on its next expansion. A null or unknown selectedTab queries
     * nothing and leaves the markers unchanged.
     */
    public void reset(){
        
        // load the 'active' tab.
        if ("csg".equals(selectedTab)){
            EmComplianceGroupLibraryVOImpl csgLibVO = getComplianceLibraryAM().getEmComplianceGroupLibraryVO1();
            csgLibVO.executeQuery();
            isCSGRefreshed = true;
            isCSRefreshed = false;
            isCSRRefreshed = false;
            isCSFRefreshed = false;
        }
        else if ("cs".equals(selectedTab)){
            MgmtCsConfigStandardLibraryVOImpl csLibVO = getComplianceLibraryAM().getMgmtCsConfigStandardLibraryVO1();
            csLibVO.executeQuery();
            isCSGRefreshed = false;
            isCSRefreshed = true;
            isCSRRefreshed = false;
            isCSFRefreshed = false;
        }
        else if ("csr".equals(selectedTab)){
            RuleLibraryVOImpl ruleLibVO = getComplianceLibraryAM().getRuleLibraryVO1();
            ruleLibVO.executeQuery();
            isCSGRefreshed = false;
            isCSRefreshed = false;
            isCSRRefreshed = true;
            isCSFRefreshed = false;
        }
        else if ("facet".equals(selectedTab)){
            FacetVOImpl facetLibVO = ((FacetLibraryAMImpl)getComplianceLibraryAM().getFacetLibraryAM()).getFacet1();
            facetLibVO.executeQuery();
            isCSGRefreshed = false;
            isCSRefreshed = false;
            isCSRRefreshed = false;
            isCSFRefreshed = true;
        }
    }    
    
    /**
     * A null or empty value falls back to "host", so once this setter runs the target type is
     * non-null and initTabs' ccs load depends on the ccs name alone.
     */
    public void setTargetType(String targetType){
        if ( targetType !=null && !targetType.isEmpty() )
            m_targetTypeParam = targetType;
        else
            m_targetTypeParam = "host";   // set it to a default if not given.
    }


    public String getTargetType(){
        return m_targetTypeParam;
    }


    /**
     * A null or empty value keeps the previous name, which starts as null, so initTabs then skips
     * the ccs load.
     */
    public void setCcsInternalName(String ccsInternalName){
        if ( ccsInternalName !=null && !ccsInternalName.isEmpty() )
            m_ccsInternalNameParam = ccsInternalName;
    }


    public String getCcsInternalName(){
        return m_ccsInternalNameParam;
    }


    /**
     * The tab comes from restoreTabSelection's lookup order of page parameter, then pageFlowScope,
     * then "csg", not from selTab.
     */
    public void setSelectedTab(String selTab){
        restoreTabSelection();
    }


    public String getSelectedTab(){
            return selectedTab;
    }

}
