/*
 * Writes a temporary jar with a template and two DTDs in one folder, opens it, and asks a
 * JarStreamProvider anchored at the template entry for an entity by its bare file name.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.loader;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.testng.annotations.Test;

/**
 * The XML entities that a template in a JAR file references, read from the same JAR file.
 */
public class JarStreamProviderTest {

  @Test
  public void entityIsTheEntryWithThatFileName() throws Exception {
    File jar = File.createTempFile("templates", ".jar");
    jar.deleteOnExit();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      // rack-hw.dtd also ends in hw.dtd, so the expected content "server" shows that the exact
      // name hw.dtd is chosen, not merely a matching suffix.
      String[][] entries = { { "META-INF/schematic/t/template.xml", "<Template/>" },
        { "META-INF/schematic/t/rack-hw.dtd", "rack" }, { "META-INF/schematic/t/hw.dtd", "server" } };
      for (String[] entry : entries) {
        out.putNextEntry(new JarEntry(entry[0]));
        out.write(entry[1].getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
      }
    }
    try (JarFile jarFile = new JarFile(jar)) {
      StreamProvider provider = new JarStreamProvider(jarFile, jarFile.getJarEntry("META-INF/schematic/t/template.xml"));
      // The bare name is expected to resolve within the template entry's folder,
      // META-INF/schematic/t/.
      try (InputStream in = provider.openEntityStream("hw.dtd")) {
        assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), "server");
      }
    }
  }
}
