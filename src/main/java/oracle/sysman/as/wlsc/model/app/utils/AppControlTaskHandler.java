/*
 * Validates a set of selected applications against one control command (start, admin, stop or
 * forcestop), then runs that command through the WebLogic deployment manager on the apps that
 * pass, and keeps the text a confirmation dialog shows. begin must be called first: it sorts each
 * selected app into an included or an excluded list, gives each excluded app a localized reason,
 * and sets the dialog message, title and button labels. doTask then submits the command for every
 * included app, waits for all of them, and splits them into succeeded and failed lists with a
 * summary message. No getter changes this state; each one reads what the two calls leave behind.
 */
package oracle.sysman.as.wlsc.model.app.utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressObject;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTableBean;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.ExceptionUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.LibraryMBean;
import weblogic.utils.StringUtils;

/**
 * One instance serves one command on one selection, since the command and the selected apps are
 * fixed at construction.
 */
public class AppControlTaskHandler {

	/**
	 * Used only to log warnings when begin or doTask fails, before the exception is rethrown.
	 */
	private static final Logger s_log = Logger.getLogger(AppControlTaskHandler.class, "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg");

    /**
     * Segment that _getMessageID replaces with the command name, so one key template serves all
     * four commands; for example app.op.none under stop becomes app.stop.none.
     */
    private static final String OPER_MACRO              = ".op.";

    /**
     * Not every key goes through _getMessageID: the excluded*, allexcluded, excludedlist and
     * errors.title keys are looked up as written, and the excluded* ones that name an app are
     * formatted with the app name as argument 0.
     */
    private static final String app_op_excludedlist = "app.op.excludedlist";
    private static final String app_op_excludedpending = "app.op.excludedpending";
    private static final String app_op_excludeduntargeted = "app.op.excludeduntargeted";
    private static final String app_op_excludedlibrary = "app.op.excludedlibrary";
    private static final String app_op_excludedstate = "app.op.excludedstate";
    private static final String app_op_allexcluded = "app.op.allexcluded";
    private static final String app_op_none = "app.op.none";
    private static final String app_op_cancelled = "app.op.cancelled";
    private static final String app_op_errors = "app.op.errors";
    private static final String app_op_successpending = "app.op.successpending";
    private static final String app_op_errors_partial = "app.op.errors.partial";
    private static final String app_op_successpending_partial = "app.op.successpending.partial";
    private static final String app_op_step1_introduction = "app.op.step1.introduction";
    private static final String app_op_errors_title = "app.op.errors.title";
    private static final String app_op_errors_title_partial = "app.op.errors.title.partial";

    public static enum ControlCommands
    {
        start,
        admin,
        stop,
        forcestop
    }

    /**
     * Picks the key variants, the deployment options and the deployment manager call used
     * throughout.
     */
    private ControlCommands _command                      = ControlCommands.start;

     /**
      * Pairs each command with the key of its OK button label; stop and forcestop share the stop
      * label.
      */
     private Object[][] _commandLabelMap =
     {
         { ControlCommands.start,      "BUTTON_START_LABEL"           },
         { ControlCommands.stop,      "BUTTON_STOP_LABEL"    		    },
         { ControlCommands.forcestop,     "BUTTON_STOP_LABEL"           },
         { ControlCommands.admin,      "BUTTON_ADMIN_LABEL"   		   }
     };

    /**
     * Never null after construction, because a null selection is replaced with an empty array.
     */
    private ApplicationTableBean[] _appBeans = null;
    
    /**
     * These lists stay null until begin assigns the included and excluded ones and doTask assigns
     * the succeeded and failed ones; the isShow methods treat null as empty.
     */
    private List<LabelValueBean> _includedNames;
    private List<LabelValueBean> _excludedNames;
    private List<LabelValueBean> _succeedNames;
    private List<LabelValueBean> _failedNames;

    // The selected apps that passed validation for the current command.
    private List<ApplicationTableBean> _includedHandles;
    
