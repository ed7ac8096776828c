package oracle.sysman.db.discovery.ui.view.crsdiscovery;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryBean;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsMemberTarget;
import oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery.DbCrsGuidedDiscoveryPageModel;
import oracle.sysman.db.discovery.util.cdp.CDPConfigurationException;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.error.EMDBErrMsgID;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * @class DbCrsGuidedDiscoveryViewBean
 * View model for DbCrsGuidedDiscovery page.
 */
public class DbCrsGuidedDiscoveryViewBean extends DbCrsDiscoveryViewBean
{    
    private final String ADD_TARGET_MANUAL_PAGE_OUTCOME = "goto_sdk-core-discovery-home-addTargetsManually";
    private final String ADD_TARGET_MANUAL_PAGE = "core-discovery-home-addTargetsManually";
    private final String EL_PAGEMODEL = "viewScope.db_crsGuidedDiscoveryPageModel";
    private final String EL_VIEWBEAN = "db_crsGuidedDiscoveryViewBean";
    private final Logger m_log = Logger.getLogger(DbCrsGuidedDiscoveryViewBean.class);
    

    private TargetSelectorUIBean m_agentSelectorUIBean;
    
    private RichPopup m_discoveryConfirmPopup;
    
    private ComponentReference<RichInputText> m_hostNameInputBox;
    private ComponentReference<RichPanelBox> m_clusterPropertiesPanel;
    /**
     * Host names to hide from the agent picker; filled when the picker is initialised and read
     * lazily by the filter.
     */
    private List<String> tgtListEx = null;
    /**
     * Set parameters for AgentSelector UI Beans. 
     * <p>
     * This method creates a bean of type <b>TargetSelectorUIBean</b> 
     * then sets properties for it, excluding remote agent hosts. 
     * </p>
     */
    public void initAgentSelectorUIBean(ActionEvent event)
    {
        enteringMethod("initAgentSelectorUIBean", null);
        
        // Instantiate the UI Bean
        m_agentSelectorUIBean = new TargetSelectorUIBean();

        // Set target type of search
        String[] searchTypes = { "host" };
        // Loaded before the filter is built, since the filter reads this list each time it tests a
        // target.
        tgtListEx = Utils.getRemoteAgentHostList();
        List<String> searchTypeList = Arrays.asList(searchTypes);
        m_agentSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
        m_agentSelectorUIBean.setSingleSelect(true);
        m_agentSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);

        // Now the rest of the stuff        
        TargetSelectorUtils.setTargetSelectorParameters(m_agentSelectorUIBean);

