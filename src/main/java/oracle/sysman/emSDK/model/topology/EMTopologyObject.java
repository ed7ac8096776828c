/*
 * Declares the contract for a topology model bean: loading and refreshing node and link data,
 * viewer toolbar and layout switches, the selected target, find filters and results, context menus
 * and menu bars, event counts, metric and status overlays, and the target property popup.
 * EMTopologySessionManager keeps one implementation per session as the active model and reads it
 * back with getActiveModel. When that model is set, it receives a printable page URL. When
 * initTopologyState finds a topology configuration, the model receives that configuration's
 * integrator menus. Because only signatures are declared here, all state and call order are left
 * to the implementing class.
 */
package oracle.sysman.emSDK.model.topology;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichMenuBar;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.view.topology.EMTopologyMenu;

/*
 * * EMTopologyObject for Topology
 *
 *
 */
public interface EMTopologyObject
{
  public void updateNodeLinkData() ;
  public void processTopologyRefresh(boolean autorefresh);
  public void initializeData();
    
  public void setInitialized(boolean bIsInitialized);
  public boolean isInitialized();
  
  /**
   * EMTopologySessionManager.initTopologyState passes the list from the selected
   * EMTopologyConfigData.getMenus() here. It is only called once a configuration was found; when
   * none is found, the method logs an error and returns first, and this setter is not called.
   */
  public void setIntegratorMenus(ArrayList<EMTopologyMenu> arrayIntegratored );
  public ArrayList<EMTopologyMenu> getIntegratorMenus();
  
  public void setShowToolbar(boolean bShow);
  public void setShowFind(boolean bShow);
  public void setViewerDefaults();
  
  // Provide getters
  
  public boolean isShowToolbar();
  public boolean isShowFind();
  public boolean getShowTopdown();
  public boolean getShowLeftright();
  public void setShowTopdown(boolean bShow);
  public void setShowLeftright(boolean bShow);
  public boolean getShowNavigator();
  public void setShowNavigator(boolean bShow);
  public boolean getAutoRefresh();
  public void setAutoRefresh(boolean bAuto);
  public String getAutoRefreshValue();
  public void setAutoRefreshValue(String strValue);
  public void setTargetTypeListValue(List listObjects);
  public List getTargetTypeListValue();
  public boolean isShowNavigator();
  public boolean isShowLeftright();
  public boolean isShowTopdown();
  
  public String getSelectedTargetName();
  public String getSelectedTargetType();
  public String getSelectedTargetDisplayName() ;
  public void setSelectedTargetName(String strTargetName) ;
  public void setSelectedTargetType(String strTargetType) ;
  public void setSelectedTargetDisplayName(String strDisplayName);
  
  /**
   * Separate from the printable page URL below; the session manager shown here never calls this
   * setter.
   */
  public void setTopologyImageURL(String strTopologyImageURL) ;
  public String getTopologyImageURL() ;
  public String getTargetTypeFromNodeID(String strNodeID);
  public String getTargetNameFromNodeID(String strNodeID);
  public String getTargetDisplayNameFromNodeID(String strNodeID);
  public String getPrintablePageURL();
  /**
   * EMTopologySessionManager.setActiveModel calls this with the action URL of the printable
   * topology view, cut at the first "?". For example, "/faces/sdk/topologyViewPrintable?a=1"
   * arrives as "/faces/sdk/topologyViewPrintable". A URL without "?" is passed unchanged.
   */
  public void setPrintablePageURL(String strURL);
  public void expandAll();
  public void expandAllGroups();
  public void collapseAllGroups();
  public String getValidTargetNameForTargetType(String strTargetType);
  public void updateUsedTargetTypes(String strTargetType) ;
  public Hashtable<String,String> getUsedTargetTypes() ;
  
  public void find(String strFindText);
  public List<EMTargetInfo> getFindResultTargets();
  
