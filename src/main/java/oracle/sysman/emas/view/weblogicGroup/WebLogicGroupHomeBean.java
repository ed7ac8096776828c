/*
 * Handles the contextual events raised by the domain list region and the page-level search, and
 * pushes the chosen domains into the page models. Single-domain events go through
 * updateSelectedDomian, which reloads the home page model and refreshes its sections. These are
 * the default pick queued by WLGroupDomainListRegionModelWrapper and a table selection carrying
 * the SELECTED_DOMAIN attribute. Multi-domain events go through updateSelectedDomains on the
 * domains region model. These carry either a default name or the SELECTED_DOMAINS list. Page
 * searches read the MWM_TARGET_* attributes from the firing component and hand them to
 * WLGroupDomainListRegionView.doPgSearch.
 */
package oracle.sysman.emas.view.weblogicGroup;

import java.util.Arrays;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.weblogicGroup.WLGroupDomainsRegionModel;
import oracle.sysman.emas.pagemodel.weblogicGroup.WebLogicGroupHomePageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class WebLogicGroupHomeBean {
   
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WebLogicGroupHomeBean.class);
  
    
    public WebLogicGroupHomeBean()
    {
         if (s_log.isDebugEnabled())
         {
              s_log.debug("Constructor WebLogicGroupHomeBean");
         }
    }   
    
    /**
     * Reloads only on a change. If the last name is d1, a new d1 does nothing, while d2 stores d2
     * and type weblogic_domain and reloads. A null or empty previous name always causes a reload,
     * and a null domainName after a non-empty one counts as a change.
     */
    private void updateSelectedDomian(String domainName){
        WebLogicGroupHomePageModel wlGroupHomePageModel = (WebLogicGroupHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupHomePageModel");
        
        String lastSelDomainName = wlGroupHomePageModel.getSelectedDomainName();        
        if( (lastSelDomainName == null) || (lastSelDomainName.length() ==0) || 
            !lastSelDomainName.equals(domainName) ){
            
            wlGroupHomePageModel.setSelectedDomainName(domainName);
            wlGroupHomePageModel.setSelectedDomainType("weblogic_domain");
            
            // Runs after both setters, so the reload uses the new name and type.
            wlGroupHomePageModel.loadData();
            
            String wedServerSectionOT = "emT:tbmd1:ot4";
            // Each section is added as a partial target only if its component is found in the
            // current view.
            if(AdfUtil.findComponent(wedServerSectionOT) != null){
                AdfUtil.addPartialTarget(wedServerSectionOT);
            }            
            String infrastructureSectionTab = "emT:tbmd1:topologyTab";
            if(AdfUtil.findComponent(infrastructureSectionTab) != null){
                AdfUtil.addPartialTarget(infrastructureSectionTab);
            }
        System.out.println("Update Selected Domain");
            String stretchPanel = "emT:tbmd1:stretchPanel";
            if (AdfUtil.findComponent (stretchPanel) != null)
            {
                AdfUtil.addPartialTarget (stretchPanel);
            }
            System.out.println("Update Selected Application");


        }
    }
    /**
     * The payload is the name queued by
     * WLGroupDomainListRegionModelWrapper.preProcessDefSelection. It can be null when the domain
     * list has no rows.
     */
    public void handleDefaultSelectionEvent(Object payload) {
        String domainName = (String) payload;
        if (s_log.isDebugEnabled())
                    s_log.debug("Default Selected domainName:" + domainName);

        updateSelectedDomian(domainName);
    }

    public void handleEvent(Object payload) {
        // The cast expects a SelectionEvent whose source is the domain table. The name is the
        // SELECTED_DOMAIN attribute that WLGroupDomainListRegionView.tableSelection sets before
        // forwarding.
        SelectionEvent selectionEvent = (SelectionEvent)payload;
        UIComponent component = 
                (UIComponent) selectionEvent.getSource();
        String domainName = (String)
                            component.getAttributes().get("SELECTED_DOMAIN");    
                     
        if (s_log.isDebugEnabled())
                    s_log.debug("Selected domainName:" + domainName);
        
        updateSelectedDomian(domainName);
        
    }
    
    private void updateSelectedDomains(List<String> selectedDomains){
        WLGroupDomainsRegionModel wlGroupDomainsRegionModel = 
            (WLGroupDomainsRegionModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_weblogicGroup_WLGroupDomainsRegionModel");
        // A null or empty list only clears the domain-selected flag. The domains stored earlier
        // stay in the model.
        if (null != selectedDomains && !selectedDomains.isEmpty()) {            
            wlGroupDomainsRegionModel.setSelectedDomains(selectedDomains);
            wlGroupDomainsRegionModel.populateSelectedDomainServers();
            wlGroupDomainsRegionModel.setIsDomainSelected(true);
        }
        else {
            wlGroupDomainsRegionModel.setIsDomainSelected(false);
        }       
    }
    
    public void handleGroupDomainsDefaultSelectionEvent(Object payload) {        
        // Null and non-String payloads become null. A blank name such as "  " also yields null and
        // clears the selection flag, while "d1" becomes the one-element list [d1].
        String defaultSelectedDomain = 
            ((null != payload) && (payload instanceof String))
            ? payload.toString() : null;
        updateSelectedDomains( 
            (null == defaultSelectedDomain || defaultSelectedDomain.trim().isEmpty())
            ? null : Arrays.asList(defaultSelectedDomain));
    }

    public void handleGroupDomainsSelectionEvent(Object payload) {        
        SelectionEvent selectionEvent = (SelectionEvent)payload;
        UIComponent component = (UIComponent) selectionEvent.getSource();
        // Unchecked cast of the list stored by WLGroupDomainListRegionView.updateDomainsSelected.
        // If the attribute is missing, null is passed on and the selection flag is cleared.
        List<String> selectedDomainNames = (List<String>)component.getAttributes().get("SELECTED_DOMAINS");
        
        if (s_log.isDebugEnabled())
                    s_log.debug("Selected domainName:" + selectedDomainNames);
        updateSelectedDomains(selectedDomainNames);
    }
    
    public void handlePgSearchEvent(Object payload){
        ActionEvent actionEvent = (ActionEvent)payload;
        UIComponent component = (UIComponent) actionEvent.getSource();
        // Any of the three values is null if its attribute is not set on the firing component.
        String searchTargetType = (String)component.getAttributes().get("MWM_TARGET_TYPE");
        String searchTargetName = (String)component.getAttributes().get("MWM_TARGET_NAME");
        String searchTargetStatus= (String)component.getAttributes().get("MWM_TARGET_STATUS");
        
        updateDomainList(searchTargetType, searchTargetName, searchTargetStatus);
    }    

    /**
     * Resolves the domain list view bean by its EL name and delegates the search to it. Returns
     * null, which as a JSF action outcome keeps the current view.
     */
    public String updateDomainList(String searchTargetType, String searchTargetName, String searchTargetStatus){
        s_log.debug("Target selected in page level filter :" + searchTargetName+ searchTargetType);
        
        WLGroupDomainListRegionView wlGroupDomainListRegionView = (WLGroupDomainListRegionView) AdfUtil.resolveVariable("emas_view_weblogicGroup_DomainListRegionView");
        
        wlGroupDomainListRegionView.doPgSearch(searchTargetType, searchTargetName, searchTargetStatus);

        return null;
    }
}
