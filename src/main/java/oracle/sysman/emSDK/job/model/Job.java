package oracle.sysman.emSDK.job.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.NotifyStates;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.RuntimePropertiesImpl;

/**
 * This class models those aspects of an Enterprise Manager Job that are common
 * to all types of Job.
 */
public class Job extends AbstractJobData
{
  /**
   * <p>
   * For system library jobs, this value means that the system job should not
   * participate in running time limit management
   */
  public static final int RTL_ACTION_NONE = 0;

  /**
   * <p>
   * For system library jobs, this value means that the system job running time
   * limit management should attempt to stop any job that is still running
   * beyond its allowed running time
   */
  public static final int RTL_ACTION_STOP = 1;

  /**
   * <p>
   * For system library jobs, this value means that the system job running time
   * limit management should send a pre-configured notification for any job that
   * is still running beyond its allowed running time
   */
  public static final int RTL_ACTION_NOTIFICATION = 2;

  /**
   * <p>
   * For system library jobs, this value means that the system job running time
   * limit management should both attempt to stop and send a pre-configured
   * notification for any job that is still running beyond its allowed running
   * time
   */
  public static final int RTL_ACTION_BOTH = 3;

  /**
   * Enumeration type class representing various types of system jobs.
   */
  public enum SystemJobType
  {
    /** Representing regular jobs (Default). */
    NONE       (0, "NONE"),
    /** Representing system jobs which should NOT be rescheduled. */
    NORETRY    (1, "NORETRY"),
    RETRY      (2, "RETRY"),
    SESSION    (3, "SESSION");

    private final int m_reposFormat;
    private final String m_strFormat;

    /**
     * Construct an instance with repository identifier and string format.
     * 
     * @param reposFormat repository identifier
     * @param strFormat post-construction string format
     */
    private SystemJobType(final int reposFormat, final String strFormat)
    {
        this.m_reposFormat = reposFormat;
        this.m_strFormat = strFormat;
    }

    /**
     * Gets the repository identifier
     * 
     * @return repository format
     */
    public int reposFormat()
    {
      return m_reposFormat;
    }

    /**
     * Gets the string format
     * 
     * @return post-construction string format
     */
    public String getName()
    {
        return this.m_strFormat;
    }

    @Override
    public String toString()
    {
        return getName();
    }

    /**
     * Gets the enum type for a given repository identifier.
     * 
     * @param sysJobRepos repository identifier
     * @return Corresponding SystemJobType instance for the passed in repository
     *         identifier, <code>null</code> if not present.
     */
    public static SystemJobType get(final int sysJobRepos)
    {
      // Linear scan over the four constants; any value other than 0 to 3 returns null.
      for (SystemJobType sysJobType : EnumSet.allOf(SystemJobType.class))
      {
        if (sysJobRepos == sysJobType.reposFormat())
        {
          return sysJobType;
        }
      }
      return null;
    }
    
    /**
     * Gets the enum type for a given case insensitive SystemJobType name.
     * 
     * @param systemJobTypeName case insensitive SystemJobType name
     * @return Corresponding SystemJobType instance for the passed in name,
     *         <code>null</code> if not present.
     */
    public static SystemJobType getByName(String systemJobTypeName)
    {
      // Null or empty names return null rather than throwing.
      if (LangUtil.isEmpty(systemJobTypeName))
      {
        return null;
      }
      
      // Upper-cases the input before comparing, since every name is stored in upper case; for
      // example "retry" matches RETRY. The upper-casing uses the root locale.
      systemJobTypeName = systemJobTypeName.toUpperCase(Locale.ROOT);
      for (SystemJobType sysJobType: EnumSet.allOf(SystemJobType.class))
      {
        if (sysJobType.getName().equals(systemJobTypeName))
        {
          return sysJobType;
        }
      }
      return null;
    }
  }

  /**
   * Enumeration type class representing various types of actions to be taken
   * when the job run time exceeded running time limit.
   */
  public enum RunningTimeLimitAction
  {
    /** Do nothing when running time limit exceeded. */
    NONE (0, "NONE"),
    /** Stops job run when running time limit exceeded. */
    STOP (1, "STOP"),
    /** Sends notification when running time limit exceeded. */
    NOTIFICATION (2, "NOTIFICATION"),
    /** Sends notification and stops job run when running time limit exceeded. */
    BOTH (3, "BOTH");
    
