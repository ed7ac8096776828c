/*
 * Builds zip archives in memory with ZipOutputStream and checks two things.
 * ZipFileInfo.getZipEntry must return a large entry byte for byte when looked up by its bare file
 * name. replaceFileInJar must return a new ZipFileInfo in which the untouched entry keeps its
 * position and full content and the replaced entry carries the new bytes.
 */
package oracle.sysman.eml.gensvc.admin.data;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.testng.annotations.Test;

/**
 * Files read from an uploaded archive, and an archive rebuilt with one file replaced.
 */
public class ZipFileInfoTest
{
  /**
   * A seeded Random makes each seed's 300000 bytes the same on every run, so the expected and
   * actual arrays can be compared.
   */
  private static byte[] content(int seed)
  {
    // Hardly compressible, so a single read of the entry returns less than the whole file.
    byte[] b = new byte[300000];
    new Random(seed).nextBytes(b);
    return b;
  }

  /**
   * Names and contents are paired by index, and each entry is written with the stream's default
   * compression.
   */
  private static byte[] zip(String[] names, byte[][] contents) throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ZipOutputStream out = new ZipOutputStream(bytes);
    for (int i = 0; i < names.length; i++)
    {
      out.putNextEntry(new ZipEntry(names[i]));
      out.write(contents[i]);
      out.closeEntry();
    }
    // close writes the central directory; without it toByteArray would return an archive that
    // cannot be read.
    out.close();
    return bytes.toByteArray();
  }

  @Test
  public void aLargeEntryIsReadWhole() throws Exception
  {
    byte[] script = content(1);
    byte[] archive = zip(new String[] { "scripts/readme.txt", "scripts/script.java" },
                         new byte[][] { "read me".getBytes("UTF-8"), script });

    // The entry is stored as scripts/script.java but asked for as script.java. TestNG's
    // assertEquals on byte arrays compares them element by element.
    assertEquals(ZipFileInfo.getZipEntry(archive, "script.java"), script);
  }

  @Test
  public void replacingAFileKeepsTheOtherFilesWhole() throws Exception
  {
    byte[] library = content(2);
    // The large entry comes first, so it is the one the rebuild must copy whole.
    ZipFileInfo jar = new ZipFileInfo("test.jar",
      zip(new String[] { "lib/library.bin", "conf/settings.txt" },
          new byte[][] { library, "old".getBytes("UTF-8") }));

    ZipFileInfo rebuilt = jar.replaceFileInJar(new FileInfo("conf/settings.txt", "new".getBytes("UTF-8")));

    ArrayList entries = rebuilt.getZipEntries();
    assertEquals(entries.size(), 2);
    // The untouched entry stays at index 0 with its name and all its bytes.
    assertEquals(((FileInfo)entries.get(0)).getFileName(), "lib/library.bin");
    assertEquals(((FileInfo)entries.get(0)).getFileData(), library);
    assertEquals(((FileInfo)entries.get(1)).getFileData(), "new".getBytes("UTF-8"));
  }
}
