package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for all activities, with no custom parameters or methods beyond the base class.
 */
public class allActivitiesVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public allActivitiesVOImpl() {
  }
}
