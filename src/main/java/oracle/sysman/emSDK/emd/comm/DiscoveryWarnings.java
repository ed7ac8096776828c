package oracle.sysman.emSDK.emd.comm;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.xml.XmlParseable2;

import org.xml.sax.Attributes;

/**
 * The warnings of a discovery's output, read from its Targets document:
 * &lt;DiscoveryWarning DISCOVERY_SCRIPT="script"&gt;text&lt;/DiscoveryWarning&gt;, each a
 * DiscoveryWarning of the script's name and the text.
 */
public class DiscoveryWarnings implements XmlParseable2
{
  public static final String TAG = "DiscoveryWarning";
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  static
  {
    CHILD_TYPES.put(TAG, Warning.class.getName());
  }

  private final Vector<DiscoveryWarning> m_warnings = new Vector<DiscoveryWarning>();

  /** The warnings read, in the document's order. */
  public Vector<DiscoveryWarning> getDiscWarns()
  {
    return m_warnings;
  }

  public void init(Attributes atts)
  {
  }

  public String getTagName()
  {
    return "Targets";
  }

  public Map childTypes()
  {
    return CHILD_TYPES;
  }

  public void addSubElement(XmlParseable2 child)
  {
    Warning warning = (Warning) child;
    m_warnings.add(new DiscoveryWarning(warning.m_script, warning.m_text.toString().trim()));
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  /** One DiscoveryWarning element as it is read. */
  public static class Warning implements XmlParseable2
  {
    private String m_script;
    private final StringBuilder m_text = new StringBuilder();

    public void init(Attributes atts)
    {
      m_script = atts.getValue("DISCOVERY_SCRIPT");
    }

    public String getTagName()
    {
      return TAG;
    }

    public Map childTypes()
    {
      return null;
    }

    public void addSubElement(XmlParseable2 child)
    {
    }

    public void characters(char[] ch, int start, int length)
    {
      m_text.append(ch, start, length);
    }
  }
}
