/*
 * Holds the details of one job execution as a mutable bean. Each field starts null or zero and is
 * filled through its setter, then read back through the matching getter. Nothing here checks,
 * converts or derives values, so whatever a caller stores is returned unchanged.
 */
package oracle.sysman.emSDK.job.model;

import java.util.Date;

/**
 * Represents a execution of the optimized job object (JobImpl).
 */
public class JobExecution {

   private String        m_executionId    = null;
   /**
    * A Status object rather than a raw status code, so callers get the resolved status directly.
    */
   private Status        m_status         = null;
   private Date          m_startTime      = null;
   private Date          m_endTime        = null;
   /**
    * Stays 0 until setRunTime is called; primitive ints cannot be null, so an unset value looks
    * the same as a real 0.
    */
   private int           m_runTime;
   /**
    * Kept beside the start and end times, which are plain Date values with no zone of their own.
    */
   private String        m_timeZoneRegion = null;
   private String        m_targetName     = null;
   private String        m_targetType     = null;
   /**
    * Like m_runTime, this defaults to 0 when never set.
    */
   private int           m_targetCount;

   /**
    * returns execution id
    * @return
    */
   public String getExecutionId() {
      return m_executionId;
   }

   /**
    * returns execution status
    * @return
    */
   public Status getStatus() {
      return m_status;
   }

   public Date getStartTime() {
      return m_startTime;
   }

   public Date getEndTime() {
      return m_endTime;
   }

   public int getRunTime() {
      return m_runTime;
   }

   public String getTimeZoneRegion() {
      return m_timeZoneRegion;
   }

   /**
    * returns target name associated with execution
    * @return
    */
   public String getTargetName() {
      return m_targetName;
   }

   /**
    * returns target type associated with execution
    * @return
    */
   public String getTargetType() {
      return m_targetType;
   }

   /**
    * returns target count
    * @return
    */
   public int getTargetCount() {
      return m_targetCount;
   }

   public void setExecutionId(String executionId) {
      m_executionId = executionId;
   }

   public void setStatus(Status status) {
      m_status = status;
   }

   /**
    * The same Date object is stored and later returned, so changing it after this call also
    * changes what getStartTime reports.
    */
   public void setStartTime(Date startTime) {
      m_startTime = startTime;
   }

   /**
    * The end time is kept by reference in the same way, and null is accepted.
    */
   public void setEndTime(Date endTime) {
      m_endTime = endTime;
   }

   public void setRunTime(int runTime) {
      m_runTime = runTime;
   }

   public void setTimeZoneRegion(String timeZoneRegion) {
      m_timeZoneRegion = timeZoneRegion;
   }

   public void setTargetName(String targetName) {
      m_targetName = targetName;
   }

   public void setTargetType(String targetType) {
      m_targetType = targetType;
   }

   public void setTargetCount(int targetCount) {
      m_targetCount = targetCount;
   }
}
