/*
 * Forwards tier assignment calls by name to the server-side TierVO through the application module
 * proxy. Neither method returns a value, and this class keeps no state between calls.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.client;

import java.util.ArrayList;
import java.util.HashSet;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.common.TierVO;

/**
 * Class for TierVO
 *
 */
public class TierVOClient extends ViewUsageImpl
implements TierVO
{
public void setTypesForTiers(ArrayList<HashSet<String>> sourceTypesForTiers)
{
  // The whole list of per-tier type sets is sent as a single argument, described by one entry in
  // the type-name array.
  this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                          "setTypesForTiers",
                                                          new String[] { "java.util.ArrayList<java.util.HashSet>" },
                                                          new Object[] { sourceTypesForTiers });
}
public void moveTargetType(String sourceType,
                           Integer sourceTier,
                           Integer destTier)
{
  // The tier numbers stay boxed Integers, so their type names are java.lang.Integer rather than
  // int, and null values pass through unchanged.
  this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                          "moveTargetType",
                                                          new String[] { "java.lang.String",
                                                                         "java.lang.Integer",
                                                                         "java.lang.Integer" },
                                                          new Object[] { sourceType,
                                                                         sourceTier,
                                                                         destTier });
}
}
