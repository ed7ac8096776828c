package oracle.sysman.core.common.events.rulefwk.store;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.events.rulefwk.ruleengine.RuleSimulationResults;

/**
 * A simulation of the incident rules on test events, whose outcome changes nothing in the
 * repository: whether it enforces the compression policies, with the draft policies among them,
 * and the batch of its analysis; the test event it runs on, the result it is kept under, and what
 * the rules would have done.
 */
public class RuleSimulationContext
{
  private boolean m_enforceCompressionPolicy;
  private boolean m_includeDraftPolicy;
  private long m_analysisBatchId;
  private Long m_testEventId;
  private Long m_resultId;
  private final List<RuleSimulationResults> m_results = new ArrayList<RuleSimulationResults>();

  public boolean isEnforceCompressionPolicy() { return m_enforceCompressionPolicy; }

  public void setEnforceCompressionPolicy(boolean enforce) { m_enforceCompressionPolicy = enforce; }

  public boolean doesIncludeDraftPolicy() { return m_includeDraftPolicy; }

  public void setIncludeDraftPolicy(boolean include) { m_includeDraftPolicy = include; }

  public long getAnalysisBatchID() { return m_analysisBatchId; }

  public void setAnalysisBatchID(long analysisBatchId) { m_analysisBatchId = analysisBatchId; }

  public Long getTestEventID() { return m_testEventId; }

  public void setTestEventID(Long testEventId) { m_testEventId = testEventId; }

  public Long getResultID() { return m_resultId; }

  public void setResultID(Long resultId) { m_resultId = resultId; }

  /** The actions that the rules would have taken, in their order. */
  public List<RuleSimulationResults> getRuleSimulationResults() { return m_results; }
}
