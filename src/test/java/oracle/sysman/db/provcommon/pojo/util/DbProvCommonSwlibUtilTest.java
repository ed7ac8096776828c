/*
 * Mocks the software library's ComponentManager and its root category so that getChildren throws,
 * then looks up a slash-separated category path. The test passes only if the ComponentException
 * leaves the call rather than being caught with the root returned.
 */
package oracle.sysman.db.provcommon.pojo.util;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;

import org.testng.annotations.Test;

public class DbProvCommonSwlibUtilTest
{
  @Mocked ComponentManager mgr;
  @Mocked ComponentCategory root;

  /** A library error while walking the categories reaches the caller; the root is not handed back. */
  @Test(expectedExceptions = ComponentException.class)
  public void categoryLookupPassesOnLibraryErrors() throws Exception
  {
    new Expectations()
    {{
      mgr.getRootCategory(); result = root;
      // Assigning an exception to result makes the recorded call throw it.
      root.getChildren(); result = new ComponentException(new Exception("library unavailable"));
    }};

    DbProvCommonSwlibUtil.getComponentCategory(mgr, "Database Items/Images");
  }
}
