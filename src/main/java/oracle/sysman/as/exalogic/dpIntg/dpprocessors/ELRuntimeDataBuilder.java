/*
 * Gives the framework runtime data builder the Exalogic stage compute step class, passing the
 * home-based target flag through unchanged.
 */
package oracle.sysman.as.exalogic.dpIntg.dpprocessors;

import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.RuntimeDataBuilderImpl;

public class ELRuntimeDataBuilder extends RuntimeDataBuilderImpl
{
  public ELRuntimeDataBuilder(boolean isOHBasedTarget)
  {
    super(isOHBasedTarget);
  }

  public String getClassNameForComputeStep()
  {
    return "oracle.sysman.as.exalogic.dpIntg.ELStagePatchComputeStep";
  }
}
