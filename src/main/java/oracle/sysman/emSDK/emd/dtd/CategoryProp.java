package oracle.sysman.emSDK.emd.dtd;

import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A condition of a ValidIf: the target's category property NAME must have one of the CHOICES,
 * separated by commas: &lt;CategoryProp NAME="VersionCategory" CHOICES="11plus"/&gt;.
 */
public class CategoryProp implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "CategoryProp";

  private String m_name;
  private final Vector<String> m_propValues = new Vector<String>();

  public String getName()
  {
    return m_name;
  }

  /** The values the property may have. */
  public Vector<String> getPropValues()
  {
    return m_propValues;
  }

  /** Whether the target's value of the property is one of the choices. */
  public boolean isMetBy(TargetInstance target)
  {
    return m_propValues.contains(target.getProperty(m_name));
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue("NAME");
    if (m_name == null || m_name.length() == 0)
      throw new SAXException("a " + TAG + " needs a NAME");
    String choices = atts.getValue("CHOICES");
    if (choices != null)
      setChoices(choices);
  }

  public void setName(String name)
  {
    m_name = name;
  }

  /** The values, comma separated, as the CHOICES attribute holds them. */
  public String getChoices()
  {
    StringBuilder choices = new StringBuilder();
    for (String value : m_propValues)
      choices.append(choices.length() == 0 ? "" : ",").append(value);
    return choices.toString();
  }

  public void setChoices(String choices)
  {
    m_propValues.clear();
    for (String choice : choices.split(","))
    {
      if (choice.trim().length() > 0)
        m_propValues.add(choice.trim());
    }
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
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("NAME", m_name);
    xml.printAttr("CHOICES", getChoices());
    xml.println("/>");
  }
}
