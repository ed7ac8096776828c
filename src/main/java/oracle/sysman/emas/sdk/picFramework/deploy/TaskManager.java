/*
 * Runs application deployment tasks on background threads and lets callers poll their progress by
 * task ID. TaskManager keeps a map from generated IDs to Task objects. createTask wraps one or
 * more TaskHandler objects in a Task and registers it, and execute then starts it. Each Task
 * launches one DeployerThread that runs its handlers in order, calling doPreTask, doTask and
 * doPostTask on each. It tracks the returned JSR-88 ProgressObject through a progress listener
 * plus a 500 ms polling loop. Handlers keep the per-target status, percentage and messages, and
 * the query methods combine those values across all handlers of a task.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.deploy.api.spi.status.WebLogicDeploymentStatus;

/**
 * Each manager instance has its own map and its own ID counter, so task IDs from two different
 * managers can repeat.
 */
public class TaskManager {

    /**
     * Logger bound to a message resource bundle name; the inner Task and DeployerThread classes
     * log through it too.
     */
    private static final Logger s_log = Logger.getLogger(TaskManager.class,
            "oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");
    /**
     * Compared against elapsed wall-clock milliseconds in the polling loop of _runHandler, so
     * 3,000,000 gives 50 minutes; it ends the wait only while the current handler still reports
     * status 0.
     */
    public static final long DEPLOY_STATUS_TIME_OUT = 3000000; /*Interval for timeout.*/
    /**
     * Copied into each Task's _persistentPath when that Task initialises.
     */
    private String _persistencePath;

    public TaskManager(String persistentPath) {
        _persistencePath = persistentPath;
    }

    /**
     * Keyed by the String IDs produced by getNextTaskID; every access goes through a synchronized
     * method of this manager, so the HashMap is guarded by the TaskManager monitor.
     */
    private Map<Object, Object> _taskList = new HashMap(); /*taskID, task*/
    private long _nextTaskID = 0;

    /**
     * Produces IDs such as DeploymentTask_0, then DeploymentTask_1; the counter increments after
     * it is read, and the lock keeps two Tasks created at once from drawing the same number.
     */
    private synchronized String getNextTaskID() {
        return "DeploymentTask_" + Long.toString(_nextTaskID++);
    }

    private synchronized Task _getTask(String taskID) {
        return (Task) _taskList.get(taskID);
    }

    /**
     * Registers the Task under its own ID; a Task with an equal ID replaces the earlier entry.
     */
    public synchronized void addTask(Task task) {
        _taskList.put(task._taskID, task);
    }

    /**
     * The Task constructor draws its ID from getNextTaskID before the Task is registered; the
     * returned ID is the handle for execute and for every query method. Creating a task does not
     * start the deployment.
     */
    public synchronized String createTask(TaskHandler handler, boolean inOneTransaction, MBeanServerConnection masConn)
            throws Exception {
        Task task = new Task(handler, inOneTransaction, masConn);
        addTask(task);
        return task._taskID;
    }

    /**
     * Same as the single-handler form, but the Task receives all handlers in list order, which is
     * the order the deployer thread runs them; each element is later cast to TaskHandler.
     */
    public synchronized String createTask(List<Object> handler, boolean inOneTransaction, MBeanServerConnection masConn)
            throws Exception {
        Task task = new Task(handler, inOneTransaction, masConn);
        addTask(task);
        return task._taskID;
    }

    /**
     * Only drops the map entry; a deployer thread that is already running keeps working on its
     * Task.
     */
    public synchronized void removeTask(String taskID) {
        _taskList.remove(taskID);
    }

    /**
     * An unknown ID is logged at severe level and ignored. A second start is refused inside
     * Task.start, so repeated calls for one ID launch at most one deployer thread.
     */
    public void execute(String taskID) {
        Task task = _getTask(taskID);
        if (task == null) {
            s_log.severe("Task " + taskID + " not found!", new Object[0]);
            return;
        }

        task.start();
    }

