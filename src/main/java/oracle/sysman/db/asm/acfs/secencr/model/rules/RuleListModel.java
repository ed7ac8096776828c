package oracle.sysman.db.asm.acfs.secencr.model.rules;

import java.util.List;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Corresponds to the Multi select Screens. Will contain both the Edit List and the Delete List. 
 */
public class RuleListModel extends SecEncrModel
{
	private List<RuleModel> m_ruleList;

	private List<RuleModel> m_deleteRulesList;

	/**
	 * Constructor
	 */
	public RuleListModel()
	{
		super();
	}

	/**
	 * Initialize the rules list
	 */
	public void initializeData()
	{
		super.initializeData();

		try
		{
			EMConnection conn = SecEncrService.getTargetConnection(getTargetName(), getTargetType());

			// Get the data for all the rules and put them in the model
			m_ruleList = RuleService.getAllRules(conn, m_commonData);
		}
		catch (Exception ex)
		{
			throw new RuntimeException("Failed to load the rules", ex);
		}
	}

	/**
	 * Set the list of rules
	 * @param ruleList list of rules
	 */
	public void setRuleList(List<RuleModel> ruleList)
	{
		m_ruleList = ruleList;
	}

	/**
	 * Get the list of rules
	 * @return list of rules
	 */
	public List<RuleModel> getRuleList()
	{
		return m_ruleList;
	}

	/**
	 * Set the list of rules to be deleted
	 * @param deleteRulesList list of rules to be deleted
	 */
	public void setDeleteRulesList(List<RuleModel> deleteRulesList)
	{
		m_deleteRulesList = deleteRulesList;
	}

	/**
	 * Get the list of rules to be deleted
	 * @return list of rules
	 */
	public List<RuleModel> getDeleteRulesList()
	{
		return m_deleteRulesList;
	}
}
