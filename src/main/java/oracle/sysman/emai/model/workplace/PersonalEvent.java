/*
 * Holds one personal event connection's settings as a configuration object: adapter name, extra
 * parameter, site and web service URLs, and two integer timeouts. The timeouts are stored as ints
 * but set and read as decimal strings, and start at DEFAULT_VALUE until set.
 */
package oracle.sysman.emai.model.workplace;

/**
 * PersonalEvent configuration DTO.
 *
 */
public class PersonalEvent extends ConfigDTOBase 
{
  /**
   * Marks an integer setting that has not been set; its getter then returns "-1".
   */
  public static final int DEFAULT_VALUE = -1;
  private String mAdapterName = "MSEx2007";
  private String mAdditionalParam;
  private int mCacheExpirationTimeInMin = DEFAULT_VALUE;
  private int mConnectionTimeoutInSec = DEFAULT_VALUE;
  private String mSiteBaseUrl;
  private String mWebServiceUrl;

  public PersonalEvent() 
  {
    super();
  }

  public void setAdapterName(String param) {
    this.mAdapterName = param;
  }

  public String getAdapterName() {
    return mAdapterName;
  }

  public void setAdditionalParam(String param) {
    this.mAdditionalParam = param;
  }

  public String getAdditionalParam() {
    return mAdditionalParam;
  }

  public void setCacheExpirationTimeInMin(String param)
  {
    // Integer.parseInt throws NumberFormatException for null or non-numeric text, leaving the old
    // value; "30" stores 30.
    this.mCacheExpirationTimeInMin = Integer.parseInt(param);
  }

  public String getCacheExpirationTimeInMin()
  {
    // Returns decimal text, for example 30 gives "30".
    return Integer.valueOf(mCacheExpirationTimeInMin).toString();
  }

  public void setConnectionTimeoutInSec(String param)
  {
    this.mConnectionTimeoutInSec = Integer.parseInt(param);
  }

  public String getConnectionTimeoutInSec()
  {
    return Integer.valueOf(mConnectionTimeoutInSec).toString();
  }

  public void setSiteBaseUrl(String param) 
  {
    this.mSiteBaseUrl = param;
  }

  public String getSiteBaseUrl() 
  {
    return mSiteBaseUrl;
  }

  public void setWebServiceUrl(String param) 
  {
    this.mWebServiceUrl = param;
  }

  public String getWebServiceUrl() 
  {
    return mWebServiceUrl;
  }
}
