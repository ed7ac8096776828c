package oracle.sysman.as.wlsc.ui.view.env.rg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.cvo.env.rg.ResourceGroupBean;
import oracle.sysman.as.wlsc.model.env.rg.ResGroupDetailsModelBean;
import oracle.sysman.as.wlsc.ui.view.env.rt.ResGroupTemplateDetailsViewBeanBase;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * View Bean for the Resource Group Details page.
 */
public class ResGroupDetailsViewBean extends ResGroupTemplateDetailsViewBeanBase
{
    private static final Logger LOG = Logger.getLogger(ResGroupDetailsViewBean.class);

    public void setNewTemplateConfirmDialogUIComponent(UIComponent newTemplateConfirmDialogUIComponent)
    {
        this._newTemplateConfirmDialogUIComponent = newTemplateConfirmDialogUIComponent;
    }

    public UIComponent getNewTemplateConfirmDialogUIComponent()
    {
        return this._newTemplateConfirmDialogUIComponent;
    }

    @Override
    public String getPageHeader()
    {
        ResGroupDetailsModelBean model = _getModel();
        if (model != null) {
            return model.getPageHeader();
        }
        
        return "";
    }
    
    @Override
    protected Map<String, String> getHelpIdMap()
    {
        // The return value is discarded; only the lookup is performed here, before the map is
        // built or returned.
        getPageHeader();

        if (_helpIdMap == null)
        {
            _helpIdMap = new HashMap<String, String>();
            // The empty key covers a page whose tab selection is blank, so it falls back to the
            // General help topic.
            _helpIdMap.put("", "Corecoreresourcegroupresourcegroupgeneraltitle");
            _helpIdMap.put("RG_G", "Corecoreresourcegroupresourcegroupgeneraltitle");
            _helpIdMap.put("RT_D", "Corecoreresourcegroupresourcegroupdeploymentstable");
            // The services parent tab and its first child, JDBC, share one help topic.
            _helpIdMap.put("RG_S", "Corecoreresourcegroupjdbctitle");
            _helpIdMap.put("RG_JDBC", "Corecoreresourcegroupjdbctitle");
            _helpIdMap.put("RG_JMS", "Corecoreresourcegroupservicesjmstitle");
            _helpIdMap.put("RG_JSVR", "Corecoreresourcegroupservicesjmstitle");
            _helpIdMap.put("RG_SAF", "Corecoreresourcegroupsafagentstitle");
            _helpIdMap.put("RG_JRES", "Corecoreresourcegroupservicesjmsresourcestitle");
            _helpIdMap.put("RG_JMOD", "Corecoreresourcegroupservicesjmsmodulestitle");
            _helpIdMap.put("RG_BRG", "Corecoreresourcegroupmessagingbridgestitle");
            _helpIdMap.put("RG_BRGDST", "Corecoreresourcegroupjmsbridgedestinationtitle");
            _helpIdMap.put("RG_PHS", "Corecoreresourcegrouppathservicetitle");
            _helpIdMap.put("RG_MAIL", "Corecoreresourcegroupmailsessionstitle");
            _helpIdMap.put("RG_PS", "Corecoreresourcegroupjmsstoretabletitle");
            _helpIdMap.put("RG_FJS", "Corecoreresourcegroupforeignjndiprovidertabletitle");
            _helpIdMap.put("RG_WLDF", "Corecoreresourcegroupmoduletabletitle");
            _helpIdMap.put("RG_T", "Corecoreresourcegrouptargettitle");

            // Monitor
            _helpIdMap.put("RG_MO", "Corecorepartitionservicesdatasourcemonitortabletitle");
            _helpIdMap.put("RG_MO_JDBC", "Corecorepartitionservicesdatasourcemonitortabletitle");
            _helpIdMap.put("RG_MO_JMS", "Corecoreresourcegroupjmsservermonitortabletitle");
            // The JMS monitor parent and its first child tab share one help topic.
            _helpIdMap.put("JMsdi01", "Corecoreresourcegroupjmsservermonitortabletitle");
            _helpIdMap.put("JMsdi02", "Corecoreresourcegroupsafagentmonitoringstatisticstitle");
            _helpIdMap.put("JMsdi03", "Corecoreresourcegroupjmsresourcesmonitoringtitle");
            _helpIdMap.put("JMsdi04", "Corecoreresourcegroupmonitoringmodulestitle");
            _helpIdMap.put("JMsdi05", "Corecoreresourcegroupmessagingbridgemonitoringtitle");

            // Control
            _helpIdMap.put("RG_CR", "Corecoreresourcegroupmigratetabletitle");
            _helpIdMap.put("RG_CR_RG", "Corecoreresourcegroupmigratetabletitle");
            _helpIdMap.put("RG_CR_JDBC", "Corecoreresourcegroupjdbccontroltabletitle");
            _helpIdMap.put("RG_CR_JMS", "Corecoreresourcegroupjmsservercontroltitle");
            // The JMS control parent and its first child tab share one help topic.
            _helpIdMap.put("JMcsdi01", "Corecoreresourcegroupjmsservercontroltitle");
            _helpIdMap.put("JMcsdi02", "Corecoreresourcegroupsafagentcontroltabletitle");
            _helpIdMap.put("JMcsdi03", "Corecoreresourcegroupjmsresourcescontroltitle");
            _helpIdMap.put("JMcsdi04", "Corecoreresourcegroupjmsmodulescontroltitle");
            
            _helpIdMap.put("RG_N", "Corecorepartitionresourcegroupsnotestitle");
        }
        
        return _helpIdMap;
    }
    
