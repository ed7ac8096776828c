package oracle.sysman.core.uifwk.ui.targetSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelSplitter;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.core.uifwk.model.targetSearch.data.UserPropertyData;
import oracle.sysman.core.uifwk.model.targetSearch.model.TargetSearchSessionCache;
import oracle.sysman.core.uifwk.model.targetSearch.pagemodel.TargetSearchHomeController;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.ui.favorites.FavoritesViewAPI;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.health.HealthUtil;

import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.ComponentReference;
import org.apache.myfaces.trinidad.util.Service;

/**
 * This class is used to convey data from the backing bean of the search home page
 * to the jsf view corresponding to the search home page. The instance of this class
 * should be defined in the viewScope with the name "core_uifwk_targetSearch_home_adfData".
 * This can be done by adding the following to the faces-config file:
 * <bean>
 *     <managed-bean-name>core_uifwk_targetSearch_home_adfData</managed-bean-name>
 *     <managed-bean-class>oracle.sysman.core.uifwk.ui.targetSearch.TargetSearchHomeAdfData</managed-bean-class>
 *     <managed-bean-scope>view</managed-bean-scope>
 * </bean>
 */
public class TargetSearchHomeAdfData implements RefreshListener, TemplateModelCustomization
{
    /**
     * The constructor for the adfData bean. This creates a new TargetSearchHomeController instance
     * and a SortableModel collection for use by the target results table.
     */
    public TargetSearchHomeAdfData()
    {
        setController(new TargetSearchHomeController());        
        setTargetsCollection(new SortableModel());
    }
    
    @PostConstruct
    public void initialize()
    {
        reset();
    }
    
    /**
     * Reinitializes the controller and refreshes the target results table.
     */
    
    public void reset()
    {  
       // The inner !isExtraLargeSiteEnabled() is always false here, so this branch runs only on
       // extra large sites during the first page load, and the controller then initializes with
       // false.
       if(isExtraLargeSiteEnabled() &&  (pageLoad || !( isExtraLargeSiteEnabled() ) )) { 
           getController().initialize(false);
           forceUpdate();
       } else {
            getController().initialize(true);
            forceUpdate();
       }
    }
    
    @Override
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
    {
        // Any failure, such as a missing bundle key, is only logged, and the template is returned
        // unchanged.
        try{
            ContextHeaderModel functionContextHeader = pageTemplateModel.getContextHeader();
            functionContextHeader.setFunctionName(TargetSearchSessionCache.instance().getSearchBundle().getString(SEARCH_ALL_TARGETS_TITLE));
            String pageTitle = TargetSearchSessionCache.instance().getSearchBundle().getString(SEARCH_ALL_TARGETS_TITLE);
            pageTemplateModel.setPageTitle(PageUtil.getFormattedPageTitle(pageTitle));
            pageTemplateModel.setContextHeader(functionContextHeader);
        }catch(Exception e){
            s_log.finer("Could not customize Target Search Home template!", e);
        }
       
       return pageTemplateModel;
    }
    
    public static TargetSearchHomeAdfData instance()
    {
        // Looks up the view-scoped bean named by BEAN_NAME; it is null outside a view that defines
        // it.
        return (TargetSearchHomeAdfData) EMObjectUtil.getEMObject(BEAN_NAME);
    }
    
    public Favorite generateCurrentFavorite()
    {
        Favorite fav = null;
        
        try {
            fav = getController().generateCurrentFavorite();
            if (fav == null)
            {
                // Falls back to a generic favorite when the controller has no current search to
                // save.
                fav = FavoritesViewAPI.generateDefaultFavorite();
            }
        } catch (Exception e) {
            // On an exception the result is null.
            s_log.fine("Failure generating All Targets search favorite", e);
        }
        
        return fav;
    }
 
