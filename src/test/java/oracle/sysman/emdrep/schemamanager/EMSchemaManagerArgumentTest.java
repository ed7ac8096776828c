package oracle.sysman.emdrep.schemamanager;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;

import org.testng.annotations.Test;

/**
 * The schema manager's command line, as key=value arguments.
 */
public class EMSchemaManagerArgumentTest
{
  /** The oracle home given on the command line is taken, with the other arguments. */
  @Test
  public void takesTheOracleHome()
  {
    EMSchemaManagerArgument arg =
      EMSchemaManagerArgument.parse(new String[] { "action=CREATE", "oracleHome=/u01/oms" });
    assertNotNull(arg);
    assertEquals(arg.getOracleHome(), "/u01/oms");
    assertEquals(arg.getAction(), "CREATE");
  }
}
