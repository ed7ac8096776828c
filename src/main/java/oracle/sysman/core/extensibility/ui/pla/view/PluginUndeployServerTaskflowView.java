/*
 * Drives a plugin undeploy-from-server page flow. validatePlugin decides whether the flow starts
 * at step one or goes straight to the status page. Two JSF validators check the admin user and
 * password as a pair, performPreReq records a prerequisite result, and undeployPlugin submits the
 * undeploy. Each action reads the selected plugin node from page flow scope and the repository
 * connection from the undeploy server task flow model through PLAUtils, and builds its own
 * PluginDeploymentService for the client locale. Results reach the pages only through this bean's
 * status, icon, command and prerequisite fields, exposed by the getters, while the returned
 * outcome strings pick the next page.
 */
package oracle.sysman.core.extensibility.ui.pla.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentServerSideException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.PluginDeploymentService;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.lock.EMPluginDeploymentLockedException;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginNode;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginNotDeployedOnOMSException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.InvalidCredsException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emctl.util.ConsoleProgressListener;
import oracle.sysman.nzdt.NZDTException;

public class PluginUndeployServerTaskflowView
{
    public PluginUndeployServerTaskflowView()
    {
    }

    // Pre-requisite status
    public static final String PREREQ_STATUS_SUCCESS = "SUCCESS";
    /**
     * m_preReqStatus holds one of these two constants, or null until performPreReq runs; the
     * display-string and icon getters fall back to an empty string and a blank image for any other
     * value.
     */
    public static final String PREREQ_STATUS_FAILED  = "FAILED";

    private String m_preReqStatus;
    private String m_preReqMessage;
    private String m_statusMessage;
    private String m_statusIconSrc;
    private String m_statusCommand;
    /**
     * Holds the user name last accepted by validateAdminUser, so validateSysPassword can check the
     * password against it. It stays null until that validator has run.
     */
    private String adminUserLocal;

    // Called from first step in page flow. This checks if plugin can be undeployed.
    public String validatePlugin()
    {
        String outcome = "";

        PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();

        // check if plugin is deployed?
        EMPluginVersionInfo curVerInfo = pluginNode.getPluginInfo().getCurrentVersion(); //get from pagemodel
        // A null current version means the plugin has no deployed version, so the flow goes
        // straight to the status page with the not-deployed message.
        if (curVerInfo != null)
        {
            // canUnDeployPlugin runs the undeploy prerequisite check and returns "" only when it
            // passes. Any other value, including null, is shown as the status error.
            String errorMsg = canUnDeployPlugin(pluginNode);
            if ("".equals(errorMsg)) // No Errors
                outcome = "goto_step1";

            else
            {
                setErrorMessage(errorMsg);
                outcome = "goto_status";
            }
        }
        else
        {
            String msg = PLAUtils.getResourceString("ERR_UNDEPLOY_MSG1");
            setErrorMessage(msg);
            outcome = "goto_status";
        }

        return outcome;
    }

    /**
     * When the plugin node already has a password, the user and password are checked together.
     * With no password yet, only the user is recorded. If the check throws, the assignment below
     * is skipped, so adminUserLocal keeps its earlier value.
     */
    public void validateAdminUser(FacesContext context, UIComponent component, Object value) throws ValidatorException
    {
        PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
        String adminPassword = pluginNode.getSysPassword();

        if (adminPassword != null)
        {
            validateCredentialsOnChange((String)value, adminPassword);
        }

        adminUserLocal = (String)value;
    }