    private int m_reposFormat;
    private String m_strFormat;
    
    private RunningTimeLimitAction(int reposFormat, String strFormat)
    {
      m_reposFormat = reposFormat;
      m_strFormat = strFormat;
    }
    
    /**
     * Gets the repository identifier
     * 
     * @return repository format
     */
    public int reposFormat()
    {
      return m_reposFormat;
    }
    
    /**
     * Gets the string format
     * 
     * @return post-construction string format
     */
    public String getName()
    {
      return m_strFormat;
    }
    
    /**
     * Gets the enum type for a given repository identifier.
     * 
     * @param rtlActionRepos repository identifier
     * @return Corresponding RunningTimeLimitAction instance for the passed in repository
     *         identifier, <code>null</code> if not present.
     */
    public static RunningTimeLimitAction get(int rtlActionRepos)
    {
      // Repository values 0 to 3 match RTL_ACTION_NONE through RTL_ACTION_BOTH; any other value
      // returns null.
      for (RunningTimeLimitAction rtlAction: EnumSet.allOf(RunningTimeLimitAction.class))
      {
        if (rtlAction.reposFormat() == rtlActionRepos)
        {
          return rtlAction;
        }
      }
      return null;
    }
    
    /**
     * Gets the enum type for a given case insensitive RunningTimeLimitAction name.
     * 
     * @param rtlActionName case insensitive RunningTimeLimitAction name
     * @return Corresponding RunningTimeLimitAction instance for the passed in name,
     *         <code>null</code> if not present.
     */
    public static RunningTimeLimitAction getByName(final String rtlActionName)
    {
      if (LangUtil.isEmpty(rtlActionName))
      {
        return null;
      }
      
      for (RunningTimeLimitAction rtlAction: EnumSet.allOf(RunningTimeLimitAction.class) )
      {
        // Unlike SystemJobType.getByName, this compares with equalsIgnoreCase, so no
        // locale-dependent upper-casing happens.
        if (rtlAction.getName().equalsIgnoreCase(rtlActionName))
        {
          return rtlAction;
        }
      }
      return null;
    }
  }

  private String               m_runAsIdentity;

  private String                m_executionId  = null;

  private List<Target>          m_targets      = null;

  private NotifyOptions         m_notifyOptions  = null;

  private Schedule              m_schedule   = null;

  private SystemJobType         m_systemJob  = SystemJobType.NONE;

  /**
   * -1 means no limit is set or enforced; positive values are the running time limit.
   */
  private int                   m_runningTimeLimit  = -1;  // Default to not set at -1.

  private RunningTimeLimitAction  m_rtlAction    = RunningTimeLimitAction.NONE;

  /**
   * Keyed by user or role name; a later grant for the same name replaces the earlier privilege.
   */
  private Map<String, JobPrivilege> m_accessGrants  = new HashMap<String, JobPrivilege>();

  private RuntimeProperties     m_runtimeProperties;

  /**
   * Static factory method for a new {@code Job} object created with specified
   * job name and type.
   * 
   * @param jobName Job name.
   * @param jobType Job type.
   * @return Job
   */
  public static Job createForNew(final String jobName, final String jobType, final String description)
  {
    return new Job(jobName, jobType, description);
  }
  
  /**
   * Static factory method for a new {@code Job} object created with specified
   * job name and type.
   * 
   * @param jobName Job name.
   * @param jobType Job type.
   * @param runAsIdentity Effective identity in which the job should run; default to job owner if set to null
   * @return Job
   */
  public static Job createForNew(final String jobName, final String jobType, 
      final String description, final String runAsIdentity)
  {
    return new Job(jobName, jobType, description, runAsIdentity);
  }
  
    /**
     * Static factory method for a new {@code Job} object created with specified
     * job name and type.
     * 
     * @param jobName Job name.
     * @param jobType Job type.
     * @param isLibrary True if this job is a library else false
     * @return Job
     */
    public static Job createForNew(final String jobName, final String jobType,
                                   final String description,
                                   final boolean isLibrary)
    {
      return new Job(jobName, jobType, description, isLibrary);
    }

