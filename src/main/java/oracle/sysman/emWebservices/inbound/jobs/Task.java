package oracle.sysman.emWebservices.inbound.jobs;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;
import oracle.sysman.emdrep.jobs.JobLoggerFactory;
import oracle.sysman.emdrep.jobs.multitask.TaskNode;

/**
 * Class representing a Task associated with a Multi-Task Job.
 *
 */
public class Task extends Job
{
  private static final ObjectLogger s_svLog = JobLoggerFactory.getSupportObjectLogger();

  private String                                         m_taskID;

  private MultiTaskJob                                   m_job           = null;
  private Task                                           m_parent        = null;
  private TaskCondition                                  m_condition     = TaskCondition.ALWAYS;
  private List<Task>                                     m_children      = new ArrayList<Task>();

  /**
   * Empty constructor.
   */
  public Task()
  {
    super();
    m_taskID = null;
  }

  /**
   * Constructor.
   *
   * @param name user-specified name for this task, which must be unique within the Multi-task Job.
   * @param job the Multi-Task job that contains this task.
   * @throws JobServiceFault if the name is invalid or is not unique in the Multi-Task Job
   */
  Task(String name,
       MultiTaskJob job) throws JobServiceFault
  {
    super();

    // Set the name first.
    setName(name);
    m_taskID = name;

    m_job = job;

    // Add this task to the Job & task name map.
    m_job.mapTask(name, this);
  }

  /**
   * Use this to set the parent task of this child and the condition under which this
   *  task will be evaluated with respect to its parent task's status.
   *
   * @param newParent the new parent task or null if this is a top-level task
   * @param condition the condition
   * @throws JobServiceFault
   */
  public void setParent(Task newParent,
                        TaskCondition condition) throws JobServiceFault
  {
    if (null == condition)
    {
      condition = TaskCondition.ALWAYS;
    }

    // Capture the old parent before m_parent is overwritten, so this task can still be removed
    // from its old parent's children.
    Task oldParent = getParent();

    // If the parent task has changed, then remove this task from the old one
    if (null != oldParent && newParent != oldParent)
    {
      oldParent.m_children.remove(this);
    }

    m_parent = newParent;
    m_condition = condition;
  }

  /**
   * Use this to set the condition for evaluation of this task's status.
   *
   * @param condition the condition
   */
  public void setCondition(TaskCondition condition)
  {
    m_condition = condition;
  }

  /**
   * Add a child task to this task and use the supplied condition,
   *  instead of the one set in the child, to determine whether the
   *  next task task will be evaluated.
   *
   * @param nextTask the next task to run.
   * @param condition the condition under which this task will be run
   *        with respect to the status of this task
   */
  public void addTask(Task nextTask,
                      TaskCondition condition) throws JobServiceFault
  {
    // The parent link is set before the child is appended, and setParent has already removed the
    // child from any previous parent. Adding the same task twice to one parent still appends it
    // twice.
    nextTask.setParent(this, condition);
    m_children.add(nextTask);
  }

  public String getDisplayName()
  {
    return super.getName();
  }

  /**
   * Despite the getter-style name, this sets the display name on the base job.
   */
  public void getDisplayName(String displayName)
  {
    super.setName(displayName);
  }

  /**
   * The task id, not the display name, is reported as the name. The display name is kept in the
   * base job's name field.
   */
  @Override
  public String getName()
  {
    return m_taskID;
  }

  public void setTaskId(String taskId)
  {
    m_taskID = taskId;
  }

  /**
   * Walks the whole subtree depth-first and clears credential usages on every descendant, but not
   * on this task itself.
   */
  public void clearChildCredentialUsages()
  {
    for (Task child : m_children)
    {
      child.setCredentialUsages(null);
      child.clearChildCredentialUsages();
    }
  }

  public String getTaskName()
  {
    return super.getName();
  }

  @Override
  public void setName(String name)
  {
    super.setName(name);
  }

  public List<Task> getChildren()
  {
    return m_children;
  }

  /**
   * Pre-order by level: all direct children come first, followed by each child's descendants in
   * turn. A tree shaped A(B(D), C) gives [B, C, D].
   */
  List<Task> getDescendents()
  {
    List<Task> list = new ArrayList<Task>();
    list.addAll(m_children);
    for (Task task : m_children)
    {
      list.addAll(task.getDescendents());
    }
    return list;
  }

  public MultiTaskJob getMyJob()
  {
    return m_job;
  }

  public TaskCondition getCondition()
  {
    return m_condition;
  }

  public Task getParent()
  {
    return m_parent;
  }

  /**
   * @return the parent's name or null if this task has no parent.
   */
  public String getParentName()
  {
    return null == m_parent ? null : m_parent.getName();
  }

