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

  /**
   * Copies a file as copyFile(String, String, boolean) does, keeping the source's attributes (its
   * permissions and times) when preserveAttributes is set.
   */
  public static void copyFile(String source, String destination, boolean overwrite, boolean preserveAttributes)
      throws IOException
  {
    if (!preserveAttributes)
    {
      copyFile(source, destination, overwrite);
      return;
    }
    File dest = new File(destination);
    if (dest.getParentFile() != null)
      dest.getParentFile().mkdirs();
    if (overwrite)
      Files.copy(new File(source).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING,
                 StandardCopyOption.COPY_ATTRIBUTES);
    else if (!dest.exists())
      Files.copy(new File(source).toPath(), dest.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
  }

  /** Copies a directory and all below it into the destination, replacing the files there. */
  public static void copyDir(File source, File destination) throws IOException
  {
    File[] children = source.listFiles();
    if (children == null)
      throw new IOException(source + " is not a directory");
    destination.mkdirs();
    for (File child : children)
    {
      if (child.isDirectory())
        copyDir(child, new File(destination, child.getName()));
      else
        copyFile(child.getPath(), new File(destination, child.getName()).getPath(), true, true);
    }
  }

  /** Deletes a file, or a directory with all below it. */
  public static void cleanupdelete(File file) throws IOException
  {
    File[] children = file.listFiles();
    if (children != null)
      for (File child : children)
        cleanupdelete(child);
    if (file.exists() && !file.delete())
      throw new IOException("Cannot delete " + file);
  }
  /**
   * Writes the destination from the source template, each token of values replaced by its value;
   * a key without the delimiter around it stands for the delimiter, the key and the delimiter.
   */
  public static void instantiateFile(String source, String destination, java.util.Map<String, String> values,
                                     String delimiter) throws IOException
  {
    String text = new String(Files.readAllBytes(new File(source).toPath()), "UTF-8");
    for (java.util.Map.Entry<String, String> entry : values.entrySet())
    {
      String token = entry.getKey().startsWith(delimiter) ? entry.getKey() : delimiter + entry.getKey() + delimiter;
      text = text.replace(token, entry.getValue() == null ? "" : entry.getValue());
    }
    File dest = new File(destination);
    if (dest.getParentFile() != null)
      dest.getParentFile().mkdirs();
    Files.write(dest.toPath(), text.getBytes("UTF-8"));
  }
}
