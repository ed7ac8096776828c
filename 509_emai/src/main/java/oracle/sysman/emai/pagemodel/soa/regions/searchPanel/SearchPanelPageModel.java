package oracle.sysman.emai.pagemodel.soa.regions.searchPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.TargetComponent;
import oracle.sysman.emai.model.soa.common.TargetComponentSelectionData;
import oracle.sysman.emai.model.soa.common.faultmgmt.SOAModelRoot;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.PluginVerIncorrectException;
import oracle.sysman.emai.model.soa.common.flow.SensorDetails;
import oracle.sysman.emai.model.soa.common.searchPanel.DisplayConfiguration;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters12c;
import oracle.sysman.emai.model.soa.regions.searchPanel.SearchPanelModel;
import oracle.sysman.emai.pagemodel.soa.SOAPageModelRoot;

public class SearchPanelPageModel extends SOAPageModelRoot 
{
    // parameters set while initializing the search panel
    private String targetName;
    private String targetType;
    private String tgtVerCat;
    private SearchParameters preLoadParams;
    private DisplayConfiguration preLoadConfig;
    private String preLoadConfigStr;
    private boolean isCompositeConsolidation;
    private boolean opcMode;
    private boolean loadtgtSelData;
    
    private boolean preferredHostCredSet;
    private boolean preferredDomainCredSet;
    private boolean agentVersionSupported;
    

    private RichPopup credPopup;
    private RichPopup tgtCompSelectorPopup;
    
    private SearchPanelModel model; 
    
    SearchPanelUIImpl11g uiImpl;
    SearchPanelUIImpl12c uiImpl12;
    
    private Boolean clearEnabled;
    private Integer maxRows;
    
    public static String BEAN_NAME =  "viewScope.emai_pagemodel_soa_regions_searchpanel_SearchPanelPageModel";
    
    private static Logger s_log = Logger.getLogger(SearchPanelPageModel.class);
    
    @PostConstruct
    public void initializeData() {
    // get the target version
        tgtVerCat = this.getVersionCategory(); 
        clearEnabled = false;
        maxRows = SOAModelRoot.getMaxRows();
        
        // The UI implementations capture model at this point, so the model must be injected before
        // this method runs.
        uiImpl = new SearchPanelUIImpl11g(model);
        uiImpl12 = new SearchPanelUIImpl12c(model);


        // When the version lookup fails, tgtVerCat is "", neither branch runs, and the UI impls
        // are not initialised here.
        if (tgtVerCat.equals("11g")) {
        // set the preload params to 11g params.
            if ( (preLoadParams instanceof SearchParameters) && (!(preLoadParams instanceof SearchParameters12c))) {
                uiImpl.setParams11(preLoadParams);
            }
            uiImpl.init();
            uiImpl.getParams11().setDefaults();
        } 

        else if (tgtVerCat.equals("12c")) {
            // set the preload params to 12c params and config.
            if (preLoadParams instanceof SearchParameters12c) {
                uiImpl12.setParams12((SearchParameters12c)preLoadParams);
            }
            // An explicit preLoadConfig takes precedence over preLoadConfigStr, and the string is
            // used only when the object is null.
            if (preLoadConfig != null) {
                uiImpl12.setConfig(preLoadConfig);
            }
            else if (preLoadConfigStr != null) {
                uiImpl12.setConfigStr(preLoadConfigStr);
            }
            uiImpl12.init();
            uiImpl12.getParams12().setDefaults();
        }
        
        try {
            // if the preloaded data contains a valid composite, then call onCompositeEdit which prepulates the currently selected attributes
            boolean check = model.checkTargetExists(this.getParams().getCompositeTgt(), "oracle_soa_composite");
            if (check) {
                onCompositeEdit(this.getParams().getCompositeTgt());
            }
        } catch (Exception e) {
          // ignored: no valid preloaded composite
        }

        String completeVerCat = null;
        try {
            // On TargetException completeVerCat stays null and is still passed to
            // isCompositeConsolidation.
            completeVerCat = SOADataUtil.getSOAVersionCategory(getConnection(), getTargetName(), getTargetType());
        } catch (TargetException e) {
            s_log.severe("TargetException when querying for version category", e);
        }
        isCompositeConsolidation = SOADataUtil.isCompositeConsolidation(completeVerCat);
        
        opcMode = EMServletUtil.isC9ConsoleMode();
        if (opcMode) {
            checkOpcRequirement();
        }
    }
    
