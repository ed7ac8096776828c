package oracle.sysman.emSDK.tgt.svc;

/**
 * A link that a service target type adds to its administration or view pages: its label (a
 * resource id in a bundle) and where it goes.
 */
public class ServiceUILinkDetail
{
  private final String m_resourceBundle;
  private final String m_textResId;
  private final String m_destination;

  public ServiceUILinkDetail(String resourceBundle, String textResId, String destination)
  {
    m_resourceBundle = resourceBundle;
    m_textResId = textResId;
    m_destination = destination;
  }

  public String getResourceBundle()
  {
    return m_resourceBundle;
  }

  public String getTextResId()
  {
    return m_textResId;
  }

  public String getDestination()
  {
    return m_destination;
  }
}
