package oracle.sysman.db.dv.ui.pagemodel.rulesets;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.rulesets.RulesetListModel;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.ui.pagemodel.ComponentListBasePageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

/**
 *
 * PageModel class for the ruleset list page
 *
 */
public class RulesetListPageModel extends ComponentListBasePageModel
{
  // the variable represents key to get RulesetListModel from model in EM stack
  public static String RULESET_LIST_MODEL = "viewScope.db_dv_ruleset_list_model";
  private static final Log4jLogger s_log = Log4jLogger.getInstance(RulesetListPageModel.class);

  /*
   * @return RulesetListModel
   * 
   * -The method gets the RulesetListModel from model in EM stack
   */
  public RulesetListModel getModel()
  {
    // Returns null when no model is stored under RULESET_LIST_MODEL, and getRulesetList would then
    // fail.
    RulesetListModel rulesetListModel = (RulesetListModel) EMObjectUtil.getEMObject(RULESET_LIST_MODEL);
    return rulesetListModel;
  }

  /**
   * @return List<RulesetModel>
   * 
   * -The method retrives all rulesets from the RulesetListModel and 
   *   - if isShowDefaultRulesets is set to false then it filters the ruleset list to display only non default rulesets
   */
  public List<RulesetModel> getRulesetList()
  {
    RulesetListModel rulesetListModel = this.getModel();
    // The list is copied so that filtering below never changes the list held by RulesetListModel.
    List<RulesetModel> rulesetList = new ArrayList<>(rulesetListModel.getRulesetList());

    if (!isShowDefaultRulesets())
    {
      // The raw casts let the ruleset list pass through the base class filter, which works on
      // untyped component lists.
      rulesetList = (List<RulesetModel>) filterDefaultComponents((List) rulesetList);
    }
    return rulesetList;
  }

  /**
   * Showing default rulesets is stored in the shared base class flag, so both accessors read and
   * write the same state.
   */
  public void setShowDefaultRulesets(boolean showDefaultRulesets)
  {
    setShowDefaultComponents(showDefaultRulesets);
  }

  public boolean isShowDefaultRulesets()
  {
    return isShowDefaultComponents();
  }

}
