package oracle.sysman.as.wlsc.ui.view.deployment.jms;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.DeploymentModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is the viewbean for the App Deployment Administration Module Monitoring page
 *
 */
public class JMSModMntrViewBean extends BaseTabsViewBean
{
    private static final Logger LOG = Logger.getLogger(JMSModMntrViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * viewbean name
     */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_jms_JMSModMntrViewBean";

    /**
     * the page header
     */
    private String _pageHeader = "";           //$NON-NLS-1$


    public JMSModMntrViewBean()
    {        
    }

    /**
     * gets the page header
     * 
     * @return the page header
     */
    @Override
    public String getPageHeader()
    {         
        // When no model is bound, the header stays at its last value, which starts as the empty
        // string.
        DeploymentModelBean model = (DeploymentModelBean)this.getModel();

        if(model != null)
        {
            // Assumes the model always holds a deployment handle; a null handle throws
            // NullPointerException here.
            Handle handle = model.getAppDeploymentHandle();
            _pageHeader = this.getLocalizedMessage("jms.module.pageheader.label", new Object[]
                {handle.getDisplayName()});
        }

        return _pageHeader;
    }

    /**
     * gets the name of the model bean associated with this view bean
     * 
     * @return the name of the model bean associated with this view bean
     */
    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_deployment_DeploymentModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }     
    
    /**
     * Returns the WebLogic Console Hopping Link.
     *
     * @return String The current WLSC Hopping Link, or an empty String if it cannot be obtained.
     */

    public String getWLSCHoppingLinkText()
    {
        String wlscHoppingLinkText = "";          

        try
        {
            // Any failure leaves the empty string as the result.
            wlscHoppingLinkText = this.getModel().getWLSCModuleHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee", "app.deploymenttype.JMS", "JMSModuleOverviewPage");
        }
        catch(Exception exception)
        {
            LOG.fine("Error in getWLSCHoppingLinkText : " + exception.getMessage());
        }

        return wlscHoppingLinkText;
    }    

    private Map<String, String> helpIdMap;
    /**
     * gets the help id mapping for each tab
     * 
     * @return the online help id map
     */
    @Override
    public Map<String,String> getHelpIdMap()
    {
        if (helpIdMap == null)
        {
            helpIdMap = new HashMap<String,String>();
            // The empty key maps to the same topic as JMS_sdi1, so a lookup with no tab selected
            // still finds help.
            helpIdMap.put("", "JMSjmsappmodulestitle");
            helpIdMap.put("JMS_sdi1", "JMSjmsappmodulestitle"); 
        }

        return helpIdMap;
    }
    
}
