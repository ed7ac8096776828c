package oracle.sysman.assistants.common.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Callback for one kind of element, fed SAX events by ParseManager while that element is open.
 */
public abstract class BaseElementHandler
{
  /**
   * <code>startElement</code>
   *
   * @param uri The Namespace URI, or the empty string if the
   *            element has no Namespace URI or if Namespace
   *            processing is not being performed.
   * @param localName The local name (without prefix), or the
   *                  empty string if Namespace processing is not
   *                  being performed.
   * @param qName The qualified name (with prefix), or the
   *              empty string if qualified names are not available.
   * @param atts The attributes attached to the element. If
   *             there are no attributes, it shall be an
   *             empty Attributes object.
   *
   *
   * @exception SAXException if an error occurs
   */
  public abstract void startElement (final String uri,
                                     final String localName,
                                     final String qName,
                                     final Attributes atts)
                                     throws SAXException;

  /**
   * <code>endElement</code>
   *
   *
   * @param uri The Namespace URI, or the empty string if the
   *            element has no Namespace URI or if Namespace
   *            processing is not being performed.
   * @param localName The local name (without prefix), or the
   *                  empty string if Namespace processing is not
   *                  being performed.
   * @param qName The qualified name (with prefix), or the
   *              empty string if qualified names are not available.
   * @exception SAXException if an error occurs
   */
  public abstract void endElement (final String uri,
                                   final String localName,
                                   final String qName)
                                   throws SAXException;


  /**
   * <code>characters</code>
   * @param ch - the value
   * @param start - starting postion
   * @param length - the length
   *
   *
   * @exception SAXException if an error occurs
   */
  public abstract void characters(char[] ch, int start, int length)
  throws org.xml.sax.SAXException;


  /**
   * Collected by ParseManager when the handler's root element closes; the default adds null to
   * that list.
   */
  public Object getAttributes()
  {
    return null;
  }
}
