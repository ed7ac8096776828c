package oracle.sysman.db.dv.ui.pagemodel.rules;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.rules.RuleListModel;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.dv.ui.pagemodel.ComponentListBasePageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

/**
 * Page model for the rules list page; default rules can be hidden through the base class filter.
 */
public class RulesListPageModel extends ComponentListBasePageModel
{

  /**
   * EMObject key for RuleListModel
   */
  public static String RULES_LIST_MODEL = "viewScope.db_dv_rule_list_model";

  private final static Log4jLogger s_log = Log4jLogger.getInstance(RulesListPageModel.class);

  /**
   * Get RuleListModel
   * @return the instance of RuleListModel 
   */
  public RuleListModel getModel()
  {
    RuleListModel ruleListModel = (RuleListModel) EMObjectUtil.getEMObject(RULES_LIST_MODEL);
    return ruleListModel;
  }

  /**
   * Get Rule List
   * @return List of RuleModel
   */
  public List<RuleModel> getRuleList()
  {
    RuleListModel ruleListModel = getModel();
    // Copied before filtering so the model's own list is never altered; throws if no list model is
    // in view scope.
    List<RuleModel> ruleList = new ArrayList<RuleModel>(ruleListModel.getRuleList());
    if (!isShowDefaultRules())
      ruleList = (List<RuleModel>) filterDefaultComponents((List) ruleList);
    return ruleList;
  }

  /**
   * Set flag whether to show defaut rules or not
   * @param showDefaultRules
   */
  public void setShowDefaultRules(boolean showDefaultRules) 
  {
    setShowDefaultComponents(showDefaultRules);
  }

  /**
   * Determine is Default Rules used  
   */
  public boolean isShowDefaultRules() 
  {
    return isShowDefaultComponents();
  }

}
