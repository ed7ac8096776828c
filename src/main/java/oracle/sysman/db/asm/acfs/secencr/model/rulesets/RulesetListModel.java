/*
 * Model of the ruleset list screen. initializeData loads every ruleset of the file system, each
 * with its rules, through RulesetService, and the rulesets chosen on the screen are kept apart for
 * RulesetService.deleteRuleset to destroy.
 */
package oracle.sysman.db.asm.acfs.secencr.model.rulesets;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RulesetListModel extends SecEncrModel {

	private List<RulesetModel> m_rulesetList;
	private List<RulesetModel> m_deleteRulesetsList;

	public RulesetListModel() {
	}

	@Override
	public void initializeData() {
		// Runs before the query, which reads the mount point and volume device from m_commonData.
		super.initializeData();

		try {
			EMConnection conn = SecEncrService.getTargetConnection(getTargetName(), getTargetType());
			m_rulesetList = RulesetService.getAllRulesets(conn,m_commonData);
		} catch (SQLException ex) {
			// A query failure surfaces as an unchecked exception, because this override cannot
			// declare SQLException.
			throw new RuntimeException("Failed to load the rulesets", ex);
		}
	}

	public void setRulesetList(List<RulesetModel> rulesetList) {
		m_rulesetList=rulesetList;
	}

	public List<RulesetModel> getRulesetList() {
		return m_rulesetList;
	}

	public void setDeleteRulesetsList(List<RulesetModel> deleteRulesetsList) {
		m_deleteRulesetsList=deleteRulesetsList;
	}

	public List<RulesetModel> getDeleteRulesetsList() {
		return m_deleteRulesetsList;
	}
}
