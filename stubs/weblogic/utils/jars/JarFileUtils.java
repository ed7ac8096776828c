/*
 * Stand-in for the application server's archive helpers, weblogic.utils.jars.JarFileUtils (its
 * library is not served by a registry): the members that the callers use, on java.util.jar.
 */
package weblogic.utils.jars;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

public class JarFileUtils
{
  /** Writes every entry of the archive below the folder. */
  public static void extract(File jarFile, File targetDir) throws IOException
  {
    try (JarFile jar = new JarFile(jarFile))
    {
      for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();)
      {
        JarEntry entry = entries.nextElement();
        File out = new File(targetDir, entry.getName());
        if (entry.isDirectory())
        {
          out.mkdirs();
          continue;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = jar.getInputStream(entry))
        {
          Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /** Writes the archive of everything below the folder, by paths relative to it. */
  public static void createJarFileFromDirectory(File jarFile, File dir) throws IOException
  {
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jarFile)))
    {
      add(out, dir, "");
    }
  }

  private static void add(JarOutputStream out, File dir, String prefix) throws IOException
  {
    File[] children = dir.listFiles();
    if (children == null)
      return;
    for (File child : children)
    {
      String name = prefix + child.getName();
      if (child.isDirectory())
      {
        out.putNextEntry(new JarEntry(name + "/"));
        out.closeEntry();
        add(out, child, name + "/");
      }
      else
      {
        out.putNextEntry(new JarEntry(name));
        try (FileInputStream in = new FileInputStream(child))
        {
          in.transferTo(out);
        }
        out.closeEntry();
      }
    }
  }

  /** True for a file that opens as an archive. */
  public static boolean isJar(File f)
  {
    if (!f.isFile())
      return false;
    try (JarFile jar = new JarFile(f))
    {
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }
}
