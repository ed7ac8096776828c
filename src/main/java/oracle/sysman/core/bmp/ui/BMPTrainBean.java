/*
 * Backs the wizard train for provisioning an operating system: it checks each stop's input before
 * the train moves on and loads package and configuration data into shared page models.
 * processTrain and doNext both branch on the current step number and read the same view-scope
 * BMPProvisionViewBean and registered BMPProvisionPageModel. When the OS details step fetches from
 * a reference machine, launchProgress starts a progress dialog bound to handleBasicOSNext. Each
 * call to that method runs one stage, keyed on the handler's current value, and steps it through
 * 0, 5, 10, 70, 80, 90 and 100. validatePackageList compares the chosen RPM and group names with
 * the selected repository and opens a popup listing any that are missing.
 */
package oracle.sysman.core.bmp.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emInternalSDK.core.provbmp.common.util.CommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Train view bean whose step indices run from 1 to 8, matching the eight stop labels below.
 */
public class BMPTrainBean extends AbstractTrainViewBean
{

    private static Logger logger = Logger.getLogger(BMPTrainBean.class.getName());

    /**
     * Loaded once per bean instance in the client locale. It must be declared before the
     * stop-label fields, because their initializers read it and Java runs field initializers in
     * text order.
     */
    private ResourceBundle bmpUibundle =
            ResourceBundle.getBundle("oracle.sysman.core.bmp.ui.CoreBmpUiMsg", NLSUtil.getClientLocale());

    /**
     * Navigation outcome strings returned from doNext and handleBasicOSNext to choose the next
     * page.
     */
    private static final String GO_TO_ADVOS_PAGE = "goToAdvOSPage";

    private static final String GO_TO_REVIEW_PAGE = "goToReviewPage";

    private static final String GO_TO_OSPAGE = "goToOSPage";


    /**
     * Localized train stop labels, resolved when the bean is built. Stops 1 and 7 join two labels
     * with "/", for example "General/Target Selection".
     */
    public final String bmpTrainStop1 =
            bmpUibundle.getString("GENERAL") + "/" + bmpUibundle.getString("TARGET_SELECTION");

    public final String bmpTrainStop2 = bmpUibundle.getString("DEPLOYMENT");

    public final String bmpTrainStop3 = bmpUibundle.getString("BASIC_OS_DETAILS");

    public final String bmpTrainStop4 = bmpUibundle.getString("ADDITIONAL_OS_CONFIGURATIONS");

    public final String bmpTrainStop5 = bmpUibundle.getString("DISK_LAYOUT");

    public final String bmpTrainStop6 = bmpUibundle.getString("NETWORK");

    public final String bmpTrainStop7 = bmpUibundle.getString("SCHEDULE") + "/" + bmpUibundle.getString("CREDENTIALS");

    public final String bmpTrainStop8 = bmpUibundle.getString("REVIEW");

    /**
     * Always returns null.
     */
    public Object getResult()
    {
        return null;
    }


    /**
     * Takes the wizard's process title from the bundle key PROVISION_OPERATING_SYSTEM.
     */
    public String getProcessName()
    {
        String processName = bmpUibundle.getString("PROVISION_OPERATING_SYSTEM");
        return processName;
    }