    /**
     * Forces an update to the target results table. The TargetRowModel data in the 
     * collection is recreated with the current target data from the controller.
     * This should be called after any commands that may modify the active
     * search state; ie. when any criteria has been added or removed.
     */
    private void forceUpdate()
    {
        UIComponent uicomp = AdfUtil.findComponent("emT:inlineMsgParentLayout");
        if(uicomp != null) AdfUtil.addPartialTarget(uicomp);
        SortableModel collection = getTargetsCollection();
        // The sort criteria are read before the data is replaced, then put back, so the user's
        // sort order survives the refresh.
        List<SortCriterion> criteria = collection.getSortCriteria();
        List<TargetRowModel> adfTargets = new ArrayList<TargetRowModel>();
        
        List<Map<String, String>> filteredTargets = getController().getFilteredTargets();
        String currentStatus = null;
        String currentStatusDesc = null;
        // Called only so that the status-to-symptom map gets loaded before rows are built.
        getStatusSymptomMap();
        for ( Map<String, String> targetData : filteredTargets )
        {
            currentStatus =  targetData.get("ca_current_status");
            if (targetData != null  && currentStatus != null )
            {
                try
                {
                    // All three status fields must parse; if any is non-numeric, the row keeps no
                    // avail_status and is still added.
                    int statusVal = Integer.parseInt(currentStatus);
                    int subStatusVal = Integer.parseInt(targetData.get("ca_current_sub_status"));
                    int brownoutStatusVal = Integer.parseInt(targetData.get("ca_brownout_status"));
                    
                    AvailState l_availStateObj = AvailState.getAvailState(statusVal, subStatusVal, brownoutStatusVal);
                    currentStatusDesc = l_availStateObj.getLocalizedStatus();
                    targetData.put("avail_status", l_availStateObj.toString());
                    targetData.put("status_desc", currentStatusDesc);
                    
                }
                catch ( NumberFormatException nfe )
                {
                    s_log.finer("Error in getting status description", nfe);
                } 
            }
            else if(currentStatus == null)
            {
                targetData.put("avail_status", AvailState.AVAIL_STATE_NA.toString());
            }            
            adfTargets.add(new TargetRowModel(targetData));
        }
        collection.setWrappedData(adfTargets);
        collection.setSortCriteria(criteria);    
    }
    
    public boolean isExtraLargeSiteEnabled() {
        
        ConfigManager cm = ConfigManager.getInstance();
        if (cm == null)
        {
            return false;
        }   
        Boolean enabled = Boolean.parseBoolean(cm.getProperty(EXTRALARGE_SITE_EMCTL_PROPERTY));
        return enabled;
        
    } 
    
    public void sRS(ActionEvent actionEvent){    
        // The full search is deferred to this point on extra large sites; the pageLoad flag makes
        // it run only once.
        if(isExtraLargeSiteEnabled()) {
            // If panel splitter is collapsed, then show Refine Search button. // Otherwise , it is expanded , then hide the Refine Search button.
            if(pageLoad) {
                getController().initialize(true);
                forceUpdate();
                pageLoad = false;
            }
            RichPanelSplitter panelSplitter = findPanelSplitter();
            // Throws NullPointerException if "emT:psl1" is not found, because findPanelSplitter
            // returns null for a missing component.
            if(panelSplitter.isCollapsed()){    
                showRefineSearchButton= true; 
            } else{             
                showRefineSearchButton = false;
            }
        }
    }
    
    
    public void handleSplitterEvent( ClientEvent clientEvent) {
        
        if(isExtraLargeSiteEnabled()) {
        RichPanelSplitter splitter =  (RichPanelSplitter)clientEvent.getComponent();
        boolean collapsedState = splitter.isCollapsed();
        if(collapsedState){
            showRefineSearchButton= true; 
            }else{
                showRefineSearchButton = false;
            }
        }
         
    }
       
    public void setShowRefineSearchButton(boolean showRefineSearchButton) { 
        this.showRefineSearchButton = showRefineSearchButton;
    }
    
    public boolean isShowRefineSearchButton() {
        return this.showRefineSearchButton;
    }
    
   
   
    public RichPanelSplitter findPanelSplitter() {
        RichPanelSplitter panelSplitter= (RichPanelSplitter)AdfUtil.findComponent("emT:psl1");
        // Only logs a missing splitter; callers must handle the null result.
        if(panelSplitter ==null) { 
             s_log.fine("panelSplitter.findComponent(\"emT:psl1\") returned null");
        }
        return panelSplitter;
    }
       
   
    // Whether the "Refine Search" button is shown; true while the panel splitter is collapsed.
    boolean showRefineSearchButton=true; 
    
    private TargetSearchHomeController m_controller;  
    private SortableModel m_targetsCollection;
    
    private boolean pageLoad=true;
    
