/*
 * Holds the identifying strings of a connector as a mutable bean with no validation, and every
 * field starts null. The four-argument constructor fills the instance id, type id, category and
 * name. The type name and compatible version can only be set afterwards through their setters.
 */
package oracle.sysman.core.connector.common.data;

/**
 * Identifiers of one connector instance (or of a connector type, with the all-zero instance id):
 * instance and type GUIDs, category, names and the compatible version read from the repository.
 */
public class ConnectorId
{
  /**
   * Field names differ from the accessors: this field backs get/setInstanceId, and
   * mConnectorTypeGuid backs get/setTypeId.
   */
  private String mConnectorGuid = null;
  private String mConnectorTypeGuid = null;
  /**
   * Backs getCategoryId and setCategoryId.
   */
  private String mCategory = null;
  private String mConnectorName = null;
  private String mConnectorTypeName = null;
  private String mConnectorCompVersion = null;

  public ConnectorId()
  {
  }

  public ConnectorId(String instanceId, String typeId, String categoryId, String connectorName)
  {
    mConnectorGuid = instanceId;
    mConnectorTypeGuid = typeId;
    mCategory = categoryId;
    mConnectorName = connectorName;
  }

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
    mCategory = id;
  }

  public void setConnectorName(String name)
  {
    mConnectorName = name;
  }

  public void setConnectorTypeName(String name)
  {
    mConnectorTypeName = name;
  }

  public void setConnectorCompVersion(String version)
  {
    mConnectorCompVersion = version;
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

  public String getConnectorTypeName()
  {
    return mConnectorTypeName;
  }

  public String getConnectorCompVersion()
  {
    return mConnectorCompVersion;
  }
}