  // Methods not supported for Tasks:

  @Override
  public void setOwner(String owner)
  {
    if (s_svLog.isFinestEnabled())
    {
      s_svLog.finest("Task.setOwner() ignored.");
    }
  }

  @Override
  public void setSchedule(Schedule schedule)
  {
    if (s_svLog.isFinestEnabled())
    {
      s_svLog.finest("Task.setSchedule() ignored.");
    }
  }

  @Override
  public void setLibraryJob(boolean libraryJob) throws JobServiceFault
  {
    if (s_svLog.isFinestEnabled())
    {
      s_svLog.finest("Task.setLibraryJob() ignored.");
    }
  }

  @Override
  public void setNotifyStates(Set<ExecutionStatusType> notifyStates)
  {
    if (s_svLog.isFinestEnabled())
    {
      s_svLog.finest("Task.setNotifyStates() ignored.");
    }
  }

  @Override
  public void setAccessGrants(Map<String, Privilege> accessGrants)
  {
    if (s_svLog.isFinestEnabled())
    {
      s_svLog.finest("Task.setAccessGrants() ignored.");
    }
  }

  @Override
  public void grantAccess(String userOrRole, Privilege privilege)
  {
    if (s_svLog.isFinestEnabled())
    {
      s_svLog.finest("Task.grantAccess() ignored.");
    }
  }

  @Override
  protected void validate(boolean strictValidation) throws JobServiceFault
  {
    super.validate(strictValidation);

    // Under strict validation a task id and display name are required. Otherwise they are checked
    // only when present.
    if (strictValidation || !LangUtil.isEmpty(getName()))
    {
      validateName(getName());
    }

    if (strictValidation || !LangUtil.isEmpty(getDisplayName()))
    {
      validateName(getDisplayName());
    }

    if (null != getSchedule())
    {
      throw new JobServiceFault("UNSUPPORTED_TASK_ACTION_FMT", JobServiceMsg.class.getName(), "schedule", getName());
    }
    // Targets may be given on the task or on the job, but never on both.
    if (!LangUtil.isEmpty(getTargets()) && !LangUtil.isEmpty(m_job.getTargets()))
    {
      throw new JobServiceFault("TASK_AND_JOB_TARGETS_ERROR_FMT", JobServiceMsg.class.getName(), getName());
    }
    if (!LangUtil.isEmpty(getNotifyStates()))
    {
      throw new JobServiceFault("UNSUPPORTED_TASK_ACTION_FMT", JobServiceMsg.class.getName(), "notify states", getName());
    }
    if (!LangUtil.isEmpty(getAccessGrants()))
    {
      throw new JobServiceFault("UNSUPPORTED_TASK_ACTION_FMT", JobServiceMsg.class.getName(), "access", getName());
    }
  }

  /**
   * Derives a task id, unique within the job, from a task display name.
   * @param taskDisplayName the task's display name
   * @param extJob the job whose task names must not be reused
   * @return the unique task id
   */
  private static String getTaskId(String taskDisplayName,
                                  MultiTaskJob extJob)
  {
    // A leading colon (pos 0) is kept. Only text before a later colon is used, so "Backup:
    // nightly" gives the base "Backup".
    int pos = taskDisplayName.indexOf(":");
    if (0 < pos)
    {
      taskDisplayName = taskDisplayName.substring(0, pos);
    }
    // The base is reduced to a token of at most 64 characters using "_", then made unique against
    // the task names already in the job. That keeps sibling tasks with the same display name from
    // sharing an id.
    String taskId = LangUtil.getToken(taskDisplayName, 64, "_", true);
    return LangUtil.getUniqueString(taskId, 64, extJob.getTaskNames());
  }

  /**
   * Returns a new external Task for the specified internal Task.
   * The returned Task will not belong to a multi-task job.
   * <p>
   *
   * @param intTask internal Task
   * @param intTypes Map containing all usable internal job types, mapped by type
   * @param locale Locale for message translation
   * @param maskSecretValues how secret/password values are masked
   * @return external Job corresponding to the internal Job
   * @throws JobServiceFault if corresponding Task is not found or if any other error occurs
   */
  public static Task mapToExternal(MultiTaskJob extJob,
                                   oracle.sysman.emdrep.jobs.multitask.Task intTask,
                                   Map<String, JobTypeSignature> intTypes,
                                   Locale locale,
                                   Variable.SecretValueMask maskSecretValues) throws JobServiceFault
  {
    if (null == intTask)
    {
      return null;
    }

    // The constructor registers the task with extJob under the derived id, so getTaskId must run
    // first to avoid a name clash.
    Task extTask = new Task(getTaskId(intTask.getName(), extJob), extJob);

    // The task name is a display name, it may contain characters that make it
    // unsuitable as an identifier, such as a period.
    extTask.setName(intTask.getName());

    String jobTypeName = intTask.getJobType();
    extTask.init(intTask.getName(), null, null, jobTypeName, intTypes.get(jobTypeName), 0, null, false, intTask.getVariablesList(),
                 intTask.getTargetType(), intTask.getTargetsList(), intTask.getJobCredentials(), null, null, null, locale,
                 maskSecretValues);

    return extTask;
  }

