/*
 * Binds an XML element in the agentpush namespace to Java objects. Each accessor pair converts
 * between a Java value and the element's stored text or child node. It keeps that value under a
 * fixed slot index from 0 to 9, and the same index appears in the setter, the getter,
 * populateNodeArray and the name's position in _AdaDeploymentVoTypeType. Eight fields are plain
 * strings converted by JaxbDatatypeConverter, while actions and genericObjectMap are nested nodes
 * passed through setElement and getElement. When an existing parsed element is wrapped,
 * populateNodeArray matches its children to slots before the JaxbNode base does its own
 * processing, so a new field needs the same index in all four places.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbNode;

/**
 * Every child name is matched in the one agentpush namespace string, so a child with a matching
 * local name in any other namespace is ignored when reading.
 */
public class AdaDeploymentVoTypeTypeImpl extends oracle.xml.jaxb.JaxbNode implements AdaDeploymentVoTypeType
{

//  no-arg constructor

  public AdaDeploymentVoTypeTypeImpl()
  {
    // Takes no element name or document, so the node's setup is left to the JaxbNode no-arg
    // constructor.
    super();
  }

//  constructor

  public AdaDeploymentVoTypeTypeImpl(
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    // Names the node AdaDeploymentVoType in the agentpush namespace inside ownerDoc. The nested
    // getters later build their child wrappers from this same owner document.
    super("AdaDeploymentVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }

//  constructor for Impls that extend this class

  public AdaDeploymentVoTypeTypeImpl(
    String name,
    String namespace,
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    // Lets a subclass supply its own element name and namespace while reusing the slot layout and
    // accessors defined here.
    super(name, namespace, ownerDoc);
  }

//  DOM constructor

  public AdaDeploymentVoTypeTypeImpl(
    oracle.xml.parser.v2.XMLElement node)
  {
    // Wraps an element from an already parsed tree; populateNodeArray is what maps that element's
    // children to slots.
    super(node);
  }

//  accessors for complex types

  public void setDeploymentID(java.lang.String value)
  {
    // printString gives the lexical text stored in the XML. Slot 0 ties this setter to
    // getDeploymentID and to the first entry of the schema array.
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    super.setJaxbElement("deploymentID", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 0);
    return;
  }

  public java.lang.String getDeploymentID()
  {
    java.lang.String  value =null;
    // Reads the text held in slot 0 and returns whatever parseString yields for it; value stays
    // null only if parseString itself gives null.
    String  lexval = super.getJaxbElement("deploymentID", "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setCustomMessage(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    super.setJaxbElement("customMessage", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 1);
    return;
  }

  public java.lang.String getCustomMessage()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("customMessage", "http://www.oracle.com/EnterpriseGridControl/agentpush", 1);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setRecommendation(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    // Same string pattern as deploymentID but at slot 2, so setter, getter and the third
    // populateNodeArray test must keep using 2.
    super.setJaxbElement("recommendation", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 2);
    return;
  }

  public java.lang.String getRecommendation()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("recommendation", "http://www.oracle.com/EnterpriseGridControl/agentpush", 2);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setErrorStream(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    super.setJaxbElement("errorStream", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 3);
    return;
  }

  public java.lang.String getErrorStream()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("errorStream", "http://www.oracle.com/EnterpriseGridControl/agentpush", 3);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setStatus(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    // For example, a parsed child status element is placed at slot 4 by populateNodeArray, and
    // this setter and getStatus read and write that same slot.
    super.setJaxbElement("status", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 4);
    return;
  }

  public java.lang.String getStatus()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("status", "http://www.oracle.com/EnterpriseGridControl/agentpush", 4);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setOutStream(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    super.setJaxbElement("outStream", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 5);
    return;
  }

  public java.lang.String getOutStream()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("outStream", "http://www.oracle.com/EnterpriseGridControl/agentpush", 5);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setReturnCode(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    // The return code is stored and returned as text, and no numeric check is made here, so
    // callers parse it themselves.
    super.setJaxbElement("returnCode", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 6);
    return;
  }

  public java.lang.String getReturnCode()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("returnCode", "http://www.oracle.com/EnterpriseGridControl/agentpush", 6);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setLogLocation(java.lang.String value)
  {
    String  lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);

    super.setJaxbElement("logLocation", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 7);
    return;
  }

  public java.lang.String getLogLocation()
  {
    java.lang.String  value =null;
    String  lexval = super.getJaxbElement("logLocation", "http://www.oracle.com/EnterpriseGridControl/agentpush", 7);
    value = (java.lang.String) oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    return value;
  }

  public void setActions(oracle.sysman.core.agentpush.jaxb.deploystate.ActionsType value)
  {
    // The cast requires value to be a JaxbNode subclass; an ActionsType implemented some other way
    // fails here with ClassCastException. A null value passes the cast unchanged.
    super.setElement("actions", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode) value, 8);
    return;
  }

  public oracle.sysman.core.agentpush.jaxb.deploystate.ActionsType getActions()
  {
    oracle.sysman.core.agentpush.jaxb.deploystate.ActionsType value =null;
    // A new ActionsTypeImpl tied to this node's owner document is built on every call and handed
    // to getElement with slot 8, so no wrapper is cached between calls.
    oracle.sysman.core.agentpush.jaxb.deploystate.ActionsTypeImpl  obj = new oracle.sysman.core.agentpush.jaxb.deploystate.ActionsTypeImpl(getOwnerDocument());
    value = (oracle.sysman.core.agentpush.jaxb.deploystate.ActionsType) super.getElement("actions", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 8);

    return value;
  }

  public void setGenericObjectMap(oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMapType value)
  {
    // As with actions, the value must be a JaxbNode subclass for the cast, and slot 9 must match
    // the last populateNodeArray test.
    super.setElement("genericObjectMap", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode) value, 9);
    return;
  }

