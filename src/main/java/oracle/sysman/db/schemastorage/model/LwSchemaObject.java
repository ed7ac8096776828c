/*
 * Carries eight independent string fields describing one selected schema object, each written
 * through its own setter; nothing is validated, defaulted or derived, so an unset field reads back
 * as null and a setter stores whatever it is given.
 */
package oracle.sysman.db.schemastorage.model;

/**
 * Light-weight reference to a schema object that a page selected: the database target (and
 * pluggable database container) that holds it, its schema, name and type.
 */
public class LwSchemaObject
{
  /**
   * dbTargetName and dbTargetType form one pair and targetName and targetType another; no code
   * here keeps the two pairs consistent with each other.
   */
  private String dbTargetName;
  private String dbTargetType;
  private String targetName;
  private String targetType;
  private String containerName;
  private String schemaName;
  private String objectName;
  /**
   * A free-form string: no code here checks it against any list of object types, so whatever
   * spelling a caller stores is returned unchanged.
   */
  private String objectType;

  public String getDbTargetName()
  {
    return dbTargetName;
  }

  public void setDbTargetName(String dbTargetName)
  {
    this.dbTargetName = dbTargetName;
  }

  public String getDbTargetType()
  {
    return dbTargetType;
  }

  public void setDbTargetType(String dbTargetType)
  {
    this.dbTargetType = dbTargetType;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getContainerName()
  {
    return containerName;
  }

  public void setContainerName(String containerName)
  {
    this.containerName = containerName;
  }

  public String getSchemaName()
  {
    return schemaName;
  }

  public void setSchemaName(String schemaName)
  {
    this.schemaName = schemaName;
  }

  public String getObjectName()
  {
    return objectName;
  }

  public void setObjectName(String objectName)
  {
    this.objectName = objectName;
  }

  public String getObjectType()
  {
    return objectType;
  }

  public void setObjectType(String objectType)
  {
    this.objectType = objectType;
  }
}