    /**
     * Validates the current step before the base class moves the train. setStopTrain(true) keeps
     * the user on the step. Steps 1, 2, 3, 6 and 8 reach the final else and delegate to
     * super.processTrain. Step 7 delegates only after credentials pass. The step 4 and step 5
     * branches never call super.processTrain.
     */
    @Override
    public void processTrain(ActionEvent ae)
    {
        AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
        // The view bean is looked up by name in view scope. If it is absent, the cast yields null,
        // and the calls in steps 1, 2 and 7 would then fail.
        Object obj = adfContext.getViewScope().get("BMPProvisionViewBean");
        BMPProvisionViewBean bmpProvViewBean = (BMPProvisionViewBean)obj;
        String resultOfValidation = null;
        BMPProvisionPageModel bmpProvBean =
                (BMPProvisionPageModel)BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
        if (getCurrentStep() == 1)
        {

            resultOfValidation = bmpProvViewBean.handleTargetNext();
            // A null result from the target-page handler counts as a failed validation, so the
            // train is stopped.
            if (null == resultOfValidation)
            {
                setStopTrain(true);
            }
        }
        if (getCurrentStep() == 2)
        {

            resultOfValidation = bmpProvViewBean.handleDeployConfigNext();
            if (null == resultOfValidation)
            {
                setStopTrain(true);
            }
        }
        // Step 3, basic OS details: root password checks, then either a progress-driven fetch from
        // a reference machine or a direct repository load.
        if (getCurrentStep() == 3)
        {
            boolean proceed = true;
            OSImageBean osBean = bmpProvBean.getOsPageModel();
            // When the train action ends with "deployConfigPage" (moving back to step 2), or there
            // is no OS model, password checks are skipped and proceed is false, so no fetch runs.
            if (osBean != null && !getTrainAction().endsWith("deployConfigPage"))
            {
                if (osBean.getOperatingSystemConfiguration().getRootPassword() != null
                        && osBean.getOperatingSystemConfiguration().getConfirmRootPassword() != null)
                {
                    // Only both fields empty triggers this error. The mismatch check below still
                    // runs either way, so "abc" with "" fails only as a mismatch.
                    if (osBean.getOperatingSystemConfiguration().getRootPassword()
                            .equals("")
                            && osBean.getOperatingSystemConfiguration()
                                    .getConfirmRootPassword().equals(""))
                    {
                        BMPUIUtil.showMessage(bmpUibundle.getString("PASSWORD_NULL_ERROR"),
                                FacesMessage.SEVERITY_ERROR);
                        proceed = false;
                        setStopTrain(true);
                    }
                    if (!osBean.getOperatingSystemConfiguration().getRootPassword()
                            .equals(osBean.getOperatingSystemConfiguration()
                                    .getConfirmRootPassword()))
                    {
                        BMPUIUtil.showMessage(bmpUibundle.getString("PASSWORD_MISMATCH_ERROR"),
                                FacesMessage.SEVERITY_ERROR);
                        proceed = false;
                        setStopTrain(true);

                    }
                }
                else
                {
                    // Either password being null is reported as a missing password.
                    BMPUIUtil.showMessage(bmpUibundle.getString("PASSWORD_NULL_ERROR"),
                            FacesMessage.SEVERITY_ERROR);
                    proceed = false;
                    setStopTrain(true);

                }
            }
            else
            {
                proceed = false;
            }
            if (proceed)
            {
                PhaseId phaseId = ae.getPhaseId();
                ae.getPhaseId();

                // The fetch or load runs only during the INVOKE_APPLICATION phase, so it happens
                // once per action rather than in every phase the event is queued for.
                if (phaseId.compareTo(PhaseId.INVOKE_APPLICATION) == 0)
                {
                    if (bmpProvBean.getOsPageModel().isFetchFromRefMachine())
                    {
                        // Reference-machine fetch: the outcome from super.doNext becomes the
                        // progress dialog's success action, and the train is stopped here so
                        // navigation waits for the progress dialog to complete.
                        launchProgress(super.doNext());
                        setStopTrain(true);
                    }
                    else if (!bmpProvBean.getTgtPageModel().getSelectedOperatingSystem()
                            .getValue().startsWith("SUSE")
                            || bmpProvBean.getOsPageModel().isFetchFromRefMachine())
                    {
                        // This branch runs only when not fetching from a reference machine. SUSE
                        // targets then get no repository load at this point.
                        handleBasicOSNext();
                    }
                }
            }
        }
        // Step 4, additional OS configuration: normalizes NFS text and validates the package list
        // during INVOKE_APPLICATION only.
        if (getCurrentStep() == 4)
        {
            PhaseId phaseId = ae.getPhaseId();
            ae.getPhaseId();

            if (phaseId.compareTo(PhaseId.INVOKE_APPLICATION) == 0)
            {
                if (bmpProvBean.getOsPageModel()
                        .getOperatingSystemConfiguration()
                        .getNFS() != null
                        || "".equals(bmpProvBean.getOsPageModel()
                                .getOperatingSystemConfiguration()
                                .getNFS()))
                {
                    // The NFS settings must end with a new line so that the
                    // mount entries do not run together

                    if (!bmpProvBean.getOsPageModel().getOperatingSystemConfiguration()
                            .getNFS()
                            .endsWith("\n"))
                    {
                        // Example: NFS text "srv:/a /mnt/a nfs" becomes "srv:/a /mnt/a nfs\n";
                        // text already ending in "\n" is left unchanged.
                        String mountSettings = bmpProvBean.getOsPageModel()
                                .getOperatingSystemConfiguration()
                                .getNFS() + "\n";
                        bmpProvBean.getOsPageModel()
                                .getOperatingSystemConfiguration()
                                .setNFS(mountSettings);
                    }
                }
                // A false result means the missing-package popup was shown, so the user stays on
                // this step.
                if (!validatePackageList())
                {
                    setStopTrain(true);
                }
            }
        }
        else if (getCurrentStep() == 5)
        {
            // Step 5, disk layout. The page model is fetched again here; it is the same registered
            // object as bmpProvBean.
            BMPProvisionPageModel bmpProv =
                    (BMPProvisionPageModel)BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
            DiskLayoutModel diskLayoutModel = bmpProv.getDiskPageModel();
            // An empty but non-null disk profile list switches to the default disk; a null list
            // leaves the flag unchanged.
            if (null != diskLayoutModel && null != diskLayoutModel.getHardDiskProfile() && diskLayoutModel.getHardDiskProfile().size() == 0)
            {
                diskLayoutModel.setDefaultDisk(true);
            }
        }
        else if (getCurrentStep() == 7)
        {

            // Step 7: the base train moves on only when checkCredentials accepts the model.
            if (!bmpProvViewBean.checkCredentials(bmpProvBean))
            {
                setStopTrain(true);
            }

            else
            {
                super.processTrain(ae);
            }
        }
        else
        {
            super.processTrain(ae);
        }
    }

