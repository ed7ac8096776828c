/*
 * Holds availability figures for one target as a plain bean: a percentage over a number of days,
 * the current status and how long it has held, per-state time totals over a window whose bounds
 * are stored both as numbers and as text, and a list of AvailState entries. Jackson builds the
 * object through the public no-arg constructor and the setters and skips unknown JSON properties.
 * No method computes or checks anything. Each field holds what was last set, or 0 or null if it
 * was never set.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * Response parameters for availability webservice
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Availability 
{
	  /**
	   * Primitive fields default to 0 when the matching JSON property is absent, so a missing
	   * value cannot be told apart from a real zero.
	   */
	  private double availPercent;
	  private int    noOfDays;
	  
	  private int    currentStatusCode;
	  private String currentStatus;
	  private String timeZoneRegion;
	  
	  /**
	   * currentStatusSince and the day, hour and minute fields below are set separately. Nothing
	   * here derives one from another or keeps them consistent.
	   */
	  private long   currentStatusSince;
	  private int    currentStatusSinceDays;
	  private int    currentStatusSinceHours;
	  private int    currentStatusSinceMins;
	  private String currentStatusSinceStr;
	  
	  private long   targetUpTimeMins;
	  private long   targetDownTimeMins;
	  private long   agentDownTimeMins;
	  private long   hostUnreachableTimeMins;
	  private long   blackoutTimeMins;
	  private long   unknownTimeMins;
	  private long   errorTimeMins;
	  /**
	   * Each window bound has a numeric field and a string field that are set independently, so a
	   * caller must fill both if both are read.
	   */
	  private long   windowStartDate;
	  private String windowStartDateStr;
	  private long   windowEndDate;
	  private String windowEndDateStr;
	  
	  /**
	   * Stays null unless set. The setter stores the given list itself, not a copy, so later
	   * changes to that list show through the getter.
	   */
	  private ArrayList<AvailState> downTimeHistory;

	  
    /**
     * Jackson uses this constructor to create the object and then calls the setters.
     */
    public Availability() 
    {
    }
    
    public void setWindowStartDate(long windowStartDate) 
    {
      this.windowStartDate = windowStartDate;
    }

    public long getWindowStartDate() 
    {
      return windowStartDate;
    }

    public void setWindowStartDateStr(String windowStartDateStr) 
    {
      this.windowStartDateStr = windowStartDateStr;
    }

    public String getWindowStartDateStr() 
    {
      return windowStartDateStr;
    }

    public void setWindowEndDate(long windowEndDate) 
    {
      this.windowEndDate = windowEndDate;
    }

    public long getWindowEndDate() 
    {
      return windowEndDate;
    }

    public void setWindowEndDateStr(String windowEndDateStr) 
    {
      this.windowEndDateStr = windowEndDateStr;
    }

    public String getWindowEndDateStr() 
    {
      return windowEndDateStr;
    }

    public void setDownTimeHistory(ArrayList<AvailState> downTimeHistory) 
    {
      this.downTimeHistory = downTimeHistory;
    }

    public ArrayList<AvailState> getDownTimeHistory() 
    {
      return downTimeHistory;
    }
    
    /**
     * No range check: any double, including NaN or a value above 100, is stored as given.
     */
    public void setAvailPercent(double availPercent) 
    {
      this.availPercent = availPercent;
    }

    public double getAvailPercent() 
    {
      return availPercent;
    }

    /**
     * Any int is accepted, including zero and negative values.
     */
    public void setNoOfDays(int noOfDays) 
    {
      this.noOfDays = noOfDays;
    }

    public int getNoOfDays() 
    {
      return noOfDays;
    }

    /**
     * currentStatusCode and currentStatus are separate fields; setting one does not change the
     * other.
     */
    public void setCurrentStatusCode(int currentStatusCode) 
    {
      this.currentStatusCode = currentStatusCode;
    }

    public int getCurrentStatusCode() 
    {
      return currentStatusCode;
    }

    public void setCurrentStatus(String currentStatus) 
    {
      this.currentStatus = currentStatus;
    }

    public String getCurrentStatus() 
    {
      return currentStatus;
    }

    public void setTimeZoneRegion(String timeZoneRegion) 
    {
      this.timeZoneRegion = timeZoneRegion;
    }

    public String getTimeZoneRegion() 
    {
      return timeZoneRegion;
    }

    public void setCurrentStatusSince(long currentStatusSince) 
    {
      this.currentStatusSince = currentStatusSince;
    }

    public long getCurrentStatusSince() 
    {
      return currentStatusSince;
    }
    
    public void setCurrentStatusSinceDays(int currentStatusSinceDays) 
    {
      this.currentStatusSinceDays = currentStatusSinceDays;
    }

    public int getCurrentStatusSinceDays() 
    {
      return currentStatusSinceDays;
    }
    
	  public void setCurrentStatusSinceHours(int currentStatusSinceHours) 
    {
      this.currentStatusSinceHours = currentStatusSinceHours;
    }

    public int getCurrentStatusSinceHours() 
    {
      return currentStatusSinceHours;
    }

    public void setCurrentStatusSinceMins(int currentStatusSinceMins) 
    {
      this.currentStatusSinceMins = currentStatusSinceMins;
    }

    public int getCurrentStatusSinceMins() 
    {
      return currentStatusSinceMins;
    }

    public void setCurrentStatusSinceStr(String currentStatusSinceStr) 
    {
      this.currentStatusSinceStr = currentStatusSinceStr;
    }

    public String getCurrentStatusSinceStr() 
    {
      return currentStatusSinceStr;
    }

    /**
     * The per-state totals from here down are independent longs. No code checks that they add up
     * to the length of the window.
     */
    public void setTargetUpTimeMins(long targetUpTimeMins) 
    {
      this.targetUpTimeMins = targetUpTimeMins;
    }

    public long getTargetUpTimeMins() 
    {
      return targetUpTimeMins;
    }

    public void setTargetDownTimeMins(long targetDownTimeMins) 
    {
      this.targetDownTimeMins = targetDownTimeMins;
    }

    public long getTargetDownTimeMins() 
    {
      return targetDownTimeMins;
    }

    public void setAgentDownTimeMins(long agentDownTimeMins) 
    {
      this.agentDownTimeMins = agentDownTimeMins;
    }

    public long getAgentDownTimeMins() 
    {
      return agentDownTimeMins;
    }

    public void setHostUnreachableTimeMins(long hostUnreachableTimeMins) 
    {
      this.hostUnreachableTimeMins = hostUnreachableTimeMins;
    }

    public long getHostUnreachableTimeMins() 
    {
      return hostUnreachableTimeMins;
    }

    public void setBlackoutTimeMins(long blackoutTimeMins) 
    {
      this.blackoutTimeMins = blackoutTimeMins;
    }

    public long getBlackoutTimeMins() 
    {
      return blackoutTimeMins;
    }

    public void setUnknownTimeMins(long unknownTimeMins) 
    {
      this.unknownTimeMins = unknownTimeMins;
    }

    public long getUnknownTimeMins() 
    {
      return unknownTimeMins;
    }

    public void setErrorTimeMins(long errorTimeMins) 
    {
      this.errorTimeMins = errorTimeMins;
    }

    public long getErrorTimeMins() 
    {
      return errorTimeMins;
    }

}
