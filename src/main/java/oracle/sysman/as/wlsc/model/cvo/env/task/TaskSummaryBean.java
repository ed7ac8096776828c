package oracle.sysman.as.wlsc.model.cvo.env.task;

import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Summary of one task as shown in the console. The task type is expected to be one of the
 * constants below, but setTaskType accepts any string without checking.
 */
public class TaskSummaryBean extends ConsoleValueObject {
	// supported task types
	public static final String DEFAULT_TASK = "Other";
	/**
	 * These values are plain display strings. Code that compares against them must match the exact
	 * text, including spaces and case.
	 */
	public static final String ACTIVATION_TASK = "Activation";
	public static final String SERVERLIFECYCLE_TASK = "Server Life Cycle";
	public static final String SERVICEMIGRATION_TASK = "Service Migration";
	public static final String DEPLOYMENT_TASK = "Deployment";

	private String description;
	/**
	 * The misspelled name carries through to the accessors, so the bean property is named
	 * applicationIdentifer. Renaming it changes the property name that readers of this bean see.
	 */
	private String applicationIdentifer;
	private String status;
	private String beginTime;
	private String endTime;
	private String exceptionMessage;
	private boolean running;

	// see above for supported types
	private String taskType;
	private String targetString;
	private String navigationOutCome;

	/**
	 * The list is held by reference. Changes the caller makes to it after setting show up here.
	 */
	private List<Map<String, String>> _targetList;

	public TaskSummaryBean() {
	}

	public String getNavigationOutCome() {
		return this.navigationOutCome;
	}

	public void setNavigationOutCome(String navigationOutCome) {
		this.navigationOutCome = navigationOutCome;
	}

	public List<Map<String, String>> getTargetList() {
		return _targetList;
	}

	public void setTargetList(List<Map<String, String>> targetList) {
		this._targetList = targetList;
	}

	/**
	 * @return the taskType
	 */
	public String getTaskType() {
		return this.taskType;
	}

	/**
	 * @param taskType
	 *            the taskType to set
	 */
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	/**
	 * @return the targetString
	 */
	public String getTargetString() {
		return this.targetString;
	}

	/**
	 * @param targetString
	 *            the targetString to set
	 */
	public void setTargetString(String targetString) {
		this.targetString = targetString;
	}

	/**
	 * @return the applicationIdentifer
	 */
	public String getApplicationIdentifer() {
		return this.applicationIdentifer;
	}

	/**
	 * @param applicationIdentifer
	 *            the applicationIdentifer to set
	 */
	public void setApplicationIdentifer(String applicationIdentifer) {
		this.applicationIdentifer = applicationIdentifer;
	}

	/**
	 * @return the beginTime
	 */
	public String getBeginTime() {
		return this.beginTime;
	}

	/**
	 * @param beginTime
	 *            the beginTime to set
	 */
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * @return the description
	 */
	@Override
	public String getDescription() {
		return this.description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return this.endTime;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the exceptionMessage
	 */
	public String getExceptionMessage() {
		return this.exceptionMessage;
	}

	/**
	 * @param exceptionMessage
	 *            the exceptionMessage to set
	 */
	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * @return the running
	 */
	public boolean isRunning() {
		return this.running;
	}

	/**
	 * @param running
	 *            the running to set
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return this.status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Prints only the fields from description through running. Task type, target string,
	 * navigation outcome and target list are left out.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Each field goes on its own line, indented two spaces under the parent's text.
		sb.append(super.toString() + "\n");
		sb.append("  description=" + this.description + "\n");
		sb.append("  applicationIdentifer=" + this.applicationIdentifer + "\n");
		sb.append("  status=" + this.status + "\n");
		sb.append("  beginTime=" + this.beginTime + "\n");
		sb.append("  endTime=" + this.endTime + "\n");
		sb.append("  exceptionMessage=" + this.exceptionMessage + "\n");
		sb.append("  running=" + this.running + "\n");
		return sb.toString();
	}
}
