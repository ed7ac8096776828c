package oracle.sysman.emas.sdk.picFramework.deploy;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarInputStream;

import org.testng.annotations.Test;

/**
 * Streaming a folder as a JAR, as the deployment plan fetch does.
 */
public class JarUtilsTest
{
  private static Set<String> tempJars()
  {
    String[] names = new File(System.getProperty("java.io.tmpdir")).list(new FilenameFilter()
    {
      public boolean accept(File dir, String name)
      {
        return name.startsWith("tempjar");
      }
    });
    return new HashSet<String>(Arrays.asList(names));
  }

  /**
   * The folder's files reach the stream, and the temporary JAR built on the way is gone after.
   */
  @Test
  public void streamsTheFolderAndLeavesNoTemporaryJar() throws Exception
  {
    File dir = Files.createTempDirectory("plan").toFile();
    Files.write(new File(dir, "plan.xml").toPath(), "<plan/>".getBytes("UTF-8"));
    Set<String> before = tempJars();

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    JarUtils.writeJarStreamFromDir(out, dir);

    JarInputStream jar = new JarInputStream(new ByteArrayInputStream(out.toByteArray()));
    assertEquals(jar.getNextJarEntry().getName(), "plan.xml");
    jar.close();
    assertEquals(tempJars(), before);
    JarUtils.clearDirRecusive(dir);
  }
}
