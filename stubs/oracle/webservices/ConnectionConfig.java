// Stand-in for the application server's web-service connection settings
// (oracle.webservices.ConnectionConfig): the prompter that gives the user name and password of a
// protected document.
package oracle.webservices;

import HTTPClient.AuthorizationPrompter;

public interface ConnectionConfig
{
  void setAuthorizationPrompter(AuthorizationPrompter prompter);

  AuthorizationPrompter getAuthorizationPrompter();
}