    /**
     * Empty; cancelling takes no action in this bean.
     */
    public void processCancel(ActionEvent actionEvent)
    {
    }


    /**
     * Empty; submitting takes no action in this bean.
     */
    public void processSubmit(ActionEvent actionEvent)
    {
    }


    /**
     * Opens a progress dialog that drives handleBasicOSNext. The action argument becomes the
     * navigation taken on success. Always returns null, so the caller's own navigation does not
     * move the page.
     */
    public String launchProgress(String action)
    {
        ProgressHandler ph = null;
        try
        {
            BMPProvisionPageModel bmpProvBean =
                    (BMPProvisionPageModel)BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
            ph = new ProgressHandler();
            // EL binding the dialog calls for each stage; it assumes this bean is stored as
            // trainBean in pageFlowScope.
            ph.setMethod("#{pageFlowScope.trainBean.handleBasicOSNext}");
            ph.setTaskName(bmpUibundle.getString("PROGRESS_TASK_NAME"));
            ph.setValue(0);
            // Range 0 to 100 matches the stage values handleBasicOSNext checks, so the value is
            // both a percentage and the stage selector.
            ph.setMaximum(100);
            ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
            ph.setDisplayAllProgressTexts(true);
            ph.setFailureMessage(bmpUibundle.getString("FAILED"));
            ph.setSuccessMessage(bmpUibundle.getString("PROGRESS_TASK_STATUS"));
            ph.setSuccessAction(action);
            // Launch happens before the texts below are changed, so a non-fetch run swaps in the
            // default task name and status afterwards.
            ph.launchProgress();

            if (!bmpProvBean.getOsPageModel().isFetchFromRefMachine())
            {
                ph.setTaskName(bmpUibundle.getString("POGRESS_DEFAULT_TASK_NAME"));
                ph.setSuccessMessage(bmpUibundle.getString("PROGRESS_DEFAULT_TASK_STATUS"));

            }
        }
        catch (Exception e)
        {
            // An exception raised after the handler was built is shown in the dialog as a failed,
            // finished task.
            ph.setCurrentMessage(e.getMessage());
            ph.setStatus(ProgressHandler.Status.FAILED);
            ph.setValue(100);
        }
        return null;
    }