    /**
     * Dialog state that begin writes and doTask overwrites; the type starts as ERROR, the OK label
     * as an empty string and the cancel label as null until begin sets them.
     */
    private String _confirmationMessage = null;
    private MessageType _confirmationMessageType = MessageType.ERROR;
    private String _confirmationTitle = null;

    private String _okBtnLabel = "";
    private String _cancelBtnLabel = null;

    public AppControlTaskHandler(ControlCommands command, ApplicationTableBean[] appBeans)
    {
        _command = command;
        _appBeans = (appBeans == null) ? new ApplicationTableBean[] {} : appBeans;
    }

    /**
     * Looks up the key without command substitution and formats it with MessageFormat, passing the
     * app name as argument 0.
     */
    private String _getLocalizedMessageForApp(String msgId, String appName)
    {
        String temp = DeploymentModelUtil.getLocalizedString(msgId);
        return MessageFormat.format(temp,  new Object[] {appName});
    }

    private String _getLocalizedMessage(String msgId)
    {
        return DeploymentModelUtil.getLocalizedString(msgId);
    }

    /**
     * Builds the per-command key, e.g. app.op.step1.introduction with forcestop gives
     * app.forcestop.step1.introduction.
     */
    private String _getMessageID(String msgIdWitcMacro)
    {
        return msgIdWitcMacro.replaceAll(OPER_MACRO, "."+_command.toString()+".");
    }

    /**
     * Builds the options for one app's start or stop request. Module-level start/stop is always
     * disabled, and the version identifier is copied only when it is non-empty. start adds nothing
     * further. admin turns on admin mode. stop is graceful, does not ignore sessions and moves
     * production to admin. forcestop ignores sessions.
     */
    private DeploymentOptions _createDeploymentOptions(AppDeploymentMBean appdepMBean)
    {
        DeploymentOptions deploymentOptions = DeploymentUtils.createDeploymentOptions();
        
        deploymentOptions.setDisableModuleLevelStartStop(true);

        String version = appdepMBean.getVersionIdentifier();
        if ( ! StringUtils.isEmptyString(version) )
        {
            deploymentOptions.setVersionIdentifier(version);
        }

        if (_command != ControlCommands.start)
        {
            if (_command == ControlCommands.admin)
            {
                deploymentOptions.setAdminMode(true);
            }
            else if (_command == ControlCommands.stop)
            {
                deploymentOptions.setGracefulIgnoreSessions(false);
                deploymentOptions.setGracefulProductionToAdmin(true);
            }
            else if (_command == ControlCommands.forcestop)
            {
                deploymentOptions.setGracefulIgnoreSessions(true);
            }
        }
        
        return deploymentOptions;
    }