    /**
     * This method checks for OPC related requirements.
     * It checks for preferred host and domain credentials.
     * It also checks for plugin version greater than 13.2.2.0.0. 
     */
    private void checkOpcRequirement() {
        // Each flag is set only after its own check succeeds, and a plugin-version or
        // host-credential failure returns early. The flags that are not reached keep false, and
        // prepareTgtSelPopup blocks the selector on them.
        try {
            // need to compare plugin versions
            SOADataUtil.checkPluginVerGreaterThan(targetName, targetType, "13.2.2.0.0", getConnection());
            agentVersionSupported = true;
        } catch (PluginVerIncorrectException e) {
            s_log.severe("Plugin version is not supported for real time composite target selector", new Object[]{e.getDepVer()});
            return;
        } catch (Exception e) {
            s_log.severe("Error when checking for plugin version", e);
            return;
        }
        
        String emdURL = SOADataUtil.getEMDFromDB(getConnection(), targetName, targetType);

        // With no EMD URL, both credential flags stay false.
        if (emdURL != null) {
            String hostName = SOADataUtil.getHostnameFromEMDURL(getConnection(), emdURL);
            // If no host name is resolved, the host check is skipped and preferredHostCredSet
            // stays false, while the domain check below still runs.
            if (hostName != null) {
                try {
                    Map hostCredMap = SOADataUtil.getHostCredentials(hostName);                     
                    EMCredentialReference credRef = (EMCredentialReference)hostCredMap.get("CredRef");                     
                    credRef.getTMAuthScheme(emdURL);
                    
                    preferredHostCredSet = true;
                } catch (Exception e) {
                    s_log.severe("OPC Target Selector Check - Preferred Host Creds Check Error " + e.getMessage(), new Object[0]);
                    return;
                }
            }

            TargetManager tgtManager = TargetManager.getInstance();
            Collection<TargetInstance> tgtInstances = null;
            
            try {
                tgtInstances = tgtManager.getAssociatedTargets(targetName, "oracle_soainfra", "farm", getConnection());

                Map<String, String> credsMap = null;
                    if (tgtInstances != null && !tgtInstances.isEmpty()) {
                        
                        // Only the first associated domain is checked. The flag is set once
                        // getDomainCredentials returns without throwing.
                        TargetInstance tgtInstance = tgtInstances.iterator().next();
                        String domainName = tgtInstance.getName();
                        
                        credsMap = SOADataUtil.getDomainCredentials(domainName);
                        preferredDomainCredSet = true;
                        
                }
            } catch (Exception e) {
                s_log.severe("OPC Target Selector Check - Preferred Domain Creds Check Error " + e.getMessage(), new Object[0]);
            }
        }
    }
    
    
    /**
     * Returns the version category for the search model target
     */
    public String getVersionCategory()
    {
        // Returns "" rather than null on failure, so callers can call equals without a null check.
        String ver ="";
        try 
        {
            ver = SearchPanelModel.getTargetVerCat(getTargetName(), getTargetType());    
        }
        catch (Exception e1)
        {
            s_log.warning("Exception occured when getting target version category ",e1);
        }
        return ver;
    }

    
    
    /**
      * Returns the search params based on target version category 
      */
    public SearchParameters getParams() 
    {
        SearchParameters params = null;
        
        // Any category other than "12c", including "", uses the 11g parameters.
        if (tgtVerCat.equals("11g")) {
            params = getParams11();
        }
        else if (tgtVerCat.equals("12c")) {
            params = getParams12();
        }
        else {
            params = getParams11();
        }
        
        return params;
    }
    
    /**
     * Returns the search params based on target version category 
     * Performs sanity check on the 12c params - 
     * making sure there are no entries with null values in them.
     */
    public SearchParameters getParamsFinal() 
    {
        SearchParameters params = null;
        
        if (tgtVerCat.equals("11g")) {
            params = getParams11();
        }
        else if (tgtVerCat.equals("12c")) {
            params = getParams12();
            // This edits the 12c parameter object in place, so later getParams calls also see the
            // pruned sensor list.
            performSanityChecks12(params);
        }
        else {
            params = getParams11();
        }
        
        return params;
    }

