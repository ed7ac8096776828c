package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One span of a target's downtime in the availability webservice's response: its start and end
 * (milliseconds since the epoch) and its length in minutes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AvailState
{
    private long startTime;
    private long endTime;
    private long durationMins;

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setDurationMins(long durationMins)
    {
        this.durationMins = durationMins;
    }

    public long getDurationMins()
    {
        return durationMins;
    }
}
