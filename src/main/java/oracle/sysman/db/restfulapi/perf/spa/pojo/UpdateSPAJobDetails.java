package oracle.sysman.db.restfulapi.perf.spa.pojo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * @brief The pojo (plain-old-java-object) used to hold the changes to an SPA job: its scheduled time, none to start it unscheduled
 */
public class UpdateSPAJobDetails
{
    String timeScheduled;

    public UpdateSPAJobDetails()
    {
    }

    public void setTimeScheduled(String timeScheduled)
    {
        this.timeScheduled = timeScheduled;
    }

    public String getTimeScheduled()
    {
        return timeScheduled;
    }

    public void validate() throws IllegalArgumentException
    {
        PerfUtils.validateOptionalTimeParameter("timeScheduled", timeScheduled);
    }
}
