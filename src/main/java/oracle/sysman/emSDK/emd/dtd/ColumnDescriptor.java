package oracle.sysman.emSDK.emd.dtd;

import java.util.Collections;
import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A column of a metric's table: its NAME, the id of its value TYPE, whether it IS_KEY, and
 * whether it is TRANSIENT, that is collected but not stored in the repository, and its Display:
 * &lt;ColumnDescriptor NAME="pctUsed" TYPE="0" IS_KEY="FALSE"/&gt;.
 */
public class ColumnDescriptor implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "ColumnDescriptor";
  private static final Map<String, String> CHILD_TYPES =
    Collections.singletonMap(Display.TAG, Display.class.getName());

  private String m_name;
  private int m_typeId;
  private boolean m_key;
  private boolean m_transient = false;
  private Display m_display;

  public ColumnDescriptor()
  {
  }

  public ColumnDescriptor(String name, int typeId, boolean key)
  {
    m_name = name;
    m_typeId = typeId;
    m_key = key;
  }

  public String getName()
  {
    return m_name;
  }

  public int getTypeId()
  {
    return m_typeId;
  }

  public boolean isKey()
  {
    return m_key;
  }

  public boolean isTransient()
  {
    return m_transient;
  }

  public String getDisplayLabel()
  {
    return m_display == null ? null : NlsText.contentsOf(m_display.getLabel());
  }

  public String getLabelNLSID()
  {
    return m_display == null ? null : NlsText.nlsIdOf(m_display.getLabel());
  }

  public String getDescriptionLabel()
  {
    return m_display == null ? null : NlsText.contentsOf(m_display.getDescription());
  }

  public String getDescriptionNLSID()
  {
    return m_display == null ? null : NlsText.nlsIdOf(m_display.getDescription());
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue("NAME");
    if (m_name == null || m_name.length() == 0)
      throw new SAXException("a " + TAG + " needs a NAME");
    m_typeId = Condition.parseInt(atts, "TYPE", 0);
    m_key = "TRUE".equalsIgnoreCase(atts.getValue("IS_KEY"));
    m_transient = "TRUE".equalsIgnoreCase(atts.getValue("TRANSIENT"));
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
    m_display = (Display) child;
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("NAME", m_name);
    xml.printAttr("TYPE", m_typeId);
    xml.printAttr("IS_KEY", m_key ? "TRUE" : "FALSE");
    if (m_transient)
      xml.printAttr("TRANSIENT", "TRUE");
    if (m_display == null)
    {
      xml.println("/>");
      return;
    }
    xml.println(">");
    m_display.printXml(xml);
    xml.endTag(TAG);
  }
}
