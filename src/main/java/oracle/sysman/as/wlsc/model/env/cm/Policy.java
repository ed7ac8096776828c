package oracle.sysman.as.wlsc.model.env.cm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class Policy {

	private static final String RCM_BUNDLE = "oracle.sysman.as.wlsc.model.rsc.env.cm.ConsumptionManagerMsg";
	private static final Logger LOG = Logger.getLogger(Policy.class);

	private PolicyType m_policy;
	private Integer m_fairShare;

	/**
	 * Keyed by action name, plus one "notify<value>" entry per NotifyTrigger; edit relies on these
	 * keys to decide which trigger MBeans to destroy.
	 */
	private Map<String, Trigger> m_triggers = new HashMap<String, Trigger>();
	/**
	 * Sorted through NotifyTrigger.compareTo, so two notify triggers with the same value collapse
	 * into one entry.
	 */
	private SortedSet<Trigger> m_notifyTriggers = new TreeSet<Trigger>();

	private static final String TRIGGERS_ATTRIBUTE = "Triggers";

	public Policy() {
		// Default policy is CPU time.
		m_policy = PolicyType.CPU_TIME;

		// Initialize a trigger for every action.
		Iterator<String> allActions = ResConsumptionManagerModel.ALL_ACTIONS.iterator();
		for (int i = 0; i < ResConsumptionManagerModel.ALL_ACTIONS.size(); i++) {
			String triggerName = allActions.next();
			// The generic "notify" entry is a holder for a value being entered, not a real trigger
			// of its own.
			m_triggers.put(triggerName, new Trigger(triggerName));
		}
	}

	@Override
	public boolean equals(Object object) {
		// Compare to other policies based on whether they are set to the same
		// policy type.
		if (this == object) {
			return true;
		}
		if (!(object instanceof Policy)) {
			return false;
		}
		Policy other = (Policy) object;
		// Equality and hashCode depend only on the policy type, not on the triggers or fair share.
		if (m_policy == null ? other.m_policy != null : !m_policy.equals(other.m_policy)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Standard hashcode implementation.
		final int PRIME = 37;
		int result = 1;
		result = PRIME * result + (this.m_policy == null ? 0 : this.m_policy.hashCode());
		return result;
	}

	/**
	 * Creates an MBean for this policy with the given data
	 */
	public WLSMBeanWrapper create(WLSMBeanWrapper resourceManagerMBean) throws Exception {
		WLSMBeanWrapper policyMBean = resourceManagerMBean.invokeOperationMBean(m_policy.getConstructor(),
				createPolicyName(m_policy.getAttributeName()));
		for (Trigger trigger : m_triggers.values()) {
			trigger.create(policyMBean);
		}
		if (m_policy.getHasFairshare() && m_fairShare != null) {
			createFairShare(policyMBean);
		}
		return policyMBean;
	}

	/**
	 * Initializes the pieces of this policy based on the given MBean
	 */
	public boolean initialize(WLSMBeanWrapper resourceManagerMBean, PolicyType policyType) throws Exception {
		m_policy = policyType;
		WLSMBeanWrapper policyMBean = resourceManagerMBean.getAttributeMBean(m_policy.getAttributeName());
		if (policyMBean == null) {
			return false;
		}
		
		// get the triggers and initialize them from the policy MBean
		WLSMBeanWrapper[] triggerMBeans = policyMBean.getAttributeMBeanArray(TRIGGERS_ATTRIBUTE);
		for (WLSMBeanWrapper triggerMBean : triggerMBeans) {
			String triggerName = triggerMBean.getAttributeString("Action");
			// An Action not in ALL_ACTIONS gives a null trigger here and a NullPointerException on
			// initialize.
			Trigger trigger = m_triggers.get(triggerName);
			trigger.initialize(triggerMBean);

			if ("notify".equals(triggerName)) {
				// a notify trigger is kept as its own NotifyTrigger bean, so
				// the generic notify trigger only serves as a temporary holder.
				
				// create the new notify trigger
				NotifyTrigger notifyTrigger = new NotifyTrigger(trigger.getValue());
				m_notifyTriggers.add(notifyTrigger);
				m_triggers.put(getNotifyTriggerName(trigger.getValue()), notifyTrigger);
				
				// remove the temp notify trigger
				trigger.setValue(null);
			}
		}

		// handle the fairshare if applicable
		if (m_policy.getHasFairshare()) {
			WLSMBeanWrapper fairShareMBean = policyMBean.getAttributeMBean("FairShareConstraint");
			if (fairShareMBean != null) {
				m_fairShare = fairShareMBean.getAttributeInt("Value");
			}
		}
		return true;
	}

	public void setPolicyType(String policyItem) {
		m_policy = PolicyType.valueOf(policyItem);
	}

	public String getPolicyType() {
		return m_policy.getValueName();
	}

	public boolean getHasFairshare() {
		return m_policy.getHasFairshare();
	}

	public boolean getHasFail() {
		return m_policy.getHasFail();
	}

	public String getPolicyName() {
		return m_policy.getName();
	}

	public void setFairShare(Integer fairShare) {
		m_fairShare = fairShare;
	}

	public Integer getFairShare() {
		return m_fairShare;
	}

	private static String createPolicyName(String policyName) {
		return policyName + "Policy";
	}

	public Map<String, Trigger> getTriggers() {
		return m_triggers;
	}

	/**
	 * Removes a notification trigger from the list of outstanding notification triggers
	 */
	public void deleteNotifyTrigger(Long notifyValue) {
		if (notifyValue == null) {
			return;
		}

		// the trigger map maps trigger names to the trigger beans, including
		// the notification triggers
		String name = getNotifyTriggerName(notifyValue);
		Trigger t = m_triggers.remove(name);
		if (t == null) {
			LOG.fine("attempted a delete with a value that didn't exist already: " + notifyValue);
			return;
		}

		// the sorted set compares notify triggers by value, so a new notify
		// trigger with the same value is used to remove the existing one
		NotifyTrigger nt = new NotifyTrigger(notifyValue);
		nt.setValue(notifyValue);

		m_notifyTriggers.remove(nt);
	}

	/**
	 * Adds a notification trigger to our outstanding trigger set. The new
	 * notification trigger will be the one which has a value currently set on
	 * the 'notify' MBean field on the Trigger bean (hence the lack of input
	 * values on this method)
	 */
	public void addNotifyTrigger() {

		// get the trigger for which a notification trigger will be created
		// based on the current value
		Trigger newNotifyTrigger = m_triggers.get("notify");
		Long value = newNotifyTrigger.getValue();

		// no value => no notify trigger
		if (value == null) {
			return;
		}

		// create the new bean
		String name = getNotifyTriggerName(value);
		Trigger notifyTrigger = new NotifyTrigger(value);
		// The value is set through the constructor and again here, keeping getValue consistent
		// with the name.
		notifyTrigger.setValue(value);

		// place it into the trigger map/set
		m_triggers.put(name, notifyTrigger);
		m_notifyTriggers.add(notifyTrigger);

		// now clear out the temp trigger
		newNotifyTrigger.setValue(null);
	}

	private String getNotifyTriggerName(Long newNotifyValue) {
		return "notify" + newNotifyValue;
	}

	public List<Trigger> getNotifyTriggers() {
		return new ArrayList<Trigger>(m_notifyTriggers);
	}

	public String getLimitPlaceholderID() {
		return m_policy.getLimitPlaceholderID();
	}

	public int getFairShareRangeEnd() {
		return m_policy.getFairShareRangeEnd();
	}

	public int getFairShareRangeStart() {
		return m_policy.getFairShareRangeStart();
	}

	public void edit(WLSMBeanWrapper resourceManagerMBean) throws Exception {
		WLSMBeanWrapper policyMBean = resourceManagerMBean.getAttributeMBean(m_policy.getAttributeName());
		if (policyMBean == null) {
			create(resourceManagerMBean);
			return;
		}
		
		WLSMBeanWrapper[] triggerMBeans = policyMBean.getAttributeMBeanArray(TRIGGERS_ATTRIBUTE);
		// Triggers are matched to existing MBeans by name; unmatched triggers are created only
		// when they carry a valid value.
		for (Trigger trigger : m_triggers.values()) {
			WLSMBeanWrapper matchingTriggerMBean = null;
			for (WLSMBeanWrapper triggerMBean : triggerMBeans) {
				if (trigger.isMatchFor(triggerMBean)) {
					matchingTriggerMBean = triggerMBean;
					break;
				}
			}
			if (matchingTriggerMBean == null) {
				if (trigger.hasValidValue()) {
					matchingTriggerMBean = trigger.create(policyMBean);
				}
			}
			else {
				trigger.edit(policyMBean, matchingTriggerMBean);
			}
		}
		
		// destroy trigger MBeans that no longer have a trigger bean
		for (WLSMBeanWrapper triggerMBean : triggerMBeans) {
			String name = triggerMBean.getObjectName().getKeyProperty("Name");
			name = name.substring(0, name.length() - 7);
			Trigger deleteableNotify = m_triggers.get(name);
			if (deleteableNotify == null) {
				policyMBean.invokeOperation("destroyTrigger", triggerMBean.getObjectName());
			}
		}
		
		if (getHasFairshare()) {
			WLSMBeanWrapper fairShareMBean = policyMBean.getAttributeMBean("FairShareConstraint");
			if (fairShareMBean == null) {
				// A new constraint is only created for a value above the range start; an existing
				// one is always updated, even to null.
				if (m_fairShare != null && m_fairShare > getFairShareRangeStart()) {
					fairShareMBean = createFairShare(policyMBean);
				}
			}
			else {
				fairShareMBean.setAttribute("Value", m_fairShare);
			}
		}
	}

	/**
	 * Adds the value currently held by the generic 'notify' trigger as a new
	 * notify trigger, unless a notify trigger with the same value already
	 * exists. This keeps duplicate entries out of the notify data set.
	 */
	void addUncommittedNotify() {

		// get the trigger for which a notification trigger will be created
		// based on the current value
		Trigger newNotifyTrigger = m_triggers.get("notify");

		// no value => no notify trigger
		if (!newNotifyTrigger.hasValidValue()) {
			return;
		}

		// check the set of existing real notify triggers to see if the value
		// matches the new value
		for (Trigger existingNotifyTrigger : m_notifyTriggers) {
			// Each notify trigger in the set has a value, since both add paths skip null values.
			if (existingNotifyTrigger.getValue().equals(newNotifyTrigger.getValue())) {
				// already exists
				return;
			}
		}

		addNotifyTrigger();
	}

	private WLSMBeanWrapper createFairShare(WLSMBeanWrapper policyMBean) throws MBeanException,
			ReflectionException, AttributeNotFoundException, InstanceNotFoundException, IOException {
		String fairShareName = m_policy.getAttributeName() + "FairShare";
		WLSMBeanWrapper fairShareMBean = policyMBean.invokeOperationMBean("createFairShareConstraint", fairShareName,
				m_fairShare);
		return fairShareMBean;
	}

	public String getNotifyTriggersString() {
		List<String> notifyValues = new ArrayList<String>();
		for (Trigger t : m_notifyTriggers) {
			notifyValues.add(t.getValue().toString());
		}
		return notifyTriggersToString(notifyValues);
	}

	public static String notifyTriggersToString(List<String> notifyValues) {
		// Every value, including the last, is followed by the separator, so values 50 and 80 give
		// "50" + sep + "80" + sep, and an empty list gives "".
		String sep = MessageUtils.getLocalizedMessage(RCM_BUNDLE, "STRING_SEP");
		String str = "";

		for (String s : notifyValues) {
			str = str + s + sep;
		}

		return str;
	}

}
