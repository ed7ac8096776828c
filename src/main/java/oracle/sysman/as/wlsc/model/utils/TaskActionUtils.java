package oracle.sysman.as.wlsc.model.utils;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.mbeanservers.edit.ActivationTaskMBean;
import weblogic.management.runtime.JDBCDataSourceRuntimeMBean;
import weblogic.management.runtime.TaskRuntimeMBean;

/**
 * Helpers that locate task objects for handles and turn task and target codes into localized text.
 */
public class TaskActionUtils {
    // Get the logger
    private static final Logger s_log = Logger.getLogger (TaskActionUtils.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    /**
     * Retrieve the task object associated with the specified jmxhandle.
     * Handle can be a WLS MBean or a runtime handle, fetch task object accordingly.
     * For a server MBean the last server life cycle task is returned; for
     * runtime handles the task is looked up through the runtime path.
     */
    public static Object getTaskObject (WLSModelContext modelContext, JMXHandle handle) {
        WebLogicMBean mBean = null;



        // first see if we are working with a runtime object handle
        if (handle.getObjectType().indexOf ("Task") > 0
            || handle.getObjectType().indexOf ("Runtime") > 0) {
            try {
                mBean = (WebLogicMBean) MBeanUtils.getRuntimeMBean (modelContext, handle);

                // A null runtime bean falls through to the configuration lookup below instead of
                // returning.
                if (mBean != null) {
                    if (mBean instanceof TaskRuntimeMBean) {
                        // we got the task object
                        return mBean;
                    } else if (mBean instanceof JDBCDataSourceRuntimeMBean) {
                        JDBCDataSourceRuntimeMBean dataSourceRuntime = (JDBCDataSourceRuntimeMBean) mBean;
                        return dataSourceRuntime.getLastTask();
                    } else {
                        // Debug message, not localized
                        throw new IllegalArgumentException ("Unexpected runtime handle passed to getTaskObject - " + handle);
                    }
                }
            } catch (ManagementException e) {
                // Lookup failures are logged and the configuration path is tried next.
                if (s_log.isLoggable (Level.SEVERE))
                    s_log.severe (e.getMessage(), e);
            }
        }

        /* At this point control comes in one of the following 2 cases, 1. If object type is not Task or Runtime, 2. Even if the 
        * object type is Task or Runtime, we did not find the mbean at the runtime path for some reason.
        */
        try {
            // Get the WLS ActionObject and then retrieve the task runtime associated with ActionObject
            mBean = (WebLogicMBean) MBeanUtils.getMBean (modelContext, handle);

            // No bean at either path means no task can be found, so null is returned rather than
            // an exception.
            if (mBean == null) {
                return null;
            } else if (mBean instanceof ServerMBean) {
                return MBeanUtils.getLastServerLifeCycleTask (modelContext, mBean.getName());
            } else {
                // Debug message, not localized
                throw new IllegalArgumentException ("Unexpected handle passed to getTaskObject - " + handle);
            }
        } catch (ManagementException e) {
            // Unlike the runtime path, failures here are logged only at fine level and reported as
            // null.
            if (s_log.isFineEnabled())
                s_log.fine (e.getMessage(), e);

            // Return null if unable to find the associated task
            return null;
        }
    }


    /**
     * Returns the exceptionMessage associated with the task.
     * It returns "" if there is no error associated with the task,
     * and the message of any exception raised while reading the error.
     * @param taskRuntimeMBean
     * @return exception as a string
     */
    public static String getExceptionMessage (TaskRuntimeMBean taskRuntimeMBean) {

        try {
            // getError is called twice, so the message comes from the second read; any exception
            // while reading is turned into its message text.
            if (taskRuntimeMBean.getError() == null) {
                return "";
            } else {
                return taskRuntimeMBean.getError().getMessage();
            }
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Returns the Status of the task
     * @param task
     * @return status
     */
    public static String getTaskStatus (TaskRuntimeMBean task) {
        // The duration part is always empty, so this returns just the status string.
        return task.getStatus() + getTaskDuration (task);
    }



    /**
     * Returns the duration of the task; currently always empty
     * @param task
     * @return duration
     */
    public static String getTaskDuration (TaskRuntimeMBean task) {
        return "";
    }


    // Returns the key values for task status
    public static String getReadableStatus (ActivationTaskMBean activationTaskMBean) {
        // States 0 to 6 map to fixed message keys; any other value gives the unknown status text.
        int state = activationTaskMBean.getState();
        if (state == 0) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core", "core.tasks.taskruntime.status.new");
        } else if (state == 1) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core", "core.tasks.taskruntime.status.distributing");
        } else if (state == 2) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core", "core.tasks.taskruntime.status.distributed");
        } else if (state == 3) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core", "core.tasks.taskruntime.status.pending");
        } else if (state == 4) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core", "core.tasks.taskruntime.status.committed");
        } else if (state == 5) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core", "core.tasks.taskruntime.status.failed");
        } else if (state == 6) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core", "core.tasks.taskruntime.status.canceling");
        }
        return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core", "core.tasks.taskruntime.status.unknown");

    }

    // Returns the readable target types. Only types 1 to 5 are handled.
    public static String getReadableTargetType (int type) {

        // Types outside 1 to 5 return null, so callers must handle a missing label.
        if (type == 1) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.tasks.deploymenttasktargets.type.server");
        } else if (type == 2) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.tasks.deploymenttasktargets.type.cluster");
        } else if (type == 3) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.tasks.deploymenttasktargets.type.jmsserver");
        } else if (type == 5) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.tasks.deploymenttasktargets.type.safagent");
        } else if (type == 4) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.tasks.deploymenttasktargets.type.virtualhost");
        }

        return null;
    }

    // Returns the target status. Only values 0-4 are handled
    public static String getReadableTargetStatus (int state) {

        // States outside 0 to 4 return null rather than an unknown label.
        if (state == 0) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.tasks.deploymenttasktargets.status.init");
        } else if (state == 1) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.tasks.deploymenttasktargets.status.inprogress");
        } else if (state == 2) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.tasks.deploymenttasktargets.status.failed");
        } else if (state == 3) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.tasks.deploymenttasktargets.status.success");
        } else if (state == 4) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.tasks.deploymenttasktargets.status.unavailable");
        }
        return null;

    }

    //Returns the task type
    public static String getReadableTaskTypes (String taskType) {

        // A null task type throws here; unmatched names return null.
        if (taskType.equals ("Other")) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg",
                                                     "tasks.tasktype.defaulttask");
        } else if (taskType.equals ("Activation")) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg",
                                                     "tasks.tasktype.activationtask");
        } else if (taskType.equals ("Server Life Cycle")) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg",
                                                     "tasks.tasktype.serverlifecycletask");
        } else if (taskType.equals ("Service Migration")) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg",
                                                     "tasks.tasktype.servicemigrationtask");
        } else if (taskType.equals ("Deployment")) {
            return MessageUtils.getLocalizedMessage ("oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg",
                                                     "tasks.tasktype.deploymenttask");
        }
        return null;

    }
}
