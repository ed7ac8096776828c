/*
 * Holds an application user name and a SOAP URL on top of the ConfigDTOBase fields, through plain
 * setters and getters with no checks.
 */
package oracle.sysman.emai.model.workplace;

/**
 * Search configuration.
 */
public class SearchConfig extends ConfigDTOBase
{
  private String appUsername;

  private String soapUrl;

  public SearchConfig()
  {
    super();
  }

  public void setAppUsername(String param)
  {
    this.appUsername = param;
  }

  public String getAppUsername()
  {
    return this.appUsername;
  }

  public void setSoapUrl(String param)
  {
    this.soapUrl = param;
  }

  public String getSoapUrl()
  {
    return this.soapUrl;
  }
}
