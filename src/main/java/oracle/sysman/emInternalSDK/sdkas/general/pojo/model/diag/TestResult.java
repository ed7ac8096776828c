package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag;

/**
 * The outcome of one diagnostic test: whether it passed and, when it did not, the impact of the
 * fault it found and what to do about it.
 */
public class TestResult
{
  private final boolean m_testPassed;
  private final String m_impact;
  private final String m_recommendation;

  public TestResult(boolean testPassed, String impact, String recommendation)
  {
    m_testPassed = testPassed;
    m_impact = impact;
    m_recommendation = recommendation;
  }

  public boolean isTestPassed()
  {
    return m_testPassed;
  }

  public String getImpact()
  {
    return m_impact;
  }

  public String getRecommendation()
  {
    return m_recommendation;
  }
}