    /**
     * Logs the given loader, the system loader and every parent of the given loader up to the
     * root, each with its hashCode, at fine level.
     */
    public void printClassLoaders(ClassLoader cl) {
        s_log.fine("mmmm^^^^^^^^^^^^^----------------> class loader=" + cl);
        s_log.fine("mmmm^^^^^^^^^^^^^----------------> class loader=" + cl.hashCode());
        ClassLoader loader = cl;
        ClassLoader scl = ClassLoader.getSystemClassLoader();
        s_log.fine("mmmm^^^^^^^^^^^^^----------------> system class loader=" + scl);
        s_log.fine("mmmm^^^^^^^^^^^^^----------------> system class=" + scl.hashCode());

        while (cl.getParent() != null) {
            cl = cl.getParent();
            s_log.fine("mmmm^^^^^^^^^^^^^----------------> parent loader=" + cl);
            s_log.fine("mmmm^^^^^^^^^^^^^----------------> parent loader=" + cl.hashCode());
        }
    }

    /**
     * Returns an empty list for an unknown ID; otherwise returns the combined list from
     * Task.getDeployStatusMessage: pre-task messages first, then each handler's messages in
     * handler order, then post-task messages.
     */
    public List getDeployProgressMessage(String taskID) {
        Task task = _getTask(taskID);
        s_log.info("From TaskManager.getDeployProgressMessage, task for : " + taskID + ": " + task, new Object[0]);
        if (task == null) {
            return new ArrayList();
        }

        return task.getDeployStatusMessage();
    }

    /**
     * Only the first handler whose handleTarget accepts targetID supplies messages; an unknown
     * task and an unclaimed target both yield an empty list.
     */
    public List getDeployProgressMessage(String taskID, String targetID) {
        s_log.info("From TaskManager.getDeployProgressMessage: " + taskID, new Object[0]);
        Task task = _getTask(taskID);
        if (task == null) {
            return new ArrayList();
        }

        return task.getDeployStatusMessage(targetID);
    }

    /**
     * Concatenates the matching sub-target names from every handler of the task; an unknown task
     * yields an empty array.
     */
    public String[] getSubTargetsByStatus(String taskID, int status) {
        Task task = _getTask(taskID);
        if (task == null) {
            return new String[0];
        }

        return task.getSubTargetsByStatus(status);
    }

    /**
     * An unknown ID gives -9. Task.getDeployStatus returns the same value when handler statuses
     * fall outside its recognised set, so callers cannot tell the two cases apart from the number
     * alone.
     */
    public int getDeployTaskState(String taskID) {
        if (s_log.isFinerEnabled()) s_log.finer("From TaskManager.getDeployTaskState");
        Task task = _getTask(taskID);
        if (task == null) {
            return -9;
        }
        int result = task.getDeployStatus();
        if (s_log.isFinerEnabled()) s_log.finer("Return from TaskManager.getDeployTaskState: " + result);

        return result;
    }

    /**
     * An unknown ID reports false; otherwise returns the Task flag, which the polling loop sets
     * when the aggregated progress message contains :149140.
     */
    public boolean getPendingActivation(String taskID) {
        Task task = _getTask(taskID);
        if (task == null) {
            return false;
        }

        return task.getPendingActivation();
    }

    /**
     * An unknown ID gives -1, which lies outside the 0 to 100 range a registered Task reports.
     */
    public int getDeployTaskCompletedPercentage(String taskID) {
        Task task = _getTask(taskID);
        if (task == null) {
            return -1;
        }

        return task.getDeployStatusPercentage();
    }

    /**
     * An unknown ID gives an empty string; otherwise the command comes from the Task's first
     * handler only.
     */
    public String getDeployCommand(String taskID) {
        Task task = _getTask(taskID);
        if (task == null) {
            return "";
        }

        return task.getCommand();
    }

    /**
     * An unknown ID reports true, the same answer as for a task whose start has already been
     * called.
     */
    public boolean getDeployCommandStarted(String taskID) {
        Task task = _getTask(taskID);
        if (task == null) {
            return true;
        }

        return task.getStarted();
    }

    /**
     * An unknown ID gives an empty string; otherwise the name comes from the Task's first handler
     * only.
     */
    public String getDeployAppName(String taskID) {
        Task task = _getTask(taskID);
        if (task == null) {
            return "";
        }

        return task.getAppName();
    }

