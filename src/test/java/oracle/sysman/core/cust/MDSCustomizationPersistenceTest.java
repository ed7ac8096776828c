package oracle.sysman.core.cust;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertSame;

import java.util.Properties;

import org.testng.annotations.Test;

/**
 * A customization's first read takes its defaults from the properties file on the class path and
 * stores them in the metadata repository; what a request sets or removes and writes is what the
 * next request reads.
 */
public class MDSCustomizationPersistenceTest
{
  @Test
  public void writtenCustomizationsAreReadByTheNextRequest()
  {
    EMCustomizationPersistence first = EMCustomizationControl.getPersistence();
    Properties prefs = first.getCustomizer("test", "oracle/sysman/core/cust/chartPrefs");
    assertEquals(prefs.getProperty("color"), "blue");
    assertEquals(prefs.getProperty("size"), "10");
    // the same request gets the same copy back, with its edits
    prefs.setProperty("color", "red");
    prefs.remove("size");
    assertSame(first.getCustomizer("test", "oracle/sysman/core/cust/chartPrefs"), prefs);
    first.write();

    Properties next = EMCustomizationControl.getPersistence()
      .getCustomizer("test", "/oracle/sysman/core/cust/chartPrefs");
    assertEquals(next.getProperty("color"), "red");
    assertNull(next.getProperty("size"));
  }
}
