/*
 * Stand-in for the XML toolkit's DOM element (the maker's XML parser, not served): a
 * namespace-aware element of the served Xerces DOM.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.ElementNSImpl;

public class XMLElement extends ElementNSImpl implements XMLNode
{
  public XMLElement()
  {
  }

  public XMLElement(XMLDocument ownerDoc, String namespace, String qualifiedName)
  {
    super(ownerDoc, namespace, qualifiedName);
  }

  public XMLDocument getOwnerDocument()
  {
    return (XMLDocument) super.getOwnerDocument();
  }

  public String getText()
  {
    return getTextContent();
  }
}
