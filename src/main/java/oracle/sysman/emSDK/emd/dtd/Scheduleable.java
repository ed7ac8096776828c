package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * The kind of a collection Schedule: an IntervalSchedule, WeekSchedule or MonthSchedule element.
 */
public interface Scheduleable extends XmlParseable2, XmlPrintable
{
  /** 0 for an interval, 1 for a weekly and 2 for a monthly schedule. */
  int getScheduleType();
}
