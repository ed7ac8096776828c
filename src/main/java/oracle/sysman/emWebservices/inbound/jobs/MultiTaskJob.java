/*
 * Holds a multitask job as a tree of named tasks under a hidden top task, plus one optional abort
 * task kept outside that tree. addTask attaches tasks under a named parent or under the top task,
 * and findTask, getVisibleTasks and validation all read the name-to-task map that mapTask fills.
 * Whether the job is single target is worked out lazily from the job and its tasks, then cached in
 * a flag that getTargetType and mapToInternal consult. mapToExternal builds a job from an SDK
 * multitask job, and mapToInternal turns it back into one carrying a UserJobType.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;
import oracle.sysman.emdrep.jobs.JobLoggerFactory;
import oracle.sysman.emdrep.jobs.multitask.TaskNode;
import oracle.sysman.emdrep.jobs.multitask.UserJobType;
import oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg;

/**
 * Model for a Job.
 */
public class MultiTaskJob extends Job
{
  /**
   * Name given to the hidden top task; mapTask skips name validation for this one name.
   */
  private final static String m_s_TOP_TASK_NAME = "";

  private static final ObjectLogger s_svLog = JobLoggerFactory.getSupportObjectLogger();

  /**
   * Cached single-target answer: null means not yet decided, and isKnownSingleTarget fills it once
   * one of its rules decides.
   */
  private Boolean m_singleTarget = null;
  private Task m_hiddenTopTask = null;
  /**
   * Has no parent and sits outside the top task's tree, so the orphan check in validate removes it
   * explicitly.
   */
  private Task m_abortTask = null;
  /**
   * SDK task type signatures passed in by mapToExternal.
   */
  private Map<String, JobTypeSignature> m_intTaskTypes = null;

  /**
   * The adapter lets JAXB marshal the map of task names to tasks.
   */
  @XmlJavaTypeAdapter(MultiTaskJobGenericAdapter.class)
  private Map<String, Task> m_taskNameTaskMap = new HashMap<String, Task>();

  public MultiTaskJob() 
  {
    try 
    {
      m_hiddenTopTask = new Task(m_s_TOP_TASK_NAME, this);
    }
    catch (JobServiceFault e)
    {
      // Creating the top task can fault, but a no-arg constructor cannot declare the checked
      // fault, so it is rethrown unchecked.
      throw new IllegalStateException(e);
    }

    setType("multitask");
  }

  // tasks /////////////////////////////////////////////////////////////////////


  /**
   * Add a task to the job.
   * @param nextTask
   * @param condition
   * @param parentTaskName
   * @return the added task
   * @throws JobServiceFault 
   */
  public Task addTask(Task nextTask, 
                      TaskCondition condition, String parentTaskName) 
    throws JobServiceFault
  {
    // SUCCESS and FAILURE need a parent name and every other condition forbids one, so SUCCESS
    // with null, or ALWAYS with parent "A", both fault here.
    boolean parentNeeded = 
      TaskCondition.SUCCESS.equals(condition)
      || TaskCondition.FAILURE.equals(condition);
    boolean parentValid = null != parentTaskName;
    if (parentNeeded != parentValid)
    {
      throw new JobServiceFault("PARSING_TASK_DEPENDS_ERROR", 
                                JobOMSSideMsg.class.getName(),
                                condition, parentTaskName);
    }
    
    // Reached only with a null parent name, because ABORT does not need a parent; the task then
    // bypasses the tree.
    if (TaskCondition.ABORT.equals(condition))
    {
      return setAbortTask(nextTask);
    }
    
    // Looks up without creating, so an unknown parent name faults below instead of producing a new
    // empty task.
    Task parentTask = findTask(parentTaskName, false);
    if (parentNeeded && null == parentTask)
    {
      throw new JobServiceFault("MISSING_PARENT_TASK_ERROR", 
                                JobOMSSideMsg.class.getName(),
                                parentTaskName, nextTask.getName());
    }
    // With no parent name given, the task becomes a child of the hidden top task.
    if (null == parentTask)
    {
      parentTask = getTopTask();
    }
    parentTask.addTask(nextTask, condition);
    return nextTask; 
  }

  /**
   * Add a visible task to the job.
   * @param taskName
   * @return the added task
   * @throws JobServiceFault 
   */
  public Task addTask(String taskName)
    throws JobServiceFault
  {
    // An already mapped name returns the existing task, so repeating a name yields the same task
    // rather than a duplicate fault.
    return findTask(taskName, true);
  }

