/*
 * Declares what a topology node exposes: target-based initialization, a linked EMTargetNodeEx, and
 * flags for being an EM target and for supporting process control.
 */
package oracle.sysman.emSDK.model.topology;

public interface EMTopologyNode
{

  void init(final String strEMTargetName, final String strEMTargetType, final String strHostName,
				   final String strInstanceName, final String strPrimaryLabel);

  
  EMTargetNodeEx getEMTargetNode();
  void           setEMTargetNode(EMTargetNodeEx emTargetNode);

  
  void setEMTarget(boolean bEMTarget);
  boolean isEMTarget();
  

  public boolean getSupportsProcessControl();
  public void setSupportsProcessControl(boolean bSupportsProcessControl);
}