    /*
     * This method is used to validate admin user password and admin user name.
     */
    private void validateCredentialsOnChange(String adminUser, String adminPassword) throws ValidatorException
    {

        // The password is checked before the user name. The wording of the failure depends on the
        // PDB admin user property: admin-password text when it is on, SYS-password text otherwise.
        if (!PLAUtils.validateSysPassword(adminUser, adminPassword))
        {
            if (PLAUtils.getPDBAdminUserEnabledProperty())
            {
                throw new ValidatorException(
                        new FacesMessage(PLAUtils.getResourceString("INVALID_ADMIN_PASSWORD_TITLE"),
                                PLAUtils.getResourceString("INVALID_ADMIN_PASSWORD")));
            }
            else
            {
                throw new ValidatorException(
                        new FacesMessage(PLAUtils.getResourceString("INVALID_SYS_PASSWORD_TITLE"),
                                PLAUtils.getResourceString("INVALID_SYS_PASSWORD")));
            }
        }
        // The user is then checked against the repository connection. Any exception from this step
        // becomes a ValidatorException carrying that exception's message, so the field shows it.
        try
        {
            Connection conn = PLAUtils.getPluginUnDeployServerTFModel().getConnection();
            EMPluginDeploymentUtil.isDBAdminUserValid(adminUser, conn, null);
        }
        catch (Exception ex)
        {
            throw new ValidatorException(new FacesMessage(ex.getMessage()));
        }
    }

    public void validateSysPassword(FacesContext context, UIComponent component, Object value) throws ValidatorException
    {
        // Pairs the entered password with the user kept by validateAdminUser. This depends on the
        // user field having been validated first.
        validateCredentialsOnChange(adminUserLocal, (String)value);
    }

    public String performPreReq()
    {
        PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();;
        EMPluginId emPluginId = pluginNode.getPluginInfo().getPluginId();
        EMPluginVersion emPluginVersion = pluginNode.getPluginInfo().getCurrentVersion().getPluginVersion();
        EMPluginRevision emPluginRevision = pluginNode.getPluginInfo().getCurrentVersion().getPluginRevision();

        String sysPassword = pluginNode.getSysPassword();
        String adminUser = pluginNode.getAdminUser();

        Connection conn = PLAUtils.getPluginUnDeployServerTFModel().getConnection();

        // This runs before the try block, so the restart message on the node is set whether or not
        // the prerequisite check passes.
        PLAUtils.setRestartMessage(pluginNode, conn, emPluginVersion, emPluginRevision, true);
        
        PluginDeploymentService pds = new PluginDeploymentService(NLSUtil.getClientLocale());

        try
        {
            List<EMPlugin> pluginList = new ArrayList<EMPlugin>();
            pluginList.add(new EMPlugin(emPluginId, emPluginVersion, conn));
            // The check reports failure only by throwing, so reaching the next line means every
            // prerequisite passed.
            pds.performUndeployPrereq(pluginList, conn, adminUser, sysPassword);

            setPreReqStatus(PREREQ_STATUS_SUCCESS);
        }
        catch (Exception e)
        {
            setPreReqStatus(PREREQ_STATUS_FAILED);
            // Server-side failures carry an error condition NLS id and parameters, which are
            // turned into localized text. Other exceptions use their raw message.
            if (e instanceof EMPluginDeploymentServerSideException)
            {
                EMPluginDeploymentServerSideException ex = (EMPluginDeploymentServerSideException)e;
                setPreReqMessage(PLAUtils.getEMPluginDeployResourceString(ex.getErrorCondition().getErrorNlsId(),
                        ex.getErrorConditionNlsParams()));
            }
            else
            {
                setPreReqMessage(e.getMessage());
            }
        }

        // The same outcome is returned whether the check passed or failed, so the prerequisite
        // page always shows the recorded status, icon and message.
        return "goto_prereq";
    }

    public void repoBackupChange(ValueChangeEvent valueChangeEvent)
    {
        // The cast assumes the bound component delivers a Boolean. The value is stored on the task
        // flow model, not in this bean.
        Boolean value = (Boolean)valueChangeEvent.getNewValue();
        PLAUtils.getPluginUnDeployServerTFModel().setHasRepoBackupTaken(value);
    }

