package oracle.sysman.emSDK.job.model;

import java.util.Date;
import java.util.List;

/**
 * Represents a run of the optimized job object (JobImpl).
 */
public class JobRun {

   /**
    * Holder filled through setters; every field is null until it is set.
    */
   private String               m_name          = null;
   private String               m_owner         = null;
   private String               m_type          = null;
   private Status               m_status        = null;
   private Date                 m_scheduledTime = null;
   /**
    * The list is stored and returned as given, so changes made by the caller show up here.
    */
   private List<JobExecution>   m_executions    = null;

   /**
    * returns name
    * @return
    */
   public String getName() {
      return m_name;
   }

   /**
    * returns owner associated with the job
    * @return
    */
   public String getOwner() {
      return m_owner;
   }

   /**
    * returns type of the job
    * @return
    */
   public String getType() {
      return m_type;
   }

   /**
    * returns status of the job
    * @return
    */
   public Status getStatus() {
      return m_status;
   }

   /**
    * returns scheduled start time of the job
    * @return
    */
   public Date getScheduledTime() {
      return m_scheduledTime;
   }

   /**
    * retrieves executions associated with this job
    * @return
    */
   public List<JobExecution> getExecutions() {
      return m_executions;
   }

   public void setName(String name) {
      m_name = name;
   }

   public void setOwner(String owner) {
      m_owner = owner;
   }

   public void setType(String type) {
      m_type = type;
   }

   public void setStatus(Status status) {
      m_status = status;
   }

   public void setScheduledTime(Date scheduledTime) {
      m_scheduledTime = scheduledTime;
   }

   /**
    * Keeps the caller's list as passed, and may be null.
    */
   public void setExecutions(List<JobExecution> executions) {
      m_executions = executions;
   }
}
