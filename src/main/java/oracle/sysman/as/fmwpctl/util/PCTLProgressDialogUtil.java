/*
 * Records process-control outcomes on a ProcessControlStatus, turns them into progress messages in
 * a MessageStore, and opens progress dialogs that run a target lifecycle operation in the
 * background. Status codes 0, 1 and 2 mean info/success, warning and error; any other code (the
 * code passes -2) means still running. addMessageAndSetStatus is the shared recording step, and
 * setProgressHandlerSettings later reads those messages back, maps the code to a progress state,
 * posts it and clears the messages. launchPCTLProcess puts a registered message store id into the
 * request map before queuing TargetLifeCycleHandler.handleLifeCycle on the WorkManager, while
 * launchEmcoreProcessDialog hands the same map to a ProgressHandler that calls a backing-bean
 * method.
 */
package oracle.sysman.as.fmwpctl.util;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.as.fmwpctl.PCTLTaskCompleteListener;
import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.TargetLifeCycleHandler;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class PCTLProgressDialogUtil
{

    private static final Logger s_log = Logger.getLogger(PCTLProgressDialogUtil.class);

    /**
     * Each status value is expected as "PREFIX:text". Only the text after the first colon goes
     * into the report, one line per target, below a dashed separator. Once a FAILED entry is seen
     * the flag is false and later entries are no longer counted, though their text is still
     * appended.
     */
    public static void setStatusAndMessageForTargetGroup(ProcessControlStatus pcsStatus, Map<String, String> statusMap, int noOfTargets) {
		boolean operationSucceeded = true;
		int stateNotChangedServers = 0;
		String finalMessage = "---------------------------------------------------------------\n"; //$NON-NLS-1$
	
		Iterator<String> targets = statusMap.keySet().iterator();
		while (targets.hasNext()) {
			String targetName = targets.next();
			String status = statusMap.get(targetName);
	
			if (operationSucceeded) {
				if (status.startsWith("FAILED")) {
					operationSucceeded = false;
				} else if (status.startsWith("STATE_NOT_CHANGED")) {
					stateNotChangedServers++;
				}
			}

            // With no colon, indexOf gives -1, so the substring starts at 0 and the whole status
            // string is kept.
            finalMessage += status.substring(status.indexOf(":") + 1) + "\n"; //$NON-NLS-1$

		} //end of while

		// If every target reported STATE_NOT_CHANGED (e.g. 3 targets, 3 counted), the group is
		// shown as an error. An empty map with noOfTargets 0 also gives 0 == 0 and is reported as
		// an error.
		if (noOfTargets == stateNotChangedServers) {
	          operationSucceeded = false;
	      }

		if (operationSucceeded)
			displayStatusSucceeded(pcsStatus, finalMessage);
		else
			displayErrorMessage(pcsStatus, finalMessage);
   }

    /**
     * The message is looked up by key in the FMWPctlMsg bundle for the client locale and formatted
     * with the params, then recorded with code 2 (error).
     */
    public static void displayStatusFailed(ProcessControlStatus pcsStatus, String resBndleId, Object[] resBundleParams)
    {
		String progressMsg = PCTLUtil.getMessage(resBndleId, resBundleParams);
		addMessageAndSetStatus(pcsStatus, progressMsg, 2);
	}

    public static void displayErrorMessage(ProcessControlStatus pcsStatus, String errorMsg) {
		addMessageAndSetStatus(pcsStatus, errorMsg, 2);
	}

    /**
     * Same lookup as displayStatusFailed, recorded with code 0 (success/info).
     */
    public static void displayStatusSucceeded(ProcessControlStatus pcsStatus, String resBndleId, Object[] resBundleParams)
    {
		String progressMsg = PCTLUtil.getMessage(resBndleId, resBundleParams);
		addMessageAndSetStatus(pcsStatus, progressMsg, 0);
	}

    public static void displayStatusSucceeded(ProcessControlStatus pcsStatus, String message) {
		addMessageAndSetStatus(pcsStatus, message, 0);
	}

    /**
     * The message is looked up and formatted as above, then recorded with a code outside 0 to 2,
     * which marks the operation as still running.
     */
    public static void displayProgressMessage(ProcessControlStatus pcsStatus, String resBndleId, Object[] resBundleParams)
    {
		String progressMsg = PCTLUtil.getMessage(resBndleId, resBundleParams);
		// -2 is an arbitrary choice!!
		addMessageAndSetStatus(pcsStatus, progressMsg, -2);
	}

    /**
     * The message is appended before the status is set. Each call overwrites the previous status,
     * so the last call decides the state that setProgressHandlerSettings reports.
     */
    public static void addMessageAndSetStatus(ProcessControlStatus pcsStatus, String message, int status)
    {
    	addMessageToStatusObject(pcsStatus, message, status);
    	pcsStatus.setStatus(status);
    }

    /**
     * The status only picks the message list and log level: 0 goes to info, 1 to warning, 2 to
     * error. Any other value is stored as info, the same as 0.
     */
    public static void addMessageToStatusObject(ProcessControlStatus pcsStatus, String message, int status)
    {
		// Note message already translated..
		s_log.info("Process Control Status " + pcsStatus); //$NON-NLS-1$
		if (status == 0) {
			pcsStatus.addInfoMessage(message);
			s_log.info(message);
		} else if (status == 1) {
			pcsStatus.addWarning(message);
			s_log.warning(message);
		} else if (status == 2) {
			pcsStatus.addError(message);
			s_log.severe(message);
		} else { // status = -2 is arbitrary value .. refer above method
			pcsStatus.addInfoMessage(message);
			// This only reassigns the local parameter, so the caller and the stored status are
			// unaffected.
			status = -2;
			s_log.info(message);
		}

	}

    /**
     * Messages are joined in the order info, warnings, errors. Status 0, 1 and 2 map to final task
     * states 11, 13 and 12 through showProgressAndState. Any other status posts one running (102)
     * message with no task state. A null status object posts nothing.
     */
    public static void setProgressHandlerSettings(ProcessControlStatus pctlStatus, MessageStore messageStore, String messageStoreId) {
		if (pctlStatus != null) {
			long status = pctlStatus.getStatus();
			s_log.info("Discovery status :" + status); //$NON-NLS-1$
			String progressMsg = getMessagesAsString(pctlStatus.getInformations(), 0);
			progressMsg += getMessagesAsString(pctlStatus.getWarnings(), 0);
			progressMsg += getMessagesAsString(pctlStatus.getErrors(), 0);
			if (status == 0L) {
				showProgressAndState(messageStore, messageStoreId, progressMsg, 11);
			} else if (status == 1L) {
				showProgressAndState(messageStore, messageStoreId, progressMsg, 13);
			} else if (status == 2L) {
				showProgressAndState(messageStore, messageStoreId, progressMsg, 12);
			} else {
				showProgress(messageStore, messageStoreId, progressMsg, 102, -1);
			}
			// Clear PCS messages else they get appended to the output
			pctlStatus.clearMessages();
		}
	}

    /**
     * Each message from msgStartIndex onward is added with a trailing newline. An empty list or a
     * start index past the end gives "".
     */
    private static String getMessagesAsString(List<String> messages, int msgStartIndex) {
		String progressMsg = ""; //$NON-NLS-1$
		for (int i = msgStartIndex; i < messages.size(); i++) {
			progressMsg += messages.get(i) + "\n"; //$NON-NLS-1$
		}
		return progressMsg;
	}

    /**
     * A status of -1 leaves the task status unset on the message, so only the lifecycle and text
     * are sent.
     */
    public static void showProgress(MessageStore store, String messageStoreId, String info, int lifecycle, int status)
    {
    	ProgressMessage progMsg = new ProgressMessage();
		progMsg.setMessageStoreIdentifier(messageStoreId);
		progMsg.setInfo(info);
		progMsg.setTaskLifeCycle(lifecycle);
		if (status != -1)
			progMsg.setTaskStatus(status);
		store.addMessage(progMsg);
	}

    /**
     * Two messages are posted in this order: a running (102) message carrying the text, then a
     * lifecycle 103 message with empty text and the final task status.
     */
    private static void showProgressAndState(MessageStore store, String messageStoreId, String info, int status) {
		// Set running Status with the info message handed over
		ProgressMessage progMsg = new ProgressMessage();
		progMsg.setMessageStoreIdentifier(messageStoreId);
		progMsg.setInfo(info + "\n");
		progMsg.setTaskLifeCycle(102);
		store.addMessage(progMsg);

		// set state and message
		progMsg = new ProgressMessage();
		progMsg.setMessageStoreIdentifier(messageStoreId);
		progMsg.setInfo(""); //$NON-NLS-1$
		progMsg.setTaskLifeCycle(103);
		progMsg.setTaskStatus(status);
		store.addMessage(progMsg);

	}

    /**
     * Reads "target", "actionId" and optional "successAction" from the map, and adds
     * "messageStoreId" to that same map before the work is queued.
     */
    public static void launchPCTLProcess(Map map) {
        String target = (String)map.get("target");
        String actionId= (String)map.get("actionId");
        String successAction = (String)map.get("successAction");
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent progressRegion = context.getViewRoot().findComponent("progressRegionDialog");
        UIComponent progressRegionInTempalte = context.getViewRoot().findComponent("emT:progressRegionDialog");
        // The dialog may sit directly under the view root or inside the "emT" naming container. If
        // neither lookup finds it, the method throws before any message store is registered or
        // work is queued.
        if(progressRegion == null && progressRegionInTempalte == null ){
           LocalizedMessage conciseMesage = new LocalizedMessage("oracle.sysman.emas.sdk.pcs.rsc.PCSMsg", "NO_PROGRESS_REGION");
           LocalizedMessage detailMesage = new LocalizedMessage("oracle.sysman.emas.sdk.pcs.rsc.PCSMsg", "FAILED_TO_PERFORM_OPERATION", new Object[] {PCTLUtil.getDisplayNameForAction(actionId) , target});
           throw new EMSystemException(MessageType.ERROR, conciseMesage, detailMesage);
        }
        // The returned id links the queued handler's messages to the dialog that polls this store.
        String messageStoreId = MessageStore.getInstance().register(TargetLifeCycleHandler.class.getSimpleName(), null, null);
        map.put("messageStoreId", messageStoreId);

        ProgressRegionParam param = new ProgressRegionParam();
        param.setCancelButtonVisible(false);
        param.setMessageStoreId(messageStoreId);

        param.setDisplayAllProgressTexts(true);
        param.setTaskName(getTaskName(target, actionId, map));

        param.setProgressCompleteListener(new PCTLTaskCompleteListener());
        param.setRefreshBasePage(false);
        param.setMessageBoxHeight(125);
        param.setMessageBoxWidth(350);
        param.setWindowHeight(220);
        // A null or empty successAction leaves the parameter's default unchanged.
        if(successAction != null && successAction.length() >0){
            param.setSuccessAction(successAction);
        }
        param.setRows(6);
        param.setColumns(90);

        // The dialog settings must be in page-flow scope under this key before
        // showProgressRegionPopup runs.
        RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
        WorkWrapper wrapper = new WorkWrapper();
        // The handler is invoked later by method name with the map as its single Map argument, so
        // the name and arg types here must match handleLifeCycle's signature.
        TargetLifeCycleHandler obj = new TargetLifeCycleHandler();
        wrapper.setProcessingObject(obj);
        wrapper.setMethod("handleLifeCycle");
        wrapper.setArgTypes(new Class[]{Map.class});
        wrapper.setArgs(new Object[]{map});
        WorkManager.getInstance().addWork(wrapper);
        ProgressRegionView.showProgressRegionPopup();
    }

    /**
     * The lifecycle method and the close callback are bound through backingBeanScope EL
     * expressions rather than through an object instance. The method always returns null.
     */
    public static String launchEmcoreProcessDialog(Map<String, Object> map){
        String target = (String)map.get("target");
        String actionId= (String)map.get("actionId");
        String successAction = (String)map.get("successAction");
        ProgressHandler ph = new ProgressHandler();
        ph.setRefreshBasePage(false);
        ph.setMethod("#{backingBeanScope.as_fmwpctl_TargetLifeCycleHandler.handleLifeCycleUsingProgressHandler}");
        ph.setArgTypes(new Class[]{Map.class});
        ph.setArgs(new Object[]{map});
        ph.setTaskName(getTaskName(target, actionId, map));
        ph.setSuccessAction(successAction);
        ph.setCancelButtonVisible(false);
        ph.setDisplayAllProgressTexts(true);
        ph.setOnDlgCloseMethod("#{backingBeanScope.as_fmwpctl_TargetLifeCycleHandler.onProgressDialogClose}");
        ph.launchProgress();
        return null;
    }

    /**
     * Resource-group handlers get their own titles. Otherwise start, shutdown/stop and restart use
     * PCSMsg keys formatted with the target name, Reconfigure uses the FMWPctlMsg bundle through
     * PCTLUtil.getMessage, and any other action gives null.
     */
    private static String getTaskName(String target, String actionId, Map<String, Object> pcsMap)
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.sdk.pcs.rsc.PCSMsg", locale);
        String message = null;
        String implClass = (String)pcsMap.get("implClass");
        // The handler is detected by an exact match on the fully qualified class name stored under
        // "implClass".
        if(implClass != null && implClass.equals("oracle.sysman.as.fmwpctl.handlers.ResourceGroupLifeCycleHandler"))
        {
            message = getResourceGroupTaskName(target, actionId, pcsMap);
        } else
        if("start".equals(actionId))
        {
            message = rb.getString("START_TASK_NAME");
            message = MessageFormat.format(message, new Object[] {
                target
            });
        } else
        if("shutdown".equals(actionId) || "stop".equals(actionId))
        {
            message = rb.getString("STOP_TASK_NAME");
            message = MessageFormat.format(message, new Object[] {
                target
            });
        } else
        if("restart".equals(actionId))
        {
            message = rb.getString("RESTART_TASK_NAME");
            message = MessageFormat.format(message, new Object[] {
                target
            });
        } else
        if("Reconfigure".equals(actionId))
            message = PCTLUtil.getMessage("RECONFIGURE_TASK_NAME", new Object[] {
                target
            });
        return message;
    }

    /**
     * If "PartitionName" is set, the partition variant is formatted with the resource group and
     * partition names. Otherwise the domain variant uses the target name. Actions other than
     * start, shutdown or stop return null.
     */
    private static String getResourceGroupTaskName(String target, String actionId, Map<String, Object> pcsMap)
    {
        String resourceGroupName = (String)pcsMap.get("ResourceGroupName");
        String partitionName = (String)pcsMap.get("PartitionName");
        String message = null;
        if("start".equals(actionId))
        {
            if(partitionName != null)
                message = PCTLUtil.getMessage("START_RESOURCE_GROUP_OF_PARTITION", new Object[] {
                    resourceGroupName, partitionName
                });
            else
                message = PCTLUtil.getMessage("START_RESOURCE_GROUP_OF_DOMAIN", new Object[] {
                    resourceGroupName, target
                });
        } else
        if("shutdown".equals(actionId) || "stop".equals(actionId))
            if(partitionName != null)
                message = PCTLUtil.getMessage("STOP_RESOURCE_GROUP_OF_PARTITION", new Object[] {
                    resourceGroupName, partitionName
                });
            else
                message = PCTLUtil.getMessage("STOP_RESOURCE_GROUP_OF_DOMAIN", new Object[] {
                    resourceGroupName, target
                });
        return message;
    }
}
