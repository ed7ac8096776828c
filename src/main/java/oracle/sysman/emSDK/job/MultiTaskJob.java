package oracle.sysman.emSDK.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.multitask.JobTypeCategory;
import oracle.sysman.emdrep.jobs.multitask.OverrideCredentialStripper;
import oracle.sysman.emdrep.jobs.multitask.Task;
import oracle.sysman.emdrep.jobs.multitask.TaskNode;
import oracle.sysman.emdrep.jobs.multitask.UserJobType;

/**
 * The job type to execute a sequencing of tasks, contained in a UserJobType.
 *
 * @see UserJobType
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class MultiTaskJob extends Job implements Cloneable
{
  /**
   * Value passed to setJobType by both constructors, so every MultiTaskJob reports this type name.
   */
  private static final String JOB_TYPE = "multitask";
  private UserJobType m_userJobType;
  private boolean m_isCorrectiveAction;

  /**
   * Creates a new MultiTaskJob with the given owner, name, and description.
   *
   * @param name the job name.
   * @param owner the owner of the job
   * @param description the description of the job.
   */
  public MultiTaskJob(String name, String owner, String description)
  {
    // The third argument is fixed to false; callers cannot choose it through these constructors.
    super(name, owner, false);
    setDescription(description);
    setJobType(JOB_TYPE);
  }

  /**
   * Creates a new MultiTaskJob with the given owner and name.
   *
   * @param name the job name.
   * @param owner the owner of the job
   */
  public MultiTaskJob(String name, String owner)
  {
    this(name, owner, null);
  }

  /**
   * Sets the UserJobType used by this job to control the flow of execution.
   *
   * @param userJobType the user job type.
   * @see UserJobType
   */
  public void setUserJobType(UserJobType userJobType)
  {
    // The argument must be non-null: it is dereferenced below, and this field is used directly by
    // isSingleTarget and generateSingleExecutionTargetList.
    m_userJobType = userJobType;
    // hide the multitask job type itself, since it's just a container for
    // the execution logic.
    userJobType.setCategory(JobTypeCategory.HIDDEN);
  }

  /**
   * Returns the UserJobType set by setUserJobType().
   *
   * @return the user job type.
   * @see UserJobType
   */
  public UserJobType getUserJobType()
  {
    return m_userJobType;
  }
  
  /**
   * Appends the task's targets that are not already present, keeping first-seen order. A null
   * task, or a task with no targets, adds nothing.
   */
  private void addTaskTargets(Task task, ArrayList<Target>targets)
  {
    if(task != null)
    {
      List<Target>taskTargets = task.getTargetsList();
      if(!LangUtil.isEmpty(taskTargets))
      {
        for(Target t : taskTargets)
        {
          // TODO: this could be slow when handling multiple-target steps
          if(!targets.contains(t))
            targets.add(t);
        }
      }
    }
  }
  
  /**
   * Depth-first walk: the node's own task comes first, then each child subtree in list order. A
   * null children list ends the walk at that node.
   */
  private void addTaskNodeTargets(TaskNode n, ArrayList<Target> targets)
  {
    addTaskTargets(n.getTask(), targets);
    List childNodes = n.getChildren();
    if(childNodes != null)
    {
      for(int j = 0; j < childNodes.size(); j++)
        addTaskNodeTargets((TaskNode)childNodes.get(j), targets);
    }
  }

  /**
   * If the execution host is not already defined as a single target, this
   * will calculate all unique targets contained by the job. The resulting
   * list of targets will be set on the job.
   */
  public void generateSingleExecutionTargetList()
  {
    // A single-target job keeps whatever target list it already has; only multi-target jobs get
    // the list recomputed.
    if(isSingleTarget())
      return;

    ArrayList<Target> jobTargets = new ArrayList<Target>();
    addTaskNodeTargets(m_userJobType.getTopTaskNode(), jobTargets);
    // The abort task sits outside the task tree, so its targets are merged in separately after the
    // tree walk.
    addTaskTargets(m_userJobType.getAbortTask(), jobTargets);
    setTargetsList(jobTargets);
  }
  
  /**
   * Returns whether the job is defined as a single target job.
   *
   * @return true if the job is defined as a single target job; false if it is
   * multi-target.
   */
  public boolean isSingleTarget()
  {
    // Throws NullPointerException if setUserJobType has not been called.
    return m_userJobType.isSingleTarget();
  }

  /**
   * Set whether this job is a corrective action.
   */
  public void setIsCorrectiveAction(boolean val)
  {
    m_isCorrectiveAction = val;
  }

  /**
   * Determine whether this job is a corrective action.
   */
  public boolean isCorrectiveAction()
  {
    return m_isCorrectiveAction;
  }

  /**
   * Runs the stripper over the job's UserJobType, so setUserJobType must be called first.
   */
  public void stripOverrideCredentials()
  {
    OverrideCredentialStripper stripper =
        new OverrideCredentialStripper(m_userJobType);
    stripper.strip();
  }
  
  /**
   * Creates a deep copy of the MultiTaskJob.
   */
  public Object clone()
  {
    MultiTaskJob multiTaskJob = null;

    try
    {
      //call shallow clone first to copy all primitive types and then perform a deep clone
      multiTaskJob = (MultiTaskJob) super.clone();
    }
    catch(CloneNotSupportedException e)
    {
      // this should never happen;
    }

    if(m_userJobType != null)
    {
      // The UserJobType is cloned so that the copy and the original do not share it.
      multiTaskJob.m_userJobType = (UserJobType)m_userJobType.clone();
    }
    if(!LangUtil.isEmpty(getTargetsList()))
    {
      // This passes the same list reference to the copy rather than building a new list.
      multiTaskJob.setTargetsList(getTargetsList());
    }
    return multiTaskJob;

  }
  
  /**
   * Retrieves the actual CLOB object representing a large parameter.
   */
  public CLOB getLargeParameter(Connection conn, 
                                  String jobId, 
                                  String taskName, 
                                  String parameterName,
                                  boolean forUpdate) throws SQLException
  {
    // Delegates to the JobEngine singleton; any SQLException from the lookup reaches the caller.
    return JobEngine.instance().getMultiTaskLargeParameter(conn, jobId, taskName, parameterName, forUpdate);
  }
}
