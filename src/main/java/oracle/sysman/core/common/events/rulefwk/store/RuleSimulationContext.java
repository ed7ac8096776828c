package oracle.sysman.core.common.events.rulefwk.store;

/**
 * A simulation of the incident rules on test events, whose outcome changes nothing in the
 * repository: whether it enforces the compression policies, with the draft policies among them,
 * and the batch of its analysis.
 */
public class RuleSimulationContext
{
  private boolean m_enforceCompressionPolicy;
  private boolean m_includeDraftPolicy;
  private long m_analysisBatchId;

  public boolean isEnforceCompressionPolicy() { return m_enforceCompressionPolicy; }

  public void setEnforceCompressionPolicy(boolean enforce) { m_enforceCompressionPolicy = enforce; }

  public boolean doesIncludeDraftPolicy() { return m_includeDraftPolicy; }

  public void setIncludeDraftPolicy(boolean include) { m_includeDraftPolicy = include; }

  public long getAnalysisBatchID() { return m_analysisBatchId; }

  public void setAnalysisBatchID(long analysisBatchId) { m_analysisBatchId = analysisBatchId; }
}
