/*
 * Defines the job that builds a gold image of a database Oracle home from a reference bean, taking
 * its type, description and credential usage name from CloneDbOhCompJobParams.
 */
package oracle.sysman.db.clonecomponents.jobs;

import oracle.sysman.db.clonecomponents.pojo.CloneReferenceDbOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.jobs.CloneOhCompJob;

public class CloneDbOhCompJob extends CloneOhCompJob
{

  public CloneDbOhCompJob(CloneReferenceDbOhCompBean refBean)
  {
    super(refBean);
    
  }

  @Override
  public String getJobName()
  {
    // The inherited appendToJobName supplies the text after the underscore; the prefix equals
    // CLONE_DB_COMP_JOB_NAME.
    return "Create Clone DB Component_"+appendToJobName();
  }

  @Override
  public String getJobType()
  {
    return CloneDbOhCompJobParams.CLONE_DB_COMP_JOB_TYPE;
  }

  @Override
  public String getJobDescription()
  {
      return CloneDbOhCompJobParams.CLONE_DB_COMP_JOB_DESCRIPTION;
  }

  @Override
  public String getCredUsagename()
  {
    return CloneDbOhCompJobParams.CLONE_DB_NAMED_CREDENTIAL;
  }

}
