/*
 * Cancels running WebLogic tasks chosen as console rows and reports which tasks were skipped or
 * failed. cancelTasks resolves each row to its TaskRuntimeMBean and fills a two-slot array: slot 0
 * holds the beans to cancel, slot 1 holds localized messages for excluded rows. doTask calls it,
 * cancels each bean in slot 0, adds any failure messages to slot 1, and returns the same array.
 * listAsArray then turns that array into display strings.
 */
package oracle.sysman.as.wlsc.model.env.utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.TaskRuntimeMBean;

public class AsynchronousTasksTaskHandler {
	private static final Logger s_log = Logger.getLogger(
		AsynchronousTasksTaskHandler.class, AsynchronousTasksTaskHandler.class.getName());

	public enum ControlCommands { cancel };

	@SuppressWarnings("unchecked")
	public List[] doTask(List<ConsoleValueObject> rows, ControlCommands methodName, WLSModelContext ctx) throws Exception {

		String operation = null;
		List[] l = null;
		// cancel is the enum's only constant, and this branch is what fills l before it is read
		// below.
		if (methodName.equals(ControlCommands.cancel)) {
			operation = ControlCommands.cancel.toString();
			l = cancelTasks(rows, ctx, operation);
		}

		TaskRuntimeMBean[] taskRuntimeMBeans = ((List<TaskRuntimeMBean>)l[0]).toArray(new TaskRuntimeMBean[0]);
		if ((taskRuntimeMBeans != null) && (taskRuntimeMBeans.length > 0)) {
			// Each cancel is tried on its own. If one task throws, a localized message with the
			// exception text is added to l[1] and the error is logged, then the loop moves on, so
			// one failure does not stop later cancels.
			for (int i=0; i < taskRuntimeMBeans.length; i++) {
				try {
					TaskRuntimeMBean taskRuntimeMBean = taskRuntimeMBeans[i];
					taskRuntimeMBean.cancel();
				} catch (Exception e) {
					List<String> excludedHandles = (ArrayList<String>)l[1];
					excludedHandles.add(MessageFormat.format(
						MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg", "tasks.exceptionmessage.label"), e.getMessage()));
					if (s_log.isLoggable(Level.SEVERE)) {
						s_log.severe(e.getMessage(), e);
					}
				}
			}
		}
		return l;
	}

	/**
	 * Sorts the given tasks into those that are running and can be canceled
	 * and messages for the tasks that are excluded from canceling.
	 * @param rows
	 * @param ctx
	 * @param methodName
	 */
	@SuppressWarnings("unchecked")
	public List[] cancelTasks(List<ConsoleValueObject> rows, WLSModelContext ctx, String methodName) {

		List<TaskRuntimeMBean> includedHandles = new ArrayList<TaskRuntimeMBean>();
		List<String> excludedHandles = new ArrayList<String>();
		// Slot 0 gets the cancellable TaskRuntimeMBean list and slot 1 the exclusion messages;
		// callers read them by this index order.
		List[] ret = new List[2];

		try {
			for (ConsoleValueObject row : rows) {
				TaskSummaryBean taskSummaryBean = (TaskSummaryBean)row;
				String objectType = row.getHandle().getObjectType();
				String taskName = taskSummaryBean.getName();
				//ActivationTaskMBean instances are not cancellable using TaskRuntimeMBean interface
				if (objectType.equals("weblogic.management.mbeanservers.edit.ActivationTaskMBean")) {
					excludedHandles.add(MessageFormat.format(MessageUtils.getLocalizedMessage(
						"oracle.sysman.as.wlsc.model.rsc.core", "core.tasks.canceltasks.excludedtype"), taskName));
					continue;
				}

				TaskRuntimeMBean taskRuntimeMBean = null;
				try {
					// A failed lookup is swallowed and leaves null, so the row is skipped below
					// instead of ending the loop.
					taskRuntimeMBean = (TaskRuntimeMBean)MBeanUtils.getRuntimeMBean(ctx, (JMXHandle)row.getHandle());
				} catch (Exception e) {
				}
				if (taskRuntimeMBean == null) {
					//the task may have expired since it was rendered; skip it silently
					continue;
				}
				//if not running, exclude from processing
				if (!taskRuntimeMBean.isRunning()) {
					excludedHandles.add(MessageFormat.format(MessageUtils.getLocalizedMessage(
						"oracle.sysman.as.wlsc.model.rsc.core", "core.tasks.canceltasks.excludedfinished"), taskName));
					continue;
				}
				includedHandles.add(taskRuntimeMBean);
			}
		} catch (Exception e) {
			excludedHandles.add(MessageFormat.format(
					MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg", "tasks.exceptionmessage.label"), e.getMessage()));
			if (s_log.isLoggable(Level.SEVERE)) {
				s_log.severe(e.getMessage(), e);
			}
		}
		ret[0] = includedHandles; ret[1] = excludedHandles;
		return ret;
	}


	/**
	 * Turns the pair from cancelTasks or doTask into two strings. Slot 0 joins the included task
	 * names with ", ", and slot 1 puts an <LI> tag before each excluded message, so messages x and
	 * y give "<LI>x<LI>y". Empty lists give empty strings.
	 */
	public String[] listAsArray(List[] l) {

		String[] ret = new String[2];
		List<TaskRuntimeMBean> included = (List<TaskRuntimeMBean>)l[0];
		List<String> excluded = (List<String>)l[1];
		StringBuffer buffI = new StringBuffer("");
		StringBuffer buffE = new StringBuffer("");
		for (int i=0; i < included.size(); i++) {
			TaskRuntimeMBean s = included.get(i);
			buffI.append(s.getName()).append(", ");
		}

		for (int i=0; i < excluded.size(); i++) {
			String s = excluded.get(i);
			buffE.append("<LI>").append(s);
		}

		// The whole trailing ", " is deleted: "a, b, " becomes "a, b".
		if (buffI.length() >= 2) {
			//drop the trailing separator comma
			buffI.delete(buffI.length() - 2, buffI.length());
		}
		ret[0] = buffI.toString();
		ret[1] = buffE.toString();

		return ret;
	}

}
