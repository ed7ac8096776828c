/*
 * Builds a task's status text from its Status attribute plus a duration suffix. getTaskDuration
 * returns an empty string, so the result equals the Status attribute.
 */
package oracle.sysman.as.wlsc.model.utils;

import oracle.sysman.emSDK.util.logging.Logger;

public class JMXTaskActionUtils {

	private static final Logger s_log = 
		Logger.getLogger(JMXTaskActionUtils.class,
				 JMXTaskActionUtils.class.getName());

	public static String getTaskStatus(WLSMBeanWrapper task)
		throws Exception
	{
		return task.getAttributeString("Status") + getTaskDuration(task);
	}

	public static String getTaskDuration(WLSMBeanWrapper task)
		throws Exception
	{
		return "";
	}
}