  public oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMapType getGenericObjectMap()
  {
    oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMapType value =null;
    // Builds a fresh GenericObjectMapTypeImpl in the owner document on each call as the object
    // passed to getElement for slot 9.
    oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMapTypeImpl  obj = new oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMapTypeImpl(getOwnerDocument());
    value = (oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMapType) super.getElement("genericObjectMap", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 9);

    return value;
  }

//  JAXB methods

  public void populateNodeArray(
    oracle.xml.parser.v2.XMLNode node)
  {
    // Visits only the direct children of node in document order; deeper descendants are left to
    // the nested types' own wrappers.
    oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode) node.getFirstChild();
    int i = 0;
    for (; n != null; n = (oracle.xml.parser.v2.XMLNode) n.getNextSibling(), i++)
    {
      String  name = n.getLocalName();
      String  namespace = n.getNamespaceURI();
      // Under DOM rules, text, comment and similar nodes report a null local name, so they are
      // skipped before any name test.
      if (name == null){
        continue;
      }
      // An unqualified element gets the empty string so equals can be called safely; it then never
      // matches the agentpush namespace and gets no slot.
      if (namespace == null){
        namespace = "";
      }

      // Each child is tested against all ten names in turn without stopping at a match. If an
      // element appears twice, it is passed again with the same index.
      if ((name != null) && name.equals("deploymentID") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(0, n);
      }

      if ((name != null) && name.equals("customMessage") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(1, n);
      }

      if ((name != null) && name.equals("recommendation") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(2, n);
      }

      if ((name != null) && name.equals("errorStream") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(3, n);
      }

      if ((name != null) && name.equals("status") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(4, n);
      }

      if ((name != null) && name.equals("outStream") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(5, n);
      }

      if ((name != null) && name.equals("returnCode") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(6, n);
      }

      if ((name != null) && name.equals("logLocation") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(7, n);
      }

      if ((name != null) && name.equals("actions") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(8, n);
      }

      if ((name != null) && name.equals("genericObjectMap") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(9, n);
      }

    }
    // The base processing runs only after every recognised child has been handed to its slot.
    super.populateNodeArray(node);

    return;
  }

  /**
   * Positions in this array equal the slot indexes: deploymentID is entry 0 and genericObjectMap
   * is entry 9. Keep the order aligned with the accessors when adding or moving a field.
   */
  protected static final Object[] _AdaDeploymentVoTypeType = new Object[] {
    "deploymentID",
    "customMessage",
    "recommendation",
    "errorStream",
    "status",
    "outStream",
    "returnCode",
    "logLocation",
    "actions",
    "genericObjectMap"
  };

  /**
   * Gives the JaxbNode base the shared static list of child names; every instance returns the same
   * array.
   */
  protected Object[] getSchemaObject()
  {
    return _AdaDeploymentVoTypeType;
  }

}