    /**
     * Static factory method for a re-created {@code Job} object that is
     * previously created to edit existing job. A non-null job obtained from this
     * must be used to re-submit only. It does not have complete job information
     * like targets, parameters, credentials, schedule etc that existing job has.
     * 
     * @param jobName Job name.
     * @param jobOwner Job owner. A null jobOwner parameter is
     *                 not valid value. Instead a valid jobowner may be {@link
     *                 EMUserContext#getUser()} that is current logged in user.
     * @return Job
     */
  public static Job createForExisting(final String jobName,
      final String jobOwner)
  {
    return createForExisting(jobName, jobOwner, false);
  }

  /**
   * Static factory method for a re-created {@code Job} object that is
   * previously created to edit existing job. A non-null job obtained from this
   * must be used to re-submit only. It does not have complete job information
   * like targets, parameters, credentials, schedule etc that existing job has.
   * 
   * @param jobName Job name.
   * @param jobOwner Job owner. A null jobOwner
   *          parameter is not valid value. Instead a valid jobowner may be
   *          {@link EMUserContext#getUser()} that is current logged in user.
   * @param isLibrary true if the job that is being edited is a library job
   * @return Job
   */
  public static Job createForExisting(final String jobName,
      final String jobOwner, boolean isLibrary)
  {
    return createForExisting(jobName, jobOwner, isLibrary, null);
  }
  
  /**
   * Static factory method for a re-created {@code Job} object that is
   * previously created to edit existing job. A non-null job obtained from this
   * must be used to re-submit only. It does not have complete job information
   * like targets, parameters, credentials, schedule etc that existing job has.
   * 
   * @param jobName Job name.
   * @param jobOwner Job owner. A null jobOwner
   *          parameter is not valid value. Instead a valid jobowner may be
   *          {@link EMUserContext#getUser()} that is current logged in user.
   * @param isLibrary true if the job that is being edited is a library job
   * @param jobDescription job description
   * @return Job
   */
  public static Job createForExisting(final String jobName,
      final String jobOwner, boolean isLibrary,final String jobDescription)
  {
    // This resolves to the protected (name, owner, isLibrary) constructor, not the public (name,
    // type, description) one, because the third argument is a boolean; the second argument is
    // therefore stored as the owner.
    Job job = new Job(jobName, jobOwner, isLibrary);
    // The description may be null here; it is set after construction because the owner constructor
    // passes null for it.
    job.setDescription(jobDescription);

    return job;
  }

  /**
   * Constructor
   * 
   * @param jobName Job name.
   * @param jobType Job type.
   */
  public Job(String jobName, String jobType, String description)
  {   
    this(jobName, jobType, description, false);
  }
  
  /**
   * Constructor
   * 
   * @param jobName Job name.
   * @param jobType Job type.
   * @param runAsIdentity Effective identity in which the job should run; default to job owner if set to null
   */
  public Job(String jobName, String jobType, String description, String runAsIdentity)
  {   
    // Chains to the library constructor with isLibrary false, so a job created with a run-as
    // identity is never a library job; the identity is assigned only after the superclass state is
    // built.
    this(jobName, jobType, description, false);
    this.m_runAsIdentity = runAsIdentity;
  }

  /**
   * Constructor
   * 
   * @param jobName Job name.
   * @param jobType Job type.
   * @param isLibrary Job is a library
   */
  public Job(String jobName, String jobType, String description, boolean isLibrary)
  {
    // New jobs start with an empty variable list, an empty target list and a default
    // NotifyOptions, so a fresh job reports empty collections where an existing job (see the
    // protected constructor) reports null.
    super(jobName, description, jobType, isLibrary, null, new ArrayList<Variable>());
    m_targets = new ArrayList<Target>();

    m_notifyOptions = new NotifyOptions(null);
  }

  /**
   * Constructor with job owner. This is needed to retrieve existing jobs and
   * edit them.
   * 
   * @param jobName
   * @param jobOwner
   * @param isLibrary
   */
  protected Job(String jobName, String jobOwner, boolean isLibrary)
  {
    // Used only by the createForExisting factories: targets and notify options stay null rather
    // than empty, so getTargetsList, getTargets and the notify getters return null for a job
    // rebuilt only to be re-submitted. The type and description are also passed as null here;
    // createForExisting sets the description afterwards.
    super(jobName, null, null, isLibrary, jobOwner, null);

    m_targets = null;

    m_notifyOptions = null;
  }

