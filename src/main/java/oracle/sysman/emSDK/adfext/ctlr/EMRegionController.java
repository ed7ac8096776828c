/*
 * ADF region controller that, on every refresh, reinitializes the EM objects through ModelUtil and
 * then passes the refresh flag on to the region's own binding. Validation and viewability checks
 * always succeed.
 */
package oracle.sysman.emSDK.adfext.ctlr;

import javax.faces.context.FacesContext;

import oracle.adf.model.RegionContext;
import oracle.adf.model.RegionController;
import oracle.sysman.core.model.util.ModelUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The region controller for ADF regions
 */
public class EMRegionController implements RegionController
{

  private static Logger s_log = Logger.getLogger(EMRegionController.class);

  /**
   * Refresh region.
   */
  public boolean refreshRegion(oracle.adf.model.RegionContext region)
  {

    // The flag is logged by name when it is 1 or 2 and is passed through unchanged to the binding
    // below.
    int refreshFlag = region.getRefreshFlag();
    String viewId = EMObjectUtil.getViewId();

    if (s_log.isFinerEnabled())
      s_log.finer("Refresh region: " + evalRefreshString(refreshFlag) + " " + region.getRegionBinding().getName() + " " + viewId);

    // Initialize all the EMObjects unless the response is already complete
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // Initialization is skipped once the response is complete, but the binding refresh below still
    // runs.
    if (!facesContext.getResponseComplete())
    {
      boolean resetFlag = ModelUtil.getRegionRefreshFlag();
      ModelUtil.initializeAllEMObjects(resetFlag, true);
    }

    // Pass along region flag to real RegionBinding
    region.getRegionBinding().refresh(refreshFlag);

    return true;
  }

  /**
   * Always valid.
   */
  public boolean validateRegion(oracle.adf.model.RegionContext regionCtx)
  {
    return true;
  }

  /**
   * Always viewable.
   */
  public boolean isRegionViewable(oracle.adf.model.RegionContext regionCtx)
  {
    return true;
  }

  /**
   * @return an empty name
   */
  public String getName()
  {

    return "";

  }

  /**
   * Turns the refresh flag into text for the trace message: 1 and 2 get names, and any other value
   * prints as its number, so 3 becomes "3".
   */
  private String evalRefreshString(int refreshFlag)
  {

    String s = "";

    switch (refreshFlag)
    {
    case 1:
      s = "PREPARE_MODEL";
      break;
    case 2:
      s = "RENDER_MODEL";
      break;
    default:
      s = "" + refreshFlag;
    }

    return s;
  }
}