    /** 
     * Performs sanity check on the 12c params - 
     * making sure there are no entries with null values in them.
     * @param params
     */
    public void performSanityChecks12(SearchParameters params) {
        if (params != null && (params instanceof SearchParameters12c) ) {
            SearchParameters12c params12 = (SearchParameters12c)params;
            
            List<SensorDetails> details = params12.getSensorDetails();
            // now make sure that none of the entries in the table has a null value.
            List<SensorDetails> removed = new ArrayList<SensorDetails>();
            // Entries are collected first and removed in a second loop, because removing while
            // iterating with for-each would throw ConcurrentModificationException.
            for (SensorDetails s: details) {
                if (s.getValue() == null || s.getValue().isEmpty()) {
                    removed.add(s);
                }
            }
            
            for (SensorDetails s: removed) {
                details.remove(s);
            }
        }
    }
    


    /**
     * Checks whether the entered targetName is a valid composite target
     * @param composite TargetName entered in Composite search box
     * @return boolean value - true if it is a valid composite, false otherwise
     */
    public boolean checkCompositeExists(String composite) throws Exception 
    {
        return model.checkTargetExists(composite, "oracle_soa_composite");
    }
    
    /**
     * Applies the composites returned from the Target Selector to the search params
     * @param targets 
     *
     */
    public void returnFromTargetSelector(List<TargetSelectorTarget> targets)
    {
        if (targets == null || targets.size() <= 0)
        {
            //No Target was returned from Target Selector, do nothing
            return;
        }
        String name = null;
        // Each target overwrites the composite, so with several targets only the last name is
        // kept.
        for(TargetSelectorTarget tgt: targets)
        {
            name  = tgt.getTargetName();
            getParams().setCompositeTgt(name);
        }
        setClearEnabled(true);
        
        // call onCompositeEdit which prepulates the currently selected attributes
        onCompositeEdit(this.getParams().getCompositeTgt());
    }
    
    // Handler for the valueChange composite text field
    public void onCompositeEdit(String composite) 
    {
        
        try {                
            // if 12c target, call onCompositeEdit in the 12c params page.
            if (tgtVerCat.equals("12c")) {
                // onCompositeEdit in the pageModel will also do pre-population      
                getImpl12().onCompositeEdit(composite, isIsCompositeConsolidation());
            }
        } catch (Exception e) {
            s_log.severe("Error getting target ver cat", e);
        }
    }

    
    public void showCredPopup() {
        // credPopup must already be bound to a component, otherwise this call fails on null.
        RichPopup popup = getCredPopup();
        RichPopup.PopupHints ph = new RichPopup.PopupHints();
        popup.show(ph);
    }
    
    public void closeCredPopup() {
        RichPopup popup = getCredPopup();
        popup.hide();
    }
    
    /**
     * Listener for Target Selector popup dialog displayed when adding SOA composites to search parameters section
     * @param payload passed back from TargetSelector
     */
    public void handleTgtCompSelectionEvent(TargetComponentSelectionData payload) {
        if(payload!=null) {
            TargetSelectorTarget target = null;
            List<TargetComponent> data = payload.getData();
            
            if (data != null && data.size() > 0) {
                List<TargetSelectorTarget> targets = new ArrayList<TargetSelectorTarget>();
                for (TargetComponent comp: data) {
                    target = new TargetSelectorTarget();
                    // The composite name is "partition/component/version", for example
                    // "default/OrderFlow/1.0".
                    target.setTargetName(comp.getPartitionName() + "/" + comp.getComponentName() + "/" + comp.getComponentVersion() );
                    
                    targets.add(target);
                }
                returnFromTargetSelector(targets);
            }
            
            // The popup is hidden even when no components were chosen, but it stays open when
            // payload is null.
            tgtCompSelectorPopup.hide();
        }  
    }
    
    
    public void prepareTgtSelPopup() {
        // In OPC mode the plugin-version check comes first, then both preferred credentials must
        // be set. Outside OPC mode the selector always opens.
        if (isOpcMode()) {
            if (!agentVersionSupported) {
                SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_MON_PLUGIN_VER", new Object[] {"13.2.2.0.0"});
                return;
            } else if (!preferredHostCredSet || !preferredDomainCredSet) {
                showCredPopup();
                return;  
            }            
        }
        setLoadtgtSelData(true);
        tgtCompSelectorPopup.show(new RichPopup.PopupHints());
    }
    