    /**
     * Outcome-based version of the step checks in processTrain: returns a navigation outcome, or
     * null to stay. Steps 1 and 2 return the view bean's handler results directly; step 5 sets the
     * disk default and then falls to the final else.
     */
    public String doNext()
    {
        AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
        Object obj = adfContext.getViewScope().get("BMPProvisionViewBean");
        BMPProvisionViewBean bmpProvViewBean = (BMPProvisionViewBean)obj;
        BMPProvisionPageModel bmpProvBean =
                (BMPProvisionPageModel)BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
        int step = getCurrentStep();
        if (step == 1)
        {
            return bmpProvViewBean.handleTargetNext();
        }
        else if (step == 2)
        {
            return bmpProvViewBean.handleDeployConfigNext();
        }
        else if (step == 5)
        {
            BMPProvisionPageModel bmpProv =
                    (BMPProvisionPageModel)BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
            DiskLayoutModel diskLayoutModel = bmpProv.getDiskPageModel();
            if (null != diskLayoutModel && null != diskLayoutModel.getHardDiskProfile() && diskLayoutModel.getHardDiskProfile().size() == 0)
            {
                diskLayoutModel.setDefaultDisk(true);
            }
        }
        // Step 3 returns goToOSPage to redisplay the OS page on any password error.
        if (step == 3)
        {
            OSImageBean osBean = bmpProvBean.getOsPageModel();
            if (null != osBean)
            {
                if (osBean.getOperatingSystemConfiguration().getRootPassword() != null
                        && osBean.getOperatingSystemConfiguration().getConfirmRootPassword() != null)
                {
                    // Unlike processTrain, here either field being empty is an error. For example
                    // "abc" with "" returns goToOSPage with the missing-password message.
                    if (osBean.getOperatingSystemConfiguration().getRootPassword() != null
                            && osBean.getOperatingSystemConfiguration().getConfirmRootPassword() != null
                            && (osBean.getOperatingSystemConfiguration()
                                    .getRootPassword().equals("") || osBean.getOperatingSystemConfiguration()
                                            .getConfirmRootPassword().equals("")))
                    {
                        BMPUIUtil.showMessage(bmpUibundle.getString("PASSWORD_NULL_ERROR"),
                                FacesMessage.SEVERITY_ERROR);
                        return GO_TO_OSPAGE;
                    }
                    if (!osBean.getOperatingSystemConfiguration().getRootPassword()
                            .equals(osBean.getOperatingSystemConfiguration()
                                    .getConfirmRootPassword()))
                    {
                        BMPUIUtil.showMessage(bmpUibundle.getString("PASSWORD_MISMATCH_ERROR"),
                                FacesMessage.SEVERITY_ERROR);
                        return GO_TO_OSPAGE;
                    }
                    if (bmpProvBean.getOsPageModel().isFetchFromRefMachine())
                    {
                        // Starts the progress dialog with the next-step outcome as its success
                        // action; returning null keeps the page until the dialog completes.
                        launchProgress(super.doNext());
                        return null;
                    }
                    else if (bmpProvBean.getTgtPageModel().getSelectedOperatingSystem()
                            .getValue().startsWith("SUSE")
                            && !bmpProvBean.getOsPageModel().isFetchFromRefMachine())
                    {
                        // SUSE without a reference machine moves on with no repository load.
                        return super.doNext();
                    }
                    else
                    {
                        // Other targets load repository lists directly; with no stored progress
                        // handler, handleBasicOSNext only refreshes lists and records the
                        // repository name.
                        handleBasicOSNext();
                        return super.doNext();
                    }
                }
                else
                {
                    BMPUIUtil.showMessage(bmpUibundle.getString("PASSWORD_NULL_ERROR"),
                            FacesMessage.SEVERITY_ERROR);
                    return GO_TO_OSPAGE;

                }
            }
        }
        else if (step == 4)
        {
            // Step 4: same NFS newline fix as in processTrain, then the package check decides
            // whether to move on.
            if (bmpProvBean.getOsPageModel()
                    .getOperatingSystemConfiguration()
                    .getNFS() != null
                    || "".equals(bmpProvBean.getOsPageModel()
                            .getOperatingSystemConfiguration()
                            .getNFS()))
            {
                // The NFS settings must end with a new line so that the
                // mount entries do not run together

                if (!bmpProvBean.getOsPageModel().getOperatingSystemConfiguration()
                        .getNFS()
                        .endsWith("\n"))
                {
                    String mountSettings = bmpProvBean.getOsPageModel()
                            .getOperatingSystemConfiguration()
                            .getNFS() + "\n";
                    bmpProvBean.getOsPageModel()
                            .getOperatingSystemConfiguration()
                            .setNFS(mountSettings);
                }
            }
            // When validation fails, execution falls through to the final return null, keeping the
            // user on the page.
            if (validatePackageList())
            {
                return super.doNext();
            }
        }
        else if (step == 7)
        {
            // Check Credentials here
            if (!bmpProvViewBean.checkCredentials(bmpProvBean))
            {
                // Credential check failed; null keeps the current step.
                return null;
            }

            else
            {
                return super.doNext();
            }
        }
        else
        {
            return super.doNext();
        }

        // Reached only when step 3 has no OS model or the step 4 package check fails.
        return null;

    }

