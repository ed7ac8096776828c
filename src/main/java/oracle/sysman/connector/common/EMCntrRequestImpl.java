/*
 * A mutable holder for EMCntrRequest: each setter stores its argument and each getter returns it,
 * and every field starts as null. The connector id array is stored and returned as the same
 * reference, not copied.
 */
package oracle.sysman.connector.common;

import oracle.sysman.connector.common.data.ConnectorId;

public class EMCntrRequestImpl implements EMCntrRequest
{
  private ConnectorId[] mConnectorIds = null;
  private String mServiceName = null;
  private String mServiceVersion = null;

  public void setServiceName(String name)
  {
    mServiceName = name;
  }

  public void setServiceVersion(String version)
  {
    mServiceVersion = version;
  }

  public void setConnectorIds(ConnectorId[] connIds)
  {
    mConnectorIds = connIds;
  }

  public String getServiceName()
  {
    return mServiceName;
  }

  public String getServiceVersion()
  {
    return mServiceVersion;
  }

  public ConnectorId[] getConnectorIds()
  {
    return mConnectorIds;
  }

}
