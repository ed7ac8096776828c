package oracle.sysman.core.common.events.rulefwk.ruleengine;

/** Names that the rule engine and the rule sets it runs share. */
public final class RuleEngineConstants
{
  private RuleEngineConstants()
  {
  }

  /**
   * The rule sets that a rule session holds, by the name the session knows each by: the rule sets
   * of events, incidents and problems, the system's own (private) and the users' (business), and
   * the selection of the objects that a rule applies to.
   */
  public enum RL_RULESET
  {
    PRIVATE_EVENT_RULESET("PrivateEventRules"),
    BUSINESS_EVENT_RULESET("BusinessEventRules"),
    PRIVATE_INCIDENT_RULESET("PrivateIncidentRules"),
    BUSINESS_INCIDENT_RULESET("BusinessIncidentRules"),
    PRIVATE_PROBLEM_RULESET("PrivateProblemRules"),
    BUSINESS_PROBLEM_RULESET("BusinessProblemRules"),
    SOURCE_SELECTION_RULESET("SourceSelectionRules");

    private final String m_internalValue;

    private RL_RULESET(String internalValue)
    {
      m_internalValue = internalValue;
    }

    public String getInternalValue()
    {
      return m_internalValue;
    }
  }
}
