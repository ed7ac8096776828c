/*
 * Row in the related target table holding a target name, its type and its configuration change
 * count; the constructor sets all three and there are no setters.
 */
package oracle.sysman.core.event.console.model;

/**
 * Model class for related target table
 */
public class RelatedTarget
{
  private String name;

  private String type;

  private int configChangesCount;

  public RelatedTarget(String name, String type, int configChangesCount)
  {
    this.name = name;
    this.type = type;
    this.configChangesCount = configChangesCount;
  }

  public String getName()
  {
    return name;
  }

  public String getType()
  {
    return type;
  }

  public int getConfigChangesCount()
  {
    return configChangesCount;
  }
}
