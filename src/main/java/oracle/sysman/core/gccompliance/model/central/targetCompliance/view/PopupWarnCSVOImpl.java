package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the warnings popup; it adds no behavior beyond its base class.
 */
public class PopupWarnCSVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public PopupWarnCSVOImpl()
  {
  }
}