  /**
   * Get the name (short description) of this job.
   * 
   * @return job name
   */
  public String getJobName()
  {
    return getName();
  }

  /**
   * Get job owner.
   * 
   * @return job owner
   */
  public String getJobOwner()
  {
    return getOwner();
  }

  /**
   * @param jobOwner the jobOwner to set
   */
  private void setJobOwner(String jobOwner)
  {
    // Private and unused within this class; owners are set only through the superclass
    // constructor.
    setOwner(jobOwner);
  }

  /**
   * Get the runtime properties of this job
   * @return runtime properties of this job; created on first access if not set.
   */
  public RuntimeProperties getRuntimeProperties()
  {
    // Created lazily on first access, so this never returns null and the same instance is kept for
    // later calls.
    if (m_runtimeProperties == null)
      m_runtimeProperties = new RuntimePropertiesImpl();
    return m_runtimeProperties;
  }

  public String getRunAsIdentity() { return m_runAsIdentity; }

  public void setRunAsIdentity(String m_runAsIdentity) { this.m_runAsIdentity = m_runAsIdentity; }

  /**
   * Set the list of targets of this job.
   * 
   * @param targets the new list of targets
   */
  public void setTargetsList(List<Target> targets)
  {
    // Clearing first makes this a replace rather than an append; a null list leaves m_targets
    // null, so getTargetsList then returns null rather than an empty list.
    m_targets = null;
    addTargets(targets);
  }

  /**
   * Set the list of targets of this job.
   * 
   * @param targets the new targets
   */
  public void setTargets(Target... targets)
  {
    // Same replace semantics as setTargetsList: setTargets(null) leaves the targets null, while
    // setTargets() with no arguments leaves them empty.
    m_targets = null;
    addTargets(targets);
  }

  /**
   * Add a target to the list of targets of this job.
   * 
   * @param target
   */
  public void addTarget(Target target)
  {
    getNonNullTargetList().add(target);
  }

  /**
   * Add a list of targets to this job.
   * 
   * @param targets
   */
  public void addTargets(List<Target> targets)
  {
    if (null != targets)
    {
      getNonNullTargetList().addAll(targets);
    }
  }

  /**
   * Add a list of targets to this job.
   * 
   * @param targets
   */
  public void addTargets(Target... targets)
  {
    if (null == targets)
    {
      return;
    }

    // An empty varargs call still leaves m_targets non-null, so setTargets() with no arguments
    // yields an empty list instead of null. A null array returns before this and, after
    // setTargets(null), leaves m_targets null.
    if (targets.length == 0)
    {
      // Force the m_targets to be non-null.
      m_targets = getNonNullTargetList();
    }

    for (Target target : targets)
    {
      getNonNullTargetList().add(target);
    }
  }

  /**
   * Get the list of job targets
   * 
   * @return list
   */
  public List<Target> getTargetsList()
  {
    // Returns the live list, so callers that modify it change this job's targets; may be null for
    // jobs built by createForExisting or after a null replace.
    return m_targets;
  }

  /**
   * Get the job targets
   * 
   * @return array of targets
   */
  public Target[] getTargets()
  {
    // Returns a fresh array copy, or null when no target list exists, so an empty list and an
    // unset list can be told apart.
    return null == m_targets ? null : m_targets.toArray(new Target[0]);
  }

  /**
   * Use {@link AbstractJobData#addVariable(Variable)} instead.
   * 
   * @param param
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void addParam(Variable param)
  {
    addVariable(param);
  }

  /**
   * Use {@link AbstractJobData#addVariables(List)} instead.
   * 
   * @param params
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void addParams(List<Variable> params)
  {
    addVariables(params);
  }

  /**
   * Use {@link AbstractJobData#addVariables(Variable...)} instead.
   * 
   * @param params
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void addParams(Variable... params)
  {
    addVariables(params);
  }

  /**
   * Use {@link AbstractJobData#getVariablesList()} instead.
   * 
   * @return list of parameters if set on the job, else null.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public List<Variable> getParamList()
  {
    return getVariablesList();
  }

  /**
   * Use {@link AbstractJobData#getVariables()} instead.
   * 
   * @return An array of parameters if set on the job, else null.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Variable[] getParams()
  {
    return getVariables();
  }

  /**
   * Specify job schedule.
   * 
   * @param schedule
   */
  public void setSchedule(Schedule schedule)
  {
    this.m_schedule = schedule;
  }

