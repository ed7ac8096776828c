/*
 * A request contract carrying a service name, a service version and the connector ids the request
 * applies to.
 */
package oracle.sysman.connector.common;

import oracle.sysman.connector.common.data.ConnectorId;

public interface EMCntrRequest
{
  public void setServiceName(String name);

  public void setServiceVersion(String version);

  public void setConnectorIds(ConnectorId[] connIds);

  public String getServiceName();

  public String getServiceVersion();

  public ConnectorId[] getConnectorIds();
}
