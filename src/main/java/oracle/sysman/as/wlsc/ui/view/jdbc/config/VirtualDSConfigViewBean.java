/*
 * Drives the tabbed configuration page for one virtual data source. It builds the page header from
 * the data source's display name, exposes the data-sources value object, and supplies the
 * help-topic and tab-nesting maps the tab base class asks for. The header reads the general model
 * bean, while the data getter and both console links read the data-sources model bean. Each link
 * getter formats localized text that embeds a WLS console anchor to this data source's targets or
 * notes tab, addressed by the JMX object name of the model's handle.
 */
package oracle.sysman.as.wlsc.ui.view.jdbc.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.jdbc.JDBCVirtualDataSourceConfigDataSourcesBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jdbc.config.VirtualDSConfigDataSourcesModelBean;
import oracle.sysman.as.wlsc.model.jdbc.config.VirtualDSConfigGeneralModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View Bean backing the JDBC Virtual Data Source Configuration page.
 */
public class VirtualDSConfigViewBean extends BaseTabsViewBean
{

  private static final Logger    LOG       = Logger.getLogger(VirtualDSConfigViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");

  public static final String     BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jdbc_config_VirtualDSConfigViewBean";

  /**
   * Caches the last header built. When the general model is missing, the previous value is
   * returned, or the empty string before any header has been built.
   */
  private String                 _pageHeader = "";
  private Map<String, String>    helpIdMap;
  private Map<String, List<String>> tabsMap;
  private List<String>              childTabs;

  /**
   * Get the page header.
   */
  @Override
  public String getPageHeader()
  {
    VirtualDSConfigGeneralModelBean model = 
       (VirtualDSConfigGeneralModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigGeneralModelBean");
    if(model != null){
      JMXHandle handle = (JMXHandle)model.getJMXHandle();
      // With no handle the display name stays empty, and the header message is still formatted
      // with that empty string as its only argument.
      String dsDisplayName = "";
      if(handle != null)
        dsDisplayName = handle.getDisplayName();
      _pageHeader = getLocalizedMessage("jdbc.datasource.multi.pageheader.label", new Object[]{dsDisplayName});
    }
    return _pageHeader;
  }

  /**
   * Same lookup as the data-sources view bean. It returns null when the model is absent, and any
   * exception is logged as a warning and also yields null.
   */
  public JDBCVirtualDataSourceConfigDataSourcesBean getVirtualDataSourceConfigDataSourcesBean()
  {
    VirtualDSConfigDataSourcesModelBean model;
    try {
      model = (VirtualDSConfigDataSourcesModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigDataSourcesModelBean");
      if (model == null) {
        return null;
      }
      return model.getJDBCVirtualDataSourceConfigDataSourcesBean();
    } catch (Exception e) {
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigNotesModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg";
  }

  @Override
  public Map<String, String> getHelpIdMap() 
  {
      // Built on the first call and reused afterwards. Keys are tab ids, and the empty key maps to
      // the same topic as VDSC_CO and VDSC_sdi1.
      if(helpIdMap == null){
        helpIdMap = new HashMap<String, String>();
        helpIdMap.put("", "JDBCjdbcvirtualdatasourcesjdbcvirtualdatasourceconfiggeneraltitle");
        helpIdMap.put("VDSC_CO", "JDBCjdbcvirtualdatasourcesjdbcvirtualdatasourceconfiggeneraltitle");
        helpIdMap.put("VDSC_sdi1", "JDBCjdbcvirtualdatasourcesjdbcvirtualdatasourceconfiggeneraltitle");
        helpIdMap.put("VDSC_sdi2", "JDBCjdbcvirtualdatasourcesjdbcvirtualdatasourceconfigdatasourcestitle");
        helpIdMap.put("dsdtab3", "JDBCjdbcvirtualdatasourcesjdbcvirtualdatasourcemonitortitle");
        helpIdMap.put("dsdtab4", "JDBCjdbcvirtualdatasourcesjdbcvirtualdatasourcecontroltitle");
        helpIdMap.put("VDSC_TGT", "JDBCjdbcvirtualdatasourcesjdbcvirtualdatasourcetargetdeploytitle");
        helpIdMap.put("VDSC_NTS", "JDBCjdbcvirtualdatasourcesjdbcvirtualdatasourcenotestitle");
      }
      return helpIdMap;
    }

  @Override
  public Map<String, List<String>> getTabsMap()
  {
    // Built once, lazily. Only VDSC_CO has children: VDSC_sdi1 then VDSC_sdi2. The map stores the
    // childTabs list itself, so changing childTabs changes that entry.
    if(tabsMap == null){
      tabsMap = new HashMap<String, List<String>>();
      childTabs = new ArrayList<String>();
      childTabs.add("VDSC_sdi1");   
      childTabs.add("VDSC_sdi2");               
      tabsMap.put("VDSC_CO", childTabs);    
    }
    return tabsMap;
  }
 
  /**
   * Returns null only when the data-sources model is missing. Other failures propagate to the
   * caller, including a MalformedObjectNameException from ObjectName for a bad identifier.
   */
  public String getWLSCTargetsHoppingLinkText() throws Exception
  {
    VirtualDSConfigDataSourcesModelBean model = 
        (VirtualDSConfigDataSourcesModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigDataSourcesModelBean");
    if(model == null) return null;
    JMXHandle handle = (JMXHandle)model.getJMXHandle();   
    // The localized page title is the first argument of the shared link message. The console
    // anchor for the named tab page, built over the model's connection, is the second.
    String entityName = MessageUtils.getLocalizedMessage(getMsgResourceClassName(),"jdbc.datasource.multi.page.title");
    String linkAnchor = ConsoleUtils.getWLSConsoleAnchor(model.getMasConn(), "JDBCVirtualDataSourceTargetDeployTabPage", new ObjectName(handle.getObjectIdentifier())); 
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
        "link.to.wls.console.this", new Object[]{entityName, linkAnchor});           
  }
  
  /**
   * Identical to the targets link except for the console page name, which selects the notes tab.
   */
  public String getWLSCNotesHoppingLinkText() throws Exception
  {
    VirtualDSConfigDataSourcesModelBean model = 
        (VirtualDSConfigDataSourcesModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigDataSourcesModelBean");
    if(model == null) return null;
    JMXHandle handle = (JMXHandle)model.getJMXHandle();   
    String entityName = MessageUtils.getLocalizedMessage(getMsgResourceClassName(),"jdbc.datasource.multi.page.title");
    String linkAnchor = ConsoleUtils.getWLSConsoleAnchor(model.getMasConn(), "JDBCVirtualDataSourceNotesTabPage", new ObjectName(handle.getObjectIdentifier()));     
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
        "link.to.wls.console.this", new Object[]{entityName, linkAnchor});            
  }

}
