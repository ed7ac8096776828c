package oracle.sysman.emCLI;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.io.IOException;

import oracle.sysman.emSDK.emCLI.DownloadFileInfo;

import org.testng.annotations.Test;

/**
 * The OMS lists the files of a download verb one a line; the client reads each line back.
 */
public class DownloadFileUtilTest
{
  @Test
  public void fileListLineReadsBackTheSameFile() throws IOException
  {
    DownloadFileInfo info = new DownloadFileInfo(DownloadFileInfo.FileSource.SOFTWARE_LIBRARY, "C:/lib/a:b.zip", 4096L);
    DownloadFileInfo read = DownloadFileUtil.deserialize(DownloadFileUtil.serialize(info));
    assertEquals(read.getFileSource(), DownloadFileInfo.FileSource.SOFTWARE_LIBRARY);
    assertEquals(read.getFilename(), "C:/lib/a:b.zip");
    assertEquals(read.getFilesize(), 4096L);
  }

  @Test(expectedExceptions = IOException.class)
  public void lineWithUnknownSourceIsRejected() throws IOException
  {
    DownloadFileUtil.deserialize("XX:1:/a");
  }

  /** The OMS streams a file named back by the client only inside the folder of its source. */
  @Test
  public void downloadNameLeavingItsFolderIsRefused() throws IOException
  {
    DownloadFileUtil.validateFilename(new DownloadFileInfo(DownloadFileInfo.FileSource.ORACLE_HOME, "sysman/a..b.zip", 1L));
    try
    {
      DownloadFileUtil.validateFilename(new DownloadFileInfo(DownloadFileInfo.FileSource.ORACLE_HOME, "sysman/../../etc/passwd", 1L));
      fail("a name leaving its folder was accepted");
    }
    catch (IOException expected)
    {
    }
  }
}