    /**
     * Returns the corresponding model bean name.
     */
    @Override
    public String getModelBeanName()
    {
        return "viewScope.as_wlsc_model_env_rg_ResGroupDetailsModelBean";
    }

    /**
     * Convenience method to get the typed model bean
     * 
     * @return Returns the model bean as the proper typed object.
     */
    private ResGroupDetailsModelBean _getModel()
    {
        return (ResGroupDetailsModelBean) getModel();
    }
    
    /**
     * Obtains the ResourceGroupBean for this details page.
     * 
     * @return resource group bean
     */
    public ResourceGroupBean getResGroupBean()
    {
        ResGroupDetailsModelBean model = _getModel();
        
        ResourceGroupBean resGroupBean = model.getResGroupBean();
        return resGroupBean;
    }
    
    @Override
    public Map<String, List<String>> getTabsMap()
    {
        // Built once per bean instance and then reused; later calls return the same map object.
        if (_tabsMap == null) {
            _tabsMap = new HashMap<String, List<String>>();
            
            List<String> childTabs = new ArrayList<String>();
            // Each key maps a parent tab to its ordered child tabs. A child that has children of
            // its own, such as RG_MO_JMS, appears again below as a key.
            childTabs.add("RG_JDBC");
            childTabs.add("RG_JMS");
            childTabs.add("RG_MAIL");
            childTabs.add("RG_PS");
            childTabs.add("RG_FJS");
            childTabs.add("RG_WLDF");
            // RG_COH has no entry in the help map, so a help lookup for this tab finds nothing.
            childTabs.add("RG_COH");
            _tabsMap.put("RG_S", childTabs);
            
            // JMS page local tabs
            childTabs = new ArrayList<String>();
            childTabs.add("RG_JSVR");
            childTabs.add("RG_SAF");
            childTabs.add("RG_JRES");
            childTabs.add("RG_JMOD");
            childTabs.add("RG_BRG");
            childTabs.add("RG_BRGDST");
            childTabs.add("RG_PHS");
            _tabsMap.put("RG_JMS", childTabs);
            
            childTabs = new ArrayList<String>();
            // RG_MO_JDBC is added twice, so this list holds three entries for two distinct tabs.
            childTabs.add("RG_MO_JDBC");
            childTabs.add("RG_MO_JDBC");
            childTabs.add("RG_MO_JMS");
            _tabsMap.put("RG_MO", childTabs); // Monitoring
            
            childTabs = new ArrayList<String>();
            childTabs.add("RG_CR_RG"); 
            // RG_CR_JDBC is added twice, so this list holds four entries for three distinct tabs.
            childTabs.add("RG_CR_JDBC");
            childTabs.add("RG_CR_JDBC");
            childTabs.add("RG_CR_JMS");
            _tabsMap.put("RG_CR", childTabs); // Control
            
            childTabs = new ArrayList<String>();
            childTabs.add("JMsdi01"); // JMS Server
            childTabs.add("JMsdi02"); // SAF Agent
            childTabs.add("JMsdi03"); // JMS Resources
            childTabs.add("JMsdi04"); // Messaging Modules
            childTabs.add("JMsdi05"); // Messaging Bridge
            _tabsMap.put("RG_MO_JMS", childTabs);
            
            childTabs = new ArrayList<String>();
            childTabs.add("JMcsdi01"); // JMS Server control
            childTabs.add("JMcsdi02"); // SAF Agent control
            childTabs.add("JMcsdi03"); // JMS Resources control
            childTabs.add("JMcsdi04"); // Messaging Modules control
            _tabsMap.put("RG_CR_JMS", childTabs);
        }
        
        return _tabsMap;
    }
    
