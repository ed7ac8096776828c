/*
 * Picks a RecurringParser for a schedule type string. Each call builds a new ICalRecurringParser,
 * whichever type is given.
 */
package oracle.sysman.core.jobs.activity.service.repository;

import oracle.sysman.core.jobs.activity.data.Schedule;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Factory to build necessary objects for schedule parsing.
 *
 *
 */
public class RecurringParserFactory
{
  private static final Logger logger = Logger.getLogger(RecurringParserFactory.class);
  public RecurringParserFactory()
  {

  }

  public RecurringParser get(String scheduleType)
  {
    RecurringParser parser = null;

    // Any type that fromString does not map to ICAL is logged as a warning and still gets an iCal
    // parser, so the result is never null.
    switch (Schedule.ScheduleType.fromString(scheduleType)){
      case ICAL:
        parser = new ICalRecurringParser();
        break;
      default:
        logger.log(Level.WARNING, "Schedule type " + scheduleType + " not recognized. Default back to ICal scheduling");
        parser = new ICalRecurringParser();
    }
    return parser;
  }


}
