package oracle.sysman.emdrep.jobs.multitask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.dtd.CredSet;
import oracle.sysman.emSDK.job.dtd.OverrideCreds;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * JobType Task definition
 */
public class Task extends Job implements Visitable, Cloneable
{
  /**
   * Creates a Task without any members
   */
  public Task( final String name, final String jobType )
  {
    // Starts with no third argument and the false flag; members are added through the setters.
    super(name, jobType, null, false);
  }

  //
  // Job Hierarchy
  //

  public void setParent( TaskNode parent ) {
    m_parent = parent;
  }

  public TaskNode getParent() {
    return m_parent;
  }

  //
  // Member field methods
  //

  public void setOverrideCredentials( OverrideCreds creds )
  {
    // A null argument changes nothing. Each credential set replaces the job credentials as one
    // list.
    if (null != creds) {
      List<JobCredRecord> creds1 = new ArrayList<JobCredRecord>();
      Iterator itr = creds.getCredSets();
      CredSet credSet;
      while (itr.hasNext()) {
        credSet = (CredSet)itr.next();
        creds1.add(credSet);
      }
      setJobCreds(creds1);
    }
  }

  /**
   * Get the override credentials as {@link OverrideCreds} object.
   * @return <code>OverrideCreds</code>
   */
  public OverrideCreds getOverrideCredentials() {
    // A new OverrideCreds wrapper is built on each call, so changes to it do not reach this task.
    if (null == getJobCreds()) {
      return null;
    }
    OverrideCreds overrideCreds = new OverrideCreds();
    for (JobCredRecord rec : getJobCreds()) {
      overrideCreds.addCredSet(new CredSet(rec));
    }
    return overrideCreds;
  }

  public void setAssociationName( String assocName )
  {
    m_associationName = assocName;
  }

  public String getAssociationName()
  {
    return m_associationName;
  }

  /**
   * Helper method to convert the passed Variable to a Parameter.
   *
   * @param var the variable to convert
   * @return the Parameter, or null if the variable is null
   */
  private Parameter _getParameter(final Variable var) {
    if (null == var)  {
      return null;
    }

    // The variable may already be a Parameter.
    if (var instanceof Parameter) {
      return (Parameter) var;
    }

    return new Parameter(var);
  }

  /**
   * Find the Parameter with the given name
   *
   * @param paramName the name of Parameter to get
   * @return the Parameter with the given name.
   */
  public Parameter getParameter(final String paramName) {
    final Variable var = getVariable(paramName);

    return _getParameter(var);
  }

  /**
   * Get all parameters associated with this task.
   *
   * @return  The collection of Parameters for this task.
   */
  public Collection getParameters() {
    final List<Variable>  vars = getVariablesList();
    final List<Parameter> params = new ArrayList<Parameter>();

    // Convert each variable to a Parameter.
    if (!LangUtil.isEmpty(vars)) {
      for (Variable var : vars) {
        // A null entry in the variable list becomes a null element in the result.
        params.add(_getParameter(var));
      }
    }

    // Never null; when there are no variables the list is empty.
    return params;
  }

  /**
   * Visits task.
   *
   * @param taskVisitor the visitor processing this task.
   */
  @Override
  public void visit(final Visitor taskVisitor) 
  {
    taskVisitor.visitTask( this );
  }

  /**
   * Perform a clone of this Task. The caller will need to do
   * a setParent if they want the Task.
   */
  @Override
  public Object clone() {
    Task task = null;
    try {
      // After super.clone the fields still refer to the same objects as this task; the setters
      // below reassign them on the copy.
      task = (Task)super.clone();
    } catch (CloneNotSupportedException e) {
      // cannot happen
    }

    // Just redo each reference.
    if (!LangUtil.isEmpty(getTargetsList())) {
      task.setTargetsList(getTargetsList());
    }
    if (!LangUtil.isEmpty(getJobCreds())) {
      task.addJobCreds(getJobCreds());
    }
    if (null != getJobCredentials()) {
      task.addJobCredentials(getJobCredentials());
    }
    if (!LangUtil.isEmpty(getVariablesList())) {
      task.setVariablesList(getVariablesList());
    }

    return task;
  }

  private TaskNode m_parent;
  private String   m_associationName;
}
