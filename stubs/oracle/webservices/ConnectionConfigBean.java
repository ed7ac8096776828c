// Stand-in for the application server's web-service connection settings bean
// (oracle.webservices.ConnectionConfigBean).
package oracle.webservices;

import HTTPClient.AuthorizationPrompter;

public class ConnectionConfigBean implements ConnectionConfig
{
  private AuthorizationPrompter prompter;

  public void setAuthorizationPrompter(AuthorizationPrompter prompter)
  {
    this.prompter = prompter;
  }

  public AuthorizationPrompter getAuthorizationPrompter()
  {
    return prompter;
  }
}
