package oracle.sysman.emSDK.emd.dtd;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A metric of a target type's metadata: its NAME, its Display, its TableDescriptor and the ValidIf conditions under which it
 * applies to a target; with none it applies to every target of the type.
 * &lt;Metric NAME="Response"&gt;&lt;ValidIf&gt;...&lt;/ValidIf&gt;&lt;/Metric&gt;
 */
public class Metric implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "Metric";
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  static
  {
    CHILD_TYPES.put(ValidIf.TAG, ValidIf.class.getName());
    CHILD_TYPES.put(Display.TAG, Display.class.getName());
    CHILD_TYPES.put(TableDescriptor.TAG, TableDescriptor.class.getName());
  }

  private String m_metricId;
  private final Vector<ValidIf> m_validIfs = new Vector<ValidIf>();
  private Display m_display;
  private TableDescriptor m_tblDesc;

  public String getMetricId()
  {
    return m_metricId;
  }

  public TableDescriptor getTblDesc()
  {
    return m_tblDesc;
  }

  public void setTblDesc(TableDescriptor tblDesc)
  {
    m_tblDesc = tblDesc;
  }

  /** The metric's columns, or null when it has no table. */
  public Vector<ColumnDescriptor> getColDescsVector()
  {
    return m_tblDesc == null ? null : m_tblDesc.getColDescs();
  }

  public void setDisplay(Display display)
  {
    m_display = display;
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

  public Vector<ValidIf> getValidIfs()
  {
    return m_validIfs;
  }

  /** Whether the metric applies to the target: it has no ValidIf, or the target meets one. */
  public boolean isValidFor(TargetInstance target)
  {
    if (m_validIfs.isEmpty())
      return true;
    for (ValidIf validIf : m_validIfs)
    {
      if (validIf.isMetBy(target))
        return true;
    }
    return false;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_metricId = atts.getValue("NAME");
    if (m_metricId == null || m_metricId.length() == 0)
      throw new SAXException("a " + TAG + " needs a NAME");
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
    if (child instanceof Display)
      m_display = (Display) child;
    else if (child instanceof TableDescriptor)
      m_tblDesc = (TableDescriptor) child;
    else
      m_validIfs.add((ValidIf) child);
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("NAME", m_metricId);
    xml.println(">");
    if (m_display != null)
      m_display.printXml(xml);
    if (m_tblDesc != null)
      m_tblDesc.printXml(xml);
    for (ValidIf validIf : m_validIfs)
      validIf.printXml(xml);
    xml.endTag(TAG);
  }
}