    /**
     * Returns false only when the state equals -10; every other value, including -9 for an unknown
     * ID, counts as submitted.
     */
    public boolean isTaskSubmitted(String taskID) {
        int stat = getDeployTaskState(taskID);
        if (stat == -10) {
            return false;
        }

        return true;
    }


    /**
     * Returns the targets of all handlers in handler order, with duplicates kept; the array is
     * empty for an unknown ID.
     */
    public String[] getDeployTarget(String taskID) {
        Task task = _getTask(taskID);
        if (task == null) {
            return new String[0];
        }

        return task.getTargets();
    }


    /* Class Task: inner class holding the handlers and the deployer thread */
    public class Task implements Serializable {

        /**
         * Holds TaskHandler objects in the order they run; a constructor fills it once, and the
         * deployer thread and the query methods then read it.
         */
        private List<Object> _handler = new ArrayList();
        /**
         * _started and _ended are volatile because the deployer thread writes them while polling
         * callers read them without locking.
         */
        private volatile boolean _started = false;
        private volatile boolean _ended = false;
        private String _persistentPath;
        private String _taskID;
        private DeployerThread _deployerThread;
        /**
         * Once set, makes getDeployStatus report -1 for the whole task, whatever the handlers
         * report.
         */
        private volatile boolean _unexpectedException;
        private boolean _pendingActivation = false;
        private boolean _inOneTransaction = true;
        private MBeanServerConnection _masConnection;

        /**
         * Appends and copies of both message lists lock the list object itself, because the
         * deployer thread and polling callers can touch them at the same time.
         */
        protected List<Object> _preTaskMessage = new ArrayList(); /*List<Map> -- each entry={"timestamp","target","message"} */
        protected List<Object> _postTaskMessage = new ArrayList(); /*List<Map> -- each entry={"timestamp","target","message"} */

        /**
         * The shorter constructors build a Task with inOneTransaction false and no connection.
         */
        private Task(TaskHandler handler) {
            this(handler, false, null);
        }

        /**
         * _init draws the ID from the enclosing TaskManager's counter and copies its persistence
         * path, so every Task belongs to one manager instance.
         */
        private Task(TaskHandler handler, boolean inOneTransaction, MBeanServerConnection masConnection) {
            _inOneTransaction = inOneTransaction;
            _masConnection = masConnection;
            _handler.add(handler);
            _init();
        }

        private Task(List<Object> handlers) {
            this(handlers, false, null);
        }

        private Task(List<Object> handlers, boolean inOneTransaction, MBeanServerConnection masConnection) {
            _inOneTransaction = inOneTransaction;
            _masConnection = masConnection;
            _handler.addAll(handlers);
            _init();
        }

        private void _init() {
            _taskID = getNextTaskID();
            _persistentPath = _persistencePath;
        }

        /**
         * The deployer thread calls this as its first step; start has already set the flag, so
         * this only repeats it.
         */
        public void preTaskHandling() {
            /*Just mark started, pre task handling is in deployer thread*/
            _started = true;
        }

        /**
         * Sets _ended whether or not the run failed. From then on getDeployStatusPercentage
         * reports 100, and getDeployStatus stops returning 0 by default and reads the handlers.
         */
        public void postTaskHandling(boolean failed) {
            /*Just mark done, post task handling is in deployer thread*/
            _ended = true;
        }

        /**
         * Synchronized on the Task so two concurrent calls cannot both pass the _started check and
         * launch two deployer threads.
         */
        public synchronized void start() {
            if (_started) {
                s_log.severe("Task already started.", new Object[0]);
                return;
            }

            _deployerThread = new DeployerThread(this);
            _deployerThread.start();

            _started = true;
        }

        /**
         * Collects the targets into a list first because the total count is unknown until every
         * handler has been asked.
         */
        public String[] getTargets() {
            List<Object> t = new ArrayList();
            for (int i = 0; i < _handler.size(); i++) {
                TaskHandler handler = (TaskHandler) _handler.get(i);
                String[] targets = handler.getTargets();
                for (int j = 0; j < targets.length; j++)
                    t.add(targets[j]);
            }

            String[] result = new String[t.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = (String) t.get(i);
            }
            return result;
        }

