package oracle.sysman.emSDK.emd.dtd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A threshold of a metric column in a MetricColl: the COLUMN_NAME, its WARNING and CRITICAL
 * thresholds, the OPERATOR that compares a value with them, the OCCURRENCES needed, the MESSAGE
 * (with its MESSAGE_NLSID), the CLEAR_MESSAGE (with its CLEAR_MESSAGE_NLSID) of its clearing,
 * whether the agent pushes its alerts (PUSH) and keeps no state of them (STATELESS), whether it
 * clears an alert that stands when the collection starts (GENERATE_INIT_CLEAR), the columns
 * whose values an alert carries (ALERT_CONTEXT, separated by commas), and the KeyColumn values of
 * the rows it applies to; with no key column it applies to every row.
 * &lt;Condition COLUMN_NAME="pctUsed" WARNING="80" CRITICAL="95" OPERATOR="0" OCCURRENCES="1"/&gt;
 */
public class Condition implements XmlParseable2, XmlPrintable, Cloneable
{
  public static final String TAG = "Condition";
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  static
  {
    CHILD_TYPES.put(KeyColumn.TAG, KeyColumn.class.getName());
    CHILD_TYPES.put(FixitJob.TAG, FixitJob.class.getName());
  }

  private String m_columnName;
  private String m_warning;
  private String m_critical;
  private int m_operator = 0;
  private int m_occurrence = 1;
  private String m_message;
  private String m_messageNLSID;
  private String m_clearMessage;
  private String m_clearMessageNLSID;
  private boolean m_pushCondition = false;
  private boolean m_stateless = false;
  private boolean m_generateInitClear = false;
  private String[] m_alertContext;
  private Vector<KeyColumn> m_keyColumns = new Vector<KeyColumn>();
  private FixitJob m_fixitJob;

  public String getColumnName()
  {
    return m_columnName;
  }

  public void setColumnName(String columnName)
  {
    m_columnName = columnName;
  }

  public String getWarning()
  {
    return m_warning;
  }

  public String getCritical()
  {
    return m_critical;
  }

  public int getOperator()
  {
    return m_operator;
  }

  public int getOccurrence()
  {
    return m_occurrence;
  }

  public String getMessage()
  {
    return m_message;
  }

  public String getMessageNLSID()
  {
    return m_messageNLSID;
  }

  public String getClearMessage()
  {
    return m_clearMessage;
  }

  public String getClearMessageNLSID()
  {
    return m_clearMessageNLSID;
  }

  public boolean isPushCondition()
  {
    return m_pushCondition;
  }

  public boolean isStateless()
  {
    return m_stateless;
  }

  /** The columns whose values an alert of the condition carries; null for none. */
  public String[] getAlertContext()
  {
    return m_alertContext;
  }

  public void setWarning(String warning)
  {
    m_warning = warning;
  }

  public void setCritical(String critical)
  {
    m_critical = critical;
  }

  public void setOperator(int operator)
  {
    m_operator = operator;
  }

  /** The operators by name, at the index of their code. */
  public static final String[] OPERATORS =
    { "GT", "EQ", "LT", "LE", "GE", "CONTAINS", "NE", "MATCH" };

  /** Sets the operator by its name (GT, EQ, LT, LE, GE, CONTAINS, NE or MATCH). */
  public void setOperator(String operator) throws SAXException
  {
    for (int i = 0; i < OPERATORS.length; i++)
      if (OPERATORS[i].equals(operator))
      {
        m_operator = i;
        return;
      }
    throw new SAXException("bad OPERATOR: " + operator);
  }

  public void setOccurrence(int occurrence)
  {
    m_occurrence = occurrence;
  }

  public void setMessage(String message)
  {
    m_message = message;
  }

  /** The job that the agent runs when the threshold is crossed; null for none. */
  public void setFixitJob(FixitJob fixitJob)
  {
    m_fixitJob = fixitJob;
  }

  public FixitJob getFixitJob()
  {
    return m_fixitJob;
  }

