/*
 * Converts a UserJobType task tree into a JobType made of nested StepSets and Jobs, and does all
 * of the work inside the constructor by visiting the tree. visitUserJobType first builds the "top"
 * step set, plus a "main" step set and the abort task's Job when an abort task exists. It then
 * walks the task nodes depth-first: visitTask turns each task into a Job placed in the step set
 * chosen by getParentStepSet. Each task's Job is stored in m_taskMap before its children are
 * visited, because the children's success or failure step sets are attached to that Job. Once
 * every task is done, setParamSources adds target-name and target-type sources, and callers read
 * the results through getJobType, getJobParameters and getCredentials.
 */
package oracle.sysman.emdrep.jobs.multitask;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.dtd.Job;
import oracle.sysman.emSDK.job.dtd.JobType;
import oracle.sysman.emSDK.job.dtd.ParamInfo;
import oracle.sysman.emSDK.job.dtd.ParamSource;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.ParameterList;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.job.dtd.SourceParam;
import oracle.sysman.emSDK.job.dtd.StepSet;
import oracle.sysman.emSDK.job.dtd.TargetList;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.jdk.DualKeyMap;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class converts a UserJobType structure into a JobType (database DTD).
 */
public class JobTypeProcessor implements Visitor
{
  private static final Logger s_log = Logger.getLogger(JobTypeProcessor.class);
  /**
   * Prefix for every generated step set name, for example "ss-suc_A_1" or "ss-B_2".
   */
  private static final String s_ssPrefix = "ss-";

  /**
   * This constructor creates a JobTypeProcessor object that converts the
   * given user job type into a JobType.
   * 
   * @param conn
   *   the connection to be used
   * @param userJobType
   *   the user job type to be converted
   */
  public JobTypeProcessor(Connection conn, UserJobType userJobType)
  {
    m_conn = conn;
    m_userJobType = userJobType;
    // A single counter shared by all generated step set names keeps them distinct even when the
    // same task name is used again.
    m_ssCounter = 1;
    m_jobType = null;
    m_taskMap = new HashMap();
    m_successMap = new HashMap();
    m_failureMap = new HashMap();
    m_jobParams = new ArrayList();
   
    // Builds the whole JobType and parameter list, so the getters return results only once the
    // constructor has finished.
    m_userJobType.visit(this);
    
    if (s_log.isLoggable(Level.FINEST))
    {
      s_log.finest("processed userJobType:" + m_userJobType.getTopTaskNode().makeNodeGraph());
      s_log.finest("processed jobType:" + jobGraph(m_jobType));
    }
  }
  
  /**
   * Renders the step set tree as edge statements of the form a->b[label=...], for the FINEST log
   * only.
   */
  private String jobGraph(JobType jobType)
  {
    StringBuilder str = new StringBuilder();
    StepSet rootStepSet = jobType.getInitialStepSet();
    makeGraph(str, rootStepSet);
    return str.toString();
  }

  private void makeGraph(StringBuilder str, StepSet stepSet)
  {
    // Each child gives two edges: one from its enclosing step set, labelled "parent.<edge type>",
    // and one from its originating entity. A nested step set's edges are written between these
    // two.
    Iterator<SchedulableEntity> iter = java.util.Arrays.asList(stepSet.getSteps()).iterator();
    while (iter.hasNext())
    {
      SchedulableEntity se = iter.next();
      str.append(getSEName(stepSet))
         .append("->")
         .append(getSEName(se));
      str.append("[label=parent.")
         .append(se.getEdgeType())
         .append("];");
      
      if (se instanceof StepSet)
      {
        makeGraph(str, (StepSet) se);
      }

      SchedulableEntity origin = se.getOriginatingEntity();
      str.append(getSEName(origin))
         .append("->")
         .append(getSEName(se));
      str.append("[label=")
         .append(se.getEdgeType())
         .append("];");
    }
  }
  
  /**
   * Hyphens become underscores, so "ss-suc_A_1" prints as "ss_suc_A_1"; a null entity or a null
   * name prints as "null".
   */
  private static String getSEName(SchedulableEntity se)
  {
    if (se != null)
    {
      String name = se.getName();
      if (name != null)
      {
        return name.replace('-', '_');
      }
    }
    return "null";
  }
  
  /**
   * This function returns the job parameters that it constructed as a result
   * of the processing.
   * @return
   */
  public Parameter[] getJobParameters()
  {
    // With no target-derived parameters this returns an empty array, not null.
    return (Parameter[])m_jobParams.toArray(new Parameter[0]);
  }
  
