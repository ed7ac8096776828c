package oracle.sysman.db.restfulapi.schema.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectCollection;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The listing and lookup of a schema's database objects, read from the target (an in-memory
 * database with its dictionary view, or one without it) through the directory objects' service.
 */
public class DatabaseObjectsServiceTest
{
  private Connection m_conn;
  private Connection m_noDictionary;

  @BeforeClass
  public void setUp() throws Exception
  {
    m_conn = DriverManager.getConnection("jdbc:h2:mem:dbobjects;MODE=Oracle");
    Statement s = m_conn.createStatement();
    s.execute("CREATE TABLE dba_directories (owner VARCHAR(128), directory_name VARCHAR(128), directory_path VARCHAR(4000))");
    s.execute("INSERT INTO dba_directories VALUES ('HR', 'DIR_A', '/u01/a'), ('HR', 'DIR_B', '/u01/b'), ('HR', 'DIR_C', '/u01/c')");
    m_noDictionary = DriverManager.getConnection("jdbc:h2:mem:nodictionary;MODE=Oracle");
    new MockUp<DatabaseObjectsConnectionUtil>()
    {
      @Mock
      Connection getConnection(String targetGuid, String orclEmDbAuthorization)
      {
        return "0A1B".equals(targetGuid) ? m_conn : m_noDictionary;
      }
    };
  }

  @AfterClass
  public void tearDown() throws Exception
  {
    m_conn.close();
    m_noDictionary.close();
  }

  /** A limit of -1 lists every object on one page, with no link to a previous or next page. */
  @Test
  public void listingWithoutLimitHasNoPageLinks() throws Exception
  {
    DatabaseObjectCollection objects = new DirectoryObjectService.Builder()
        .contextRoot("/em/api/").absolutePath("/em/api/databases/0A1B/schemas/HR/directoryObjects")
        .targetGuid("0A1B").schema("HR").limit(-1).build().getObjects();

    assertEquals(objects.getItems().size(), 3);
    assertFalse(objects.getLinks().containsKey("prev"), objects.getLinks().toString());
    assertFalse(objects.getLinks().containsKey("next"), objects.getLinks().toString());
  }

  /** A lookup that the database refuses raises the database's error, which the resource maps. */
  @Test(expectedExceptions = SQLException.class)
  public void lookupOnTargetWithoutDictionaryViewRaisesTheSqlError() throws Exception
  {
    new DirectoryObjectService.Builder().contextRoot("/em/api/").targetGuid("0C2D").schema("HR")
        .objectName("DIR_A").build().getObject();
  }
}
