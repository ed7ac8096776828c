/*
 * Serves as a job-interview train stop that holds the access page bean used to grant privileges on
 * the job resource. initialize records the interview context and builds the bean only when none
 * exists yet, for users and roles with the privilege from getDefaultPrivName. A bean set through
 * setAccessPageBean before initialize is kept. Validation and clearing do nothing here.
 */
package oracle.sysman.core.jobs.ui.create.regions;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewContext;
import oracle.sysman.emSDK.core.sec.access.AccessPageBean;
import oracle.sysman.emSDK.core.sec.access.AccessPageObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.eml.jobs.JobConstants;

public class AccessRegionBean extends AbstractJobInterviewTrainStop
{

  private AccessPageBean m_accessPageBean;
  
  private String selectedResource = "JOB";
  
  public AccessRegionBean()
  {
  }
  
  public String regionPreTask()
  {
    

    return "init_model";
  }

  /**
   * @see AbstractJobInterviewTrainStop#initialize(JobInterviewContext)
   */
  @Override
  public void initialize(JobInterviewContext intwCtx)
  {
    super.setInterviewContext(intwCtx);

    // Keeps repeated initialize calls from replacing the bean, so later visits reuse the same one.
    if (m_accessPageBean == null)
    {
      List<EMPrincipalTypeInfo> types = new ArrayList<EMPrincipalTypeInfo>();
      types.add(EMPrincipalTypeInfo.USER);
      types.add(EMPrincipalTypeInfo.ROLE);
      m_accessPageBean =
        AccessPageObjectFactory.getAccessPageBeanInstanceForAdd(selectedResource,
                                                                getDefaultPrivName(),
                                                                types);
    }
  }

  /**
   * @see AbstractJobInterviewTrainStop#validateAndUpdate()
   */
  @Override
  public void validateAndUpdate()
  {

  }

  /**
   * @see AbstractJobInterviewTrainStop#clear()
   */
  @Override
  public void clear()
  {

  }

  /**
   * @param accessPageBean the m_accessPageBean to set
   */
  public void setAccessPageBean(AccessPageBean accessPageBean)
  {
    m_accessPageBean = accessPageBean;
  }

  /**
   * @return the m_accessPageBean
   */
  public AccessPageBean getAccessPageBean()
  {
    return m_accessPageBean;
  }
  
  /**
   * Read only while the bean is first built in initialize; as a public method, a subclass can
   * override it to change the default privilege.
   */
  public String getDefaultPrivName()
  {
    return JobConstants.VIEW_JOB;
  }
  
}
