/*
 * Backs the Service Bus cluster page's tab set: it records which tab is open, both here and in the
 * view-scoped cluster page model, and picks the matching help topic. The license flag is worked
 * out once, when the view-scoped bean is built, from the page model's target name and type and the
 * current servlet request. Tab changes come either from the tabs' own disclosure events or from an
 * action that forces the services tab open.
 */
package oracle.sysman.emai.view.gc.osb.cluster;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.pagemodel.gc.osb.cluster.SBClusterPageModel;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * View Logic for the Service Bus cluster view
 */
public class SBClusterView {
  /**
   * EL name under which this bean is kept in view scope, so one instance lives per page view.
   */
  public static final String BEAN_NAME =
    "viewScope.emai_view_gc_osb_cluster_SBClusterView";
  
  private static Logger s_log = Logger.getLogger(SBClusterView.class);
  /**
   * Starts on the "home" tab and is changed by setSelectedTab, selectServices and tabSelected.
   */
  private String selectedTab="home";
  private SBClusterPageModel model=null;
  private boolean licensed;
  
  /**
   * Constructor 
   */
  public SBClusterView() {
    s_log.info("SBClusterView : Constructor");
    // The page model must already be in view scope here, because its target name and type are read
    // at once.
    SBClusterPageModel modelObj = getSBClusterPageModel();
    String targetName = modelObj.getTargetName();
    String targetType = modelObj.getTargetType();
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = 
      (HttpServletRequest)context.getExternalContext().getRequest(); 
   // The result is kept for the bean's lifetime, and isLicensed returns it until setLicensed
   // overwrites it.
   licensed = OSBUtil.checkLicensed(targetName, targetType, "/ai/gc/osb/serviceHome", request);
  }                                                                                   
                                                                      
  
  /**
   * Set the selected tab Id 
   * @param tabId 
   */
  public void setSelectedTab(String tabId){
    selectedTab=tabId;
  }
  
  /**
   * Get the selected tab Id 
   * @return selected tab Id 
   */
  public String getSelectedTab(){
    return selectedTab;
  }
  
    
  /**
   * Selects the services tab 
   * @param event ActionEvent 
   */
  public void selectServices(ActionEvent event){
    UIXShowDetail currTab=null;

    FacesContext facesContext = FacesContext.getCurrentInstance();
    // Looks up the tab container by its absolute id; if it is not found, nothing changes and no
    // refresh is queued.
    UIXComponent tabComps=(UIXComponent)facesContext.
                                getViewRoot().findComponent("emT:sbClusterTabs");
    if(tabComps != null){                            
      for(Object comp : tabComps.getChildren()){                                  
        // Only show-detail children count as tabs and other children are skipped; the child with
        // id "services" is disclosed and every other tab is closed.
        if(comp instanceof UIXShowDetail){
          currTab=(UIXShowDetail)comp;
          String currId=currTab.getId();
          if (currId.equals("services")){
            currTab.setDisclosed(true);
            model = getSBClusterPageModel();
            if(model != null){
              model.setTabName(currId);
            }
            setSelectedTab(currId);
          }
          else{
            currTab.setDisclosed(false);  
          }
        }       
      }
      // Queues a partial refresh of the whole tab container so the new disclosure states reach the
      // browser.
      RequestContext.getCurrentInstance().addPartialTarget(tabComps);  
    }
  }
  
  
  /**
   * Event handler called when a tab is selected
   * @param event DisclosureEvent 
   */
  public void tabSelected(DisclosureEvent event) {
    UIXShowDetail  comp = (UIXShowDetail)event.getComponent();
    UIComponent src=event.getComponent();
   
    String srcId=(String)src.getAttributes().get("id"); 
    if (event.isExpanded()) {
      // The client id carries naming-container prefixes, so only the part after the last colon is
      // kept, e.g. "emT:services" gives "services".
      String currId = comp.getClientId(
                                       FacesContext.getCurrentInstance());
      selectedTab = currId.substring(currId.lastIndexOf(":") + 1);
      model = getSBClusterPageModel();
      
      if(model != null){
        model.setTabName(selectedTab);
      }
      comp.setDisclosed(true);
      // selectedTab ends as the component's id attribute, while the model gets the client-id
      // suffix.
      setSelectedTab(srcId);
      // "services" gets the services help topic, "home" leaves the help topic as it was, and any
      // other tab gets the heat map topic.
      if(srcId.equals("services")){
        EMHelpUtil.setHelpTopic("osb_gc_cs_cluster_services_page");
      }
      else if(!srcId.equals("home")){
        EMHelpUtil.setHelpTopic("osb_gc_cs_cluster_heat_map");
      }
    } else {
      // A collapse only closes this tab and leaves the recorded tab name unchanged.
      comp.setDisclosed(false);      
    }
  }
                    
  /**
   * Getter for the PageModel 
   * @return PageModel object 
   */
  private SBClusterPageModel getSBClusterPageModel(){
    SBClusterPageModel model=null;

    // Looked up again on every call rather than cached, and returns whatever the view scope holds
    // under this name.
    model=(SBClusterPageModel)EMObjectUtil.
                          getEMObject("viewScope.emai_pagemodel_gc_osb_clsuter_SBClusterPageModel");
    return model;
  }
     
  /**
   * Debug Helper 
   * @param msg content to be printed 
   */
  public void _debug(String msg){
    // The level check skips the logging call when finest output is off.
    if (s_log.isFinestEnabled()){
      s_log.finest(msg);
    }
  }


  public void setLicensed(boolean licensed) {
    this.licensed = licensed;
  }

  public boolean isLicensed() {
    return licensed;
  }

}
