package oracle.sysman.as.wlsc.model.xmlregistry;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * XML entity cache monitoring page's model managed bean: the page's JMX handle, and the anchor of
 * the WebLogic console's page for it.
 */
public class XMLEntityCacheMntrModelBean extends BaseModelBean
{
  private static final Logger LOG =
    Logger.getLogger(XMLEntityCacheMntrModelBean.class,
                     "oracle.sysman.as.wlsc.model.rsc.xmlregistry.XmlRegistryMsg");

  public static final String BEAN_NAME =
    "viewScope.oracle_sysman_as_wlsc_model_xmlregistry_XMLEntityCacheMntrModelBean";

  public String getWLSConsoleURL()
  {
    try
    {
      return ConsoleUtils.getWLSConsoleURL(getMasConn(),
                                           new ObjectName(getJMXHandle().getObjectIdentifier()));
    }
    catch (Exception ex)
    {
      LOG.warning("Exception while getWLSConsoleURL() ", ex);
      return null;
    }
  }
}
