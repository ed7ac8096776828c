/*
 * Stand-in for the application-development framework's oracle.adf.share.deploy.connection.webservice.WebServiceConnectionType, a web service connection and the services of its WSDL. The
 * framework's connection descriptors are not rebuilt and no registry serves them: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.share.deploy.connection.webservice;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;

public class WebServiceConnectionType extends AdfConnectionsChildType {
  private WebServiceType[] _services = new WebServiceType[0];

  public WebServiceType[] getServices() {
    return _services;
  }
}
