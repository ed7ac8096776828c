/*
 * Writes a metadata XML file that names itself in an EntityTypeXml element and imports it through
 * ImportMetadataXML against an in-memory H2 database. The test expects importXml to return
 * normally, then reads getErrors and looks for the refusal of a second level of nesting.
 */
package oracle.sysman.swlib.impl.component.metadata;

import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;

import org.testng.annotations.Test;

public class ImportMetadataXMLTest
{
  /** A file that lists itself as a nested type file: the nested file may not nest further. */
  @Test
  public void aNestedFileMayNotListFurtherFiles() throws Exception
  {
    File dir = Files.createTempDirectory("swlibmd").toFile();
    File xml = new File(dir, "self.xml");
    Writer w = new FileWriter(xml);
    w.write("<SoftwareLibrary xmlns=\"http://www.oracle.com/sysman/emgc/10gR2Library\">"
        + "<Types><EntityTypeXml fileName=\"self.xml\"/></Types></SoftwareLibrary>");
    w.close();
    final Connection conn = DriverManager.getConnection("jdbc:h2:mem:");
    // Only the repository connection, the caller name and a no-op rollback hook are given, and the
    // context is handed to the importer's constructor.
    ProvisionContext ctx = new ProvisionContext()
    {
      public Connection getRepositoryConnection()
      {
        return conn;
      }

      public String getCallerUsername()
      {
        return "sysman";
      }

      public void setRollbackOnly()
      {
      }
    };
    ImportMetadataXML importer = new ImportMetadataXML(ctx);
    try
    {
      importer.importXml(xml.getPath());
    }
    finally
    {
      // The finally block clears the request context and closes the connection even when importXml
      // throws, so neither carries over to later tests.
      ProvisioningRequest.clearContext();
      conn.close();
    }
    List<String> errors = importer.getErrors();
    boolean refused = false;
    // With |=, refused stays true once any single error holds the phrase; if none does, the whole
    // list is printed as the failure message.
    for (String error : errors)
      refused |= error.contains("EntityTypeXml element can be defined only");
    assertTrue(refused, errors.toString());
  }
}
