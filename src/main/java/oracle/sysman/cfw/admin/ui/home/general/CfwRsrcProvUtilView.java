/*
 * Backing bean for the utilization list page that reacts to the resource provider drop-down. The
 * listener looks up the view model in page flow scope, stores the newly chosen type and reloads
 * the data. It then marks the panel collection for partial refresh so only that region redraws.
 */
package oracle.sysman.cfw.admin.ui.home.general;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Oracle Cloud Resource Provider Utilization list page backing bean.
 */
public class CfwRsrcProvUtilView
{
  private static final Logger _logger = Logger.getLogger(CfwRsrcProvUtilView.class);
  private RichPanelCollection panelControl;

  /**
   * Resolved on each call rather than cached, so both calls in the listener reach the object
   * currently held in page flow scope.
   */
  public CfwRsrcProvUtilViewModel getCfwRsrcProvUtilModel()
  {
    CfwRsrcProvUtilViewModel utilDataBean = (CfwRsrcProvUtilViewModel)AdfUtil.resolveVariable("pageFlowScope.utilizationData");
    return utilDataBean;
  }


  public void rsrcProvSelectItemChangeListener(ValueChangeEvent valueChangeEvent)
  {
    String rsrcProv = (String)valueChangeEvent.getNewValue();
    getCfwRsrcProvUtilModel().setRsrcProvItemValue(rsrcProv);
    getCfwRsrcProvUtilModel().initializeData();
    AdfUtil.addPartialTarget(panelControl);
  }

  public void setPanelControl(RichPanelCollection panelControl)
  {
    this.panelControl = panelControl;
  }

  public RichPanelCollection getPanelControl()
  {
    return panelControl;
  }


  public boolean isOpcModeEnabled()
  {
    return OracleCloudUtil.isOpcModeEnabled();
  }
}
