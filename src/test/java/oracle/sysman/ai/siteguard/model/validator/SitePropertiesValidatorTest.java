/*
 * Checks the ValidationException messages that SitePropertiesValidator raises for bad option
 * combinations of the site properties get and delete commands. The texts come from the real
 * SiteGuardViewMsg bundle, and the validator's first constructor argument is null.
 */
package oracle.sysman.ai.siteguard.model.validator;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.util.Arrays;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.rsc.SiteGuardViewMsg;

import org.testng.annotations.Test;

public class SitePropertiesValidatorTest
{
  /**
   * The bundle is loaded by class name for the JVM's default locale, so the expected English texts
   * below assume that locale resolves to them.
   */
  private final ResourceBundle rb = ResourceBundle.getBundle(SiteGuardViewMsg.class.getName());

  /** The options of a get or delete are checked before the repository is read. */
  @Test
  public void optionsAreCheckedBeforeTheRepository() throws Exception
  {
    SitePropertiesValidator validator = new SitePropertiesValidator(null, rb);
    // Naming properties and also setting the all flag is the illegal combination.
    assertRefused(() -> validator.validateDeleteSitePropertiesInputs("site1", Arrays.asList("owner"), true),
                  "Error: Illegal combination of command line options");
    // Giving neither property names nor the all flag is refused, because one of the two is
    // required.
    assertRefused(() -> validator.validateDeleteSitePropertiesInputs("site1", null, false),
                  "Error: Must specify either -properties or -all options");
    // A name=value pair is refused on a get, which takes names only.
    assertRefused(() -> validator.validateGetSitePropertiesInputs("site1", Arrays.asList("owner=me"), null),
                  "Error: Equals-sign (=) character can only be used when specifying property values for names");
    // A bare name passes without throwing, with the same null first argument.
    validator.validateGetSitePropertiesInputs("site1", Arrays.asList("owner"), null);
  }

  private interface Check
  {
    void run() throws Exception;
  }

  /**
   * Fails the test if check returns normally. Any exception other than ValidationException
   * propagates and fails the test as well.
   */
  private static void assertRefused(Check check, String message) throws Exception
  {
    try
    {
      check.run();
      fail("accepted: " + message);
    }
    catch (ValidationException e)
    {
      assertEquals(e.getMessage(), message);
    }
  }
}
