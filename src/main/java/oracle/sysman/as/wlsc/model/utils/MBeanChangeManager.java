package oracle.sysman.as.wlsc.model.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EditSessionInfoBean;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.mbeanservers.edit.ActivationTaskMBean;
import weblogic.management.mbeanservers.edit.EditServiceMBean;
import weblogic.management.mbeanservers.edit.EditTimedOutException;
import weblogic.management.mbeanservers.edit.NotEditorException;
import weblogic.management.mbeanservers.edit.ValidationException;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Class to manage the mechanics of interaction with the ChangeManagerMBean.
 */
public class MBeanChangeManager {
    private static final Logger LOG = Logger.getLogger(MBeanChangeManager.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");


	/**
	 * Saves the changes of the current edit session.
	 */
	public static void saveChanges(WLSModelContext modelContext) throws ManagementException, NotEditorException,
	        ValidationException {
		// Looking up the lock owner here costs an extra edit service call just for logging.
		LOG.fine("Saving changes to edit session with save() for user " + getCurrentLockOwner(modelContext));

        MBeanUtils.getConfigurationManagerMBean(modelContext).save();
	}

    public static String getCurrentLockOwner(WLSModelContext modelContext) {
        String lockOwner = null;
        try {
            EditServiceMBean editService = MBeanUtils.getEditServiceMBean(modelContext);
            lockOwner = editService.getConfigurationManager().getCurrentEditor();
        } catch (ManagementException ex) {
            // On failure this returns a message text instead of a name, so callers can't tell it
            // apart from a real owner.
            lockOwner = "Unable to determine lock owner";
        }
        return lockOwner;
    }

    /**
     * acquires the edit lock
     */
    public static void acquireEditLock(WLSModelContext modelContext) throws ManagementException, NotEditorException,
            EditTimedOutException {
        grabEditLock(modelContext);
    }

	/**
	 * Grab the edit lock for a session rather than starting and stopping the
	 * session in order to acquire the lock.
	 * 
	 * @param modelContext the context of the user who wants to grab a lock
	 */
    public static void grabEditLock(WLSModelContext modelContext) throws ManagementException, NotEditorException,
            EditTimedOutException {
		int lockTimeoutMillis = 10000;

        // Waits up to 10000 ms to get the lock; the -1 is passed unchanged to startEdit as its
        // first argument.
        MBeanUtils.getConfigurationManagerMBean(modelContext).startEdit(-1, lockTimeoutMillis);
	}

    /**
     * call activate on the change center manager
     * 
     * @return true for when the activate finishes OK
     * @throws NotEditorException
     * @throws ManagementException
     */
    public static boolean distributeChanges(WLSModelContext modelContext) throws ManagementException, NotEditorException {
        // The task is read at once for an error; a null error is reported as success.
        ActivationTaskMBean task = MBeanUtils.getConfigurationManagerMBean(modelContext).activate(-1);
		Exception e = task.getError();
		if (e != null) {
            LOG.severe(e.getMessage(), e);
			return false;
		}
		return true;
	}

    public static boolean undoUnactivateChanges(WLSModelContext modelContext) {
        try {
            EditServiceMBean editService = MBeanUtils.getEditServiceMBean(modelContext);
            editService.getConfigurationManager().undoUnactivatedChanges();
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
            return false;
        }
        return true;
    }

    /**
     * get the number of items requiring restart based on pending restart system
     * resources as well as servers requiring restart
     * 
     * @return int items requiring restart
     */
    public static int getItemsNeedingRestart(WLSModelContext modelContext) {
        // The sum can count a server and a resource it hosts separately.
        int serversNeedingRestart = getServersNeedingRestart(modelContext);
		int resourcesNeedingRestart = getResourcesNeedingRestart(modelContext);
		int itemsNeedingRestart = serversNeedingRestart + resourcesNeedingRestart;

		return itemsNeedingRestart;
	}

    /**
     * get a unique count of items requiring restart based on pending restart
     * system resources
     * 
     * @return int restart count
     */
    private static int getResourcesNeedingRestart(WLSModelContext modelContext) {
		// The set removes duplicates, so a resource pending restart on several servers is counted
		// once.
		Set resourceSet = new HashSet();
        try {
            for (ServerRuntimeMBean serverRuntime : MBeanUtils.getServerRuntimeMBeans(modelContext)) {
				try {
					if (serverRuntime != null) {
						String[] resources = serverRuntime.getPendingRestartSystemResources();
						if (resources != null) {
							// Servers that fail to answer are logged at FINE and left out, so the
							// count can be lower than the true total.
							resourceSet.addAll(Arrays.asList(resources));
						}
					}
				} catch (Exception e) {
					if (LOG.isFineEnabled())
						LOG.fine(e.getMessage(), e);
				}
			}
		} catch (Exception e) {
			if (LOG.isFineEnabled())
				LOG.fine(e.getMessage(), e);
		}
		return resourceSet.size();
	}

	/**
	 * get a count of servers requiring restart
	 * 
	 * @return int restart count
	 */
    private static int getServersNeedingRestart(WLSModelContext modelContext) {
        int restartCount = 0;
		try {

            for (ServerRuntimeMBean serverRuntime : MBeanUtils.getServerRuntimeMBeans(modelContext)) {
				try {
					// Failing servers are skipped rather than counted as needing a restart.
					if (serverRuntime != null && serverRuntime.isRestartRequired()) {
						restartCount++;
					}
				} catch (Exception e) {
					if (LOG.isFineEnabled())
						LOG.fine(e.getMessage(), e);
				}
			}
		} catch (Exception e) {
			if (LOG.isFineEnabled())
				LOG.fine(e.getMessage(), e);
		}
		return restartCount;
	}

    /**
     * Checks whether the manager's edit session belongs to the current user
     * 
     * @param manager
     * @return true if the current user owns the edit session
     */
    public static boolean isCurrentLockOwner(ChangeCenterManager manager) {
        boolean currentLockOwner = false;

        // A null manager or session info counts as not owning the lock.
        if (manager != null) {
            EditSessionInfoBean infoBean = manager.getEditSessionInfo();
            if (infoBean != null) {
                currentLockOwner = infoBean.isEditSessionOwner();
            }
        }

        return currentLockOwner;
    }
}