    /**
     * Must run before doTask; it only classifies the selection and prepares the dialog, and
     * submits nothing to the deployment manager.
     */
    public void begin(WLSModelContext ctx)
      throws Exception
    {
        // With nothing selected, only the per-command none message is set; the name lists and
        // _includedHandles stay null, so a later doTask throws.
        if (_appBeans == null || _appBeans.length == 0)
        {
            _confirmationMessage = _getLocalizedMessage(_getMessageID(app_op_none));
            _confirmationMessageType = MessageType.WARNING;
        }
        else
            try
            {
                // Results go into local lists and reach the fields only after every app is
                // classified, so an exception partway through leaves the fields as they were.
                List<LabelValueBean> includedNames = new ArrayList<LabelValueBean>();
                List<LabelValueBean> excludedNames = new ArrayList<LabelValueBean>();
                List<ApplicationTableBean> includedHandles = new ArrayList<ApplicationTableBean>();
    
                for (int i = 0; i < _appBeans.length; i++)
                {
                    // Each handle is resolved to its deployment MBean, and the checks below read
                    // that MBean rather than the table row.
                    AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(ctx, _appBeans[i].getHandle());
                    
                    // Checks run in a fixed order: pending activation, then library, then the
                    // command-specific rule. The first match decides the reason, so a library with
                    // pending activation is reported as pending.
                    if (DeploymentUtils.isActivationPending(appDeploymentMBean, ctx))
                    {
                        // The app with pending status is ignored for all operations.
                        String excludedMsg = _getLocalizedMessageForApp(app_op_excludedpending, _appBeans[i].getName());
                        excludedNames.add(new LabelValueBean(_appBeans[i].getName(), excludedMsg));
                    }
                    else if (appDeploymentMBean instanceof LibraryMBean)
                    {
                        // exclude all the libraries from app control operations
                        String excludedMsg = _getLocalizedMessageForApp(app_op_excludedlibrary, _appBeans[i].getName());
                        excludedNames.add(new LabelValueBean(_appBeans[i].getName(), excludedMsg));
                    }
                    else
                    {
                        // start and admin skip untargeted apps, and stop and forcestop skip apps
                        // that are not active; each continue bypasses the include step below.
                        if (_command == ControlCommands.start)
                        {
                            if ( ! DeploymentUtils.isTargeted(appDeploymentMBean) )
                            {
                                // 1. The app untargeted is always ignored for start.
                                String excludedMsg = _getLocalizedMessageForApp(app_op_excludeduntargeted, _appBeans[i].getName());
                                excludedNames.add(new LabelValueBean(_appBeans[i].getName(), excludedMsg));
                                continue;
                            }
                        }
                        else if (_command == ControlCommands.admin)
                        {
                            
                            if ( ! DeploymentUtils.isTargeted(appDeploymentMBean) )
                            {
                                // 1. The app untargeted is always ignored for start/admin.
                                String excludedMsg = _getLocalizedMessageForApp(app_op_excludeduntargeted, _appBeans[i].getName());
                                excludedNames.add(new LabelValueBean(_appBeans[i].getName(), excludedMsg));
                                continue;
                            }
                            
                        }
                        else if (_command == ControlCommands.stop)
                        {
                            if ( ! DeploymentUtils.isDeploymentActive(appDeploymentMBean, ctx) )
                            {
                                // 2. The app which is not active is always ignored for stop.
                                String excludedMsg = _getLocalizedMessageForApp(app_op_excludedstate, _appBeans[i].getName());
                                excludedNames.add(new LabelValueBean(_appBeans[i].getName(), excludedMsg));
                                continue;
                            }
                        }
                        else if (_command == ControlCommands.forcestop)
                        {
                            if ( ! DeploymentUtils.isDeploymentActive(appDeploymentMBean, ctx) )
                            {
                                // 2. The app which is not active is always ignored for stop.
                                String excludedMsg = _getLocalizedMessageForApp(app_op_excludedstate, _appBeans[i].getName());
                                excludedNames.add(new LabelValueBean(_appBeans[i].getName(), excludedMsg));
                                continue;
                            }
                        }
    
                        // For an included entry, both the label and the value are the app name.
                        includedHandles.add(_appBeans[i]);
                        includedNames.add(new LabelValueBean(_appBeans[i].getName(), _appBeans[i].getName()));
                    }
                }
    
                _includedNames = includedNames;
                _excludedNames = excludedNames;
                _includedHandles = includedHandles;
    
                // When every app was excluded, the dialog offers only the Close label; otherwise
                // the per-command introduction is shown and the cancel label is emptied.
                if (_includedHandles == null || _includedHandles.size() == 0)
                {
                	_confirmationMessage = _getLocalizedMessage(app_op_allexcluded);
                    _confirmationMessageType = MessageType.WARNING;
                    _cancelBtnLabel = _getLocalizedMessage("BUTTON_CLOSE_LABEL");
                    _confirmationTitle = _getLocalizedMessage("WARNING_DIALOG");
                }
                else
                {
                    _confirmationMessage = _getLocalizedMessage(_getMessageID(app_op_step1_introduction));
                    _confirmationMessageType = MessageType.INFO;
                    _cancelBtnLabel = "";
                    _confirmationTitle = _getLocalizedMessage("CONFIRMATION_DIALOG");
                }
                
                // Decide the button label
                for (int i=0; i<_commandLabelMap.length;i++)
                {
                    if ((ControlCommands)_commandLabelMap[i][0] == _command)
                    {
                        _okBtnLabel = _getLocalizedMessage((String)_commandLabelMap[i][1]);
                    }
                }
            }
            catch (Exception e)
            {
                // Rethrown after logging so the caller still sees the failure.
                s_log.warning("Exception occurs while validating the status of application.", e);
                
                throw e;
            }
    }
    
