package oracle.sysman.core.ppc.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object class with no behaviour beyond EMViewObjectImpl.
 */
public class CorePpcTgtPlcyGrpAssocsVOImpl extends EMViewObjectImpl
{
  /**
 * 
This is the default constructor.
   */
  public CorePpcTgtPlcyGrpAssocsVOImpl()
  {
  }
}
