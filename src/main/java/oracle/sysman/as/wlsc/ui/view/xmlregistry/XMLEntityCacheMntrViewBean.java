/*
 * View bean for a tabbed XML entity cache monitoring page. It supplies the page header, three
 * table UI beans for current, cumulative and historical data, help topic ids, and the WebLogic
 * console link text. Each getter fetches the model through the base class's getModel, which uses
 * the viewScope name from getModelBeanName, and returns null when there is no model. The table
 * beans are created on first use and kept for the life of this view bean.
 */
package oracle.sysman.as.wlsc.ui.view.xmlregistry;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.xmlregistry.XMLEntityCacheMntrModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class XMLEntityCacheMntrViewBean extends BaseTabsViewBean
{

    private static final Logger LOG = Logger.getLogger(XMLEntityCacheMntrViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.xmlregistry.XmlRegistryMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_xmlregistry_XMLEntityCacheMntrViewBean";

    /**
     * Keeps the last header that was set. When the model or its JMX handle is missing, the
     * previous value is returned, which is the empty string if none was ever set.
     */
    private String _pageHeader = "";

    @Override
    public String getPageHeader()
    {
        XMLEntityCacheMntrModelBean model = (XMLEntityCacheMntrModelBean) getModel();

        if (model != null)
        {
            Handle handle = model.getJMXHandle();

            if (handle != null)
            {
                _pageHeader = handle.getDisplayName();
            }
        }

        return _pageHeader;
    }

    /**
     * Created at most once per view bean instance, from a viewScope expression naming its table
     * model bean.
     */
    private TableUIBean _XMLEntityCacheMonitorCurrentTableUIBean = null;

    public TableUIBean getXMLEntityCacheMonitorCurrentTable()
    {

        try
        {
            XMLEntityCacheMntrModelBean model = (XMLEntityCacheMntrModelBean) getModel();
            if (model == null)
            {
                return null;
            }

            // Creation happens only after the model check, so no table bean exists while the model
            // is null.
            if (_XMLEntityCacheMonitorCurrentTableUIBean == null)
            {
                _XMLEntityCacheMonitorCurrentTableUIBean = new TableUIBean(
                        "viewScope.oracle_sysman_as_wlsc_model_xmlregistry_XMLEntityCacheMonitorCurrentPageTblModelBean");
            }
            return _XMLEntityCacheMonitorCurrentTableUIBean;
        }
        catch (Exception e)
        {
            // Any failure is logged with its stack trace and yields null, so the page gets no
            // table bean.
            LOG.warning(e.getMessage(), e);
            return null;
        }
    }

    private TableUIBean _XMLEntityCacheMonitorCumulativeTableUIBean = null;

    public TableUIBean getXMLEntityCacheMonitorCumulativePageTable()
    {
        try
        {
            XMLEntityCacheMntrModelBean model = (XMLEntityCacheMntrModelBean) getModel();
            if (model == null)
            {
                return null;
            }
            if (_XMLEntityCacheMonitorCumulativeTableUIBean == null)
            {
                _XMLEntityCacheMonitorCumulativeTableUIBean = new TableUIBean(
                        "viewScope.oracle_sysman_as_wlsc_model_xmlregistry_XMLEntityCacheMonitorCumulativePageTblModelBean");
            }
            return _XMLEntityCacheMonitorCumulativeTableUIBean;
        }
        catch (Exception e)
        {
            LOG.warning(e.getMessage(), e);
            return null;
        }
    }

    private TableUIBean _XMLEntityCacheMonitorHistoricalTableUIBean = null;

    public TableUIBean getXMLEntityCacheMonitorHistoricalPageTable()
    {
        try
        {
            XMLEntityCacheMntrModelBean model = (XMLEntityCacheMntrModelBean) getModel();
            if (model == null)
            {
                return null;
            }
            if (_XMLEntityCacheMonitorHistoricalTableUIBean == null)
            {
                _XMLEntityCacheMonitorHistoricalTableUIBean = new TableUIBean(
                        "viewScope.oracle_sysman_as_wlsc_model_xmlregistry_XMLEntityCacheMonitorHistoricalPageTblModelBean");
            }
            return _XMLEntityCacheMonitorHistoricalTableUIBean;
        }
        catch (Exception e)
        {
            LOG.warning(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_xmlregistry_XMLEntityCacheMntrModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.xmlregistry.XmlRegistryMsg";
    }

    /**
     * A raw map that is built on the first call to getHelpIdMap and reused afterwards.
     */
    private Map helpIdMap;

    @Override
    protected Map<String, String> getHelpIdMap()
    {
        if (helpIdMap == null)
        {
            helpIdMap = new HashMap<String, String>();
            // The empty key maps to the same help id as "XMLECM_sd1" and serves as the default
            // entry.
            helpIdMap.put("", "Corexmlregistryxmlentitycachedomainmonitorcurrenttitle");
            helpIdMap.put("XMLECM_sd1", "Corexmlregistryxmlentitycachedomainmonitorcurrenttitle");
            helpIdMap.put("XMLECM_sd2", "Corexmlregistryxmlentitycachedomainmonitorcumulativetitle");
            helpIdMap.put("XMLECM_sd3", "Corexmlregistryxmlentitycachedomainmonitorhistoricaltitle");
        }
        return helpIdMap;
    }

    /**
     * Returns the model's console URL, or null when there is no model or the lookup throws. In
     * that case only the exception message is logged.
     */
    public String getWebLogicConsoleText()
    {
        String url = null;
        try
        {
            XMLEntityCacheMntrModelBean model = (XMLEntityCacheMntrModelBean) getModel();
            if (model == null)
            {
                return null;
            }
            url = model.getWLSConsoleURL();
        }
        catch (Exception e)
        {
            LOG.warning(e.getMessage(), new Object[] {});
            return null;
        }

        return url;

    }
}
