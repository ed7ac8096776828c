/*
 * Stand-in for the XML toolkit's DOM text node (the maker's XML parser, not served).
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.TextImpl;

public class XMLText extends TextImpl implements XMLNode
{
  public XMLText(XMLDocument ownerDoc, String data)
  {
    super(ownerDoc, data);
  }

  public String getText()
  {
    return getData();
  }
}
