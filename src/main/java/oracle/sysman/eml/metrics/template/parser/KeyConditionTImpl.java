package oracle.sysman.eml.metrics.template.parser;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binding with attributes only. The Java names map to the snake_case attribute names has_wildcard,
 * key_value and key_column_name.
 */
public class KeyConditionTImpl extends JaxbNode implements KeyConditionT
{

  /**
   * Constructor
   */
  public KeyConditionTImpl(XMLDocument ownerDoc) {
    super("KeyConditionT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  /**
   * Constructor
   */
  public KeyConditionTImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  /**
   * Constructor
   */
  public KeyConditionTImpl(XMLElement node) {
    super(node);
  }

  /**
   * sets the value of has_wildcard as String value.
   */
  public void setHasWildcard(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("has_wildcard", "", lexval);
  }

  /**
   * gets the value of has_wildcard is string value
   */
  public String getHasWildcard() {
    String lexval;
    String value;
    lexval = super.getJaxbAttr("has_wildcard", "");
    value = JaxbDatatypeConverter.parseString(lexval);
    // A missing has_wildcard reads as "false", so keys are treated as literal by default.
    return (value == null)? "false" : value;
  }

  /**
   * sets the value of keyValue as String value.
   */
  public void setKeyValue(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The attribute name is key_value, not keyValue; the getter must use the same spelling.
    super.setJaxbAttr("key_value", "", lexval);
  }

  /**
   * gets the value of keyValue is string value
   */
  public String getKeyValue() {
    String lexval;
    lexval = super.getJaxbAttr("key_value", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * sets the value of keyColumnName as String value.
   */
  public void setKeyColumnName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("key_column_name", "", lexval);
  }

  /**
   * gets the value of keyColumnName is string value
   */
  public String getKeyColumnName() {
    String lexval;
    lexval = super.getJaxbAttr("key_column_name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * No child elements are defined for this type, so the loop only skips over the siblings.
   */
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    String name, namespace;
    while (n != null) {
      name = n.getLocalName();
      namespace = n.getNamespaceURI();
      if (name == null) {
         n = (XMLNode)n.getNextSibling();
         i++;
         continue;
      }
      if (namespace == null)
        namespace = "";
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * Empty because a key condition has no element children.
   */
  static final Object[] _KeyConditionT =
  {
  };

  protected Object[] getSchemaObject()
  {
    return _KeyConditionT;
  }
}
