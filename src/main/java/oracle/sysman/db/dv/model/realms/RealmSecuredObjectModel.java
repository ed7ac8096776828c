package oracle.sysman.db.dv.model.realms;

import oracle.sysman.db.dv.model.DVBaseModel;

/**
 * An object that a realm of the database vault protects: the realm, the object's owner, name and
 * type (% for all), and who made and changed the entry.
 */
public class RealmSecuredObjectModel extends DVBaseModel
{
  private long version;
  private long realmId;
  private String realmName;
  private String owner;
  private String objectName;
  private String objectType;

  public void setRealmId(long realmId)
  {
    this.realmId = realmId;
  }

  public long getRealmId()
  {
    return realmId;
  }

  public void setRealmName(String realmName)
  {
    this.realmName = realmName;
  }

  public String getRealmName()
  {
    return realmName;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setObjectName(String objectName)
  {
    this.objectName = objectName;
  }

  public String getObjectName()
  {
    return objectName;
  }

  public void setObjectType(String objectType)
  {
    this.objectType = objectType;
  }

  public String getObjectType()
  {
    return objectType;
  }

  public void setVersion(long version)
  {
    this.version = version;
  }

  public long getVersion()
  {
    return version;
  }
}
