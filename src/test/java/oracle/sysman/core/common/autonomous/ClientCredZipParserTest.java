/*
 * Each test builds a zip in memory holding a wallet entry and one named text entry, then parses it
 * from a temporary file or from a stream. The checks cover the aliases, protocols and descriptions
 * read from tnsnames.ora, the raw bytes kept for the other entry, and the exceptions raised when
 * tnsnames.ora is absent or unbalanced.
 */
package oracle.sysman.core.common.autonomous;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.testng.annotations.Test;

/**
 * The client credentials zip of a cloud database: its tnsnames.ora parsed into net services.
 */
public class ClientCredZipParserTest
{
  /**
   * Two entries follow a comment line: one on a single line with lowercase keywords, and one
   * spread over lines with two aliases, uppercase keywords, a trailing # comment and a quoted
   * service name.
   */
  private static final String TNSNAMES =
    "# downloaded with the wallet\n"
    + "db1_high = (description= (retry_count=20)(address=(protocol=tcps)(port=1522)(host=adb.example.com))"
    + "(connect_data=(service_name=db1_high.adb.example.com))(security=(ssl_server_dn_match=yes)))\n"
    + "\n"
    + "db1_low, db1_lowest =\n"
    + "  (DESCRIPTION =\n"
    + "    (ADDRESS_LIST = (ADDRESS = (PROTOCOL = TCP)(HOST = adb.example.com)(PORT = 1521)))  # plain\n"
    + "    (CONNECT_DATA = (SERVICE_NAME = \"db1_low.adb.example.com\")))\n";

  private static byte[] zip(String name, String content) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Closing the ZipOutputStream writes the end of the archive, which has to happen before
    // toByteArray; cwallet.sso comes first, with three bytes.
    try (ZipOutputStream zos = new ZipOutputStream(out))
    {
      zos.putNextEntry(new ZipEntry("cwallet.sso"));
      zos.write(new byte[] { 1, 2, 3 });
      zos.putNextEntry(new ZipEntry(name));
      zos.write(content.getBytes(StandardCharsets.UTF_8));
    }
    return out.toByteArray();
  }

  private static File file(byte[] bytes) throws IOException
  {
    File f = Files.createTempFile("wallet", ".zip").toFile();
    try (FileOutputStream out = new FileOutputStream(f))
    {
      out.write(bytes);
    }
    return f;
  }

  @Test
  public void parsesTheNetServicesOfTheTnsnamesFile() throws Exception
  {
    // This is the File overload; the later tests use the stream overload.
    CloudCredZip z = ClientCredZipParser.parseCredZip(file(zip("tnsnames.ora", TNSNAMES)));
    TnsNamesOra tns = z.getCloudDbTnsOra().getTnsOra();

    // Aliases come in file order, and each alias of the comma list becomes a name of its own.
    assertEquals(tns.getNetServiceNames(), Arrays.asList("db1_high", "db1_low", "db1_lowest"));
    // Protocols keep the case they are written in.
    assertEquals(tns.getProtocols("db1_high"), Collections.singleton("tcps"));
    assertEquals(tns.getProtocols("db1_lowest"), Collections.singleton("TCP"));
    // Lookup by protocol ignores case, so "TCPS" finds the entry written "tcps".
    assertEquals(tns.getNetServiceNames("TCPS"), Arrays.asList("db1_high"));
    // Lookup by name also ignores case, and the description comes back with whitespace and the
    // comment removed and the quotes dropped, its keywords still as written.
    assertEquals(tns.getDescription("DB1_LOW"),
                 "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=adb.example.com)(PORT=1521)))"
                 + "(CONNECT_DATA=(SERVICE_NAME=db1_low.adb.example.com)))");
    // The other entry is kept as raw bytes, and TestNG compares the arrays by content.
    assertEquals(z.getZipEntires().get("cwallet.sso"), new byte[] { 1, 2, 3 });
    // An unknown alias gives null, not an exception.
    assertNull(tns.getDescription("db2_high"));
  }

  @Test
  public void refusesAZipWithoutTnsnamesOrAMalformedOne() throws Exception
  {
    try
    {
      ClientCredZipParser.parseCredZip(file(zip("sqlnet.ora", "WALLET_LOCATION = (SOURCE = (METHOD = file))")));
      fail("a zip without tnsnames.ora");
    }
    catch (IllegalArgumentException e)
    {
      assertTrue(e.getMessage().startsWith("tnsnames.ora is not found"), e.getMessage());
    }
    try
    {
      // This description opens more parentheses than it closes, so the parse fails with an
      // IOException naming the missing ')'.
      ClientCredZipParser.parseCredZip(new ByteArrayInputStream(zip("tnsnames.ora", "db1 = (description=(address=(port=1522)")));
      fail("an unbalanced description");
    }
    catch (IOException e)
    {
      assertTrue(e.getMessage().contains("')' expected"), e.getMessage());
    }
  }

  @Test
  public void refusesAStreamedZipWithoutTnsnames() throws Exception
  {
    try
    {
      ClientCredZipParser.parseCredZip(new ByteArrayInputStream(zip("sqlnet.ora", "WALLET_LOCATION = (SOURCE = (METHOD = file))")));
      fail("a streamed zip without tnsnames.ora");
    }
    catch (IllegalArgumentException e)
    {
      assertTrue(e.getMessage().startsWith("tnsnames.ora is not found"), e.getMessage());
    }
  }

  @Test
  public void findsTheProtocolsOfEachDescriptionOfADescriptionList() throws Exception
  {
    // The description_list holds two descriptions, the second with its address inside an
    // address_list, and the protocols of both are collected as one set.
    CloudCredZip z = ClientCredZipParser.parseCredZip(new ByteArrayInputStream(zip("tnsnames.ora",
      "db2 = (description_list = (description = (address = (protocol = tcps)(host = a.example.com)(port = 1522)))"
      + "(description = (address_list = (address = (protocol = tcp)(host = b.example.com)(port = 1521)))))\n")));

    assertEquals(z.getCloudDbTnsOra().getTnsOra().getProtocols("db2"), new HashSet<String>(Arrays.asList("tcps", "tcp")));
  }
}
