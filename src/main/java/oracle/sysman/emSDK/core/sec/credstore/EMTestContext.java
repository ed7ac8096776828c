package oracle.sysman.emSDK.core.sec.credstore;

/**
 * What kind of credential test to run; subclasses carry the test's own inputs.
 */
public class EMTestContext
{
  private final String m_testType;

  public EMTestContext(String testType)
  {
    m_testType = testType;
  }

  public String getTestType()
  {
    return m_testType;
  }
}
