/*
 * Stand-in for the XML toolkit's DOM node type (the maker's XML parser, not served).
 * Every node that XMLDocument creates is an XMLNode; the DOM work is done by the served
 * Xerces DOM. Holds only the members its callers use.
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Node;

public interface XMLNode extends Node
{
  /** The text this node holds: its character data, or for an element the text of its content. */
  String getText();
}
