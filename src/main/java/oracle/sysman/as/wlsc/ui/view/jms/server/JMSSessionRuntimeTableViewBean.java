package oracle.sysman.as.wlsc.ui.view.jms.server;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View bean class for JMS Session Runtime Table page
 */
public class JMSSessionRuntimeTableViewBean extends BaseTableViewBean
{
	 /** Message bundle Logger */
    private static final Logger LOG =
        Logger.getLogger(JMSSessionRuntimeTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    /**
     * The JSF managed bean name
     */
    public static final String BEAN_NAME =
    	"oracle_sysman_as_wlsc_ui_view_jms_server_JMSSessionRuntimeTableViewBean";

    /**
     * The JMS Session Runtime Table page's PageHeader string
     */
    private String _pageHeader;
    
    /**
     * Get the JMS Session Runtime Table page's PageHeader string
     *
     * @returns the JMS Session Runtime page header
     */
    @Override
    public String getPageHeader()
    {
    	try
    	{
    		// The header is recomputed on every call, so the field only holds the most recent
    		// value. Any failure, such as a missing JMX handle, gives an empty header.
    		_pageHeader = getLocalizedMessage("jmssessionruntime.page.header", new Object[]{getJMXHandle().getDisplayName()});
    	} 
    	catch (Exception e)
    		{ _pageHeader = "" ; }

        	return _pageHeader;
    }
       
    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSSessionRuntimeTableModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
    }
}
