/*
 * Binds a message element. Its text content is the message value, read and written through the
 * base class's string-value calls, and nlsid is an unqualified string attribute. No child elements
 * are tracked, so the schema array is empty.
 */
package oracle.sysman.eml.metrics.template.parser;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MessageTImpl extends JaxbNode implements MessageT
{

  public MessageTImpl(XMLDocument ownerDoc)
  {
    // KeyValueTImpl.getMessage and getClearMessage use this constructor to build the objects they
    // pass for their slots.
    super("MessageT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  public MessageTImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public MessageTImpl(XMLElement node)
  {
    super(node);
  }

  public void setValue(String value)
  {
    super.setJaxbStringValue(value);
  }

  public String getValue()
  {
    return (String) super.getJaxbStringValue();
  }

  public void setNlsid(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("nlsid", "", lexval);
  }

  public String getNlsid()
  {
    String lexval = super.getJaxbAttr("nlsid", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Steps through every child, skipping nodes without a local name, but records none of them. All
   * handling is left to the base populateNodeArray.
   */
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null)
        namespace = "";
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  static final Object _MessageT[];

  /**
   * Returns the shared static empty array itself.
   */
  protected Object[] getSchemaObject()
  {
    return _MessageT;
  }

  static
  {
    _MessageT = new Object[0];
  }
}
