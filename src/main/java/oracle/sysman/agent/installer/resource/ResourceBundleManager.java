package oracle.sysman.agent.installer.resource;

/**
 * Looks up the installer's messages in the bundle of the default locale.
 */
public final class ResourceBundleManager
{
  private ResourceBundleManager()
  {
  }

  public static String getString(String key)
  {
    return InstallerResourceBundleMsg.getResBundle().getString(key);
  }
}
