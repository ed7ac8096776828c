package oracle.sysman.core.jobs.activity.service.repository;

import oracle.sysman.emSDK.sch.Schedule;

/**
 * Allow different types of NH schedules
 *
 */
public interface RecurringParser
{

  /**
   * Reads inputSchedule and writes the result into outputSchedule, which the caller supplies.
   */
  void parse(String inputSchedule, Schedule outputSchedule);

}
