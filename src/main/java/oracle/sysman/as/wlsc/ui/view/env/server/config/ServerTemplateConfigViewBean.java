/*
 * Backs the server template configuration page. It supplies a header and title built from the
 * template's JMX handle, a help topic map and a tab hierarchy keyed by tab id, notes help and
 * intro text, a region context, and hopping link text from ServerTemplateConfigModelBean. Both
 * maps are created on the first call of their getters and reused afterwards. The tabs form a tree:
 * ST_CO has thirteen children, two of which (ST_WS and ST_FS) have their own subtabs, while ST_PR
 * heads a separate group of five STPR tabs.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.env.server.config.ServerTemplateConfigModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerTemplateConfigViewBean extends BaseTabsViewBean
{
  private final static Logger LOG = Logger.getLogger(ServerTemplateConfigViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  /**
   * Resolved once per instance when the bean is created, as the localized template label followed
   * by " : ".
   */
  private String m_pageHeader = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.env.servertemplate") + " : ";
  
  @Override
  public String getPageHeader()
  {
    // If the label resolves to "Server Template" and the handle's display name is "T1", the result
    // is "Server Template : T1". With no handle, only "Server Template : " is returned.
    String pageHeader = m_pageHeader;
    if (null != this.getJMXHandle())
      pageHeader =  m_pageHeader + this.getJMXHandle().getDisplayName();
    return pageHeader;
  }

  @Override
  public String getPageTitle()
  {
    return getPageTitle((JMXHandle)getJMXHandle(), "settings.for");
  }    

  /**
   * Replaces only the prefix; getPageHeader still appends the handle's display name to the value
   * stored here.
   */
  public void setPageHeader(String pageHeader)
  {
    m_pageHeader = pageHeader;
  }

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerTemplateConfigModelBean";
  }

  @Override
  public Map<String, String> getHelpIdMap()
  {
    if (helpIdMap == null)
    {
      // Holds thirty entries. Parent tabs share a topic with their first child: ST_CO with ST_GS,
      // ST_WS with ST_WS1, ST_FS with ST_FS1, and ST_PR with STPR_GS. The empty key reuses ST_CO's
      // topic. ST_NO has a topic but no place in the tabs map.
      helpIdMap = new HashMap<String, String>();
      helpIdMap.put("", "Corecoreservertemplateconfiggeneraltitle");
      helpIdMap.put("ST_CO", "Corecoreservertemplateconfiggeneraltitle");
      helpIdMap.put("ST_NO", "Corecoreserverservertemplatenotestitle");
      helpIdMap.put("ST_GS", "Corecoreservertemplateconfiggeneraltitle");
      helpIdMap.put("ST_C", "Corecoreservertemplateconfigclustertitle");
      helpIdMap.put("ST_S", "Corecoreservertemplateconfigservicestitle");
      helpIdMap.put("ST_SSL", "Corecoreservertemplateconfigssltitle");
      helpIdMap.put("ST_D", "Corecoreservertemplateconfigdeploymenttitle");
      helpIdMap.put("ST_T", "Corecoreservertemplateconfigtuningtitle");
      helpIdMap.put("ST_O", "Corecoreservertemplateconfigoverloadtitle");
      helpIdMap.put("ST_HM", "Corecoreservertemplateconfighealthmonitoringtitle");
      helpIdMap.put("ST_KY", "Corecoreservertemplateconfigkeystoretitle");
      helpIdMap.put("ST_SS", "Corecoreservertemplateconfigserverstarttitle");
      helpIdMap.put("ST_COH", "Coherencewlsservertemplateconfigtitle");
      helpIdMap.put("ST_WS", "Corecoreservertemplateconfigwebservicesbufferingtitle");
      helpIdMap.put("ST_WS1", "Corecoreservertemplateconfigwebservicesbufferingtitle");
      helpIdMap.put("ST_WS2", "Corecoreservertemplateconfigwebservicesreliabilitytitle");
      helpIdMap.put("ST_WS3", "Corecoreservertemplateconfigwebserviceslogicalstorestitle");
      helpIdMap.put("ST_FS", "Corecoreservertemplateconfigfederationservicessourcesitetitle");
      helpIdMap.put("ST_FS1", "Corecoreservertemplateconfigfederationservicessourcesitetitle");
      helpIdMap.put("ST_FS2", "Corecoreservertemplateconfigfederationservicesdestinationsitetitle");
      helpIdMap.put("ST_FS3", "Corecoreservertemplateconfigfederationservicessaml20generaltitle");
      helpIdMap.put("ST_FS4", "Corecoreservertemplateconfigfederationservicessaml20identityprovidertitle");
      helpIdMap.put("ST_FS5", "Corecoreservertempleateconfigfederationservicessaml20serviceprovidertitle");
      helpIdMap.put("ST_PR", "Corecoreservertemplateprotocolsgeneraltitle");
      helpIdMap.put("STPR_GS", "Corecoreservertemplateprotocolsgeneraltitle");
      helpIdMap.put("STPR_HP", "Corecoreservertemplateprotocolshttptitle");
      helpIdMap.put("STPR_JCOM", "Corecoreservertemplateprotocolsjcomtitle");
      helpIdMap.put("STPR_IIOP", "Corecoreservertemplateprotocolsiioptitle");
      helpIdMap.put("STPR_CH", "Corecoreservertemplateprotocolschannelstitle");
    }
    return helpIdMap;
  }

  @Override
  public Map<String, List<String>> getTabsMap()
  {
    if (tabsMap == null)
    {
      tabsMap = new HashMap<String, List<String>>();
      
      // ArrayList keeps insertion order. The list object itself is stored in the map and held in
      // childTabs, so a change through either reference is seen by both.
      childTabs = new ArrayList<String>();
      childTabs.add("ST_GS");
      childTabs.add("ST_C");
      childTabs.add("ST_S");
      childTabs.add("ST_SSL");
      childTabs.add("ST_D");
      childTabs.add("ST_T");
      childTabs.add("ST_O");
      childTabs.add("ST_HM");
      childTabs.add("ST_KY");
      childTabs.add("ST_SS");
      childTabs.add("ST_COH");
      childTabs.add("ST_WS");
      childTabs.add("ST_FS");
      tabsMap.put("ST_CO", childTabs);
      
      // ST_WS is both a child of ST_CO and a key here, which gives that tab its own three subtabs.
      WSChildTabs = new ArrayList<String>();
      WSChildTabs.add("ST_WS1");
      WSChildTabs.add("ST_WS2");
      WSChildTabs.add("ST_WS3");
      tabsMap.put("ST_WS", WSChildTabs);
      
      FSChildTabs = new ArrayList<String>();
      FSChildTabs.add("ST_FS1");
      FSChildTabs.add("ST_FS2");
      FSChildTabs.add("ST_FS3");
      FSChildTabs.add("ST_FS4");
      FSChildTabs.add("ST_FS5");
      tabsMap.put("ST_FS", FSChildTabs);
      
      // ST_PR is not among ST_CO's children; its five STPR tabs stand as a separate group.
      prChildTabs = new ArrayList<String>();
      prChildTabs.add("STPR_GS");
      prChildTabs.add("STPR_HP");
      prChildTabs.add("STPR_JCOM");
      prChildTabs.add("STPR_IIOP");
      prChildTabs.add("STPR_CH");
      tabsMap.put("ST_PR", prChildTabs);
    }
    return tabsMap;
  }


  public String getNotesPageHelpId()
  {
    return "Corecoreserverservernotestitle-core.server.servernotes.notes.label";
  }
  public String getPageMessage()
  {
    return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "weblogic.management.configuration.ServerTemplate.notes.introduction");
  }
  public void setPageMessage(String pageMessage)
  {
    //Do Nothing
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

  public String getRegionCtx()
  {
    // A null or empty value is replaced by MENU_CONTEXT and stored, so this getter never returns
    // null.
    if(null == regionCtx || regionCtx.equals(""))
    {
      regionCtx = MENU_CONTEXT;
    }
    return regionCtx;
  }

  public void setRegionCtx(String regionCtx)
  {
    this.regionCtx = regionCtx;
  }
  
  public String getWLSCHoppingLinkText()
  {
    // Stays the empty string when getModel() returns null or a model of another type. The
    // resulting exception is caught and logged as a warning, with its text appended to the
    // message, and is not rethrown.
    String result = "";
    try
    {
      result = ((ServerTemplateConfigModelBean)getModel()).getWLSCHoppingLinkText();
    }
    catch(Exception e)
    {
      LOG.warning("Error in getWLSCHoppingLinkText : " + e);
    }
    return result;
  }


  /**
   * Lists built in getTabsMap; each one is the same object stored under its parent key in tabsMap.
   */
  private List<String> childTabs;
  private List<String> FSChildTabs;
  private List<String> WSChildTabs;
  private List<String> prChildTabs;
  /**
   * Null until the first call of getHelpIdMap or getTabsMap fills them.
   */
  private Map<String, String> helpIdMap;
  private Map<String, List<String>> tabsMap;
  private UIComponent panelHeaderUIComponent;
  private String regionCtx;
  private String pageMessage;

  public final static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_ServerTemplateConfigViewBean";
  public static final String MENU_CONTEXT = "";

}
