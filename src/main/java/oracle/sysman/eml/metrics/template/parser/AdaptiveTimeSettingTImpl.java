package oracle.sysman.eml.metrics.template.parser;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binding with attributes only. It has no child slots, so its schema array is empty.
 */
public class AdaptiveTimeSettingTImpl extends JaxbNode implements AdaptiveTimeSettingT
{

  /**
   * Constructor
   */
  public AdaptiveTimeSettingTImpl() {
  }

  /**
   * Constructor
   */
  public AdaptiveTimeSettingTImpl(XMLDocument ownerDoc) {
    super("AdaptiveTimeSettingT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  /**
   * Constructor
   */
  public AdaptiveTimeSettingTImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  /**
   * Constructor
   */
  public AdaptiveTimeSettingTImpl(XMLElement node) {
    super(node);
  }

  /**
   * sets the value of startTime as int value.
   */
  public void setStartTime(int value) {
    String lexval = JaxbDatatypeConverter.printInt(value);
    super.setJaxbAttr("startTime", "", lexval);
  }

  /**
   * gets the value of startTime is int value
   */
  public int getStartTime() {
    String lexval;
    lexval = super.getJaxbAttr("startTime", "");
    // Parsed as xsd:int; a value that is absent or malformed is handled by
    // JaxbDatatypeConverter.parseInt, not here.
    return JaxbDatatypeConverter.parseInt(lexval);
  }

  /**
   * sets the value of timezone as String value.
   */
  public void setTimezone(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("timezone", "", lexval);
  }

  /**
   * gets the value of timezone is string value
   */
  public String getTimezone() {
    String lexval;
    lexval = super.getJaxbAttr("timezone", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * sets the value of endTime as int value.
   */
  public void setEndTime(int value) {
    String lexval = JaxbDatatypeConverter.printInt(value);
    super.setJaxbAttr("endTime", "", lexval);
  }

  /**
   * gets the value of endTime is int value
   */
  public int getEndTime() {
    String lexval;
    lexval = super.getJaxbAttr("endTime", "");
    return JaxbDatatypeConverter.parseInt(lexval);
  }

  /**
   * No children are recognised, so this loop only walks the siblings before delegating; all state
   * lives in attributes.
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
   * Empty because this type declares no element children.
   */
  protected static final Object[] _AdaptiveTimeSettingT =
  {
  };

  protected Object[] getSchemaObject()
  {
    return _AdaptiveTimeSettingT;
  }
}
