package oracle.sysman.emInternalSDK.cfw.core.action;

/**
 * The categories of the actions of a service type; the repository keeps an action's category by
 * its default name.
 */
public enum CfwActionCategory
{
  PROVISION,
  LIFECYCLE,
  MAINTENANCE;

  public String getDefaultName()
  {
    return name();
  }

  /**
   * The category of the name, ignoring case; null for null or a name of no category.
   */
  public static CfwActionCategory getActionCategoryFromString(String category)
  {
    if (category == null)
      return null;
    for (CfwActionCategory value : values())
    {
      if (value.name().equalsIgnoreCase(category.trim()))
        return value;
    }
    return null;
  }
}
