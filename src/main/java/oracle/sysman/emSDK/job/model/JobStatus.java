package oracle.sysman.emSDK.job.model;

import java.util.List;

import oracle.sysman.emSDK.sch.Schedule;

/**
 * Represents the Optimized Job status object.
 */

public class JobStatus {

   /**
    * Holder filled through setters; fields stay null until set.
    */
   private String         m_name        = null;
   private String         m_owner       = null;
   private String         m_description = null;
   private String         m_type        = null;
   /**
    * Raw int status code, unlike JobRun and JobExecution, which hold a Status object.
    */
   private int            m_statusCode;
   private Schedule       m_schedule    = null;
   /**
    * The list is returned as given and may be null.
    */
   private List<String>   m_executionId = null;
   private boolean        m_isLibraryJob = false;

   /**
    * returns job name
    * @return
    */
   public String getName() {
      return m_name;
   }
   
   /**
    * returns owner name
    * @return
    */
   public String getOwner() {
      return m_owner;
   }
   
   /**
    * returns description if any
    * @return
    */
   public String getDescription() {
      return m_description;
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
   public int getStatus() {
      return m_statusCode;
   }
   
   /**
    * returns the schedule of this job
    * @return
    */
   public Schedule getSchedule() {
      return m_schedule;
   }
   
   /**
    * retrieves execution id list associated with this job
    * @return
    */
   public List<String> getExecutionId() {
      return m_executionId;
   }
   
   /**
    * indicates if this is a library job
    * @return
    */
   public boolean isLibraryJob() {
      return m_isLibraryJob;
   }

   public void setName(String name) {
      m_name = name;
   }
   
   public void setOwner(String owner) {
      m_owner = owner;
   }
   
   public void setDescription(String desc) {
      m_description = desc;
   }
   
   public void setType(String type) {
      m_type = type;
   }
   
   public void setStatus(int status) {
      m_statusCode = status;
   }
   
   public void setSchedule(Schedule schedule) {
      m_schedule = schedule;
   }
   
   public void setExecutionId(List<String> execId) {
      m_executionId = execId;
   }
   
   /**
    * The setter is named setAsLibraryJob while the getter is isLibraryJob.
    */
   public void setAsLibraryJob(boolean libraryJob) {
      m_isLibraryJob = libraryJob;
   }
}
