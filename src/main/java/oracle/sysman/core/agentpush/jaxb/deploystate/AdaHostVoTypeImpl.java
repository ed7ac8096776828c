/*
 * Concrete element class for the host type that adds no fields and relies on AdaHostVoTypeTypeImpl
 * for accessors and slot mapping. Its owner-document constructor names the node AdaHostVoType in
 * the agentpush namespace.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public class AdaHostVoTypeImpl extends AdaHostVoTypeTypeImpl implements AdaHostVoType
{

  public AdaHostVoTypeImpl()
  {
    super();
  }

  public AdaHostVoTypeImpl(
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super("AdaHostVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }

  public AdaHostVoTypeImpl(
    String name,
    String namespace,
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public AdaHostVoTypeImpl(
    oracle.xml.parser.v2.XMLElement node)
  {
    super(node);
  }

}