  public void setMessageNLSID(String messageNLSID)
  {
    m_messageNLSID = messageNLSID;
  }

  public void setClearMessage(String clearMessage)
  {
    m_clearMessage = clearMessage;
  }

  public void setClearMessageNLSID(String clearMessageNLSID)
  {
    m_clearMessageNLSID = clearMessageNLSID;
  }

  public void setGenerateInitClear(boolean generateInitClear) throws SAXException
  {
    m_generateInitClear = generateInitClear;
  }

  /** The key columns, each a KeyColumn; callers change the vector in place. */
  public Vector<KeyColumn> getKeyColumns()
  {
    return m_keyColumns;
  }

  public void addKeyColumn(KeyColumn keyColumn)
  {
    m_keyColumns.add(keyColumn);
  }

  /** A copy whose key columns can be cleared or added to without changing this condition's. */
  public Object clone() throws CloneNotSupportedException
  {
    Condition copy = (Condition) super.clone();
    copy.m_keyColumns = new Vector<KeyColumn>(m_keyColumns);
    return copy;
  }

  /** The named attribute as an int, or the default when it is absent. */
  static int parseInt(Attributes atts, String name, int dflt) throws SAXException
  {
    String value = atts.getValue(name);
    if (value == null)
      return dflt;
    try
    {
      return Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e)
    {
      throw new SAXException("bad " + name + ": " + value);
    }
  }

  public void init(Attributes atts) throws SAXException
  {
    m_columnName = atts.getValue("COLUMN_NAME");
    if (m_columnName == null || m_columnName.length() == 0)
      throw new SAXException("a " + TAG + " needs a COLUMN_NAME");
    m_warning = atts.getValue("WARNING");
    m_critical = atts.getValue("CRITICAL");
    m_operator = parseInt(atts, "OPERATOR", 0);
    m_occurrence = parseInt(atts, "OCCURRENCES", 1);
    m_message = atts.getValue("MESSAGE");
    m_messageNLSID = atts.getValue("MESSAGE_NLSID");
    m_clearMessage = atts.getValue("CLEAR_MESSAGE");
    m_clearMessageNLSID = atts.getValue("CLEAR_MESSAGE_NLSID");
    m_pushCondition = "TRUE".equalsIgnoreCase(atts.getValue("PUSH"));
    m_stateless = "TRUE".equalsIgnoreCase(atts.getValue("STATELESS"));
    m_generateInitClear = "TRUE".equalsIgnoreCase(atts.getValue("GENERATE_INIT_CLEAR"));
    String alertContext = atts.getValue("ALERT_CONTEXT");
    m_alertContext = (alertContext == null) ? null : alertContext.split(",");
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
    if (child instanceof FixitJob)
      m_fixitJob = (FixitJob) child;
    else
      m_keyColumns.add((KeyColumn) child);
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("COLUMN_NAME", m_columnName);
    xml.printAttr("WARNING", m_warning);
    xml.printAttr("CRITICAL", m_critical);
    xml.printAttr("OPERATOR", m_operator);
    xml.printAttr("OCCURRENCES", m_occurrence);
    xml.printAttr("MESSAGE", m_message);
    xml.printAttr("MESSAGE_NLSID", m_messageNLSID);
    xml.printAttr("CLEAR_MESSAGE", m_clearMessage);
    xml.printAttr("CLEAR_MESSAGE_NLSID", m_clearMessageNLSID);
    if (m_pushCondition)
      xml.printAttr("PUSH", "TRUE");
    if (m_stateless)
      xml.printAttr("STATELESS", "TRUE");
    if (m_generateInitClear)
      xml.printAttr("GENERATE_INIT_CLEAR", "TRUE");
    if (m_alertContext != null)
      xml.printAttr("ALERT_CONTEXT", String.join(",", m_alertContext));
    xml.println(">");
    for (KeyColumn keyColumn : m_keyColumns)
      keyColumn.printXml(xml);
    if (m_fixitJob != null)
      m_fixitJob.printXml(xml);
    xml.endTag(TAG);
  }
}
