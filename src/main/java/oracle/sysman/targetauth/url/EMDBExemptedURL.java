package oracle.sysman.targetauth.url;

/**
 * One console URL, task flow name or URL pattern (a regular expression, such as
 * "/em/console/jobs/main/credUsagePage.*jobType=RMANScript.*") of a database feature that the
 * feature lists name.
 */
public class EMDBExemptedURL
{
  private final String m_url;

  public EMDBExemptedURL(String url)
  {
    m_url = url;
  }
}
