package oracle.sysman.emSDK.emd.dtd;

import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A schedule on chosen days, numbered from 1 in its DAYS attribute ("1,3,5"); getSchedule holds
 * a flag for each day, from index 0. The base of WeekSchedule and MonthSchedule.
 */
public abstract class DaySchedule implements Scheduleable
{
  private final boolean[] m_days;

  DaySchedule(int numDays)
  {
    m_days = new boolean[numDays];
  }

  /** The flag of each day, from index 0; callers set days in place. */
  public boolean[] getSchedule()
  {
    return m_days;
  }

  public void init(Attributes atts) throws SAXException
  {
    String days = atts.getValue("DAYS");
    if (days == null || days.trim().length() == 0)
      return;
    for (String day : days.split(","))
    {
      int index;
      try
      {
        index = Integer.parseInt(day.trim()) - 1;
      }
      catch (NumberFormatException e)
      {
        index = -1;
      }
      if (index < 0 || index >= m_days.length)
        throw new SAXException("bad day in DAYS of " + getTagName() + ": " + day);
      m_days[index] = true;
    }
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

  /** Writes the attributes after DAYS; none here. */
  void printMoreAttrs(XmlPrintWriter xml)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    StringBuilder days = new StringBuilder();
    for (int i = 0; i < m_days.length; i++)
    {
      if (m_days[i])
        days.append(days.length() == 0 ? "" : ",").append(i + 1);
    }
    xml.print("<" + getTagName());
    xml.printAttr("DAYS", days.toString());
    printMoreAttrs(xml);
    xml.println("/>");
  }
}
