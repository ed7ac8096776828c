/*
 * Forwards the three AssocAllowedPairVO filter methods by name to the server-side view object
 * through the application module proxy, so the filtering itself happens remotely. Each call sends
 * a type-name array alongside the argument array, and the two must list the parameters in the same
 * order. Nothing is returned and no state is kept in this class.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.client;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.common.AssocAllowedPairVO;

/**
 * Class for AssocAllowedPairVO
 *
 */
public class AssocAllowedPairVOClient extends ViewUsageImpl
implements AssocAllowedPairVO
{
public void filterBySourceAndDest(String sourceTargetType,
                                  String destTargetType)
{
  // Source then destination are sent in that order, matching the two java.lang.String entries in
  // the type list.
  this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                          "filterBySourceAndDest",
                                                          new String[] { "java.lang.String",
                                                                         "java.lang.String" },
                                                          new Object[] { sourceTargetType,
                                                                         destTargetType });
}
public void filterBySourceOrDest(String filterType)
{
  // Only one type value is sent, so any match on source or destination is decided on the server.
  this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                          "filterBySourceOrDest",
                                                          new String[] { "java.lang.String" },
                                                          new Object[] { filterType });
}
public void filterBySourceOrDestNotInGraph(String filterType,
                                           Integer graphId)
{
  // The graph id goes across as a boxed Integer, so a null id reaches the server as null rather
  // than failing here.
  this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                          "filterBySourceOrDestNotInGraph",
                                                          new String[] { "java.lang.String",
                                                                         "java.lang.Integer" },
                                                          new Object[] { filterType,
                                                                         graphId });
}
}
