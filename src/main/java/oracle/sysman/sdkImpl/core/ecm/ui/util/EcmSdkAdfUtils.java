package oracle.sysman.sdkImpl.core.ecm.ui.util;

import javax.faces.component.UIComponent;

import oracle.sysman.core.discovery.ui.ADFUtils;

/**
 * The page helpers that the console's settings views call: a component of the
 * current view by its id.
 */
public class EcmSdkAdfUtils
{
  /**
   * @param id the component's id
   * @return the component of the current view root with that id, or null
   */
  public static UIComponent findComponentInRoot(String id)
  {
    return ADFUtils.findComponentInRoot(id);
  }
}