  /**
   * With create set, an unknown name gets a new task attached to the hidden top task under ALWAYS;
   * without it, an unknown or null name returns null.
   */
  Task findTask(String taskName, boolean create)
    throws JobServiceFault
  {
    Task task = m_taskNameTaskMap.get(taskName);
    if (create && null == task)
    {
      task = new Task(taskName, this);
      m_hiddenTopTask.addTask(task, TaskCondition.ALWAYS);
    }
    return task;
  }

  // setter ////////////////////////////////////////////////////////////////////

  // for adding abort clean up task
  public Task setAbortTask(Task task) 
    throws JobServiceFault
  {
    // Only one abort task per job: a second call faults even when it passes the same task.
    if (null != m_abortTask)
    {
      throw new JobServiceFault("ABORT_TASK_ALREADY_SET_FMT", 
                                JobServiceMsg.class.getName(),
                                m_abortTask.getName());
    }
    // A null task is a no-op that leaves the slot empty for a later call.
    if (null == task)
    {
      return null;
    }
    // The abort task must be a leaf.
    if (!LangUtil.isEmpty(task.getChildren()))
    {
      throw new JobServiceFault("ABORT_TASK_HAS_CHILDREN_FMT", 
                                JobServiceMsg.class.getName(),
                                task.getName());
    }

    // Clears any parent and marks the condition ABORT, keeping the task out of the top task's
    // tree.
    task.setParent(null, TaskCondition.ABORT);
    
    m_abortTask = task;
    return task;
  }

  public Task getAbortTask()
  {
    return m_abortTask;
  }

  /**
   * @return the top task (name is empty string) which has the top-level tasks as children
   */
  public Task getTopTask()
  {
    return m_hiddenTopTask;
  }
  
  /**
   * Returns the same object as getTopTask.
   */
  public Task getHiddenTopTask()
  {
    return m_hiddenTopTask;
  }

  // map the tasks ////////////////////////////////////////////////

  void mapTask(String taskName, Task task) 
    throws JobServiceFault
  {
    // Names must be unique across the whole job.
    if (null != m_taskNameTaskMap.get(taskName))
    {
      throw new JobServiceFault("DUPLICATE_TASK_NAME_FMT", 
                                JobServiceMsg.class.getName(),
                                taskName);
    }
    // Only names other than the top task's go through validateName.
    if (!m_s_TOP_TASK_NAME.equals(taskName))
    {
      validateName(taskName);
    }

    m_taskNameTaskMap.put(taskName, task);
  }
  
  public Set<String> getTaskNames()
  {
    // Returns the map's live key view, not a copy.
    return m_taskNameTaskMap.keySet();
  }

  public List<Task> getVisibleTasks()
  {
    // Builds a fresh list on each call, so callers such as validate can remove entries without
    // touching the map.
    List<Task> tasks = new ArrayList<Task>();
    tasks.addAll(m_taskNameTaskMap.values());
    // Dropping the top task leaves only user tasks.
    tasks.remove(getTopTask());
    return tasks;
  }

  // target, credential ////////////////////////////////////////////////////////

  /**
   * @param isSingleTarget whether the job runs against a single target
   */
  public void setSingleTarget(boolean isSingleTarget)
  {
    m_singleTarget = isSingleTarget;
  }
  
  /**
   * @return the known single target value or null
   */
  Boolean isKnownSingleTarget()
  {
    // Rules apply in order, and the first match wins and is cached: an explicit flag; job targets
    // give true; job target criteria give true; any task with its own targets or criteria gives
    // false; a resolvable target type gives true. For example, with no job targets or criteria and
    // task B having targets, false is cached.
    if (null != m_singleTarget)
    {
      return m_singleTarget;
    }
    if (!LangUtil.isEmpty(getTargets()))
    {
      return m_singleTarget = true;
    }
    if (!TargetCriteria.isEmpty(getTargetCriteria())) 
    {
      return m_singleTarget = true;
    }
    // any task with its own targets makes the job multi target
    for (Task task : getVisibleTasks()) 
    {
      if (!TargetCriteria.isEmpty(task.getTargetCriteria()) ||
          !LangUtil.isEmpty(task.getTargets()))
        return m_singleTarget = false;
    }
    if (!LangUtil.isEmpty(lookupTargetType()))
    {
      return m_singleTarget = true;
    };

    // An undecided answer is not cached, so the rules run again on the next call.
    return null;
  }
  
