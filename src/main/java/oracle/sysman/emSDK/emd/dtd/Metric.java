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

  /** The names of the value types, by their ids (the TYPE of a metric or a column). */
  public static final String[] TYPES = { "NUMBER", "STRING" };
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  static
  {
    CHILD_TYPES.put(ValidIf.TAG, ValidIf.class.getName());
    CHILD_TYPES.put(Display.TAG, Display.class.getName());
    CHILD_TYPES.put(TableDescriptor.TAG, TableDescriptor.class.getName());
    CHILD_TYPES.put(QueryDescriptor.TAG, QueryDescriptor.class.getName());
    CHILD_TYPES.put(PushDescriptor.TAG, PushDescriptor.class.getName());
    CHILD_TYPES.put(ExecutionDescriptor.TAG, ExecutionDescriptor.class.getName());
    CHILD_TYPES.put(CategoryValue.TAG, CategoryValue.class.getName());
  }

  private String m_metricId;
  private final Vector<ValidIf> m_validIfs = new Vector<ValidIf>();
  private Display m_display;
  private TableDescriptor m_tblDesc;
  private final Vector<QueryDescriptor> m_descriptors = new Vector<QueryDescriptor>();
  private final Vector<CategoryValue> m_catValues = new Vector<CategoryValue>();
  // The metric's value type (TYPE) and usage (USAGE_TYPE), its unit (UNIT, UNIT_NLSID) and short name
  // (SHORT_NAME, SHORT_NAME_NLSID), and its flags: collected in the repository (IS_REPOSITORY), keys
  // from several collections (KEYS_FROM_MULT_COLLS), transposed (IS_TRANSPOSED), a test metric
  // (IS_TEST), collected remotely (REMOTE), a configuration metric (CONFIG); and its repository
  // table (TABLE_NAME).
  private int m_typeId;
  private int m_usageTypeId;
  private String m_unitLabel;
  private String m_unitNLSID;
  private String m_shortNameLabel;
  private String m_shortNameNLSID;
  private boolean m_repositoryMetric;
  private boolean m_keyMultColl;
  private boolean m_transposed;
  private boolean m_testMetric;
  private boolean m_supportsRemote;
  private boolean m_config;
  private String m_tableName;

  public String getMetricId()
  {
    return m_metricId;
  }

  public int getTypeId() { return m_typeId; }
  public int getUsageTypeId() { return m_usageTypeId; }
  public String getUnitLabel() { return m_unitLabel; }
  public String getUnitNLSID() { return m_unitNLSID; }
  public String getShortNameLabel() { return m_shortNameLabel; }
  public String getShortNameNLSID() { return m_shortNameNLSID; }
  public boolean isRepositoryMetric() { return m_repositoryMetric; }
  public boolean isKeyMultColl() { return m_keyMultColl; }
  public boolean isTransposed() { return m_transposed; }
  public boolean isTestMetric() { return m_testMetric; }
  public boolean supportsRemote() { return m_supportsRemote; }
  public boolean isConfig() { return m_config; }
  public String getTableName() { return m_tableName; }

  private boolean hasDescriptor(String tag)
  {
    for (QueryDescriptor d : m_descriptors)
    {
      if (d.getTagName().equals(tag))
        return true;
    }
    return false;
  }

  public boolean hasQueryDescriptor() { return hasDescriptor(QueryDescriptor.TAG); }
  public boolean hasPushDescriptor() { return hasDescriptor(PushDescriptor.TAG); }
  public boolean hasExecDescriptor() { return hasDescriptor(ExecutionDescriptor.TAG); }

  /** The metric's query descriptors (not its push or execution descriptors), in their order. */
  public Vector<QueryDescriptor> getQueryDescriptors()
  {
    Vector<QueryDescriptor> ret = new Vector<QueryDescriptor>();
    for (QueryDescriptor d : m_descriptors)
    {
      if (d.getTagName().equals(QueryDescriptor.TAG))
        ret.add(d);
    }
    return ret;
  }

  /** The categories that the metric belongs to. */
  public Vector<CategoryValue> getCatValues()
  {
    return m_catValues;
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

  /** The number of the metric's columns; none when it has no table. */
  public int getColumnNumber()
  {
    Vector<ColumnDescriptor> cols = getColDescsVector();
    return cols == null ? 0 : cols.size();
  }

  /** The position of the named column among the metric's columns, or -1. */
  public int findColumnId(String columnName)
  {
    Vector<ColumnDescriptor> cols = getColDescsVector();
    for (int i = 0; cols != null && i < cols.size(); i++)
    {
      if (cols.get(i).getName().equals(columnName))
        return i;
    }
    return -1;
  }

  /** The name of the metric's first key column, or null when it has none. */
  public String getKeyName()
  {
    Vector<ColumnDescriptor> cols = getColDescsVector();
    for (int i = 0; cols != null && i < cols.size(); i++)
    {
      if (cols.get(i).isKey())
        return cols.get(i).getName();
    }
    return null;
  }

  /** The named column, or null when the metric has none of that name. */
  public ColumnDescriptor findColumnDesc(String columnName)
  {
    int columnId = findColumnId(columnName);
    return columnId < 0 ? null : getColumnDesc(columnId);
  }

  /** The column at that position. */
  public ColumnDescriptor getColumnDesc(int columnId)
  {
    return getColDescsVector().get(columnId);
  }

  public String getColumnName(int columnId)
  {
    return getColumnDesc(columnId).getName();
  }

  /** The positions of the key columns, in column order; none when the metric has no table. */
  public int[] getKeyColumnIds()
  {
    Vector<ColumnDescriptor> cols = getColDescsVector();
    int count = 0;
    for (int i = 0; cols != null && i < cols.size(); i++)
    {
      if (cols.get(i).isKey())
        count++;
    }
    int[] ids = new int[count];
    count = 0;
    for (int i = 0; cols != null && i < cols.size(); i++)
    {
      if (cols.get(i).isKey())
        ids[count++] = i;
    }
    return ids;
  }

  /** The row's values of the key columns of those positions, joined by commas. */
  public String getKeyValue(ValueRow row, int[] keyColumnIds)
  {
    StringBuilder key = new StringBuilder();
    for (int i = 0; i < keyColumnIds.length; i++)
    {
      if (i > 0)
        key.append(',');
      String value = row.getValue(keyColumnIds[i]);
      key.append(value == null ? "" : value);
    }
    return key.toString();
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
    m_typeId = Condition.parseInt(atts, "TYPE", 0);
    m_usageTypeId = Condition.parseInt(atts, "USAGE_TYPE", 0);
    m_unitLabel = atts.getValue("UNIT");
    m_unitNLSID = atts.getValue("UNIT_NLSID");
    m_shortNameLabel = atts.getValue("SHORT_NAME");
    m_shortNameNLSID = atts.getValue("SHORT_NAME_NLSID");
    m_repositoryMetric = "TRUE".equalsIgnoreCase(atts.getValue("IS_REPOSITORY"));
    m_keyMultColl = "TRUE".equalsIgnoreCase(atts.getValue("KEYS_FROM_MULT_COLLS"));
    m_transposed = "TRUE".equalsIgnoreCase(atts.getValue("IS_TRANSPOSED"));
    m_testMetric = "TRUE".equalsIgnoreCase(atts.getValue("IS_TEST"));
    m_supportsRemote = "TRUE".equalsIgnoreCase(atts.getValue("REMOTE"));
    m_config = "TRUE".equalsIgnoreCase(atts.getValue("CONFIG"));
    m_tableName = atts.getValue("TABLE_NAME");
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
    else if (child instanceof QueryDescriptor)
      m_descriptors.add((QueryDescriptor) child);
    else if (child instanceof CategoryValue)
      m_catValues.add((CategoryValue) child);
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
    ColumnDescriptor.printAttrs(xml, new String[] {
      "TYPE", m_typeId == 0 ? null : String.valueOf(m_typeId),
      "USAGE_TYPE", m_usageTypeId == 0 ? null : String.valueOf(m_usageTypeId), "UNIT", m_unitLabel,
      "UNIT_NLSID", m_unitNLSID, "SHORT_NAME", m_shortNameLabel, "SHORT_NAME_NLSID", m_shortNameNLSID,
      "IS_REPOSITORY", m_repositoryMetric ? "TRUE" : null, "KEYS_FROM_MULT_COLLS", m_keyMultColl ? "TRUE" : null,
      "IS_TRANSPOSED", m_transposed ? "TRUE" : null, "IS_TEST", m_testMetric ? "TRUE" : null,
      "REMOTE", m_supportsRemote ? "TRUE" : null, "CONFIG", m_config ? "TRUE" : null, "TABLE_NAME", m_tableName });
    xml.println(">");
    if (m_display != null)
      m_display.printXml(xml);
    if (m_tblDesc != null)
      m_tblDesc.printXml(xml);
    for (QueryDescriptor d : m_descriptors)
      d.printXml(xml);
    for (ValidIf validIf : m_validIfs)
      validIf.printXml(xml);
    for (CategoryValue catValue : m_catValues)
      catValue.printXml(xml);
    xml.endTag(TAG);
  }
}
