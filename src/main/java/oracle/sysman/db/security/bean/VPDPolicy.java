/*
 * Holds one policy's attributes as six strings and a boolean, each set and read through its own
 * accessor pair with no validation; a string never set reads back as null.
 */
package oracle.sysman.db.security.bean;

/**
 * A virtual private database policy of the target database (DBA_POLICIES): its name, group, function type, the object it protects and whether it is enabled.
 */
public class VPDPolicy
{
  private String name;

  private String group;

  private String type;

  private String objectOwner;

  private String objectName;

  private String objectType;

  /**
   * A primitive, so it reads false until setIsEnabled runs. Under JavaBeans naming the getter
   * isIsEnabled and the setter setIsEnabled both describe a boolean property called isEnabled, so
   * property-based binding must use that name.
   */
  private boolean isEnabled;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setGroup(String group)
  {
    this.group = group;
  }

  public String getGroup()
  {
    return group;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setObjectOwner(String objectOwner)
  {
    this.objectOwner = objectOwner;
  }

  public String getObjectOwner()
  {
    return objectOwner;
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

  public void setIsEnabled(boolean isEnabled)
  {
    this.isEnabled = isEnabled;
  }

  public boolean isIsEnabled()
  {
    return isEnabled;
  }
}
