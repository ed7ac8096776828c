package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import java.sql.SQLException;

import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;

/**
 * This is a struct which captures all the job execution related information: job ID, job exec ID, name, type. description, original name, parameters, etc.
 *
 */

public class JobExecution
{
  private String              m_jobID;
  private String              m_execID;
  private String              m_jobName;
  private String              m_jobType;
  private String              m_jobDesc;
  private String              m_jobOriginalName;
  private Parameter[]         m_parameters;

  /**
   * Constructor
   * @param job
   */
  public JobExecution(String[] job)
  {
    // Only the first two entries are read: index 0 is the job ID and index 1 the execution ID; a
    // shorter array throws on construction.
    m_jobID   = job[0];
    m_execID  = job[1];
  }
  
  /**
   * Constructor
   * @param job
   * @param exec
   */
  public JobExecution(String job, String exec)
  {
    m_jobID   = job;
    m_execID  = exec;
  }

  public String getJobID()
  {
    return m_jobID;
  }

  public String getExecID()
  {
    return m_execID;
  }

  public String getJobName()
  {
    return m_jobName;
  }

  public String getJobOriginalName(){
    return m_jobOriginalName;
  }
  public String getJobType()
  {
    return m_jobType;
  }

  public String getJobDescription()
  {
    return m_jobDesc;
  }

  public void setJobName(String jName)
  {
    m_jobName = jName;
  }

  public void setJobType(String jType)
  {
    m_jobType = jType;
  }

  public void setJobOriginalName(String origName){
    m_jobOriginalName = origName;
  }

  public void setJobDescription(String jDesc)
  {
    m_jobDesc = jDesc;
  }

  public void setJobID(String jobID)
  {
    m_jobID = jobID;
  }

  public void setExecID(String execID)
  {
    m_execID = execID;
  }

  /**
   * Determines if the value you have is a retry execution GUID
   * @return
   */
  public boolean isRetry()
  {
    boolean result = false;

    // With either ID missing no lookup is made and the answer is false.
    if (m_jobID != null && m_execID != null)
    {
    
      try
      {
        // A SQLException is logged, and a failed lookup then reports false rather than an error.
        result = PAFDataSource.instance().isJobExecRetry(m_execID);
      }
      catch (SQLException e)
      {
        Logger.getLogger(JobExecution.class).warning("Retry lookup failed for job exec " + m_execID, e);
      }
    }

    return result;
  }
  
  /**
   * Sets the execution parameters for this execution
   * @param parameters Array of parameters
   */
  public void setParameters(Parameter[] parameters)
  {
    m_parameters = parameters;
  }
  
  /**
   * Returns the array of parameters of this execution
   * @return
   */
  public Parameter[] getParameters()
  {
    return m_parameters;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
  
    sb.append("Job id = " + m_jobID + "\n");
    sb.append("Job exec id = " + m_execID + "\n");
    sb.append("Job name = " + m_jobName + "\n");
    sb.append("Job type = " + m_jobType + "\n");
    sb.append("Job description = " + m_jobDesc + "\n");
    sb.append("Job original name = " + m_jobOriginalName + "\n");
  
    // Parameter lines are appended without separators between them, so the whole list reads as one
    // line after the header.
    if (m_parameters != null)
    {
      sb.append("Job parameters:");
      
      int i=1;
      
      for (Parameter param : m_parameters)
      {
        boolean hasValue = false;
        
        sb.append("Job parameter " + i++);
        sb.append("  Name = " + param.getName());
        sb.append("  Type = " + param.getType());
        
        // Scalar and large values count as present when non-null; a list counts only when
        // non-empty; any other type always reports false.
        if (param.getType().equals(JobEngineConstants.ValueType.SCALAR) || 
            param.getType().equals(JobEngineConstants.ValueType.LARGE))
        { 
          if (param.getScalarValue() != null)
            hasValue = true;
        }
        else if (param.getType().equals(JobEngineConstants.ValueType.LIST))
        {
          if (param.getVector() != null && param.getVector().size() > 0)
            hasValue = true;
        }
        
        sb.append("  Has value = " + String.valueOf(hasValue));
      }
    }
    
    return sb.toString();
  }
}
