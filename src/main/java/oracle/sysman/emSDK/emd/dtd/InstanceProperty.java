/*
 * Holds one InstanceProperty element of a target type's metadata. init reads its attributes and
 * rejects a missing or empty NAME. addSubElement keeps the Display child that childTypes allows.
 * printXml writes the element back, with CREDENTIAL and COMPUTED only when true and DEFAULT only
 * when present. The display getters reach through the Display to its Label and return null where
 * either one is absent.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A property that each target of the type has (NAME), as the type's metadata declares it: whether
 * it holds a credential (CREDENTIAL="TRUE"), whether the agent computes it (COMPUTED="TRUE"),
 * its default value (DEFAULT) and its Display.
 * &lt;InstanceProperty NAME="Port" DEFAULT="1521"&gt;&lt;Display&gt;&lt;Label NLSID="port"&gt;Port&lt;/Label&gt;&lt;/Display&gt;&lt;/InstanceProperty&gt;
 */
public class InstanceProperty implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "InstanceProperty";
  /**
   * Filled once by the static block and shared by every instance; Display is the only child tag,
   * mapped to its class name.
   */
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  static
  {
    CHILD_TYPES.put(Display.TAG, Display.class.getName());
  }

  private String m_name;
  private boolean m_credential;
  private boolean m_computed;
  private String m_defaultValue;
  private Display m_display;

  public String getName()
  {
    return m_name;
  }

  public boolean isCredential()
  {
    return m_credential;
  }

  public boolean isComputed()
  {
    return m_computed;
  }

  public String getdefaultValue()
  {
    return m_defaultValue;
  }

  /** The label's text; null without a Display label. */
  public String getDisplayLabel()
  {
    // Both null checks are needed, since a Display without a Label would otherwise throw a
    // NullPointerException here.
    return (m_display == null || m_display.getLabel() == null) ? null : m_display.getLabel().getContents();
  }

  public String getDisplayLabelNLSID()
  {
    return (m_display == null || m_display.getLabel() == null) ? null : m_display.getLabel().getNLSID();
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue("NAME");
    if (m_name == null || m_name.length() == 0)
      throw new SAXException("an " + TAG + " needs a NAME");
    // Only a case-insensitive "TRUE" sets the flag. Calling equalsIgnoreCase on the literal
    // tolerates a missing (null) attribute, which leaves the flag false like any other text.
    m_credential = "TRUE".equalsIgnoreCase(atts.getValue("CREDENTIAL"));
    m_computed = "TRUE".equalsIgnoreCase(atts.getValue("COMPUTED"));
    m_defaultValue = atts.getValue("DEFAULT");
  }

  public String getTagName()
  {
    return TAG;
  }

  public Map childTypes()
  {
    return CHILD_TYPES;
  }

  public void addSubElement(XmlParseable2 child)
  {
    // The cast holds because childTypes offers only Display; a second Display child replaces the
    // first.
    m_display = (Display) child;
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("NAME", m_name);
    if (m_credential)
      xml.printAttr("CREDENTIAL", "TRUE");
    if (m_computed)
      xml.printAttr("COMPUTED", "TRUE");
    if (m_defaultValue != null)
      xml.printAttr("DEFAULT", m_defaultValue);
    xml.println(">");
    if (m_display != null)
      m_display.printXml(xml);
    xml.endTag(TAG);
  }
}