        // A missing filter list is replaced by a new empty one; an existing list is kept.
        if(m_agentSelectorUIBean.getSearchBean().getHiddenFilters() == null)
        {
          List<AbstractTargetFilter> hiddenFilter1 = new ArrayList();
          m_agentSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilter1);
        }
        // The list is never null here, so the filter below can be added.
        List<AbstractTargetFilter> hiddenFilter = m_agentSelectorUIBean.getSearchBean().getHiddenFilters();

        AbstractJavaTargetFilter upFilter = new AbstractJavaTargetFilter()
        {
          public boolean accept(TargetSelectorTarget target)
          {
            // Hides hosts of remote agents, so only hosts with a local agent can be chosen.
            if(tgtListEx.contains(target.getTargetName()))
            {
              return false;
            }
            return true;
          }
        };
        hiddenFilter.add(upFilter);
        
        exitingMethod("initAgentSelectorUIBean");
    }


    /**
     * Method which handles the selector dialog return value. 
     * <p> 
     * The above selector returns a TargetSelectorUIBean. 
     * The only property on which currently we are concerned is the "selectedTargets"
     * which contains the list of selected targets in Agent Selector
     */
    public void returnFromAgentSelector(ReturnEvent event)
    {
        enteringMethod("returnFromAgentSelector", event);

        // Get the return value guy.
        TargetSelectorUIBean ret = (TargetSelectorUIBean)event.getReturnValue();
        // Check which one was selected and assign to agent name field.        
        List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
        // The picker is single select, so only the first selected target is used; an empty
        // selection leaves the page unchanged.
        if(Utils.isValidCollectionObject(selTargets))
        {
            //get the selected host name and emd url
            String newHost = selTargets.get(0).getTargetName();
            String emdUrl = selTargets.get(0).getEmdUrl();
            DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();
            String hostName = pageModel.getHostName();
            
            //if hostName value is different only then update the bean property
            if(!newHost.equals(hostName))
            {
                pageModel.setHostName(newHost);
                pageModel.setEmdUrl(emdUrl);
                
                // Passes the newly selected host name.
                pageModel.setRemoteHostByHostName(newHost);
                
                //refresh the host name input box
                RichInputText hostInput = getHostNameInputBox();
                // Partial refresh so the new host name shows without reloading the page.
                AdfUtil.addPartialTarget(hostInput);
            }
        }
    
        exitingMethod("returnFromAgentSelector");
    }
    
    /**
     * method to handle cancel button event. 
     */
    public void onCancelButtonClick(ActionEvent event)
    {
        redirectToView(ADD_TARGET_MANUAL_PAGE);
    }
    
    /**
     * method to initialize Cluster discovery.
     * Here it launches a progress task to discover cluster.
     */
    public void discoverTarget(ActionEvent event)
    {
        enteringMethod("discoverTarget", event);
        
        //get the host name
        DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();
        String hostName = pageModel.getHostName();
        
        //check if host name is valid
        if(Utils.isValidStringValue(hostName))
        {
            //if yes, start a progress task
            ProgressHandler ph = getProgressHandler(null, "#{db_crsGuidedDiscoveryViewBean.discoverCluster}", 
                                                    getResourceBundle().getString("CRS_DISCOVERY"));
            ph.launchProgress();
        }
        else
        {
            //if no, show error message to the user.
            String errMsg = ErrorUtils.localizeError(NLSUtil.getClientLocale(), 
                                                     EMDBErrMsgID.EMDB8, null);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
        }
        
        exitingMethod("discoverTarget");
    }
    
    /**
     * method to initialize Cluster discovery.
     * Here it searches cluster (or host has target) and populates 
     * the page bean which would be displayed in further UI.
     */
    public void discoverCluster()
    {
        enteringMethod("discoverCluster");
        
        // Relies on the handler stored when discoverTarget launched the progress task.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();
        String hostName = pageModel.getHostName();
        
        //refresh page model
        pageModel.refreshPageModel();
        
        //initialize cluster target
        pageModel.initializeClusterTarget();
        
        //check if cluster target found otherwise show warning message
        if(!Utils.isValidStringValue(pageModel.getTargetName()))
        {
            String msgFrmt = getResourceBundle().getString("CRS_DISCOVERY_FAILED_MSG");
            String msg = MessageFormat.format(msgFrmt, hostName);
            List<String> discIssues = 
                pageModel.getBean() != null ? pageModel.getBean().getDiscoveryWarnings() : null;
            if((discIssues != null) && (discIssues.size() > 0))
            {
                // The header and the individual warnings are appended to the user message and
                // also logged.
                StringBuffer warnMsg = new StringBuffer(getResourceBundle().getString("DISCOVERY_ISSUES_MSG"));
                for(int i = 0; i < discIssues.size(); i++)
                {
                   warnMsg.append("\n " + (String)discIssues.get(i));
                }
                msg += "\n" + warnMsg.toString();
                m_log.warning(warnMsg.toString(), new Object[0]);
            }
            //show warning message
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, true);

            //log the information
            if(m_log.isFineEnabled())
            {
                m_log.fine("No cluster or has target found on selected host " + hostName);
            }
         }
        //if yes
        else
        {
            //log the target found
            if(m_log.isFineEnabled())
            {
                m_log.fine("Target found. Target Name: " + pageModel.getTargetName() + 
                           ", Target Type: " + pageModel.getTargetType());
            }
            //update the header message based on target found
            setHeaderMsg();
        }
            
        //add partial trigger to panelBox
        RichPanelBox pbox = getClusterPropertiesPanel();
        AdfUtil.addPartialTarget(pbox);
        
        //set the status of progress handler as completed
        ph.setStatus(ProgressHandler.Status.COMPLETED);

        //reset the value
        ph.setValue(0);
        
        exitingMethod("discoverCluster");
    }

    public String getDiscoveryMsg()
    {
        String retVal = "";
        //get the host name
        DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();
        String hostName = pageModel.getHostName();
        
        // Empty string when no host is chosen, so the page shows no message.
        if(Utils.isValidStringValue(hostName))
        {
            String msg = getResourceBundle().getString("CRS_DISCOVERY_CONTINUE_MSG");
            retVal = MessageFormat.format(msg, hostName);
        }
        return retVal;
    }

    @Override
    protected String getDglHeaderMsg()
    {
        String dlgHeader = getResourceBundle().getString("SAVE_BUTTON");
        DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();
        if(pageModel.isIncrementalDiscovery())
        {
            dlgHeader = getResourceBundle().getString("UPDATE");
        }
        return dlgHeader;
    }

    @Override
    public String onCloseButtonClick()
    {
        return ADD_TARGET_MANUAL_PAGE_OUTCOME;
    }

    @Override
    public void doSave()
    {
        enteringMethod("doSave");

        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // Stays null only when saving succeeds; this null test chooses between the failure and
        // success messages.
        StringBuilder msg = null;
        DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();
        Logger log = getLogger();

        try
        {
            //save the target
            pageModel.saveTarget();
        } 
        catch(Exception e)
        {
            log.severe("Caught Exception while saving target " + pageModel.getTargetName(), e);
            if(null != e)
            {
                msg = new StringBuilder();
                // Configuration errors show their plain message, other errors their localised one.
                if((Object)e instanceof CDPConfigurationException)
                {
                    msg.append(e.getMessage());
                }
                else
                {
                    msg.append(e.getLocalizedMessage());
                }
            }
            // On failure the message holds only the exception text and the status stays FAILED.
            ph.setStatus(ProgressHandler.Status.FAILED);
        }
        
        if(null == msg) 
        {
            // No Exception occurred. Log the success message
            // adding/updating message to be shown as successfully "added/updated"            
            msg = new StringBuilder();
            if(log.isFineEnabled())
            {
                log.fine("Successfuly saved target " + pageModel.getTargetName());
            }
        
            String msgfrmt = "";
            ResourceBundle resourceBundle = getResourceBundle();
            // Any type other than "cluster" is reported as a HAS target.
            if("cluster".equals(pageModel.getTargetType()))
            {
                // For Cluster Target
                if(pageModel.isIncrementalDiscovery())
                {
                    //if it is incremental discovery then show, target updated message
                    msg.append(resourceBundle.getString("CRS_DISCOVERY_UPDATE_TARGET_CHANGED"));
                }
                else
                {
                    //if initial discovery then show,
                    //target added and children target added successfully
                    msgfrmt = resourceBundle.getString("CRS_DISCOVERY_ADD_TARGET");
                    msg.append(MessageFormat.format(msgfrmt, pageModel.getTargetName()) + "\n");
                    msgfrmt = resourceBundle.getString("CRS_DISCOVERY_TARGET_ADDED");
                    for(CrsMemberTarget childTrgt : pageModel.getChildTargets())
                    {
                        // Every child adds two lines: its host, then its HAS target.
                        msg.append(MessageFormat.format(msgfrmt, childTrgt.getHostName(), "host") + "\n");
                        msg.append(MessageFormat.format(msgfrmt, childTrgt.getTargetName(), "has") + "\n");
                    }
                }
            }
            else
            {
                // For HAS Target
                msgfrmt = resourceBundle.getString("HAS_DISCOVERY_ADD_TARGET");
                msg.append(MessageFormat.format(msgfrmt, pageModel.getTargetName()) + "\n");
            }
        
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
        ph.setCurrentMessage(msg.toString());
        ph.setValue(0);
        exitingMethod("doSave");
    }

    /**
     * method to check if cluster properties needs to be rendered.
     * cluster properties also descibes the target (and its children).
     */
    public boolean isRenderClusterProperties()
    {
        //show the target properties only when a target was found.
        boolean retVal = false;
        CrsDiscoveryBean bean = getPageModel().getBean();
        // Properties show only after discovery found a target name, matching the check in
        // discoverCluster.
        if((bean != null) && Utils.isValidStringValue(bean.getTargetName()))
        {
            retVal = true;
        }
        return retVal;
    }

    /**
     * Method to set the value of agent selector bean.
     */
    public void setAgentSelectorUIBean(TargetSelectorUIBean agentSelectorUIBean)
    {
        m_agentSelectorUIBean = agentSelectorUIBean;
    }

    /**
     * Method to get the value of agent selector bean.
     */
    public TargetSelectorUIBean getAgentSelectorUIBean()
    {
        return m_agentSelectorUIBean;
    }

    /**
     * method to set the reference of discovery/update confirmation dialog.
     */
    public void setDiscoveryConfirmPopup(RichPopup discoveryConfirmPopup)
    {
        this.m_discoveryConfirmPopup = discoveryConfirmPopup;
    }

    /**
     * method to get the reference of discovery/update confirmation dialog.
     */
    public RichPopup getDiscoveryConfirmPopup()
    {
        return m_discoveryConfirmPopup;
    }

    /**
     * method to set the reference of host name input box.
     */
    public void setHostNameInputBox(RichInputText hostNameInputBox)
    {
        // A component reference is stored rather than the component, so the bean does not keep a
        // component tree between requests.
        m_hostNameInputBox = ComponentReference.newUIComponentReference(hostNameInputBox);
    }

    /**
     * method to get the reference of host name input box.
     */
    public RichInputText getHostNameInputBox()
    {
        return ((m_hostNameInputBox != null) ? m_hostNameInputBox.getComponent() : null);
    }
   
    @Override
    protected String getViewBeanEL()
    {
        return EL_VIEWBEAN;
    }
    
    @Override
    protected DbCrsGuidedDiscoveryPageModel getPageModel()
    {
        // The page model is resolved from view scope on every call, so callers always get the
        // current view's instance.
        DbCrsGuidedDiscoveryPageModel pageModel = 
            (DbCrsGuidedDiscoveryPageModel)AdfUtil.resolveVariable(EL_PAGEMODEL);
        return pageModel;
    }
    
    @Override
    protected Logger getLogger()
    {
       return m_log;
    }

    public String getSaveButtonLabel()
    {
        String retVal = getResourceBundle().getString("SAVE_BUTTON");
        // Same labels as getDglHeaderMsg; change the two together.
        if(getPageModel().isIncrementalDiscovery())
        {
            retVal = getResourceBundle().getString("UPDATE");
        }
        return retVal;
    }

    public void setClusterPropertiesPanel(RichPanelBox clusterPropertiesPanel)
    {
        this.m_clusterPropertiesPanel = ComponentReference.newUIComponentReference(clusterPropertiesPanel);
    }

    public RichPanelBox getClusterPropertiesPanel()
    {
        return (m_clusterPropertiesPanel != null ? m_clusterPropertiesPanel.getComponent() : null);
    }
}
