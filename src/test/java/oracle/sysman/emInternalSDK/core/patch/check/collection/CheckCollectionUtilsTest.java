/*
 * Tests that CheckCollectionUtils.newObject, given a class name that cannot be loaded, throws
 * CheckCollectionException with code CHK-013 and a message naming that class.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import org.testng.annotations.Test;

/**
 * A collector or checker class that a check names, made from its name.
 */
public class CheckCollectionUtilsTest {

  @Test
  public void classThatCannotBeLoadedIsNamedInTheMessage() throws Exception {
    try {
      CheckCollectionUtils.newObject("oracle.example.MissingCollector");
      fail("a class that is not there was instantiated");
    } catch (CheckCollectionException e) {
      assertEquals(e.getCode(), "CHK-013");
      // The message starts with the code, followed by a colon, and quotes the class name.
      assertEquals(e.getMessage(), "CHK-013: Failed to instantiate class 'oracle.example.MissingCollector'.");
    }
  }
}