    public String undeployPlugin()
    {
        String outcome = "";

        PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();;

        String adminPassword = pluginNode.getSysPassword();
        String adminUser = pluginNode.getAdminUser();
        Connection conn = PLAUtils.getPluginUnDeployServerTFModel().getConnection();

        EMPluginId emPluginId = pluginNode.getPluginInfo().getPluginId();
        EMPluginVersionInfo currentVersion = pluginNode.getPluginInfo().getCurrentVersion();
        EMPluginVersion emPluginVersion = currentVersion.getPluginVersion();
        EMPluginRevision emPluginRevision = currentVersion.getPluginRevision();

        // The undeploy call builds the plugin from id, version and revision, while the
        // prerequisite paths build it from id, version and the connection.
        EMPlugin emPlugin = new EMPlugin(emPluginId, emPluginVersion, emPluginRevision);

        List<EMPlugin> pluginList = new ArrayList<EMPlugin>();
        pluginList.add(emPlugin);

        // Progress from the undeploy call is reported to this console listener, not to the page.
        ConsoleProgressListener lsnr = new ConsoleProgressListener();

        PluginDeploymentService pds = new PluginDeploymentService(NLSUtil.getClientLocale());

        try
        {
            // The returned deployment id is stored on the task flow model so the operation's
            // status can be found after the dialog closes.
            int depId = pds.undeployPluginsFromServer(pluginList, conn, lsnr, adminUser, adminPassword);
            PLAUtils.getPluginUnDeployServerTFModel().setDeploymentId(depId);

            setStatusCommand(getStatusCommandBasedOnRestart(pluginNode, emPluginId));

            String msg = PLAUtils.getResourceString("UNDEPLOY_STATUS_MSG", currentVersion.getDisplayName(),
                    currentVersion.getVersionRevision());
            setSuccessMessage(msg);

            // This return action tells the caller that an undeploy was submitted, in contrast to
            // RA_CANCEL from cancelAction.
            PLAUtils.setValueToExpression("#{pageFlowScope.returnAction}", String.class,
                    "RA_UNDEPLOY_OMS");

            // goto_status is set only on success. On any caught failure, the error message and
            // icon are set and the method returns the empty string.
            outcome = "goto_status";
        }
        catch (SQLException e)
        {
            setErrorMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (EMPluginNotDeployedOnOMSException e)
        {
            setErrorMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (InvalidCredsException e)
        {
            setErrorMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (EMPluginDeploymentLockedException e)
        {
            // A lock failure builds its UI text from the client locale and the connection instead
            // of using getMessage.
            setErrorMessage(e.getCustomMessageForUI(NLSUtil.getClientLocale(), conn));
            e.printStackTrace();
        }
        catch (EMPluginDeploymentException e)
        {
            setErrorMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (NZDTException e)
        {
            setErrorMessage(e.getMessage());
            e.printStackTrace();
        }

        return outcome;
    }

    /**
     * Records the cancel return action in page flow scope before closing, so the caller can tell a
     * cancel from a submitted undeploy.
     */
    public String cancelAction()
    {

        PLAUtils.setPageFlowScopeValue("returnAction", "RA_CANCEL");
        return "closeDialog";
    }

    /**
     * When the node allows the restart message, the status command is the general emctl one.
     * Otherwise it is the status command for this plugin id.
     */
    public String getStatusCommandBasedOnRestart(PluginNode pluginNode, EMPluginId pluginId)
    {
        if (pluginNode.getCanDisplayRestartMessage())
        {
            return EMPluginDeploymentUtil.getPluginDeploymentStatusEmctlCommand();
        }
        else
        {
            return EMPluginDeploymentUtil.getPluginDeploymentStatusCommand(pluginId);
        }
    }


    /**
     * Lists target type details for the current version, read through the task flow model's
     * connection.
     */
    public List<Map<String, String>> getDeployedTargetTypeList()
    {
        PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();

        Connection conn = PLAUtils.getPluginUnDeployServerTFModel().getConnection();
        EMPluginVersionInfo curVerInfo = pluginNode.getPluginInfo().getCurrentVersion();
        return PLAUtils.getComparedTargetTypeInfoList(curVerInfo, null, conn);
    }

    public void setStatusMessage(String m_statusMessage)
    {
        this.m_statusMessage = m_statusMessage;
    }

    public String getStatusMessage()
    {
        return m_statusMessage;
    }

    public void setStatusIconSrc(String m_statusIconSrc)
    {
        this.m_statusIconSrc = m_statusIconSrc;
    }

    public String getStatusIconSrc()
    {
        return m_statusIconSrc;
    }

    public void setStatusCommand(String m_statusCommand)
    {
        this.m_statusCommand = m_statusCommand;
    }

    public String getStatusCommand()
    {
        return m_statusCommand;
    }

    public void setPreReqStatus(String m_preReqStatus)
    {
        this.m_preReqStatus = m_preReqStatus;
    }

    public String getPreReqStatus()
    {
        return m_preReqStatus;
    }

    /**
     * Maps the stored status constant to localized text. Null or unknown values give an empty
     * string.
     */
    public String getPreReqStatusDisplayStr()
    {
        String str = "";
        if (PREREQ_STATUS_SUCCESS.equals(m_preReqStatus))
        {
            str = PLAUtils.getResourceString("STATUS_SUCCESS");
        }
        else if (PREREQ_STATUS_FAILED.equals(m_preReqStatus))
        {
            str = PLAUtils.getResourceString("STATUS_FAILED");
        }
        return str;
    }

    /**
     * Success maps to a checkmark and failure to an error image. Before any prerequisite run, the
     * blank image keeps the layout without showing a result.
     */
    public String getPreReqIconSrc()
    {
        String iconSrc = "/images/blank.gif";
        if (PREREQ_STATUS_SUCCESS.equals(m_preReqStatus))
        {
            iconSrc = "/images/checkmark.png";
        }
        else if (PREREQ_STATUS_FAILED.equals(m_preReqStatus))
        {
            iconSrc = "/images/error.png";
        }

        return iconSrc;
    }

    public String getPreReqMessage()
    {
        return m_preReqMessage;
    }

    public void setPreReqMessage(String m_preReqMessage)
    {
        this.m_preReqMessage = m_preReqMessage;
    }

    /**
     * Error and success always set the message and icon together, so the status page never shows a
     * message with a stale icon.
     */
    private void setErrorMessage(String message)
    {
        setStatusMessage(message);
        setStatusIconSrc("/images/error.png");
    }

    private void setSuccessMessage(String message)
    {
        setStatusMessage(message);
        setStatusIconSrc("/images/checkmark.png");
    }

    /**
     * Runs the same prerequisite check as performPreReq but returns the failure text instead of
     * storing status fields. A passing check leaves the initial empty string.
     */
    private String canUnDeployPlugin(PluginNode pluginNode)
    {
        String errorMsg = "";

        EMPluginId emPluginId = pluginNode.getPluginInfo().getPluginId();
        EMPluginVersion emPluginVersion = pluginNode.getPluginInfo().getCurrentVersion().getPluginVersion();
        Connection conn = PLAUtils.getPluginUnDeployServerTFModel().getConnection();

        String sysPassword = pluginNode.getSysPassword();
        String adminUser = pluginNode.getAdminUser();

        PluginDeploymentService pds = new PluginDeploymentService(NLSUtil.getClientLocale());

        try
        {
            List<EMPlugin> pluginList = new ArrayList<EMPlugin>();
            pluginList.add(new EMPlugin(emPluginId, emPluginVersion, conn));

            // CHECK can plugin be undeployed
            pds.performUndeployPrereq(pluginList, conn, adminUser, sysPassword);

        }
        catch (Exception e)
        {
            // Server-side failures are resolved through their NLS id and parameters, the same way
            // performPreReq does.
            if (e instanceof EMPluginDeploymentServerSideException)
            {
                EMPluginDeploymentServerSideException ex = (EMPluginDeploymentServerSideException)e;
                errorMsg = PLAUtils.getEMPluginDeployResourceString(ex.getErrorCondition().getErrorNlsId(),
                        ex.getErrorConditionNlsParams());
            }
            else
            {
                // Any other failure uses the exception's own message, which may be null.
                // validatePlugin treats a null message as a failure and shows the status page.
                errorMsg = e.getMessage();
            }
        }

        return errorMsg;

    }
}
