package oracle.sysman.emInternalSDK.core.patch.deploy;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

/**
 * Encapsulates a job execution instance
 * Identified by instanceGuid, executionGuid and instanceURL
 */
public class ExecutionInstance
{

  /**
   * Each constant carries the lowercase name used as the instance type string, for example DEPLOY
   * is "deploy".
   */
  public enum InstanceType {
    ANALYSIS("analysis"), PRE_DEPLOY("predeploy"), REVERT("revert"), DEPLOY("deploy"), RESTORE("restore");

    private String type;
    InstanceType(String type) {
      this.type = type;
    }
    public String getType()
    {
      return type;
    }
  };
	// This is the unique identifier for this execution instance at the EM layer
	private String  instanceGuid;
	// This is the unique identifier for this execution instance at the Plugin layer
	private String  executionGuid    ;
	// This is the unique context of execution at the EM layer for the guids above to work.
	private String   instanceURL;
	
	// This is the schedule of execution of this instance
	private Date     scheduledDate;
	
	private String timeZone;
	
  public enum RecordStatus {
    VALID, CANCEL_DP_STALE, CANCEL_JOB_STALE, RESCHEDULE_STALE;
  };
	
	private String instanceType;
	
	/**Simple constructor with empty time zone and instance type.
	 * @param insGuid - guid of the instance .Not to be null or empty string
	 * @param execGuid - guid execution context . Not to be null or empty string
	 * @param url - unique instance url at the EM layer . Not to be null or empty string
	 * @param schedule - The date of scheduling
	 */
	public ExecutionInstance (final String insGuid, final String  execGuid, final String url, final Date schedule)
	{
	  // The time zone and instance type default to empty strings, not null.
	  this(insGuid,execGuid,url,schedule,"","");
	}
	
	public ExecutionInstance (final String insGuid, final String  execGuid, final String url, final Date schedule,
	    final String instanceType)
	{
	  this(insGuid,execGuid,url,schedule,"",instanceType);
	}
	public ExecutionInstance (final String insGuid, final String  execGuid, final String url, final Date schedule,
	    final String timeZone, final String instanceType)
	{
		instanceGuid = insGuid;
		executionGuid = execGuid;
		instanceURL = url;
		scheduledDate = schedule;
		this.timeZone = timeZone;
		this.instanceType = instanceType;
	}
	/**Getter for instance guis .
	 * @return instance guid
	 */
	public String getInstanceGuid()
	{
		return instanceGuid;
	}
	
	/**Getter for execution context guid .
	 * @return execution guid
	 */	
	public String getExecutionGuid()
	{
		return executionGuid;
	}
	
	public void setExecutionGuid(final String execGuid)
	{
		executionGuid = execGuid;
	}
	
	/**Getter for unique url for instance .
	 * @return unique url for execution context at the EM layer
	 */		
	public String getInstanceURL()
	{
		return instanceURL;
	}
	
	public String getInstanceType() {
	  return instanceType;
	}

	public void setInstanceURL(final String val)
	{
		instanceURL = val;
	}
	
	public Date getScheduledDate()
	{
		return scheduledDate;
	}
	
	
	public void setScheduledDate(Date date) {
		scheduledDate = date;
	}
	
	public String getTimeZone() {
	  return timeZone;
	}
		
	 public void setTimeZone(final String timeZone) {
	   this.timeZone = timeZone;
	 }
	 
	 /**
	  * Throws a NullPointerException when no scheduled date is set. An empty time zone is passed
	  * to TimeZoneInfo unchanged.
	  */
	 public Schedule getSchedule() {   
	   TimeZoneInfo timezone = new TimeZoneInfo( timeZone );
	   return( new Schedule( new Timestamp( scheduledDate.getTime() ),
	                         timezone ) );
	 }   
	 
	 /**
	  * Only the two GUIDs and the URL take part, matching equals, so two instances that differ
	  * only in date, time zone or type are equal and hash the same. Because the setters change
	  * these fields, an instance kept in a hash collection must not have them changed.
	  */
	 @Override
	 public int hashCode()
	 {
	   final int PRIME = 37;
	   int result = 1;
	   result = PRIME * result + ((instanceGuid == null) ? 0 : instanceGuid.hashCode());
	   result = PRIME * result + ((executionGuid == null) ? 0 : executionGuid.hashCode());
	   result = PRIME * result + ((instanceURL == null) ? 0: instanceURL.hashCode());
	   return result;
	 }
	  
	 /**Overridden equality method . If the instance guid, execution guid and url are all equal, they are really equal . If either one is
	  * null and the other is not , they are not equal . If all are null . They are equal.
	  * @param object
	  * @return equality boolean .
	  */
	 @Override
	 public boolean equals(Object object)
	 {
	   if (this == object) return true;
	   if (!(object instanceof ExecutionInstance)) return false;	   
	   ExecutionInstance other = (ExecutionInstance)object;
	   if (instanceGuid == null ? other.instanceGuid != null : !instanceGuid.equals(other.instanceGuid)) return false;
	   if (executionGuid == null ? other.executionGuid != null : !executionGuid.equals(other.executionGuid)) return false;
	   if (instanceURL == null ? other.instanceURL != null : !instanceURL.equals(other.instanceURL)) return false;
	   return true;
	 }
	 
	 /**textual representation of this instance
	  * @return
	  */
	 @Override
	 public String toString( )
	 {
		 // The labels are appended with no separators between them, so the values run straight
		 // into the next label.
		 StringBuffer buff = new StringBuffer();
		 buff.append("Execution Instance : ");
		 buff.append("Instance GUID - ");
		 buff.append(instanceGuid);
		 buff.append("Execution GUID - ");
		 buff.append(executionGuid);
		 buff.append("Instance URL - ");
		 buff.append(instanceURL);
		 buff.append("Scheduled Date - ");
		 buff.append(scheduledDate);
		 buff.append("Timezone - ");
		 buff.append(timeZone);
		 return buff.toString();
	 }
	 
	   /**
	    * Values are inserted without XML escaping. A null scheduled date throws a
	    * NullPointerException, and a null string shows up as "null".
	    */
	   public String toXML()
	    {
	        MessageFormat EXECUTION_INSTANCE_RESULT_XML = new MessageFormat(
	                                                                          "<executionInstance>" +
	                                                                          " <instanceGuid>{0}</instanceGuid> " +
	                                                                          " <executionGuid>{1}</executionGuid> " +
	                                                                          "<instanceUrl>{2}</instanceUrl>" +
	                                                                          " <scheduledDate> {3} </scheduledDate>" +
	                                                                          " <timeZone> {4} </timeZone> " +
	                                                                          "</executionInstance>");

	        String xml = EXECUTION_INSTANCE_RESULT_XML.format(new String[] { instanceGuid,
	                                                                         executionGuid,
	                                                                         instanceURL,
	                                                                         scheduledDate.toString(),
	                                                                         timeZone});

	        return xml;
	    }
}