  public void setContextMenuNode(RichPopup popup);
  public RichPopup getContextMenuNode();
  /**
   * The keyed overloads take a String key alongside the popup, and getContextMenuNode(String)
   * reads back by that key; the unkeyed pair above has its own setter and getter.
   */
  public void setContextMenuNode(String strKey, RichPopup popup);
  public RichPopup getContextMenuNode(String strKey);
  public void setContextMenuView(RichPopup popup);
  public RichPopup getContextMenuView();
  public void setRichMenuView(RichMenu m);
  public RichMenu getRichMenuView();
  public void setRichMenuViewMain(RichMenu m);
  public RichMenu getRichMenuViewMain();
  public RichMenuBar getRichMenuBarView();
  public void setRichMenuBarView(RichMenuBar m);
  public void setRichMenuBarIntegrator(RichMenuBar m);
  public RichMenuBar getRichMenuBarIntegrator();
  public void setRichMenuBarIntegratorTarget(RichMenuBar m);
  public RichMenuBar getRichMenuBarIntegratorTarget();
  /**
   * Keys are Strings and values are RichMenu instances; the table is handed in and read out whole.
   */
  public void setHashTargetMenuCache(Hashtable<String,RichMenu> h);
  public Hashtable<String,RichMenu> getHashTargetMenuCache();
  public String getTopologyHeaderName();
  public String getTopologyHeaderType();
  
  public List<EMTargetInfo> getLegendInfo();
  public void setSelectedNodeID(String strNodeID);
  public String getSelectedNodeID();
  
  public String getSelectedTargetStatusIcon();
  public String getSelectedTargetStatusIconADF();
  
  /**
   * Each find-status flag below comes as a get and set pair of booleans; the find method takes
   * only the search text.
   */
  public boolean getFindUpStatus() ;
  public void setFindUpStatus(boolean val) ;
  public boolean getFindDownStatus() ;
  public void setFindDownStatus(boolean val) ;
  public boolean getFindUnknownStatus() ;
  public void setFindUnknownStatus(boolean val) ;
  public boolean getFindMetricCollectErrorStatus() ;
  public void setFindMetricCollectErrorStatus(boolean val) ;
  public boolean getFindAgentUnreachableStatus() ;
  public void setFindAgentUnreachableStatus(boolean val) ;
  public boolean getFindBlackoutStatus() ;
  public void setFindBlackoutStatus(boolean val) ;
  public boolean getFindAgentDownStatus() ;
  public void setFindAgentDownStatus(boolean val) ;
  
  
  public boolean getFindWarningEvents() ;
  public void setFindWarningEvents(boolean val) ;
  public boolean getFindCriticalEvents() ;
  public void setFindCriticalEvents(boolean val) ;
  
   // counts
   public String getCriticalAlertsCount() ;
   public String getWarningAlertsCount() ;
   
   // Lists of objects
   public List<EMTargetInfo> getWarningEvents() ;
   public List<EMTargetInfo> getCriticalEvents() ;
   
   // Metric
   public String getCPUUsageMetricLabel() ;
   public String getMemoryUsageMetricLabel() ;

   public void setCPUUsageMetricLabel(String strLabel) ;
   public void setMemoryUsageMetricLabel(String strLabel) ;
   
   public boolean getSupportsCPUUsageMetric() ;
   public boolean getSupportsMemoryUsageMetric() ;

   public void setRefreshMetricOverlay(boolean val) ;
   public boolean getRefreshMetricOverlay() ;
   
   // Status
   public void setRefreshStatusOverlay(boolean val) ;
   public boolean getRefreshStatusOverlay() ;

   // properties
   public String getUserName() ;
   public String getTimeStamp();
    
   /**
    * The time value is a long passed through its setter and getter; discoveredTargetsChanged is
    * declared beside it but takes no argument.
    */
   public long getTimeTargetCacheRead();
   public void setTimeTargetCacheRead(long lTime);
   public boolean discoveredTargetsChanged();
   
   /**
    * Holds the task flow ID as a String, with the popup target name, type, node ID and display
    * name stored through the separate setter and getter pairs that follow.
    */
   public void setTargetPopupTaskFlowID(String strFlowID);
   public String getTargetPopupTaskFlowID();
   
   public String getTargetNamePropertyPopup() ;
   public void setTargetNamePropertyPopup(String strVal) ;
   
   public String getTargetTypePropertyPopup();
   public void setTargetTypePropertyPopup(String strVal) ;
   
   public void setNodeIDPropertyPopup(String strVal) ;
   public String getNodeIDPropertyPopup() ; 
   
   public String getDisplayNamePropertyPopup();
   public void setDisplayNamePropertyPopup(String strVal) ;
   
   public String getPropertyPopupTargetStatusIconADF();
   
   public String pollFromClient();
   
}
