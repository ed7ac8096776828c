/*
 * Holds one column of a metric's table, read from a ColumnDescriptor element, and writes it back
 * as XML. init takes the element's SAX attributes, childTypes maps each child tag to a class name,
 * and addSubElement receives each built child: a Display or a CategoryValue. printXml writes the
 * same attributes back but leaves out any that are at the default init would give them, so a
 * read-and-print round trip keeps its meaning. The label and description getters read the Display
 * child through NlsText.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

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
  /**
   * Static and shared by all instances; childTypes returns it as is. Only Display and
   * CategoryValue are mapped, and addSubElement relies on that by treating every child that is not
   * a CategoryValue as a Display.
   */
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  static
  {
    CHILD_TYPES.put(Display.TAG, Display.class.getName());
    CHILD_TYPES.put(CategoryValue.TAG, CategoryValue.class.getName());
  }

  private String m_name;
  private int m_typeId;
  private boolean m_key;
  /**
   * init overwrites this; the false start value matters only for objects built by the
   * constructors.
   */
  private boolean m_transient = false;
  private Display m_display;
  /**
   * getCategoryValues hands out this same vector, so callers change it in place. printXml writes
   * its entries in the order they were added.
   */
  private final Vector<CategoryValue> m_categoryValues = new Vector<CategoryValue>();
  // How the column shows and is stored: its unit (UNIT, UNIT_CATEGORY, UNIT_NLSID), short name
  // (SHORT_NAME, SHORT_NAME_NLSID), whether the summary UI shows it (FOR_SUMMARY_UI), its alerts
  // (STATELESS_ALERTS, NON_THRESHOLDED_ALERTS), whether it is shown at all (RENDERABLE, TRUE by
  // default), its repository column (DB_COLUMN_NAME), its kind of text (IS_LONG_TEXT, IS_DATE) and
  // its chart (CHART_TYPE, CHART_DISPLAY_ORDER).
  private String m_unitName;
  private String m_unitCategoryName;
  private String m_unitNlsId;
  private String m_shortName;
  private String m_shortNameNLSID;
  private boolean m_forSummaryUI;
  private boolean m_statelessAlerts;
  private boolean m_nonThresholdedAlerts;
  /**
   * True by default because only an explicit RENDERABLE="FALSE" hides a column, both here and in
   * init.
   */
  private boolean m_renderable = true;
  private String m_dbColumnName;
  private boolean m_longText;
  private boolean m_date;
  private String m_chartType;
  /**
   * 0 means unset: init gives 0 when the attribute is absent, and printXml then leaves it out.
   */
  private int m_chartDisplayOrder;
  private String m_guid;

  public ColumnDescriptor()
  {
  }

  /**
   * Other fields keep their defaults: not transient, renderable, and with no Display, so the label
   * and description getters return null.
   */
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

  public String getUnitName() { return m_unitName; }
  public String getUnitCategoryName() { return m_unitCategoryName; }
  public String getUnitNlsId() { return m_unitNlsId; }
  public String getShortName() { return m_shortName; }
  public String getShortNameNLSID() { return m_shortNameNLSID; }
  public boolean isForSummaryUI() { return m_forSummaryUI; }
  public boolean hasStatelessAlerts() { return m_statelessAlerts; }
  public boolean isNonThresholdedAlerts() { return m_nonThresholdedAlerts; }
  public boolean isRenderable() { return m_renderable; }
  public Vector<CategoryValue> getCategoryValues() { return m_categoryValues; }
  public String getDBColumnName() { return m_dbColumnName; }
  public boolean isLongText() { return m_longText; }
  public boolean isDate() { return m_date; }
  /** The column's metric GUID (GUID), as the repository gives it; null when the metadata has none. */
  public String getGUID() { return m_guid; }
  public String getChartType() { return m_chartType; }
  public int getChartDisplayOrder() { return m_chartDisplayOrder; }

  /**
   * Null when the column has no Display child. Otherwise the label is read through NlsText, as are
   * the three getters below.
   */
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
    // An empty NAME is rejected as well as a missing one.
    if (m_name == null || m_name.length() == 0)
      throw new SAXException("a " + TAG + " needs a NAME");
    // A missing TYPE gives 0, and a non-number throws a SAXException. The value is trimmed first,
    // so TYPE=" 2 " gives 2.
    m_typeId = Condition.parseInt(atts, "TYPE", 0);
    // Only a case-insensitive "TRUE" sets a flag like this one; an absent value or any other text,
    // such as "yes", leaves it false.
    m_key = "TRUE".equalsIgnoreCase(atts.getValue("IS_KEY"));
    m_transient = "TRUE".equalsIgnoreCase(atts.getValue("TRANSIENT"));
    m_unitName = atts.getValue("UNIT");
    m_unitCategoryName = atts.getValue("UNIT_CATEGORY");
    m_unitNlsId = atts.getValue("UNIT_NLSID");
    m_shortName = atts.getValue("SHORT_NAME");
    m_shortNameNLSID = atts.getValue("SHORT_NAME_NLSID");
    m_forSummaryUI = "TRUE".equalsIgnoreCase(atts.getValue("FOR_SUMMARY_UI"));
    m_statelessAlerts = "TRUE".equalsIgnoreCase(atts.getValue("STATELESS_ALERTS"));
    m_nonThresholdedAlerts = "TRUE".equalsIgnoreCase(atts.getValue("NON_THRESHOLDED_ALERTS"));
    // This is the reverse of the other flags: only "FALSE" (in any case) clears it, so an absent
    // RENDERABLE or "no" keeps the column renderable.
    m_renderable = !"FALSE".equalsIgnoreCase(atts.getValue("RENDERABLE"));
    m_dbColumnName = atts.getValue("DB_COLUMN_NAME");
    m_longText = "TRUE".equalsIgnoreCase(atts.getValue("IS_LONG_TEXT"));
    m_date = "TRUE".equalsIgnoreCase(atts.getValue("IS_DATE"));
    m_chartType = atts.getValue("CHART_TYPE");
    m_chartDisplayOrder = Condition.parseInt(atts, "CHART_DISPLAY_ORDER", 0);
    m_guid = atts.getValue("GUID");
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
    // A later Display replaces an earlier one, while category values accumulate.
    if (child instanceof CategoryValue)
      m_categoryValues.add((CategoryValue) child);
    else
      m_display = (Display) child;
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("NAME", m_name);
    // NAME, TYPE and IS_KEY are always written, even for TYPE 0 or a non-key column; the optional
    // attributes below are written only when set.
    xml.printAttr("TYPE", m_typeId);
    xml.printAttr("IS_KEY", m_key ? "TRUE" : "FALSE");
    if (m_transient)
      xml.printAttr("TRANSIENT", "TRUE");
    // Name/value pairs whose null values printAttrs skips. Each flag maps to "TRUE" or null,
    // RENDERABLE to "FALSE" only when the column is hidden, and CHART_DISPLAY_ORDER to null when
    // 0. For example, a renderable column with order 0 prints neither attribute, and init reads
    // that back as renderable with order 0.
    printAttrs(xml, new String[] { "UNIT", m_unitName, "UNIT_CATEGORY", m_unitCategoryName, "UNIT_NLSID", m_unitNlsId,
                                   "SHORT_NAME", m_shortName, "SHORT_NAME_NLSID", m_shortNameNLSID,
                                   "FOR_SUMMARY_UI", m_forSummaryUI ? "TRUE" : null,
                                   "STATELESS_ALERTS", m_statelessAlerts ? "TRUE" : null,
                                   "NON_THRESHOLDED_ALERTS", m_nonThresholdedAlerts ? "TRUE" : null,
                                   "RENDERABLE", m_renderable ? null : "FALSE", "DB_COLUMN_NAME", m_dbColumnName,
                                   "IS_LONG_TEXT", m_longText ? "TRUE" : null, "IS_DATE", m_date ? "TRUE" : null,
                                   "CHART_TYPE", m_chartType,
                                   "CHART_DISPLAY_ORDER", m_chartDisplayOrder == 0 ? null : String.valueOf(m_chartDisplayOrder),
                                   "GUID", m_guid });
    // With no children the element is closed with "/>" and no end tag is written.
    if (m_display == null && m_categoryValues.isEmpty())
    {
      xml.println("/>");
      return;
    }
    xml.println(">");
    // The Display is written before the category values.
    if (m_display != null)
      m_display.printXml(xml);
    for (CategoryValue cv : m_categoryValues)
      cv.printXml(xml);
    xml.endTag(TAG);
  }

  /** Prints the name/value pairs whose value is set. */
  static void printAttrs(XmlPrintWriter xml, String[] namesAndValues)
  {
    // Steps by two over names and values, so the array must have even length; an odd length would
    // index past its end.
    for (int i = 0; i < namesAndValues.length; i += 2)
    {
      if (namesAndValues[i + 1] != null)
        xml.printAttr(namesAndValues[i], namesAndValues[i + 1]);
    }
  }
}
