/*
 * Backs the ruleset create and edit page. getModel reads the RulesetModel from the page-flow
 * scope. getAllAvailableRules fetches every rule once over that model's connection and caches the
 * list. The header text depends on whether the model is in create mode. The constructor and
 * initializeData both point availableRules at the cached list, so the two fields share one list
 * object until a setter replaces either one.
 */
package oracle.sysman.db.dv.ui.pagemodel.rulesets;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.dv.model.rules.RuleService;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RulesetPageModel
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(RulesetPageModel.class);

  public RulesetPageModel()
  {
    // Field initializers run before this body, so the null defaults declared below do not
    // overwrite the list set here.
    setAvailableRules(getAllAvailableRules());
  }

  private List<RuleModel> availableRules = null;
  private List<RuleModel> allAvailableRules = null;

  public void initializeData()
  {
    setAvailableRules(getAllAvailableRules());
  }

  public RulesetModel getModel()
  {
    RulesetModel rulesetModel = (RulesetModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_ruleset_model}",
                                                                          RulesetModel.class);
    s_log.debug("getting rulesetModel in RulesetViewBean - " + rulesetModel);
    // This line dereferences the model for logging, so the page flow must already hold a ruleset
    // model under this key.
    s_log.debug("connection is rulesetModel is - " + rulesetModel.getEMConnection(rulesetModel.getTargetName(),
                                                                                  rulesetModel.getTargetType()));
    return rulesetModel;
  }

  private String[] selectedRules = null;

  public List<RuleModel> getAllAvailableRules()
  {
    // The list is cached after the first successful fetch. A null cache, left by a failed fetch or
    // set by setAllAvailableRules(null), makes the next call query again.
    if (allAvailableRules != null)
    {
      return allAvailableRules;
    }
    try
    {
      RulesetModel rulesetModel = this.getModel();
      allAvailableRules = RuleService.getAllRules(rulesetModel.getEMConnection(rulesetModel.getTargetName(),
                                                                               rulesetModel.getTargetType()));

    }
    catch (Exception e)
    {
      // The error is only logged, so callers receive null and the constructor sets availableRules
      // to null.
      s_log.error("Failed to fetch the available rules for the ruleset page", e);
    }

    return allAvailableRules;
  }

  public void setAllAvailableRules(List<RuleModel> allAvailableRules)
  {
    this.allAvailableRules = allAvailableRules;
  }

  public boolean isCreating()
  {

    RulesetModel rulesetModel = this.getModel();
    return rulesetModel.isCreating();
  }

  public String getHeader()
  {

    String headerStrKey = null;
    String headerStr = null;
    s_log.debug("called getHeader....");
    Locale locale = NLSUtil.getClientLocale();

    String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";

    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

    // The key follows the model's own create flag, which is read on every call rather than stored
    // here.
    if (isCreating())
    {
      headerStrKey = "CREATE_RULESET_HEADER";

    }
    else
    {
      headerStrKey = "EDIT_RULESET_HEADER";
    }
    s_log.debug("the header returned is " + headerStr);

    // The bundle is looked up for the client locale on each call, so the header follows the
    // current request's locale.
    headerStr = resourceBundle.getString(headerStrKey);

    return headerStr;
  }

  public void setSelectedRules(String[] selectedRules)
  {

    this.selectedRules = selectedRules;
  }

  public String[] getSelectedRules()
  {
    return selectedRules;
  }

  public void setAvailableRules(List<RuleModel> availableRules)
  {
    this.availableRules = availableRules;
  }

  public List<RuleModel> getAvailableRules()
  {
    return availableRules;
  }
}
