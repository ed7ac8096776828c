/*
 * Holds the state for a fault-detail popup: the chosen fault, the ids of its table and popup, and
 * target name and type, all set by the page through the setters. showFaultMessagePopup adds the
 * popup to the partial response and runs a client script that opens it. launchFaultRecovery copies
 * navigation values from the request into page flow scope and returns the outcome to follow.
 */
package oracle.sysman.emai.view.sca.composite;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.bpel.Fault;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class BPELFaultPopupView {
  private static final LoggerWrapper _sLog =
    LoggerWrapper.getLogger(BPELFaultPopupView.class);

  private Fault selectedFault = null;
  private String selectedFaultTableId = null;
  private String faultPopupId = null;
  private String targetName = null;
  private String targetType = null;

  public BPELFaultPopupView() {
    super();
  }

  public Fault getSelectedFault() {
    return selectedFault;
  }

  public void setSelectedFault(Fault selectedFault) {
    this.selectedFault = selectedFault;
  }

  public String getSelectedFaultTableId() {
    return selectedFaultTableId;
  }

  public void setSelectedFaultTableId(String selectedFaultTableId) {
    this.selectedFaultTableId = selectedFaultTableId;
  }

  public String getFaultPopupId() {
    return faultPopupId;
  }

  public void setFaultPopupId(String faultPopupId) {
    this.faultPopupId = faultPopupId;
  }


  public String getTargetName() {
    return targetName;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public void showFaultMessagePopup() {
    try {
      _sLog.debug("showFaultMessagePopup ");
      FacesContext facesContext = FacesContext.getCurrentInstance();

      UIViewRoot root = facesContext.getViewRoot();
      // faultPopupId must be an absolute client id; if it is null or unmatched, only the script
      // below runs.
      UIComponent comp = root.findComponent(faultPopupId);
      RequestContext adfContext = RequestContext.getCurrentInstance();
      if (comp != null) {
        adfContext.addPartialTarget(comp);
      }
      ExtendedRenderKitService service =
        (ExtendedRenderKitService)Service.getRenderKitService(facesContext,
                                                              ExtendedRenderKitService.class);

      // The table id is spliced into the script call as a single-quoted literal, so it must be set
      // before this method is called.
      service.addScript(facesContext,
                        "showFaultMessagePopup('" + selectedFaultTableId +
                        "')");


    }
    catch (Exception e) {
      _sLog.error("Error showing fault popup ", e);
    }
  }

  public String launchFaultRecovery() {

    // The request map holds request attributes, not request parameters; each value is copied only
    // when present, so earlier page flow values are kept.
    Map<String, Object> map =
      FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    _sLog.debug(" launchFaultRecovery - req map :" + map);
    RequestContext afContext = RequestContext.getCurrentInstance();
    if (map.get("current_tab") != null){
      afContext.getPageFlowScope().put("current_tab",
                                  map.get("current_tab"));
    }
    if (map.get("sca_dn") != null){  
      afContext.getPageFlowScope().put("sca_dn",
                                  map.get("sca_dn"));
    }
    if (map.get("component_type") != null){                            
      afContext.getPageFlowScope().put("component_type",
                                  map.get("component_type"));
    }

    // The default outcome uses the "dialog:" prefix, so ADF opens the instance details as a
    // dialog; a request "action" attribute replaces it.
    String action = "dialog:BPELInstanceDetailsDialog";
    if (map.get("action") != null) {
      action = (String)map.get("action");
    }
    
    return action;
  }


}
