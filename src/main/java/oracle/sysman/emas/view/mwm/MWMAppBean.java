package oracle.sysman.emas.view.mwm;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.pagemodel.mwm.MWMAppPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class MWMAppBean
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMAppBean.class);

  public MWMAppBean()
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Constructor MWMAppBean");
  }

  /**
   * handles App inline filter event from server App list region. It is set in SelectionEvent of App ListView control.
   * @param payload object parameter to identify the value that sent by MWM App ListView Control
   * @see SelectionEvent
   * @see App ListView Control
   */
  public void handleEvent(Object payload)
  {
    SelectionEvent selectionEvent = (SelectionEvent)payload;
    UIComponent component = (UIComponent)selectionEvent.getSource();
    // Name and type are read as attributes of the event source component, so the list view must
    // set both attributes.
    String appname = (String)(component.getAttributes().get("SELECTED_APP_NAME"));
    String appType = (String)(component.getAttributes().get("SELECTED_APP_TYPE"));
    updateAppSelected(appname, appType);
  }

  /**
   * Method to Update the View Model and the Page model of other regions of the page depending on the App  selected in AppList Region
   * @param appname selected App Name
   */
  public String updateAppSelected(String appname, String appType)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("App selected in appList region :" + appname);

    // load model data for all personality
    MWMAppPageModel mwmAppPageModel = (MWMAppPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_mwm_MWMAppPageModel");
    // Target name and type must be set before loadData, which loads for the selected target.
    mwmAppPageModel.setSelectedTargetName(appname);
    mwmAppPageModel.setSelectedTargetType(appType);
    mwmAppPageModel.loadData();

    String outputText = "emT:tbmd1:ot4";
    // Each component is refreshed by partial targeting only if it is present on the page, since
    // the tabs may not be rendered.
    if (AdfUtil.findComponent(outputText) != null)
    {
      AdfUtil.addPartialTarget(outputText);
    }
    String topoContainer = "emT:tbmd1:TopologyTab";
    if (AdfUtil.findComponent(topoContainer) != null)
    {
      AdfUtil.addPartialTarget(topoContainer);
    }
    String panelContainer = "emT:tbmd1:stretchPanel";
    if (AdfUtil.findComponent(panelContainer) != null)
    {
      AdfUtil.addPartialTarget(panelContainer);
    }
    // A null outcome keeps the user on the current page.
    return null;
  }

  public void handleDefaultSelectionEvent(Object payload)
  {
    Map<String, String> selectedApp = (Map)payload;
    if (selectedApp == null)
    {
      // A null payload means no default app, so the page model is loaded with no selection.
      updateAppSelected(null, null);
    }
    else
    {
      String type = selectedApp.get("targetType");
      String name = selectedApp.get("targetName");
      s_log.debug("Default App Selected For  :" + type + " : " + name);

      updateAppSelected(name, type);
    }
  }

  /**
   * Handles the MWM App List Region Page Filter/search event
   * @param payload Object The input parameter to get the search criteria of the selected Targets in Page filter
   */
  public void handlePgSearchEvent(Object payload)
  {
    ActionEvent actionEvent = (ActionEvent)payload;
    UIComponent component = (UIComponent)actionEvent.getSource();
    String searchTargetType = (String)(component.getAttributes().get("MWM_TARGET_TYPE"));
    String searchTargetName = (String)component.getAttributes().get("MWM_TARGET_NAME");
    String searchTargetStatus = (String)component.getAttributes().get("MWM_TARGET_STATUS");
    updateAppList(searchTargetName, searchTargetType, searchTargetStatus);
  }

  public String updateAppList(String searchTargetName, String searchTargetType, String searchTargetStatus)
  {
    // Page-level filter values are forwarded to the list region view, which runs the search.
    s_log.debug("Target selected in page level filter :" + searchTargetName + searchTargetType);
    MWMAppListRegionView mwmAppListRegionView = (MWMAppListRegionView)AdfUtil.resolveVariable("emas_view_mwm_MWMAppListRegionView");
    mwmAppListRegionView.doPgSearch(searchTargetType, searchTargetName, searchTargetStatus);
    return null;
  }

}
