package oracle.sysman.emdrep.jobs.multitask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.job.dtd.JobType;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * The <code>UserJobType</code> represents one user-defined JobType.
 */
public class UserJobType implements Visitable, Cloneable
{
  /**
   * Creates an empty user job type
   */
  public UserJobType()
  {
    init(null, null, null);
  }

  /**
   * Creates an user job type with the attributes given
   *
   * @param name name of user job type
   * @param owner owner of user job type
   * @param description description of user job type
   */
  public UserJobType(final String name, final String owner,
                     final String description)
  {
    init(name, owner, description);
  }

  /**
   * Initializes the user job type with the following attributes
   *
   * @param name name of user job type
   * @param owner owner of user job type
   * @param description description of user job type
   */
  private void init(final String name, final String owner,
                    final String description)
  {
    m_name = name;
    m_owner = owner;
    m_description = description;

    // New job types are HIDDEN, version 1.0.1, until set otherwise.
    m_category = JobTypeCategory.HIDDEN;

    m_majorVersion = 1;
    m_minorVersion1 = 0;
    m_minorVersion2 = 1;
  }

  public void setName( String name )
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setOwner( String owner )
  {
    m_owner = owner;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setDescription( String description )
  {
    m_description = description;
  }

  public String getDescription() {
    return m_description;
  }

  public void setCategory(final JobTypeCategory category) {
    m_category = category;
  }

  public JobTypeCategory getCategory() {
    return m_category;
  }

  /**
   * Is this a single-target or multiple-target simple job?
   * @param val Whether this is a single-target job.
   */
  public void setIsSingleTarget(final boolean val) {
    m_isSingleTarget = val;
  }

  /**
   * Are we a single-target job?
   * @return  True if this is a single-target job, else false.
   */
  public boolean isSingleTarget() {
    // Both single-target and single-execution need the HIDDEN category; other categories return
    // false for both.
    return (m_category == JobTypeCategory.HIDDEN) && m_isSingleTarget;
  }

  /**
   * Are we a single-execution job?
   * @return  True if this is a hidden job type that is not single-target, else false.
   */
  public boolean isSingleExecution() {
    return (m_category == JobTypeCategory.HIDDEN) && !m_isSingleTarget;
  }

  public void setTargetType( String targetType ) {
    m_targetType = targetType;
  }

  public String getTargetType() {
    return m_targetType;
  }

  public void setJobType( JobType jobType ) {
    this.m_jobType = jobType;
  }

  public JobType getJobType() {
    return m_jobType;
  }

  /**
   * Return a flat list of the descendant <code>Task</code>'s of this JobType
   * tree, followed by the abort task if there is one. The list is
   * built in the order descending the tree depth first.
   *
   * @return a <code>List</code> of <code>Task</code>'s of the entire tree.
   */
  public List<Task> getDescendantTasks() {
    final List<Task> descendants = new ArrayList<Task>();

    if (null != m_topTaskNode) {
      descendants.addAll(m_topTaskNode.getDescendantTasks());
    }
    if (null != m_abortTask) {
      descendants.add(m_abortTask);
    }

    return descendants;
  }

  /**
   * Find all job types associated with this user job type.
   *
   * @return  The set of job type names associated with this user job type.
   */
  public Set<String> getTaskJobTypes() {
    final Set<String> types = new HashSet<String>();

    for (Task task : getDescendantTasks()) {
      // Tasks that share a job type give one entry; a null job type can appear once.
      types.add(task.getJobType());
    }

    return types;
  }

  /**
   * Find a <code>Task</code> by name in the JobType hierarchy.
   *
   * @param name  The name of the task to find.
   * @return  The <code>Task</code> with the given name.
   */
  public Task findTask(final String name) {
    final Task nullTask = null;

    if (LangUtil.isEmpty(name)) {
      return nullTask;
    }

    // Is this the Abort Task that we're looking for?
    if ((null != m_abortTask) && m_abortTask.getName().equals(name)) {
      return m_abortTask;
    }

    if (null == m_topTaskNode) {
      return nullTask;
    }

    return m_topTaskNode.findTask(name);
  }

  public void setTopTaskNode(TaskNode topTaskNode)
  {
    this.m_topTaskNode = topTaskNode;
  }

  public TaskNode getTopTaskNode()
  {
    return m_topTaskNode;
  }

  public void setAbortTask(Task abortTask) {
    m_abortTask = abortTask;

    if (abortTask != null) {
      // m_abortTask has a task but no parent task.
      m_abortTask.setParent(null);
    }
  }

  public Task getAbortTask() {
    return m_abortTask;
  }

  @Override
  public void visit(Visitor jobTypeVisitor) {
    jobTypeVisitor.visitUserJobType(this);
  }

  /**
   * Perform a clone of this UserJobType.
   */
  @Override
  public Object clone() {
    UserJobType userJobType = null;
    try {
      // The other fields, including m_jobType and the credential lists, stay shared with the
      // original.
      userJobType = (UserJobType)super.clone();
    } catch (CloneNotSupportedException e) {
      // cannot happen
    }

    // Clone all major Job Step components.
    if (m_topTaskNode != null) {
      userJobType.m_topTaskNode = (TaskNode)m_topTaskNode.clone();
    }
    if (m_abortTask != null) {
      userJobType.m_abortTask = (Task)m_abortTask.clone();
    }

    return userJobType;
  }

  /**
   * Perform a "fresh" clone of this UserJobType, with no name.
   */
  public Object cloneFresh() {
    final UserJobType jobType = (UserJobType)clone();

    // Start clean.
    jobType.setName(null);

    // Return the new job type.
    return jobType;
  }

  String m_name;
  String m_owner;
  String m_description;
  private JobTypeCategory m_category;
  private boolean     m_isSingleTarget;
  private int m_majorVersion;
  private int m_minorVersion1;
  private int m_minorVersion2;
  String      m_targetType;
  /**
   * The base JobType related information
   */
  private JobType m_jobType;
  private TaskNode m_topTaskNode;

  private Task m_abortTask;

  List m_jobTypeCreds;
  List m_accessSpecification;
}
