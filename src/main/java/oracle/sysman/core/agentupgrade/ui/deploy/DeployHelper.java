package oracle.sysman.core.agentupgrade.ui.deploy;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.core.agentupgrade.ui.util.AgentupgradeUtil;
import oracle.sysman.core.agentupgrade.ui.util.CoreAgentUpgrade;
import oracle.sysman.core.agentupgrade.ui.view.AgentupgradeBean;
import oracle.sysman.core.agentupgrade.ui.view.SetupPageBean;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DeployHelper extends EMObject {

  private static final Logger logger = Logger.getLogger(DeployHelper.class);

  public AgentupgradeUtil utility = new AgentupgradeUtil();
  public ValidateAgentList validateAgentUtil = new ValidateAgentList();
  public CoreAgentUpgrade agentUpgradeHelper = new CoreAgentUpgrade();
  public SetupPageBean navigateHelper = new SetupPageBean();

  private void printMsg(String msg)
  {
    System.out.println(utility.currentTime()+" AUCDeployHelper : " + msg);
  }

  /**
   * Validates the bean, submits the upgrade job and moves to the status page; every failure is
   * shown as a small popup and nothing is thrown.
   */
  public void jobSubmitAction() {

    AgentupgradeBean aucbean = utility.fetchAgentupgradeBean();

    try {

      // Don't submit the agent upgrade job if the agent list is empty
      int sizeOfList = aucbean.getAgentList().size();

      // Checks run in order and stop at the first failure, so the user sees only one message at a
      // time.
      if(sizeOfList == 0){
        logger.info(AgentupgradeUtil.getStringFromResource("NO_AGENTS_SELECTED"), new Object[0]);

        // display a small popup to inform the user, no agents are selected
        aucbean.throwSmallPopup(AgentupgradeUtil.getStringFromResource("NO_AGENTS_SELECTED"));

        return;

      }// end if agentlist size = 0

      // A blank or whitespace-only job name counts as missing, the same as null.
      if (aucbean.getJobName() == null || aucbean.getJobName().trim().equalsIgnoreCase("")) {
        logger.info(AgentupgradeUtil.getStringFromResource("NO_JOB_SPECIFIED"), new Object[0]);

        // display a small popup to inform the user a Job name has not been specified
        aucbean.throwSmallPopup(AgentupgradeUtil.getStringFromResource("NO_JOB_SPECIFIED"));

        return;
      } else if (aucbean.getStageLocation() == null
          || aucbean.getStageLocation().trim().equalsIgnoreCase("")) {
        logger.info(AgentupgradeUtil.getStringFromResource("NO_STAGE_SPECIFIED"), new Object[0]);

        // display a small popup to inform the user the stage location has not been specified
        aucbean.throwSmallPopup(AgentupgradeUtil.getStringFromResource("NO_STAGE_SPECIFIED"));

        return;

      }
      // The error is set by the software library reads in this same ValidateAgentList instance, so
      // it is null unless one of those reads ran on it and failed.
      if(validateAgentUtil.getSoftwareLibraryError()!=null){
        logger.info(validateAgentUtil.getSoftwareLibraryError(), new Object[0]);
        aucbean.throwSmallPopup(validateAgentUtil.getSoftwareLibraryError());
        return;
      }

      String ip_jobName = aucbean.getJobName();
      String ip_arbitraryParamList = aucbean.getArbitraryParamList();
      String ip_stageLocation = aucbean.getStageLocation();
      String ip_upgradePlugins = ((Boolean) aucbean.isUpgradePlugins()).toString();
      String ip_preScriptLocation = aucbean.getPreScriptLocation();
      String ip_isPreScriptOnOMS = ((Boolean) aucbean.isPreScriptOnOMS()).toString();
      String ip_postScriptLocation = aucbean.getPostScriptLocation();
      String ip_isPostScriptOnOMS = ((Boolean) aucbean.isPostScriptOnOMS()).toString();
      Connection connection = getConnection();

      printMsg("JOB NAME : " + ip_jobName);
      // A location that is the text "null" is treated like an empty one; a real null location
      // would throw here and end in the generic Exception handler.
      if ("null".equalsIgnoreCase(ip_preScriptLocation.trim())
          || "".equalsIgnoreCase(ip_preScriptLocation.trim())) {
        // no prescript Location has been set
        aucbean.setPreScriptSpecified(false);
        // This clears the pre-script OMS flag; ip_isPreScriptOnOMS was
        // already read above, so the submitted job is unaffected.
        aucbean.setPreScriptOnOMS(false);
      } else {
        aucbean.setPreScriptSpecified(true);
      }
      // check if a post script Location has been set
      if ("null".equalsIgnoreCase(ip_postScriptLocation.trim())
          || "".equalsIgnoreCase(ip_postScriptLocation.trim())) {
        // no postscript Location has been set
        aucbean.setPostScriptSpecified(false);
        aucbean.setPostScriptOnOMS(false);
      } else {
        aucbean.setPostScriptSpecified(true);
      }

      // check if arbitrary parameters have been specified
      if ("null".equalsIgnoreCase(ip_arbitraryParamList.trim())
          || "".equalsIgnoreCase(ip_arbitraryParamList.trim())) {
        // No arbitrary parameters specified
        aucbean.setArbitraryParamSpecified(false);
      } else {
        aucbean.setArbitraryParamSpecified(true);

      }

      // The name is upper-cased before submission, and the same upper-cased name is later passed
      // to the status page.
      ip_jobName = ip_jobName.toUpperCase();
      Job job = agentUpgradeHelper.submitFinalAgentUpgradeJob(aucbean.getAgentList(),
          ip_jobName, ip_arbitraryParamList, ip_preScriptLocation, ip_postScriptLocation,
          ip_isPreScriptOnOMS, ip_isPostScriptOnOMS, ip_stageLocation, ip_upgradePlugins,
          aucbean.getSelectedCredOption(),
          aucbean.getSelectedCredOption().equals("PPC") ? ""
              : aucbean.getSelectedPrivCredential().getCredentialGuid(), connection);

      aucbean.setNameOfSubmittedJob(job.getJobName());
      aucbean.setExecIdOfSubmittedJob(job.getExecutionId());
      aucbean.setTypeOfSubmittedJob(job.getJobType());
      // The bean takes the job name returned by the job system, which may differ from the entered
      // text.
      aucbean.setJobName(job.getJobName());

      logger.info("The job details are " + job.getJobName() + " : " + job.getExecutionId(),
          new Object[0]);

      printMsg(" Details being passed to job :\n" + "JobName: " + ip_jobName
          + "\nArbitraryParamList " + ip_arbitraryParamList + "\nprescriptLocation "
          + ip_preScriptLocation + "\npostscriptLocation " + ip_postScriptLocation
          + "\nisPreSCriptOnOMS " + ip_isPreScriptOnOMS + "\nisPostScriptOnOMS "
          + ip_isPostScriptOnOMS + "\nstageLocation " + ip_stageLocation + "\nupgradePlugins "
          + ip_upgradePlugins);

      printMsg("Job Submission done. Redirecting to Status page");

      // The agent list is cleared only after a successful submission, so a failure leaves the
      // selection in place for a retry.
      aucbean.setAgentList(null);
      navigateHelper.goToStatus(ip_jobName);

    } catch (SQLException e) {
      // Error codes JobUIUtil recognises get a localised message; any others fall back to the raw
      // driver message.
      if (JobUIUtil.isValidException(e.getErrorCode()) == true) {
        // SMP Specific error
        printMsg("SQLException. Error code: " + e.getErrorCode());

        String error = JobUIUtil.getSQLExceptionMessage(e, NLSUtil.getClientLocale());
        aucbean.throwSmallPopup(error);
      } else {
        // SQL Exception, not in the range of valid SMP errors. Generic sql error
        printMsg("SQLException. Not qualified as valid: " + e.getErrorCode());
        String error = e.getMessage();
        // if error is due to the job name being too long
        Pattern pattern1 = Pattern.compile("Inserted value too large for column");
        Matcher matcher1 = pattern1.matcher(error != null ? error : "");
        if (error != null && matcher1.find()) {
          printMsg("Job name is too big.");
          error = AgentupgradeUtil.getStringFromResource("JOB_NAME_LENGTHY");
        }

        aucbean.throwSmallPopup(error);
      }

    } catch (Exception e) {
      printMsg("Exception caught. Error : " + e.getMessage());
      aucbean.throwSmallPopup(e.getMessage());
    }

  }
}
