/*
 * Supplies a node filter for the modify-agent flow that checks every node and reads each node's
 * newly configured agent URL instead of inheriting the base filter's versions of these two hooks.
 */
package oracle.sysman.emas.model.discovery;

import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.TargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.emPlugin.FMWTargetNodesFilter;
import oracle.sysman.emSDK.util.logging.Logger;

public class FMWTargetNodesFilterModifyAg extends FMWTargetNodesFilter
{
  
  /**
   * Constructor
   * @param pListMWTargetNodeDisc
   */
  public FMWTargetNodesFilterModifyAg(List<MWTargetNodeDisc> pListMWTargetNodeDisc)
  {
    super(pListMWTargetNodeDisc);
  }

  protected String getAgentConfiguredEMDURL(MWTargetNodeDisc pNode)
  {
    // Casting through Object compiles whatever the relation between the two types is, but it
    // throws ClassCastException at run time if the node is not a TargetNodeDisc.
    return ((TargetNodeDisc) (Object) pNode).getAgentConfiguredNewEMDURL();
  }
  
  protected boolean shallCheck(MWTargetNodeDisc pNodeDisc)
  {
    // Returns true for every node, so this filter checks all nodes it is given.
    return true;
  }
  
  
  private static String sCls = "sdkas.general.pojo.model.discovery.emPlugin.FMWTargetNodesFilterModifyAg";
  private static final Logger sLog = Logger.getLogger(FMWTargetNodesFilterModifyAg.class); 

}
