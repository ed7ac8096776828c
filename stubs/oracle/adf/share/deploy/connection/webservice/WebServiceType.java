/*
 * Stand-in for the application-development framework's oracle.adf.share.deploy.connection.webservice.WebServiceType, a service of a web service connection, by its qualified name, and its ports. The
 * framework's connection descriptors are not rebuilt and no registry serves them: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.share.deploy.connection.webservice;

import javax.xml.namespace.QName;

public class WebServiceType {
  private QName _serviceName;
  private WebServicePortType[] _ports = new WebServicePortType[0];

  public QName getServiceName() {
    return _serviceName;
  }

  public WebServicePortType[] getPorts() {
    return _ports;
  }
}
