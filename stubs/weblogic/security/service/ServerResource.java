/*
 * Stand-in for the application server's weblogic.security.service.ServerResource, a server of the domain and an operation on it, as a resource of the authorization service. The application server and its
 * security realm are not rebuilt and no registry serves them: only the members that this project's
 * code calls, written from the callers.
 */
package weblogic.security.service;

import weblogic.security.spi.Resource;

public class ServerResource implements Resource
{
  private final String application;
  private final String serverName;
  private final String operation;

  public ServerResource(String application, String serverName, String operation)
  {
    this.application = application;
    this.serverName = serverName;
    this.operation = operation;
  }

  public String toString()
  {
    return "type=<svr>, application=" + application + ", server=" + serverName + ", operation=" + operation;
  }
}