    /**
     * Prepares the advanced OS page. The repository package and group lists are refreshed before
     * any staged work. With no stored progress handler, the method records the repository name and
     * returns goToAdvOSPage at once. With a handler, each call runs one stage chosen by the
     * handler value and advances it. Any failure sets the value to 100 with FAILED status and
     * returns null, ending the sequence. Only stage 90 returns goToAdvOSPage.
     */
    public String handleBasicOSNext()
    {
        BMPProvisionPageModel bmpProvBean =
                (BMPProvisionPageModel)BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        OSImageBean osBean = bmpProvBean.getOsPageModel();
        EMCredsSegmentBean credBean = osBean.getCredBean();
        TargetPageModel tgtPageModel = bmpProvBean.getTgtPageModel();
        EMSecurityContext.getSecurityContext();
        EMSecurityContext.getCredentialService();
        Connection conn = null;
        EMCredentialReference ref = null;
        try
        {
            // Failure to get a database connection is logged and reported under message key
            // EM_03352, and no stage runs.
            conn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException se)
        {
            logger.log(Level.SEVERE, "EM_03352", se);
            String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(),
                    "EM_03352", null, AdfUtil.getClientLocale());
            if (null != ph)
            {
                ph.setCurrentMessage(message);
                ph.setValue(100);
                ph.setStatus(ProgressHandler.Status.FAILED);
            }
            return null;
        }
        // Repository lists are used only for non-SUSE targets.
        if (!tgtPageModel.getSelectedOperatingSystem().getValue().startsWith("SUSE"))
        {
            // Reload the package list when none is cached or the cached repository name differs
            // from the repository now selected.
            if (osBean.getRepositoryPackageList() == null
                    || !osBean.getRpmRepositoryName().equals(
                            bmpProvBean.getDeployPageModel()
                            .getSelectedRpmRepository()
                            .getName()))
            {
                try
                {
                    osBean.setRepositoryPackageList(CommonUtil.getRpmListFromRpmRepository(bmpProvBean.getDeployPageModel()
                            .getSelectedRpmRepository().getDirectoryPath()));
                }
                catch (Exception e)
                {
                    logger.log(Level.SEVERE, "EM_03406", e);
                    if (null != ph)
                    {
                        ph.setCurrentMessage(e.getMessage());
                        ph.setValue(100);
                        ph.setStatus(ProgressHandler.Status.FAILED);
                    }
                    return null;
                }
                // Clearing the verified marker makes validatePackageList check the list again,
                // unless the chosen RPM list is itself empty.
                osBean.setPkgListVerified("");
            }

            if (osBean.getRepositoryGroupList() == null
                    || !osBean.getRpmRepositoryName().equals(
                            bmpProvBean.getDeployPageModel()
                            .getSelectedRpmRepository()
                            .getName()))
            {
                try
                {
                    osBean.setRepositoryGroupList(CommonUtil.getPackageGroupList(bmpProvBean.getDeployPageModel()
                            .getSelectedRpmRepository().getDirectoryPath()));
                }
                catch (Exception e)
                {
                    logger.log(Level.SEVERE, "EM_03406", e);
                    if (null != ph)
                    {
                        ph.setCurrentMessage(e.getMessage());
                        ph.setValue(100);
                        ph.setStatus(ProgressHandler.Status.FAILED);
                    }
                    return null;
                }
                // With no OS selected, no reference machine and a changed repository, the chosen
                // list is replaced by the repository's group list plus agent-dependent RPMs.
                if (!bmpProvBean.getDeployPageModel().isOsSelected()
                        && !osBean.isFetchFromRefMachine()
                        && !osBean.getRpmRepositoryName().equals(
                                bmpProvBean.getDeployPageModel()
                                .getSelectedRpmRepository()
                                .getName()))
                {
                    osBean.getOperatingSystemConfiguration()
                            .setRpmList(osBean.getRepositoryGroupList());
                    BMPUIUtil.addAgentDependentRpmsToPackageList();
                }
                osBean.setPkgListVerified("");
            }
            // Default packages count as selected only when neither a reference machine nor a
            // selected OS supplies the list.
            if (!osBean.isFetchFromRefMachine()
                    && !bmpProvBean.getDeployPageModel().isOsSelected())
            {
                osBean.setDefaultPackageSelected(true);
            }
            else
            {
                osBean.setDefaultPackageSelected(false);
            }

        }
        else
        {

            // SUSE targets keep empty repository lists.
            osBean.setRepositoryGroupList("");
            osBean.setRepositoryPackageList("");
        }



        // Direct call with no progress dialog: records the selected repository so later calls can
        // detect a change.
        if (null == ph)
        {
            osBean.setRpmRepositoryName(bmpProvBean.getDeployPageModel()
                    .getSelectedRpmRepository()
                    .getName());
            return GO_TO_ADVOS_PAGE;
        }
        // Stage 0: fetching requires a reference host to be chosen; otherwise the run fails at
        // once.
        if (ph.getValue() == 0)
        {
            if ((osBean.isFetchFromRefMachine())
                    && (osBean.getReferenceMachine() == null || "".equals(osBean.getReferenceMachine())))
            {
                ph.setCurrentMessage(bmpUibundle.getString("ERROR_REF_HOST_NOT_SELECTED"));
                ph.setStatus(ProgressHandler.Status.FAILED);
                ph.setValue(100);
                return null;
            }
            ph.setCurrentMessage("Started");
            ph.setValue(5);
        }

