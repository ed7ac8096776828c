package oracle.sysman.db.restfulapi.schema;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.db.restfulapi.perf.PerfRequests;

import org.testng.annotations.Test;

/**
 * The schema object resources of the running console below /em/api (no repository behind it):
 * what they refuse before they reach the database, and how they answer without one.
 */
public class SchemaObjectsAPITest
{
  private static final String SCHEMA = "/databases/0A1B/schemas/HR";

  /** A new database link needs its host, port, service, credential and wallet directory. */
  @Test
  public void databaseLinkWithoutHostIsRefused() throws Exception
  {
    String[] answer = PerfRequests.call("POST", SCHEMA + "/databaseLinks",
        "{\"name\":\"L1\",\"port\":\"1522\",\"serviceName\":\"S\",\"credentialName\":\"C\",\"walletDirectoryName\":\"W\"}");
    assertEquals(answer[0], "400", answer[1]);
    assertEquals(answer[1], "{\"code\":400,\"message\":\"Missing one or more required attributes\"}");
  }

  /** A new credential needs its name, user name and password. */
  @Test
  public void databaseCredentialWithoutPasswordIsRefused() throws Exception
  {
    String[] answer = PerfRequests.call("POST", SCHEMA + "/databaseCredentials", "{\"name\":\"C1\",\"username\":\"U\"}");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("Missing one or more required attributes"), answer[1]);
  }

  /** A new directory object needs its name. */
  @Test
  public void directoryObjectWithoutNameIsRefused() throws Exception
  {
    String[] answer = PerfRequests.call("POST", SCHEMA + "/directoryObjects", "{\"path\":\"/tmp\"}");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("Missing one or more required attributes"), answer[1]);
  }

  /** A copy from the object store needs the store's credential, the object's URI and the directory. */
  @Test
  public void copyFromObjectStoreWithoutCredentialIsRefused() throws Exception
  {
    String[] answer = PerfRequests.call("POST", SCHEMA + "/directoryObjects/DATA_PUMP_DIR/files/action/copyFromObjectStore",
        "{\"objectStorageURI\":\"https://objectstorage.example/b/f.csv\",\"directoryObjectName\":\"DATA_PUMP_DIR\"}");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("Missing one or more required attributes"), answer[1]);
  }

  /** The schema list answers an error when the database can't be reached (here: no repository). */
  @Test
  public void schemaListWithoutRepositoryAnswersAnError() throws Exception
  {
    String[] answer = PerfRequests.call("GET", "/databases/0A1B/schemaList", null);
    assertEquals(answer[0], "500", answer[1]);
  }

  /** The schemas that an audit policy can name: without a repository the target can't be looked up. */
  @Test
  public void auditPolicySchemasWithoutRepositoryAnswerAnError() throws Exception
  {
    String[] answer = PerfRequests.call("GET", "/databases/0A1B/schemas?schemaContains=H", null);
    assertTrue(answer[0].startsWith("4") || answer[0].startsWith("5"), answer[0] + " " + answer[1]);
    assertEquals(answer[2], "application/json");
  }
}
