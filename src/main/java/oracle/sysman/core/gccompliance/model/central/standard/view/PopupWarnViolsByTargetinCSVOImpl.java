package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object implementation with no behavior of its own. Everything comes from EMViewObjectImpl.
 */
public class PopupWarnViolsByTargetinCSVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove)
   */
  public PopupWarnViolsByTargetinCSVOImpl() {
  }
}
