package oracle.sysman.emdrep.repoless;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.testng.annotations.Test;

/**
 * A secure target registration file, as the repoless target manager reads its provider classes.
 */
public class EMDiscoveryInfoParserTest
{
  /** A class name that the parser hands over in pieces, here around a character reference, is kept whole. */
  @Test
  public void readsEachProviderClassWhole() throws Exception
  {
    File xml = File.createTempFile("secureTarget", ".xml");
    xml.deleteOnExit();
    Files.write(xml.toPath(), ("<SecureTargetWeblogic><ProviderClassName>com.example.&#x41;Provider</ProviderClassName>"
                               + "<ProviderClassName>com.example.Other</ProviderClassName></SecureTargetWeblogic>")
                              .getBytes(StandardCharsets.UTF_8));
    assertEquals(EMDiscoveryInfoParser.deserialize(xml.getPath()),
                 Arrays.asList("com.example.AProvider", "com.example.Other"));
  }
}
