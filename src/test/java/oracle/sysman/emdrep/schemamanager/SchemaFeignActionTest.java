package oracle.sysman.emdrep.schemamanager;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.testng.annotations.Test;

/**
 * The variables that a feign run hands to RCU.
 */
public class SchemaFeignActionTest
{
  /** The passwords go to RCU as secured variables, not in the plain variable string. */
  @Test
  public void passwordsAreSecuredVariables()
  {
    Map<Object, Object> params = new HashMap<Object, Object>();
    params.put(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD, "repos_pw");
    params.put(EMSchemaConstants.Property.EM_VIEW_PASSWORD, "view_pw");
    SchemaFeignAction action = new SchemaFeignAction(params);

    String variables = action.assembleActionVariables();

    assertFalse(variables.contains("repos_pw") || variables.contains("view_pw"), variables);
    assertTrue(action.securedVariables.contains("EM_REPOS_PASSWORD") && action.securedVariables.contains("EM_VIEW_PASSWORD"));
  }
}
