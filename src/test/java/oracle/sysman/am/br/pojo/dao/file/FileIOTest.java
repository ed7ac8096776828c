package oracle.sysman.am.br.pojo.dao.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** A script file read whole, as the TNS ping and srvctl DAOs build their perl scripts from it. */
public class FileIOTest
{
  @Test
  public void fileIsReadWholeWithOneNewlineAdded() throws Exception
  {
    File script = File.createTempFile("fileio", ".pl");
    script.deleteOnExit();
    Files.write(script.toPath(), "print 1;".getBytes(StandardCharsets.UTF_8));

    assertEquals(FileIO.getFileContent(script.getPath()), "print 1;\n");
  }
}
