/*
 * Records one slice of a service's availability history: a status code, start and end times, the
 * length in seconds, and optionally a GUID and a brownout status. Each constructor either takes
 * the length or computes it from the two times. The richer constructors chain to the simpler ones
 * and then add their extra field. After construction every field except the brownout status can be
 * changed through a setter.
 */
package oracle.sysman.apm.utils.businessapp.availcalc;

import java.sql.Timestamp;

public class ServiceHistoryData {
    private int m_status;
    private double m_interval;
    private Timestamp m_startTime;
    private Timestamp m_endTime;
    private String m_guid;
    /**
     * Stays 0 unless one of the constructors that takes brownoutStatus is used.
     */
    private int m_brownoutStatus;

    public ServiceHistoryData(int status, double interval, Timestamp startTime,
                              Timestamp endTime) {
        m_status = status;
        m_interval = interval;
        m_startTime = startTime;
        m_endTime = endTime;
    }

    public ServiceHistoryData(int status, double interval, Timestamp startTime,
                              Timestamp endTime, int brownoutStatus) {
        this(status, interval, startTime, endTime);
        m_brownoutStatus = brownoutStatus;
    }

    /**
     * Derives the interval from the two times, so both must be non-null here.
     */
    public ServiceHistoryData(int status, Timestamp startTime,
                              Timestamp endTime) {
        m_status = status;
        m_startTime = startTime;
        m_endTime = endTime;
        m_interval = computeDuration(startTime, endTime);
    }

    public ServiceHistoryData(int status, Timestamp startTime,
                              Timestamp endTime, int brownoutStatus) {
        this(status, startTime, endTime);
        m_brownoutStatus = brownoutStatus;
    }

    public ServiceHistoryData(int status, double interval, Timestamp startTime,
                              Timestamp endTime, String guid) {
        this(status, interval, startTime, endTime);
        m_guid = guid;
    }
    
    public ServiceHistoryData(int status, double interval, Timestamp startTime,
                              Timestamp endTime, String guid, int brownoutStatus) {
        this(status, interval, startTime, endTime, brownoutStatus);
        m_guid = guid;
    }

    public int getBrownoutStatus() {
        return m_brownoutStatus;
    }

    public int getStatus() {
        return m_status;
    }

    public void setInterval(double m_interval) {
        this.m_interval = m_interval;
    }

    public double getInterval() {
        return m_interval;
    }

    public Timestamp getStartTime() {
        return m_startTime;
    }

    public Timestamp getEndTime() {
        return m_endTime;
    }

    /**
     * Follows the same rule as AvailState.computeDuration: seconds between the times, -1 when end
     * comes before start, 0 when they are equal. Times 2000 ms apart give 2.0.
     */
    private double computeDuration(Timestamp start, Timestamp end) {
        if (end.before(start)) {
            return -1;
        } else if (end.equals(start)) {
            return 0;
        } else {
            double millis = end.getTime() - start.getTime();
            return millis / 1000.0;
        }
    }

    public void setStatus(int m_status) {
        this.m_status = m_status;
    }


    /**
     * Changing start or end does not recompute the interval; call setInterval to keep them
     * consistent.
     */
    public void setStartTime(Timestamp m_startTime) {
        this.m_startTime = m_startTime;
    }

    public void setEndTime(Timestamp m_endTime) {
        this.m_endTime = m_endTime;
    }


    public void setGuid(String m_guid) {
        this.m_guid = m_guid;
    }

    public String getGuid() {
        return m_guid;
    }

}