  //Getting clientID of panelSplitter
    public String getPanelSplitterClientId() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return findPanelSplitter().getClientId(ctx);
        
    }
   
    private RichPanelSplitter panelSplitter;
    
    // On extra large sites the panel splitter is collapsed when the page loads.
    public void handleOnPageLoad(ClientEvent clientEvent) {
        if(isExtraLargeSiteEnabled()) {
        FacesContext fctx = FacesContext.getCurrentInstance();
        ExtendedRenderKitService erks = (ExtendedRenderKitService)Service.getRenderKitService(fctx, ExtendedRenderKitService.class);
          // Collapses the splitter on the client after the page loads, so the facet area starts
          // hidden on extra large sites.
          String myJavaScriptCode  = "var panelSplitter = AdfPage.PAGE.findComponentByAbsoluteId('emT:psl1');  panelSplitter.setProperty(\"collapsed\", true);";
         erks.addScript(fctx, myJavaScriptCode);
        }
    }
    /**
     * Simple data model that provides a Comparable-based sortMap for target data 
     * and a delegate implementation of Map<String, String> for accessing the 
     * corresponding target data properties.
     */
    public static class TargetRowModel
    {
        public TargetRowModel(Map<String, String> targetData)
        {
            setTargetData(targetData);            
        }
        
        private void setTargetData(Map<String, String> targetData)
        {
            if (null == targetData)
            {
                // A null row map becomes an empty map, so later lookups return null instead of
                // throwing.
                targetData = Collections.emptyMap();
            }
            _targetData = targetData;
        }

        public Map<String, String> getTargetData() {
            return _targetData;
        }

        public Map<String, Comparable> getSortMap() {
            return _sortMap;
        }
        
        
        private Map<String, String> _targetData;
        
        /**
         * The table sorts through "sortMap.<column>", so each column can supply its own comparable
         * value.
         */
        private Map<String, Comparable> _sortMap = new FunctorMap<String, Comparable>()
        {
            @Override
            public Comparable get(Object key)
            {
                Comparable sortValue = null;
                
                try {
                    String value = getTargetData().get(key);
                    
                    if (value != null)
                    {
                        if (TARGET_TYPE_COLUMN_KEY.equals(key))
                        {
                            // Target types sort by their localized label, not their internal name.
                            sortValue = TargetMetricUtil.getLocalizedTargetTypeLabel(value);
                        }
                        else if (TARGET_STATUS_COLUMN_KEY.equals(key))
                        {
                            // Status sorts numerically, so "10" comes after "9" and not after "1".
                            sortValue = Integer.parseInt(value);
                        }
                        else
                        {
                            sortValue = value.toString();
                        }
                    }
                }
                catch (Exception e)
                {
                    s_log.finer("Error sorting target results!", e);
                }
                
                return sortValue;
            }
        };
    }
        
    public void setQueryString(String queryString)
    {
        getController().setQueryString(queryString);
    }
    
    /**
     * Returns the query string for the current search, as held by the controller.
     * 
     * @return  A query string 
     */
    public String getQueryString()
    {
        return getController().getQueryString();
    }
    
    public void setController(TargetSearchHomeController controller)
    {
        m_controller = controller;
    }
    
    public TargetSearchHomeController getController()
    {
        return m_controller;
    }
    
    public void setTargetsCollection(SortableModel targetsCollection)
    {
        m_targetsCollection = targetsCollection;
        // The status column gets the custom comparator; it is registered again on every collection
        // that is set.
        m_targetsCollection.setComparator("sortMap.avail_status", STATUS_COMPARATOR);
    }

    public SortableModel getTargetsCollection()
    {
        return m_targetsCollection;
    }

    public List<UserPropertyData> getUDColumns()
    {
        return getController().getUDTP();
    }
    
    public void setSortCriteria(List<SortCriterion> sortCriteria)
    {
        SortableModel collection = getTargetsCollection();
        // Clears the data before setting the criteria, so the old rows are not re-sorted;
        // forceUpdate fills the rows again.
        collection.setWrappedData(Collections.emptyList());
        collection.setSortCriteria(sortCriteria);
    }
    
    /**
     * Sets the symptom diagnosis region component in ADF
     * @param region The current region.
     */
    public void setSymptomDiagnosisRegion(RichRegion region){
        m_symptomDiagnosisRegion = ComponentReference.newUIComponentReference(region);
    }
    
    /**
     * Gets the symptom diagnosis region component in ADF
     * @return The symptom diagnosis region component.
     */
    @SuppressWarnings("unchecked")
    public RichRegion getSymptomDiagnosisRegion(){
        return (m_symptomDiagnosisRegion != null ) ?  m_symptomDiagnosisRegion.getComponent(): null;
    }
    

    /**
     * Action listener for Target Status click - When user clicks 
     * on target status (e.g., Up, Down) in the TargetSearchHome pages, 
     * this method is triggered and shows another region, where the 
     * symptom name will be displayed for the 
     * Target Name, Target Type and Target Status passed in the actionEvent.
     * 
     */
    public void statusClickActionListener(ActionEvent actionEvent) {
        //Call the symptom Diag region with the target status data after clicking on status 
        m_sympDiagParamsData.put("TARGET_NAME", getTgtName());
        m_sympDiagParamsData.put("TARGET_TYPE", getTgtType());
        // Symptoms are keyed as "<status>_<substatus>", for example "1_0".
        m_sympDiagParamsData.put("SYMPTOM_NAME", getStatusSymptomMap().get(getTgtStatus() + "_" + getTgtSubStatus()));
        String linkCompIdOfRegion = "cil1"; //Action link in the symptom diagnosis region 
        
        // The region is refreshed and its link fired only when a symptom exists for the clicked
        // status.
        if (getSymptomDiagnosisRegion() != null && m_sympDiagParamsData.get("SYMPTOM_NAME") != null) {
            //Refresh the ADF region only if a symptom name was found for the status
            getSymptomDiagnosisRegion().refresh(AdfUtil.facesContext());
            
            UIComponent linkCompOfRegion = getSymptomDiagnosisRegion().findComponent(linkCompIdOfRegion); // Get the action link
            
            if (linkCompOfRegion != null) {
                ActionEvent actEvent = new ActionEvent(linkCompOfRegion);// Create action event with the above component
                // The event is queued rather than broadcast immediately, so it fires in the normal
                // event phase after the refresh.
                linkCompOfRegion.queueEvent(actEvent);// Queue the event, so as to fire it later 
            }
        }
    }
   
    /**
     * Gets the Target name, Target type and symptom name passed from the link 
     * (ADF action link - previously fired event) 
     * This will be used by the symptom diagnosis ADF region 
     * @return HashMap with Target name - TARGET_NAME, target type - TARGET_TYPE and symptom name - SYMPTOM_NAME as keys
     */
    public HashMap<String, String> getSympDiagParamsData() {
        return m_sympDiagParamsData;
    }
   
    /**
     * Initializes the target status and symptom name  HashMap if it is not 
     * already initialized.
     * @return HashMap with status and symptom name map
     */
    public HashMap<String, String> getStatusSymptomMap() {
        // Loaded lazily, and reloaded on every call while the source map stays empty.
        if (m_statusSymptomMap.size() <= 0 ) {
            m_statusSymptomMap.putAll(HealthUtil.getAvailStatusNSymptomMap());
        }
        return m_statusSymptomMap;
    }
    
  /**
     * Target name passed from the clicked link
     */

    public void setTgtName(String tName) {
        this.m_tgtName = tName;
    }

    public String getTgtName() {
        return m_tgtName;
    }

    /**
     * Target type passed from the clicked link
     */
    public void setTgtType(String tType) {
        this.m_tgtType = tType;
    }

    public String getTgtType() {
        return m_tgtType;
    }

    /**
     * Target status passed from the clicked link
     */

    public void setTgtStatus(String tStatus) {
        this.m_tgtStatus = tStatus;
    }

    public String getTgtStatus() {
        return m_tgtStatus;
    }
  
    /**
     * Target sub status passed from the clicked link
     */

    public void setTgtSubStatus(String tSubStatus) {
        this.m_tgtSubStatus = tSubStatus;
    }

    public String getTgtSubStatus() {
        return m_tgtSubStatus;
    }
    
    private HashMap<String, String> m_sympDiagParamsData = new HashMap<String, String>(); 
    private HashMap<String, String> m_statusSymptomMap = new HashMap<String, String>();
    private ComponentReference<RichRegion> m_symptomDiagnosisRegion = null;   
    private String m_tgtName;
    private String m_tgtType;
    private String m_tgtStatus;
    private String m_tgtSubStatus;
    
    
     
    
    public static final String BEAN_NAME = "viewScope.core_uifwk_targetSearch_home_adfData";
    public static final String QUERY_PARAM = "q";
   
    private static final String TARGET_TYPE_COLUMN_KEY = "t_target_type";
    private static final String TARGET_STATUS_COLUMN_KEY = "ca_current_status";
    private static final String SEARCH_ALL_TARGETS_TITLE = "SEARCH_ALL_TARGETS_TITLE";
    
    private static final Logger s_log = Logger.getLogger(TargetSearchHomeAdfData.class);
    private static final String EXTRALARGE_SITE_EMCTL_PROPERTY = "oracle.sysman.core.uifwk.extraLargeSiteEnabled";
    
    private static final Comparator<String> STATUS_COMPARATOR = new Comparator<String>(){
        
        public int compare(String o1, String o2)
        {
            AvailState as1 = AvailState.findByName(o1);
            AvailState as2 = AvailState.findByName(o2);
            // States with equal sort order are ordered by localized label; otherwise the lower
            // sort order comes first.
            if (as1.getSortOrder() == as2.getSortOrder())
            {
                return as1.getLocalizedStatus().compareTo(as2.getLocalizedStatus());
            }
            else if (as1.getSortOrder() > as2.getSortOrder())
            {
                return 1;
            }
            else
            {
                return -1;
            }
        }
    };      
}
