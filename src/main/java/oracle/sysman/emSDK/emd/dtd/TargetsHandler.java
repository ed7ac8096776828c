/*
 * Reads a target list from a stream with a SAX reader that it borrows from ReaderFactory and
 * always gives back. The parse drives startElement and endElement. A Target element makes a new
 * TargetInstance, which is added to the result at once and becomes the current target. Each
 * Property element inside it is added to that current target. Ending a Target clears the current
 * target, so a Property outside any Target is ignored.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import oracle.sysman.emSDK.xml.ReaderFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a target list (the agent's targets file, as TargetInstance.printXml writes its Target
 * elements): each Target with its TYPE, NAME, DISPLAY_NAME, HOST, EMD_URL and IDENTIFIER, and its
 * Property elements.
 */
public class TargetsHandler extends DefaultHandler
{
  private static final String TARGET_TAG = "Target";
  private static final String PROPERTY_TAG = "Property";

  private final Vector<TargetInstance> m_targets = new Vector<TargetInstance>();
  /**
   * The Target being read; it is null outside a Target element.
   */
  private TargetInstance m_current = null;

  /** The targets of the list, in its order. */
  public static Vector<TargetInstance> parseTargetsFromStream(InputStream in) throws IOException, SAXException
  {
    TargetsHandler handler = new TargetsHandler();
    ReaderFactory rdrFactory = ReaderFactory.instance();
    XMLReader rdr = rdrFactory.getReader();
    try
    {
      rdr.setContentHandler(handler);
      rdr.parse(new InputSource(in));
    }
    finally
    {
      // Runs even when the parse throws, so the reader always goes back to the factory.
      rdrFactory.returnReader(rdr);
    }
    return handler.m_targets;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
  {
    // A reader that is not namespace-aware may give an empty local name, so the qualified name is
    // used then.
    String tag = (localName == null || localName.length() == 0) ? qName : localName;
    if (TARGET_TAG.equals(tag))
    {
      String type = atts.getValue("TYPE");
      String name = atts.getValue("NAME");
      if (type == null || name == null)
        throw new SAXException("a Target needs a TYPE and a NAME");
      m_current = new TargetInstance(type, name, atts.getValue("DISPLAY_NAME"), atts.getValue("HOST"),
                                     atts.getValue("EMD_URL"), atts.getValue("IDENTIFIER"));
      // Added when its start tag is read, so a target with no Property elements is still listed.
      m_targets.add(m_current);
    }
    else if (PROPERTY_TAG.equals(tag) && m_current != null)
    {
      TargetProperty prop = new TargetProperty();
      // Throws when NAME is missing or empty, which ends the whole parse.
      prop.init(atts);
      m_current.addProperty(prop);
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName)
  {
    String tag = (localName == null || localName.length() == 0) ? qName : localName;
    if (TARGET_TAG.equals(tag))
      m_current = null;
  }
}
