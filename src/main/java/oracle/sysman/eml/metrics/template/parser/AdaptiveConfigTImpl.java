/*
 * Exposes one element of the monitoring template namespace as a typed object. Four unqualified
 * attributes are read and written as text through the JAXB datatype converter, and repeated
 * MetricSetting children are gathered as a list in slot 0. That slot number must agree in
 * getMetricSetting, in populateNodeArray and in the position of _MetricSetting inside
 * _AdaptiveConfigT. While the children are walked, populateNodeArray files each MetricSetting into
 * that slot, and createJaxbNode turns such a child into a MetricSettingTImpl.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AdaptiveConfigTImpl extends JaxbNode implements AdaptiveConfigT
{

  /**
   * Constructor
   */
  public AdaptiveConfigTImpl() {
  }

  /**
   * Constructor
   */
  public AdaptiveConfigTImpl(XMLDocument ownerDoc) {
    // Uses "AdaptiveConfigT" as the element name in the template namespace; the other constructors
    // let a caller pick the name or wrap an element that already exists.
    super("AdaptiveConfigT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  /**
   * Constructor
   */
  public AdaptiveConfigTImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  /**
   * Constructor
   */
  public AdaptiveConfigTImpl(XMLElement node) {
    super(node);
  }

  /**
   * sets the value of subinterval as String value.
   */
  public void setSubinterval(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The empty namespace string addresses an attribute with no namespace, and the matching getter
    // uses the same name and namespace pair, so both reach one attribute.
    super.setJaxbAttr("subinterval", "", lexval);
  }

  /**
   * gets the value of subinterval is string value
   */
  public String getSubinterval() {
    String lexval;
    lexval = super.getJaxbAttr("subinterval", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * sets the value of configType as String value.
   */
  public void setConfigType(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("configType", "", lexval);
  }

  /**
   * gets the value of configType is string value
   */
  public String getConfigType() {
    String lexval;
    lexval = super.getJaxbAttr("configType", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * sets the value of interval as int value.
   */
  public void setInterval(int value) {
    String lexval = JaxbDatatypeConverter.printInt(value);
    // The int is stored in its lexical form, so 30 is written as the text "30" and getInterval
    // reads it back with parseInt.
    super.setJaxbAttr("interval", "", lexval);
  }

  /**
   * gets the value of interval is int value
   */
  public int getInterval() {
    String lexval;
    lexval = super.getJaxbAttr("interval", "");
    return JaxbDatatypeConverter.parseInt(lexval);
  }

  /**
   * sets the value of name as String value.
   */
  public void setName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }

  /**
   * gets the value of name is string value
   */
  public String getName() {
    String lexval;
    lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * get children of type MetricSetting
   */
  public List getMetricSetting() {
    // Slot 0 must match the index used in populateNodeArray and the place of _MetricSetting in the
    // schema array.
    return super.getList("MetricSetting", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 0);
  }

  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
      namespace = "";
    // Only a MetricSetting in the template namespace maps to MetricSettingTImpl; a child with the
    // same name in another namespace falls through to the superclass.
    if (name.equals("MetricSetting") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")) {
      MetricSettingTImpl obj = new  MetricSettingTImpl ((XMLElement) node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    String name, namespace;
    while (n != null) {
      name = n.getLocalName();
      namespace = n.getNamespaceURI();
      // Under DOM, nodes that are neither elements nor attributes have a null local name, so such
      // children, text between elements for example, are stepped over before any name test.
      if (name == null) {
         n = (XMLNode)n.getNextSibling();
         i++;
         continue;         
      }
      if (namespace == null)
        namespace = "";
      if (name != null && name.equals("MetricSetting") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
        super.setNodeVectorValue("MetricSetting", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 0, n);
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * Its position, index 0 in _AdaptiveConfigT, is the slot index that the list methods of this
   * class pass.
   */
  protected static final Object[] _MetricSetting =
  {
  };

  protected static final Object[] _AdaptiveConfigT =
  {
    _MetricSetting,
  };

  protected Object[] getSchemaObject()
  {
    // Returns the shared static layout, so every instance reports the same array.
    return _AdaptiveConfigT;
  }
}
