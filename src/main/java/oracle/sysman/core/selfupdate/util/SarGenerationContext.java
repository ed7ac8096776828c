package oracle.sysman.core.selfupdate.util;

/**
 * What the generation of a self update archive (SAR) is given: the version of the extension
 * development kit that publishes it, and the certification file to put in it (null for none).
 */
public class SarGenerationContext
{
  private final String m_edkVersion;
  private final String m_certfile;

  public SarGenerationContext(String edkVersion, String certfile)
  {
    m_edkVersion = edkVersion;
    m_certfile = certfile;
  }

  public String getEdkVersion()
  {
    return m_edkVersion;
  }

  public String getCertfile()
  {
    return m_certfile;
  }
}
