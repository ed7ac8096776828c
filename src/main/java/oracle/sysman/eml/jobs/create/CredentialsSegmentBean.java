package oracle.sysman.eml.jobs.create;

/**
 * The credentials part of a job creation page for one job or catalog item: its job type, target
 * type, credentials bean and flags, as ParametersSegmentBean holds the parameters part.
 */
public class CredentialsSegmentBean
{
  private String m_type;
  private String m_targetType;
  private CredentialsBean m_credentialsBean;
  private FlagsBean m_flagsBean;

  public CredentialsSegmentBean(String type, String targetType, CredentialsBean credentialsBean, FlagsBean flagsBean)
  {
    m_type = type;
    m_targetType = targetType;
    m_credentialsBean = credentialsBean;
    m_flagsBean = flagsBean;
  }

  public String getType()
  {
    return m_type;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public CredentialsBean getCredentialsBean()
  {
    return m_credentialsBean;
  }

  public FlagsBean getFlagsBean()
  {
    return m_flagsBean;
  }
}
