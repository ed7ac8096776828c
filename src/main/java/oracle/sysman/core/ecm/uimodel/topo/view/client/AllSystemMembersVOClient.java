/*
 * Relays forceRefresh to the server-side AllSystemMembersVO by method name through the application
 * module proxy, adding no logic of its own.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.client;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.common.AllSystemMembersVO;

/**
 * Class for AllSystemMembersVO
 *
 */
public class AllSystemMembersVOClient extends ViewUsageImpl
implements AllSystemMembersVO
{
public void forceRefresh()
{
  // Both arrays are null because the remote method takes no parameters.
  this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                          "forceRefresh",
                                                          null,
                                                          null);
}
}