  /**
   * This function returns the job type that was constructed as a result.
   * @return
   */
  public JobType getJobType()
  {
    return m_jobType;
  }

  /**
   * Returns credentials associated with tasks encoded in jobtype, remapped
   * to the usages of the multi task job as returned by
   * JobEngine.getMultiTaskCredUsages.
   * @param conn - db connection
   * @return
   * @throws SQLException
   */
  public CredentialData getCredentials(Connection conn) throws SQLException
  {
    // Task name to CredentialData, recorded by visitTask through addCredentials.
    Map<String,CredentialData> tasksCredsMapping = m_jobType.getTasksCredentialsMapping();
    DualKeyMap<String, String, String> multiTaskCredUsageMapping = JobEngine.instance().getMultiTaskCredUsages(conn, tasksCredsMapping);

    // Yields null when either mapping is null or empty, or when no task holds a non-null
    // credential reference.
    return constructCredentials(tasksCredsMapping, multiTaskCredUsageMapping);
    
  }
  
  /**
   * Explodes the mapping structures and constructs CredentialData object.
   * The structures that is input associates
   * <li>Each task with credentials in the task - Task Name --> CredentialData</li>
   * <li>Each credential->tntity:usage used in a mt_job, with the real usage in the repo - Task name -> task spec usage -> mt usage</li>
   * @param taskCredMap
   * @param taskUsageMap
   * @return
   */
  private CredentialData constructCredentials(Map<String, CredentialData> taskCredMap, DualKeyMap<String, String, String> taskUsageMap)
  {
    // Both mappings are required; if either is missing or empty, no multi task credentials are
    // built.
    if (taskUsageMap == null || taskUsageMap.key1Size() == 0)
      return null;
    if (taskCredMap == null || taskCredMap.isEmpty())
      return null;

    CredentialData mtCreds = null;

    // Walks task, then target, then usage, and copies each reference under the usage that the
    // multi task job uses for that task and usage.
    Set<String> tasks = taskCredMap.keySet();
    for (String task : tasks)
    {
      // Task specific credentials with the task spec usages
      CredentialData taskCred = taskCredMap.get(task);
      if (taskCred == null || taskCred.size() == 0)
        continue;

      Set<Target> targets = taskCred.getTargets();
      for (Target target : targets)
      {
        // Credentials specific to each target in task with the task spec usage
        Map<String, EMCredentialReference> creds = taskCred.getTargetCredentials(target);
        if (creds == null || creds.isEmpty())
          continue;

        Set<String> usages = creds.keySet();
        for (String usage : usages)
        {
          EMCredentialReference ref = creds.get(usage);
          if (ref == null)
            continue;

          // Created on the first reference found, so the result stays null when every entry is
          // skipped.
          if (mtCreds == null)
            mtCreds = new CredentialData();

          // The usage is looked up by both task name and task usage, so the same usage in two
          // tasks can map to different multi task usages.
          String mtUsage = taskUsageMap.get(task, usage);// usage to use for mt job
          if (s_log.isFinestEnabled())
          {
            s_log.finest("MT_Job Creds : Adding for target " + target.toString() + " and usage " + usage + " and mt_usage " + mtUsage
                + " and ref " + ref.getReferenceGuid());
          }
          mtCreds.addCredential(target, mtUsage, ref);
        }
      }

    }

    return mtCreds;
  }

  /**
   * @see oracle.sysman.emdrep.jobs.multitask.Visitor#visitUserJobType(oracle.sysman.emdrep.jobs.multitask.UserJobType)
   */
  public void visitUserJobType(UserJobType userJobType)
  {
    // Must run first: it creates m_jobType and the step sets that every Job refers to, and it also
    // visits the abort task.
    createMainStepSet();
    
    TaskNode topNode = userJobType.getTopTaskNode();
    // The top node only holds the tree; its own task is not converted, only its children.
    List<TaskNode> children = topNode.getChildren();
    if (children != null)
    {
      for (TaskNode curNode : children)
      {
        curNode.visit(this);
      }
    }
    
    // Runs after all tasks so the lists of target-name and target-type parameter names are
    // complete.
    setParamSources();
  }

