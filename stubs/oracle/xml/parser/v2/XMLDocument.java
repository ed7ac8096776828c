/*
 * Stand-in for the XML toolkit's DOM document (the maker's XML parser, not served): a
 * served Xerces DOM document whose elements, text, CDATA and comments are XMLNodes, so
 * that a parsed or built tree can be walked as the toolkit's nodes.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.DocumentImpl;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XMLDocument extends DocumentImpl
{
  public XMLDocument()
  {
  }

  public Element createElementNS(String namespace, String qualifiedName)
  {
    return new XMLElement(this, namespace, qualifiedName);
  }

  public Element createElement(String name)
  {
    return new XMLElement(this, null, name);
  }

  public Text createTextNode(String data)
  {
    return new XMLText(this, data);
  }

  public CDATASection createCDATASection(String data)
  {
    return new XMLCDATA(this, data);
  }

  public Comment createComment(String data)
  {
    return new XMLComment(this, data);
  }
}
