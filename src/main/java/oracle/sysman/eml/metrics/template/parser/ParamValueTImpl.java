/*
 * Backs a named parameter's critical, warning and informational threshold values with a DOM
 * element, storing each as an unqualified string attribute through JaxbDatatypeConverter. Only the
 * name getter substitutes a default, so the three threshold getters can return null. The type has
 * no child elements: populateNodeArray walks the children without recording any and then defers to
 * JaxbNode, and the schema array is empty.
 */
package oracle.sysman.eml.metrics.template.parser;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * This class contains Jaxb implementation for ParamValueT interface
 */
public class ParamValueTImpl
  extends JaxbNode
    implements ParamValueT
{

  public ParamValueTImpl(XMLDocument ownerDoc)
  {
    super("ParamValueT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  public ParamValueTImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public ParamValueTImpl(XMLElement node)
  {
    super(node);
  }

  public void setCritThreshold(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("crit_threshold", "", lexval);
  }


  public String getCritThreshold()
  {
    String lexval = super.getJaxbAttr("crit_threshold", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setWarnThreshold(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("warn_threshold", "", lexval);
  }


  public String getWarnThreshold()
  {
    String lexval = super.getJaxbAttr("warn_threshold", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setInfoThreshold(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("info_threshold", "", lexval);
  }


  public String getInfoThreshold()
  {
    String lexval = super.getJaxbAttr("info_threshold", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }


  public String getName()
  {
    String lexval = super.getJaxbAttr("name", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // A null parsed name comes back as a single space, not as an empty string or null, so callers
    // testing for a missing name must compare against " ".
    return ((value == null) ? " " : value);
  }

  public void populateNodeArray(XMLNode node)
  {

    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;

    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // Nodes without a local name are stepped past; named children are not stored either, since
      // this type defines no slot for them.
      if (name == null)
      {
        n = (XMLNode)(n.getNextSibling());
        i++;
        continue;
      }

      if (namespace == null)
        namespace = "";
      n = (XMLNode)(n.getNextSibling());
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * Empty because no child slots are defined, in line with populateNodeArray recording nothing.
   */
  static final Object _ParamValueT [] = new Object[] {
  };

  protected Object[] getSchemaObject()
  {
    return _ParamValueT;
  }
}
