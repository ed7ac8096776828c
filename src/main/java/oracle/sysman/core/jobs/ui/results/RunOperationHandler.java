package oracle.sysman.core.jobs.ui.results;

import java.sql.Timestamp;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * This class is responsible for figuring out the confirmation dialog message,
 * the actions to take on the confirmation dialog
 * and also it knows how to react on the confirmation. i.e. it performs the operation that 
 * confirmation dialog was meant for. 
 */
public abstract class RunOperationHandler
{
  private String confirmationTitle;
  
  /**
   * Both bundles are resolved with the client locale when the handler is created, so a handler
   * reused across requests keeps that locale.
   */
  protected ResourceBundle rb = NLSUtil.getBundle(AdfUtil.getClientLocale(),
                                                  JobsResource.class.getName());
  
  protected ResourceBundle adfRb = NLSUtil.getBundle(AdfUtil.getClientLocale(),
                                                  "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
  
  public RunOperationHandler(String opInternalName)
  {
    ResourceBundle rb = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
    this.confirmationTitle =rb.getString("JOB_RUN_OPERATION_CONFIRMATION_TITLE");
    m_operationInternalName = opInternalName;
  }
  
  /**
   * Returns false on failure; subclasses should then set m_exceptionMesage, which the caller shows
   * as the error detail.
   */
  public abstract boolean performOperation(String jobName, String jobOwner, Timestamp scheduledTime);

  public abstract String getConfirmationMessage(String jobName, String... targetCount);
  
  public String getConfirmationTitle()
  {
    return confirmationTitle;
  }
  
  public String getConfirmationMessageDetail()
  {
    return m_confirmationMessageDetail;
  }
  
  /**
   * Null means the caller builds a generic success message from the operation's name.
   */
  public String getOperationSuccessMessage()
  {
    return m_operationSuccessMessage;
  }
  
  protected String m_confirmationMessage;
  protected String m_confirmationMessageDetail;
  protected String m_exceptionMesage;
  protected boolean m_operationSuccess;
  protected String m_operationSuccessMessage;
  protected String m_operationName;
  private String m_operationInternalName;
  
  public boolean isOperationSuccess()
  {
    return m_operationSuccess;
  }
  
  public String getExceptionMesage()
  {
    return m_exceptionMesage;
  }
  
  // Returns the localized operation name, looked up once by its internal name.
  public String getOperationName(){
    if (m_operationName == null){
      m_operationName = adfRb.getString(m_operationInternalName);
    }
    
    return m_operationName;
  }

  /**
   * Run-level by default; job-wide subclasses override this so the caller picks the job-level
   * success message.
   */
  public boolean isJobLevelOperation(){
    return Boolean.FALSE;
  }

}
