/*
 * Drives the server protocols tab set. It names the server model bean and builds the page title
 * from the JMX handle with the "settings.for" key. It also creates, on first use, two maps keyed
 * by tab id. The help map ties the empty key and M_sdi161 to M_sdi165 to help topics, and the tabs
 * map gives each of those keys an empty child list, so no tab here has subtabs. It keeps whatever
 * panel header component the setter was last given.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerProtocolsTabsViewBean extends BaseTabsViewBean
{
    private final static Logger LOG = Logger.getLogger(ServerTemplateConfigViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    @Override
    public String getPageTitle()
    {
        return getPageTitle((JMXHandle)getJMXHandle(), "settings.for");
    }
    
    @Override
    public String getModelBeanName()
    {
      return "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerModelBean";
    }

    @Override
    public Map<String, String> getHelpIdMap()
    {
      // Built on the first call and cached for the bean's life, so callers that change the
      // returned map change it for later calls too. The empty-string key shares M_sdi161's topic.
      if (helpIdMap == null)
      {
        helpIdMap = new HashMap<String, String>();
        helpIdMap.put("", "Corecoreserverserverprotocolsgeneraltitle");
        helpIdMap.put("M_sdi161", "Corecoreserverserverprotocolsgeneraltitle");
        helpIdMap.put("M_sdi162", "Corecoreserverserverprotocolshttptitle");
        helpIdMap.put("M_sdi163", "Corecoreserverserverprotocolsiioptitle");
        helpIdMap.put("M_sdi164", "Corecoreserverserverprotocolsjcomtitle");
        helpIdMap.put("M_sdi165", "Corecoreserverserverprotocolschannelstitle");
      }
      return helpIdMap;
    }

    @Override
    public Map<String, List<String>> getTabsMap()
    {
      if (tabsMap == null)
      {
        // Each key gets its own empty list, one for one with the help map's keys.
        tabsMap = new HashMap<String, List<String>>();
        tabsMap.put("", new ArrayList<String>());
        tabsMap.put("M_sdi161", new ArrayList<String>());
        tabsMap.put("M_sdi162", new ArrayList<String>());
        tabsMap.put("M_sdi163", new ArrayList<String>());
        tabsMap.put("M_sdi164", new ArrayList<String>());
        tabsMap.put("M_sdi165", new ArrayList<String>());
      }
      return tabsMap;
    }

    @Override
    public void setPanelHeaderUIComponent(UIComponent panelHeaderUIComponent)
    {
      this.panelHeaderUIComponent = panelHeaderUIComponent;
    }

    @Override
    public UIComponent getPanelHeaderUIComponent()
    {
      return panelHeaderUIComponent;
    }

    private List<String> childTabs;
    private Map<String, String> helpIdMap;
    private Map<String, List<String>> tabsMap;
    private UIComponent panelHeaderUIComponent;
    public final static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerProtocolsTabsViewBean";
}
