package oracle.sysman.emSDK.emd.dtd;

import java.io.StringWriter;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMCollectionSchedule;
import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One collection of a target's collection file: its NAME, whether it is CONFIG, DISABLED or
 * REQUIRED by the agent, its CONFIG_VER and UPLOAD_FREQUENCY, the TIMEOUT of a collection in
 * seconds (none when 0), its Schedule and the MetricColl of
 * each metric it collects. With no MetricColl it collects the metric of its own name.
 * &lt;CollectionItem NAME="Response"&gt;&lt;Schedule&gt;...&lt;/Schedule&gt;&lt;/CollectionItem&gt;
 */
public class CollectionItem implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "CollectionItem";
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  static
  {
    CHILD_TYPES.put(Schedule.TAG, Schedule.class.getName());
    CHILD_TYPES.put(MetricColl.TAG, MetricColl.class.getName());
  }

  private String m_targetType;
  private String m_collName;
  private boolean m_config = false;
  private boolean m_disabled = false;
  private boolean m_required = false;
  private boolean m_upload = true;
  private boolean m_noData = false;
  private String m_configVer;
  private String m_uploadFreq;
  private int m_timeout = 0;
  private Schedule m_schedule;
  private final Vector<MetricColl> m_metricColls = new Vector<MetricColl>();

  public CollectionItem()
  {
  }

  public CollectionItem(String targetType, String collName)
  {
    m_targetType = targetType;
    m_collName = collName;
  }

  /** The agent's collection item of that target, with its disabled flag and schedule. */
  public CollectionItem(TMCollectionItem item, String targetType, String targetName)
  {
    this(targetType, item.getCollName());
    m_disabled = item.isDisabled();
    if (item.getSchedule() != null)
      m_schedule = new Schedule(item.getSchedule());
  }

  /** This item as the agent client sends it. */
  public TMCollectionItem toTMCollectionItem()
  {
    TMCollectionItem item = new TMCollectionItem(m_collName);
    item.setDisabled(m_disabled);
    if (m_schedule != null)
      item.setSchedule(new TMCollectionSchedule(m_schedule));
    return item;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /** Sets the type of the target whose TargetCollection this was read in. */
  void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getCollName()
  {
    return m_collName;
  }

  public void setConfig(boolean config)
  {
    m_config = config;
  }

  public void setDisabled(boolean disabled)
  {
    m_disabled = disabled;
  }

  public boolean isRequired()
  {
    return m_required;
  }

  public boolean isDisabled()
  {
    return m_disabled;
  }

  /** Whether the item's values are uploaded to the repository (UPLOAD, TRUE unless "FALSE"). */
  public boolean isUpload()
  {
    return m_upload;
  }

  /** Whether the item collects no data of its own (NO_DATA="TRUE"). */
  public boolean isNoData()
  {
    return m_noData;
  }

  /** Every how many collections the values are uploaded: UPLOAD_FREQUENCY, else 1. */
  public int getUploadFreq()
  {
    return (m_uploadFreq == null) ? 1 : Integer.parseInt(m_uploadFreq.trim());
  }

  /** The seconds that a collection may take; 0 for no limit of its own. */
  public void setTimeout(int timeout)
  {
    m_timeout = timeout;
  }

  public void setConfigVer(String configVer)
  {
    m_configVer = configVer;
  }

  public void setUploadFreq(int uploadFreq)
  {
    setUploadFreq(BigInteger.valueOf(uploadFreq));
  }

  public void setUploadFreq(BigInteger uploadFreq)
  {
    m_uploadFreq = uploadFreq == null ? null : uploadFreq.toString();
  }

  public Schedule getSchedule()
  {
    return m_schedule;
  }

  public void setSchedule(Schedule schedule)
  {
    m_schedule = schedule;
  }

  /** Collects every so many minutes. */
  public void setSchedule(int minutes) throws SAXException
  {
    IntervalSchedule interval = new IntervalSchedule();
    interval.setTimeLength(minutes);
    Schedule schedule = new Schedule();
    schedule.setScheduleable(interval);
    m_schedule = schedule;
  }

  public void addMetricColl(MetricColl metricColl)
  {
    m_metricColls.add(metricColl);
  }

  /** Adds the collection of the metric with its properties and thresholds. */
  public void addMetricColl(String targetType, String collName, String metricName,
                            ItemProperty[] props, Condition[] conditions)
    throws SAXException
  {
    MetricColl coll = new MetricColl(targetType, collName, metricName);
    for (int i = 0; props != null && i < props.length; i++)
      coll.addItemProperty(props[i]);
    for (int i = 0; conditions != null && i < conditions.length; i++)
      coll.addCondition(conditions[i]);
    addMetricColl(coll);
  }

  /** The MetricColl of the named metric, or null. */
  public MetricColl getMetricColl(String metricName)
  {
    for (MetricColl metricColl : m_metricColls)
    {
      if (metricColl.getMetricName().equals(metricName))
        return metricColl;
    }
    return null;
  }

  public void removeMetricColl(String metricName)
  {
    m_metricColls.remove(getMetricColl(metricName));
  }

  public Enumeration<MetricColl> getMetricCollsEn()
  {
    return m_metricColls.elements();
  }

  /** The collection of the metric named as this item, which an item with no MetricColl collects. */
  public MetricColl getDefaultMetricColl()
  {
    return new MetricColl(m_targetType, m_collName, m_collName);
  }

  /** Whether the other item has the same attributes (name, flags, version and upload frequency). */
  public boolean matchAttributes(CollectionItem other)
  {
    return attributesXml().equals(other.attributesXml());
  }

  /** Two items are equal when they print the same XML. */
  public boolean equals(Object other)
  {
    return other instanceof CollectionItem && toXml().equals(((CollectionItem) other).toXml());
  }

  public int hashCode()
  {
    return toXml().hashCode();
  }

  private String toXml()
  {
    StringWriter writer = new StringWriter();
    printXml(new XmlPrintWriter(writer, true));
    return writer.toString();
  }

  private String attributesXml()
  {
    StringWriter writer = new StringWriter();
    printAttrs(new XmlPrintWriter(writer, true));
    return writer.toString();
  }

  public void init(Attributes atts) throws SAXException
  {
    m_collName = atts.getValue("NAME");
    if (m_collName == null || m_collName.length() == 0)
      throw new SAXException("a " + TAG + " needs a NAME");
    m_config = "TRUE".equalsIgnoreCase(atts.getValue("CONFIG"));
    m_disabled = "TRUE".equalsIgnoreCase(atts.getValue("DISABLED"));
    m_required = "TRUE".equalsIgnoreCase(atts.getValue("REQUIRED"));
    m_configVer = atts.getValue("CONFIG_VER");
    m_uploadFreq = atts.getValue("UPLOAD_FREQUENCY");
    m_upload = !"FALSE".equalsIgnoreCase(atts.getValue("UPLOAD"));
    m_noData = "TRUE".equalsIgnoreCase(atts.getValue("NO_DATA"));
    m_timeout = Condition.parseInt(atts, "TIMEOUT", 0);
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
    if (child instanceof Schedule)
      m_schedule = (Schedule) child;
    else
    {
      ((MetricColl) child).setCollection(m_targetType, m_collName);
      m_metricColls.add((MetricColl) child);
    }
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  protected void printAttrs(XmlPrintWriter xml)
  {
    xml.printAttr("NAME", m_collName);
    if (m_config)
      xml.printAttr("CONFIG", "TRUE");
    if (m_disabled)
      xml.printAttr("DISABLED", "TRUE");
    if (m_required)
      xml.printAttr("REQUIRED", "TRUE");
    xml.printAttr("CONFIG_VER", m_configVer);
    xml.printAttr("UPLOAD_FREQUENCY", m_uploadFreq);
    if (!m_upload)
      xml.printAttr("UPLOAD", "FALSE");
    if (m_noData)
      xml.printAttr("NO_DATA", "TRUE");
    if (m_timeout > 0)
      xml.printAttr("TIMEOUT", m_timeout);
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    printAttrs(xml);
    xml.println(">");
    if (m_schedule != null)
      m_schedule.printXml(xml);
    for (MetricColl metricColl : m_metricColls)
      metricColl.printXml(xml);
    xml.endTag(TAG);
  }
}
