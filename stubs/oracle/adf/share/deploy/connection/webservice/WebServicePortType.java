/*
 * Stand-in for the application-development framework's oracle.adf.share.deploy.connection.webservice.WebServicePortType, a port of a web service, by its qualified name. The
 * framework's connection descriptors are not rebuilt and no registry serves them: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.share.deploy.connection.webservice;

import javax.xml.namespace.QName;

public class WebServicePortType {
  private QName _portName;

  public QName getPortName() {
    return _portName;
  }
}