        else if (ph.getValue() == 5)
        {

            // Stage 5: resolves credentials and sets the OS type that stage 10 reads, so this
            // stage must run first.
            if (osBean.isFetchFromRefMachine())
            {
                // Validate the credentials
                try
                {
                    ref = credBean.getCredentialReference();
                }
                catch (EMCredentialException e)
                {
                    logger.log(Level.SEVERE, "EM_03352", e);
                    if (null != ph)
                    {
                        ph.setCurrentMessage(e.getMessage());
                        ph.setValue(100);
                        ph.setStatus(ProgressHandler.Status.FAILED);
                    }
                    return null;
                }
                osBean.getOperatingSystemConfiguration()
                        .setOperatingSystemType(tgtPageModel.getSelectedOperatingSystem()
                                .getValue());
                // If the specified credentials lack root access, show an error message
                if (!(tgtPageModel.getSelectedOperatingSystem().getValue()
                        .startsWith("SUSE")))
                {
                    String output = "";
                    try
                    {
                        output = BMPUIUtil.checkRootAccess(osBean, ref);
                        // The check's output is trimmed and compared with "0"; for example "0\n"
                        // passes, while "1" fails with the no-root-access message.
                        if (!output.trim().equals(String.valueOf(0)))
                        {
                            ph.setCurrentMessage(bmpUibundle.getString("CREDENTIALS_SPECIFIED_LACK_ROOT_ACCESS"));
                            ph.setValue(100);
                            ph.setStatus(ProgressHandler.Status.FAILED);
                            return null;
                        }
                    }
                    catch (EMCredentialException e)
                    {
                        logger.log(Level.SEVERE, "EM_03352", e);
                        ph.setCurrentMessage(e.getMessage());
                        ph.setValue(100);
                        ph.setStatus(ProgressHandler.Status.FAILED);
                        return null;
                    }
                }
                else
                {
                    // For SUSE with no OS selected, the chosen RPM list is cleared.
                    if (!bmpProvBean.getDeployPageModel().isOsSelected())
                    {
                        osBean.getOperatingSystemConfiguration().setRpmList("");
                    }
                }
            }
            ph.setCurrentMessage(bmpUibundle.getString("CREDENTIALS_VERIFIED"));
            ph.setValue(10);
        }

        else if (ph.getValue() == 10)
        {

            // Stage 10: fetches configuration files only when the reference machine changed since
            // the last fetch; otherwise it just advances.
            if (osBean.isFetchFromRefMachine() && osBean.isReferenceMachineChanged())
            {
                // Fetch the configuration files from the reference host

                try
                {
                    ref = credBean.getCredentialReference();
                }
                catch (EMCredentialException e)
                {
                    logger.log(Level.SEVERE, "EM_03352", e);
                    if (null != ph)
                    {
                        ph.setCurrentMessage(e.getMessage());
                        ph.setValue(100);
                        ph.setStatus(ProgressHandler.Status.FAILED);
                    }
                    return null;
                }
                try
                {
                    // Each file is read only if its key is in the settings chosen for fetching.
                    if (osBean.getSettingsToBeFetched().contains("KERNEL_SETTINGS"))
                    {
                        osBean.getOperatingSystemConfiguration()
                                .setKernelParams(BMPUIUtil.getFileFromRefHost(osBean,
                                        ref, "/etc/sysctl.conf"));
                    }
                    if (osBean.getSettingsToBeFetched().contains("NTP_SETTINGS"))
                    {
                        osBean.getOperatingSystemConfiguration()
                                .setNTP(BMPUIUtil.getFileFromRefHost(osBean, ref,
                                        "/etc/ntp.conf"));
                    }
                    if (osBean.getSettingsToBeFetched().contains("NIS_SETTINGS"))
                    {
                        osBean.getOperatingSystemConfiguration()
                                .setNIS(BMPUIUtil.getFileFromRefHost(osBean, ref,
                                        "/etc/yp.conf"));
                    }
                    if (osBean.getSettingsToBeFetched().contains("INITTAB_SETTINGS"))
                    {
                        osBean.getOperatingSystemConfiguration()
                                .setInitab(BMPUIUtil.getFileFromRefHost(osBean, ref,
                                        "/etc/inittab"));
                    }
                    // The installer kickstart file is read only for non-SUSE types, using the OS
                    // type set in stage 5.
                    if (!osBean.getOperatingSystemConfiguration()
                            .getOperatingSystemType().startsWith("SUSE"))
                    {
                        osBean.getOperatingSystemConfiguration()
                                .setReferenceAnacondaScript(BMPUIUtil.getFileFromRefHost(osBean,
                                        ref,
                                        "/root/anaconda-ks.cfg"));
                    }

                }
                catch (EMCredentialException e)
                {
                    logger.log(Level.SEVERE, "EM_03352", e);
                    ph.setCurrentMessage(e.getMessage());
                    ph.setValue(100);
                    ph.setStatus(ProgressHandler.Status.FAILED);
                    return null;
                }
                catch (Exception e)
                {
                    logger.log(Level.SEVERE, "EM_03406", e);
                    ph.setCurrentMessage(e.getMessage());
                    ph.setValue(100);
                    ph.setStatus(ProgressHandler.Status.FAILED);
                    return null;
                }
            }
            ph.setCurrentMessage(bmpUibundle.getString("CONFIGURATION_PROPERTIES_FETCHED"));
            ph.setValue(70);
        }

