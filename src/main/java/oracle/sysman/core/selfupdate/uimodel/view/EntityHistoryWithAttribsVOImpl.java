/*
 * View object class that adds only a no-argument constructor to EMViewObjectImpl.
 */
package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EntityHistoryWithAttribsVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor.
   */
  public EntityHistoryWithAttribsVOImpl()
  {
  }
}
