package oracle.sysman.db.asm.acfs.secencr.model.rules;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Corresponds to a single Sec Rule. It has an aggregate instance of SecEncrCommonData so that the Rule can access
 * information from that object easily.
 */
public class RuleModel extends SecEncrModel implements Cloneable
{
	private String m_ruleType;

	private String m_ruleValue1;

	private String m_ruleValue2;

	private String m_ruleOption = "ALLOW";

	/**
	 * Constructor
	 */
	public RuleModel()
	{
		super();
	}

	/**
	 * Initialize the details of a single rule
	 */
	public void initializeData()
	{
		super.initializeData();
		if (this.getComponentName() != null && !this.getComponentName().equals(""))
		{
			EMConnection conn = SecEncrService.getTargetConnection(getTargetName(), getTargetType());
			RuleModel lRetrievedRule = RuleService.getRule(conn, this.getComponentName(), m_commonData);
			this.setRuleType(lRetrievedRule.getRuleType());
			this.setRuleValue1(lRetrievedRule.getRuleValue1());
			this.setRuleValue2(lRetrievedRule.getRuleValue2());
			this.setRuleOption(lRetrievedRule.getRuleOption());
		}
	}

	/**
	 * To string method
	 */
	public String toString()
	{
		return this.getComponentName();
	}

	/**
	 * Gets the rule type
	 * @return = rule type
	 */
	public String getRuleType()
	{
		return m_ruleType;
	}

	/**
	 * Set the rule type
	 * @param ruleType = rule type
	 */
	public void setRuleType(String ruleType)
	{
		m_ruleType = ruleType;
	}

	/**
	 * Gets the rule value
	 * @return = rule value
	 */
	public String getRuleValue1()
	{
		return m_ruleValue1;
	}

	/**
	 * Set the rule value
	 * @param ruleValue = rule value
	 */
	public void setRuleValue1(String ruleValue)
	{
		m_ruleValue1 = ruleValue;
	}

	/**
	 * Gets the 2nd rule value
	 * @return = 2nd rule value
	 */
	public String getRuleValue2()
	{
		return m_ruleValue2;
	}

	/**
	 * Set the 2nd rule value
	 * @param ruleValue = 2nd rule value
	 */
	public void setRuleValue2(String ruleValue)
	{
		m_ruleValue2 = ruleValue;
	}

	/**
	 * Gets the rule option
	 * @return = rule option
	 */
	public String getRuleOption()
	{
		return m_ruleOption;
	}

	/**
	 * Set the rule option
	 * @param ruleOption = rule option
	 */
	public void setRuleOption(String ruleOption)
	{
		m_ruleOption = ruleOption;
	}

	/**
	 * Equals operator.
	 *
	 * @param object to be compared.
	 * @return true if the object is a RuleModel instance and is a duplicate.
	 */
	public boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		if (object == null || !(object instanceof RuleModel))
		{
			return false;
		}

		final RuleModel rmObj = (RuleModel) object;

		return (this.getMountPoint() != null && rmObj.getMountPoint() != null
				&& this.getMountPoint().equals(rmObj.getMountPoint())
				&& this.getVolumeDevice() != null && rmObj.getVolumeDevice() != null
				&& this.getVolumeDevice().equals(rmObj.getVolumeDevice()) && this
				.getComponentName() != null
				&& rmObj.getComponentName() != null && this.getComponentName().equals(
				rmObj.getComponentName()));
	}
}