        else if (ph.getValue() == 70)
        {

            // Stage 70: replaces the chosen RPM list with the reference host's installed RPMs and
            // rebuilds the advanced tables from it.
            if (osBean.isFetchFromRefMachine() && osBean.isReferenceMachineChanged())
            {
                // Fetch the rpm list from the reference host

                try
                {
                    ref = credBean.getCredentialReference();
                }
                catch (EMCredentialException e)
                {
                    logger.log(Level.SEVERE, "EM_03352", e);
                    if (null != ph)
                    {
                        ph.setCurrentMessage(e.getMessage());
                        ph.setValue(100);
                        ph.setStatus(ProgressHandler.Status.FAILED);
                    }
                    return null;
                }
                osBean.getOperatingSystemConfiguration()
                        .setRpmList(BMPUIUtil.getRpmListFromRefHost(osBean, ref));
                osBean.initializeAdvTables();
            }
            ph.setCurrentMessage(bmpUibundle.getString("INSTALLED_RPMS_FETCHED"));
            ph.setValue(80);
        }

        else if (ph.getValue() == 80)
        {

            // Stage 80: agent properties are read only when AGENT_SETTINGS was chosen.
            if (osBean.isFetchFromRefMachine() && osBean.isReferenceMachineChanged())
            {

                // Fetch the agent properties
                // only if the agent settings were requested

                if (osBean.getSettingsToBeFetched().contains("AGENT_SETTINGS"))
                {
                    try
                    {
                        ref = credBean.getCredentialReference();
                    }
                    catch (EMCredentialException e)
                    {
                        logger.log(Level.SEVERE, "EM_03352", e);
                        if (null != ph)
                        {
                            ph.setCurrentMessage(e.getMessage());
                            ph.setValue(100);
                            ph.setStatus(ProgressHandler.Status.FAILED);
                        }
                        return null;
                    }
                    try
                    {
                        BMPUIUtil.fetchAgentProperties(osBean, ref);
                        ph.setCurrentMessage(bmpUibundle.getString("AGENT_SETTINGS")
                                + " " + bmpUibundle.getString("FETCHED"));
                    }
                    catch (EMCredentialException e)
                    {
                        logger.log(Level.SEVERE, "EM_03352", e);
                        ph.setCurrentMessage(e.getMessage());
                        ph.setValue(100);
                        ph.setStatus(ProgressHandler.Status.FAILED);
                        return null;
                    }
                    catch (EMApplicationException emae)
                    {
                        logger.log(Level.SEVERE, "EM_03352", emae);
                        ph.setCurrentMessage(emae.getExceptionMessage().getDetailMessage()
                                .getLocalizedMessage());
                        ph.setValue(100);
                        ph.setStatus(ProgressHandler.Status.FAILED);
                        return null;
                    }
                }
                // Clearing the changed flag makes later runs skip the fetches in stages 10 to 80
                // until another reference machine is chosen.
                osBean.setReferenceMachineChanged(false);
                if (!tgtPageModel.getSelectedOperatingSystem().getValue()
                        .startsWith("SUSE")
                        && !bmpProvBean.getDeployPageModel().isOsSelected())
                {
                    BMPUIUtil.addAgentDependentRpmsToPackageList();
                }
            }
            // Advances to 90 without a new message, so the previous stage's text stays shown.
            ph.setValue(90);
        }