        /**
         * Each entry is a map holding the timestamp as a Long, a null target and the message text.
         */
        private void _addPreTaskMessage(String message, long ts) {
            synchronized (_preTaskMessage) {
                Map entry = new HashMap();
                entry.put("timestamp", new Long(ts));
                entry.put("target", null);
                entry.put("message", message);
                _preTaskMessage.add(entry);
            }
        }

        private void _addPostTaskMessage(String message, long ts) {
            synchronized (_postTaskMessage) {
                Map entry = new HashMap();
                entry.put("timestamp", new Long(ts));
                entry.put("target", null);
                entry.put("message", message);
                _postTaskMessage.add(entry);
            }
        }

        /**
         * The thin wrappers below forward message, status and percentage updates to the given
         * handler, which owns the per-target state.
         */
        private void _addDeployStatusMessage(TaskHandler handler, String message, long ts, String target) {
            handler.addDeployStatusMessage(message, ts, target);
        }

        private void _setDeployStatus(TaskHandler handler, int data, String target) {
            handler.setDeployStatus(data, target);
        }

        private void _setDeployStatusPercentage(TaskHandler handler, DeploymentStatus status, String target) {
            handler.setDeployStatusPercentage(status, target);
        }

        private void _setDeployStatusPercentage(TaskHandler handler, int percentage, String target) {
            handler.setDeployStatusPercentage(percentage, target);
        }

        private void _setException() {
            _unexpectedException = true;
        }

        private void _setPendingActivation(boolean data) {
            _pendingActivation = true;
        }

        /**
         * Returns null when the Task has no handlers.
         */
        private TaskHandler _getFirstHandler() {
            if (_handler.size() > 0) {
                return (TaskHandler) _handler.get(0);
            }
            return null;
        }

        /**
         * Searches in handler order; the first handler that claims the target wins, even if later
         * handlers also claim it.
         */
        private TaskHandler _getFirstHandler(String target) {
            for (int i = 0; i < _handler.size(); i++) {
                TaskHandler handler = (TaskHandler) _handler.get(i);

                if (handler.handleTarget(target)) {
                    return handler;
                }
            }

            return null;
        }

        /**
         * Builds a fresh list on each call. The pre- and post-task lists are each copied under
         * their own lock, and handler messages come from each handler's own
         * getDeployStatusMessage.
         */
        public List<Object> getDeployStatusMessage() {
            List<Object> result = new ArrayList();


            synchronized (_preTaskMessage) {
                result.addAll(_preTaskMessage);
            }

            for (int i = 0; i < _handler.size(); i++) {
                TaskHandler handler = (TaskHandler) _handler.get(i);
                result.addAll(handler.getDeployStatusMessage());
            }

            synchronized (_postTaskMessage) {
                result.addAll(_postTaskMessage);
            }

            if (s_log.isFinerEnabled()) s_log.finer("Returning result from Task.getDeployStatusMessage: " + result.toString());
            return result;
        }


        public List<Object> getDeployStatusMessage(String targetID) {
            TaskHandler handler = _getFirstHandler(targetID);
            if (handler == null) {
                return new ArrayList();
            }

            return handler.getDeployStatusMessage(targetID);
        }

        /**
         * Returns -9 when no handler claims the target.
         */
        public int getSubTargetDeployStatus(String target) {
            TaskHandler handler = _getFirstHandler(target);
            if (handler == null) {
                return -9;
            }

            return handler.getSubTargetDeployStatus(target);
        }

        /**
         * Concatenates each handler's matches in handler order, so a target reported by two
         * handlers appears twice.
         */
        public String[] getSubTargetsByStatus(int status) {
            List<Object> matchedTargets = new ArrayList();
            int count = 0;

            for (int i = 0; i < _handler.size(); i++) {
                TaskHandler handler = (TaskHandler) _handler.get(i);
                matchedTargets.addAll(handler.getSubTargetsByStatus(status));
            }

            String[] result = new String[matchedTargets.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = (String) matchedTargets.get(i);
            }
            return result;
        }

