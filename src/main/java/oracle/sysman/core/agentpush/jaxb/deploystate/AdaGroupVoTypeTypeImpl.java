/*
 * Maps the group element's children to Java values through seven fixed slots, numbered 0 to 6.
 * Five string fields and the deathPill flag are turned into text by JaxbDatatypeConverter, and the
 * nested hosts node goes through setElement and getElement. The index used by each accessor pair
 * also appears in populateNodeArray and as the field's position in _AdaGroupVoTypeType. When an
 * existing element is wrapped, populateNodeArray must place its children in those slots before the
 * getters can read them.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbNode;

public class AdaGroupVoTypeTypeImpl extends oracle.xml.jaxb.JaxbNode implements AdaGroupVoTypeType
{

//  no-arg constructor

  public AdaGroupVoTypeTypeImpl()
  {
    super();
  }

//  constructor

  public AdaGroupVoTypeTypeImpl(
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    // Names the node AdaGroupVoType in the agentpush namespace inside ownerDoc; getHosts later
    // builds its child wrapper from this owner document.
    super("AdaGroupVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }

//  constructor for Impls that extend this class

  public AdaGroupVoTypeTypeImpl(
    String name,
    String namespace,
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    // Lets a subclass, such as AdaGroupVoTypeImpl, pass its own element name and namespace.
    super(name, namespace, ownerDoc);
  }

//  DOM constructor

  public AdaGroupVoTypeTypeImpl(
    oracle.xml.parser.v2.XMLElement node)
  {
    // Wraps an element that was already parsed; populateNodeArray maps its children to slots.
    super(node);
  }

//  accessors for complex types

  public void setPlatformDisplayName(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    // Slot 0 links this setter to getPlatformDisplayName, to the first populateNodeArray test and
    // to the first schema entry.
    super.setJaxbElement("platformDisplayName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 0);
    return;
  }

  public java.lang.String getPlatformDisplayName()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("platformDisplayName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setPlatformDirName(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    super.setJaxbElement("platformDirName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 1);
    return;
  }

  public java.lang.String getPlatformDirName()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("platformDirName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 1);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setPlatformId(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    // The platform id is kept as text at slot 2, and no format check is made here.
    super.setJaxbElement("platformId", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 2);
    return;
  }

  public java.lang.String getPlatformId()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("platformId", "http://www.oracle.com/EnterpriseGridControl/agentpush", 2);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setUsername(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    super.setJaxbElement("username", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 3);
    return;
  }

  public java.lang.String getUsername()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("username", "http://www.oracle.com/EnterpriseGridControl/agentpush", 3);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setGroupID(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    // groupID sits at slot 4, the fifth name in the schema array.
    super.setJaxbElement("groupID", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 4);
    return;
  }

  public java.lang.String getGroupID()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("groupID", "http://www.oracle.com/EnterpriseGridControl/agentpush", 4);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setDeathPill(boolean value)
  {
    // printBoolean turns the flag into its lexical text, so the XML holds a text value rather than
    // a Java boolean.
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);

    super.setJaxbElement("deathPill", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 5);
    return;
  }

  public boolean isDeathPill()
  {
    boolean  value =false;
    String  lexval = super.getJaxbElement("deathPill", "http://www.oracle.com/EnterpriseGridControl/agentpush", 5);
      // parseBoolean converts the slot 5 text back into a boolean; value only keeps its false
      // start if that conversion gives false.
      value = (boolean) oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);

    // The false condition means this expression always yields value, so the result is exactly the
    // parsed flag.
    return (false) ? true: value;
  }

  public void setHosts(oracle.sysman.core.agentpush.jaxb.deploystate.HostsType value)
  {
    // value must be a JaxbNode subclass or the cast throws ClassCastException; slot 6 matches the
    // hosts test in populateNodeArray.
    super.setElement("hosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode) value, 6);
    return;
  }

  public oracle.sysman.core.agentpush.jaxb.deploystate.HostsType getHosts()
  {
    oracle.sysman.core.agentpush.jaxb.deploystate.HostsType value =null;
    // A new HostsTypeImpl in this node's owner document is built on each call and passed to
    // getElement, so no hosts wrapper is cached.
    oracle.sysman.core.agentpush.jaxb.deploystate.HostsTypeImpl  obj = new oracle.sysman.core.agentpush.jaxb.deploystate.HostsTypeImpl(getOwnerDocument());
    value = (oracle.sysman.core.agentpush.jaxb.deploystate.HostsType) super.getElement("hosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 6);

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
      // Child nodes are read one at a time from the first child onward; only direct children of
      // node are checked.
      String  name = n.getLocalName();
      String  namespace = n.getNamespaceURI();
      // Text and comment nodes have a null local name under DOM rules, so they are skipped.
      if (name == null){
        continue;
      }
      // Using the empty string for a missing namespace lets equals run; such unqualified children
      // never match and get no slot.
      if (namespace == null){
        namespace = "";
      }

      // Every child is checked against all seven names. For example, a deathPill element in the
      // agentpush namespace fails the first five tests and is stored at slot 5, which isDeathPill
      // reads.
      if ((name != null) && name.equals("platformDisplayName") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(0, n);
      }

      if ((name != null) && name.equals("platformDirName") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(1, n);
      }

      if ((name != null) && name.equals("platformId") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(2, n);
      }

      if ((name != null) && name.equals("username") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(3, n);
      }

      if ((name != null) && name.equals("groupID") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(4, n);
      }

      if ((name != null) && name.equals("deathPill") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(5, n);
      }

      if ((name != null) && name.equals("hosts") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(6, n);
      }

    }
    // Runs the JaxbNode base processing after all known children have been assigned.
    super.populateNodeArray(node);

    return;
  }

  /**
   * Array positions equal the slot indexes, from platformDisplayName at 0 to hosts at 6, and must
   * stay aligned with the accessors.
   */
  protected static final Object[] _AdaGroupVoTypeType = new Object[] {
    "platformDisplayName",
    "platformDirName",
    "platformId",
    "username",
    "groupID",
    "deathPill",
    "hosts"
  };

  /**
   * Returns the same static array for every instance as the schema of child names.
   */
  protected Object[] getSchemaObject()
  {
    return _AdaGroupVoTypeType;
  }

}
