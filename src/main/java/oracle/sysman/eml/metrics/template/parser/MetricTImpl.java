/*
 * Binds a MetricT element in the monitoring-template namespace to a DOM-backed JaxbNode, keeping
 * its NAME as an unqualified attribute and its Property children as a list in slot 0. When an
 * existing element is wrapped, populateNodeArray walks its children and files each Property
 * element into slot 0, then hands over to the base class. createJaxbNode turns such a child into a
 * PropertyTImpl. getProperty reads the same slot 0, whose number matches the index of _Property in
 * the schema array.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * This class contains Jaxb implementation for MetricT interface
 */
public class MetricTImpl
  extends JaxbNode
    implements MetricT
{

  public MetricTImpl(XMLDocument ownerDoc)
  {
    super("MetricT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  public MetricTImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public MetricTImpl(XMLElement node)
  {
    super(node);
  }

  public void setNAME(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("NAME", "", lexval);
  }


  public String getNAME()
  {
    String lexval = super.getJaxbAttr("NAME", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public List getProperty()
  {
    return super.getList("Property", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {

    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();

    if (namespace == null)
      namespace = "";
    // Only Property in the template namespace maps to a wrapper; any other child yields null here
    // rather than falling back to JaxbNode's createJaxbNode.
    if ((name.equals("Property")) && (namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")))
    {
      PropertyTImpl obj = new PropertyTImpl((XMLElement)node);
      return obj;

    }

    return null;
  }

  public void populateNodeArray(XMLNode node)
  {

    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;

    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      if (name == null)
      {
        n = (XMLNode)(n.getNextSibling());
        i++;
        continue;
      }

      if (namespace == null)
        namespace = "";
      if (name != null && name.equals("Property") && (namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")))
        super.setNodeVectorValue("Property", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 0, n);

      n = (XMLNode)(n.getNextSibling());
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * Index 0 of _MetricT is the Property list, the same slot number that getProperty and
   * populateNodeArray use.
   */
  static final Object _Property [] = new Object[] {
  };

  static final Object _MetricT [] = new Object[] {
    _Property, 
  };

  protected Object[] getSchemaObject()
  {
    return _MetricT;
  }
}
