package oracle.sysman.emSDK.svlt;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.nav.LinkUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the console's navigation settings (/WEB-INF/config/consoleConfig.xml) and adds each link
 * they name to the navigation under its parent link:
 * <pre>
 *   &lt;link name="..." text="..." destination="/..." parent="..."/&gt;
 *   &lt;link name="..." bundleClass="..." textKey="..." destination="/..." parent="..." index="n"/&gt;
 * </pre>
 * A link with a bundle class takes its text from that bundle and stands at the given index among
 * its parent's links; the destination is a path under the console servlet.
 */
public class NavCfgHandler extends DefaultHandler
{
  public static final String LINK = "link";

  private final ServletContext m_context;

  public NavCfgHandler(ServletContext context)
  {
    m_context = context;
  }

  public void startElement(String uri, String localName, String qName, Attributes atts)
    throws SAXException
  {
    String element = (localName != null && localName.length() > 0) ? localName : qName;
    if (!LINK.equals(element))
      return;
    String name = atts.getValue("name");
    String parent = atts.getValue("parent");
    String destination = atts.getValue("destination");
    if (name == null || parent == null || destination == null)
      throw new SAXException("A " + LINK + " needs a name, a parent and a destination");
    String bundleClass = atts.getValue("bundleClass");
    if (bundleClass != null)
    {
      String index = atts.getValue("index");
      int i;
      try
      {
        i = (index == null) ? -1 : Integer.parseInt(index);
      }
      catch (NumberFormatException e)
      {
        throw new SAXException("The index of link " + name + " is not a number: " + index);
      }
      LinkUtil.addGlobalLink(m_context, name, bundleClass, atts.getValue("textKey"), destination,
                             parent, i);
    }
    else
      LinkUtil.addSimpleLinkFactory(m_context, name, atts.getValue("text"), destination, parent);
  }
}
