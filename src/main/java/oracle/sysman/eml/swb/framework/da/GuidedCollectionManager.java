package oracle.sysman.eml.swb.framework.da;

/**
 * The guided diagnostic collections of a target's diagnostic menu: the keys under which the
 * session cache keeps what is built from a menu (its problem categories, user action and
 * command definitions, and the custom menu itself), one key for each target and menu.
 */
public class GuidedCollectionManager
{
  private static String getCacheKey(String kind, String targetType, String targetName, String menuName)
  {
    return kind + ":" + targetType + ":" + targetName + ":" + menuName;
  }

  public static String getProblemCategoriesCacheKey(String targetType, String targetName, String menuName)
  {
    return getCacheKey("DA_PROBLEM_CATEGORIES", targetType, targetName, menuName);
  }

  public static String getDaUserActionDefsCacheKey(String targetType, String targetName, String menuName)
  {
    return getCacheKey("DA_USER_ACTION_DEFS", targetType, targetName, menuName);
  }

  public static String getDaSwbCommandDefsCacheKey(String targetType, String targetName, String menuName)
  {
    return getCacheKey("DA_SWB_COMMAND_DEFS", targetType, targetName, menuName);
  }

  public static String getCustomMenuCacheKey(String targetType, String targetName, String menuName)
  {
    return getCacheKey("DA_CUSTOM_MENU", targetType, targetName, menuName);
  }
}