  private void setParamSources()
  {
    ParamInfo paramInfo = null;
    // visitTask appends to both lists together, so their sizes match whenever any task added
    // target parameters.
    if (m_targetNamesParams != null && // there is at least one task with target name params
        m_targetTypesParams != null &&
        m_targetNamesParams.size() == m_targetTypesParams.size())
    {
      paramInfo = new ParamInfo(m_jobType, null);

      ParamSource curParamSource = null;
      // Pairs each task's parameters by index; for example, task "A" yields a source over
      // "A_target_names" and "A_target_types".
      for (int idx = 0; idx < m_targetNamesParams.size(); idx++)
      {
        String curParamName = m_targetNamesParams.get(idx);
        String curParamType = m_targetTypesParams.get(idx);
        curParamSource =
            new ParamSource(m_jobType, "user", new String[] { curParamName,
                curParamType });
        curParamSource.setBoolean(false, false, false, true, false);

        curParamSource.addSourceParam(new SourceParam(m_jobType,
            "targetNameParams", curParamName));
        curParamSource.addSourceParam(new SourceParam(m_jobType,
            "targetTypeParams", curParamType));
        curParamSource.processSourceParams();

        paramInfo.addParamSource(curParamSource);
      }

    }

    // If the userJobType is single target, then create a param source for the
    // jobType
    if (m_jobType.isSingleTarget())
    {
      // A single-target job type also gets a user source over the "$$" parameter.
      ParamSource psource =
          new ParamSource(m_jobType, "user", new String[] { "$$" });
      psource.setBoolean(false, false, false, false, false);
      if (paramInfo == null)
        paramInfo = new ParamInfo(m_jobType, null);

      paramInfo.addParamSource(psource);
    }

    // Attached to "main" when an abort task exists, otherwise to "top", because m_mainStepSet
    // points to one of the two.
    if (paramInfo != null)
      m_mainStepSet.addParamInfo(paramInfo);
  }

  /**
   * @see oracle.sysman.emdrep.jobs.multitask.Visitor#visitTaskNode(oracle.sysman.emdrep.jobs.multitask.TaskNode)
   */
  public void visitTaskNode(TaskNode taskNode)
  {
    // The task is converted before its children so its Job is already in m_taskMap when a child's
    // condition step set looks it up.
    Task curTask = taskNode.getTask();
    curTask.visit(this);
    List<TaskNode> children = taskNode.getChildren();
    if (children != null)
    {
      for (TaskNode curNode : children)
      {
        curNode.visit(this);
      }
    }
  }
 
