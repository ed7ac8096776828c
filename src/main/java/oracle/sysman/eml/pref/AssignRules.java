package oracle.sysman.eml.pref;

/**
 * The page that assigns notification rules to an administrator: the user administration pages
 * hand it the administrator's name (under NotifRuleConstants.ADMIN_ASSIGN_RULES_TO_USER) in the
 * session cache of this name.
 */
public final class AssignRules
{
  public static final String ADMIN_ASSIGN_RULES_CACHE_NAME = "adminAssignRulesCache";

  private AssignRules()
  {
  }
}
