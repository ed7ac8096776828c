package oracle.sysman.as.wlsc.ui.view.deployment.jms;

import java.util.Map;

import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is the viewbean for the App Deployment Administration Monitoring page
 *
 */
public class JMSMntrViewBean extends BaseTabsViewBean
{
    /**
     * View bean for the JMS deployment monitoring page; it shares the deployment model bean held
     * in view scope.
     */
    private static final Logger LOG = Logger.getLogger(JMSMntrViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * viewbean name
     */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_jms_JMSMntrViewBean";

    /**
     * the page header
     */
    private String _pageHeader = "";           //$NON-NLS-1$


    public JMSMntrViewBean()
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
        _pageHeader = this.getLocalizedMessage("app.pageheader.label");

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

    /**
     * Never assigned in this class, so getHelpIdMap always returns null here.
     */
    private Map<String, String> helpIdMap;

    @Override
    public Map<String,String> getHelpIdMap()
    {
        return helpIdMap;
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
            // Any exception is logged at fine level only, and the empty string is returned.
            wlscHoppingLinkText = this.getModel().getWLSCHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee", "app.deploymenttype.JMS");
        }
        catch(Exception exception)
        {
            LOG.fine("Error in getWLSCHoppingLinkText : " + exception.getMessage());
        }

        return wlscHoppingLinkText;
    }    
}
