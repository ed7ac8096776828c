/*
 * Mutable holder for a connector's instance id, type id, category and name, all null until their
 * setters are called.
 */
package oracle.sysman.connector.common.data;

public final class ConnectorId 
{
  private String mConnectorGuid = null;
  private String mConnectorTypeGuid = null;
  private String mCategory = null;
  private String mConnectorName = null;

  /**
   * The instance id is kept in mConnectorGuid and the type id in mConnectorTypeGuid, so each
   * set/get pair shares one field despite the differing names.
   */
  public void setInstanceId(String id)
  {
    mConnectorGuid = id;
  }

  public void setTypeId(String id)
  {
    mConnectorTypeGuid = id;
  }

  public void setCategoryId(String id)
  {
    mCategory  = id;
  }

  public void setConnectorName(String name)
  {
    mConnectorName  = name;
  }

  public String getInstanceId()
  {
    return mConnectorGuid;
  }

  public String getTypeId()
  {
    return mConnectorTypeGuid;
  }

  public String getCategoryId()
  {
    return mCategory;
  }

  public String getConnectorName()
  {
    return mConnectorName;
  }

}
