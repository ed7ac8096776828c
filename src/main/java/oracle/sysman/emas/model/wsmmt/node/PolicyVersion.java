/*
 * Represents one version of a policy as a tree node whose name is the version string. A visit
 * calls the visitor's version callback before the children, and the node reports type
 * "web_service_policy_version".
 */
package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;

public class PolicyVersion extends WSMMTNode implements IContainer
{

  public PolicyVersion(String name, WSMMTNode parent)
  {
    super(name, parent);
  }

  public String getVersion()
  {
    return this.getName();
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.sysman.emas.model.wsmmt.WSMMTNode#accept(oracle.sysman.emas.model
   * .wsmmt.IWSMMTNodeVisitor)
   */
  @Override
  public void accept(IWSMMTNodeVisitor visitor)
  {
    // The visitor sees this node before its children, giving pre-order traversal.
    visitor.visitPolicyVersion(this);
    super.acceptChildren(visitor);
    return;
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emas.model.wsmmt.WSMMTNode#getType()
   */
  @Override
  public String getType()
  {
    return "web_service_policy_version";
  }

  @Override
  public boolean isContainer()
  {
    return false;
  }
}