    /**
     * Runs the command on every app that begin included and returns true only when none failed.
     * Precondition: begin left at least one included app; otherwise this method sets the
     * all-excluded warning and throws IllegalArgumentException.
     */
    public boolean doTask(WLSModelContext ctx)
      throws Exception
    {
        boolean errorsEncountered = false;

        try
        {
            if (_includedHandles == null || _includedHandles.size() == 0)
            {
                _confirmationMessage = _getLocalizedMessage(app_op_allexcluded);
                _confirmationMessageType = MessageType.WARNING;
                throw new IllegalArgumentException(_confirmationMessage);
            }
            
            List succeedNames = new ArrayList<LabelValueBean>();
            List failedNames = new ArrayList<LabelValueBean>();
            
            final WebLogicDeploymentManager deploymentManager = DeploymentUtils.getDeploymentManager();
            final Map<ProgressObject, ApplicationTableBean> progressObjectAppBeanMap = new HashMap<ProgressObject, ApplicationTableBean>();
            
            // step 1: submit all valid operation
            final ProgressObject[] progressObjects = new ProgressObject[_includedHandles.size()];
            // Every request is submitted before any is awaited in step 2.
            for (int i = 0; i < _includedHandles.size(); i++)
            {
                ApplicationTableBean appBean = _includedHandles.get(i);
    
                try
                {
                    AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(ctx, appBean.getHandle());
    
                    TargetModuleID[] modules = deploymentManager.getModules(appDeploymentMBean);
    
                    DeploymentOptions deploymentOptions = _createDeploymentOptions(appDeploymentMBean);
    
                    if (_command == ControlCommands.start)
                    {
                        progressObjects[i] = deploymentManager.start(modules, deploymentOptions);
                    }
                    else if (_command == ControlCommands.admin)
                    {
                        // admin on an active app goes through stop with graceful
                        // production-to-admin; on an app that is not active it goes through start,
                        // carrying the admin-mode option set by _createDeploymentOptions.
                        if (DeploymentUtils.isDeploymentActive(appDeploymentMBean, ctx))
                        {
                            deploymentOptions.setGracefulProductionToAdmin(true);
                            progressObjects[i] = deploymentManager.stop(modules, deploymentOptions);
                        }
                        else
                        {
                            progressObjects[i] = deploymentManager.start(modules, deploymentOptions);
                        }
                    }
                    else if (_command == ControlCommands.stop || _command == ControlCommands.forcestop)
                    {
                        progressObjects[i] = deploymentManager.stop(modules, deploymentOptions);
                    }
                    
                    // Step 2 uses this map to find the bean for each progress object.
                    progressObjectAppBeanMap.put(progressObjects[i],appBean);
                }
                catch (Exception e)
                {
                    // A submission failure is recorded at once with the nested cause message and
                    // does not stop the remaining apps.
                    errorsEncountered = true;
    
                    s_log.warning("Exceptioon occurs while start/stop application.", e);
    
                    failedNames.add(new LabelValueBean(appBean.getName(), ExceptionUtils.getNestedCauseMessage(e)));
                }
            }
    
            // step 2: wait for completion and decide the success/failure
            DeploymentUtils.waitForComplete(progressObjects);
            
            // Null slots were already recorded as failures in step 1. A status that is neither
            // completed nor failed puts the app in neither list and does not count as an error.
            for (int p=0; p<progressObjects.length; p++)
            {
                if (progressObjects[p] != null)
                {
                    ApplicationTableBean appBean = progressObjectAppBeanMap.get(progressObjects[p]);
    
                    if (appBean != null)
                    {
                        DeploymentStatus deploymentStatus = progressObjects[p].getDeploymentStatus();
    
                        if (deploymentStatus.isCompleted())
                        {
                            succeedNames.add(new LabelValueBean(appBean.getName(), deploymentStatus.getMessage()));
                        }
                        else if (deploymentStatus.isFailed())
                        {
                            errorsEncountered = true;
                            failedNames.add(new LabelValueBean(appBean.getName(), deploymentStatus.getMessage()));
                        }
                    }
                }
            }

            _succeedNames = succeedNames;
            _failedNames = failedNames;

            // On success, the title set by begin is kept.
            if (!errorsEncountered)
            {
                _confirmationMessage = _getLocalizedMessage(_getMessageID(app_op_successpending));
                _confirmationMessageType = MessageType.INFO;
            }
            else
            {
                // Prepare the appropriate error message
                _confirmationMessage = "";
                
                // The failed count includes both rejected submissions and failed statuses. E.g. 3
                // included apps, with 1 rejected at submission and 1 failed status, give 2 of 3,
                // which produces the partial warning; 3 of 3 produces the error.
                if (_failedNames.size() == _includedHandles.size())
                {
                    // 3. All valid applications failed: report an error.
                    _confirmationMessageType = MessageType.ERROR;
                    _confirmationTitle = _getLocalizedMessage("ERROR_DIALOG");
                    _confirmationMessage = _getLocalizedMessage(app_op_errors_title);
                }
                else
                {
                    // 4. Only some applications failed: report a warning, since the
                    //    others were started/stopped successfully.
                    _confirmationTitle = _getLocalizedMessage("WARNING_DIALOG");
                    _confirmationMessageType = MessageType.WARNING;
                    _confirmationMessage = _getLocalizedMessage(app_op_errors_title_partial);
                }
            }
        }
        catch (Exception e)
        {
            // Also catches the precondition exception thrown above; all are logged and rethrown.
            s_log.warning("Exceptioon occurs while start/stop application.", e);

            throw e;
        }

        return !errorsEncountered;
    }

