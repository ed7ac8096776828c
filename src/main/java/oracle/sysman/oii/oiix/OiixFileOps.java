package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File operations of the installer.
 */
public final class OiixFileOps
{
  private OiixFileOps()
  {
  }

  /**
   * Copies a file, creating the destination's directory; an existing destination is replaced only
   * when overwrite is set.
   */
  public static void copyFile(String source, String destination, boolean overwrite) throws IOException
  {
    File dest = new File(destination);
    if (dest.getParentFile() != null)
      dest.getParentFile().mkdirs();
    if (overwrite)
      Files.copy(new File(source).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    else if (!dest.exists())
      Files.copy(new File(source).toPath(), dest.toPath());
  }
}
