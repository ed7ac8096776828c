/*
 * Client interface for filtering allowed association pairs by source type, destination type, or
 * graph usage, with "*" as the wildcard target name.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.common;

import oracle.jbo.ViewObject;

public interface AssocAllowedPairVO extends ViewObject
{
  // name of the wildcard for a target
   static public final String S_ASSOC_ALL_TARGETS = "*";
  
   void filterBySourceAndDest(String sourceTargetType, String destTargetType);

   void filterBySourceOrDest(String filterType);

   void filterBySourceOrDestNotInGraph(String filterType,
                                       Integer usedInGraph);

}
