package oracle.sysman.as.wlsc.model.env.cm;

import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

public class Trigger {
	protected String triggerName;
	protected String action;
	protected Long value;
	
	Trigger (String action) {
		this.action = action;
		this.triggerName = findMBeanName(action);
	}
	
	protected String findMBeanName (String action) {
		// MBean names follow the form action + "Trigger", e.g. "slowTrigger"; isMatchFor depends
		// on this suffix.
		return action + "Trigger";
	}
	
	/**
	 * Creates the trigger mbean on the given policy mbean if a positive value is set.
	 * @param policyMBean The policy mbean to create the trigger against.
	 * @return the created trigger mbean, or null if no value is set
	 * @throws Exception
	 */
	WLSMBeanWrapper create (WLSMBeanWrapper policyMBean) throws Exception {
		WLSMBeanWrapper trigger = null;
		// Only values accepted by hasValidValue (above zero) create a trigger, matching edit.
		if (this.hasValidValue ()) {
			trigger = policyMBean.invokeOperationMBean ("createTrigger", this.triggerName, this.value, this.action);
		}
		
		return trigger;
	}
	
	public void setValue (Long value) {
		this.value = value;
	}
	
	public Long getValue() {
		return this.value;
	}

	void initialize (WLSMBeanWrapper triggerMBean) throws Exception {
		this.value = triggerMBean.getAttributeLong ("Value");
	}
	
	protected boolean isMatchFor (WLSMBeanWrapper triggerMBean) {
		String type = triggerMBean.getObjectName().getKeyProperty("Name");
		// assumes mbean names are "*action*Trigger"
		type = type.substring (0, type.length() - "Trigger".length());
		return this.action.equals (type);
	}
	
	void edit (WLSMBeanWrapper policyMBean, WLSMBeanWrapper triggerMBean) throws Exception {
		// A null or non-positive value removes the trigger MBean rather than setting it.
		if (this.hasValidValue ()) {
			triggerMBean.setAttribute ("Value", this.value);
		} else {
			this.destroy (policyMBean, triggerMBean);
		}
	}
	
	private void destroy (WLSMBeanWrapper policyMBean, WLSMBeanWrapper triggerMBean) throws Exception {
		policyMBean.invokeOperation ("destroyTrigger", triggerMBean.getObjectName());
	}
	
	boolean hasValidValue () {
		return this.value != null && this.value > 0;
	}
	
	String getAction () {
		return this.action;
	}
}
