package oracle.sysman.emdrep.jobs.multitask;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.job.dtd.Job;
import oracle.sysman.emSDK.job.dtd.JobType;
import oracle.sysman.emSDK.job.dtd.JobTypeReader;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.ParameterList;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.job.dtd.StepSet;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.dtd.TargetList;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * Turns the step graph of a JobType into a UserJobType tree of TaskNodes. Each instance serves one
 * conversion, through createUserJobType.
 */
public class JobTypeCreator
{
  private JobType   m_jobType;
  private UserJobType  m_userJobType;
  private boolean   m_hidden;
  private Map       m_taskNodeMap;

  private JobTypeCreator(JobType jobType)
  {
    m_jobType = jobType;
    m_userJobType = null;
    // createTask builds tasks only while this is true, and it is always set true here.
    m_hidden = true;
    m_taskNodeMap = new HashMap();
    translateJobType();
  }

  private UserJobType getUserJobType()
  {
    return m_userJobType;
  }

  /**
   * Translates the job type into a user job type. If the first step of the
   * initial step set leads to an abort task, that task becomes the abort
   * task of the whole job and the first step becomes the top step set.
   */
  private void translateJobType()
  {
    m_userJobType = new UserJobType(m_jobType.getName(), "sysman", "test");
    m_userJobType.setIsSingleTarget(m_jobType.isSingleTarget());
    m_userJobType.setTargetType(m_jobType.getSingleTargetType());

    StepSet topSS = m_jobType.getInitialStepSet();
    SchedulableEntity children[] = topSS.getSteps();
    // Only the first step of the initial step set is checked for an abort link. If it yields an
    // abort task, that step set replaces the initial one as the root.
    if ((children != null) && (children.length > 0))
    {
      SchedulableEntity firstChild = children[0];
      Task abortTask = getAbortTask(firstChild);
      if (abortTask != null)
      {
        m_userJobType.setAbortTask(abortTask);
        topSS = (StepSet)firstChild;
      }
    }

    TaskNode topTaskNode = new TaskNode();
    m_userJobType.setTopTaskNode(topTaskNode);
    // Direct children of the root run unconditionally.
    createTaskNode(topSS, topTaskNode, TaskCondition.ALWAYS);
  }

  private Task getAbortTask(SchedulableEntity origin)
  {
    SchedulableEntity     abortEntity=null;

    if (origin!=null)
    {
    	abortEntity = origin.getOutgoingAbortOfEntity();
      Job job=null;

      // An abort task is made only for an origin of type 2 whose abort link leads to a Job, either
      // directly or as the first step of a step set. Anything else gives null.
      if ((origin.getType() == 2)&&(abortEntity != null))
      {
        if (abortEntity.getType() == 6)
        {
          SchedulableEntity children[] = ((StepSet)abortEntity).getSteps();
          if ((children!=null) && (children.length > 0))
          {
            abortEntity = children[0];
            if (abortEntity.getType() == 7)
            {
              job = (Job)abortEntity;
            }
          }
        }
        else if (abortEntity.getType() == 7)
        {
          job = (Job)abortEntity;
        }
        if (job!=null)
        {
          // The abort task has no parent node.
          return createTask(job, null);
        }
      }
    }
    return null;
  }

  /**
   * Create TaskNodes for the given SchedulableEntity under the parent node
   * @param entity  - SchedulableEntity to translate
   * @param parentNode  - node to add the created nodes to
   * @param condition  - condition for the created nodes
   */
  private void createTaskNode(SchedulableEntity entity, TaskNode parentNode, TaskCondition condition)
  {
    if (entity.getType() == 7)
    {
      TaskNode curNode = new TaskNode();
      Task curTask = createTask((Job)entity, curNode);
      curNode.setTask(curTask);
      curNode.setTaskCondition(condition);
      // if parentNode is null, which may occur if parent taskNode has not
      // yet been created for some reason, just add it to root for now...
      if (parentNode == null)
      {
        parentNode = m_userJobType.getTopTaskNode();
      }
      parentNode.addChild(curNode);
      // Stored by entity name so later step sets can attach to this node. A later entity with the
      // same name replaces it.
      putEntityNode(entity, curNode);
    }
    else if ((entity.getType() == 2) ||
             (entity.getType() == 6) )
    {
      // A step set linked from an earlier entity hangs its children under that entity's node. Edge
      // type 7 makes them conditional on success and 8 on failure; any other edge keeps the
      // caller's condition.
      SchedulableEntity origin = entity.getOriginatingEntity();
      TaskNode originTaskNode = null;
      TaskCondition ssCond = TaskCondition.ALWAYS;
      if (origin != null)
      {
       
        if (entity.getEdgeType() == 7)
        {
          ssCond = TaskCondition.SUCCESS;
          originTaskNode = getEntityNode(origin);
        }
        else if (entity.getEdgeType() == 8)
        {
          ssCond = TaskCondition.FAILURE;
          originTaskNode = getEntityNode(origin);
        }
        else
        {
          ssCond = condition;
        }
      }
      // With no origin, or an origin whose node is not mapped, the children go under the given
      // parent.
      if (originTaskNode == null)
      {
        originTaskNode = parentNode;
      }

      SchedulableEntity children[] = ((StepSet)entity).getSteps();
      if (children != null)
      {
        // Steps are translated in array order, so an origin's node exists only if the origin came
        // earlier.
        for(int idx=0; idx<children.length; idx++)
        {
          createTaskNode(children[idx], originTaskNode, ssCond);
        }
      }
    }
  }

