package oracle.sysman.db.dv.model.rulesets;

import java.sql.CallableStatement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A rule set of the database vault: its settings (enabled, evaluation, audit, failure and handler
 * options), how many components use it, and the rules it holds. The rule that the page's rule
 * popup edits is the current rule, the one it started from the original rule. A rule set that is
 * being created (id -1) is created in the vault on commit with its rules; an existing one is
 * renamed (when its name changed from the original copy), updated, and its rules added and
 * removed to match the page's list.
 */
public class RulesetModel extends DVBaseModel
{
  private String description;
  private String enabled;
  private long evalOptions;
  private String evalOptionsMeaning;
  private long auditOptions;
  private long failOptions;
  private String failOptionsMeaning;
  private String failMessage;
  private String failCode;
  private Long handlerOptions;
  private String handler;
  private long version;
  private boolean staticRuleSet;
  private int noOfRulesetUsages;
  private String rulePopupHeader;
  private RuleModel currentRule;
  private RuleModel originalRule;
  private List<RuleModel> existingListOfRules;

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setEnabled(String enabled)
  {
    this.enabled = enabled;
  }

  public String getEnabled()
  {
    return enabled;
  }

  public void setEvalOptions(long evalOptions)
  {
    this.evalOptions = evalOptions;
  }

  public long getEvalOptions()
  {
    return evalOptions;
  }

  public void setEvalOptionsMeaning(String evalOptionsMeaning)
  {
    this.evalOptionsMeaning = evalOptionsMeaning;
  }

  public String getEvalOptionsMeaning()
  {
    return evalOptionsMeaning;
  }

  public void setAuditOptions(long auditOptions)
  {
    this.auditOptions = auditOptions;
  }

  public long getAuditOptions()
  {
    return auditOptions;
  }

  public void setFailOptions(long failOptions)
  {
    this.failOptions = failOptions;
  }

  public long getFailOptions()
  {
    return failOptions;
  }

  public void setFailOptionsMeaning(String failOptionsMeaning)
  {
    this.failOptionsMeaning = failOptionsMeaning;
  }

  public String getFailOptionsMeaning()
  {
    return failOptionsMeaning;
  }

  public void setFailMessage(String failMessage)
  {
    this.failMessage = failMessage;
  }

  public String getFailMessage()
  {
    return failMessage;
  }

  public void setFailCode(String failCode)
  {
    this.failCode = failCode;
  }

  public String getFailCode()
  {
    return failCode;
  }

  public void setHandlerOptions(Long handlerOptions)
  {
    this.handlerOptions = handlerOptions;
  }

  public Long getHandlerOptions()
  {
    return handlerOptions;
  }

  public void setHandler(String handler)
  {
    this.handler = handler;
  }

  public String getHandler()
  {
    return handler;
  }

  public void setVersion(long version)
  {
    this.version = version;
  }

  public long getVersion()
  {
    return version;
  }

  public void setStaticRuleSet(boolean staticRuleSet)
  {
    this.staticRuleSet = staticRuleSet;
  }

  public boolean isStaticRuleSet()
  {
    return staticRuleSet;
  }

  public void setNoOfRulesetUsages(int noOfRulesetUsages)
  {
    this.noOfRulesetUsages = noOfRulesetUsages;
  }

  public int getNoOfRulesetUsages()
  {
    return noOfRulesetUsages;
  }

  public void setRulePopupHeader(String rulePopupHeader)
  {
    this.rulePopupHeader = rulePopupHeader;
  }

  public String getRulePopupHeader()
  {
    return rulePopupHeader;
  }

  public void setCurrentRule(RuleModel currentRule)
  {
    this.currentRule = currentRule;
  }

  public RuleModel getCurrentRule()
  {
    return currentRule;
  }

  public void setOriginalRule(RuleModel originalRule)
  {
    this.originalRule = originalRule;
  }

  public RuleModel getOriginalRule()
  {
    return originalRule;
  }

  /**
   * The rules of the rule set, as the page edits them; those of the vault when the page has not
   * changed them.
   */
  public List<RuleModel> getExistingListOfRules()
  {
    if (existingListOfRules == null)
    {
      try
      {
        existingListOfRules = isCreating() || getId() == null
          ? new ArrayList<RuleModel>()
          : RulesetService.getRulesAssociatedWithRuleset(getEMConnection(), getId());
      }
      catch (Exception e)
      {
        throw new IllegalStateException("The rules of the rule set " + getName() + " can't be read", e);
      }
    }
    return existingListOfRules;
  }

  /**
   * Creates the rule set with its rules, or renames, updates it and brings its rules in line with
   * the page's list.
   */
  public void commit_changes() throws Exception
  {
    EMConnection conn = getEMConnection();
    if (isCreating())
    {
      RulesetService.createRuleset(conn, this);
      for (RuleModel rule : getExistingListOfRules())
      {
        call(conn, RulesetService.ADD_RULE_TO_RULESET_PROC, getName(), rule.getName());
      }
      return;
    }
    RulesetModel original = (RulesetModel)getOriginalObject();
    if (original != null && original.getName() != null && !original.getName().equals(getName()))
    {
      call(conn, RulesetService.RULESET_RENAME_PROC, original.getName(), getName());
    }
    update(conn);
    List<String> names = ruleNames(getExistingListOfRules());
    List<String> originalNames = original == null ? names : ruleNames(original.getExistingListOfRules());
    for (String ruleName : originalNames)
    {
      if (!names.contains(ruleName))
        RulesetService.deleteRuleFromRuleset(conn, getName(), ruleName);
    }
    for (String ruleName : names)
    {
      if (!originalNames.contains(ruleName))
        call(conn, RulesetService.ADD_RULE_TO_RULESET_PROC, getName(), ruleName);
    }
  }

  /** Updates the rule set's settings, in the same order as its creation binds them. */
  private void update(EMConnection conn) throws Exception
  {
    boolean is112 = conn.isVersionEqualOrHigher("11.2");
    CallableStatement callStmt = null;
    try
    {
      callStmt = conn.prepareCall(is112 ? RulesetService.RULESET_UPDATE_PROC_11g : RulesetService.RULESET_UPDATE_PROC);
      callStmt.setString(1, getName());
      callStmt.setString(2, description);
      callStmt.setString(3, enabled);
      callStmt.setLong(4, evalOptions);
      callStmt.setLong(5, auditOptions);
      callStmt.setLong(6, failOptions);
      callStmt.setString(7, failMessage);
      callStmt.setString(8, failCode);
      callStmt.setLong(9, handlerOptions);
      callStmt.setString(10, handler);
      if (is112)
      {
        callStmt.setBoolean(11, staticRuleSet);
      }
      callStmt.execute();
    }
    finally
    {
      JDBCUtil.close(callStmt);
    }
  }

  private static void call(EMConnection conn, String proc, String first, String second) throws Exception
  {
    CallableStatement callStmt = null;
    try
    {
      callStmt = conn.prepareCall(proc);
      callStmt.setString(1, first);
      callStmt.setString(2, second);
      callStmt.execute();
    }
    finally
    {
      JDBCUtil.close(callStmt);
    }
  }

  private static List<String> ruleNames(List<RuleModel> rules)
  {
    List<String> names = new ArrayList<String>();
    for (RuleModel rule : rules)
    {
      names.add(rule.getName());
    }
    return names;
  }
}