  /**
   * Get job schedule.
   * 
   * @return schedule
   */
  public Schedule getSchedule()
  {
    return this.m_schedule;
  }

  /**
   * Equivalent to {@link #getOverriddenCredList()}
   * 
   * @return list of job credentials
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public List<JobCredRecord> getJobCreds()
  {
    return getOverriddenCredList();
  }

  /**
   * Use {@link AbstractJobData#getOverriddenCreds()} instead.
   * 
   * @return list of job credentials
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public JobCredRecord[] getJobCredsList()
  {
    return getOverriddenCreds();
  }

  /**
   * Set the notify states of the job; any previously set states are cleared
   * first. A null value clears the notify options.
   * Use {@link Job#setNotifyStates(Set)} instead.
   * 
   * @param notifyStates
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setNotifyStates(NotifyStates notifyStates)
  {
    // A null argument discards the whole notify options object, severities and match option
    // included, not just the states.
    if (notifyStates == null)
    {
      this.m_notifyOptions = null;
      return;
    }
    // States are cleared first so the delegated call replaces them rather than adding to them;
    // when no options exist the delegate creates a new one.
    if (this.m_notifyOptions != null) 
      this.m_notifyOptions.setStates(EnumSet.noneOf(Status.class));
    setNotifyStates(notifyStates.getStatesToNotify());
  }

  /**
   * Use {@link Job#setNotifyStates(Set)} instead.
   * 
   * @param notifyStates
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setNotifyStates(int[] notifyStates)
  {
    // As in the other notify setters, null drops the entire NotifyOptions; any non-null value
    // creates it on demand.
    if (notifyStates == null)
    {
      this.m_notifyOptions = null;
      return;
    }
    if (m_notifyOptions == null) m_notifyOptions = new NotifyOptions(null);
    this.m_notifyOptions.setStates(notifyStates);
  }

  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void setNotifyStates(final Set<Status> notifyStates)
  {
    if (notifyStates == null)
    {
      this.m_notifyOptions = null;
      return;
    }
    if (m_notifyOptions == null) m_notifyOptions = new NotifyOptions(null);
    this.m_notifyOptions.setStates(notifyStates);
  }

  public Set<Status> getNotifyStates()
  {
    // Null here means no notify options exist at all, which is the state of an existing job or of
    // any job after a null was passed to a notify setter.
    if (this.m_notifyOptions == null ) return null;
    return this.m_notifyOptions.getStates();
  }

  public void setNotifySeverities(Set<SeverityCode> notifySeverities)
  {
    // Passing null removes the notify states and match option as well, because the whole
    // NotifyOptions is dropped.
    if (notifySeverities == null)
    {
      this.m_notifyOptions = null;
      return;
    }
    if (m_notifyOptions == null ) m_notifyOptions = new NotifyOptions(null);
    this.m_notifyOptions.setSeverities(notifySeverities);
  }

  public Set<SeverityCode> getNotifySeverities()
  {
    if (this.m_notifyOptions == null ) return null;
    return this.m_notifyOptions.getSeverities();
  }

  public void setNotifyMatchOption(NotifyOptions.Option notifyMatchOption)
  {
    // Null clears every notify setting, not just the match option.
    if (notifyMatchOption == null) {
      this.m_notifyOptions = null;
      return;
    }
    if (m_notifyOptions == null) m_notifyOptions = new NotifyOptions(null);
    this.m_notifyOptions.setOption(notifyMatchOption);
  }

  public NotifyOptions.Option getNotifyMatchOption()
  {
    if (this.m_notifyOptions == null ) return null;
    return this.m_notifyOptions.getOption();
  }

  public NotifyOptions getNotifyOptions()
  {
    return m_notifyOptions;
  }

  /**
   * Replaces the options object wholesale; null is accepted and turns all notify getters into null
   * returns.
   */
  public void setNotifyOptions(NotifyOptions notifyOptions) {
    this.m_notifyOptions = notifyOptions;
  }

