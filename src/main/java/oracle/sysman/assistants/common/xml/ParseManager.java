package oracle.sysman.assistants.common.xml;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Sends SAX events to the handler registered for the outermost matching element and gathers each
 * handler's result.
 */
public class ParseManager extends DefaultHandler
{
  private Hashtable rules = new Hashtable();
  /**
   * The handler for the element currently open; null means events are ignored until a registered
   * element starts.
   */
  public  BaseElementHandler handler = null;
  private Vector attributeList = new Vector();
  private int depth = 0;

  /**
   * <code>setElementHandler</code>
   *
   *
   * @param name
   * @param handler
   */
  public void setElementHandler(String name, BaseElementHandler handler)
  {
    // Keys are qualified names; registering the same name again replaces the previous handler.
    this.rules.put(name, handler);
  }

  /**
   * <code>startElement</code>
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
   * @param atts The attributes attached to the element. If
   *             there are no attributes, it shall be an
   *             empty Attributes object.
   * @exception SAXException if an error occurs
   */
  public void startElement (final String uri,
                            final String localName,
                            final String qName,
                            final Attributes atts)
                            throws SAXException
  {
    // A handler is picked only when none is active, so a registered name nested inside an active
    // element does not switch handlers.
    if(handler == null)
      handler = (BaseElementHandler )rules.get(qName);
    if(handler != null)
    {
      depth++;
      handler.startElement(uri, localName, qName, atts);
    }
  }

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
  public void endElement (final String uri,
                          final String localName,
                          final String qName)
                          throws SAXException
  {
    // Closing the element that started the active handler ends that handler.
    if(handler != null && --depth == 0)
    {
      attributeList.addElement(handler.getAttributes());
      handler.endElement(uri, localName, qName);
      // Cleared after delivering endElement, so the check below does not deliver it a second time.
      handler = null;
    }
    if (handler != null)
    {
      handler.endElement(uri, localName, qName);
    }
  }

  /**
   * <code>characters</code>
   *
   * @param ch - the value
   * @param start - starting postion
   * @param length - the length
   * @exception SAXException if an error occurs
   */
  public void characters(final char[] ch, final int start, final int length)
  throws SAXException
  {
    if (handler != null)
    {
      handler.characters(ch, start, length);
    }
  }

  /**
   * One entry per finished registered element, in document order; the live list is returned, not a
   * copy.
   */
  public Vector getAttributeList()
  {
    return attributeList;
  }
}
