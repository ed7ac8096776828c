/*
 * Takes selection and search payloads from the page and pushes the chosen host or filter into
 * scoped page models or the host list view. handleEvent reads the host name stored on the event's
 * source component and records it on the view-scoped host page model. handleDefaultSelectionEvent
 * takes a host name payload and reloads the two page-flow-scoped summary region objects for it.
 * handlePgSearchEvent reads filter values from the action source and passes them to the host list
 * view's page search.
 */
package oracle.sysman.emas.view.mwm;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.mwm.MWMHostSummaryRegionModel;
import oracle.sysman.emas.pagemodel.mwm.MWMHostPageModel;
import oracle.sysman.emas.pagemodel.mwm.MWMHostSummaryRegionPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class MWMHostBean
{

  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMHostBean.class);

  public MWMHostBean()
  {
    s_log.debug("Constructor MWMHostBean");
  }
  public void handleEvent(Object payload)
  {
    SelectionEvent se = (SelectionEvent)payload;
    UIComponent uic = (UIComponent)se.getSource();
    // MWMHostListRegionView.hostTableSelection puts this attribute on the table before it forwards
    // the same event, so it holds the host name of the last selected row, or null if no row was
    // selected.
    String targetName = (String)(uic.getAttributes()).get("SELECTED_HOST");


    updateHostSelected(targetName);
    return;
  }
  public String updateHostSelected(String targetName)
  {
    s_log.debug("Host selected in hostList region :" + targetName) ;
    MWMHostPageModel hostPgModel = (MWMHostPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_mwm_MWMHostPageModel");
    hostPgModel.setSelectedTargetName(targetName);
    // A null return from a JSF action method keeps the current view, so no navigation follows.
    return null;
  }
  public void handleDefaultSelectionEvent(Object payload)
  {
    String targetName = (String)payload;
      MWMHostSummaryRegionPageModel m  = (MWMHostSummaryRegionPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_mwm_MWMHostSummaryRegionPageModel");
    MWMHostSummaryRegionModel mm     = (MWMHostSummaryRegionModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMHostSummaryRegionModel");
    // A reload happens unless a host is already selected and its name equals the payload, so
    // choosing the same host again does not fetch data twice.
    if(mm.isHostSelected()&& mm.getTargetName().equals(targetName))
      return;
    // The data model is loaded before the page model, and both are given the same name with target
    // type "host".
    mm.setTargetName(targetName);
    mm.setTargetType("host");
    mm.loadData();
    m.setTargetName(targetName);
    m.setTargetType("host");
    m.loadMWInitializedData();
    return;
  }
  public void handlePgSearchEvent(Object payload)
  {
       ActionEvent ae = (ActionEvent) payload;
        UIComponent uic = (UIComponent)ae.getSource();
        // An attribute not set on the component comes back as null and is passed on unchanged.
        String searchTargetType =(String) uic.getAttributes().get("MWM_TARGET_TYPE");
        String searchTargetName =(String) uic.getAttributes().get("MWM_TARGET_NAME");
       String searchTargetStatus =(String) uic.getAttributes().get("MWM_TARGET_STATUS");
    updateHostList(searchTargetName,searchTargetType,searchTargetStatus);
    return ;
  }
  public String updateHostList(String targetName,String targetType,String targetStatus)
  {
    // The view is resolved by bean name on each call, so it works on whatever instance the current
    // scope holds.
    s_log.debug("Target selected in page level filter :" + targetName + targetType);
    MWMHostListRegionView hostView = (MWMHostListRegionView)AdfUtil.resolveVariable("emas_view_mwm_MWMHostListRegionView");
    hostView.doPgSearch( targetType, targetName,targetStatus);
    return null;
  }

}
