package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the popup listing warning violations; it adds no behavior beyond its base class.
 */
public class PopupMWarnViolVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public PopupMWarnViolVOImpl()
  {
  }
}
