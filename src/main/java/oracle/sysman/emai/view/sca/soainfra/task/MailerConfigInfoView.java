/*
 * Backs a mailer settings page for the task engine. It lazily loads a MailerConfigInfo from the
 * view-scoped TaskEngineModel and shows its notification modes as localized select items. It saves
 * or re-initializes that config on apply and cancel, and it checks that the reply-to and
 * respond-to addresses differ. Through TargetManager it also finds the composite that contains the
 * engine target and that composite's weblogic_j2eeserver members. From these it picks a messaging
 * server target, decides a navigation outcome and builds a server console URL over the model's
 * MBean connection. Failures in the target lookups are printed and turn into empty, null or false
 * results.
 */
package oracle.sysman.emai.view.sca.soainfra.task;

import java.util.Collection;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.task.MailerConfigInfo;
import oracle.sysman.emai.model.sca.soainfra.task.TaskEngineModel;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

/**
 * Mailer configuration view bean
 *
 */
public class MailerConfigInfoView {

    /**
     * Built on the first call to getSelectItems that finds modes and reused afterwards, so later
     * changes to the notification modes do not show up in the items.
     */
    private SelectItem[] _selectItems;

    public static String BEAN_NAME="mailer_config_info_view";

    /**
     * Loaded lazily by getMailerConfigInfo; doApplyChanges and doCancel call init on it again once
     * it is loaded.
     */
    private MailerConfigInfo mailerConfigInfo;

    /**
     * Resolved from view scope when the bean is created; getModel looks it up again for as long as
     * it is still null.
     */
    private TaskEngineModel _taskEngineModel =
            (TaskEngineModel) EMObjectUtil.getEMObject("viewScope.task_engine_model");

    public TaskEngineModel getModel() {
        if (_taskEngineModel == null){
            _taskEngineModel =
            (TaskEngineModel) EMObjectUtil.getEMObject("viewScope.task_engine_model");
        }
        return _taskEngineModel;
    }

    /**
     * When the config has no notification modes this returns a new empty array that is not cached;
     * otherwise the first call builds one item per mode, with the raw mode as value and its
     * localized text as label, so modes {NONE, EMAIL} give two items.
     */
    public SelectItem[] getSelectItems() {
        String[] notificatonModes = getMailerConfigInfo().getNotificationModes();
        if (notificatonModes == null) return new SelectItem[] {};
        if (_selectItems == null) {
            _selectItems = new SelectItem[notificatonModes.length];
            for (int i=0; i<notificatonModes.length; i++) {
                _selectItems[i] = new SelectItem(notificatonModes[i], this.getI18nNotificationModeString(notificatonModes[i]),
                null, false);
            }
        }
        return _selectItems;
    }

    /**
     * Maps NONE, ALL and EMAIL to messages in the client locale, and any other value yields a null
     * label; if the lookup throws, including for a null mode, the raw mode is returned instead.
     */
    private String getI18nNotificationModeString(String a_mode)
    {
        String mode = null;
        try {
            if (a_mode.equals("NONE")) {
                mode = ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_MODE_NONE", NLSUtil.getClientLocale());
            }
            else if (a_mode.equals("ALL")) {
                mode = ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_MODE_ALL", NLSUtil.getClientLocale());
            }
            else if (a_mode.equals("EMAIL")) {
                mode = ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_MODE_EMAIL", NLSUtil.getClientLocale());
            }
        } catch (Exception ex) {
            mode = a_mode;
        }
        return mode;
    }

    /**
     * Fetches the config from the model on first use and calls init on it once; a null model or a
     * null config makes this throw NullPointerException.
     */
    public MailerConfigInfo getMailerConfigInfo() {
        if (mailerConfigInfo == null) {
            mailerConfigInfo = getModel().getMailerConfigInfo();
            mailerConfigInfo.init();
        }

        return mailerConfigInfo;
    }

    public void doApplyChanges()
    {
        System.out.println("**********DEBUG::doApplyChanges");
        // Loads the config first if the page never read it, so save runs on an initialized object.
        if (mailerConfigInfo == null) mailerConfigInfo = getMailerConfigInfo();
        if (mailerConfigInfo != null) {
            mailerConfigInfo.save();
            System.out.println("**********DEBUG::Done mailer.doApplyChanges!!");
            // Calls init again after save; doCancel runs the same step.
            mailerConfigInfo.init();
        }
    }

    /**
     * Cancel button Listener
     */
    public void doCancel()
    {
        // Does nothing if the config was never loaded; otherwise it calls init again, the same
        // step doApplyChanges runs after saving.
        if (mailerConfigInfo != null) {
            mailerConfigInfo.init();
            System.out.println("**********DEBUG::Done mailer doCancel!!");
        }
    }

