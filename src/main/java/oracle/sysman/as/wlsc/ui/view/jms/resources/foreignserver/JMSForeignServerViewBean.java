/*
 * Supplies the foreign server page with its localized header, the name of its view-scoped model
 * bean, the JMS message bundle and hopping link text read from that model. Lookups that fail yield
 * empty strings instead of exceptions, and the help-id map is created once on first request.
 */
package oracle.sysman.as.wlsc.ui.view.jms.resources.foreignserver;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.resources.foreignserver.JMSForeignServerModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSForeignServerViewBean extends BaseTabsViewBean {
  private static final Logger LOG = 
    Logger.getLogger(JMSForeignServerViewBean.class, 
                     "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  public static final String BEAN_NAME =
      "oracle_sysman_as_wlsc_ui_view_jms_resources_foreignserver_JMSForeignServerViewBean";
  private String _pageHeader;
  private Map<String, String> _helpIdMap;

  public JMSForeignServerViewBean() {
    super();
  }

  @Override
  public String getPageHeader() {
    try {
      // The display name of the current JMX handle is the single message argument. Any failure,
      // including a missing handle, gives an empty header rather than an error on the page.
      _pageHeader =
          getLocalizedMessage("jms.resource.foreignserver.page.header",
                              new Object[] {
                                getJMXHandle().getDisplayName()
                              });
    } catch (Exception e) {
      _pageHeader = "";
    }
    return _pageHeader;
  }

  @Override
  public String getModelBeanName() {
    return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_foreignserver_JMSForeignServerModelBean";
  }

  @Override
  public String getMsgResourceClassName() {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }

  public String getWLSCHoppingLinkText() {
    String result = "";
    try {
      // The cast requires the bound model to be a JMSForeignServerModelBean. Otherwise, or when
      // the model is null, the catch keeps the empty default and logs the cause at fine level.
      result = 
          ((JMSForeignServerModelBean)getModel()).getWLSCHoppingLinkText();
    } catch (Exception e) {
      LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
    }

    return result;
  }

  @Override
  protected Map<String, String> getHelpIdMap() {
    // Filled only once. Repeated calls return the same instance without rebuilding it.
    if (_helpIdMap == null) {
      _helpIdMap = new HashMap<String, String>();
      _helpIdMap.put("", "");
    }
    return _helpIdMap;
  }
}
