/*
 * Stand-in for the XML toolkit's SAX parser (the maker's XML parser, not served), which the
 * code names to XMLReaderFactory: the served Xerces SAX parser.
 */
package oracle.xml.parser.v2;

public class SAXParser extends org.apache.xerces.parsers.SAXParser
{
}