  /**
   * Returns a new external Task for the specified internal Task.
   * <p>
   *
   * @param extParent external Task that will become the parent of mapped Task
   * @param intTask internal Task
   * @param intTypes Map containing all usable internal job types, mapped by type
   * @param locale Locale for message translation
   * @param maskSecretValues how secret/password values are masked
   * @return external Job corresponding to the internal Job
   * @throws JobServiceFault if corresponding Task is not found or if any other error occurs
   */
  public static Task mapToExternal(MultiTaskJob extJob,
                                   Task extParent,
                                   TaskNode intTask,
                                   Map<String, JobTypeSignature> intTypes,
                                   Locale locale,
                                   Variable.SecretValueMask maskSecretValues) throws JobServiceFault
  {
    if (null == intTask)
    {
      return null;
    }

    Task extTask = mapToExternal(extJob, intTask.getTask(), intTypes, locale, maskSecretValues);
    String extParentName = extParent.getDisplayName();
    String intParentName = intTask.getParentTaskName();
    // The internal tree must name the same parent as the external task being built. A mismatch
    // means the trees are out of step and mapping stops.
    if (!extParentName.equals(intParentName))
    {
      throw new IllegalStateException("Expected parent '" + extParentName + "' got '" + intParentName + "'");
    }

    // The task is attached to its parent before its children are mapped, so each recursive call
    // finds its parent already linked.
    extParent.addTask(extTask, TaskCondition.mapToExternal(intTask.getTaskCondition()));

    for (TaskNode child : intTask.getChildren())
    {
      mapToExternal(extJob, extTask, child, intTypes, locale, maskSecretValues);
    }

    return extTask;
  }

  /**
   * Not supported. Use mapToInternal(TaskNode) instead.
   *
   */
  @Override
  public oracle.sysman.emSDK.job.model.Job mapToInternal(Connection conn) throws JobServiceFault
  {
    throw new JobServiceFault("mapToInternal() not supported for Task.  Use mapToInternal(TaskNode) instead");
  }

  /**
   * Returns a new instance of internal Task for which fields are initialized.
   *
   * @param name     of job, not used
   * @param owner    of job, not used
   * @param type     of job, not used
   * @return new Task
   */
  @Override
  protected oracle.sysman.emSDK.job.model.Job getIntJob(String name,
                                                        String owner,
                                                        String type)
  {
    // Always instantiate the sub-class regardless of the type value
    return new oracle.sysman.emdrep.jobs.multitask.Task(getDisplayName(), getType());
  }

  /**
   * Create a task node for the supplied parent task node and call this method recursively on the
   * declared children.
   * @param parent the parent task's node
   * @return a new TaskNode to be attached to the supplied parent
   */
  public TaskNode mapToInternal(TaskNode parent,
                                Connection conn) throws JobServiceFault
  {
    // Only tasks directly under the root node (parent present, grandparent absent) are validated
    // strictly. The root itself and deeper tasks are validated leniently.
    boolean strict = null != parent;
    if (strict)
    {
      strict = null == parent.getParent();
    }
    oracle.sysman.emdrep.jobs.multitask.Task task = (oracle.sysman.emdrep.jobs.multitask.Task) copyToInternal(strict, conn);
    TaskNode node = new TaskNode(task);
    node.setParent(parent);
    node.setTaskCondition(m_condition.mapToInternal());
    for (Task child : m_children)
    {
      // Children are converted recursively, and node is passed so each child's TaskNode links back
      // to it.
      node.addChild(child.mapToInternal(node, conn));
    }
    return node;
  }

  @Override
  public void addJobData(Job job) throws JobServiceFault
  {
    // Copying job data into a task is rejected, because tasks carry only a subset of job fields.
    throw new JobServiceFault("UNSUPPORTED_TASK_COPY", JobServiceMsg.class.getName());
  }

  public void setJob(MultiTaskJob m_job)
  {
    this.m_job = m_job;
  }

  /**
   * The deserializer replaces the whole child list, and the children's parent links are not
   * updated here.
   */
  @XmlElement(name = "children", namespace = "", required = false)
  public void setChildren(List<Task> m_children)
  {
    this.m_children = m_children;
  }
}
