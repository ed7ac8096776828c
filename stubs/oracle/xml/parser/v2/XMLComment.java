/*
 * Stand-in for the XML toolkit's DOM comment node (the maker's XML parser, not served).
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CommentImpl;

public class XMLComment extends CommentImpl implements XMLNode
{
  public XMLComment(XMLDocument ownerDoc, String data)
  {
    super(ownerDoc, data);
  }

  public String getText()
  {
    return getData();
  }
}