  /**
   * Thist function returns true if the given jobtype is "Single Target" type.
   * 
   * @param jobTypeName
   *         The job type to check.
   *         
   * @return
   *         true, if the given job type is "Single Target" type.
   * 
   * @throws SQLException
   */
  private boolean isSingleTargetJobType(String jobTypeName) throws SQLException
  {
    // The PL/SQL procedure returns its answer through the second, numeric parameter; only the
    // value 1 means single target.
    String singleTargetSql ="BEGIN EM_JOBTYPE.is_single_target_job_type(?,?); END;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)m_conn.prepareCall(singleTargetSql);
      stmt.setString(1, jobTypeName);
      stmt.registerOutParameter(2, Types.NUMERIC);
      stmt.execute();
  
      int val = stmt.getInt(2);
      return (val == 1 ? true : false);
    }
    finally
    {
      // Closed in finally so the statement is released even when execute or getInt throws.
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Wraps each model Target as a DTD Target; a null list gives null and an empty list gives an
   * empty list.
   */
  private static List<oracle.sysman.emSDK.job.dtd.Target> convertTargetsList(List<Target> targets)
  {
    if(null == targets)
      return null;
    List<oracle.sysman.emSDK.job.dtd.Target> targetList = new ArrayList<oracle.sysman.emSDK.job.dtd.Target>(targets.size());
    for(Target t: targets)
    {
      targetList.add(new oracle.sysman.emSDK.job.dtd.Target(t));
    }
    return targetList;
  }

  /**
   * @see oracle.sysman.emdrep.jobs.multitask.Visitor#visitTask(oracle.sysman.emdrep.jobs.multitask.Task)
   */
  public void visitTask(Task curTask)
  {
    ParameterList params = new ParameterList(m_jobType);
    if (curTask.getParameters() != null)
    {
      Iterator itr = curTask.getParameters().iterator();
      while (itr.hasNext())
      {
        Parameter curParam = (Parameter) itr.next();
        params.addParameter(curParam);
      }
    }
    // Defaults to true: if the lookup throws, the error is logged and the task is still treated as
    // single target.
    boolean stTaskType = true;
    try
    {
      stTaskType =  isSingleTargetJobType(curTask.getJobType()); 
    }
    catch(SQLException ex)
    {
      s_log.severe(ex.getMessage(), ex);
    }
    TargetList targets = null;
    String targetType = null;
    List<oracle.sysman.emSDK.job.dtd.Target> taskTargets = convertTargetsList(curTask.getTargetsList());
    // Target handling has four cases: a single-target job type gets a placeholder list and its own
    // target type; a single-target task type with targets gets explicit targets plus two job
    // parameters; any other non-null target list is copied as is; otherwise the list is empty.
    if (m_userJobType.isSingleTarget())
    {
      targets = new TargetList(m_jobType, true);
      targetType = m_userJobType.getTargetType();
    }
    else if (stTaskType && !LangUtil.isEmpty(taskTargets))
    {
      String[] targetNames = new String[taskTargets.size()];
      String[] targetTypes = new String[taskTargets.size()];
      targets = new TargetList(m_jobType);
  
      int idx = 0;
      Iterator targetItr = taskTargets.iterator();
      while (targetItr.hasNext())
      {
        oracle.sysman.emSDK.job.dtd.Target curTarget = (oracle.sysman.emSDK.job.dtd.Target) targetItr.next();
        targets.addTgt(curTarget);
        
        targetNames[idx] = curTarget.getName();
        targetTypes[idx] = curTarget.getType();
       
        idx++;
      }
      // For example, task "backup" with targets db1 and db2 adds parameters "backup_target_names"
      // = {db1, db2} and "backup_target_types" with their types, and records both names for
      // setParamSources.
      String targetNamesParamName = curTask.getName() + "_target_names";
      if (m_targetNamesParams == null)
        m_targetNamesParams = new ArrayList();
      m_targetNamesParams.add(targetNamesParamName);
      Parameter targetNamesParam =
          new Parameter(targetNamesParamName, targetNames);
      m_jobParams.add(targetNamesParam);
  
      String targetTypesParamName = curTask.getName() + "_target_types";
      if (m_targetTypesParams == null)
        m_targetTypesParams = new ArrayList();
      m_targetTypesParams.add(targetTypesParamName);
      Parameter targetTypesParam =
          new Parameter(targetTypesParamName, targetTypes);
      m_jobParams.add(targetTypesParam);
      targetType = curTask.getTargetType();
    }
    else if(taskTargets != null)
    {
      // now we will have to return all targets specified in task
      targets = new TargetList(m_jobType);
      Iterator targetItr = taskTargets.iterator();
      while (targetItr.hasNext())
      {
        oracle.sysman.emSDK.job.dtd.Target curTarget = (oracle.sysman.emSDK.job.dtd.Target) targetItr.next();
        targets.addTgt(curTarget);
      }
      targetType = curTask.getTargetType();
    }
    else
    {
      targets = new TargetList(m_jobType);
    }
    
    // Chooses the step set by the task node's condition and wraps it in a new step set when the
    // node has children.
    StepSet curParent = getParentStepSet(curTask);
    Job curJob =
        new Job(m_jobType, curParent, curTask.getName(),
            7, params, targets);
    curJob.setNestJobType(curTask.getJobType());
    curJob.setTargetType(targetType);
    curJob.setOverrideCreds(curTask.getOverrideCredentials());
    curJob.setJobCredentials(curTask.getJobCredentials());
    
    // Stored under the task name; getCredentials later reads these back through
    // getTasksCredentialsMapping.
    m_jobType.addCredentials(curTask.getName(), curTask.getJobCredentials());
    // The abort task's Job gets its edge and its place in "top" from setAbortOfEntity.
    if (curTask != m_userJobType.getAbortTask())
      curJob.setImplicitEdge();
    
    // Keyed by task name, so a second task with the same name replaces the first in later lookups.
    m_taskMap.put(curTask.getName(), curJob);
  }

  private static final String JOB_ITERATE_INDEX = "job_iterate_index";
  private void createMainStepSet()
  {
    // Created fresh on each visit; every Job and StepSet built afterwards belongs to this JobType.
    m_jobType = new JobType("1.0", m_userJobType.getName(), true, true, true, true);
    if (m_userJobType.isSingleTarget())
    {
      String[] targetTypes = null;
      // A single-target job type with no target type passes null as its type array.
      if (m_userJobType.getTargetType() != null)
      {
        targetTypes = new String[] { m_userJobType.getTargetType() };
      }
      m_jobType.setSingleTarget(true, targetTypes, null);
    }
    // Without an abort task, "top" is also the main step set, so every task goes directly under
    // it.
    StepSet top = new StepSet(m_jobType, null, "top", 2);
    m_jobType.setFirstStepSet(top);
    m_topStepSet = top;
    
    m_mainStepSet = top;
    
    Task abortOfTask = m_userJobType.getAbortTask();
    if (abortOfTask != null)
    {
      // With an abort task, the regular tasks go into "main" under "top", and top's status is
      // taken from "main".
      StepSet main = new StepSet(m_jobType, top, "main", 2);
      m_mainStepSet = main;
      m_topStepSet.setStepsetStatus("main");
      main.setImplicitEdge();
      
      // The abort task is converted here, before any other task, so its Job exists in m_taskMap
      // for setAbortOfEntity.
      abortOfTask.visit(this);
      SchedulableEntity abortEntity = (SchedulableEntity) m_taskMap.get(abortOfTask.getName());

      abortEntity.setAbortOfEntity(main);
      
    }
  }

  /**
   * A task with no node goes into "top". A node with no parent, no condition or ALWAYS goes into
   * the main step set; FAILURE goes into the parent's failure step set, and any other condition
   * into the parent's success step set.
   */
  private StepSet getParentStepSet(Task task)
  {
    TaskNode taskNode = task.getParent();
    if (taskNode == null)
    {
      return m_topStepSet;
    }
    
    TaskNode parentNode = taskNode.getParent();
    
    StepSet conditionalStepSet ;
    if (parentNode == null || taskNode.getTaskCondition() == null || taskNode.getTaskCondition() == TaskCondition.ALWAYS)
    {
      conditionalStepSet = m_mainStepSet;
    }
    else if (taskNode.getTaskCondition() == TaskCondition.FAILURE)
    {
      conditionalStepSet = getConditionStepSet(taskNode, s_failure_prefix);
    }
    else
    {
      conditionalStepSet = getConditionStepSet(taskNode, s_success_prefix);
    }
    
    return newParentStepSet(taskNode, conditionalStepSet);
  }
  
  /**
   * Creates at most one success and one failure step set per parent task name, cached in the
   * matching map. Each is placed beside the parent's Job and linked to it; for example, the first
   * success child of "A" with counter 3 creates "ss-suc_A_3", and A's later success children reuse
   * it.
   */
  private StepSet getConditionStepSet(TaskNode taskNode, String successPrefix)
  {
    Map<String, StepSet> successMap;
    if (s_success_prefix.equals(successPrefix))
    {
      successMap = m_successMap;
    }
    else
    {
      successMap = m_failureMap;
    }
    TaskNode parentNode = taskNode.getParent();
    Task parentTask = parentNode.getTask();
    // Relies on the parent task having been visited first, which the depth-first order in
    // visitTaskNode ensures.
    SchedulableEntity origin = (SchedulableEntity) m_taskMap.get(parentTask.getName());
    StepSet originParent = origin.getParentStepSet();
    
    StepSet parentSS = successMap.get(parentTask.getName());
    if (parentSS == null)
    {
      parentSS =
          new StepSet(m_jobType, originParent, s_ssPrefix
              + successPrefix
              + parentTask.getName()
              + "_"
              + m_ssCounter++, 2);
      
      if (s_success_prefix.equals(successPrefix))
      {
        parentSS.setSuccessOfEntity(origin);
      }
      else
      {
        parentSS.setFailureOfEntity(origin);
      }
      
      successMap.put(parentTask.getName(), parentSS);
    }

    return parentSS;
  }
  
  /**
   * A node with children gets its own step set "ss-<task name>_<n>" holding its Job. Because the
   * children's condition step sets are created beside that Job, they also end up inside this step
   * set.
   */
  private StepSet newParentStepSet(TaskNode taskNode, StepSet defaultSS)
  {
    List<TaskNode> children = taskNode.getChildren();
    if (children != null && children.isEmpty() == false)
    {
      StepSet topLevelSS =
          new StepSet(m_jobType, defaultSS,
              s_ssPrefix + taskNode.getTaskName() + "_"
                  + m_ssCounter++, 2);
      topLevelSS.setImplicitEdge();
      return topLevelSS;
    }
    else
    {
      return defaultSS;
    }
  }

  static final private String s_success_prefix = "suc_";
  static final private String s_failure_prefix = "fail_";
  private int m_ssCounter = 1;
  private JobType m_jobType;
  private StepSet m_mainStepSet;
  private StepSet m_topStepSet;
  private UserJobType m_userJobType;
  /**
   * Task name to Job, filled by visitTask and read to link abort, success and failure step sets.
   */
  private Map<String,Job> m_taskMap;
  private Map<String,StepSet> m_successMap;
  private Map<String, StepSet> m_failureMap;
  private List<Parameter> m_jobParams;
  /**
   * Stays null until the first task adds target parameters; kept index-aligned with
   * m_targetTypesParams.
   */
  private List<String> m_targetNamesParams;
  private List<String> m_targetTypesParams;
  private Connection m_conn;
  private CredentialData m_credentials = null ;
}
