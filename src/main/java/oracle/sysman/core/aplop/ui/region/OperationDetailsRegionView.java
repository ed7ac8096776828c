package oracle.sysman.core.aplop.ui.region;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Backing bean for apply operation details Region.
 */

public class OperationDetailsRegionView
{
  private static final Log4jLogger s_log = Log4jLogger.getLogger(OperationDetailsRegionView.class);

  public static final String OPSTATUS = "searchChoice";

  private static final String DELETE_BTID = "emT:pncl:tbar:pgdt1";
  private static final String STOP_BTID = "emT:pncl:tbar:pgst1";


  /**
   * Constructor
   */
  public OperationDetailsRegionView()
  {
    super();
  }

  /**
   * Listener for Selection Event
   * @param selEvent
   */
  public void processSelection(SelectionEvent selEvent)
  {
    // Enable/Disable Stop and Delete icon based on the selected value.
    toggleStopAndDeleteIcons(false);
  }

  /**
   * A button is changed only when it exists and its status check permits the action. Both buttons
   * are refreshed by partial target either way.
   */
  private void toggleStopAndDeleteIcons(boolean status)
  {
    String searchChoice = OperationsUtil.getModel().getSearchChoice();
    // The search choice must be a numeric string. Anything else throws NumberFormatException from
    // the listener.
    int statusCode = Integer.valueOf(searchChoice).intValue();

    RichCommandToolbarButton button =
          (RichCommandToolbarButton) AdfUtil.findComponent(OperationDetailsRegionView.DELETE_BTID);
      
    if (button != null && !DeleteOperations.isDisableDelete(statusCode))
    {
      button.setDisabled(status);
    }
      
    button =
        (RichCommandToolbarButton) AdfUtil.findComponent(OperationDetailsRegionView.STOP_BTID);
      
    if (button != null && !StopOperations.isDisableStop(statusCode))
    {
      button.setDisabled(status);
    }
      
    AdfUtil.addPartialTarget(OperationDetailsRegionView.DELETE_BTID);
    AdfUtil.addPartialTarget(OperationDetailsRegionView.STOP_BTID);

  }
    /**
     * Get the status if stop icon needs to be disabled
     * @return - true if stop icon need to be disabled
     *           false otherwise
     */
    public boolean isDisableStopAllIcon()
    {
      String searchChoice = OperationsUtil.getModel().getSearchChoice();
      int status = Integer.valueOf(searchChoice).intValue();

      return StopOperations.isDisableStop(status);
    }

    /**
     * Get the status if delete icon needs to be disabled
     * @return - true if delete icon need to be disabled
     *           false otherwise
     */
    public boolean isDisableDeleteAllIcon()
    {
      String searchChoice = OperationsUtil.getModel().getSearchChoice();
      int status = Integer.valueOf(searchChoice).intValue();

      return DeleteOperations.isDisableDelete(status);
    }
}
