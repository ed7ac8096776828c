package oracle.sysman.ccr.common;

/**
 * Tells whether a subtest of a class is switched on in the test settings: the property
 * CLASSNAME.SUBTEST set to true.
 */
public class TestMap
{
  private String m_strPrefix;
  private Config m_config;

  public TestMap(Class cls, Config config)
  {
    m_strPrefix = cls.getName() + ".";
    m_config = config;
  }

  public boolean isUnderTest(String strSubtest)
  {
    return m_config != null && m_config.getProperty(m_strPrefix + strSubtest, false);
  }
}