        else if (ph.getValue() == 90)
        {
            // Stage 90: marks the run complete, and the returned outcome moves to the advanced OS
            // page.
            ph.setCurrentMessage(bmpUibundle.getString("COMPLETED"));
            ph.setValue(100);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
            return GO_TO_ADVOS_PAGE;
        }
        // Any value other than the stage values does nothing and stays on the page.
        return null;
    }

    /**
     * This method validates a package list after it is populated from the refMachine and the RPM
     * repository. It invokes a popup window in case it has unknown names. If the popup is invoked,
     * it returns <code>false</code>; otherwise it returns <code>true</code>.
     * 
     * @return boolean true: Fetch successful; user can move on false: Fetch failed; user should
     *         edit the failed list.
     */
    private boolean validatePackageList()
    {
        try
        {

            // Exceptions anywhere in this check are caught below and treated as success.
            BMPProvisionPageModel bmpProvBean =
                    (BMPProvisionPageModel)BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
            OSImageBean osBean = bmpProvBean.getOsPageModel();

            // bypass validation if the list was already validated or the
            // target operating system is SUSE.

            if (osBean.getPkgListVerified().equals(osBean.getOperatingSystemConfiguration()
                    .getRpmList())
                    || bmpProvBean.getTgtPageModel().getSelectedOperatingSystem()
                            .getValue()
                            .startsWith("SUSE"))
            {
                return true;
            }

            else
            {
                // Missing names are collected as newline-terminated text, RPMs first and then
                // groups.
                String missingRpms = "";
                String missingGrps = "";
                String rpms = osBean.getRepositoryPackageList();
                String grps = osBean.getRepositoryGroupList();
                String[] rpmList = null;
                String[] grpList = null;

                if (rpms != null)
                {
                    // Repository lists are newline-separated text; a null list leaves the array
                    // null.
                    rpmList = rpms.split("\n");
                }
                if (grps != null)
                {
                    grpList = grps.split("\n");
                }
                // The chosen list is newline-separated too, with group entries starting with "@".
                String[] refRpmList =
                        osBean.getOperatingSystemConfiguration().getRpmList().split("\n");
                // The repository type selects the matching rule below. For any type not listed
                // there, no RPM matches, so every RPM name is reported missing.
                String repoType =
                        CommonUtil.getRepositoryType(bmpProvBean.getDeployPageModel()
                                .getSelectedRpmRepository()
                                .getDirectoryPath());

                // Group entries are trimmed before matching; RPM names are compared untrimmed.
                for (String rpmName : refRpmList)
                {

                    // group names start with "@"; names starting with "-" are skipped

                    if (rpmName.startsWith("@"))
                    {
                        rpmName = rpmName.trim();
                        boolean grpFound = false;
                        // A null group list throws here, and the catch below then returns true.
                        for (String grpFromRepo : grpList)
                        {
                            if (grpFromRepo.equals(rpmName))
                            {
                                grpFound = true;
                                break;
                            }
                        }
                        if (!grpFound)
                        {
                            missingGrps += rpmName + "\n";
                        }
                    }
                    else if (rpmList != null && !rpmName.startsWith("-"))
                    {
                        // RPM names are checked only when the repository package list is present.
                        boolean rpmFound = false;
                        for (String rpmFromRepo : rpmList)
                        {
                            // For OEL4 and RHEL4 repositories the rpm name is matched
                            // as a prefix instead of by equality

                            if (("OEL4".equals(repoType) || "RHEL4".equals(repoType))
                                    && !"".equals(rpmFromRepo)
                                    && rpmFromRepo.startsWith(rpmName + "-"))
                            {
                                // Example: for type "OEL4", chosen name "bash" matches repository
                                // entry "bash-3.0-19.2" because it starts with "bash-".
                                rpmFound = true;
                                break;
                            }
                            else if (("OL8".equals(repoType)
                                    || "OL7".equals(repoType)
                                    || "OEL6/RHEL6".equals(repoType)
                                    || "OEL5/RHEL5".equals(repoType)) && rpmFromRepo.equals(rpmName))
                            {
                                // Newer repository types need an exact match, so "bash" does not
                                // match "bash-3.0".
                                rpmFound = true;
                                break;
                            }

                        }
                        if (!rpmFound)
                        {
                            missingRpms += rpmName + "\n";
                        }
                    }
                }

                if (missingGrps.length() > 0 || missingRpms.length() > 0)
                {
                    // The combined missing text is stored on the model for the popup to display.
                    osBean.setMissingPackageList(missingRpms + missingGrps);

                    FacesContext context = AdfUtil.facesContext();
                    ExtendedRenderKitService service =
                            Service.getRenderKitService(context,
                                    ExtendedRenderKitService.class);
                    // Client script finds the popup by its full client id and shows it; the id
                    // depends on the page's component nesting.
                    service.addScript(context,
                            "var popup = " + "AdfPage.PAGE.findComponent('emT:r1:0:"
                                    + "missingPackage" + "'); "
                                    + "popup.show();");

                    // Re-renders the whole view so the popup shows the new missing list.
                    AdfFacesContext.getCurrentInstance()
                            .addPartialTarget(AdfUtil.viewRoot());
                    return false;
                }
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.log(Level.INFO,
                    "Exception occured while validating package group list. Please check if the RPM repository URL is valid or not",
                    e);
            // A failed check lets the user move on; the error is only printed and logged at INFO.
            return true;
        }
    }

    /**
     * Accessors that expose the fixed stop labels to the train page.
     */
    public String getBmpTrainStop1()
    {
        return bmpTrainStop1;
    }


    public String getBmpTrainStop2()
    {
        return bmpTrainStop2;
    }


    public String getBmpTrainStop3()
    {
        return bmpTrainStop3;
    }


    public String getBmpTrainStop4()
    {
        return bmpTrainStop4;
    }


    public String getBmpTrainStop5()
    {
        return bmpTrainStop5;
    }


    public String getBmpTrainStop6()
    {
        return bmpTrainStop6;
    }


    public String getBmpTrainStop7()
    {
        return bmpTrainStop7;
    }


    public String getBmpTrainStop8()
    {
        return bmpTrainStop8;
    }

}
