package oracle.sysman.emSDK.emd.dtd;

import java.io.IOException;

import oracle.sysman.emSDK.xml.DelegatingHandler;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads a collection schedule from its XML, the Schedule element that Schedule.printXml writes.
 */
public class ScheduleHandler
{
  public static Schedule parseSchedule(InputSource is) throws IOException, SAXException
  {
    Schedule schedule = new Schedule();
    DelegatingHandler.parseObj(is, schedule);
    return schedule;
  }
}
