package oracle.sysman.as.wlsc.model.partition;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.svlt.EMServletUtil;

/**
 * 
 * Rest connection can be local/remote. To get to a URL, we need username, password and URL.
 * This util class abstracts the logic to find out those.
 * 
 * 
 */
public class RestConnectionUtils
{

  private String m_restUrl = null;
  private boolean m_remote = false;
  private String m_restUser;
  private String m_restPwd;

  private WLSModelContext m_modelContext;

  public RestConnectionUtils(WLSModelContext modelContext) {
    m_modelContext = modelContext;
    initialize();
  }

  /**
   * @return String restUrl
   */
  public String getRestUrl()
  {
    return m_restUrl;
  }

  /**
   * @param restUrl
   */
  public void setRestUrl(String restUrl)
  {
    m_restUrl = restUrl;
  }

  /**
   * @param boolean m_remote
   */
  public void setRemote(boolean m_remote)
  {
    this.m_remote = m_remote;
  }

  /**
   * @return boolean m_remote
   */
  public boolean isRemote()
  {
    return m_remote;
  }

  /**
   * @param String m_restUser
   */
  public void setRestUser(String m_restUser)
  {
    this.m_restUser = m_restUser;
  }

  /**
   * @return String m_restUser
   */
  public String getRestUser()
  {
    return m_restUser;
  }

  /**
   * @param String m_restPwd
   */
  public void setRestPwd(String m_restPwd)
  {
    this.m_restPwd = m_restPwd;
  }

  /**
   * @return String m_restPwd
   */
  public String getRestPwd()
  {
    return m_restPwd;
  }

  /**
   * @param WLSModelContext m_modelContext
   */
  public void setModelContext(WLSModelContext m_modelContext)
  {
    this.m_modelContext = m_modelContext;
  }

  /**
   * @return WLSModelContext m_modelContext
   */
  public WLSModelContext getModelContext()
  {
    return m_modelContext;
  }

  /**
   * Computes the REST url, credentials and whether the connection is remote. In repository based mode the connection is
   * remote. In repoless mode it is remote only when the REST url property is set, in which case that url is used;
   * otherwise it stays local with the LCM endpoint url.
   */
  private void initialize()
  {

    // This is the default url, replaced only in repoless mode when the url property is set.
    m_restUrl = PartitionUtils.getRestEndpointUrl(m_modelContext);

    EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
    m_restUser = factory.getAdminUser();
    m_restPwd = factory.getAdminPw();

    boolean isRepolessMode = EMServletUtil.isEMRepositoryless();

    if (isRepolessMode) {

      String url = getUrlProperty();
      if (url == null) {
        // Act as local if the url property is not set
      } else {
        m_remote = true;
        m_restUrl = url;
      }
    }
    else {
      m_remote = true;
    }

  }

  /**
   * Returns the configured REST url property, or null when it is not set.
   */
  private String getUrlProperty()
  {
    String hostPort = null;
    final String REST_URL = "oracle.sysman.wlsc.ui.resturl";

    hostPort = ConfigManager.getInstance().getProperty(REST_URL);

    return hostPort;
  }

}
