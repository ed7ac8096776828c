/*
 * A connector contract that carries its ConnectorId and offers init, destroy and unregister.
 */
package oracle.sysman.connector.common;

import oracle.sysman.connector.common.data.ConnectorId;

public interface EMConnector
{

  public void setConnectorId(ConnectorId connId);

  public ConnectorId getConnectorId();

  public String destroy();

  public void init() throws Exception;

  public String unregister();
}