  private Task createTask(Job job, TaskNode parentNode)
  {
    Task curTask = null;
    if (m_hidden)
    {
      curTask = new Task(job.getName(), job.getNestedJobType());
      curTask.setTargetType(job.getTargetType());
      curTask.setParent(parentNode);
      setTaskTargets(job, curTask);
      setTaskParameters(job, curTask);
      curTask.setOverrideCredentials(job.getOverrideCreds());
      curTask.setJobCredentials(job.getJobCredentials());
    }
    return curTask;
  }

  private void setTaskTargets(Job job, Task curTask)
  {
    // get the target list for the job
    TargetList targetList = job.getTargets();
    // A null target list or array adds no targets. Parameters are handled the same way below.
    if (targetList != null)
    {
      Target[] targets = targetList.getTargets();
      if (targets != null)
      {
        for(int idx=0; idx<targets.length; idx++)
        {
          // set the target list on the task
          curTask.addTarget(targets[idx]);
        }
      }
    }
  }

  public void setTaskParameters(Job job, Task curTask)
  {
    ParameterList paramList = job.getParams();
    if (paramList != null)
    {
      Parameter[] params = paramList.getParams();
      if (params != null)
      {
        for(int idx=0; idx<params.length; idx++)
        {
          // set the variable on the task
          curTask.addVariable(params[idx]);
        }
      }
    }
  }

  private void putEntityNode(SchedulableEntity entity, TaskNode node)
  {
    m_taskNodeMap.put(entity.getName(), node);
  }

  /**
   * Get TaskNode for corresponding SchedulableEntity
   * @param entity  - SchedulableEntity for which you want the TaskNode
   * @return TaskNode
   */
  private TaskNode getEntityNode(SchedulableEntity entity)
  {
    TaskNode tnode = null;
    // For a step set, descends through first steps until it reaches a Job. Empty sets and other
    // types give null.
    if (entity.getType() == 7)
    {
      tnode = (TaskNode) m_taskNodeMap.get(entity.getName());
    }
    else if ((entity.getType() == 2) ||
             (entity.getType() == 6) )
    {
      SchedulableEntity children[] = ((StepSet)entity).getSteps();
      if ((children != null) && (children.length > 0))
      {
        tnode = getEntityNode(children[0]);
      }
    }
    return tnode;
  }

  /**
   * Create a user job type from the given job type.
   * @return The new user job type
   */
  public static UserJobType createUserJobType(JobType jobType)
  {
    // The constructor performs the whole translation.
    JobTypeCreator jtc = new JobTypeCreator(jobType);
    return jtc.getUserJobType();
  }
   /**
   * For testing only.
   * @param args rep_host, rep_port, rep_sid, rep_user, rep_password, jobName, jobOwner
   */
  public static void main(String[] args) 
  {
    // Needs seven arguments in the order shown. Exits with 1 when too few are given and 2 on any
    // failure.
    if (args.length < 7)
    {
      System.err.println("usage: java JobTypeCreator repHost repPort repSid repUser repPassword jobName jobOwner");
      System.exit(1);
    }

    String repHost = args[0];
    String repPort = args[1];
    String repSid  = args[2];
    String repUser = args[3];
    String repPassword = args[4];
    String jobName = args[5];
    String jobOwner= args[6];

    try
    {
      Class.forName("oracle.jdbc.OracleDriver");
      String connectString = "jdbc:oracle:thin:@" + repHost + ":" + repPort + ":" + repSid;
      Connection conn =
        DriverManager.getConnection(connectString, repUser, repPassword);

      JobType jobType = JobTypeReader.createMultiTaskJobType(conn, jobName, jobOwner);
      // The job type read is written as XML to a lowercase file named after it. The translated
      // result goes to a matching ".out" file.
      XmlPrintWriter xpw = new XmlPrintWriter(new FileOutputStream(jobType.getName().toLowerCase() + ".xml"));
      jobType.printXml(xpw);
      xpw.flush();
      xpw.close();

      UserJobType userJobType = JobTypeCreator.createUserJobType(jobType);
      JobTypeWriter jtwriter = new JobTypeWriter(userJobType.getName().toLowerCase() + ".out");
      userJobType.visit(jtwriter);
    }
    catch(Exception ex)
    {
      System.err.println("caught exception ex " + ex.toString());
      ex.printStackTrace();
      System.exit(2);
    }
  }
}