    /**
     *  Return a text string explaining that the number of result rows should not be more than maxRows
     */
    public String getIncorrectNumRowsMsg() {
        // maxRows is passed as the message argument, so the text shows the current limit.
        return SOADataUtil.getMessage("INCORRECT_NUM_ROWS", new Object[]{maxRows});
    }
    
    /**
     * Returns the search panel params object for 11g UI Impl
     */
    public SearchParameters getParams11() {
        return uiImpl.getParams11();
    }
    
    /**
     * Returns the search panel params object for 12c UI Impl
     */
    public SearchParameters12c getParams12() {
        return uiImpl12.getParams12();
    }

 
 
    /**
     * Returns the 11g UIImpl object
     */  
    public SearchPanelUIImpl11g getImpl() {
        return uiImpl;
    }
    
    /**
     * Returns the 12c UIImpl object
     */  
    public SearchPanelUIImpl12c getImpl12() {
        return uiImpl12;
    }

    public void setTargetName(String targetName) 
    {
        this.targetName = targetName;
    }

    public String getTargetName() 
    {
        return targetName;
    }
    public void setTargetType(String targetType) 
    {
        this.targetType = targetType;
    }

    public String getTargetType() 
    {
        return targetType;
    }

    public void setPreLoadParams(SearchParameters preLoadParams) 
    {
        this.preLoadParams = preLoadParams;
    }

    public SearchParameters getPreLoadParams() 
    {
        return preLoadParams;
    }
    public void setModel(SearchPanelModel model) 
    {
        this.model = model;
    }

    public SearchPanelModel getModel() 
    {
        return model;
    }

    public void setTgtVerCat(String tgtVerCat) 
    {
        this.tgtVerCat = tgtVerCat;
    }

    public String getTgtVerCat() 
    {
        return tgtVerCat;
    }

    public void setClearEnabled(Boolean clearEnabled) {
        this.clearEnabled = clearEnabled;
    }

    public Boolean getClearEnabled() {
      return clearEnabled;
    }

    /**
     * Sets the maximum number of result rows
     */
    public void setMaxRows(Integer maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * Gets the maximum number of result rows
     */
    public Integer getMaxRows() {
        return maxRows;
    }

    public void setPreLoadConfig(DisplayConfiguration preLoadConfig) {
        this.preLoadConfig = preLoadConfig;
    }

    public DisplayConfiguration getPreLoadConfig() {
        return preLoadConfig;
    }

    public void setPreLoadConfigStr(String preLoadConfigStr) {
        this.preLoadConfigStr = preLoadConfigStr;
    }

    public String getPreLoadConfigStr() {
        return preLoadConfigStr;
    }

    public void setIsCompositeConsolidation(boolean isCompositeConsolidation) {
        this.isCompositeConsolidation = isCompositeConsolidation;
    }

    public boolean isIsCompositeConsolidation() {
        return isCompositeConsolidation;
    }

    public void setOpcMode(boolean opcMode) {
        this.opcMode = opcMode;
    }

    public boolean isOpcMode() {
        return opcMode;
    }

    public void setLoadtgtSelData(boolean loadtgtSelData) {
        this.loadtgtSelData = loadtgtSelData;
    }

    public boolean isLoadtgtSelData() {
        return loadtgtSelData;
    }


    public void setCredPopup(RichPopup credPopup) {
        this.credPopup = credPopup;
    }

    public RichPopup getCredPopup() {
        return credPopup;
    }

    public void setTgtCompSelectorPopup(RichPopup tgtCompSelectorPopup) {
        this.tgtCompSelectorPopup = tgtCompSelectorPopup;
    }

    public RichPopup getTgtCompSelectorPopup() {
        return tgtCompSelectorPopup;
    }
}
