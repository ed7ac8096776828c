/*
 * Binds one KeyValueT element of the monitoring template namespace to typed Java accessors on top
 * of a JaxbNode. Scalar settings live as unqualified attributes: integers go through
 * printInteger/parseInteger as BigInteger, and strings go through printString/parseString. Child
 * content is addressed by slot number: 0 for Message, 1 for ClearMessage, 2 for the KeyCondition
 * list and 3 for the ParamValue list, which is the same order as the _KeyValueT schema array.
 * populateNodeArray fills those slots from a parsed element, and createJaxbNode builds typed
 * wrappers for the two list element kinds.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.math.BigInteger;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class KeyValueTImpl extends JaxbNode implements KeyValueT
{

  /**
   * Creates a new KeyValueT element in the template namespace, belonging to ownerDoc.
   */
  public KeyValueTImpl(XMLDocument ownerDoc)
  {
    super("KeyValueT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  /**
   * Same as above, but the caller chooses the element name and namespace.
   */
  public KeyValueTImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Wraps an element that already exists in a parsed document.
   */
  public KeyValueTImpl(XMLElement node)
  {
    super(node);
  }

  public void setNumOccurrences(BigInteger value)
  {
    // The BigInteger is written as its lexical integer text, so 3 becomes "3". It is stored as an
    // attribute with an empty namespace.
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("num_occurrences", "", lexval);
  }

  public BigInteger getNumOccurrences()
  {
    String lexval = super.getJaxbAttr("num_occurrences", "");
    // Reads the attribute text back and parses it, so "3" yields BigInteger 3.
    return (BigInteger) JaxbDatatypeConverter.parseInteger(lexval);
  }

  public void setConditionOperator(BigInteger value)
  {
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("condition_operator", "", lexval);
  }

  public BigInteger getConditionOperator()
  {
    String lexval = super.getJaxbAttr("condition_operator", "");
    return (BigInteger) JaxbDatatypeConverter.parseInteger(lexval);
  }

  public void setImportance(BigInteger value)
  {
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("importance", "", lexval);
  }

  public BigInteger getImportance()
  {
    String lexval = super.getJaxbAttr("importance", "");
    return (BigInteger) JaxbDatatypeConverter.parseInteger(lexval);
  }

  public void setWarnActionName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("warn_action_name", "", lexval);
  }

  public String getWarnActionName()
  {
    String lexval = super.getJaxbAttr("warn_action_name", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setAgentFixit(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("agent_fixit", "", lexval);
  }

  public String getAgentFixit()
  {
    String lexval = super.getJaxbAttr("agent_fixit", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setCritActionName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("crit_action_name", "", lexval);
  }

  public String getCritActionName()
  {
    String lexval = super.getJaxbAttr("crit_action_name", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setSimultaneousActions(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("simultaneous_actions", "", lexval);
  }

  public String getSimultaneousActions()
  {
    String lexval = super.getJaxbAttr("simultaneous_actions", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setIsException(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("is_exception", "", lexval);
  }

  public String getIsException()
  {
    String lexval = super.getJaxbAttr("is_exception", "");
    String value = (String) JaxbDatatypeConverter.parseString(lexval);
    // When parsing yields null, the text "false" is returned instead, so this getter never returns
    // null.
    return value == null ? "false" : value;
  }

  public void setInfoActionName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("info_action_name", "", lexval);
  }

  public String getInfoActionName()
  {
    String lexval = super.getJaxbAttr("info_action_name", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setIsPush(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("is_push", "", lexval);
  }

  public String getIsPush()
  {
    String lexval = super.getJaxbAttr("is_push", "");
    String value = (String) JaxbDatatypeConverter.parseString(lexval);
    // Same null-to-"false" rule as getIsException.
    return value == null ? "false" : value;
  }

  /**
   * value must be a JaxbNode such as MessageTImpl, or the cast throws ClassCastException. Slot 0
   * is the Message position in _KeyValueT.
   */
  public void setMessage(MessageT value)
  {
    super.setElement(
      "Message",
      "http://www.oracle.com/DataCenter/MonitoringTemp",
      (JaxbNode) value,
      0);
  }

  public MessageT getMessage()
  {
    // A fresh MessageTImpl on this node's owner document is handed to getElement with slot 0. This
    // is the slot populateNodeArray fills when it meets a Message child.
    MessageTImpl obj = new MessageTImpl(this.getOwnerDocument());
    return (MessageT) super.getElement(
      "Message",
      "http://www.oracle.com/DataCenter/MonitoringTemp",
      (JaxbNode) obj,
      0);
  }

  public void setClearMessage(MessageT value)
  {
    // Slot 1 holds ClearMessage, matching populateNodeArray and the schema array.
    super.setElement(
      "ClearMessage",
      "http://www.oracle.com/DataCenter/MonitoringTemp",
      (JaxbNode) value,
      1);
  }

  public MessageT getClearMessage()
  {
    MessageTImpl obj = new MessageTImpl(this.getOwnerDocument());
    return (MessageT) super.getElement(
      "ClearMessage",
      "http://www.oracle.com/DataCenter/MonitoringTemp",
      (JaxbNode) obj,
      1);
  }

  public List getKeyCondition()
  {
    // Passes this object together with slot 2. This object's createJaxbNode turns KeyCondition
    // elements into KeyConditionTImpl.
    return super.getList("KeyCondition", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 2);
  }

  public List getParamValue()
  {
    // Slot 3 pairs with createJaxbNode's ParamValue branch, which produces ParamValueTImpl.
    return super.getList("ParamValue", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 3);
  }

  /**
   * Factory for list entries: it maps a child element to its typed wrapper by local name and
   * namespace. Any other name, including Message and ClearMessage, gives null.
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // DOM reports a null namespace URI for nodes without one. Mapping it to "" keeps the equals
    // calls below from failing on null.
    if (namespace == null)
    {
      namespace = "";
    }
    // Both name and namespace must match, so a KeyCondition element in another namespace falls
    // through to null.
    if (name.equals("KeyCondition") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
    {
      KeyConditionTImpl obj = new KeyConditionTImpl((XMLElement) node);
      return obj;
    }
    if (name.equals("ParamValue") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
    {
      ParamValueTImpl obj = new ParamValueTImpl((XMLElement) node);
      return obj;
    }
    return null;
  }

  /**
   * Scans the direct children once, in document order, and hands each template element to its
   * slot. For example, <Message/><KeyCondition/><KeyCondition/> sets slot 0 and passes both
   * KeyCondition nodes to setNodeVectorValue for slot 2.
   */
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Under DOM rules, nodes without a local name (text and comment nodes) are stepped over
      // before any matching.
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null)
        namespace = "";
      // These checks are independent ifs, but a node can match at most one of them because the
      // four names differ.
      if (name != null && name.equals("Message") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
        super.setNodeArrayValue(0, n);
      if (name != null && name.equals("ClearMessage") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
        super.setNodeArrayValue(1, n);
      if (name != null && name.equals("KeyCondition") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
        super.setNodeVectorValue("KeyCondition", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 2, n);
      if (name != null && name.equals("ParamValue") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
        super.setNodeVectorValue("ParamValue", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 3, n);
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    // Base-class population runs last, after every child has been checked.
    super.populateNodeArray(node);
  }

  /**
   * Returns the shared static schema array itself, not a copy.
   */
  protected Object[] getSchemaObject()
  {
    return _KeyValueT;
  }

  /**
   * These empty arrays sit at list positions 2 and 3 of _KeyValueT, while plain strings mark the
   * single-element positions.
   */
  static final Object _KeyCondition[] = new Object[0];

  static final Object _ParamValue[] = new Object[0];

  static final Object _KeyValueT[] =
    { "Message", "ClearMessage", _KeyCondition, _ParamValue };
}
