package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class with no attributes of its own; all behavior comes from the superclass.
 */
public class ViolCtxtVORowImpl extends EMViewRowImpl
{
  /**
   * This is the default constructor.
   */
  public ViolCtxtVORowImpl()
  {
  }
}
