package oracle.sysman.emSDK.emdrep.emprereqkit;

/*
 * This class provides abstraction to Initialize and get Resource Bundle at EMPrereqKit Level.
 *
 */
public class EMPrereqResourceBundleHandler
{

  /**
   * Class Name for Resource Bundle.
   */
  private String resourceBundleClass;

  /**
   * String representing Jars to Load config.
   */
  private String resourceBundleJarStr;

  /**
   * Path + Location of Jar to Load Resource Bundle. Path + jarname extracted from {@link #resourceBundleJarStr}.
   */
  private String resourceBundleJarPath;

  /**
   * All three fields start null and are filled only through the setters; nothing here derives the
   * jar path from the jar string.
   */
  public EMPrereqResourceBundleHandler()
  {
  }

  /**
   * @param resourceBundleClass
   *          the resourceBundleClass to set
   */
  public void setResourceBundleClass(String resourceBundleClass)
  {
    this.resourceBundleClass = resourceBundleClass;
  }

  /**
   * @return the resourceBundleClass
   */
  public String getResourceBundleClass()
  {
    return resourceBundleClass;
  }

  /**
   * @param resourceBundleJarStr
   *          the resourceBundleJarStr to set
   */
  public void setResourceBundleJarStr(String resourceBundleJarStr)
  {
    this.resourceBundleJarStr = resourceBundleJarStr;
  }

  /**
   * @return the resourceBundleJarStr
   */
  public String getResourceBundleJarStr()
  {
    return resourceBundleJarStr;
  }

  /**
   * @param resourceBundleJarPath
   *          the resourceBundleJarPath to set
   */
  public void setResourceBundleJarPath(String resourceBundleJarPath)
  {
    this.resourceBundleJarPath = resourceBundleJarPath;
  }

  /**
   * @return the resourceBundleJarPath
   */
  public String getResourceBundleJarPath()
  {
    return resourceBundleJarPath;
  }

}
