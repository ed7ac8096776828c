package oracle.sysman.core.common.events.rulefwk.ruleengine;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.events.model.ProblemImpl;

/**
 * A problem as the rules see it, in the rule session: the rules that matched it, the duration
 * signals they asked for and the notifications they left to send.
 */
public class ProblemWrapper
{
  private final ProblemImpl m_problem;
  private final List<String> m_appliedRules = new ArrayList<String>();
  private final List<DurationMessage> m_durations = new ArrayList<DurationMessage>();
  private final List<String> m_notifications = new ArrayList<String>();

  public ProblemWrapper(ProblemImpl problem)
  {
    m_problem = problem;
  }

  public ProblemImpl getProblemObj() { return m_problem; }

  public List<String> getAppliedRuleList() { return m_appliedRules; }

  public List<DurationMessage> getDurationList() { return m_durations; }

  public List<String> getNotificationList() { return m_notifications; }

  public String toString()
  {
    return "ProblemWrapper[" + m_problem + ", rules " + m_appliedRules + "]";
  }
}
