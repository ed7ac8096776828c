package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate;

import java.util.List;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;

/**
 * Predicate to keep only the nodes whose relative position under their physical parent is allowed.
 */
public class AllowedPositionsOnly implements Predicate<HwTopologyNode>
{
   private List<Integer> allowedPositions;


   public AllowedPositionsOnly(List<Integer> allowedPositions)
   {
      this.allowedPositions = allowedPositions;
   }


   @Override
   public boolean apply(HwTopologyNode item)
   {
      // contains relies on equals, so the position is matched by value after autoboxing; an empty
      // list keeps no node, and a null list throws on the first call.
      return allowedPositions.contains(
         item.getPhysicalParentRelPos());
   }
}
