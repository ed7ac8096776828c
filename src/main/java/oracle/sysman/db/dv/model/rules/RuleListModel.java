/*
 * Backs a list of rules: initializeData runs the base setup, then loads every rule through
 * RuleService on the EM connection. Selected rules and referring rulesets with their count are
 * plain state that callers set and read.
 */
package oracle.sysman.db.dv.model.rules;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class RuleListModel extends DVListBaseModel{

   private List<RuleModel> ruleList;
   
   private List<RuleModel> selectedRuleList = new ArrayList<RuleModel>();
   
   private List<RulesetModel> rulesetsReferred = null;
   /**
    * Kept apart from rulesetsReferred; nothing here keeps it in step with that list's size.
    */
   private int noOfRulesetsReferred = 0;
   
   private static final Log4jLogger s_log = Log4jLogger.getInstance(RuleListModel.class);
  
	@Override
	public void initializeData(){
		super.initializeData();
		try{
			ruleList = RuleService.getAllRules(getEMConnection());
		}catch(Exception e){
			// The exception is only logged, so ruleList keeps its earlier value, which is null on
			// a first load.
			s_log.error("Exception in initializeData" + e);
		}
	}
   
	public void setRuleList(List<RuleModel> ruleList) {
		this.ruleList = ruleList;
	}
	
	public List<RuleModel> getRuleList() {
		return ruleList;
	}
	
	public void setSelectedRuleList(List<RuleModel> selectedRuleList) {
		this.selectedRuleList = selectedRuleList;
	}
	
	public List<RuleModel> getSelectedRuleList() {
		return selectedRuleList;
	}

	public void setRulesetsReferred(List<RulesetModel> rulesetsReferred) {
		this.rulesetsReferred = rulesetsReferred;
	}

	public List<RulesetModel> getRulesetsReferred() {
		return rulesetsReferred;
	}
	
	public void setNoOfRulesetsReferred(int noOfRulesetsReferred) {
		this.noOfRulesetsReferred = noOfRulesetsReferred;
	}

	public int getNoOfRulesetsReferred() {
		return noOfRulesetsReferred;
	}
	
	public boolean hasDVSecAnalyst(){
		// Uses the connection for the current target name and type, unlike the no-argument
		// connection used in initializeData.
		return RuleService.hasDVSecAnalyst(getEMConnection(getTargetName(), getTargetType()));
	}
}
