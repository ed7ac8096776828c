package oracle.sysman.core.common.events.rulefwk.ruleengine;

/**
 * The fact that the rule set of source selection matches to find the rules whose selection of
 * sources (targets, classes of events) an event, incident or problem falls into; it stands beside
 * the object's wrapper in the rule session.
 */
public class RuleSourceSelection
{
  private final Object m_wrapper;

  /** The selection for the wrapper of an event, incident or problem. */
  public RuleSourceSelection(Object wrapper)
  {
    m_wrapper = wrapper;
  }

  public String toString()
  {
    return "Source selection of " + m_wrapper;
  }
}
