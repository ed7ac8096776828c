package oracle.sysman.emo.util.rec;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.testng.annotations.Test;

/** The broker's redo routes property for a member of a database older than 12.2. */
public class ConfigureRedoRoutesTest
{
  /** The alternate destination has no transport mode of its own. */
  @Test
  public void alternateWithoutTransportModeNamesNoMode()
  {
    ConfigureRedoRoutes routes = new ConfigureRedoRoutes();
    routes.setDbUniqueName("pr");
    routes.setAllmembersDbUniqueNames(new ArrayList<String>(Arrays.asList("pr", "sb1")));
    ConfigureRedoRoutes.Redo redo = routes.createRedo("sb1", null, "ASYNC");
    redo.setRedo(routes.createRedo("sb2", null, null));
    routes.getRedoDest().add(redo);
    assertEquals(routes.generateRedoRouteFor121(), "(local:sb1 ASYNC ALT=(sb2 FALLBACK))");
  }
}
