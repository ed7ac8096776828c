/*
 * Value object for one process activity: its name, count, average execution time and mean
 * deviation, each with a getter and setter.
 */
package oracle.sysman.emai.model.sca.common;

/**
 * Value object for process activity execution times.
 *
 *
 */
public class ProcessActivityTimeInfo
{
    private String activity;
    /**
     * Count and average time are stored as strings, so no numeric check or conversion happens
     * here.
     */
    private String count;
    private String avgExeTime;
    /**
     * A primitive int set to 0, so an unset deviation reads as zero, not null.
     */
    private int    meanDeviation=0;
    
    public void setActivity(String activity)
    {
        this.activity = activity;
    }

    public String getActivity()
    {
        return activity;
    }

    public void setCount(String count)
    {
        this.count = count;
    }

    public String getCount()
    {
        return count;
    }

    public void setAvgExeTime(String avgExeTime)
    {
        this.avgExeTime = avgExeTime;
    }

    public String getAvgExeTime()
    {
        return avgExeTime;
    }


	public int getMeanDeviation() {
		return meanDeviation;
	}


    public void setMeanDeviation(int meanDeviation) {
		this.meanDeviation = meanDeviation;
	}
    
    
}
