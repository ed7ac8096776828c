/*
 * Runs the Next, Submit and Cancel actions of a multi-step wizard that deploys a standby OMS,
 * checking each step's input before it lets the train move on. Each step reads user input from a
 * deployment bean kept in page flow scope under "standbyoms.deployment.bean" and runs its checks
 * through a deployment model. When a check fails, doNext shows an error dialog and returns null
 * instead of super.doNext(), so the user stays on the current step. Step 2 also records on the
 * bean whether cloning is required and which tip messages the later pages show. Submit hands off
 * to the model and then drops the bean from page flow scope.
 */
package oracle.sysman.core.standbyoms.ui;

import java.security.AccessControlException;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.standbyoms.ui.model.StandbyomsDeploymentBean;
import oracle.sysman.core.standbyoms.ui.model.StandbyomsDeploymentModel;
import oracle.sysman.core.standbyoms.ui.util.StandbyomsDeploymentUtil;
import oracle.sysman.core.standbyoms.ui.util.StandbyomsPrereqChecks;
import oracle.sysman.emSDK.core.notification.GatewayInstantiationException;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;

import org.apache.log4j.Category;

public class StandbyomsTrainBean extends AbstractTrainViewBean {
    /**
     * Class-wide log4j logger. Debug output traces each step number and check result, and error
     * output records caught exceptions.
     */
    private static final Category m_log =
        Category.getInstance(StandbyomsTrainBean.class);

    public StandbyomsTrainBean() {
        super();
    }

    /**
     * Train steps are always read only.
     */
    public boolean isTrainStepReadonly() {
        return true;
    }

    public void processCancel(ActionEvent actionEvent) {
        // Only logs; cancelling leaves the page flow scope values and the model untouched.
        m_log.debug("StandbyomsTrainBean process cancel method");
    }

    public void processSubmit(ActionEvent actionEvent) {
        m_log.debug("processSubmit standbyomsTrainBean");
        // The model is looked up here under the key "standbyoms_deployment_model", while doNext
        // gets its model from StandbyomsDeploymentUtil.getModel().
        StandbyomsDeploymentModel standbyomsModel =
            (StandbyomsDeploymentModel)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms_deployment_model");
        standbyomsModel.submitProcedure();
        // Removes the deployment bean after submitting, so getStandbyomsBean returns null
        // afterwards unless the bean is stored again.
        StandbyomsDeploymentUtil.removePageFlowScopeKey("standbyoms.deployment.bean");
    }

    public Object getResult() {
        // The train has no result object to report, so this always returns null.
        return null;
    }

    public String getProcessName() {
        // Looks up the wizard title in the resource bundle rather than hard-coding text.
        String header = StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_PROCESS_NAME");
        return header;
    }

    public void launchPopup() {
        m_log.debug("**** MTB, launc opopup");
        // Opens the skip-cloning popup and then refreshes the same component, found by its client
        // id, so its contents are redrawn; doNext uses the same two calls when cloning is skipped.
        StandbyomsDeploymentUtil.launchPopupDialog("showSkipCloning:insPopupsp1");
        StandbyomsDeploymentUtil.refreshUIComponent(StandbyomsDeploymentUtil.findUIComponent("showSkipCloning:insPopupsp1"));
    }

