/*
 * Client interface for setting which target types belong to each tier and for moving one type
 * between two tiers.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.common;

import java.util.ArrayList;
import java.util.HashSet;

import oracle.jbo.ViewObject;

public interface TierVO extends ViewObject 
{
  void setTypesForTiers(ArrayList<HashSet<String>> sourceTypesForTiers);
  void moveTargetType(String sourceType, Integer sourceTier, Integer destTier);

}
