/*
 * Holds a repeating schedule read from its element. init parses INTERVAL as an int and reads
 * TIME_UNIT, passing both through setters that reject bad values with a SAXException. An instance
 * filled by init therefore has an interval of at least 1 and one of the four units. printXml
 * writes both attributes on an empty element.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A schedule that repeats every INTERVAL of TIME_UNIT (Sec, Min, Hr or Day):
 * &lt;IntervalSchedule INTERVAL="24" TIME_UNIT="Hr"/&gt;.
 */
public class IntervalSchedule implements Scheduleable
{
  public static final String TAG = "IntervalSchedule";
  private static final List<String> TIME_UNITS = Arrays.asList("Sec", "Min", "Hr", "Day");

  private String m_timeUnit;
  private int m_timeLength;

  public int getScheduleType()
  {
    return 0;
  }

  public String getTimeUnit()
  {
    return m_timeUnit;
  }

  public void setTimeUnit(String timeUnit) throws SAXException
  {
    // A null unit also fails here, since the list holds no null. The match is case-sensitive, so
    // "hr" is rejected while "Hr" passes.
    if (!TIME_UNITS.contains(timeUnit))
      throw new SAXException("bad TIME_UNIT of " + TAG + ": " + timeUnit);
    m_timeUnit = timeUnit;
  }

  public int getTimeLength()
  {
    return m_timeLength;
  }

  public void setTimeLength(int timeLength) throws SAXException
  {
    // Zero and negative intervals are refused; INTERVAL="24" passes and is kept as 24.
    if (timeLength < 1)
      throw new SAXException("bad INTERVAL of " + TAG + ": " + timeLength);
    m_timeLength = timeLength;
  }

  public void init(Attributes atts) throws SAXException
  {
    try
    {
      // A missing INTERVAL reaches Integer.parseInt as null, which throws NumberFormatException,
      // so it is reported as a bad INTERVAL just as "abc" would be.
      setTimeLength(Integer.parseInt(atts.getValue("INTERVAL")));
    }
    catch (NumberFormatException e)
    {
      throw new SAXException("bad INTERVAL of " + TAG + ": " + atts.getValue("INTERVAL"));
    }
    // The unit is checked only after the interval, so when both are bad the INTERVAL error is the
    // one reported.
    setTimeUnit(atts.getValue("TIME_UNIT"));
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
    xml.printAttr("INTERVAL", m_timeLength);
    xml.printAttr("TIME_UNIT", m_timeUnit);
    xml.println("/>");
  }
}
