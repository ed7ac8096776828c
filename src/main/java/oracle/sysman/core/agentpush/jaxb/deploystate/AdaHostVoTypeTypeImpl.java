/*
 * Maps the host element's three children to slots. hostname uses slot 0 and targetName uses slot
 * 1, both converted as strings. The deployments child uses slot 2 and is handled as a nested node.
 * Each index is shared by the accessor pair, the matching populateNodeArray test and the name's
 * position in _AdaHostVoTypeType, so all three places must change together.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbNode;

public class AdaHostVoTypeTypeImpl extends oracle.xml.jaxb.JaxbNode implements AdaHostVoTypeType
{

//  no-arg constructor

  public AdaHostVoTypeTypeImpl()
  {
    super();
  }

//  constructor

  public AdaHostVoTypeTypeImpl(
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    // Names the node AdaHostVoType in the agentpush namespace; getDeployments builds its child
    // wrapper from this owner document.
    super("AdaHostVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }

//  constructor for Impls that extend this class

  public AdaHostVoTypeTypeImpl(
    String name,
    String namespace,
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

//  DOM constructor

  public AdaHostVoTypeTypeImpl(
    oracle.xml.parser.v2.XMLElement node)
  {
    // Wraps an existing parsed element, whose children populateNodeArray then places into slots.
    super(node);
  }

//  accessors for complex types

  public void setHostname(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    // printString gives the lexical text kept at slot 0, which getHostname reads back through
    // parseString.
    super.setJaxbElement("hostname", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 0);
    return;
  }

  public java.lang.String getHostname()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("hostname", "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setTargetName(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    super.setJaxbElement("targetName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 1);
    return;
  }

  public java.lang.String getTargetName()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("targetName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 1);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setDeployments(oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsType value)
  {
    // The cast needs a JaxbNode-based value, such as DeploymentsImpl; other DeploymentsType
    // implementations throw ClassCastException.
    super.setElement("deployments", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode) value, 2);
    return;
  }

  public oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsType getDeployments()
  {
    oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsType value =null;
    // Each call creates a new DeploymentsTypeImpl in the owner document and passes it to
    // getElement with slot 2, so no wrapper is reused.
    oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsTypeImpl  obj = new oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsTypeImpl(getOwnerDocument());
    value = (oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsType) super.getElement("deployments", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 2);

    return value;
  }

//  JAXB methods

  public void populateNodeArray(
    oracle.xml.parser.v2.XMLNode node)
  {
    oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode) node.getFirstChild();
    int i = 0;
    for (; n != null; n = (oracle.xml.parser.v2.XMLNode) n.getNextSibling(), i++)
    {
      String  name = n.getLocalName();
      String  namespace = n.getNamespaceURI();
      // Skips text and comment children, which have no local name under DOM rules.
      if (name == null){
        continue;
      }
      if (namespace == null){
        namespace = "";
      }

      // For example, a child hostname element in the agentpush namespace goes to slot 0, and one
      // named deployments goes to slot 2. Any other name, or the right name in another namespace,
      // is ignored.
      if ((name != null) && name.equals("hostname") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(0, n);
      }

      if ((name != null) && name.equals("targetName") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(1, n);
      }

      if ((name != null) && name.equals("deployments") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(2, n);
      }

    }
    // Base processing runs after the three known children are placed.
    super.populateNodeArray(node);

    return;
  }

  /**
   * The order here equals slots 0 to 2 and must match the accessors.
   */
  protected static final Object[] _AdaHostVoTypeType = new Object[] {
    "hostname",
    "targetName",
    "deployments"
  };

  protected Object[] getSchemaObject()
  {
    return _AdaHostVoTypeType;
  }

}
