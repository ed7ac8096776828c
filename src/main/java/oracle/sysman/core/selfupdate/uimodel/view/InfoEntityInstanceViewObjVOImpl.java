package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the rows in InfoEntityInstanceViewObjVORowImpl.
 */
public class InfoEntityInstanceViewObjVOImpl
extends EMViewObjectImpl
{
  /**This is the default constructor (do not remove)
   */
  public InfoEntityInstanceViewObjVOImpl()
  {
  }
}