        /**
         * The checks run in order. An unexpected exception gives -1. A task whose thread has not
         * reached postTaskHandling gives 0, and so does any handler still at 0. Otherwise 1, -1
         * and 3 each need every handler to agree, a mix of only those three values gives 2, and
         * any other handler value gives -9. For example, handler statuses 1, 1 and -1 count two
         * complete and one failed, three of three in total, so the result is 2.
         */
        public int getDeployStatus() {
            if (_unexpectedException) return -1;
            if (!_ended) return 0;

            int fFailedCount = 0;
            int fCompleteCount = 0;
            int fReleasedCount = 0;

            int status = 0;
            int hanlderCount = _handler.size();
            for (int i = 0; i < _handler.size(); i++) {
                TaskHandler handler = (TaskHandler) _handler.get(i);
                status = handler.getDeployStatus();
                if (status == 0) return 0;

                if (status == 1) fCompleteCount++;
                else if (status == -1) fFailedCount++;
                else if (status == 3) fReleasedCount++;
                else return -9;
            }

            int notInProcessCount = fCompleteCount + fFailedCount + fReleasedCount;
            if (fCompleteCount == hanlderCount) return 1;
            else if (fFailedCount == hanlderCount) return -1;
            else if (fReleasedCount == hanlderCount) return 3;
            else if (notInProcessCount == hanlderCount) return 2;
            else return -9;
        }

        /**
         * Averages the handler percentages and rounds up. For handlers at 50 and 75, completed is
         * 125, and integer division by 2 gives 62; since 62 times 2 is 124, not 125, the result
         * becomes 63. Once _ended is set the answer is 100 without asking the handlers; before
         * that it is capped at 99 even when every handler reports 100.
         */
        public int getDeployStatusPercentage() {
            int completedPercentage = 0, completed = 0;
            if (_ended) {
                return 100;
            }

            int size = _handler.size();
            for (int i = 0; i < _handler.size(); i++) {
                TaskHandler handler = (TaskHandler) _handler.get(i);
                completed += handler.getDeployStatusPercentage();
            }

            /*Round up*/
            completedPercentage = completed / size;
            if (completedPercentage * size != completed) {
                completedPercentage++;
            }

            if (completedPercentage >= 100 && !_ended) {
                /*Because _ended is false, 99% maximum.*/
                completedPercentage = 99;
            }

            return completedPercentage;
        }


        public String getCommand() {
            return _getFirstHandler().getTaskCommand();
        }

        public String getAppName() {
            return _getFirstHandler().getApplicationName();
        }

        public boolean getStarted() {
            return _started;
        }

        public boolean getPendingActivation() {
            return _pendingActivation;
        }

    }


    /* Class DeployerThread : inner class */
    private class DeployerThread extends Thread {
        private Task _task;
        /**
         * The progress listener also reads this field when each event arrives, so its updates go
         * to whichever handler is current at that moment.
         */
        private TaskHandler _currentHandler;

        private DeployerThread(Task task) {
            _task = task;
        }


        /**
         * Runs the handlers one at a time in list order and stops at the first one _runHandler
         * reports as failed, so later handlers never get doPreTask, doTask or doPostTask.
         */
        @Override
        public void run() {
            if (s_log.isLoggable(Level.INFO)) {
                s_log.fine("Start executing task -----" + _task._handler.toString());
            }

            try {
                _task.preTaskHandling();

                List<Object> handlers = _task._handler;
                boolean failed = false;
                for (int ii = 0; ii < handlers.size(); ii++) {
                    TaskHandler handler = (TaskHandler) handlers.get(ii);
                    _currentHandler = handler;
                    /* Add a separator line between the deployments of different handlers */
                    if (ii > 0) {
                        // The separator is stored among the next handler's messages, with a null
                        // target, before that handler runs.
                        _task._addDeployStatusMessage(_currentHandler, "\n\r ------------------------------------------------------------------------- \n\r",  System.currentTimeMillis(), null);
                    }

                    failed = _runHandler(_currentHandler);
                    if (failed) break; /*bad result, ignore all pending deployment*/
                }

                // Post handling runs only after the loop completes; if anything before it throws,
                // the catch below marks the task as failed and ended.
                _task.postTaskHandling(failed);
                if (s_log.isLoggable(Level.INFO)) {
                    s_log.info("deployer done. Thread exit. ", new Object[0]);
                }
            } catch (Throwable e) {
                // Any throwable escaping the loop marks the Task with an unexpected exception and
                // still sets _ended, so pollers get -1 from getDeployStatus and 100 from
                // getDeployStatusPercentage.
                s_log.warning("Deploy failed. Exception in pre/post TaskHandler.", e);
                _task._setException();
                _task.postTaskHandling(true);
            }
        }

