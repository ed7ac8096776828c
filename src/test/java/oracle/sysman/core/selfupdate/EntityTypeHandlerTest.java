/*
 * Checks how EntityTypeHandler reads an entity type document, reports bad ones and registers a
 * good one. ENTITY_TYPE is one minimal document that passes; each failing case is made from it by
 * replacing an exact substring. parseXMLFile takes a file path or a stream and throws
 * SUXSDValidationException both for schema errors and for checks made after the parse. The
 * registration test parses first, then calls register with proxy JDBC objects that record the SQL
 * handed to prepareCall, so no database is needed.
 */
package oracle.sysman.core.selfupdate;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;

import org.testng.annotations.Test;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

public class EntityTypeHandlerTest
{
  /**
   * The replace calls below match these exact substrings, so changing quoting or attribute order
   * here silently turns those tests into no-ops that fail differently.
   */
  private static final String ENTITY_TYPE =
      "<EntityType Name=\"core_info_update\" Label=\"Informational Updates\" Version=\"12.1.0.1\">"
    + "<Description Value=\"Informational updates\"/>"
    + "<AttributeSpec><Attrib Name=\"Title\" DataType=\"STRING\"/></AttributeSpec>"
    + "<DependencySpec Type=\"DEFAULT\"/>"
    + "<DownloadSpec Automatic=\"true\"/>"
    + "<ApplySpec Type=\"CUSTOM_JAVA\"><CustomApplyJava ImplementationClass=\"a.b.Apply\"/></ApplySpec>"
    + "<DeleteSpec Type=\"NONE\"/>"
    + "</EntityType>";

  /** The program validates the entity type document and writes its registration SQL, NAME.sql. */
  @Test
  public void mainWritesTheRegistrationSqlOfTheEntityType() throws Exception
  {
    // The file name and the Name attribute are both core_info_update, so the expected
    // core_info_update.sql does not show which of the two gives the output name.
    File dir = Files.createTempDirectory("entityType").toFile();
    File xml = new File(dir, "core_info_update.xml");
    Files.write(xml.toPath(), ENTITY_TYPE.getBytes(StandardCharsets.UTF_8));

    EntityTypeHandler.main(new String[] { xml.getPath(), dir.getPath() });

    String sql = new String(Files.readAllBytes(new File(dir, "core_info_update.sql").toPath()), StandardCharsets.UTF_8);
    assertTrue(sql.contains("INSERT INTO EM_SU_ENTITY_TYPES"), sql);
    assertTrue(sql.contains("core_info_update"), sql);
  }

  /** A document that the schema refuses (no DeleteSpec) is reported with the schema's message. */
  @Test
  public void documentOutsideTheSchemaIsRefused() throws Exception
  {
    File xml = File.createTempFile("entityType", ".xml");
    // Dropping the DeleteSpec element breaks the schema, so the refusal comes from validation and
    // names the element.
    Files.write(xml.toPath(), ENTITY_TYPE.replace("<DeleteSpec Type=\"NONE\"/>", "").getBytes(StandardCharsets.UTF_8));
    try
    {
      new EntityTypeHandler().parseXMLFile(xml.getPath());
      fail("a document without DeleteSpec was taken");
    }
    catch (SUXSDValidationException e)
    {
      assertTrue(e.getMessage().contains("ValidationError") && e.getMessage().contains("DeleteSpec"), e.getMessage());
    }
  }

  /** A custom UI apply step without its URL passes the schema but is caught after the parse. */
  @Test
  public void customApplyWithoutUrlIsMissingAParameter() throws Exception
  {
    // The apply step becomes an empty ApplySpec of Type CUSTOM_UI, which the schema accepts; only
    // the later check for a URL refuses it.
    String doc = ENTITY_TYPE.replace("Type=\"CUSTOM_JAVA\"><CustomApplyJava ImplementationClass=\"a.b.Apply\"/>",
                                     "Type=\"CUSTOM_UI\">");
    try
    {
      new EntityTypeHandler().parseXMLFile(new ByteArrayInputStream(doc.getBytes(StandardCharsets.UTF_8)));
      fail("a custom UI apply step without a URL was taken");
    }
    catch (SUXSDValidationException e)
    {
      assertTrue(e.getMessage().contains("Missing url for Apply Spec"), e.getMessage());
    }
  }

  /**
   * Registering through a connection sends one PL/SQL block, without the script's REM and SET
   * lines, slash and COMMIT; on an existing version it adds the attributes that are not there yet.
   */
  @Test
  public void registerSendsOneBlockThatAddsNewAttributes() throws Exception
  {
    EntityTypeHandler handler = new EntityTypeHandler();
    handler.parseXMLFile(new ByteArrayInputStream(ENTITY_TYPE.getBytes(StandardCharsets.UTF_8)));
    final StringBuilder sent = new StringBuilder();
    // The proxy returns false for execute and null for everything else; a null for a method with a
    // primitive return type throws, so register must call no such method but execute.
    final CallableStatement stmt = (CallableStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { CallableStatement.class }, (proxy, method, args) -> method.getName().equals("execute") ? false : null);
    Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { Connection.class }, (proxy, method, args) -> {
          if (method.getName().equals("prepareCall"))
          {
            // Each prepareCall's SQL is appended, so several calls would show up as one
            // concatenated string.
            sent.append(args[0]);
            return stmt;
          }
          return null;
        });

    handler.getEntityType().register(conn);

    String sql = sent.toString().trim();
    assertTrue(sql.startsWith("DECLARE") && sql.endsWith("END;"), sql);
    assertFalse(sql.contains("REM ") || sql.contains("SET DEFINE") || sql.contains("COMMIT"), sql);
    // If the text has no DUP_VAL_ON_INDEX handler, indexOf gives -1 and substring throws, failing
    // the test with an exception rather than an assertion.
    String handlerPart = sql.substring(sql.indexOf("WHEN DUP_VAL_ON_INDEX"));
    assertTrue(handlerPart.contains("INSERT INTO EM_SU_ENTITY_TYPES_ATTRIBS"), handlerPart);
  }
}