    /**
     * Returns the display name of the composite that contains the task engine target. With several
     * non-null composites the last one seen wins, and with none, or on any error, the result is
     * the empty string.
     */
    public String getAssociatedWLSTargetDisplayName() {
        String wlsName = "";
        try {
            TaskEngineModel taskEngineModel = (TaskEngineModel) EMObjectUtil.getEMObject("viewScope.task_engine_model");

            TargetManager targetManager = TargetManager.getInstance();
            Collection<TargetInstance> wls_assocTargets = targetManager.getComposites(taskEngineModel.getTargetName(), taskEngineModel.getTargetType());
            for(TargetInstance assocTarget:wls_assocTargets)
            {
                if (assocTarget == null)
                {
                    continue;
                }
                wlsName = assocTarget.getDisplayName();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return wlsName;
    }

    /**
     * Finds the containing composite by internal name, with the last non-null one winning as
     * above, and returns its members of type weblogic_j2eeserver. If no composite is found the
     * lookup runs with the empty name, and any error yields null.
     */
    public Collection<TargetInstance> getAssociatedWLSTargetMembers()
    {
        Collection<TargetInstance> memberInstances = null;
        try {
            TaskEngineModel taskEngineModel = (TaskEngineModel) EMObjectUtil.getEMObject("viewScope.task_engine_model");

            TargetManager targetManager = TargetManager.getInstance();
            Collection<TargetInstance> wls_assocTargets = targetManager.getComposites(taskEngineModel.getTargetName(), taskEngineModel.getTargetType());
            String wlsName = "";
            for(TargetInstance assocTarget:wls_assocTargets)
            {
                if (assocTarget == null)
                {
                    continue;
                }
                wlsName = assocTarget.getName();
            }

            memberInstances = targetManager.getMembers(wlsName, "weblogic_j2eeserver");
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return memberInstances;
    }

    /**
     * Returns the name of the first member whose type is exactly oracle_sdpmessagingserver, or
     * null when there is none or the member lookup failed.
     */
    public String getSDPMServerTargetName()
    {
        String tgtName = null;
        Collection<TargetInstance> memberInstances = getAssociatedWLSTargetMembers();
        if (memberInstances == null)
        {
            return tgtName;
        }

        for(TargetInstance member : memberInstances)
        {
            String tName = member.getName();
            String tType = member.getType();
            if("oracle_sdpmessagingserver".equals(tType))
            {
                tgtName = tName;
                break;
            }
        }


        return tgtName;
    }

    /**
     * True when any member's type starts with oracle_sdpmessagingdriver, so names that extend that
     * prefix also match; a null member or type is caught and the result is false.
     */
    public boolean isMessagingDriverAvailable()
    {
        boolean available = false;

        try {
            Collection<TargetInstance> memberInstances = getAssociatedWLSTargetMembers();
            if (memberInstances == null)
            {
                return available;
            }

            for(TargetInstance member : memberInstances)
            {
                member.getName();
                String tType = member.getType();
                if(tType.startsWith("oracle_sdpmessagingdriver"))
                {
                    available = true;
                    break;
                }
            }
        } catch (Throwable th) {
			th.printStackTrace();
        }

        return available;
    }

    /**
     * Builds the JMX name of the server from its display name, so soa_server1 gives
     * com.bea:Name=soa_server1,Type=Server. It then asks WLSConsoleIntegration for that server's
     * home URL over the model's MBean connection.
     */
    public String getWLSUrl()
    {
        MBeanServerConnection conn = getModel().getMasConn();
        String serverDisplayName = getAssociatedWLSTargetDisplayName();
        String serverBeanName = "com.bea:Name=" + serverDisplayName + ",Type=" + "Server";
        ObjectName serverBean = JMXUtil.createObjectName(serverBeanName);
        return WLSConsoleIntegration.getServerHomeURL(conn, serverBean, serverDisplayName);
    }

    public String getGoToTarget()
    {
        // Navigation outcome: the UMS page when a messaging driver member exists, else the OC4J
        // page.
        return isMessagingDriverAvailable() ? "UMS_page" : "OC4J_page";
    }

    /**
     * Creates a new confirmation dialog model on each call, with title and message keys from the
     * application bundle and yes/no labels from the task engine keys.
     */
    public ConfirmationData getConfirmationData()
    {
        ConfirmationData applyConfirmData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                                     "SAVE_PROPERTIES_TITLE",
                                                                     "PROPERTIES_SAVE_CONFIRM",
                                                                     NLSUtil.getClientLocale());
        applyConfirmData.setYesButtonLabelKey("TASK_ENGINE_YES");
        applyConfirmData.setNoButtonLabelKey("TASK_ENGINE_NO");
        return applyConfirmData;
    }

    public void doValidation()
    {
        if (mailerConfigInfo == null) {
            mailerConfigInfo = getMailerConfigInfo();
        }
        if (mailerConfigInfo != null) {
            String replyToAddress = mailerConfigInfo.getEmailReplyToAddress();
            String respondToAddress = mailerConfigInfo.getEmailRespondToAddress();
            // Compares the addresses after trimming and ignoring case, so " Abc" and "abc " count
            // as equal; if either address is null, no check is made.
            if(replyToAddress != null && respondToAddress != null &&
               replyToAddress.trim().equalsIgnoreCase(respondToAddress.trim()))
            {
                FacesContext context = FacesContext.getCurrentInstance();
                // A null client id makes this a global page message instead of one tied to an
                // input field.
                context.addMessage(null,new FacesMessage(FacesMessage.SEVERITY_ERROR,
                ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_CONFIG_VALIDATION_ERROR", NLSUtil.getClientLocale()),
                ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_CONFIG_VALIDATION_ADDRESS", NLSUtil.getClientLocale())));
            }
        }
    }

}