        /*return true when the handler did not end with status 1.*/
        private boolean _runHandler(TaskHandler handler) {

            if (s_log.isLoggable(Level.INFO)) {
                s_log.info("From _runHandler.............", new Object[0]);
            }
            // failed is declared outside the try so the finally block can hand it to doPostTask on
            // every exit path.
            boolean failed = false;
            try {
                _currentHandler = handler;
                // doPreTask runs before doTask. If either throws, the catch sets the
                // unexpected-exception flag and status -1, and doPostTask still runs with failed
                // true.
                _currentHandler.doPreTask();

                // A null progress object counts as a failure; the finally block still calls
                // doPostTask, with failed set to true.
                final ProgressObject process = _currentHandler.doTask();
                if (process == null) {
                    s_log.warning("Progress object is null", new Object[0]);
                    failed = true;
                    _task._setDeployStatus(_currentHandler, -1, null);
                    return true;
                }

                // The listener can be called on a notification thread separate from this one; it
                // records each event on the current handler, and the polling loop below reads the
                // status it sets.
                process.addProgressListener(new ProgressListener() {
                    public void handleProgressEvent(ProgressEvent event) {
                        if (s_log.isLoggable(Level.INFO)) {
                            s_log.info("recevied event =" + event, new Object[0]);
                        }
                        if (event == null) {
                            s_log.warning("Received JSR88 notification: event : null", new Object[0]);
                            return;
                        }

                        try {
                            long timestamps = System.currentTimeMillis();
                            String targetID = null;
                            DeploymentStatus status = event.getDeploymentStatus();
                            if (status == null) {
                                s_log.warning("Received JSR88 notification: status...: null", new Object[0]);
                                return;
                            }
                            StateType state = status.getState();
                            String message = status.getMessage();
                            List<Throwable> rootException = null;

                            // Only WebLogic statuses expose root exceptions; null entries from
                            // their iterator are skipped, and rootException stays null when none
                            // are found.
                            if (status instanceof WebLogicDeploymentStatus) {
                                WebLogicDeploymentStatus stat = (WebLogicDeploymentStatus) status;
                                Iterator rootIterator = stat.getRootException();
                                if (rootIterator != null) {
                                    while (rootIterator.hasNext()) {
                                        Throwable t = (Throwable) rootIterator.next();
                                        if (t != null) {
                                            if (rootException == null) rootException = new ArrayList();
                                            rootException.add(t);
                                        }
                                    }
                                }
                            }

                            /* extract target ID, if any */
                            TargetModuleID mId = event.getTargetModuleID();
                            // targetID stays null when the event carries no module ID or its
                            // module ID has no target.
                            if (mId != null) {
                                Target t = mId.getTarget();
                                if (t != null) {
                                    targetID = t.getName();
                                }
                            }

                            if (s_log.isLoggable(Level.INFO)) {
                                s_log.info("Received JSR88 notification: status: " + status + "from target:" + targetID, new Object[0]);
                            }
                            /* log root exceptions, if any*/
                            if (rootException != null) {
                                for (int i = 0; i < rootException.size(); i++) {
                                    if (s_log.isLoggable(Level.INFO)) {
                                        s_log.info("Exception: ", new Object[]{rootException.get(i)});
                                    }
                                }

                                if (s_log.isFineEnabled()) s_log.fine("Message: " + message);
                            }
                            /* add message to current status*/
                            if (message != null) {
                                // A message containing :149034, in any letter case, is dropped
                                // unless the same event carries root exceptions.
                                if (!GeneralUtil.containsIgnoreCase(message, ":149034") || rootException != null) {
                                    _task._addDeployStatusMessage(_currentHandler, message, timestamps, targetID);
                                }
                            }

                            /* add exception to current status*/
                            if (rootException != null) {
                                for (int i = 0; i < rootException.size(); i++) {
                                    // Each root exception adds its own message entry, with the
                                    // same timestamp and target as the event message.
                                    _task._addDeployStatusMessage(_currentHandler, GeneralUtil.getNestedMessage(rootException.get(i)), timestamps, targetID);
                                }
                            }

                            /* calculate total percentage                             */
                            _task._setDeployStatusPercentage(_currentHandler, status, targetID);
                            /* check state, update the status*/
                            if (state == null) {
                                // The percentage from this event has already been recorded by the
                                // time a null state stops further handling.
                                s_log.warning("Received JSR88 notification: state: null", new Object[0]);
                                return;
                            } else {
                                // RUNNING and COMPLETED update only the event's target, while
                                // FAILED, RELEASED and any other state set -1 and 100 percent with
                                // a null target.
                                if (state.equals(StateType.RUNNING)) {
                                    if (s_log.isLoggable(Level.INFO)) {
                                        s_log.info("Running for target: " + targetID, new Object[0]);
                                        s_log.info("State Type is running, set status to: 0", new Object[0]);
                                    }
                                    _task._setDeployStatus(_currentHandler, 0, targetID);
                                } else if (state.equals(StateType.COMPLETED)) {
                                    if (s_log.isLoggable(Level.INFO)) {
                                        s_log.info("Done for target: " + targetID, new Object[0]);
                                        s_log.info("State Type is completed, set status to: 1", new Object[0]);
                                    }
                                    _task._setDeployStatus(_currentHandler, 1, targetID);
                                    _task._setDeployStatusPercentage(_currentHandler, 100, targetID);
                                } else if (state.equals(StateType.FAILED)) {
                                    if (s_log.isLoggable(Level.INFO)) {
                                        s_log.info("Failed for target: " + targetID, new Object[0]);
                                        s_log.info("State Type is failed, set status to: -1", new Object[0]);
                                    }
                                    _task._setDeployStatus(_currentHandler, -1, null);
                                    _task._setDeployStatusPercentage(_currentHandler, 100, null);
                                } else if (state.equals(StateType.RELEASED)) {
                                    if (s_log.isLoggable(Level.INFO)) {
                                        s_log.fine("Failed for target: " + targetID);
                                        s_log.info("State Type is released, set status to: -1", new Object[0]);
                                    }
                                    _task._setDeployStatus(_currentHandler, -1, null);
                                    _task._setDeployStatusPercentage(_currentHandler, 100, null);
                                } else {
                                    if (s_log.isLoggable(Level.INFO)) {
                                        s_log.fine("Failed for target: " + targetID);
                                        s_log.info("State Type is unknown, set status to: -1", new Object[0]);
                                    }
                                    _task._setDeployStatus(_currentHandler, -1, null);
                                    _task._setDeployStatusPercentage(_currentHandler, 100, null);
                                }
                            }
                        } catch (Throwable e) {
                            // A failure while handling one event marks the whole Task with an
                            // unexpected exception, so getDeployStatus reports -1 from then on. It
                            // also sets the current handler to -1, which ends the polling loop at
                            // its next check.
                            _task._setException();
                            String message = GeneralUtil.getNestedMessage(e);
                            String temp = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_EXCEPTION_TEMP");
                            // The localized template receives the nested exception message as its
                            // single argument.
                            String msg = MessageFormat.format(temp, new String[]{message});
                            _task._addDeployStatusMessage(_currentHandler, msg, System.currentTimeMillis(), null);
                            _task._setDeployStatus(_currentHandler, -1, null);
                            s_log.warning("Deploy failed. Unexpected exception occurred in event notification handling thread.", e);
                        }
                    }
                });

                // The timeout is measured from the moment the listener is registered, not from
                // when the task started.
                final long waitStart = System.currentTimeMillis();
                /* monitoring current status till task is done*/
                while (true) {
                    try {
                        if (s_log.isFinerEnabled()) s_log.finer("Sleeping for 500 ms, checking for current status.");
                        Thread currentThread = Thread.currentThread();
                        // Polls every 500 ms; an interrupted sleep is ignored, so an interrupt
                        // only shortens one wait.
                        currentThread.sleep(500);
                    } catch (Exception e) {
                        /*Ignore*/
                    }


                    // With DEPLOY_STATUS_TIME_OUT at 3,000,000 ms, a handler still at 0 after 50
                    // minutes is set to -1, which ends the loop as a failure.
                    if (System.currentTimeMillis() - waitStart > DEPLOY_STATUS_TIME_OUT
                            && _currentHandler.getDeployStatus() == 0) {
                        s_log.warning("Deploy status wait timed out.", new Object[0]);
                        _task._setDeployStatus(_currentHandler, -1, null);
                        break;
                    }

                    if (s_log.isFinerEnabled()) s_log.finer("checking ....");
                    int currentStatus = _currentHandler.getDeployStatus();
                    // Any non-zero status ends the wait, whether the listener set it or a step
                    // below did.
                    if (currentStatus != 0) {
                        if (s_log.isLoggable(Level.INFO)) {
                            s_log.info("deployer done. Thread exit. ", new Object[0]);
                        }
                        break;
                    } else {
                        /*check the aggregated state in the progress object to detect early termination.*/
                        DeploymentStatus status = process.getDeploymentStatus();
                        if (status != null) {
                            StateType state = status.getState();
                            String message = status.getMessage();
                            // A non-RUNNING aggregated state maps to 1 for COMPLETED and to -1 for
                            // every other state. The loop then fixes the percentage at 100 and
                            // records the aggregated message before leaving.
                            if (!state.equals(StateType.RUNNING)) {
                                if (s_log.isLoggable(Level.INFO)) {
                                    s_log.info("Aggregated state from progress object : " + state, new Object[0]);
                                }

                                if (state.equals(StateType.COMPLETED)) {
                                    _task._setDeployStatus(_currentHandler, 1, null);
                                } else if (state.equals(StateType.FAILED)) {
                                    _task._setDeployStatus(_currentHandler, -1, null);
                                } else if (state.equals(StateType.RELEASED)) {
                                    _task._setDeployStatus(_currentHandler, -1, null);
                                } else {
                                    _task._setDeployStatus(_currentHandler, -1, null);
                                }

                                // Re-reads the handler status after the set; only a non-zero value
                                // ends the loop here.
                                currentStatus = _currentHandler.getDeployStatus();
                                if (currentStatus != 0) {
                                    _task._setDeployStatusPercentage(_currentHandler, 100, null);
                                    if (message != null) {
                                        _task._addDeployStatusMessage(_currentHandler, message, System.currentTimeMillis(), null);
                                    }

                                    if (s_log.isLoggable(Level.INFO)) {
                                        s_log.info("deployer done after checking aggregated state from progress object. Thread exit. ", new Object[0]);
                                    }
                                    break;
                                }
                            }

                            /*a message containing :149140 marks the task as completed with pending activation.*/
                            if (message != null && message.indexOf(":149140") != -1) {
                                // Leaves the loop with status 1, so _runHandler reports success
                                // and the handlers after this one still run.
                                _task._setDeployStatus(_currentHandler, 1, null);
                                _task._setPendingActivation(true);
                                break;
                            }
                        }

                        if (s_log.isFinerEnabled()) s_log.finer("current status is in process, continue to wait: " + currentStatus);
                    }
                }

                // Only a final status of 1 counts as success; -1 or any other value stops the
                // remaining handlers in run.
                failed = _currentHandler.getDeployStatus() != 1;
            } catch (Throwable e) {
                // The finally block passes true to doPostTask, and the unexpected-exception flag
                // makes the whole Task report -1.
                failed = true;
                _task._setException();
                String message = GeneralUtil.getNestedMessage(e);
                String temp = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_EXCEPTION_TEMP");
                String msg = MessageFormat.format(temp, new String[]{message});
                _task._addDeployStatusMessage(_currentHandler, msg, System.currentTimeMillis(), null);
                _task._setDeployStatus(_currentHandler, -1, null);
                s_log.warning("Deploy failed. Unexpected exception occurred.", e);
            } finally {
                try {
                    // Runs on every path out of the try, including the early return; an exception
                    // here is logged and does not change the returned result.
                    _currentHandler.doPostTask(failed);
                } catch (Exception e) {
                    s_log.warning("Exception ocurres in post task.", e);
                }
            }

            if (s_log.isLoggable(Level.INFO)) {
                s_log.info("Return from deployer thread. Failed:" + failed, new Object[0]);
            }

            return failed;
        }


    }/*End of class DeployerThread*/


}