  /**
   * Use {@link Job#setTargetType(String)} instead.
   * 
   * @param jobTargetType
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void setJobTargetType(String jobTargetType)
  {
    setTargetType(jobTargetType);
  }

  /**
   * Use {@link Job#getTargetType()} instead.
   * 
   * @return job target type if set, else null.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public String getJobTargetType()
  {
    return getTargetType();
  }

  /**
   * Set the property indicating whether a job is a system job of a particular type
   */
  public void setSystemJobType(SystemJobType systemJob)
  {
    // A null argument is ignored and the previous type kept, so the type can never become null; it
    // defaults to NONE.
    if (null != systemJob)
    {
      m_systemJob = systemJob;
    }
  }

  /**
   * Set the property indicating whether a job is a system job of a particular type
   */
  public void setSystemJobType(final int sysJobRepos)
  {
    // An unknown repository value such as 7 falls back to NONE instead of leaving the current type
    // unchanged.
    SystemJobType sjt = SystemJobType.get(sysJobRepos);
    if (null == sjt)
    {
      setSystemJobType(SystemJobType.NONE);
    }
    else
    {
      setSystemJobType(sjt);
    }
  }

  /**
   * Check whether job that is being edited is a system job.
   *
   * @return type of SystemJob
   */
  public SystemJobType getSystemJobType()
  {
    return m_systemJob;
  }

  /**
   * @return the run time limit
   */
  public int getRunningTimeLimit()
  {
    return m_runningTimeLimit;
  }

  /**
   * Set the maximum running time limit of the job.
   * Set it to -1 for no limit/no enforcement
   * @param runningTimeLimit running time limit
   */
  public void setRunningTimeLimit(final int runningTimeLimit)
  {
    this.m_runningTimeLimit = runningTimeLimit;
  }

  /**
   * @return the actions to be taken if the running time limit is reached
   */
  public RunningTimeLimitAction getRunningTimeLimitAction()
  {
    return m_rtlAction;
  }

  /**
   * Set the actions to be taken if the running time limit is reached
   * Defaults to {@link RunningTimeLimitAction#NONE}
   * @param rtlAction takes values defined under {@link RunningTimeLimitAction}
   */
  public void setRunningTimeLimitAction(RunningTimeLimitAction rtlAction)
  {
    // Null is ignored so the action is never null; it defaults to NONE.
    if (null != rtlAction)
    {
      m_rtlAction = rtlAction;
    }
  }

  /**
   * Set the execution identifier of this job.
   * @param executionId - the execution identifier of this job.
   */
  public void setExecutionId(String executionId)
  {
    m_executionId = executionId;
  }

  /**
   * Return the execution identifier of this job.
   *
   * @return execution identifier of this job.
   */
  public String getExecutionId()
  {
    return m_executionId;
  }

  /**
   * Creates the list on demand so the add methods work even on jobs whose targets started as null.
   */
  private List<Target> getNonNullTargetList()
  {
    if (null == m_targets)
    {
      m_targets = new ArrayList<Target>();
    }
    return m_targets;
  }

  public void grantAccess(String userOrRole, JobPrivilege privilege)
  {
    // Grants with a null name or null privilege are silently dropped, so the map never holds null
    // keys or values.
    if (null != userOrRole && null != privilege)
    {
      m_accessGrants.put(userOrRole, privilege);
    }
  }

  public void setAccessGrants(Map<String,JobPrivilege> accessMap)
  {
    // Clears before copying, so a null or empty map removes all grants; the caller's map is
    // copied, not kept.
    m_accessGrants.clear();

    if (!LangUtil.isEmpty(accessMap))
    {
      m_accessGrants.putAll(accessMap);
    }
  }

  public Map<String,JobPrivilege> getAccessGrants()
  {
    // Read-only view backed by the live map, so later grants show up in it but callers cannot
    // modify it.
    return Collections.unmodifiableMap(m_accessGrants);
  }

}
