/*
 * Represents one notify trigger identified by its numeric value, with MBean name "notify" + value
 * + "Trigger" (value 80 gives notify80Trigger). Equality and hash use only the value, and
 * compareTo puts larger values first. A sorted set of these therefore holds one entry per value in
 * descending order.
 */
package oracle.sysman.as.wlsc.model.env.cm;

import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

public class NotifyTrigger extends Trigger implements Comparable {

	public NotifyTrigger(Long value) {
		super("notify");
		this.value = value;
		triggerName = findMBeanName("notify");
	}

	private NotifyTrigger() {
		super("notify");
	}

	@Override
	protected String findMBeanName(String action) {

		return action + value + "Trigger";
	}

	@Override
	public int compareTo(Object o) {
		NotifyTrigger that = (NotifyTrigger) o;
		// Descending order: this value 10 against that value 20 gives 10, so the trigger with 10
		// sorts after the one with 20.
		return (int) (that.value - this.value);
	}

	@Override
	protected boolean isMatchFor(WLSMBeanWrapper triggerMBean) {
		String type = triggerMBean.getObjectName().getKeyProperty("Name");
		// strip the "Trigger" suffix from the MBean name
		type = type.substring(0, type.length() - 7);
		// Matches when the stripped MBean name equals "notify" plus this value.
		return (action + value).equals(type);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof NotifyTrigger))
			return false;
		if (o == this)
			return true;
		NotifyTrigger that = (NotifyTrigger) o;
		return this.value == null ? that.value == null : this.value.equals(that.value);
	}

	@Override
	public int hashCode() {
		return this.value.hashCode();
	}
}