  /**
   * @return the known single target value or true by default
   */
  public boolean isSingleTarget()
  {
    Boolean isKnown = isKnownSingleTarget();
    if (null == isKnown)
    {
      // An undecided job defaults to single target.
      return true;
    }
    else
    {
      return isKnown;
    }
  }
  
  @Override
  public String getTargetType()
  {
    // A multi-target job reports no target type, even if one was set.
    if (!isSingleTarget())
    {
      return null;
    }
    else
    {
      return lookupTargetType();
    }
  }

  /**
   * Calls super.getTargetType rather than the override, so it never loops back through
   * isSingleTarget; otherwise it falls back to the first target's type.
   */
  private String lookupTargetType()
  {
    String ttype = super.getTargetType();
    if (!LangUtil.isEmpty(ttype))
    {
      return ttype;
    }
    if (!LangUtil.isEmpty(getTargets()))
    {
      return getTargets().get(0).getType();
    }
    return null;
  }
  
  /**
   * @return unique task types in tasks
   */
  Set<String> getTaskTypes()
  {
    // Collects the distinct types of the visible tasks; the top task is excluded.
    Set<String> types = new HashSet<String>();
    for (Task task: getVisibleTasks())
    {
      types.add(task.getType());
    }
    return types;
  }


  @Override  
  public void setCredentialUsages(List<CredentialUsage> credentialUsages)
  {
    // The given list is discarded; a multitask job takes no job-level credentials.
    if (s_svLog.isFinestEnabled()) 
    {
      s_svLog.finest("MultiTaskJob.setCredentialUsages() ignored.");
    }
  }

  // target type
  // auth credentials
  // taskSet 
  @Override
  protected void validate(boolean strictValidation) 
    throws JobServiceFault
  {
    super.validate(strictValidation);

    // Rejects job-level credentials outright.
    if (!LangUtil.isEmpty(getCredentialUsages()))
    {
      throw new JobServiceFault("MT_JOB_CREDS_ERROR", JobServiceMsg.class.getName());
    }

    // each task validation ///////////////////////////////////////////////////

    Map<String, Task> dispalyNameTaskMap = new HashMap<String, Task>();

    // Each task validates itself, and then its display name must not match an earlier task's; the
    // first clash faults and names both tasks.
    for (Task task : getVisibleTasks())
    {
      task.validate();
      
      // check uniqueness of display names
      String taskDisplayName = task.getDisplayName();
      Task foundTask = dispalyNameTaskMap.get(taskDisplayName);
      if (null == foundTask)
      {
        dispalyNameTaskMap.put(taskDisplayName, task);
        continue;
      }
      throw new JobServiceFault("DUPLICATE_TASK_DISPLAY_NAME_FMT"
                                , JobServiceMsg.class.getName()
                                , task.getName(), foundTask.getName(), taskDisplayName);
    } 
    
    // validate there is no orphan task
    Collection<Task> orphans = getVisibleTasks();
    // abort tasks are not included in top task
    orphans.remove(m_abortTask); 
    // Whatever remains is neither the abort task nor reachable from the top task. For example, A
    // and B under the top task with C never attached leaves C.
    orphans.removeAll(m_hiddenTopTask.getDescendents());
    if (!LangUtil.isEmpty(orphans))
    {
      // Builds a comma-separated name list, such as "C, D".
      String orphanNames = null;
      for (Task orphan : orphans) 
      {
        if (LangUtil.isEmpty(orphanNames))
        {
          orphanNames = orphan.getName();
        }
        else
        {
          orphanNames += ", " + orphan.getName();
        }
      }
      throw new JobServiceFault("ORPHAN_TASKS_ERROR_FMT", JobServiceMsg.class.getName(), orphanNames);
    }
  }

  public static MultiTaskJob convertToMultiTask(Job source) 
    throws JobServiceFault
  {
    // Copies the source's common fields into a fresh job, dropping the user label and credentials.
    MultiTaskJob mtjob = new MultiTaskJob();
    
    mtjob.init(
               source.getName(),
               source.getOwner(),
               source.getDescription(),
               source.getType(),
               source.getJobType(),
               source.getStatus(),
               source.getSchedule(),
               source.isLibraryJob(),
               null, // no user label
               source.getTargetType(),
               source.getTargets(),
               source.getTargetCriteria(),
               null, // No credentials
               source.getNotifyStates(),
               source.getAccessGrants(),
               source.getNotifySeverities(),
               source.getNotifyMatchOption(),
               source.getRuntimeProperties()
               );

    // Corrective-action fields are copied only when the source is a corrective action.
    if (source.isIsCorrectiveAction())
    {
      mtjob.setMetric(source.getMetric());
      mtjob.setCollName(source.getCollName());
      mtjob.setKeyValue(source.getKeyValue());
      mtjob.setKeyOperator(source.getKeyOperator());
      mtjob.setVersion(source.getVersion());
      mtjob.setIsCorrectiveAction(true);
      mtjob.setSeverityCode(source.getSeverityCode());
    }

    return mtjob;
  }

