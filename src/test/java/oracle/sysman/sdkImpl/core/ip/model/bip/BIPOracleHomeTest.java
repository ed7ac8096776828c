/*
 * Builds a jar in memory that holds a Reports folder with one zipped report. It explodes the jar
 * into a BIPOracleHome, then reads back the zipped report written into the home to check its entry
 * names. The file ~security.sec is expected to be gone while the layout stays, now with a layouts/
 * folder entry it did not have. The finally block deletes the exploded home even when the
 * assertion fails.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.testng.annotations.Test;

/** A report jar exploded into a deployment home, its zipped reports cleared of private files. */
public class BIPOracleHomeTest
{
  /**
   * Writes one whole entry. closeEntry must come before the next putNextEntry on the same stream.
   */
  private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception
  {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(data);
    zip.closeEntry();
  }

  /** The zipped report holds a layout in a subfolder, with no entry of its own for the folder. */
  @Test
  public void zippedReportWithASubfolderLosesOnlyItsPrivateFile() throws Exception
  {
    ByteArrayOutputStream report = new ByteArrayOutputStream();
    ZipOutputStream zip = new ZipOutputStream(report);
    put(zip, "_report.xdo", "<report/>".getBytes());
    put(zip, "~security.sec", "secret".getBytes());
    put(zip, "layouts/sales.rtf", "layout".getBytes());
    // Closing writes the zip's central directory; without it report.toByteArray() would not be a
    // complete zip.
    zip.close();
    ByteArrayOutputStream jar = new ByteArrayOutputStream();
    JarOutputStream jos = new JarOutputStream(jar);
    // The jar has an explicit Reports/ folder entry, unlike the report zip, which has none for
    // layouts.
    jos.putNextEntry(new ZipEntry("Reports/"));
    jos.closeEntry();
    put(jos, "Reports/Sales.xdoz", report.toByteArray());
    jos.close();

    BIPOracleHome home = new BIPOracleHome();
    home.explodeBIPReportJarIntoHome(new ByteArrayInputStream(jar.toByteArray()));
    try
    {
      Set<String> names = new HashSet<String>();
      ZipInputStream zis = new ZipInputStream(new FileInputStream(new File(home.getOracleHome(), "Reports/Sales.xdoz")));
      // Collects every entry name of the rewritten report until getNextEntry returns null.
      for (ZipEntry e = zis.getNextEntry(); e != null; e = zis.getNextEntry())
        names.add(e.getName());
      zis.close();
      assertEquals(names, new HashSet<String>(Arrays.asList("_report.xdo", "layouts/", "layouts/sales.rtf")));
    }
    finally
    {
      BIPOracleHome.deleteExplodedBIPReportJarFromHome(home);
    }
  }
}
