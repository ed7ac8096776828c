package oracle.sysman.util.healthMonitor;

import oracle.sysman.core.common.util.ProfileRegistration;
import oracle.sysman.core.common.util.Profiler;
import oracle.sysman.emSDK.emd.dtd.ScheduleComputer;

/*
 * This class models the TaskRegistration.
 * Any entity that needs to be Health Monitored needs to create
 * an instance of this class.
 * 
 * An already registered task can be pinged using taskPing method of HealthMonitor class 
 * 
 */
public class TaskRegistration
{
  /**
   * Seconds (600 means 10 minutes); an iterative task with a shorter duration gets a grace ping by
   * default.
   */
  private static final int    GRACE_THRESHOLD = 600;

	/**
	 * The counter is read and incremented under the class lock, so each constructor gets its own id.
	 */
	private static int          s_taskIdCtr	   = 0;
	private int                 m_taskId			 = -1;
	private int                 m_duration   	 = 0;
	private boolean             m_iterTask		 = false;
  //callback called when this task registration does not get pinged
	private TaskCallback m_onViolCb		 = null;
	private long                m_dueTime        = 0;
	
  private boolean             m_graceRequired = false;
  
  private boolean             m_graceGiven = false;
  
  private Profiler           m_profiler = null;
  
  //Refer to getId()
  private volatile String             m_id = null;

  public TaskRegistration (int duration, boolean iterTask,
			   TaskCallback onViolCb)
  {
    this(duration, iterTask, onViolCb, null);
  }
  
	/**
	 * 
	 * @param duration seconds until the task is due
	 * @param iterTask whether the task is iterative
	 * @param onViolCb callback called when the task is not pinged in time
	 * @param useGrace a boolean object indicating whether this task needs to be given a grace
	 * - if pinged after it is past due.<br>
	 * If the value of useGrace is <b>true</b>,then this task will be given one chance to ping <br>
	 * before health monitor flags it as an unpinged task.<br>
	 * If the value of useGrace is <b>false</b>,then this task will NOT be given a chance to ping <br>
	 * If the value of useGrace is passed as <b>null</b> then the value of grace required <br>
	 * will be decided based on the following conditions<br>
	 * <b>grace required = iterative && duration < 10 minutes</b><br>
   * 
   */
	public TaskRegistration (int duration, boolean iterTask,
			   TaskCallback onViolCb, Boolean useGrace)
	{
		m_taskId	= getNextTaskId();
		m_duration  = duration;
		m_iterTask  = iterTask;
		m_onViolCb	= onViolCb;
    setDueTime();
    if(null == useGrace)
      m_graceRequired = (iterTask && (duration < GRACE_THRESHOLD)) ? true :false ;
    else
      m_graceRequired = useGrace.booleanValue();
    
    // Throws NullPointerException when onViolCb is null. The id feeds equals and hashCode, so it
    // must not change after construction.
    m_id = m_taskId +":" + m_onViolCb.getClass()+ ":" + m_iterTask;
  }	
	
	private static synchronized int getNextTaskId()
	{
		return s_taskIdCtr++;
	}
	
	void setDueTime()
	{
		// The multiplication is done in long, so a large duration in seconds does not overflow.
		m_dueTime   = ScheduleComputer.getCurTime() + m_duration*1000L;
	}
  
  void setDueTime(long dueTime)
  {
    m_dueTime = dueTime;
  }
  
  long calculateDueTime()
  {
    return ScheduleComputer.getCurTime() + m_duration*1000L;
  }

	/**
	 * The extension is measured from now, not from the old due time; for example, 60 gives now +
	 * 60000 ms.
	 */
	void advanceDueTime(int extension)
	{
		m_dueTime   = ScheduleComputer.getCurTime() + extension*1000;
	}
	
  
  
	public long getDueTime()
	{
		return m_dueTime;
	}
	
	public TaskCallback getViolCb()
	{
		return m_onViolCb;
	}

  public boolean isIterTask()
	{
		return m_iterTask;
	}
	
  public void ping()
	{
		HealthMonitor.taskPing(this);
	}
	
	public String toString()
	{
	    return (    "TaskRegn:ID"      +m_taskId
                + ",Callback:"   +m_onViolCb.getClass()
                + ",Iterative:"  +m_iterTask
                + ",Duration:"   +m_duration
                + ",DueTime:" + m_dueTime
                + ":Callback Details:" + m_onViolCb.toString()
	            );
	}
  
  public String getId()
  {
    return m_id;
  }
  
  /**
   * Two registrations are equal only when the counter id, callback class and iterative flag all
   * match.
   */
  public boolean equals(Object obj)
  {
    if(!(obj instanceof TaskRegistration))
    {
      return false;
    }
    if( this.getId().equals(((TaskRegistration)obj).getId()))
    {
      return true;
    }
    return false;
  }
  
  public int hashCode()
  {
    return this.getId().hashCode();
  }

  boolean isGraceRequired()
  {
    return m_graceRequired;
  }
  
  boolean isGraceGiven()
  {
    return m_graceGiven;
  }
  
  void setGraceGiven(boolean patience)
  {
    m_graceGiven = patience;
  }
  
  public void setProfiler(Profiler profiler)
  {
    m_profiler = profiler;
  }
  
  public Profiler getProfiler()
  {
    return m_profiler;
  }

 public void removeProfiler()
  {
    // Deregisters the current profiler before clearing the field.
    ProfileRegistration.removeProfiler(m_profiler);
    m_profiler = null;
  }
} // end class TaskRegistration
