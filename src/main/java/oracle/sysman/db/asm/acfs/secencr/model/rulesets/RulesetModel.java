/*
 * Holds one ruleset's state: its rule list, its evaluation option, lists of rules to add and
 * remove, a flag for an edited option, and a rule model for a new entry. initializeData reads the
 * stored rules and option over a target connection when a component name is valid. It then passes
 * the target name, target type and common data on to the new-rule model. So it reads the target
 * and component values already set, and those must be in place before it runs.
 */
package oracle.sysman.db.asm.acfs.secencr.model.rulesets;

import java.util.List;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleModel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RulesetModel extends SecEncrModel{
	private List<RuleModel> m_rules;
	private String m_evalOption;
	private List<RuleModel> m_addedRules;
	private List<RuleModel> m_removedRules;
	private boolean m_optionEdited;
	private RuleModel m_newRule;

	public RulesetModel() {
		// Starts as ALL_TRUE, so a ruleset that is never loaded, or whose lookup returns null,
		// still has an option.
		m_evalOption="ALL_TRUE";
		m_newRule=new RuleModel();
	}

	@Override
	public void initializeData() {
		super.initializeData();
		if (SecEncrUtil.isValidString(getComponentName())) {
			EMConnection conn = SecEncrService.getTargetConnection(getTargetName(), getTargetType());
			RulesetModel lRetrievedRuleset=RulesetService.getRuleset(conn, getComponentName(),m_commonData);
			// the ruleset may no longer exist or the query may have failed
			if (lRetrievedRuleset != null) {
				setRules(lRetrievedRuleset.getRules());
				setEvalOption(lRetrievedRuleset.getEvalOption());
			}
		}

		// m_newRule starts non-null, but setNewRule can replace it with null.
		if (m_newRule != null) {
			m_newRule.setTargetName(getTargetName());
			m_newRule.setTargetType(getTargetType());
			m_newRule.setCommonData(m_commonData);
		}
	}
	
	public List<RuleModel> getRules() {
		return m_rules;
	}

	public void setRules(List<RuleModel> rules) {
		m_rules=rules;
	}

	public String getEvalOption() {
		return m_evalOption;
	}

	public void setEvalOption(String evalOption) {
		m_evalOption=evalOption;
	}

	public void setAddedRules(List<RuleModel> addedRules) {
		m_addedRules=addedRules;
	}

	public List<RuleModel> getAddedRules() {
		return m_addedRules;
	}

	public void setRemovedRules(List<RuleModel> removedRules) {
		m_removedRules=removedRules;
	}

	public List<RuleModel> getRemovedRules() {
		return m_removedRules;
	}

	public void setOptionEdited(boolean optionEdited) {
		m_optionEdited=optionEdited;
	}

	public boolean isOptionEdited() {
		return m_optionEdited;
	}

	public String getRulesString() {
		String rulesString=null;
		// Gives null, not a joined string, when isValidList rejects the list, so callers must
		// handle null.
		if (SecEncrUtil.isValidList(m_rules)) {
			rulesString=SecEncrUtil.listToString(m_rules,",");
		}
		return rulesString;
	}
	
	public void setNewRule(RuleModel newRule) {
		m_newRule=newRule;
	}

	public RuleModel getNewRule() {
		return m_newRule;
	}
}
