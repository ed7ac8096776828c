/*
 * Table view bean for XML entity cache data that names its model bean and message bundle for the
 * base class, and passes through the model's hopping link text.
 */
package oracle.sysman.as.wlsc.ui.view.xmlregistry;

import oracle.sysman.as.wlsc.model.xmlregistry.XMLEntityCacheTableModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class XMLEntityCacheTableViewBean extends BaseTableViewBean
{

    private static final Logger LOG = Logger.getLogger(XMLEntityCacheTableViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.xmlregistry.XmlRegistryMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_xmlregistry_XMLEntityCacheTableViewBean";

    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_xmlregistry_XMLEntityCacheTableModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.xmlregistry.XmlRegistryMsg";
    }

    /**
     * Returns the empty string when the call fails for any reason, including a null model or a
     * model of another type. Only the exception message is logged.
     */
    public String getWLSCHoppingLinkText()
    {
        String result = "";

        try
        {
            result = ((XMLEntityCacheTableModelBean) getModel()).getWLSCHoppingLinkText();
        }
        catch (Exception e)
        {
            LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage(), new Object[] {});
        }

        return result;
    }

}
