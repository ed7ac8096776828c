/*
 * Element form of DeploymentsType that adds nothing to DeploymentsTypeImpl. Its owner-document
 * constructor names the node deployments in the agentpush namespace, the same child name
 * AdaHostVoTypeTypeImpl matches for slot 2.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public class DeploymentsImpl extends DeploymentsTypeImpl implements Deployments
{

  public DeploymentsImpl()
  {
    super();
  }

  public DeploymentsImpl(
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super("deployments", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }

  public DeploymentsImpl(
    String name,
    String namespace,
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public DeploymentsImpl(
    oracle.xml.parser.v2.XMLElement node)
  {
    super(node);
  }

}
