/*
 * Holds batch job scheduling settings: start and end schedules, job frequency, batch size and
 * success rate. The numeric getters return a setter's value once set; otherwise they read
 * positions 0 to 2 of the stage details list and fall back to 15, 100 and 90.
 * getStageDetailsFromDb also fetches the email, profile and cleanup properties at positions 3 to
 * 7. NotificationData, ProfileUpdateData and CleanupOptions read those through fresh instances of
 * this class.
 */
package oracle.sysman.core.goldagentimage.uimodel.bean;

import java.util.ArrayList;

import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;
import oracle.sysman.emSDK.sch.Schedule;

public class ScheduleDataBean {
    /**
     * start and end each begin as a new Schedule, so getStart and getEnd return non-null until a
     * null is set.
     */
    private Schedule start	= new Schedule();
    private Schedule end;
	
    private int jobFrequency;
    private int batchSize;
    private int successRate;

    /**
     * Once a flag is true, the matching getter returns the set value and skips stored settings.
     */
    private boolean isJobFrequencySet = false;
    private boolean isBatchSizeSet    = false;
    private boolean isSuccessRateSet  = false;
	
    private ArrayList<String> repVal = new ArrayList<String>();
	
    /**
     * These defaults match the getters' fallbacks, but each numeric getter replaces them from
     * stored settings unless its setter was called.
     */
    public ScheduleDataBean()
    {
    	end = new Schedule();
        jobFrequency = 15;
        batchSize = 100;
        successRate = 90;
    }

    /**
     * @param start the start to set
     */
    public void setStart(Schedule start)
    {
        this.start = start;
    }

    /**
     * @return the start
     */
    public Schedule getStart()
    {
        return start;
    }

    /**
     * @param end the end to set
     */
    public void setEnd(Schedule end)
    {
        this.end = end;
    }

    /**
     * @return the end
     */
    public Schedule getEnd()
    {
        return end;
    }

    /**
     * @param jobFrequency the jobFrequency to set
     */
    public void setJobFrequency(int jobFrequency)
    {
        isJobFrequencySet = true;
        this.jobFrequency = jobFrequency;
    }

    /**
     * @return the jobFrequency
     */
    public int getJobFrequency()
    {
        if(!isJobFrequencySet)
        {
        	repVal = getStageDetailsFromDb();
        	if(repVal == null || repVal.size() <= 0  || GoldImageCommonUtil.isNullOrEmpty(repVal.get(0)))
        	{
        		jobFrequency = 15;
        	}
        	else
        	{
        		// Integer.parseInt throws NumberFormatException for non-numeric stored text such
        		// as "15m". Only null, short lists and entries failing isNullOrEmpty get the
        		// default.
        		jobFrequency = Integer.parseInt(repVal.get(0));
        	}
        }
        return jobFrequency;
    }

    /**
     * @param batchSize the batchSize to set
     */
    public void setBatchSize(int batchSize)
    {
        isBatchSizeSet = true;
        this.batchSize = batchSize;
    }

    /**
     * @return the batchSize
     */
    public int getBatchSize()
    {
        if(!isBatchSizeSet)
        {
        	repVal = getStageDetailsFromDb();
        	if(repVal == null || repVal.size() <= 1  || GoldImageCommonUtil.isNullOrEmpty(repVal.get(1)))
        	{
        		batchSize = 100;
        	}
        	else
        	{
        		batchSize = Integer.parseInt(repVal.get(1));
        	}
        }
        return batchSize;
    }

    /**
     * @param successRate the successRate to set
     */
    public void setSuccessRate(int successRate)
    {
        isSuccessRateSet = true;
        this.successRate = successRate;
    }

    /**
     * @return the successRate
     */
    public int getSuccessRate()
    {
        if(!isSuccessRateSet)
        {
        	repVal = getStageDetailsFromDb();
        	if(repVal == null || repVal.size() <= 2  || GoldImageCommonUtil.isNullOrEmpty(repVal.get(2)))
        	{
        		successRate = 90;
        	}
        	else
        	{
        		successRate = Integer.parseInt(repVal.get(2));
        	}
        }
        return successRate;
    }
	
    /**
     * Returns the cached list when it has entries; otherwise it requests eight properties in a
     * fixed order and caches the result. Getters here and in the other beans index the list by
     * that order (for example, position 6 is runPrecleanup), so the names must not be reordered.
     * An exception leaves an empty list, and an empty or null result is fetched again on the next
     * call.
     */
    public ArrayList<String> getStageDetailsFromDb()
    {
    	if(repVal == null || repVal.size() == 0)
    	{
    		try
    		{
    			new GoldImageManager();
    			repVal = new ArrayList<String>();
    			ArrayList <String> propertyNames = new ArrayList <String>();
			propertyNames.add("jobFrequency");
			propertyNames.add("batchSize");	
			propertyNames.add("batchSuccessRate");
			propertyNames.add("email");
			propertyNames.add("updateProfile");
			propertyNames.add("profilePath");	
			propertyNames.add("runPrecleanup");
			propertyNames.add("runPostcleanup");
			repVal = GoldImageManager.getPropertyNameValuePairsUpdate(propertyNames);
    		}
    		catch(Exception e)
    		{
    			repVal = new ArrayList<String>();
    		}
    	}
    	
    	return repVal;
    }
}
