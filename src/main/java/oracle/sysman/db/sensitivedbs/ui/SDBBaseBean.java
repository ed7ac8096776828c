/*
 * Holds the fields shared by the flow beans: return action, target name, type and guid, a job
 * bean, database credentials, and job and execution ids. Most accessors only store and return a
 * value. getJobBean and getDbCredsBean instead create a value on first read when none was set, so
 * calling either getter can change the bean's state.
 */
package oracle.sysman.db.sensitivedbs.ui;

import oracle.jbo.domain.Raw;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

/**
 * Base bean for other beans with common attributes.
 */
public class SDBBaseBean 
{

  private String returnAction;
  private String targetName;
  private String targetType;
  private Raw targetGuid;
  private ADMJobBean jobBean;   // Created as SCN type when not set
  private EMCredsSegmentBean dbCredsBean;
  private String dbCredsBeanName;
  private String jobId;
  private String executionId;

  /**
   * The returnActon initiates the exit for a wizard page.  
   */
  public void setReturnAction(String returnAction)
  {
    this.returnAction = returnAction;
  }

  public String getReturnAction()
  {
    return returnAction;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetGuid(Raw targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public Raw getTargetGuid()
  {
    return targetGuid;
  }

  public void setJobBean(ADMJobBean jobBean)
  {
    this.jobBean = jobBean;
  }

  public ADMJobBean getJobBean()
  {
    // The bean created on first read is given type SCN and kept, so later reads return that same
    // instance until setJobBean replaces it.
    if (jobBean == null)
    {
      jobBean = new ADMJobBean();
      jobBean.setJobBeanType("SCN");
    }
    return jobBean;
  }

  public void setDbCredsBeanName(String dbCredsBeanName)
  {
    this.dbCredsBeanName = dbCredsBeanName;
  }
  public String getDbCredsBeanName()
  {
    return dbCredsBeanName;
  }
  
  public void setDbCredsBean(EMCredsSegmentBean dbCredsBean)
  {
    this.dbCredsBean = dbCredsBean;
  }

  /**
   * Assign ADM and discovery beans get a placeholder credentials bean when none is set.
   */
  public EMCredsSegmentBean getDbCredsBean()
  {
    // Only assign-model and discovery beans get this fallback; for other subclasses the getter
    // returns null until setDbCredsBean is called. The fallback also overwrites dbCredsBeanName,
    // so the name matches the created bean.
    if ((this instanceof SDBAssignADMBean || this instanceof SDBDiscoveryBean) &&
         dbCredsBean == null)
    {
      dbCredsBeanName = "db_sensitivedbs_dbcreds_unused";
      dbCredsBean =  EMCredentialObjectFactory.createCredsSegmentBean(dbCredsBeanName);
    }
    return dbCredsBean;
  }

  public void setJobId(String jobId)
  {
    this.jobId = jobId;
  }

  public String getJobId()
  {
    return jobId;
  }

  public void setExecutionId(String executionId)
  {
    this.executionId = executionId;
  }

  public String getExecutionId()
  {
    return executionId;
  }
}