    @Override
    public String getDefaultSelectedTabs()
    {
        return "RG_G";
    }   

    @Override
    public void goTabSelected(DisclosureEvent event)
    {
        // The expected behavior would be that if the selected tab changes as a result of drilldown, then the breadcrumb
        // selectedTab parameter is changed to the value of the newly selected tab. This means that if the breadcrumb
        // string is set, the currently selected tab may not match the selected tab in the breadcrumb string.

        // super.goTabSelected changes the currently selected tab
        super.goTabSelected(event);
        // Only an expanding disclosure updates the breadcrumb; the collapse event fired for the
        // tab being left is ignored.
        if (event.isExpanded())
        {
            // only changes the breadcrumb if the tabs container changes from one tab to another. For example, going
            // from Resource Group --> to local Monitor tab.
            String selectedTabString = constrcutSelectedTabString();
            // If the model is missing, the tab still changes but the breadcrumb keeps its old
            // selectedTab value.
            ResGroupDetailsModelBean model = (ResGroupDetailsModelBean) getModel();
            if (model != null)
            {
                // this will override the 'selectedTab' parameter in breadcrumb string, if one existed
                model.setBreadcrumbParam("selectedTab", selectedTabString);
            }
        }
    }

    
    public void doSaveWithConfirmation(ActionEvent event)
    {
        ResGroupDetailsModelBean model = (ResGroupDetailsModelBean) getModel();
        // Check if the model will embed a new template as part of the save
        if (model != null) {
            // A non-null message means this save will also create a new template, so the user must
            // confirm first. The dialog's listener calls doSave(DialogEvent), which finishes the
            // save.
            String confirmMsg = model.getNewTemplateConfirmMsg();
            if (confirmMsg != null) {
                // Launch dialog
                GeneralViewUtils.launchPopup(getNewTemplateConfirmDialogUIComponent());
                // Return without saving; the save happens only if the dialog is confirmed.
                return;
            }
        }
        
        // If here, then save as usual
        doSave(event);
    }
    
    /**
     * Invoked by edit page after confirming to save as template along with resource group.
     * 
     * @param event
     */
    public void doSave(DialogEvent event)
    {
        // The dialog event is not passed on; the parent save is always called with a null event.
        super.doSave(null);
    }
    
    
    private UIComponent _newTemplateConfirmDialogUIComponent;
    private Map<String, String> _helpIdMap;
    private Map<String, List<String>> _tabsMap;
}