  public static MultiTaskJob mapToExternal
          (Job baseJob,
           oracle.sysman.emSDK.job.MultiTaskJob intJob,
           Map<String, JobTypeSignature> intTaskTypes, 
           Locale locale,
           Variable.SecretValueMask maskSecretValues)
    throws JobServiceFault
  {
    // With no SDK job there is no result.
    if (null == intJob)
    {
      return null;
    }
    MultiTaskJob extJob = convertToMultiTask(baseJob);
    extJob.m_intTaskTypes = intTaskTypes;
    UserJobType ujt = intJob.getUserJobType();
    extJob.setAbortTask
      (Task.mapToExternal
       (extJob, ujt.getAbortTask(), intTaskTypes, 
        locale, maskSecretValues));
    for (TaskNode child : ujt.getTopTaskNode().getChildren())
    {
      Task.mapToExternal(extJob, extJob.m_hiddenTopTask, child, 
                         intTaskTypes, 
                         locale, maskSecretValues);
    }
    extJob.setTargetType(ujt.getTargetType());
    // Setting the flag pins isKnownSingleTarget to the SDK's value instead of deriving it again.
    extJob.setSingleTarget(ujt.isSingleTarget());
    
    return extJob;
  }

  @Override
  protected oracle.sysman.emSDK.job.model.Job getIntJob
          (String name, String owner, String type)
  {
    // Ignores type and always builds an SDK multitask job from the name and owner.
    return new oracle.sysman.emSDK.job.MultiTaskJob(name, owner);
  }

  @Override
  public oracle.sysman.emSDK.job.MultiTaskJob mapToInternal(Connection conn) 
    throws JobServiceFault
  {
    oracle.sysman.emSDK.job.MultiTaskJob job = null;
    // The cast relies on the base mapping returning an SDK multitask job.
    job = (oracle.sysman.emSDK.job.MultiTaskJob)super.mapToInternal(conn);

    UserJobType ujt = new UserJobType();
    // Keeps only the task of the abort task's mapped node; with no abort task, none is set.
    if (null != getAbortTask())
      ujt.setAbortTask
        (getAbortTask().mapToInternal(null, conn).getTask());
    ujt.setTopTaskNode(m_hiddenTopTask.mapToInternal(null, conn));
    // Uses derived values: a multi-target job sends a null target type, and an undecided job sends
    // single target true.
    ujt.setTargetType(getTargetType());
    ujt.setIsSingleTarget(isSingleTarget());

    job.setUserJobType(ujt);

    return job;
  }

  
  @Override
  public void addJobData(Job job)
    throws JobServiceFault
  {
    // Credentials are taken off the given job while the base class copies its data, then put back,
    // so the base copy sees none.
    List<CredentialUsage> jobcreds = job.getCredentialUsages();
    job.setCredentialUsages(null);
    super.addJobData(job);
    job.setCredentialUsages(jobcreds);

    if (job instanceof MultiTaskJob)
    {
      MultiTaskJob mtJob = (MultiTaskJob)job;
    }
  }

  /** @return the single target flag, or null if it is not set */
  public Boolean getSingleTarget()
  {
    // Returns the raw flag, which may be null, unlike isSingleTarget, which derives a value and
    // defaults to true.
    return m_singleTarget;
  }

  /**
   * Replaces the top task as given, without registering it through mapTask.
   */
  @XmlElement(name = "hiddenTopTask", namespace = "", required = false)
  public void setHiddenTopTask(Task m_hiddenTopTask)
  {
    this.m_hiddenTopTask = m_hiddenTopTask;
  }

  public void setTaskNameTaskMap(Map<String, Task> m_taskNameTaskMap)
  {
    // Replaces the map wholesale, without the duplicate and name checks of mapTask.
    this.m_taskNameTaskMap = m_taskNameTaskMap;
  }

  public Map<String, Task> getTaskNameTaskMap()
  {
    return m_taskNameTaskMap;
  }
}
