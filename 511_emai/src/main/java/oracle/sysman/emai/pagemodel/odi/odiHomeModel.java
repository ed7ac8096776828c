/*
 * Backing state for a tabbed ODI home page. initializeData picks the tab to open and the LPE
 * status from the session, and builds an OdiHealthHelper. The show* handlers open one of the bound
 * detail items sd1 to sd4, close the others and queue a partial repaint of the tabbed panel. When
 * sd5 is bound and the chosen tab is "LPE", showLPE runs. That makes the tab choice depend on
 * initializeData having run before the binding.
 */
package oracle.sysman.emai.pagemodel.odi;

import java.io.Serializable;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.odi.OdiHealthHelper;
import oracle.sysman.emai.model.odi.search.AgentRepoSearchParameters;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class odiHomeModel extends EMASObject implements Serializable
{
  private static final Logger sLog     =
      Logger.getLogger(odiHomeModel.class);
  private int targetId;
  private String targetName;
  private String targetType;
  private String tab;
  private String tabName;
  private String lpeStatus;
  /**
   * Gates refresh: the data is re-read on expansion only when this is true.
   */
  private boolean linkNavigation = false;
  private OdiHealthHelper healthHelper;
  /**
   * Going by the show* methods, sd1 is the home tab, sd2 the agents tab, sd3 the repository tab
   * and sd4 the LPE tab; sd5 is only used as a binding hook in setSd5.
   */
  private RichShowDetailItem sd1;
  private RichShowDetailItem sd2;
  private RichShowDetailItem sd3;
  private RichShowDetailItem sd4;
  private RichShowDetailItem sd5;
  public AgentRepoSearchParameters repoSearchParameters;
  public AgentRepoSearchParameters agentSearchParameters;
  private RichPanelTabbed panelTab;
  private String currentTab;
  private String previousTab;

  public void setLinkNavigation(boolean linkNavigation) {
    this.linkNavigation = linkNavigation;
  }

  public boolean isLinkNavigation() {
    return linkNavigation;
  }

  /**
   * The two try blocks are separate, so a failure while reading session scope or building the
   * helper still lets the HTTP-session step run. Because that step runs second, its "tab"
   * attribute overrides the "odi_tab" value.
   */
  public void initializeData() {
    try {
      ADFContext  adfCtx  = ADFContext.getCurrent();
      Map         sessScope  = adfCtx.getSessionScope();
      tabName = (String)sessScope.get("odi_tab");
      lpeStatus = (String)sessScope.get("odi_lpe_status");
      healthHelper = new OdiHealthHelper();
      healthHelper.initializeData();
    }
    catch (Exception e) {
      sLog.log(Level.WARNING, e.getMessage());
    }
    
    try {
    	initAgentHomeTraversalParams();
    } catch (Exception e) {
        sLog.log(Level.WARNING, e.getMessage());
    }
  }
  
  private void initAgentHomeTraversalParams() {
      HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
      // Passing false means no new session is created; with no session, or no "tab" attribute,
      // tabName keeps what initializeData read.
      HttpSession session = request.getSession(false); 
      if (session != null && session.getAttribute("tab") != null) {
          tabName = session.getAttribute("tab").toString();
      }
  }

  public void setTargetId(int targetId) {
    this.targetId = targetId;
  }

  public int getTargetId() {
    return targetId;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  /**
   * Data is reloaded only when the item is expanded and linkNavigation is true, but sd1 is
   * repainted on every disclosure event.
   */
  public void refresh(DisclosureEvent event) {
    if (event.isExpanded() && isLinkNavigation())
      initializeData();
    AdfFacesContext.getCurrentInstance().addPartialTarget(sd1);
  }

  /**
   * showRepo, showAgents and showHome each open exactly one of sd1 to sd4 and close the other
   * three; sd5 is left as it is.
   */
  public void showRepo(RegionNavigationEvent event) {
    sd1.setDisclosed(false);
    sd2.setDisclosed(false);
    sd3.setDisclosed(true);
    sd4.setDisclosed(false);
    AdfFacesContext.getCurrentInstance().addPartialTarget(panelTab);
  }

  public void showAgents(RegionNavigationEvent event) {
    sd1.setDisclosed(false);
    sd2.setDisclosed(true);
    sd3.setDisclosed(false);
    sd4.setDisclosed(false);
    AdfFacesContext.getCurrentInstance().addPartialTarget(panelTab);
  }

  public void showHome(RegionNavigationEvent event) {
    sd1.setDisclosed(true);
    sd2.setDisclosed(false);
    sd3.setDisclosed(false);
    sd4.setDisclosed(false);
    AdfFacesContext.getCurrentInstance().addPartialTarget(panelTab);
  }

  /**
   * Unlike the other show* methods, this one null-checks each item and queues a DisclosureEvent as
   * well as setting the flag, so disclosure listeners on those items also run.
   */
  public void showLPE(RegionNavigationEvent event) {
    try {
      // Clearing tabName stops a later setSd5 call from calling showLPE again for the same
      // selection.
      tabName = null;
      if (sd1 != null) {
        sd1.setDisclosed(false);
        sd1.queueEvent(new DisclosureEvent(sd1, false));
      }
      // The nested try blocks around sd2 and sd4 let the remaining items still be updated if one
      // of these throws; other failures end in the outer catch.
      try {
        if (sd2 != null) {
          sd2.setDisclosed(false);
          sd2.queueEvent(new DisclosureEvent(sd2, false));
        }
      } catch (Exception e) {
          sLog.log(Level.WARNING, e.getMessage());        
      }
      
      
      if (sd3 != null) {
        sd3.setDisclosed(false);
        sd3.queueEvent(new DisclosureEvent(sd3, false));

      }
      try {
        if (sd4 != null) {
          sd4.setDisclosed(true);
          sd4.queueEvent(new DisclosureEvent(sd4, true));
        }
      } catch (Exception e) {
          sLog.log(Level.WARNING, e.getMessage());        
      }
    
      AdfFacesContext.getCurrentInstance().addPartialTarget(panelTab);
      // The panel's parent is repainted as well as the panel itself.
      AdfFacesContext.getCurrentInstance().addPartialTarget(panelTab.getParent());
    } catch (Exception e) {
        sLog.log(Level.WARNING, e.getMessage());        
    }

  }

  public void setSd1(RichShowDetailItem sd1) {
    this.sd1 = sd1;
  }

  public RichShowDetailItem getSd1() {
    return sd1;
  }

  public void setSd2(RichShowDetailItem sd2) {
    this.sd2 = sd2;
  }

  public RichShowDetailItem getSd2() {
    return sd2;
  }

  public void setSd3(RichShowDetailItem sd3) {
    this.sd3 = sd3;
  }

  public RichShowDetailItem getSd3() {
    return sd3;
  }

  public void setSd4(RichShowDetailItem sd4) {
    this.sd4 = sd4;
  }

  public RichShowDetailItem getSd4() {
    return sd4;
  }

  public void setRepoSearchParameters(AgentRepoSearchParameters repoSearchParameters) {
    this.repoSearchParameters = repoSearchParameters;
  }

  public AgentRepoSearchParameters getRepoSearchParameters() {
    return repoSearchParameters;
  }

  /**
   * Requires an "interPageParamsMap" entry in session scope and an "sdk_ipmbean" variable. It
   * copies the page id, target name, target type and context dimension into the message bean's
   * params, then returns a navigation outcome.
   */
  public String unmarhsalProperties() {
    ADFContext  adfCtx  = ADFContext.getCurrent();
    Map         sessScope  = adfCtx.getSessionScope();    
    Map<String, String> interPageParamsMap = 
      (Map<String, String>)sessScope.get(
        "interPageParamsMap");

    InterPageMessageBean ipmb =
    (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
    
    Map ipmbMap = ipmb.getParams();
    ipmbMap.put("sdk_page_id", interPageParamsMap.get("interPageId"));
    ipmbMap.put("target", interPageParamsMap.get("interPageTgtName"));
    ipmbMap.put("type", interPageParamsMap.get("interPageTgtType"));
    ipmbMap.put("contextDimensionId", interPageParamsMap.get("interPageContextDimensionId"));
    // These three entries get fixed values rather than values taken from the session map.
    ipmbMap.put("contextValue", "MMON_SLAVE");
    ipmbMap.put("startLong", Long.toString(1357630364311L));
    ipmbMap.put("endLong",Long.toString(1357651964311L));

    return "goto_db-homepage-ashViewer";
  }
  
  /**
   * Closes only sd1 and opens sd4; sd2 and sd3 keep their current disclosure state.
   */
  public String navigateToLPeSessSearch() {
	  sd1.setDisclosed(false);
	  sd4.setDisclosed(true);
      AdfFacesContext.getCurrentInstance().addPartialTarget(panelTab);
      return "";
  }

  public void setPanelTab(RichPanelTabbed panelTab) {
    this.panelTab = panelTab;
  }

  public RichPanelTabbed getPanelTab() {
    return panelTab;
  }

  public void setTab(String tb) {
    this.tab = tb;
  }

  public String getTab() {
    return tab;
  }

  public void setHealthHelper(OdiHealthHelper healthHelper) {
    this.healthHelper = healthHelper;
  }

  public OdiHealthHelper getHealthHelper() {
    return healthHelper;
  }

  /**
   * The setter acts as a hook: binding sd5 while tabName is "LPE", for example when the session
   * held "LPE", opens the LPE tab immediately. If tabName is null or another value, the setter
   * only stores the item.
   */
  public void setSd5(RichShowDetailItem sd5) {
    this.sd5 = sd5;
    if (tabName != null && tabName.equals("LPE"))
    showLPE(null);
  }

  public RichShowDetailItem getSd5() {
    return sd5;
  }

  public void setCurrentTab(String currentTab) {
    this.currentTab = currentTab;
  }

  public String getCurrentTab() {
    return currentTab;
  }

  public void setPreviousTab(String previousTab) {
    this.previousTab = previousTab;
  }

  public String getPreviousTab() {
    return previousTab;
  }

  public void setAgentSearchParameters(AgentRepoSearchParameters agentSearchParameters) {
    this.agentSearchParameters = agentSearchParameters;
  }

  public AgentRepoSearchParameters getAgentSearchParameters() {
    return agentSearchParameters;
  }
}
