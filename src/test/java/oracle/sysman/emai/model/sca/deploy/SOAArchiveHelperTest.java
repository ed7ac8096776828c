package oracle.sysman.emai.model.sca.deploy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The composites to deploy are read from a zip of composite archives.
 */
public class SOAArchiveHelperTest
{
  /** An archive kept in a folder of the zip is extracted and its composite is listed. */
  @Test
  public void zipWithArchiveInAFolderListsItsComposite() throws Exception
  {
    ByteArrayOutputStream sar = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(sar))
    {
      out.putNextEntry(new ZipEntry("composite.xml"));
      out.write("<composite name=\"OrderBooking\" revision=\"1.0\"/>".getBytes(StandardCharsets.UTF_8));
    }
    File zip = File.createTempFile("composites", ".zip");
    zip.deleteOnExit();
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
    {
      out.putNextEntry(new ZipEntry("deploy/sca_OrderBooking_rev1.0.jar"));
      out.write(sar.toByteArray());
    }

    List<CompositeDN> composites = SOAArchiveHelper.getCompositeDNs(zip.getPath());

    Assert.assertEquals(composites.size(), 1);
    Assert.assertEquals(composites.get(0).getLocatorFormat(), "default/OrderBooking!1.0");
  }
}
