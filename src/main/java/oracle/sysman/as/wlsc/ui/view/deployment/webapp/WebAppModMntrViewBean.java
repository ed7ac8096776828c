/*
 * Backs the tabbed monitoring page of a web application module. It builds the page header from the
 * model's JMX handle, lazily creates one table bean, and supplies two lookup maps for the tabs.
 * getTabsMap groups child tab ids under two parent tabs, and getHelpIdMap gives a help topic id
 * for each parent and child id in those groups. The getters that read the model fall back to a
 * stored header, null or an empty string when no model is present. The table and link getters also
 * catch exceptions.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.webapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.webapp.WebAppModMntrModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppModMntrViewBean extends BaseTabsViewBean
{
  private static final Logger LOG = Logger.getLogger(WebAppModMntrViewBean.class,
          "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /**
   * The class name with every '.' turned into '_', giving
   * oracle_sysman_as_wlsc_ui_view_deployment_webapp_WebAppModMntrViewBean.
   */
  public static final String BEAN_NAME = WebAppModMntrViewBean.class.getName().replace(".", "_");

  /**
   * Rebuilds the header on each call by putting the handle's display name into the localized
   * pattern. With no model it returns whatever header was last stored, or the constructor's
   * initial value.
   */
  public String getPageHeader() {
    WebAppModMntrModelBean model = (WebAppModMntrModelBean)getModel();
    if (model != null) {
        Handle handle = model.getJMXHandle();
        _pageHeader = this.getLocalizedMessage("webapp.module.pageheader.label", new Object[] { handle.getDisplayName() });
    }
    return _pageHeader;

  }

  /**
   * Created on the first request and reused afterwards.
   */
  private TableUIBean _webAppModMntrCohClustrTblModelBean = null;
  public WebAppModMntrViewBean()
  {
	  _pageHeader = "";
  }

  // ---------------------------------------------- JSF Table Getters - BEGIN ----
  public TableUIBean getWebAppModMntrCohClustrTable()
  {
    try {
      WebAppModMntrModelBean model = (WebAppModMntrModelBean)getModel();
      if (model == null) {
        return null;
      }

      // Built only once. It refers to the model table bean by a scope-prefixed, underscore-form
      // class name, in the same style as getModelBeanName.
      if (this._webAppModMntrCohClustrTblModelBean == null)
      {
        this._webAppModMntrCohClustrTblModelBean =
          new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppModMntrCohClustrTblModelBean");


     }
      return this._webAppModMntrCohClustrTblModelBean;
    } catch (Exception e) {
      // Any failure is logged as a warning, and the caller gets null, just as when no model is
      // present.
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }

  // ---------------------------------------------- JSF Table Getters - END ----

  private String _pageHeader;

  /**
   * Names the model bean in viewScope, using the same underscore form of the class name that
   * BEAN_NAME uses.
   */
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppModMntrModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }

  private Map<String,String> helpIdMap = null ;

  /* (non-Javadoc)
   * @see oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean#getHelpIdMap()
   */
  public Map<String, String> getHelpIdMap() {
	  // Filled once on the first call and reused afterwards. Its keys cover both parent tab ids of
	  // getTabsMap and every child id listed there, so each of those tabs resolves to a help
	  // topic.
	  if(this.helpIdMap == null){
		  this.helpIdMap = new HashMap<String, String>();
		  this.helpIdMap.put("","J2EEwebappwebappmoduleconfigurationtitle") ;
		  this.helpIdMap.put("WAM_sdi01","J2EEwebappwebappmoduleconfigurationtitle") ;
		  this.helpIdMap.put("WAM_sdi1", "J2EEwebappwebappmoduleconfigurationtitle") ;
		  this.helpIdMap.put("WAM_sdi3", "J2EEwebappwebappmoduleconfigurationworkloadtitle") ;
		  this.helpIdMap.put("WAM_sdi02", "J2EEwebappwebappmodulemonitorrunningtitle");
		  this.helpIdMap.put("WAM_sdi38","J2EEwebappwebappmodulemonitorrunningtitle");
		  this.helpIdMap.put("WAM_sdi39","J2EEwebappwebappmodulemonitorservletstitle");
		  this.helpIdMap.put("WAM_sdi40","J2EEwebappwebappmodulemonitorsessionstitle");
		  this.helpIdMap.put("WAM_sdi41","J2EEwebappwebappmodulemonitorpageflowstitle");
		  this.helpIdMap.put("WAM_sdi42","J2EEwebappwebappmodulemonitorworkloadtitle") ;
		  this.helpIdMap.put("WAM_sdi43","J2EEwebservicecomponentmodulemonitorwebserviceclientstitle");
		  this.helpIdMap.put("WAM_sdi44","Coherencemonitormodulecoherenceclustertitle") ;
		  this.helpIdMap.put("WAM_sdi45","J2EEWebAppModuleMonitorJaxRsApplicationstitle") ;
	  }
	  return helpIdMap;
  }

  private Map<String,List<String>> tabsMap = null ;

  /**
   * These lists are shared by reference with tabsMap, so changing one also changes that map's
   * entry.
   */
  private List<String> cnfgChildTabs ;
  private List<String> mntrChildTabs ;

  /* (non-Javadoc)
   * @see oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean#getTabsMap()
   */
  public Map<String, List<String>> getTabsMap() {
	  // Built once. WAM_sdi01 holds two child tabs and WAM_sdi02 holds eight. Each list keeps the
	  // order given by its explicit indexes 0 to n-1, which match plain appends.
	  if(this.tabsMap == null){
		  this.tabsMap = new HashMap<String, List<String>>();
		  cnfgChildTabs = new ArrayList<String>();
		  cnfgChildTabs.add(0, "WAM_sdi1") ;
		  cnfgChildTabs.add(1, "WAM_sdi3") ;
		  this.tabsMap.put("WAM_sdi01", this.cnfgChildTabs);
		  mntrChildTabs = new ArrayList<String>();
		  mntrChildTabs.add(0, "WAM_sdi38");
		  mntrChildTabs.add(1, "WAM_sdi39");
		  mntrChildTabs.add(2, "WAM_sdi40");
		  mntrChildTabs.add(3, "WAM_sdi41");
		  mntrChildTabs.add(4, "WAM_sdi42");
		  mntrChildTabs.add(5, "WAM_sdi43");
		  mntrChildTabs.add(6, "WAM_sdi44");
		  mntrChildTabs.add(7, "WAM_sdi45");
		  this.tabsMap.put("WAM_sdi02", this.mntrChildTabs) ;
	  }
	  return tabsMap;
  }

  public String getWLSCHoppingLinkText()
  {
    String result = "";
    // Any failure leaves the result empty and is logged only at fine level.
    try{
      result = this.getModel()
      .getWLSCModuleHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee","app.deploymenttype.WEBAPP","WebAppModuleOverviewPage");
    } catch (Exception e){
      LOG.fine(e.getMessage());
    }

    return result;
  }
}
