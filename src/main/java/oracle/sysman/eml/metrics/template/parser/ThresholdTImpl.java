/*
 * Wraps one threshold element of a monitoring template so its attributes and KeyValue children can
 * be read and written as Java values. Every attribute goes through a pair of private helpers that
 * store it as a plain string with no namespace. The KeyValue children live in node slot 0.
 * populateNodeArray fills that slot from the parsed element, getKeyValue reads it back, and
 * createJaxbNode turns each matching child into a KeyValueTImpl.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binding of a template's Threshold element: the attributes is_enabled, coll_name, metric_column,
 * add_or_delete and metric_name, and its KeyValue children.
 */
public class ThresholdTImpl extends JaxbNode implements ThresholdT
{
  /**
   * Used both to name a new element and to recognise KeyValue children; a KeyValue child in any
   * other namespace is neither listed nor wrapped.
   */
  private static final String NS = "http://www.oracle.com/DataCenter/MonitoringTemp";

  public ThresholdTImpl(XMLDocument ownerDoc)
  {
    // Creates a fresh ThresholdT element in the template namespace, owned by the given document;
    // the other constructor instead wraps an element that was already parsed.
    super("ThresholdT", NS, ownerDoc);
  }

  public ThresholdTImpl(XMLElement node)
  {
    super(node);
  }

  private void setAttr(String attr, String value)
  {
    // The empty namespace argument makes every attribute unqualified, and getAttr reads it back
    // under the same empty namespace.
    super.setJaxbAttr(attr, "", JaxbDatatypeConverter.printString(value));
  }

  private String getAttr(String attr)
  {
    return JaxbDatatypeConverter.parseString(super.getJaxbAttr(attr, ""));
  }

  public void setIsEnabled(String value) { setAttr("is_enabled", value); }

  public String getIsEnabled() { return getAttr("is_enabled"); }

  public void setCollName(String value) { setAttr("coll_name", value); }

  public String getCollName() { return getAttr("coll_name"); }

  public void setMetricColumn(String value) { setAttr("metric_column", value); }

  public String getMetricColumn() { return getAttr("metric_column"); }

  public void setAddOrDelete(String value) { setAttr("add_or_delete", value); }

  public String getAddOrDelete() { return getAttr("add_or_delete"); }

  public void setMetricName(String value) { setAttr("metric_name", value); }

  public String getMetricName() { return getAttr("metric_name"); }

  public List getKeyValue()
  {
    // Slot 0 here must stay the same slot that populateNodeArray fills.
    return super.getList("KeyValue", NS, this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String namespace = node.getNamespaceURI();
    // Both the local name and the namespace must match; for any other child this returns null and
    // no binding is created.
    if ("KeyValue".equals(node.getLocalName()) && NS.equals(namespace))
      return new KeyValueTImpl((XMLElement)node);
    return null;
  }

  /**
   * Puts the KeyValue children in slot 0 before the superclass reads the node.
   */
  public void populateNodeArray(XMLNode node)
  {
    for (XMLNode n = (XMLNode)node.getFirstChild(); n != null; n = (XMLNode)n.getNextSibling())
    {
      if ("KeyValue".equals(n.getLocalName()) && NS.equals(n.getNamespaceURI()))
        super.setNodeVectorValue("KeyValue", NS, this, 0, n);
    }
    super.populateNodeArray(node);
  }

  static final Object[] _KeyValue = new Object[] { };

  /**
   * The schema object holds a single entry, the KeyValue descriptor, at position 0, which lines up
   * with the slot used for the KeyValue children.
   */
  static final Object[] _ThresholdT = new Object[] { _KeyValue };

  protected Object[] getSchemaObject()
  {
    return _ThresholdT;
  }
}
