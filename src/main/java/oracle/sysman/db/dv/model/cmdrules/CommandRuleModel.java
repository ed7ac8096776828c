package oracle.sysman.db.dv.model.cmdrules;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;

/**
 * A command rule of the database vault: the command (its name), the rule set that decides it, the
 * object it protects, its clause, parameter, event, component and action (12.2 and later), its
 * privilege scope, whether it is enabled, and the vault policy it belongs to. The pages of its
 * database target take their connection from it.
 */
public class CommandRuleModel extends DVBaseModel
{
  private long version;
  private String command;
  private long ruleSetId;
  private String ruleSetName;
  private String objectOwner;
  private String objectName;
  private String enabled;
  private String clause;
  private String clauseParam;
  private String eventName;
  private String componentName;
  private String actionName;
  private String privilegeScope;
  private String associatedPolicy;
  private long associatedPolicyId;
  private RulesetModel selectedRuleset;
  private List<RuleModel> associatedRules;

  public void setCommand(String command)
  {
    this.command = command;
  }

  public String getCommand()
  {
    return command;
  }

  public void setRuleSetId(long ruleSetId)
  {
    this.ruleSetId = ruleSetId;
  }

  public long getRuleSetId()
  {
    return ruleSetId;
  }

  public void setRuleSetName(String ruleSetName)
  {
    this.ruleSetName = ruleSetName;
  }

  public String getRuleSetName()
  {
    return ruleSetName;
  }

  public void setObjectOwner(String objectOwner)
  {
    this.objectOwner = objectOwner;
  }

  public String getObjectOwner()
  {
    return objectOwner;
  }

  public void setObjectName(String objectName)
  {
    this.objectName = objectName;
  }

  public String getObjectName()
  {
    return objectName;
  }

  public void setEnabled(String enabled)
  {
    this.enabled = enabled;
  }

  public String getEnabled()
  {
    return enabled;
  }

  public void setClause(String clause)
  {
    this.clause = clause;
  }

  public String getClause()
  {
    return clause;
  }

  public void setClauseParam(String clauseParam)
  {
    this.clauseParam = clauseParam;
  }

  public String getClauseParam()
  {
    return clauseParam;
  }

  public void setEventName(String eventName)
  {
    this.eventName = eventName;
  }

  public String getEventName()
  {
    return eventName;
  }

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  public String getComponentName()
  {
    return componentName;
  }

  public void setActionName(String actionName)
  {
    this.actionName = actionName;
  }

  public String getActionName()
  {
    return actionName;
  }

  public void setPrivilegeScope(String privilegeScope)
  {
    this.privilegeScope = privilegeScope;
  }

  public String getPrivilegeScope()
  {
    return privilegeScope;
  }

  public void setAssociatedPolicy(String associatedPolicy)
  {
    this.associatedPolicy = associatedPolicy;
  }

  public String getAssociatedPolicy()
  {
    return associatedPolicy;
  }

  public void setAssociatedPolicyId(long associatedPolicyId)
  {
    this.associatedPolicyId = associatedPolicyId;
  }

  public long getAssociatedPolicyId()
  {
    return associatedPolicyId;
  }

  /** A command rule is named by its command. */
  public String getName()
  {
    return command;
  }

  /** Deletes the command rule from the vault of the database target. */
  public void delete() throws SQLException
  {
    try
    {
      CommandRuleService.deleteCmdRule(getEMConnection(), this);
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new SQLException(e.getMessage(), e);
    }
  }

  public void setVersion(long version)
  {
    this.version = version;
  }

  public long getVersion()
  {
    return version;
  }

  /** The rule set chosen on the page, with its rules in associatedRules. */
  public void setSelectedRuleset(RulesetModel selectedRuleset)
  {
    this.selectedRuleset = selectedRuleset;
  }

  public void setAssociatedRules(List<RuleModel> associatedRules)
  {
    this.associatedRules = associatedRules;
  }

  public List<RuleModel> getAssociatedRules()
  {
    return associatedRules;
  }

  /** The id of the rule set chosen on the page, null while none is. */
  public Long getSelectedRulesetId()
  {
    return selectedRuleset == null ? null : selectedRuleset.getId();
  }

  /**
   * Creates the command rule in the vault, or updates it.
   */
  public void commit() throws SQLException
  {
    try
    {
      if (isCreating())
        CommandRuleService.createCmdRule(getEMConnection(), this);
      else
        CommandRuleService.editCmdRule(getEMConnection(), this);
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new SQLException(e.getMessage(), e);
    }
  }

  /**
   * The statement that commit runs, with the values in place, for the page to show.
   */
  public List<String> getSQLs()
  {
    List<String> sqls = new ArrayList<String>();
    sqls.add("BEGIN DVSYS.DBMS_MACADM." + (isCreating() ? "CREATE" : "UPDATE") + "_COMMAND_RULE(command => "
             + quote(command) + ", rule_set_name => " + quote(ruleSetName) + ", object_owner => "
             + quote(objectOwner) + ", object_name => " + quote(objectName) + ", enabled => " + quote(enabled)
             + "); END;\n");
    return sqls;
  }

  /** A SQL string literal of the value, its quotes doubled. */
  private static String quote(String value)
  {
    return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
  }
}