    @Override
    public String doNext() {
        // Step numbers as reported by the base train: 1 is the admin and privilege check, 2 the
        // host inputs page, 3 the options page. Any other step skips every check and goes straight
        // to super.doNext().
        int stepNum = super.getCurrentStep();
        m_log.debug("stepNum... " + stepNum);
        StandbyomsDeploymentModel standbyomsModel = getStandbyomsModel();
        StandbyomsDeploymentBean standbyomsBean = getStandbyomsBean();
        // The request is fetched from the current FacesContext, which exists only during JSF
        // request processing.
        FacesContext context = FacesContext.getCurrentInstance();
        ExternalContext externalContext = context.getExternalContext();
        HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
        if (stepNum == 1) {
            // The admin server check always runs, even when prerequisite checks are turned off,
            // but its failure blocks the step only when isPrereqCheckReq() is true. For example,
            // failed check plus prereq off still goes on to the permission test.
            if (!(StandbyomsPrereqChecks.checkAdminServer(standbyomsBean.getAdminUserName(),
                                                          standbyomsBean.getAdminPassword())) &&
                standbyomsBean.isPrereqCheckReq()) {
                AdfUtil.showMessageDialog(null, MESSAGE_TYPE.ERROR,
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_ADMINSERVER_SUMMARYMSG"),
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_ADMINSERVER_DETAILSMSG"),
                                          true, "emT:inlineMsgParentLayout");

                return null;
            }
            try {
                // Unlike the admin check, the EMHA_ADMINISTRATION permission is always enforced,
                // whatever the prerequisite flag says; a false result blocks the step.
                EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                EMAuthzService authzSvc = sc.getEMAuthzService();
                EMPermission em = new EMPermission("EMHA_ADMINISTRATION");
                boolean priv = authzSvc.checkEMPermission(em);
                m_log.debug("Standbyoms checking user permission.." + priv);
                if (!priv) {
                    AdfUtil.showMessageDialog(null, MESSAGE_TYPE.ERROR,
                                              StandbyomsDeploymentUtil.getResourceString("EMHA_PRIV_SUM_MSG"),
                                              StandbyomsDeploymentUtil.getResourceString("EMHA_PRIV_DET_MSG"),
                                              true, "emT:inlineMsgParentLayout");

                    return null;
                }
            } catch (AccessControlException ace) {
                m_log.error("TrainBean accesscontrolException.." + ace.getMessage());
                AdfUtil.showMessageDialog(null, MESSAGE_TYPE.ERROR,
                                          StandbyomsDeploymentUtil.getResourceString("EMHA_PRIV_SUM_MSG"),
                                          StandbyomsDeploymentUtil.getResourceString("EMHA_PRIV_DET_MSG"),
                                          true, "emT:inlineMsgParentLayout");

                return null;
            }
        } else if (stepNum == 2) {
            // Step 2 checks run in a fixed order and stop at the first failure.
            // validateInputsPage, checkSWliblocation and destInstanceHomeValidator return true on
            // error, so true means stop here.
            if (validateInputsPage(standbyomsBean, standbyomsModel)) {
                return null;
            }
            if (standbyomsModel.checkSWliblocation()) {
                return null;
            }
            if (standbyomsModel.destInstanceHomeValidator()) {
                return null;
            }
            // checkDestinationJavaHome has the opposite sense: false means failure and triggers
            // the Java home dialog.
            if (!standbyomsModel.checkDestinationJavaHome()) {
                AdfUtil.showMessageDialog(null, MESSAGE_TYPE.ERROR,
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_JAVAHOME_SUMMARYMSG"),
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_JAVAHOME_DETAILSMSG"),
                                          true, "emT:inlineMsgParentLayout");
                return null;
            }
            // If checkDestinationInstallLoc() returns false, cloning is marked not required, the
            // skip-cloning popup is shown and the staging tip labels switch to their cloning-skip
            // texts. The step then advances only if the popup's OK flag is already set.
            if (!standbyomsModel.checkDestinationInstallLoc()) {
                standbyomsBean.setCloningRequired("false");
                standbyomsBean.setCloningRequiredWarningMsg(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SKIPCLONING_MSG",
                                                                                                       standbyomsBean.getMiddlewareHome()));
                StandbyomsDeploymentUtil.launchPopupDialog("showSkipCloning:insPopupsp1");
                StandbyomsDeploymentUtil.refreshUIComponent(StandbyomsDeploymentUtil.findUIComponent("showSkipCloning:insPopupsp1"));
                // Change the labels as follows if CloningRequired is false
                standbyomsBean.setSrcStagingTipMsg(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_CLONINGSKIP_STAGMSG"));
                standbyomsBean.setDestStagingTipMsg(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_CLONINGSKIP_STAGMSG"));
                standbyomsBean.setSharedNetworkPathTipMsg(StandbyomsDeploymentUtil.getResourceString("NETWORK_PATH_CLONINGSKIP_STAGMSG"));

                // The OK flag is cleared before advancing, so each later pass through this branch
                // needs a new confirmation. This branch advances without running
                // checkMiddlewareLocExist, and with the flag unset it returns null to wait for the
                // popup.
                if (standbyomsBean.isCloneRequiredOkButton()) {
                    standbyomsBean.setCloneRequiredOkButton(false);
                    return super.doNext();
                } else
                    return null;
            } else {
                // The cloning path resets the flag to "true" and the labels to their normal texts,
                // undoing any earlier pass that took the skip branch.
                standbyomsBean.setCloningRequired("true");
                // Labels used when cloning is required
                standbyomsBean.setSrcStagingTipMsg(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_STAGMSG"));
                standbyomsBean.setDestStagingTipMsg(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_STAGMSG"));
                standbyomsBean.setSharedNetworkPathTipMsg(StandbyomsDeploymentUtil.getResourceString("NETWORK_PATH_MSG"));
            }
            // Reached only when cloning is required; a true result blocks the step with the
            // middleware directory cloning error.
            if (standbyomsModel.checkMiddlewareLocExist()) {
                AdfUtil.showMessageDialog(null, MESSAGE_TYPE.ERROR,
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_MIDDLEWAREDIR_CLONING_SUMMARYMSG"),
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_MIDDLEWAREDIR_CLONING_DETAILMSG"),
                                          true, "emT:inlineMsgParentLayout");
                return null;
            }
        } else if (stepNum == 3) {
            // Every step 3 check is skipped when prerequisite checks are off; the train then
            // advances directly.
            if (standbyomsBean.isPrereqCheckReq()) {
                // Missing staging or shared path values stop the step before any FTP or port check
                // runs.
                if (validateOptionsPage(standbyomsBean)) {
                    return null;
                }
                // The FTP server test runs only when the transfer mode is "ftp"
                // (case-insensitive); for shared-location mode it is skipped.
                if (standbyomsBean.getFileTransferMode().equalsIgnoreCase("ftp")) {
                    if (!(standbyomsModel.fileTransferFTPValidator())) {
                        m_log.debug("Standbyoms Train Bean ftp is not running");
                        AdfUtil.showMessageDialog(null, MESSAGE_TYPE.ERROR,
                                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_FTP_SUMMARY_MSG"),
                                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_FTP_DETAIL_MSG"),
                                                  true, "emT:inlineMsgParentLayout");
                        return null;
                    }
                }
                // A true result from checkDuplicatePort means a conflict and blocks the step. Any
                // message is left to the model, since nothing is shown here.
                if (standbyomsModel.checkDuplicatePort(standbyomsBean)) {
                    m_log.debug("StandbyomsTrainBean duplicate port provided");
                    return null;
                }
                try{
                // A missing email gateway is not fatal: notifications are switched off with
                // "false" and a warning is shown, but the step still advances.
                if (!MessagingUtil.isGatewayConfigured()) {
                    m_log.debug("Email gateway configuration is not configured");
                    // Set the value of email notification flag
                    standbyomsBean.setEmailNotificationReq("false");
                    AdfUtil.showMessageDialog(null, MESSAGE_TYPE.WARNING,
                                              StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_EMAIL_SUMMARYMSG"),
                                              StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_EMAIL_DETAILMSG"));
                } else {
                    standbyomsBean.setEmailNotificationReq("true");
                }
                } catch(GatewayInstantiationException gi) {
                    m_log.error("GatewayInstantiationException in StandbyomsTrainBean email check");
                    gi.printStackTrace();
                
                } catch(Exception e) {
                    m_log.error("Exception in checking mail server configuration");
                    e.printStackTrace();
                }

            }
        }
        return super.doNext();
    }

    /**
     * Helper method to get the standbyoms model.
     */
    private StandbyomsDeploymentModel getStandbyomsModel() {
        // Fetched through StandbyomsDeploymentUtil.getModel(), not the page flow scope key that
        // processSubmit reads.
        StandbyomsDeploymentModel model = null;
        model = StandbyomsDeploymentUtil.getModel();
        return model;
    }

    /**
     * Helper method to get the standbyoms deployment bean from page flow scope.
     */
    private StandbyomsDeploymentBean getStandbyomsBean() {
        StandbyomsDeploymentBean bean = null;
        // May return null if the bean was never stored or was removed by processSubmit; doNext
        // dereferences the result without a null check.
        bean =
(StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
        return bean;
    }


    /**
     * Helper method for host information.
     *
     * @param standbyomsBean
     * @param standbyomsModel
     * @return boolean value if there is any error
     */
    private boolean validateInputsPage(StandbyomsDeploymentBean standbyomsBean,
                                       StandbyomsDeploymentModel standbyomsModel) {

        // Returns true when any check failed. Every check runs even after an earlier one fails,
        // so the user sees all relevant messages in one pass.
        boolean inputPageError = false;
        // Kept outside the branches so the prereq and no-prereq paths both fill them from the
        // model.
        EMCredsSegmentBean credsSegmentBeanSrc = null;
        EMCredsSegmentBean credsSegmentBeanDest = null;
        if (standbyomsBean.isPrereqCheckReq()) {
            // destination host name should not be null
            TestHostCredential testHostCreds = new TestHostCredential();
            // A null destination host only sets the error flag; the destination credential test
            // below still runs with that null host name.
            if (standbyomsBean.getDestinationHostName() == null) {
                AdfUtil.showMessageDialog(null, MESSAGE_TYPE.ERROR,
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_INPUT_REQ"),
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_HOSTNAME_DETAILMSG"));

                inputPageError = true;
            }
            // check for source credentials
            try {

                m_log.debug("Validate...credentials.");
                // Source steps: read the credential from the model's source segment, copy its user
                // name onto the bean, then test it against the source host as a "host" target.
                credsSegmentBeanSrc = standbyomsModel.getCredsSegmentBeanSrc();
                EMCredentialReference credentialReferenceSrc =
                    credsSegmentBeanSrc.getCredentialReference();
                EMCredential emcSrc = credentialReferenceSrc.getCredential();
                // The user name is stored before the test, so it stays on the bean even when the
                // test fails or returns a non-zero code.
                standbyomsBean.setSourceHostUserName(new String(emcSrc.getTargetUsername()));
                EMTestResult testResultSrc =
                    testHostCreds.testCredential(standbyomsBean.getSourceHostName(), "host", emcSrc);
                m_log.debug("Test Result for source credentials exit code.." +
                            testResultSrc.getExitCode());
                // Any non-zero exit code counts as a failed credential test; 0 is the only pass.
                if (testResultSrc.getExitCode() != 0) {
                    AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,
                                              StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_CREDENTIAL_SUMMARYMSG"),
                                              StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_CREDENTIAL_DETAILSMSG"),
                                              true, "emT:inlineMsgParentLayout");

                    inputPageError = true;
                }
            } catch (EMCredentialException emc) {
                m_log.error("Validate Credentials source host .." + emc.getMessage());
                emc.printStackTrace();
                AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_CREDENTIAL_SUMMARYMSG"),
                                          StandbyomsDeploymentUtil.getResourceString("SRC_CRED") +
                                          " : " + emc.getMessage(), true,
                                          "emT:inlineMsgParentLayout");

                inputPageError = true;
            } catch(Exception e) {
                m_log.error("Exception in validate credentials source host");
                e.printStackTrace();
                inputPageError = true;
            }
            // check for destination credentials
            try {
                // Same steps as the source block, for the destination segment and host; a failure
                // here does not undo what the source block set.
                credsSegmentBeanDest = standbyomsModel.getCredsSegmentBeanDest();
                EMCredentialReference credentialReferenceDest =
                    credsSegmentBeanDest.getCredentialReference();
                EMCredential emcDest = credentialReferenceDest.getCredential();
                standbyomsBean.setDestinationHostUserName(new String(emcDest.getTargetUsername()));
                EMTestResult testResultDest =
                    testHostCreds.testCredential(standbyomsBean.getDestinationHostName(), "host",
                                                 emcDest);
                m_log.debug("Test Result for destination credentials is.." +
                            testResultDest.getExitCode());
                if (testResultDest.getExitCode() != 0) {
                    AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,
                                              StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_CREDENTIAL_SUMMARYMSG"),
                                              StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_CREDENTIAL_DETAILMSG"),
                                              true, "emT:inlineMsgParentLayout");

                    inputPageError = true;
                }
            } catch (EMCredentialException em) {
                m_log.error("EMCredential Exception in validate destination host credentials" +
                            em.getMessage());
                em.printStackTrace();
                AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_CREDENTIAL_SUMMARYMSG"),
                                          StandbyomsDeploymentUtil.getResourceString("DEST_CRED") +
                                          ":" + em.getMessage(), true,
                                          "emT:inlineMsgParentLayout");

                inputPageError = true;
            } catch(Exception e) {
                m_log.error("Exception in validate destination host credentials");
                e.printStackTrace();
                inputPageError = true;
            }
            // The user name match is checked only when no earlier check failed and both names are
            // non-null. The compare ignores case, so "oracle" and "ORACLE" pass while "oracle" and
            // "emuser" fail.
            if (!inputPageError &&
                (standbyomsBean.getSourceHostUserName() != null) &&
                (standbyomsBean.getDestinationHostUserName() != null) &&
                (!(standbyomsBean.getSourceHostUserName().equalsIgnoreCase(standbyomsBean.getDestinationHostUserName())))) {
                //error .. source and destination username should be the same

                AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_USERNAME_SUMMARYMSG"),
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_USERNAME_DETAILMSG"),
                                          true, "emT:inlineMsgParentLayout");

                inputPageError = true;
            }
        } else {
            // without prereq checks only copy the credential user names
            try {
                // Without prerequisite checks, nothing is tested; the user names are only copied
                // so later steps have them.
                credsSegmentBeanSrc =
                        standbyomsModel.getCredsSegmentBeanSrc();
                credsSegmentBeanDest =
                        standbyomsModel.getCredsSegmentBeanDest();
                standbyomsBean.setSourceHostUserName(new String(credsSegmentBeanSrc.getCredentialReference().getCredential().getTargetUsername()));
                standbyomsBean.setDestinationHostUserName(new String(credsSegmentBeanDest.getCredentialReference().getCredential().getTargetUsername()));
            }catch (Exception e) {
                m_log.error("Exception in setting username during no prereq check, setting source and destination username to empty string ");
                standbyomsBean.setSourceHostUserName("");
                standbyomsBean.setDestinationHostUserName("");
                e.printStackTrace();
                
            }
        }
        
        // True means at least one check failed, and the caller in doNext then returns null.
        return inputPageError;
    }

    /**
     * Checks the file transfer options; returns true if any value is missing.
     */
    private boolean validateOptionsPage(StandbyomsDeploymentBean standbyomsBean) {
        // Like validateInputsPage, every relevant field is checked before returning, so all
        // missing-value dialogs appear together; each dialog is tied to its input field's client
        // id.
        boolean optionPageError = false;
        // validate for shared location and ftp
        if (standbyomsBean.getFileTransferMode().equalsIgnoreCase("sharedLoc")) {
            if (standbyomsBean.getNetworkPath() == null) {
                AdfUtil.showMessageDialog("emT:networkpath", MESSAGE_TYPE.ERROR,
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_INPUT_REQ"),
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SHARED_PATH_EMPTY_DETAILMSG"),
                                          true, "emT:inlineMsgParentLayout");
                optionPageError = true;
            }

        } else {
            if (standbyomsBean.getSrcStagingLoc() == null) {
                AdfUtil.showMessageDialog("emT:srcStagingId", MESSAGE_TYPE.ERROR,
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_INPUT_REQ"),
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_STG_EMTPY_DETAILMSG"),
                                          true, "emT:inlineMsgParentLayout");
                optionPageError = true;
            }
            if (standbyomsBean.getDestStagingLoc() == null) {
                AdfUtil.showMessageDialog("emT:destStagingId", MESSAGE_TYPE.ERROR,
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_INPUT_REQ"),
                                          StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_STG_EMPTY_DETAILMSG"),
                                          true, "emT:inlineMsgParentLayout");
                optionPageError = true;
            }
        }

        // True if any required value was null; doNext then returns null before the FTP and port
        // checks.
        return optionPageError;
    }

}
