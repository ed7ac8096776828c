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
 * The metadata of a target type, as the agent's metadata file holds it: the type (TYPE), its
 * version (META_VER), its Display, its metrics and the associations it declares.
 * &lt;TargetMetadata TYPE="host" META_VER="1.0"&gt;&lt;Metric NAME="Response"/&gt;&lt;/TargetMetadata&gt;
 */
public class TargetMetadata implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "TargetMetadata";
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  static
  {
    CHILD_TYPES.put(Metric.TAG, Metric.class.getName());
    CHILD_TYPES.put(AssocTarget.TAG, AssocTarget.class.getName());
    CHILD_TYPES.put(Display.TAG, Display.class.getName());
    CHILD_TYPES.put(DynamicProperties.TAG, DynamicProperties.class.getName());
    CHILD_TYPES.put(MetricClass.TAG, MetricClass.class.getName());
    CHILD_TYPES.put(InstanceProperty.TAG, InstanceProperty.class.getName());
  }

  private String m_targetType;
  private String m_metaVer;
  private String m_rscBundlePackage;
  private String m_parentTargetType;
  private Display m_display;
  private final Vector<Metric> m_metrics = new Vector<Metric>();
  private final Vector<AssocTarget> m_assocTargets = new Vector<AssocTarget>();
  private final Vector<DynamicProperties> m_dynPropQueries = new Vector<DynamicProperties>();
  private final Vector<MetricClass> m_metricClasses = new Vector<MetricClass>();
  private final Vector<InstanceProperty> m_instanceProperties = new Vector<InstanceProperty>();

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getMetaVer()
  {
    return m_metaVer;
  }

  /** The package of the resource bundles that hold the type's texts, or null. */
  public String getResourceBundlePackage()
  {
    return m_rscBundlePackage;
  }

  /** The type that this type extends, or null. */
  public String getParentTargetType()
  {
    return m_parentTargetType;
  }

  public String getDisplayLabel()
  {
    return m_display == null ? null : NlsText.contentsOf(m_display.getLabel());
  }

  public String getLabelNLSID()
  {
    return m_display == null ? null : NlsText.nlsIdOf(m_display.getLabel());
  }

  /** The metrics, each a Metric, in the file's order. */
  public Vector getMetrics()
  {
    return m_metrics;
  }

  /** The named metric, or null when the type has none of that name. */
  public Metric getMetric(String name)
  {
    for (Metric metric : m_metrics)
    {
      if (metric.getMetricId().equals(name))
        return metric;
    }
    return null;
  }

  /** The sets of properties that the agent computes by queries. */
  public Vector<DynamicProperties> getDynPropQueries()
  {
    return m_dynPropQueries;
  }

  /** The classes of categories that the type's metrics are sorted in. */
  public Vector<MetricClass> getMetricClass()
  {
    return m_metricClasses;
  }

  /** The properties that each target of the type has. */
  public Vector<InstanceProperty> getInstanceProperties()
  {
    return m_instanceProperties;
  }

  public Vector<AssocTarget> getAssocTargets()
  {
    return m_assocTargets;
  }

  /**
   * The metadata of this type as it applies to the target: the metrics valid for it (see
   * Metric.isValidFor) and all the rest of the type's metadata.
   */
  public TargetMetadata getMetadataForTgt(TargetInstance target)
  {
    TargetMetadata forTarget = new TargetMetadata();
    forTarget.m_targetType = m_targetType;
    forTarget.m_metaVer = m_metaVer;
    forTarget.m_rscBundlePackage = m_rscBundlePackage;
    forTarget.m_parentTargetType = m_parentTargetType;
    forTarget.m_display = m_display;
    forTarget.m_assocTargets.addAll(m_assocTargets);
    forTarget.m_dynPropQueries.addAll(m_dynPropQueries);
    forTarget.m_metricClasses.addAll(m_metricClasses);
    forTarget.m_instanceProperties.addAll(m_instanceProperties);
    for (Metric metric : m_metrics)
    {
      if (metric.isValidFor(target))
        forTarget.m_metrics.add(metric);
    }
    return forTarget;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_targetType = atts.getValue("TYPE");
    if (m_targetType == null || m_targetType.length() == 0)
      throw new SAXException("a " + TAG + " needs a TYPE");
    m_metaVer = atts.getValue("META_VER");
    m_rscBundlePackage = atts.getValue("RESOURCE_BUNDLE_PACKAGE");
    m_parentTargetType = atts.getValue("PARENT_TARGET_TYPE");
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
    if (child instanceof Metric)
      m_metrics.add((Metric) child);
    else if (child instanceof Display)
      m_display = (Display) child;
    else if (child instanceof DynamicProperties)
      m_dynPropQueries.add((DynamicProperties) child);
    else if (child instanceof MetricClass)
      m_metricClasses.add((MetricClass) child);
    else if (child instanceof InstanceProperty)
      m_instanceProperties.add((InstanceProperty) child);
    else
      m_assocTargets.add((AssocTarget) child);
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("TYPE", m_targetType);
    xml.printAttr("META_VER", m_metaVer);
    if (m_rscBundlePackage != null)
      xml.printAttr("RESOURCE_BUNDLE_PACKAGE", m_rscBundlePackage);
    if (m_parentTargetType != null)
      xml.printAttr("PARENT_TARGET_TYPE", m_parentTargetType);
    xml.println(">");
    if (m_display != null)
      m_display.printXml(xml);
    for (Metric metric : m_metrics)
      metric.printXml(xml);
    for (AssocTarget assoc : m_assocTargets)
      assoc.printXml(xml);
    for (DynamicProperties dynProps : m_dynPropQueries)
      dynProps.printXml(xml);
    for (MetricClass metricClass : m_metricClasses)
      metricClass.printXml(xml);
    for (InstanceProperty instanceProperty : m_instanceProperties)
      instanceProperty.printXml(xml);
    xml.endTag(TAG);
  }
}
