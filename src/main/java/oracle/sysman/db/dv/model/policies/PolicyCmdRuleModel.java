package oracle.sysman.db.dv.model.policies;

/**
 * A command rule of a vault policy, or one that a policy can take: its id, command, rule set, object, whether it is enabled, its clause, parameter, event, component and action (12.2 and later) and its privilege scope.
 */
public class PolicyCmdRuleModel
{
  private long commandRuleId;
  private String command;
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

  public void setCommandRuleId(long commandRuleId)
  {
    this.commandRuleId = commandRuleId;
  }

  public long getCommandRuleId()
  {
    return commandRuleId;
  }

  public void setCommand(String command)
  {
    this.command = command;
  }

  public String getCommand()
  {
    return command;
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

  /** Whether it is enabled, disabled or simulated, as the pages show it. */
  public String getEnabledMeaning()
  {
    return PolicyModel.statusText(enabled);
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
}
