/*
 * Plain mutable holder for an object's name, display name and description, whose protected fields
 * subclasses can read directly.
 */
package oracle.sysman.cfw.admin.ui.common;

/**
 * Base class for train view models holding an object's name, display name
 * and description.
 */
public class BaseTrainViewModel
{

  /**
   * Each field stays null until set, and no setter validates, trims or rejects null input.
   */
  protected String objectName;
  protected String objectDisplayName;
  protected String objectDescription;

  public void setObjectName(String name)
  {
    this.objectName = name;
  }

  public String getObjectName()
  {
    return objectName;
  }

  public void setObjectDescription(String description)
  {
    this.objectDescription = description;
  }

  public String getObjectDescription()
  {
    return this.objectDescription;
  }

  public void setObjectDisplayName(String objectDisplayName)
  {
    this.objectDisplayName = objectDisplayName;
  }

  public String getObjectDisplayName()
  {
    return objectDisplayName;
  }

}