    public String getConfirmationMessage() 
    { 
        return _confirmationMessage;
    }

    public MessageType getConfirmationMessageType() 
    { 
        return _confirmationMessageType;
    }

    public String getConfirmationTitle()
    { 
        return _confirmationTitle;
    }

    public List<LabelValueBean> getExcludedNames()
    {
        return _excludedNames;
    }

    public List<LabelValueBean> getIncludedNames()
    {
        return _includedNames;
    }

    /**
     * Null-safe, so this returns false before begin has run.
     */
    public boolean isShowIncludedNames()
    {
        return (_includedNames != null && _includedNames.size() > 0);
    }

    public boolean isShowExcludedNames()
    {
        return (_excludedNames != null && _excludedNames.size() > 0);
    }

    /**
     * This key is not per-command.
     */
    public String getExcludedMessage()
    {
        return _getLocalizedMessage(app_op_excludedlist);
    }

    public boolean isShowFailedNames()
    {
        // Null-safe, so this returns false before doTask has run.
        return (_failedNames != null && _failedNames.size() > 0);
    }

    public boolean isShowSucceedNames()
    {
        return (_succeedNames != null && _succeedNames.size() > 0);
    }

    public List<LabelValueBean> getSucceedNames()
    {
        return _succeedNames;
    }

    public List<LabelValueBean> getFailedNames()
    {
        return _failedNames;
    }

    /**
     * Per-command keys, e.g. app.stop.successpending.partial under stop.
     */
    public String getSucceedMessage()
    {
        return _getLocalizedMessage(_getMessageID(app_op_successpending_partial));
    }

    public String getFailedMessage()
    {
        return _getLocalizedMessage(_getMessageID(app_op_errors_partial));
    }

    public String getOkBtnLabel()
    {
        return _okBtnLabel;
    }
    
    public String getCancelBtnLabel()
    {
        return _cancelBtnLabel;
    }

    /**
     * Counts the whole selection, including apps that begin excluded.
     */
    public int getSelectedAppCount()
    {
        return _appBeans == null ? 0 : _appBeans.length;
    }
}
