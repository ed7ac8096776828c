/*
 * Backs a tabbed SOA infrastructure page. The constructor reads the page model from view scope and
 * asks OSBUtil whether the target is licensed, keeping the answer for isLicensed. Disclosure
 * events and the composite and fault action listeners keep the stored tab name in step with the
 * open show-detail child, and disclosure events also set the matching help topic. execute opens
 * the page model's URL in a new window. After construction, injected navigation parameters can
 * preselect the error-hospital tab.
 */
package oracle.sysman.emai.view.soa;

import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.model.soa.common.SOAConstants;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.pagemodel.soa.SOAInfraPageModel;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public final class SOAInfraPageView extends EMNavigationMenuCommand {

  /**
   * Key under which this bean is kept in view scope.
   */
  public static final String BEAN_NAME = "viewScope.emai_view_soa_SOAInfraPageView";

  private static Logger s_log = Logger.getLogger(SOAInfraPageView.class);
  /**
   * Name of the tab taken as selected; starts at home and never becomes null.
   */
  private String        _currentTab = "home";

  private static final String COMPOSITE_TAB_NAME     = "composites";
  private static final String FAULTS_TAB_NAME        = "faultInstances";
  private static final String ERROR_HOSPITAL_TAB_NAME= "errorHospital";
  private static final String HEAT_MAP_TAB_NAME      = "heatmap";
  
  private NavigationParams navigationParams;

  /**
   * Computed once in the constructor and fixed for the bean's lifetime.
   */
  private boolean licensed;

  public SOAInfraPageView() {
    // needed for licensing check
    ResourceBundle bundle =
    ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());

String targetName = null;
// The page model must already exist in view scope, since its target name and type feed the license
// check.
SOAInfraPageModel testLicense =
  (SOAInfraPageModel)EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_SOAInfraPageModel");
FacesContext fc        = FacesContext.getCurrentInstance();
HttpServletRequest req =         (HttpServletRequest)fc.getExternalContext().getRequest();
targetName             = testLicense.getTargetName();
// The check gets the target name and type, a fixed path and the current servlet request.
licensed =
    OSBUtil.checkLicensed(targetName, testLicense.getTargetType(), "/ai/gc/soa/serviceengine",req);
  }
 
  public boolean isLicensed()
   { 
      return licensed;
    } 
  
  
  public String getSelectedTab() {

    return _currentTab;
  }

  public void setSelectedTab(String currentTab) {
    // A null name is ignored, so getSelectedTab keeps returning the last tab set.
    if (currentTab != null) {
      this._currentTab = currentTab;
    }
  }

  public void tabSelected(DisclosureEvent event) {

    UIXShowDetail comp = (UIXShowDetail)event.getComponent();
    UIComponent src = event.getComponent();
    String srcId = (String)src.getAttributes().get("id");
    ResourceBundle bundle =
        ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());

    // Only an expanding tab changes the stored name and help topic; a collapsing tab is just
    // marked undisclosed.
    if (event.isExpanded()) {
      String currId = comp.getClientId(FacesContext.getCurrentInstance());
      // The tab name is the last segment of the client id, e.g. emT:compositeTabs:heatmap gives
      // heatmap.
      _currentTab = currId.substring(currId.lastIndexOf(":") + 1);
      // Each known tab name picks its own help topic; any other name, home included, falls back to
      // the infrastructure home topic.
      if(_currentTab.equals("faults"))
      {
        s_log.info("SOA INFRA:  if tabSelected = faults");
        EMHelpUtil.setHelpTopic("soa_cs_infra_faultsmessages");
      }
      else if(_currentTab.equals(COMPOSITE_TAB_NAME))
      {
        s_log.info("SOA INFRA:  if tabSelected = composites");
        EMHelpUtil.setHelpTopic("soa_cs_infra_deploycomp");
      }
      else if(_currentTab.equals("dsPerformance"))
      { 
        EMHelpUtil.setHelpTopic("soa_cs_infra_dehydration");
      }
      else if(_currentTab.equals("faultInstances"))
      { 
        EMHelpUtil.setHelpTopic("soa_cs_search_recover_faults_instances");
      }
      else if(_currentTab.equals(ERROR_HOSPITAL_TAB_NAME))
      {
        EMHelpUtil.setHelpTopic("soa_cs_error_hospital");
      }
      else if(_currentTab.equals(HEAT_MAP_TAB_NAME))
      {
        EMHelpUtil.setHelpTopic("osb_gc_cs_cluster_heat_map");
      }
      else
      {
        s_log.info("SOA INFRA: if tabSelected = home");
        EMHelpUtil.setHelpTopic("/ai/gc/soa/soainfra");
      }
 
      comp.setDisclosed(true);
      // The component's id attribute then replaces the segment stored above, unless that attribute
      // is null.
      setSelectedTab(srcId);
     
    } else {
      comp.setDisclosed(false);
    }
  }

  private SOAInfraPageModel getPageModel() {
    return (SOAInfraPageModel)EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_SOAInfraPageModel");
  }

  @Override
  public EMMenuCommandResult execute(EMContext emContext) {
    // The superclass result is reused so the JavaScript set below travels with it.
    EMMenuCommandResult cmdResult = super.execute(emContext);
    s_log.info ("SOAINfraPageView : execute() Entered");
    String url = null;
    SOAInfraPageModel m_soainfraPageModel = null;
    m_soainfraPageModel = getPageModel();
    
    // With a URL the result carries window.open code to open it in a new browser window; without
    // one, null is returned in place of the superclass result.
    if (m_soainfraPageModel.getURL() != null) {
        url = m_soainfraPageModel.getURL();
        cmdResult.setJsCode("window.open('" + url + "')"); 
        s_log.info ("SOAINfraPageView : url is : " + url);
        return cmdResult; 

    } else {
        s_log.info ("SOAINfraPageView execute : when null");
        return null;
    }
    
  }  

  /**
   * Discloses the composites tab, collapses every other show-detail child of emT:compositeTabs,
   * then adds the container as a partial target so only it re-renders. If the container isn't
   * found, only the stored tab name changes.
   */
  public void selectedComposite(ActionEvent event)
  {
    this.setSelectedTab(COMPOSITE_TAB_NAME);
    
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIXComponent tabComps     = (UIXComponent)facesContext.getViewRoot().findComponent("emT:compositeTabs");

    if (tabComps != null) {

      for (Object comp: tabComps.getChildren()) {

        if (comp instanceof UIXShowDetail) {
          UIXShowDetail currTab = (UIXShowDetail)comp;
          String currId         = currTab.getId();
            if(currId.equals(COMPOSITE_TAB_NAME))
            {
              currTab.setDisclosed(true);
              // Skips the collapse below for the matching tab.
              continue;
            }
            currTab.setDisclosed(false);
        }
      }
      RequestContext.getCurrentInstance().addPartialTarget(tabComps);
    }
    
  }
  

  /**
   * Same as selectedComposite but for the fault-instances tab.
   */
  public void selectedFaults(ActionEvent event)
  {
    this.setSelectedTab(FAULTS_TAB_NAME);
    
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIXComponent tabComps     = (UIXComponent)facesContext.getViewRoot().findComponent("emT:compositeTabs");

    if (tabComps != null) {

      for (Object comp: tabComps.getChildren()) {

        if (comp instanceof UIXShowDetail) {
          UIXShowDetail currTab = (UIXShowDetail)comp;
          String currId         = currTab.getId();
            if(currId.equals(FAULTS_TAB_NAME))
            {
              currTab.setDisclosed(true);
              continue;
            }
            currTab.setDisclosed(false);
        }
      }
      RequestContext.getCurrentInstance().addPartialTarget(tabComps);
    }
    
  }


 /**
  * Runs after the bean is built, so it depends on navigationParams having been injected first; a
  * navigation source of ERROR_HOSPITAL opens the error-hospital tab, and anything else leaves the
  * current tab.
  */
 @PostConstruct
  public void initializeData() {

if(getNavigationParams() != null && "ERROR_HOSPITAL".equals(getNavigationParams().getNavigationSource()))
  setSelectedTab(ERROR_HOSPITAL_TAB_NAME);
  }

  public void setNavigationParams(NavigationParams navParams) {
    this.navigationParams = navParams;
  }

  public NavigationParams getNavigationParams() {
    return navigationParams;
  }

}
