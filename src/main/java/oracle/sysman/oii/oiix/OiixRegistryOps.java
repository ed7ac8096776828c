package oracle.sysman.oii.oiix;

import java.io.IOException;

/**
 * Windows registry operations of the installer, through the system's reg command.
 */
public final class OiixRegistryOps
{
  private OiixRegistryOps()
  {
  }

  /**
   * Sets the string value name of key under the hive (such as HKEY_LOCAL_MACHINE).
   * @throws IOException when the value cannot be set
   */
  public static void RegSetValue(String hive, String key, String name, String value) throws IOException
  {
    Process p = new ProcessBuilder("reg", "add", hive + "\\" + key, "/v", name, "/d", value, "/f")
      .redirectErrorStream(true).start();
    try
    {
      p.getInputStream().readAllBytes();
      if (p.waitFor() != 0)
        throw new IOException("Setting registry value " + name + " of " + hive + "\\" + key + " failed");
    }
    catch (InterruptedException x)
    {
      Thread.currentThread().interrupt();
      throw new IOException(x);
    }
  }
}
