package oracle.sysman.emSDK.xml;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The content handler of a document read by several handlers: an element whose tag a registered
 * handler claims (in any case) is handed, with all that it holds, to that handler. An element of
 * no claimed tag outside any claimed element is an error.
 */
public class MultiHandler extends DefaultHandler
{
  private final Map<String, HandlerImpl> m_handlers = new LinkedHashMap<String, HandlerImpl>();
  /** The handler of the open claimed element, and the depth of elements open within it. */
  private HandlerImpl m_current = null;
  private int m_depth = 0;

  public void registerHandler(HandlerImpl handler) throws AlreadyRegisteredException
  {
    for (Iterator it = handler.getTags().iterator(); it.hasNext(); )
    {
      String tag = ((String) it.next()).toLowerCase();
      if (m_handlers.containsKey(tag))
        throw new AlreadyRegisteredException("A handler is already registered for tag <" + tag + ">");
    }
    for (Iterator it = handler.getTags().iterator(); it.hasNext(); )
      m_handlers.put(((String) it.next()).toLowerCase(), handler);
  }

  /** The handler of the tag, or null. */
  public HandlerImpl getHandler(String tag)
  {
    return m_handlers.get(tag.toLowerCase());
  }

  /** The objects that all the handlers read, by tag. */
  public Hashtable getParsedObjects()
  {
    Hashtable all = new Hashtable();
    for (HandlerImpl handler : new LinkedHashSet<HandlerImpl>(m_handlers.values()))
      all.putAll(handler.getParsedObjects());
    return all;
  }

  @Override
  public void setDocumentLocator(Locator locator)
  {
    for (HandlerImpl handler : m_handlers.values())
      handler.setDocumentLocator(locator);
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts)
    throws SAXException
  {
    if (m_current == null)
    {
      m_current = getHandler(qName);
      if (m_current == null)
        throw new SAXException("No handler is registered for tag <" + qName + ">");
      m_depth = 0;
    }
    m_depth++;
    m_current.startElement(uri, localName, qName, atts);
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    if (m_current == null)
      return;
    HandlerImpl handler = m_current;
    if (--m_depth == 0)
      m_current = null;
    handler.endElement(uri, localName, qName);
  }

  @Override
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    if (m_current != null)
      m_current.characters(ch, start, length);
  }
}
