/*
 * Asks the server-side AssocTypeExtendsVO, through the application module proxy, whether one
 * association type is a subtype of another, and returns that answer as a primitive boolean.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.client;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.common.AssocTypeExtendsVO;

/**
 * Class for AssocTypeExtendsVO
 *
 */
public class AssocTypeExtendsVOClient extends ViewUsageImpl
   implements AssocTypeExtendsVO
{
public boolean isSubtype(String supertypeAssocType,
                         String subtypeAssocType)
{
  Object _ret =
  this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                          "isSubtype",
                                                          new String[] { "java.lang.String",
                                                                         "java.lang.String" },
                                                          new Object[] { supertypeAssocType,
                                                                         subtypeAssocType });
  // The reply is cast to Boolean and then auto-unboxed to boolean, so a null reply throws
  // NullPointerException here instead of returning false.
  return (Boolean)_ret;

}
}
