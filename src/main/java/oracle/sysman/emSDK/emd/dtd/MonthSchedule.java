package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A schedule on days of the month, 31 from index 0, and on its last day where LAST_DAY is TRUE:
 * &lt;MonthSchedule DAYS="1,15" LAST_DAY="TRUE"/&gt;.
 */
public class MonthSchedule extends DaySchedule
{
  public static final String TAG = "MonthSchedule";

  private boolean m_lastDay = false;

  public MonthSchedule()
  {
    super(31);
  }

  public int getScheduleType()
  {
    return 2;
  }

  public String getTagName()
  {
    return TAG;
  }

  public boolean isScheduleOnLastDay()
  {
    return m_lastDay;
  }

  public void setScheduleOnLastDay(boolean lastDay)
  {
    m_lastDay = lastDay;
  }

  public void init(Attributes atts) throws SAXException
  {
    super.init(atts);
    m_lastDay = "TRUE".equalsIgnoreCase(atts.getValue("LAST_DAY"));
  }

  void printMoreAttrs(XmlPrintWriter xml)
  {
    if (m_lastDay)
      xml.printAttr("LAST_DAY", "TRUE");
  }
}
