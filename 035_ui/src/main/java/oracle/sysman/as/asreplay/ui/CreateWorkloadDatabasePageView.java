package oracle.sysman.as.asreplay.ui;

import java.sql.SQLException;

import javax.faces.context.FacesContext;

import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View Bean for Database page.
 */
public class CreateWorkloadDatabasePageView
{
  /** Associated train view bean */
  private CreateWorkloadTrainView trainViewBean;

  /** Constructor */
  public CreateWorkloadDatabasePageView()
  {
  }

  /**
   * ADF Action handler for Next button.
   * 
   * @return null if errors were reported, otherwise the outcome of the train's next action
   */
  public String doNextButton()
  {
    // Validation reports problems only through queued faces messages. An empty queue is the only
    // signal that the train may advance.
    processPage(trainViewBean);
    if (FacesContext.getCurrentInstance().getMessages().hasNext())
    {
      // Can't move because errors. Don't change action/event outcome.
      return null;
    }
    else
    {
      return trainViewBean.doNext();
    }
  }

  /**
   * Set associated train view bean
   * 
   * @param trainViewBean CreateWorkloadTrainView
   */
  public void setTrainViewBean(CreateWorkloadTrainView trainViewBean)
  {
    this.trainViewBean = trainViewBean;
  }

  /**
   * Process the page.
   * Process db and db host credentials, storage location and AWR export schedule,
   * if capturing from database.
   * 
   * @param trainView CreateWorkloadTrainView
   */
  public static void processPage(CreateWorkloadTrainView trainView)
  {
    // All database checks are skipped when database capture is off. AWR export scheduling is
    // processed only inside database capture.
    if (trainView.getWorkloadProperties().getEnableDbCapture())
    {
      processDBCredential(trainView);
      processDBHostCredential(trainView);
      validateStorageLocation(trainView);
      if (trainView.getWorkloadProperties().getEnableAwrExport())
      {
        processAwrExportSchedule(trainView);
      }
    }
  }

  /**
   * Retrieve desired credential from credstore and assign db credential information to
   * asreplay workload properties bean.
   * Save the credential (if necessary).
   * 
   * @param trainView CreateWorkloadTrainView
   */
  private static void processDBCredential(CreateWorkloadTrainView trainView)
  {
    EMCredsSegmentBean credBean = trainView.getDbCredBean();
    AsreplayWorkload workloadProperties = trainView.getWorkloadProperties();
    String targetName = workloadProperties.getDbName();
    // The password, user name and role are copied to the bean before the credential is saved. If
    // any step throws, the later setters are skipped, and the handler is expected to report the
    // failure as a faces message so doNextButton stops.
    try
    {
      // Get credential and save information as necessary.
      workloadProperties.setDbPassword(CredentialUtil.getDbPassword(credBean, targetName));
      workloadProperties.setDbUsername(CredentialUtil.getDbUsername(credBean, targetName));
      workloadProperties.setDbRole(CredentialUtil.getDbRole(credBean, targetName));
      EMCredentialReference credRef = CredentialUtil.saveCredential(credBean);
      workloadProperties.setDbCreds(credRef);
    }
    catch (EMCredentialException e)
    {
      CredentialUtil.handleException(e, targetName);
    }
    catch (SQLException e)
    {
      CredentialUtil.handleException(e, targetName);
    }
  }
  
  /**
   * Retrieve desired credential from credstore and assign db host credential information
   * to asreplay workload properties bean.
   * Save the credential (if necessary).
   * 
   * @param trainView CreateWorkloadTrainView
   */
  private static void processDBHostCredential(CreateWorkloadTrainView trainView)
  {
    EMCredsSegmentBean credBean = trainView.getDbHostCredBean();
    AsreplayWorkload workloadProperties = trainView.getWorkloadProperties();
    // The host credential is keyed by the database name, not a host name.
    String targetName = workloadProperties.getDbName();
    try
    {
      // Get credential and save information as necessary.
      workloadProperties.setDbHostUsername(CredentialUtil.getHostUserName(credBean, targetName));
      EMCredentialReference credRef = CredentialUtil.saveCredential(credBean);
      workloadProperties.setDbHostCreds(credRef);
    }
    catch (EMCredentialException e)
    {
      CredentialUtil.handleException(e, targetName);
    }
    catch (SQLException e)
    {
      CredentialUtil.handleException(e, targetName);
    }
  }
  
  /**
   * Verifies that a database host storage location has been specified for which to
   * copy the workload data.
   * 
   * @param trainView CreateWorkloadTrainView
   */
  private static void validateStorageLocation(CreateWorkloadTrainView trainView)
  {
    AsreplayWorkload workloadProps = trainView.getWorkloadProperties();
    String storagePath = workloadProps.getDbHostTmpStorageDir();
    // Both null and an empty path count as missing. The error is attached to the component
    // "emT:dbTmp".
    if (storagePath == null || storagePath.length() == 0)
    {
      AsAsreplayUiMsgUtil.showComponentMessageDialogByKey
          ("emT:dbTmp", AdfUtil.MESSAGE_TYPE.ERROR, "CWTF_NO_STORAGE");
    }
  }

  /**
   * Process the scheduled AWR Export task.
   * Retrieve schedule information from UI and set the corresponding
   * fields in the workload properties bean.
   * 
   * @param trainView CreateWorkloadTrainView
   */
  private static void processAwrExportSchedule(CreateWorkloadTrainView trainView)
  {
    AsreplayWorkload workloadProps = trainView.getWorkloadProperties();
    Schedule schedule = trainView.getAwrExportScheduleBean();
    // Code 0 sets start type 0 with no start time. Code 1 sets start type 1 with a start time. Any
    // other code leaves the AWR export fields unchanged from earlier values.
    switch (schedule.getFrequencyCode())
    {
      case 0:
        // Run Once
        workloadProps.setAwrExportScheduleStartType(0);
        workloadProps.setAwrExportScheduleStartTime(null);
        workloadProps.setAwrExportScheduleTimeZone(ScheduleUtil.getTimeZone(schedule));
        break;
      case 1:
        // Run Later
        workloadProps.setAwrExportScheduleStartType(1);
        workloadProps.setAwrExportScheduleStartTime(ScheduleUtil.getStartTime(schedule));
        workloadProps.setAwrExportScheduleTimeZone(ScheduleUtil.getTimeZone(schedule));
        break;
      default:
        // Other frequencies are not handled.
        break;
    }
  }
}
