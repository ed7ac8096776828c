package oracle.sysman.emdrep.schemamanager;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.testng.annotations.Test;

/**
 * The schema manager's actions as its runner gets and runs them.
 */
public class SchemaActionTest
{
  /** CREATE is a dry run only when DRY_RUN says TRUE; an action without a class gives none. */
  @Test
  public void picksTheActionOfTheRequest() throws Exception
  {
    Map<Object, Object> params = new HashMap<Object, Object>();
    params.put(EMSchemaConstants.Property.DRY_RUN, "true");
    assertTrue(SchemaAction.getSchemaAction(EMSchemaManager.Action.CREATE, params) instanceof SchemaDryRunAction);
    params.put(EMSchemaConstants.Property.DRY_RUN, "no");
    assertTrue(SchemaAction.getSchemaAction(EMSchemaManager.Action.CREATE, params) instanceof SchemaCreationAction);
    assertTrue(SchemaAction.getSchemaAction(EMSchemaManager.Action.RESUME_SKIP, params) instanceof SchemaResumeAction);
    assertNull(SchemaAction.getSchemaAction(EMSchemaManager.Action.DOWNGRADE, params));
  }

  /** A creation that can't reach its database fails, and keeps what stopped it. */
  @Test
  public void failedRunKeepsItsException() throws Exception
  {
    Map<Object, Object> params = new HashMap<Object, Object>();
    SchemaAction action = SchemaAction.getSchemaAction(EMSchemaManager.Action.CREATE, params);
    action.perform();
    assertFalse(action.isSuccessful());
    assertNotNull(action.getException());
  }

  /** A TransX run whose worker stops on a missing patch edition fails. */
  @Test
  public void transxWithoutPatchEditionFails() throws Exception
  {
    Map<Object, Object> params = new HashMap<Object, Object>();
    params.put(EMSchemaConstants.Property.ORACLE_HOME, Files.createTempDirectory("oh").toString());
    params.put(EMSchemaConstants.Property.DLF_SOURCES, "a,b");
    SchemaAction action = SchemaAction.getSchemaAction(EMSchemaManager.Action.TRANSX, params);
    action.perform();
    assertFalse(action.isSuccessful());
  }
}
