/*
 * Relays forceRefresh to the server-side AllAssocTraversalVO through the application module proxy,
 * with null type and argument arrays because it takes no parameters.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.client;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.common.AllAssocTraversalVO;

/**
 * Class for AllAssocTraversalVO
 *
 */
public class AllAssocTraversalVOClient extends ViewUsageImpl
  implements AllAssocTraversalVO
{

  public void forceRefresh()
  {
    this.getApplicationModuleProxy().riInvokeExportedMethod(this, "forceRefresh", null, null);
  }

}
