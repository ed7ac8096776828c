/*
 * Stand-in for the XML toolkit's DOM CDATA section (the maker's XML parser, not served).
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CDATASectionImpl;

public class XMLCDATA extends CDATASectionImpl implements XMLNode
{
  public XMLCDATA(XMLDocument ownerDoc, String data)
  {
    super(ownerDoc, data);
  }

  public String getText()
  {
    return getData();
  }
}
