/*
 * Holds one availability period: a status code, its start and end times, its length in seconds and
 * an optional sev_guid. One constructor derives the length from the times through computeDuration;
 * the others take it as given.
 */
package oracle.sysman.apm.utils.businessapp.availcalc;

import java.sql.Timestamp;

public class AvailState {
    int status;
    double interval;
    Timestamp start;
    Timestamp end;
    String sev_guid;

    public AvailState(int status, Timestamp start, Timestamp end) 
    {
        this.status = status;
        this.interval = computeDuration(start, end);
        this.start = start;
        this.end = end;
    }

    public AvailState(int status, double interval, Timestamp start, Timestamp end)
    {
        this.status = status;
        this.interval = interval;
        this.start = start;
        this.end = end;
    }
    
    public AvailState(int status, double interval, Timestamp start, Timestamp end, String sev_guid)
    {
        this.status = status;
        this.interval = interval;
        this.start = start;
        this.end = end;
        this.sev_guid = sev_guid;
    }
    
    /**
     * Returns the seconds between the two times, -1 if end is before start and 0 if they are
     * equal; both must be non-null. An end 1500 ms after the start gives 1.5.
     */
    public static double computeDuration(Timestamp start, Timestamp end) 
    {
        if(end.before(start))
        {
            return -1;
        } else if(end.equals(start))
        {    
            return 0;
        } else 
        {
            double millis = end.getTime() - start.getTime();
            return millis / 1000.0;
        }    
    }

    public String toString() 
    {
        return "{ Status: " + status + "\t Start: " + start.toString() + 
               "\t End: " + end.toString();
    }
}
