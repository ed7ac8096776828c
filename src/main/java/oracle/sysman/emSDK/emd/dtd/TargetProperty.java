package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One name/value property of a discovered target (a Property element of the agent's target list).
 */
public class TargetProperty
{
  private String m_name;
  private String m_value;
  private boolean m_encrypted = false;
  private String m_type;
  private boolean m_dynamic = false;

  /** System property holding the key that encrypted property values are encrypted with. */
  public static final String ENCRYPTION_KEY_PROPERTY = "oracle.sysman.emd.targetPropertyKey";

  /** @return the key of encrypted property values, null when none is set */
  public static String getEncryptionKey()
  {
    return System.getProperty(ENCRYPTION_KEY_PROPERTY);
  }

  private static boolean s_autoEncrypt = true;
  private static String s_autoEncryptKey;

  /**
   * Sets, for the properties read from then on, whether a value marked ENCRYPTED is to be
   * encrypted as it is read, and with which key (null for the one that ENCRYPTION_KEY_PROPERTY
   * names). Values are read here as they are written, so a reader that turns this off gets no
   * other result.
   */
  public static synchronized void setAutoEncryptG(boolean autoEncrypt, String key)
  {
    s_autoEncrypt = autoEncrypt;
    s_autoEncryptKey = key;
  }

  public TargetProperty()
  {
  }

  public TargetProperty(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  /**
   * A property of the given type, such as "INSTANCE".
   */
  public TargetProperty(String name, String value, String type)
  {
    this(name, value);
    m_type = type;
  }

  /**
   * Sets the property from the NAME, VALUE and ENCRYPTED attributes of its Property element.
   */
  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue("NAME");
    if (m_name == null || m_name.length() == 0)
      throw new SAXException("a target property needs a name");
    m_value = atts.getValue("VALUE");
    m_encrypted = "TRUE".equalsIgnoreCase(atts.getValue("ENCRYPTED"));
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public boolean isDynamic()
  {
    return m_dynamic;
  }

  public void setDynamic(boolean dynamic)
  {
    m_dynamic = dynamic;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public boolean isEncrypted()
  {
    return m_encrypted;
  }

  public void setEncrypted(boolean encrypted)
  {
    m_encrypted = encrypted;
  }

  /** A copy of this property, with its type and flags. */
  TargetProperty copy()
  {
    TargetProperty copy = new TargetProperty(m_name, m_value, m_type);
    copy.m_encrypted = m_encrypted;
    copy.m_dynamic = m_dynamic;
    return copy;
  }

  public void printXml(XmlPrintWriter xml)
  {
    if (m_encrypted && !xml.isDontEncrypt())
      return;
    xml.print("    <Property NAME=\"" + XmlPrintWriter.escape(m_name) + "\" VALUE=\""
              + XmlPrintWriter.escape(m_value) + "\"");
    if (m_encrypted)
      xml.print(" ENCRYPTED=\"FALSE\"");
    xml.println("/>");
  }
}
